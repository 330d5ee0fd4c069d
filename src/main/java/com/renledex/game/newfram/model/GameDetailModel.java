/*
 * The outer class has no fields. Only the nested DataBean carries the game's identity and display
 * text, and each of its fields is a string with a getter and no setter.
 */
package com.renledex.game.newfram.model;

/**
 * Game detail as DBManager keeps it in the history table.
 */
public class GameDetailModel {
    public static class DataBean {
        private String game_id;
        private String game_name;
        /**
         * Kept as its own string beside game_name; nothing here derives one from the other.
         */
        private String pinyin;
        private String game_logo;
        private String game_type;
        /**
         * rand_visits, style and tag are plain strings, so any number or list in them stays text.
         */
        private String rand_visits;
        private String style;
        private String tag;
        private String game_url;

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getRand_visits() {
            return rand_visits;
        }

        public String getStyle() {
            return style;
        }

        public String getTag() {
            return tag;
        }

        public String getGame_url() {
            return game_url;
        }
    }
}
