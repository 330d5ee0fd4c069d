/*
 * Sends the two requests this screen needs, the SMS code and the rebind, through addSubscription
 * with an ApiCallback. Each callback forwards to the attached CoinUnbindView and checks for null
 * first, because the view may already be gone. Success goes to the matching view method, failure
 * goes to getDataFail with only the message, and completion calls hideLoading.
 */
package com.renledex.game.newfram.module.coin;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.BaseModel;

public class CoinUnbindPresenter extends BasePresenter<CoinUnbindView> {
    public CoinUnbindPresenter(CoinUnbindView mvpView) {
        // The view is attached at construction, so mvpView is set before any request starts.
        attachView(mvpView);
    }

    /**
     * mobile is the number that receives the code. picCode is the captcha text, and flag is passed
     * to the API unchanged.
     */
    public void getPhoneCode(String mobile,String picCode,String flag){
        addSubscription(apiStores.getPhoneCode(mobile,picCode,flag), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel headModel) {
                if (mvpView != null) {
                    mvpView.getPhoneCode(headModel);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
                if (mvpView != null) {
                    // The status argument is dropped; only the message reaches the view.
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        } );
    }

    /**
     * bind_mobile is the currently bound number, mobile is the new one, and phoneCode is the SMS
     * code sent to the new number.
     */
    public void getUnindPhone(String bind_mobile,String mobile,String phoneCode){
        addSubscription(apiStores.getUnbindPhone(bind_mobile,mobile,phoneCode), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel headModel) {
                if (mvpView != null) {
                    mvpView.getUnbindPhone(headModel);
                }
            }

            @Override
            public void onFailure(int status, String msg) {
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
        } );
    }
}
