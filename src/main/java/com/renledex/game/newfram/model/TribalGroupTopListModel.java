/*
 * Holds the answer code, message and pinned posts as id and title pairs. Any other detail about a
 * pinned post must come from another source.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Pinned posts of a tribe (api/post/grouptoppost).
 */
public class TribalGroupTopListModel {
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

        public String getPost_id() {
            return post_id;
        }

        public String getPost_title() {
            return post_title;
        }
    }
}
