/*
 * Bean for one gift package's details: package name and description, the game's id, name, logo and
 * url, num_count and get_num, start, end and publish times, get_status, surplus, time_interval and
 * a card value. Every field is a private String with a plain getter and setter, so numbers and
 * times stay as text that callers must parse. No defaults are applied, and any field never set
 * reads as null.
 */
package com.renledex.game.game7724.model;

public class GiftDetailModel {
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
     * game_logo
     */
    private String game_logo;
    /**
     * package_des
     */
    private String package_des;
    /**
     * num_count
     */
    private String num_count;
    /**
     * end_time
     */
    private String end_time;
    /**
     * start_time
     */
    private String start_time;
    /**
     * get_num
     */
    private String get_num;
    /**
     * get_status
     */
    private String get_status;

    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }

    /**
     * Fields are declared in between the accessors rather than at the top; public_time, game_url,
     * id, time_interval, surplus and card sit further down.
     */
    public void setPublic_time(String public_time) {
        this.public_time = public_time;
    }

    /**
     * public_time
     */
    private String public_time;

    public void setGame_url(String game_url) {
        this.game_url = game_url;
    }

    /**
     * No format check is applied to game_url or to any other field in this class.
     */
    private String game_url;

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
     * time_interval is kept as its own string; this class does not derive it from start_time and
     * end_time.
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

    public void setNum_count(String num_count) {
        this.num_count = num_count;
    }

    public void setPackage_des(String package_des) {
        this.package_des = package_des;
    }

    /**
     * surplus is set independently of num_count and get_num, and nothing here keeps the three
     * consistent.
     */
    public void setSurplus(String surplus) {
        this.surplus = surplus;
    }

    /**
     * id
     */
    private String id;
    /**
     * time_interval
     */
    private String time_interval;
    /**
     * surplus
     */
    private String surplus;

    /**
     * Getters return the stored reference directly with no fallback, unlike
     * RecommendationModel.getStar_level.
     */
    public String getGame_logo() {
        return game_logo;
    }

    public String getPublic_time() {
        return public_time;
    }


    public String getGame_url() {
        return game_url;
    }

    public String getPackage_name() {
        return package_name;
    }

    public String getGame_name() {
        return game_name;
    }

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

    public String getNum_count() {
        return num_count;
    }

    public String getPackage_des() {
        return package_des;
    }

    public String getSurplus() {
        return surplus;
    }

    /**
     * card is declared after its accessors; until setCard is called, it reads as null.
     */
    public String getCard() {
        return card;
    }

    public void setCard(String card) {
        this.card = card;
    }

    private String card;

}
