/*
 * Loads one page of hot tribal groups by type and reports to the attached TribalGroupView:
 * showLoading before the request, getDataSuccess with the response, and hideLoading on completion.
 * A failure calls nothing on the view.
 */
package com.renledex.game.newfram.module.tribal.hotTribalGroup;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.HotGroupModel;

public class TribalGroupPresenter extends BasePresenter<TribalGroupView> {

    public TribalGroupPresenter(TribalGroupView mTribalGroupView) {
        attachView(mTribalGroupView);
    }

    public void loadData(int type ,int page, int page_size, String access_token) {
        // Each view call is skipped when mvpView is null, so the presenter makes no calls once its
        // view is cleared.
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(apiStores.getGroupListData(type ,page,page_size,access_token), new ApiCallback<HotGroupModel>() {

            @Override
            public void onSuccess(HotGroupModel result) {
                if (mvpView != null) {
                    mvpView.getDataSuccess(result);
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
