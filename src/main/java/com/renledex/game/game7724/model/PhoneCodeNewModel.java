/*
 * Read-only holder for a private int code and a private string message.
 */
package com.renledex.game.game7724.model;

public class PhoneCodeNewModel {

    private int code;
    private String msg;

    public int getCode() {
        return code;
    }
    public String getMsg() {
        return msg;
    }
}
