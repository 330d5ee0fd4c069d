/*
 * Gives presenters a shared base. The constructor builds the ApiStores client. attachView and
 * detachView bind and release the view. Request Observables go through addSubscription or
 * addBackgroundSubscription, which share one lazily created CompositeDisposable. detachView
 * disposes that container before dropping the view, and the loading helpers check the view for
 * null, so they do nothing after detach.
 */
package com.renledex.game.newfram.base.mvp;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.base.retrofit.ApiStores;
import com.renledex.game.newfram.base.retrofit.AppClient;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.base.rxjava.ConsumerCallBack;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class BasePresenter<V extends IBaseView> implements Presenter<V> {
    public V mvpView;
    public ApiStores apiStores;
    private CompositeDisposable mCompositeDisposable;
    protected String tag = getClass().getSimpleName().toString();

    /**
     * Each presenter instance creates its own ApiStores implementation from the Retrofit instance
     * returned by AppClient.retrofit().
     */
    public BasePresenter() {
        apiStores= AppClient.retrofit().create(ApiStores.class);
    }

    /**
     * Disposes only when the container exists and is still live; the field itself stays set after
     * disposal.
     */
    public void onUnsubscribe() {
        //取消注册，以避免内存泄露
        if (mCompositeDisposable != null && !mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.dispose();
        }
    }

    /**
     * The container is created on first use, so a presenter that never subscribes never allocates
     * one. Both subscribe methods hand the same container to ConsumerCallBack and differ only in
     * which of its methods they call.
     */
    public void addSubscription(Observable observable, ApiCallback mApiCallback) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        ConsumerCallBack mConsumerCallBack = new ConsumerCallBack(mCompositeDisposable, mApiCallback, observable);
        mConsumerCallBack.addSubscription();
    }

    public void addBackgroundSubscription(Observable observable, ApiCallback mApiCallback) {
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        ConsumerCallBack mConsumerCallBack = new ConsumerCallBack(mCompositeDisposable, mApiCallback, observable);
        mConsumerCallBack.addBackgroundSubscription();
    }

    @Override
    public void attachView(V mvpView) {
        this.mvpView = mvpView;
    }

    @Override
    public void detachView() {
        onUnsubscribe();
        this.mvpView = null;
    }

    public void showLoading() {
        if (mvpView != null) {
            mvpView.showLoading();
        }
    }

    public void hideLoading() {
        if (mvpView != null) {
            mvpView.hideLoading();
        }
    }
}
