package com.renledex.game.newfram.model;

/**
 * Answer of app/v2/hezi/checkbind: the bound mobile number, if any.
 */
public class CheckIsBindPhoneModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String mobile;

        public String getMobile() {
            return mobile;
        }
    }
}
