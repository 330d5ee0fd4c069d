/*
 * Callback contract: onSuccess with the model, onFailure with a code and message, and onCompleted
 * at the end.
 */
package com.renledex.game.newfram.base.rxjava;

public interface ApiCallback<T> {

    void onSuccess(T model);


    void onFailure(int exception, String msg);

    void onCompleted();
}
