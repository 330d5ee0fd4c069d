/*
 * Holds recommended tribes as a list of entries whose ids, names, icons and membership flags are
 * all strings. Only is_member can change after filling, so a row's membership can be updated in
 * place.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Recommended tribes (api/group/grouplist).
 */
public class RecommendGroupModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String group_id;
        private String group_name;
        private String group_icon;
        private String is_member;

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_icon() {
            return group_icon;
        }

        public String getIs_member() {
            return is_member;
        }

        /**
         * Changes the flag on this one entry only; nothing here sends the change anywhere or
         * touches other entries.
         */
        public void setIs_member(String is_member) {
            this.is_member = is_member;
        }
    }
}
