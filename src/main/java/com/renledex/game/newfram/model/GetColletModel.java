package com.renledex.game.newfram.model;

/**
 * Answer of the gift claim: code 1, and value is the text handed to the user.
 */
public class GetColletModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String value;

        public String getValue() {
            return value;
        }
    }
}
