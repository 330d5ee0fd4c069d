/*
 * Model with one public boolean field named result.
 */
package com.renledex.game.newfram.base.retrofit.http.api;

public class ResultModel {
    public boolean result;
}
