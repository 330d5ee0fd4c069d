package com.renledex.game.newfram.base.retrofit.http.exception;

/**
 * 令牌不存在
 */
public class TokenNotExistException extends RuntimeException {

}
