/*
 * Lists report reasons as id and name string pairs, with the answer's code and msg beside them.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Report reasons (api/post/reporttype).
 */
public class ReportTypeModel {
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

    /**
     * Each entry pairs a type_id string with its type_name; nothing here checks for null or
     * duplicates.
     */
    public static class DataBean {
        private String type_id;
        private String type_name;

        public String getType_id() {
            return type_id;
        }

        public String getType_name() {
            return type_name;
        }
    }
}
