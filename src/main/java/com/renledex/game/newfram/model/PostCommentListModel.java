/*
 * Holds code, msg and data with one page of comments and the total page count. Each comment has
 * its author, time, content and a list of image strings.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * One page of a post's comments (api/post/postcommentlist).
 */
public class PostCommentListModel {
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

    public static class DataBean {
        private List<ListBean> list;
        /**
         * Counts pages, not comments, while list holds only one page's comments. It reads 0 until
         * set.
         */
        private int sum_page;

        public List<ListBean> getList() {
            return list;
        }

        public int getSum_page() {
            return sum_page;
        }

        public static class ListBean {
            private String nickname;
            private String avatar;
            private String createtime;
            private String content;
            /**
             * Null for a comment whose list was never set, so check it before reading its size.
             */
            private List<String> image;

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

            public List<String> getImage() {
                return image;
            }
        }
    }
}
