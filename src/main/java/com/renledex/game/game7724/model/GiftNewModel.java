/*
 * Bean for one gift package shown with new games: fourteen private string fields covering the
 * game's logo, id and name, the package name and description, start, end and publish times,
 * time_interval, num_count, get_num, get_status and surplus. Its fields match GiftDetailModel
 * without game_url and card. Like that class, it offers only plain setters and getters, with no
 * parsing, no defaults and no Parcelable support.
 */
package com.renledex.game.game7724.model;

/**
 * 首页新游礼包类
 */

public class GiftNewModel {
    /**
     * game_logo
     */
    private String game_logo;
    /**
     * public_time
     */
    private String public_time;
    /**
     * package_name
     */
    private String package_name;
    /**
     * game_id
     */
    private String game_id;
    /**
     * game_name
     */
    private String game_name;

    /**
     * get_status, like every other field, is text; any numeric or flag meaning is left to callers.
     */
    private String get_status;
    /**
     * id
     */
    private String id;
    /**
     * end_time
     */
    private String end_time;
    /**
     * time_interval
     */
    private String time_interval;
    /**
     * get_num
     */
    private String get_num;
    /**
     * start_time
     */
    private String start_time;
    /**
     * package_des
     */
    private String package_des;
    /**
     * num_count
     */
    private String num_count;
    /**
     * surplus
     */
    private String surplus;


    /**
     * Setters copy the reference as given, including null or empty strings.
     */
    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }
    public void setPublic_time(String public_time) {
        this.public_time = public_time;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }
    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }
    public void setId(String id) {
        this.id = id;
    }
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
    /**
     * time_interval is stored independently and is not computed from start_time or end_time.
     */
    public void setTime_interval(String time_interval) {
        this.time_interval = time_interval;
    }
    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }
    public void setGet_num(String get_num) {
        this.get_num = get_num;
    }
    public void setGet_status(String get_status) {
        this.get_status = get_status;
    }
    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setPackage_des(String package_des) {
        this.package_des = package_des;
    }
    public void setNum_count(String num_count) {
        this.num_count = num_count;
    }
    /**
     * surplus is not reconciled with num_count or get_num; each one is set separately.
     */
    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    /**
     * Getters return null for any field never set; nothing here supplies a default.
     */
    public String getGame_logo() {
        return game_logo;
    }
    public String getPublic_time() {
        return public_time;
    }
    public String getPackage_name() {
        return package_name;
    }
    public String getGame_name() {
        return game_name;
    }
    /**
     * id is a separate field from game_id, and this class does not link the two.
     */
    public String getId() {
        return id;
    }
    public String getEnd_time() {
        return end_time;
    }
    public String getTime_interval() {
        return time_interval;
    }
    public String getGame_id() {
        return game_id;
    }
    public String getGet_num() {
        return get_num;
    }
    public String getGet_status() {
        return get_status;
    }
    public String getStart_time() {
        return start_time;
    }
    public String getPackage_des() {
        return package_des;
    }
    public String getNum_count() {
        return num_count;
    }
    public String getSurplus() {
        return surplus;
    }

}
