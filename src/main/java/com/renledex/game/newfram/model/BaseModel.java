package com.renledex.game.newfram.model;

/**
 * Answer that carries only a code and a message.
 */
public class BaseModel {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
