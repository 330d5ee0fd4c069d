package com.renledex.game.newfram.model;

/**
 * Answer of app/v2/hezi/checkisthirduser. isThridLogin is 1 for a user who
 * signed in through a third party; it travels as an int extra.
 */
public class CheckIsThirdUserModel {
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int isThridLogin;

        public int getIsThridLogin() {
            return isThridLogin;
        }
    }
}
