/*
 * Loads one page of system notices through apiStores and passes the result to the attached
 * MySystemNoticeView.
 */
package com.renledex.game.newfram.module.main.user;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.SystemNoticeModel;

public class MySystemNoticePresenter extends BasePresenter<MySystemNoticeView> {
    public MySystemNoticePresenter(MySystemNoticeView mvpView) {
        attachView(mvpView);
    }

    void getSystemNoticeData(int page) {
        // addSubscription pairs the request with the callback below. Each callback checks mvpView
        // for null, so a reply that arrives after the view is detached is dropped.
        addSubscription(apiStores.getSystemNoticeData(page), new ApiCallback<SystemNoticeModel>() {
            @Override
            public void onSuccess(SystemNoticeModel model) {
                if (mvpView != null)
                    mvpView.getSystemNoticeData(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                // Only the message text is passed on; the numeric code is not used.
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // The loading indicator is turned off here, in the completion callback.
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

}
