package com.renledex.game.newfram.model;

/**
 * Answer of the real-name certification (app/v2/my/realnameauth).
 */
public class certificateModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
