/*
 * The outer class has no fields. Only the nested DataBean, reached as NewMainData.DataBean, holds
 * a post's optional game. The game entry carries id, name, logo, size, download count and star,
 * all as strings.
 */
package com.renledex.game.newfram.model.bean;

/**
 * Index posts (api/post/indexpost); a post may carry a game.
 */
public class NewMainData {
    public static class DataBean {
        /**
         * Null when the post has no game, so check it before reading.
         */
        private GameBean game;

        public GameBean getGame() {
            return game;
        }

        public static class GameBean {
            private String game_id;
            private String game_name;
            private String game_logo;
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
