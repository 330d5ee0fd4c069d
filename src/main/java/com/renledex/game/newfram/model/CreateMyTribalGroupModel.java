/*
 * Carries msg and a data block with the create result and the new group's id; there is no
 * top-level code field.
 */
package com.renledex.game.newfram.model;

/**
 * Answer of api/group/creategroup: result 1 and the new group_id.
 */
public class CreateMyTribalGroupModel {
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Held as an int, so it reads 0 until set.
         */
        private int result;
        private String group_id;

        public int getResult() {
            return result;
        }

        public String getGroup_id() {
            return group_id;
        }
    }
}
