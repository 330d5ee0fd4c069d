/*
 * Holds the decoded answer of a post search: a status code and the list of matching posts. Nothing
 * in these classes sets a field; the getters only read what was filled in.
 */
package com.renledex.game.newfram.model.bean;

import java.util.List;

/**
 * Post search results (api/index/postsearch).
 */
public class SearchPostModel {
    private int code;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One matching post, with its id, title and cover image and the id and name of the group it
     * belongs to.
     */
    public static class DataBean {
        private String post_id;
        private String post_title;
        private String group_id;
        private String group_name;
        /**
         * The comment and click counts are held as strings, like the ids, so a caller that needs a
         * number parses them itself.
         */
        private String comment_sum;
        private String post_img;
        private String click_sum;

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
    }
}
