/*
 * Holds a top-level list of messages. Each has the sender's nickname and avatar, its time and
 * content, and the post it belongs to by title, tribe id and post id.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Messages to the player (api/post/playermessage).
 */
public class PlayerMessegeModel {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String nickname;
        private String avatar;
        /**
         * A string as given; nothing here parses it into a date.
         */
        private String createtime;
        private String content;
        private String post_title;
        /**
         * group_id and post_id together point at the post, and both are text.
         */
        private String group_id;
        private String post_id;

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getContent() {
            return content;
        }

        public String getPost_title() {
            return post_title;
        }

        public String getGroup_id() {
            return group_id;
        }

        public String getPost_id() {
            return post_id;
        }
    }
}
