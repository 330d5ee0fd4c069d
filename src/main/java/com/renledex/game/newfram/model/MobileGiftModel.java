/*
 * Holds a top-level list of gift search results. Each has id, name, game logo, description, status
 * and surplus as strings, and surplus is the only field that can be set.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Gift search results (app/v2/appgame/search).
 */
public class MobileGiftModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Matches GameGiftModel.DataBean except that gift_id, gift_name and gift_desc stand in place
     * of id, gamename and gift_des, so code that reads one by field name does not read the other.
     */
    public static class DataBean {
        private String gift_id;
        private String gift_name;
        private String game_logo;
        private String gift_desc;
        private String status;
        private String surplus;

        public String getGift_id() {
            return gift_id;
        }

        public String getGift_name() {
            return gift_name;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGift_desc() {
            return gift_desc;
        }

        public String getStatus() {
            return status;
        }

        public String getSurplus() {
            return surplus;
        }

        /**
         * Replaces surplus in place; the other fields keep their loaded values.
         */
        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }
    }
}
