/*
 * Holds code, msg and data, a single flat DataBean that mixes the post (title, summary, content
 * link, time, clicks, comments, flags), its author (nickname, avatar) and its tribe (id, name,
 * images, post and member counts). All detail fields are strings. Only comment_sum has a setter,
 * so the shown comment count can be changed in place while the rest stay as loaded.
 */
package com.renledex.game.newfram.model;

/**
 * Post detail with its tribe and author (api/post/postdetail).
 */
public class PostDetailModel {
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
     * The is_ flags and the counts are text ("1"/"0", "12").
     */
    public static class DataBean {
        private String post_title;
        private String post_des;
        /**
         * Holds an address as text, not the post body itself.
         */
        private String content_url;
        private String posttime;
        private String fake_click;
        /**
         * Held as text, so adding one means parsing, adding and storing the new string; for
         * example "12" becomes "13".
         */
        private String comment_sum;
        /**
         * Test these flags with a string compare; a null flag matches neither "1" nor "0".
         */
        private String is_top;
        private String is_del;
        private String is_report;
        private String nickname;
        private String avatar;
        private String group_id;
        private String group_name;
        private String group_icon;
        private String group_bgimg;
        /**
         * post_sum and member_sum sit with the group fields, the same pair HotGroupModel keeps.
         */
        private String post_sum;
        private String member_sum;

        public String getPost_title() {
            return post_title;
        }

        public String getPost_des() {
            return post_des;
        }

        public String getContent_url() {
            return content_url;
        }

        public String getPosttime() {
            return posttime;
        }

        public String getFake_click() {
            return fake_click;
        }

        public String getComment_sum() {
            return comment_sum;
        }

        /**
         * Stores the value as given with no check, so a string that is not a number also replaces
         * the count.
         */
        public void setComment_sum(String comment_sum) {
            this.comment_sum = comment_sum;
        }

        public String getIs_top() {
            return is_top;
        }

        public String getIs_del() {
            return is_del;
        }

        public String getIs_report() {
            return is_report;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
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

        public String getPost_sum() {
            return post_sum;
        }

        public String getMember_sum() {
            return member_sum;
        }
    }
}
