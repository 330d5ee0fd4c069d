/*
 * Serializable bean that describes a game to load: its image, id, name, pinyin, logo, style, url,
 * type and several flags, as in the sample in the comment. Every value except gtype is kept as a
 * String, even numeric ones such as game_id 340, so callers compare or parse them themselves.
 * Because its fields are only Strings and an int, an instance can go through default Java
 * serialization as a whole.
 */
package com.renledex.game.newfram.model;

import java.io.Serializable;

public class LoadingModel implements Serializable {

    /**
     * img : xxx.png
     * game_id : 340
     * game_name : 游玩游戏
     * pinyin : youwanyouxi
     * game_logo : logo地址
     * style : 1
     * url : http://www.game.example/
     * game_type : 5
     * egretruntime : 1
     * mustlogin : 1
     * gamekey : 游戏key
     * backimg : 2
     * isdownbackimg : 1
     * isdownbackmusic : 1
     * gtype : 1
     */

    private String img;
    /**
     * A String, so the sample value 340 is held as "340"; arithmetic needs Integer.parseInt first.
     */
    private String game_id;
    private String game_name;
    private String pinyin;
    private String game_logo;
    private String style;
    /**
     * Stored as given; nothing checks that it is a well-formed URL.
     */
    private String url;
    private String game_type;
    private String egretruntime;
    /**
     * mustlogin, isdownbackimg and isdownbackmusic hold the sample's 1 as the string "1", so a
     * test has to be "1".equals(...) rather than a boolean check.
     */
    private String mustlogin;
    private String gamekey;
    private String backimg;
    private String isdownbackimg;
    private String isdownbackmusic;
    /**
     * The only numeric field; it stays 0 when never set, whereas the String fields stay null.
     */
    private int gtype;

    /**
     * Setters store values without checks; null and empty values pass through unchanged.
     */
    public void setImg(String img) {
        this.img = img;
    }

    public void setGame_name(String game_name) {
        this.game_name = game_name;
    }

    public void setGame_id(String game_id) {
        this.game_id = game_id;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setGame_logo(String game_logo) {
        this.game_logo = game_logo;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setGame_type(String game_type) {
        this.game_type = game_type;
    }

    public void setEgretruntime(String egretruntime) {
        this.egretruntime = egretruntime;
    }

    public void setMustlogin(String mustlogin) {
        this.mustlogin = mustlogin;
    }

    public void setGamekey(String gamekey) {
        this.gamekey = gamekey;
    }

    public void setBackimg(String backimg) {
        this.backimg = backimg;
    }

    public void setIsdownbackimg(String isdownbackimg) {
        this.isdownbackimg = isdownbackimg;
    }

    public void setIsdownbackmusic(String isdownbackmusic) {
        this.isdownbackmusic = isdownbackmusic;
    }

    public void setGtype(int gtype) {
        this.gtype = gtype;
    }

    public String getImg() {
        return img;
    }

    public String getGame_name() {
        return game_name;
    }

    public String getGame_id() {
        return game_id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getGame_logo() {
        return game_logo;
    }

    public String getStyle() {
        return style;
    }

    public String getUrl() {
        return url;
    }

    public String getGame_type() {
        return game_type;
    }

    public String getEgretruntime() {
        return egretruntime;
    }

    public String getMustlogin() {
        return mustlogin;
    }

    public String getGamekey() {
        return gamekey;
    }

    public String getBackimg() {
        return backimg;
    }

    public String getIsdownbackimg() {
        return isdownbackimg;
    }

    public String getIsdownbackmusic() {
        return isdownbackmusic;
    }

    public int getGtype() {
        return gtype;
    }
}
