/*
 * Issues the member-list and member-delete requests through the base presenter's apiStores and
 * addSubscription, and relays each outcome to the attached TribalGroupMemberView. Success goes to
 * the matching view callback, failure goes to getDataFail with the message, and completion goes to
 * hideLoading, where the activity's spinner and pull-refresh end. Each callback checks mvpView
 * first, so results arriving with no view attached are dropped.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.TribalGroupMemberListModel;

/**
 * Description : 部落成员列表P
 */

public class TribalGroupMemberPresenter extends BasePresenter<TribalGroupMemberView> {

    public TribalGroupMemberPresenter(TribalGroupMemberView mTribalGroupView) {
        attachView(mTribalGroupView);
    }

    /**
     * 获取部落成员列表数据
     */
    public void getGroupMemberData(String access_token, int group_id, int page, int page_size) {
        // page counts from 1 and page_size is the number of rows per page; the activity passes 10.
        addSubscription(apiStores.getGroupMemberData(access_token,group_id,page,page_size), new ApiCallback<TribalGroupMemberListModel>() {
            @Override
            public void onSuccess(TribalGroupMemberListModel model) {
                if (mvpView != null) {
                    mvpView.getGroupMemberData(model);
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
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

    /**
     * 删除部落成员数据
     */
    public void getDeleteGroupMemberData(String access_token, int group_id, String member_list_id) {
        // member_list_id is a comma-separated id list such as "5,9", as built by the adapter.
        addSubscription(apiStores.getDeleteGroupMemberData(access_token, group_id,member_list_id), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null) {
                    mvpView.getDeleteGroupMemberData(model);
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
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

}
