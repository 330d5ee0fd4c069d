/*
 * Holds the answer code, message and home post list. Each entry has post id, title, tribe id and
 * name, comment and click counts, one image string and an optional nested game. Counts are
 * strings, and game is null for a post without one.
 */
package com.renledex.game.newfram.model.bean;

import java.util.List;

/**
 * Home posts (api/index/postlist); a post may carry a game.
 */
public class HomePost {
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
        private String post_id;
        private String post_title;
        private String group_id;
        private String group_name;
        private String comment_sum;
        /**
         * A single string, not an array as in the tribe post list.
         */
        private String post_img;
        /**
         * A click count held as a string; parse it before arithmetic.
         */
        private String click_sum;
        /**
         * Check for null before reading any game field.
         */
        private GameBean game;

        public String getPost_id() {
            return post_id;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getComment_sum() {
            return comment_sum;
        }

        public String getPost_img() {
            return post_img;
        }

        public String getClick_sum() {
            return click_sum;
        }

        public GameBean getGame() {
            return game;
        }

        /**
         * Game fields are strings; game_star holds the rating, and there is no size or download
         * count.
         */
        public static class GameBean {
            private String game_id;
            private String game_name;
            private String game_logo;
            private String game_desc;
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

            public String getGame_star() {
                return game_star;
            }
        }
    }
}
