package com.renledex.game.newfram.model;

/**
 * Answer of api/post/postfav: result, and type naming the action done ("点赞" for a like).
 */
public class PostFavModel {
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
        private int result;
        private String type;

        public int getResult() {
            return result;
        }

        public String getType() {
            return type;
        }
    }
}
