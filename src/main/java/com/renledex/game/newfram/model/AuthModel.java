/*
 * Holds a token answer as plain fields: code and msg at the top, and under data the two tokens and
 * their lifetime. Nothing in the class writes the fields, so they keep their defaults (0 or null)
 * until filled from outside.
 */
package com.renledex.game.newfram.model;

/**
 * Tokens answered by api/user/auth and api/user/onekeylogin; code 0 is success.
 */
public class AuthModel {
    /**
     * Starts at 0, so an object that is never filled reads the same as success.
     */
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

    @Override
    public String toString() {
        // Nests data's own toString; a null data prints as the word null.
        return "AuthModel{code=" + code + ", msg='" + msg + "', data=" + data + "}";
    }

    public static class DataBean {
        private String access_token;
        private String refresh_token;
        /**
         * Held as an int, so it reads 0 until set.
         */
        private int expires_in;

        public String getAccess_token() {
            return access_token;
        }

        public String getRefresh_token() {
            return refresh_token;
        }

        public int getExpires_in() {
            return expires_in;
        }

        @Override
        public String toString() {
            return "DataBean{access_token='" + access_token + "', refresh_token='" + refresh_token
                    + "', expires_in=" + expires_in + "}";
        }
    }
}
