/*
 * Nests two levels: the top list holds rows (DataBeanX), and each row has a title, a type string
 * and its own list of games (DataBean). Both levels name their list field data, so getData on the
 * outer class and getData on a row return different types.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Game rows by type (api/game/gametype): each row has a title, its type and games.
 */
public class NewGameListModel {
    private int code;
    private List<DataBeanX> data;

    public int getCode() {
        return code;
    }

    public List<DataBeanX> getData() {
        return data;
    }

    public static class DataBeanX {
        private String title;
        /**
         * Held as text; nothing here ties it to the games' own game_type values.
         */
        private String type;
        /**
         * The inner list of one row, null until set and separate from the outer data list.
         */
        private List<DataBean> data;

        public String getTitle() {
            return title;
        }

        public String getType() {
            return type;
        }

        public List<DataBean> getData() {
            return data;
        }

        public static class DataBean {
            private String game_id;
            private String game_name;
            private String game_logo;
            private String game_type;
            private String game_size;
            private String download_num;
            /**
             * star, game_size and download_num are strings, not numbers.
             */
            private String star;
            /**
             * Kept beside game_logo; the class holds both and chooses neither.
             */
            private String logo;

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

            public String getLogo() {
                return logo;
            }
        }
    }
}
