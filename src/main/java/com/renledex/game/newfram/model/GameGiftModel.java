/*
 * Holds msg and a list of gifts. Each gift's fields are read-only except surplus, which has the
 * only setter, so surplus alone can be replaced in place while the other fields stay as loaded.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Gifts of one game (app/v2/appgame/gamegift).
 */
public class GameGiftModel {
    private String msg;
    /**
     * Sits straight at the top level, not wrapped in an object, and is null when never set.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String gamename;
        private String game_logo;
        private String gift_des;
        /**
         * status and surplus are text, not numbers.
         */
        private String status;
        private String surplus;

        public String getId() {
            return id;
        }

        public String getGamename() {
            return gamename;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGift_des() {
            return gift_des;
        }

        public String getStatus() {
            return status;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }
    }
}
