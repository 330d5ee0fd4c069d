/*
 * Holds an int code, a message and a nested Data record of uid, username, nickname and img; only
 * code and msg have getters.
 */
package com.renledex.game.game7724.model;

public class RegisterNewModel {

    private int code;
    private String msg;
    private Data data;

    public int getCode() {
        return code;
    }
    public String getMsg() {
        return msg;
    }

    public static class Data {
        private int uid;
        private String username;
        private String nickname;
        private String img;
    }
}
