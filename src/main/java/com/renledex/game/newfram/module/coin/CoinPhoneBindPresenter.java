/*
 * Sends the two network requests of the phone-binding screen and relays their results to a
 * CoinPhoneBindView. Each method subscribes to the matching apiStores call through
 * addSubscription. On success the response model goes to the view method of the same name, on
 * failure only the message goes to getDataFail(String), and on completion hideLoading is called.
 */
package com.renledex.game.newfram.module.coin;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.BaseModel;

public class CoinPhoneBindPresenter extends BasePresenter<CoinPhoneBindView> {
    public CoinPhoneBindPresenter(CoinPhoneBindView view){
        // The view is attached at construction, so mvpView is set before any request starts.
        attachView(view);
    }

    public void getPhoneCode(String mobile,String picCode,String flag){
        addSubscription(apiStores.getPhoneCode(mobile,picCode,flag),new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(final BaseModel model) {
                // Every callback checks mvpView for null first, so a result that arrives with no
                // view is dropped.
                if (mvpView != null) {
                    mvpView.getPhoneCode(model);
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                // The numeric failure code is not passed on; the view receives only the message.
                if (mvpView != null) {
                    mvpView.getDataFail(msg);

                }
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    public void getBindPhone(String mobile,String yzm,String pwd){
        addSubscription(apiStores.getBindPhone(mobile, yzm,pwd),new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(final BaseModel model) {
                if (mvpView != null) {
                    mvpView.getBindPhone(model);
                }
            }

            @Override
            public void onFailure(final int code, final String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);

                }
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }
}
