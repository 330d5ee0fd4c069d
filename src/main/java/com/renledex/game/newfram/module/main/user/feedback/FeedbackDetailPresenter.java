/*
 * Fetches one feedback entry by id through apiStores and reports the outcome to the attached view.
 * showLoading is called before the request and hideLoading in onCompleted. A response with code 0
 * passes its data to getDataSuccess. Any other code, or a request failure, passes its message to
 * the String overload of getDataFail. Each view call first checks that mvpView is not null.
 */
package com.renledex.game.newfram.module.main.user.feedback;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.bean.FeedbackDetailData;

public class FeedbackDetailPresenter extends BasePresenter<FeedbackDetailView> {

    public FeedbackDetailPresenter(FeedbackDetailView view) {
        attachView(view);
    }

    public void getFeedbackData(int id) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addBackgroundSubscription(apiStores.getFeedbackDetial(id), new ApiCallback<FeedbackDetailData>() {
            @Override
            public void onSuccess(FeedbackDetailData model) {
                if (model.getCode() == 0) {
                    if (mvpView != null) {
                        mvpView.getDataSuccess(model.getData());
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.getDataFail(model.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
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
