/*
 * Holds only a list of categories, each a type_id and type_name pair of strings, with no code or
 * msg.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Game categories a tribe can be bound to (api/group/gametype).
 */
public class GametypeModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Held as text even when it is numeric.
         */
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
