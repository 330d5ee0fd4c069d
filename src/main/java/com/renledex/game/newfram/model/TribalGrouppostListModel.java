/*
 * Holds the answer code, message and one page of a tribe's posts. Each entry carries text, an
 * image array, author, time, counts and flags as strings. is_fav and fake_fav are the only fields
 * with setters, so a row's favourite flag and count can be updated in place.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * One page of a tribe's posts (api/post/grouppost).
 */
public class TribalGrouppostListModel {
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
        private String post_des;
        /**
         * The getter hands out this array itself, so writes through it change this entry; it may
         * be null.
         */
        private String[] post_img;
        private String nickname;
        private String avatar;
        private String posttime;
        /**
         * fake_click, comment_sum and fake_fav are counts held as strings.
         */
        private String fake_click;
        private String comment_sum;
        private String fake_fav;
        private String is_fav;
        private String is_top;
        private String is_del;
        private String is_report;

        public String getPost_id() {
            return post_id;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getPost_des() {
            return post_des;
        }

        public String[] getPost_img() {
            return post_img;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getPosttime() {
            return posttime;
        }

        public String getFake_click() {
            return fake_click;
        }

        public String getComment_sum() {
            return comment_sum;
        }

        public String getFake_fav() {
            return fake_fav;
        }

        public String getIs_fav() {
            return is_fav;
        }

        public String getIs_top() {
            return is_top;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getIs_report() {
            return is_report;
        }

        /**
         * Stores the text as given and does no arithmetic, so the caller computes the new count;
         * for example, "12" becomes "13" after a favourite.
         */
        public void setFake_fav(String fake_fav) {
            this.fake_fav = fake_fav;
        }

        /**
         * Pair this with setFake_fav so flag and count stay in step; neither setter calls the
         * other.
         */
        public void setIs_fav(String is_fav) {
            this.is_fav = is_fav;
        }
    }
}
