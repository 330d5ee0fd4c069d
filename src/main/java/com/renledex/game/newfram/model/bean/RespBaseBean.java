package com.renledex.game.newfram.model.bean;

/**
 * Answer envelope: code, msg and data of type T.
 */
public class RespBaseBean<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
