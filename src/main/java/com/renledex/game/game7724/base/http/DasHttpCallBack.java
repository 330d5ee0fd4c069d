package com.renledex.game.game7724.base.http;

/**
 * The answer of a DasHttp request, parsed into the given class and delivered on the main thread.
 * isNetCanWork is false when the server could not be reached or answered with an error status;
 * fromCache tells that the data is a stored earlier answer.
 */
public abstract class DasHttpCallBack<T> {

    final Class<T> clazz;

    public DasHttpCallBack(Class<T> clazz) {
        this.clazz = clazz;
    }

    public abstract void doFinish(boolean isNetCanWork, boolean fromCache, T data);
}
