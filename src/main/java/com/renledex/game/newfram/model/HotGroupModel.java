/*
 * Holds a top-level list of tribes, each with id, name, icon, background image, intro, and member
 * and post counts, all strings. No code or msg is kept.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Hot tribes (api/group/grouplist).
 */
public class HotGroupModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String group_id;
        private String group_name;
        private String group_icon;
        /**
         * group_bgimg and group_icon are separate image fields, both text.
         */
        private String group_bgimg;
        private String group_intro;
        /**
         * member_sum and post_sum are counts kept as strings.
         */
        private String member_sum;
        private String post_sum;

        public String getGroup_id() {
            return group_id;
        }

        public String getGroup_name() {
            return group_name;
        }

        public String getGroup_icon() {
            return group_icon;
        }

        public String getGroup_bgimg() {
            return group_bgimg;
        }

        public String getGroup_intro() {
            return group_intro;
        }

        public String getMember_sum() {
            return member_sum;
        }

        public String getPost_sum() {
            return post_sum;
        }
    }
}
