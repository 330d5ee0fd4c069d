/*
 * Holds code, msg and data.content, the text of the comment as stored.
 */
package com.renledex.game.newfram.model;

/**
 * The comment just written (api/post/postcomment).
 */
public class PostCommentModel {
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
         * The only field of data.
         */
        private String content;

        public String getContent() {
            return content;
        }
    }
}
