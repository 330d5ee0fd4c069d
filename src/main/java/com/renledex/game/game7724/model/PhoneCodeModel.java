package com.renledex.game.game7724.model;

/**
 * Answer of the SMS code request: result 1 is sent.
 */
public class PhoneCodeModel {
    private int result;
    private String msg;

    public int getResult() {
        return result;
    }

    public String getMsg() {
        return msg;
    }
}
