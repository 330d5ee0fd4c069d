/*
 * Requests the user's joined groups page by page, and the create-button status, each with the
 * given access token, and forwards the replies to the attached view. Both calls show the loading
 * indicator before sending and hide it on completion. Every view call is skipped while mvpView is
 * null. Only a failed group request is reported, through getDataFail with the server's message.
 */
package com.renledex.game.newfram.module.tribal.MyTribalGroup;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.MyJoinGroupModel;

public class MyTribalGroupPresenter extends BasePresenter<MyTribalGroupView> {
    public MyTribalGroupPresenter(MyTribalGroupView mTribalGroupView) {
        attachView(mTribalGroupView);
    }

    /**
     * page and pageSize go to the request as given, and the activity passes pages counted from 1
     * with 10 rows each.
     */
    public void getMyJoinGroupData(String accessToken, int page, int pageSize) {

        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(apiStores.getMyJoinGroupData(accessToken, page, pageSize)
                , new ApiCallback<MyJoinGroupModel>() {
                    @Override
                    public void onSuccess(MyJoinGroupModel myJoinGroupModel) {
                        if (mvpView != null) {
                            mvpView.getMyJoinGroupData(myJoinGroupModel);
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

    public void getCreateButtonStatus(String accessToken) {

        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(apiStores.getCreateButtonStatus(accessToken)
                , new ApiCallback<EnterGroupModel>() {
                    @Override
                    public void onSuccess(EnterGroupModel model) {
                        if (mvpView != null) {
                            mvpView.getCreateButtonStatus(model);
                        }
                    }

                    // A failed status request reaches no view method, so the adapter keeps
                    // whatever status it had before.
                    @Override
                    public void onFailure(int code, String msg) {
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
