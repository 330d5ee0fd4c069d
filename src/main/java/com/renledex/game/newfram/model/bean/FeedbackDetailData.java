/*
 * Holds the answer code, message and one feedback record: the text, time and images, plus reply,
 * reply time and admin. Reply fields are plain strings and may be null; nothing here marks whether
 * a reply exists.
 */
package com.renledex.game.newfram.model.bean;

import java.util.List;

/**
 * One feedback with its reply (api/user/feedbackdetail).
 */
public class FeedbackDetailData {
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
        private String feedback;
        private String feedback_time;
        /**
         * A list of address strings that may be null or empty.
         */
        private List<String> image;
        private String reply;
        private String reply_time;
        private String admin;

        public String getFeedback() {
            return feedback;
        }

        public String getFeedback_time() {
            return feedback_time;
        }

        public List<String> getImage() {
            return image;
        }

        public String getReply() {
            return reply;
        }

        public String getReply_time() {
            return reply_time;
        }

        public String getAdmin() {
            return admin;
        }
    }
}
