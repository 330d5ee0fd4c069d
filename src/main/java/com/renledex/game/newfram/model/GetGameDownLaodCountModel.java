/*
 * Holds code, msg and data, where data.result carries the count as a string.
 */
package com.renledex.game.newfram.model;

/**
 * Download count of a game (api/game/gamedownloadcount, gamedownloadlog).
 */
public class GetGameDownLaodCountModel {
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
        /**
         * A String, so a caller must parse it before doing arithmetic.
         */
        private String result;

        public String getResult() {
            return result;
        }
    }
}
