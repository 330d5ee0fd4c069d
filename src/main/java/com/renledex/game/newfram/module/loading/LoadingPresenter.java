/*
 * Sends the loading screen's two requests through addSubscription on apiStores and passes results
 * to the attached LoadingView, checking mvpView for null before each call. getIsoPenData reports
 * success, failure and completion. getAdImgData forwards only success and leaves its failure and
 * completion handlers empty.
 */
package com.renledex.game.newfram.module.loading;

import com.renledex.game.game7724.model.LoadingModel;
import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.MyBaseIfOpenModel;

public class LoadingPresenter extends BasePresenter<LoadingView> {
    public LoadingPresenter(LoadingView mvpView) {
        // Attaching at construction gives every callback below a view to report to.
        attachView(mvpView);
    }

    public void getAdImgData() {
        addSubscription(apiStores.getAdImgData(), new ApiCallback<LoadingModel>() {

            @Override
            public void onSuccess(LoadingModel model) {
                if (mvpView != null) {
                    mvpView.getAdImgData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {


            }

            @Override
            public void onCompleted() {

            }
        });
    }

    public void getIsoPenData() {
        addSubscription(apiStores.getIsoPenData(), new ApiCallback<MyBaseIfOpenModel>() {

            @Override
            public void onSuccess(MyBaseIfOpenModel model) {
                if (mvpView != null) {
                    mvpView.getIsoPenData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    // Makes the activity show its tappable error view so the user can retry.
                    mvpView.getIsOpenDataFail();
                }

            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    // Hides the progress that the activity's retry tap showed before
                    // re-requesting.
                    mvpView.hideLoading();
                }
            }
        });
    }
}
