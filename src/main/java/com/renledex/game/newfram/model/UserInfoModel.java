package com.renledex.game.newfram.model;

import com.renledex.game.newfram.jichen.User;

/**
 * The logged-in user (api/user/info); data is the user the app saves.
 */
public class UserInfoModel {
    private int code;
    private String msg;
    private User data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public User getData() {
        return data;
    }
}
