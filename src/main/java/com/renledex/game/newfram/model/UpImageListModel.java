/*
 * Holds the answer code, message and data, whose imgurl is a list of address strings. data or the
 * list is null if nothing filled them.
 */
package com.renledex.game.newfram.model;

import java.util.List;

/**
 * Addresses of the images uploaded by api/upload/images.
 */
public class UpImageListModel {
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
        private List<String> imgurl;

        public List<String> getImgurl() {
            return imgurl;
        }
    }
}
