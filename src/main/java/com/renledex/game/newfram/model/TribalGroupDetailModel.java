/*
 * Holds the answer code, message and one tribe record with names, images, counts, status and
 * membership flag. Every flag is a string, so values such as "1" and "0" must be matched as text,
 * not numbers.
 */
package com.renledex.game.newfram.model;

/**
 * Tribe header of api/group/groupdetail.
 */
public class TribalGroupDetailModel {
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

    /**
     * Public fields: DBManager fills them from the browsing history table.
     * status "0" marks a dissolved tribe; is_member is "1" or "0".
     */
    public static class DataBean {
        public String group_id;
        public String group_name;
        public String group_icon;
        public String group_bgimg;
        public String member_sum;
        public String post_sum;
        public String status;
        public String is_member;
        /**
         * No getter exists for this field, so readers use the public field directly.
         */
        public String chief_nickname;

        /**
         * The public no-argument constructor lets outside code create an empty entry and then set
         * each public field.
         */
        public DataBean() {
        }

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

        public String getMember_sum() {
            return member_sum;
        }

        public String getPost_sum() {
            return post_sum;
        }

        public String getStatus() {
            return status;
        }

        public String getIs_member() {
            return is_member;
        }
    }
}
