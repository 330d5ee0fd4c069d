/*
 * Requests one page of player messages for an access token, passes the result to the attached
 * view, and hides the view's loading indicator when the request completes. Unlike the hot-group
 * presenter, loadData does not show the loading indicator first, and a failure calls nothing on
 * the view.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupMsg;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.PlayerMessegeModel;

public class TribalGroupMsgPresenter extends BasePresenter<TribalGroupMsgView> {

    public TribalGroupMsgPresenter(TribalGroupMsgView mTribalGroupView) {
        attachView(mTribalGroupView);
    }

    /**
     * Arguments go to the API in the order token, page, page size.
     */
    public void loadData(String access_token, int page, int page_size ) {
        addSubscription(apiStores.getPlayerMessegeData(access_token, page, page_size), new ApiCallback<PlayerMessegeModel>() {

            @Override
            public void onSuccess(PlayerMessegeModel model) {
                if (mvpView != null) {
                    mvpView.getDataSuccess(model);
                }
            }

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
