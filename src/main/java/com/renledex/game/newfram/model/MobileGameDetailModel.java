/*
 * Holds code and one game's detail under data: names, images, counts, tags, video, package id and
 * download link. Most fields are strings, while tag and game_image are lists of strings. No setter
 * exists, so the fields are only read after loading.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Game detail of api/game/gamedetail.
 */
public class MobileGameDetailModel {
    private int code;
    /**
     * Null when never set, so check it before calling its getters.
     */
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * show_type "1" means the game plays in landscape.
     */
    public static class DataBean {
        private String game_name;
        private String game_logo;
        private String game_type;
        private String game_size;
        private String download_num;
        private String star;
        /**
         * Holds the game's labels as a list, unlike GameDetailModel, where tag is a single string.
         */
        private List<String> tag;
        private String group_sum;
        /**
         * Plain text; nothing here checks its form.
         */
        private String android_bundleid;
        private String download_url;
        private String game_desc;
        /**
         * game_video and game_video_image are separate strings, so either can be null on its own.
         */
        private String game_video;
        private String game_video_image;
        /**
         * A list of image addresses as strings; null until set, not empty.
         */
        private List<String> game_image;
        /**
         * Kept as text, so a test against "1" must be a string compare and must allow for null.
         */
        private String show_type;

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

        public List<String> getTag() {
            return tag;
        }

        public String getGroup_sum() {
            return group_sum;
        }

        public String getAndroid_bundleid() {
            return android_bundleid;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getGame_desc() {
            return game_desc;
        }

        public String getGame_video() {
            return game_video;
        }

        public String getGame_video_image() {
            return game_video_image;
        }

        public List<String> getGame_image() {
            return game_image;
        }

        public String getShow_type() {
            return show_type;
        }
    }
}
