/*
 * Holds the answer code and one tribe profile: name, images, intro text, creation time, membership
 * flag, remainder and game name, all as strings.
 */
package com.renledex.game.newfram.model;

/**
 * Tribe profile of api/group/groupdata.
 */
public class TribalGroupIntroModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Getters only; any field the answer lacks stays null.
     */
    public static class DataBean {
        private String group_name;
        private String group_icon;
        private String group_bgimg;
        private String group_intro;
        /**
         * Kept as raw text; no date parsing or formatting happens in this class.
         */
        private String createtime;
        private String is_member;
        private String remainder;
        private String game_name;

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_icon() {
            return group_icon;
        }

        public String getGroup_bgimg() {
            return group_bgimg;
        }

        public String getGroup_intro() {
            return group_intro;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getIs_member() {
            return is_member;
        }

        public String getRemainder() {
            return remainder;
        }

        public String getGame_name() {
            return game_name;
        }
    }
}
