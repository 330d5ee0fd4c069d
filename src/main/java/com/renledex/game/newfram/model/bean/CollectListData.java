/*
 * Holds the answer code, message and a list of collected games. Each entry carries name, logo,
 * size, download count and star rating as strings.
 */
package com.renledex.game.newfram.model.bean;

import java.util.List;

/**
 * Collected games (api/user/collectlist).
 */
public class CollectListData {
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

    public static class DataBean {
        /**
         * cid is the only identifier each entry has; there is no game_id field.
         */
        private String cid;
        private String game_name;
        private String game_logo;
        private String game_size;
        private String download_num;
        private String star;

        public String getCid() {
            return cid;
        }

        public String getGame_name() {
            return game_name;
        }

        public String getGame_logo() {
            return game_logo;
        }

        public String getGame_size() {
            return game_size;
        }

        public String getDownload_num() {
            return download_num;
        }

        public String getStar() {
            return star;
        }
    }
}
