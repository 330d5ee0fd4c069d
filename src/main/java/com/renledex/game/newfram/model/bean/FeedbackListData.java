/*
 * Holds the answer code, message and a list of feedback entries, each with id, text and time as
 * strings.
 */
package com.renledex.game.newfram.model.bean;

import java.util.List;

/**
 * The user's feedback list (api/user/feedbacklist); id travels as a String extra.
 */
public class FeedbackListData {
    private int code;
    private String msg;
    private List<DataBean> data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        /**
         * A String, so it can be passed on unchanged without parsing.
         */
        private String id;
        private String feedback;
        private String feedback_time;

        public String getId() {
            return id;
        }

        public String getFeedback() {
            return feedback;
        }

        public String getFeedback_time() {
            return feedback_time;
        }
    }
}
