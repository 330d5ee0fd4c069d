/*
 * Holds two integer constants, 1000 and 1001, for token error cases.
 */
package com.renledex.game.newfram.base.retrofit.http.api;

public class ErrorCode {
    public static final int TOKEN_NOT_EXIST = 1000;//未登录
    public static final int TOKEN_INVALID = 1001;//无效token
}
