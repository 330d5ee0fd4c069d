/*
 * Response bean for a list of games: code and msg sit beside data, which here is a list of
 * DataBean rather than a single object, because the sample shows an array. Each DataBean carries
 * the game's id, name, pinyin, logo, descriptions, type, tags, visit counts, star level and style,
 * all as Strings. Getters return null until the matching setter runs.
 */
package com.renledex.game.newfram.model;

import java.util.List;

public class RecommendGameModel {

    /**
     * code : 0
     * msg :
     * data : [{"game_id":"601","game_name":"xxx","pinyin":"xxx","game_logo":"http://www.game.example/","short_desc":"xxx","short_introduce":"xxx","game_type":"50","ext_tag":"xxx","rand_visits":"xxx","game_visits":"xxx","total_visits":"xxx","star_level":"10","tag":"1","wy_dj_flag":"1","style":"1"}]
     */

    private int code;
    private String msg;
    /**
     * Null until setData runs; iterate only after a null check, since an empty list and null are
     * different states.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so items can be created on their own; there is one DataBean per game in the
     * list.
     */
    public static class DataBean {
        /**
         * game_id : 601
         * game_name : xxx
         * pinyin : xxx
         * game_logo : http://www.game.example/
         * short_desc : xxx
         * short_introduce : xxx
         * game_type : 50
         * ext_tag : xxx
         * rand_visits : xxx
         * game_visits : xxx
         * total_visits : xxx
         * star_level : 10
         * tag : 1
         * wy_dj_flag : 1
         * style : 1
         */

        private String game_id;
        private String game_name;
        private String pinyin;
        /**
         * game_logo holds a URL string as given; loading it is left to the caller.
         */
        private String game_logo;
        private String short_desc;
        private String short_introduce;
        /**
         * game_type, star_level and the visit counts are Strings even where the sample shows
         * numbers such as 50 and 10, so sorting them as text puts "10" before "9".
         */
        private String game_type;
        private String ext_tag;
        /**
         * rand_visits, game_visits and total_visits are three separate counters kept side by side;
         * nothing here sums them or relates them to each other.
         */
        private String rand_visits;
        private String game_visits;
        private String total_visits;
        private String star_level;
        private String tag;
        /**
         * Kept as the sample's "1" string; compare with equals, not ==, because String identity is
         * not guaranteed.
         */
        private String wy_dj_flag;
        /**
         * Same key name as LoadingModel's style, which is also a String there, so a value can be
         * copied across without conversion.
         */
        private String style;

        /**
         * The getters and setters below are plain field access, with no copying or validation.
         */
        public String getGame_id() {
            return game_id;
        }

        public void setGame_id(String game_id) {
            this.game_id = game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public void setGame_name(String game_name) {
            this.game_name = game_name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public void setPinyin(String pinyin) {
            this.pinyin = pinyin;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public void setGame_logo(String game_logo) {
            this.game_logo = game_logo;
        }

        public String getShort_desc() {
            return short_desc;
        }

        public void setShort_desc(String short_desc) {
            this.short_desc = short_desc;
        }

        public String getShort_introduce() {
            return short_introduce;
        }

        public void setShort_introduce(String short_introduce) {
            this.short_introduce = short_introduce;
        }

        public String getGame_type() {
            return game_type;
        }

        public void setGame_type(String game_type) {
            this.game_type = game_type;
        }

        public String getExt_tag() {
            return ext_tag;
        }

        public void setExt_tag(String ext_tag) {
            this.ext_tag = ext_tag;
        }

        public String getRand_visits() {
            return rand_visits;
        }

        public void setRand_visits(String rand_visits) {
            this.rand_visits = rand_visits;
        }

        public String getGame_visits() {
            return game_visits;
        }

        public void setGame_visits(String game_visits) {
            this.game_visits = game_visits;
        }

        public String getTotal_visits() {
            return total_visits;
        }

        public void setTotal_visits(String total_visits) {
            this.total_visits = total_visits;
        }

        public String getStar_level() {
            return star_level;
        }

        public void setStar_level(String star_level) {
            this.star_level = star_level;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getWy_dj_flag() {
            return wy_dj_flag;
        }

        public void setWy_dj_flag(String wy_dj_flag) {
            this.wy_dj_flag = wy_dj_flag;
        }

        public String getStyle() {
            return style;
        }

        public void setStyle(String style) {
            this.style = style;
        }
    }
}
