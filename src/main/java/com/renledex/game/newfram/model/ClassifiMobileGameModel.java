/*
 * Wraps one category's game list: code and msg, then data holding the game list, each entry a set
 * of display strings. Every field except code is text. The fields read 0 or null until filled,
 * since nothing here writes them.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Games of one category (api/game/gametypelist).
 */
public class ClassifiMobileGameModel {
    private int code;
    private String msg;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Null, not empty, when never set, so check it before iterating.
         */
        private List<DataBeans> game;

        public List<DataBeans> getGame() {
            return game;
        }

        public static class DataBeans {
            private String game_id;
            private String game_name;
            private String game_logo;
            private String game_type;
            /**
             * game_size, download_num and star are strings even when they hold numbers, so callers
             * parse them or show them as text.
             */
            private String game_size;
            private String download_num;
            private String star;

            public String getGame_id() {
                return game_id;
            }

            public String getGame_name() {
                return game_name;
            }

            public String getGame_logo() {
                return game_logo;
            }

            public String getGame_type() {
                return game_type;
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
}
