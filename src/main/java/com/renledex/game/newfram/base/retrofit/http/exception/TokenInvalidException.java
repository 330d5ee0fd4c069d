package com.renledex.game.newfram.base.retrofit.http.exception;

/**
 * 令牌失效
 */
public class TokenInvalidException extends RuntimeException{

}
