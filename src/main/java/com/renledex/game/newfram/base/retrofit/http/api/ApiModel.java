/*
 * Generic Gson envelope: a success flag, a typed data payload, and JSON error_code mapped to
 * errorCode.
 */
package com.renledex.game.newfram.base.retrofit.http.api;

import com.google.gson.annotations.SerializedName;

public class ApiModel<T> {
    public boolean success;
    public T data;

    @SerializedName("error_code")
    public int errorCode;
}
