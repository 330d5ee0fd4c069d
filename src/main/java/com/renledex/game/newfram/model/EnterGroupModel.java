package com.renledex.game.newfram.model;

/**
 * Answer of the tribe actions (join, quit, edit, report, ...): data.result.
 */
public class EnterGroupModel {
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

        public int getResult() {
            return result;
        }
    }
}
