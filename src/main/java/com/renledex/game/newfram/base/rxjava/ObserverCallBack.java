/*
 * Adapts an ApiCallback to an RxJava Observer. Each item goes to onSuccess, an error becomes
 * onFailure with a code and message, and both terminal events end with onCompleted.
 */
package com.renledex.game.newfram.base.rxjava;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class ObserverCallBack<T> implements Observer<T> {

    ApiCallback<T> apiCallback;

    public ObserverCallBack(ApiCallback<T> apiCallback) {
        this.apiCallback = apiCallback;
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T t) {
        try {
            apiCallback.onSuccess(t);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onError(Throwable t) {
        t.printStackTrace();
        // HTTP errors report their status code, with one fixed message for 504 and another for
        // every other status. Other errors report code 0 and the throwable's own message, which
        // may be null.
        if (t instanceof HttpException) {
            HttpException httpException = (HttpException) t;
            int code = httpException.code();
            String message = httpException.getMessage();
            if (code == 504) {
                message = "网络不给力";
            } else {
                message = "网络问题";
            }
            apiCallback.onFailure(code, message);
        } else {
            try {
                apiCallback.onFailure(0, t.getMessage());
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        // Wrapped so that an exception thrown by onCompleted is printed rather than passed back
        // into RxJava.
        try {
            apiCallback.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        try {
            apiCallback.onCompleted();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
