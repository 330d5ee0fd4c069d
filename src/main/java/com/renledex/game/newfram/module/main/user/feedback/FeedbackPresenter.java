/*
 * Loads one page of the feedback list for the attached view. It shows loading, requests the list
 * with the token, page and size, and passes either the entries or an error message back.
 */
package com.renledex.game.newfram.module.main.user.feedback;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.bean.FeedbackListData;

public class FeedbackPresenter extends BasePresenter<FeedbackView> {
    public FeedbackPresenter(FeedbackView view) {
        attachView(view);
    }

    public void getFeedbackData(String token, int page, int size) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(apiStores.getFeedbackList(token, page, size), new ApiCallback<FeedbackListData>() {
            @Override
            public void onSuccess(FeedbackListData model) {
                // Only code 0 counts as success, and any other code forwards the server message to
                // getDataFail.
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

            // Loading is hidden here rather than in onSuccess or onFailure, so it ends once the
            // subscription completes.
            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }
}
