/*
 * Subscribes a given Observable on the io scheduler, delivers its results on the Android main
 * thread, and adds the subscription to the caller's CompositeDisposable, so clearing that
 * container cancels the request. Values go to ApiCallback.onSuccess. Every error becomes onFailure
 * with the HTTP status, or 0 for non-HTTP errors, plus the shared network-problem string, followed
 * by onCompleted. Nothing runs until one of the two subscribe methods is called, and each call
 * makes a new subscription. addSubscription tolerates a null callback, while
 * addBackgroundSubscription calls the callback directly.
 */
package com.renledex.game.newfram.base.rxjava;

import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Game7724Application;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;

public class ConsumerCallBack<T> {
    /**
     * Owned by the caller; each subscribe method adds its Disposable here.
     */
    CompositeDisposable mCompositeDisposable;
    ApiCallback<T> mApiCallback;
    /**
     * Stored as a raw type, so the constructor does not check its element type against T.
     */
    Observable mObservable;

    public ConsumerCallBack(CompositeDisposable compositeDisposable, ApiCallback<T> apiCallback, Observable observable) {
        mCompositeDisposable = compositeDisposable;
        mApiCallback = apiCallback;
        mObservable = observable;
    }

    /**
     * Every callback call here is guarded by a null check, so a null ApiCallback still runs the
     * request but reports nothing.
     */
    public void addSubscription() {

        mCompositeDisposable.add(mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        if (mApiCallback != null) {
                            mApiCallback.onSuccess(t);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            int code = httpException.code();
                            String message = httpException.getMessage();
                            // Both branches pick the same string, so a 504 and any other status
                            // give the same message; only the reported code differs.
                            if (code == 504) {
                                message = Game7724Application.context.getString(R.string.network_problem_please_try_again_later);
                            } else {
                                message = Game7724Application.context.getString(R.string.network_problem_please_try_again_later);
                            }
                            if (mApiCallback != null) {
                                mApiCallback.onFailure(code, message);
                            }
                        } else if (throwable instanceof UnknownHostException) {
                            // A failed host lookup reports code 0, as do all other non-HTTP errors
                            // below.
                            UnknownHostException unknownHostException = (UnknownHostException) throwable;
                            if (mApiCallback != null) {
                                mApiCallback.onFailure(0, Game7724Application.context.getString(R.string.network_problem_please_try_again_later));
                            }
                        } else if (mApiCallback != null) {
                            mApiCallback.onFailure(0, Game7724Application.context.getString(R.string.network_problem_please_try_again_later));

                        }
                        // RxJava does not run the completion action after an error, so onCompleted
                        // is called here after onFailure; the callback therefore sees onCompleted
                        // once per terminal event.
                        if (mApiCallback != null) {
                            mApiCallback.onCompleted();
                        }
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        if (mApiCallback != null) {
                            mApiCallback.onCompleted();
                        }
                    }
                }));
    }

    /**
     * Uses the same scheduling and error mapping, but calls the callback without null checks. Only
     * the non-HTTP onFailure call is wrapped, so an exception there is printed and onCompleted
     * still runs.
     */
    public void addBackgroundSubscription() {

        mCompositeDisposable.add(mObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<T>() {
                    @Override
                    public void accept(T t) throws Exception {
                        mApiCallback.onSuccess(t);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        throwable.printStackTrace();
                        if (throwable instanceof HttpException) {
                            HttpException httpException = (HttpException) throwable;
                            int code = httpException.code();
                            String message = httpException.getMessage();
                            if (code == 504) {
                                message = Game7724Application.context.getString(R.string.network_problem_please_try_again_later);
                            } else {
                                message = Game7724Application.context.getString(R.string.network_problem_please_try_again_later);
                            }
                            mApiCallback.onFailure(code, message);
                        } else {
                            try {
                                mApiCallback.onFailure(0, Game7724Application.context.getString(R.string.network_problem_please_try_again_later));
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                        }
                        mApiCallback.onCompleted();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        mApiCallback.onCompleted();
                    }
                }));
    }
}
