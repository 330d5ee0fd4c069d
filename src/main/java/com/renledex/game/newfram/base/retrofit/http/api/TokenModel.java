/*
 * Model with a single public String field holding a token.
 */
package com.renledex.game.newfram.base.retrofit.http.api;

public class TokenModel {
    public String token;
}
