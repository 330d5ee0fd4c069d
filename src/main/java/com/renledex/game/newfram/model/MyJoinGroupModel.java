/*
 * Holds code and a top-level list of joined tribes, each with id, name, icon and tag as strings.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Tribes the user has joined (api/group/myjoingroup).
 */
public class MyJoinGroupModel {
    private int code;
    /**
     * Null until set, which is distinct from an empty list.
     */
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String group_id;
        private String group_name;
        private String group_icon;
        /**
         * A single string, not a list; nothing here splits it.
         */
        private String group_tag;

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_icon() {
            return group_icon;
        }

        public String getGroup_tag() {
            return group_tag;
        }
    }
}
