/*
 * Holds code and data.status, the open flag as text.
 */
package com.renledex.game.newfram.model;

/**
 * Open status of api/app/checkstatus: status "2" means open.
 */
public class MyBaseIfOpenModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A String, so the check against "2" is a text compare and must allow for null.
         */
        private String status;

        public String getStatus() {
            return status;
        }
    }
}
