package com.renledex.game.game7724.model;

/**
 * Answer of the find-password call: success 1, else msg.
 */
public class RegisterModel {
    private int success;
    private String msg;

    public int getSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
