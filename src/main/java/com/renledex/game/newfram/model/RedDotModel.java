/*
 * Carries an answer code and three message timestamps as longs. Both the outer and inner classes
 * are Serializable, so the whole object can be written out and read back.
 */
package com.renledex.game.newfram.model;

import java.io.Serializable;

/**
 * Times of the newest system, comment and feedback messages; saved with FileUtil.
 */
public class RedDotModel implements Serializable {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * Must stay Serializable: the outer object holds an instance, and Java serialization throws
     * NotSerializableException otherwise.
     */
    public static class DataBean implements Serializable {
        /**
         * A time missing from the source stays 0.
         */
        private long lastSysMsgTime;
        private long lastCommentMsgTime;
        private long lastFeedbackMsgTime;

        public long getLastSysMsgTime() {
            return lastSysMsgTime;
        }

        public long getLastCommentMsgTime() {
            return lastCommentMsgTime;
        }

        public long getLastFeedbackMsgTime() {
            return lastFeedbackMsgTime;
        }
    }
}
