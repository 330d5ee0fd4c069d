/*
 * Holds the answer code, message and data with a single imgurl string. Callers must check data for
 * null before reading it.
 */
package com.renledex.game.newfram.model;

/**
 * Address of the image uploaded by api/upload/image.
 */
public class UpLoadImageModel {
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
        private String imgurl;

        public String getImgurl() {
            return imgurl;
        }
    }
}
