package com.renledex.game7724.hezi.business;

/**
 * Answer of a forum request, delivered on the main thread.
 */
public interface HttpCallBack<T> {

    /**
     * The server's answer, parsed into the type of the request.
     */
    void onSuccess(T result);

    /**
     * code is the HTTP status, or -1 when no usable answer arrived (network error, empty or
     * unreadable body).
     */
    void onFailure(int code, String msg);
}
