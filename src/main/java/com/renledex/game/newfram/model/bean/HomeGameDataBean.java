/*
 * Holds the answer code, message and game rows for the home list. Every row field is a string with
 * a getter and no setter.
 */
package com.renledex.game.newfram.model.bean;

import java.util.List;

/**
 * Home game rows (api/index/gamelist); cached as JSON.
 */
public class HomeGameDataBean {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Fields the answer lacks stay null.
     */
    public static class DataBean {
        private String game_id;
        private String game_name;
        private String game_logo;
        private String game_desc;
        private String game_type;
        private String game_size;
        /**
         * The rating as a string. This entry names it game_star, while the search and collect
         * lists name it star.
         */
        private String game_star;

        public String getGame_id() {
            return game_id;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_desc() {
            return game_desc;
        }

        public String getGame_type() {
            return game_type;
        }

        public String getGame_size() {
            return game_size;
        }

        public String getGame_star() {
            return game_star;
        }
    }
}
