/*
 * Sends the tribal group intro screen's four requests through apiStores and hands each result to
 * the attached TribalGroupIntroView. Each method registers its call with addSubscription and an
 * ApiCallback. The callback forwards a success to the matching view method, a failure's message to
 * getDataFail and completion to hideLoading, each time after checking that mvpView is not null.
 * Only getDissolveGroup shows the loading indicator itself. Callers of the other three show it
 * before calling.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.TribalGroupIntroModel;
import com.renledex.game.newfram.model.TribalGroupMemberListModel;

public class TribalGroupIntroPresenter extends BasePresenter<TribalGroupIntroView> {

    /**
     * The view is attached at construction, before any request method can run.
     */
    public TribalGroupIntroPresenter(TribalGroupIntroView mTribalGroupView) {
        attachView(mTribalGroupView);
    }
    /**
     * Mind the argument order: the group id comes first here, while the other three methods take
     * the access token first.
     */
    public void getGroupData(int group_id,String accesstoken) {
        addSubscription(apiStores.getGroupData(group_id,accesstoken), new ApiCallback<TribalGroupIntroModel>() {
            @Override
            public void onSuccess(TribalGroupIntroModel model) {
                if (mvpView != null) {
                    mvpView.getGroupData(model);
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
    /**
     * page and page_size go to the member-list call unchanged. The activity always sends page 1
     * and 10.
     */
    public void getGroupMemberData(String access_token, int group_id,int page,int page_size ) {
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
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }
    //退圈
    public void getQiutGroup(String access_token, int group_id) {
        // Leave-group request. The view decides success from the reply's code and result fields.
        addSubscription(apiStores.getQiutGroup(access_token,group_id), new ApiCallback<EnterGroupModel>() {

            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null) {
                    mvpView.getQiutGroup(model);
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
    //解散
    public void getDissolveGroup(String access_token, int group_id) {
        // Because loading is shown here, the disband dialog's confirm button does not need to show
        // it.
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(apiStores.getDissolveGroup(access_token,group_id), new ApiCallback<EnterGroupModel>() {

            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null) {
                    mvpView.getDissolveGroup(model);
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
