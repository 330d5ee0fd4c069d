/*
 * Wraps five API calls for the tribe screen, each following the same steps: call showLoading on
 * the view, register the request observable with an ApiCallback through addSubscription, forward a
 * successful model to the matching view method, and call hideLoading on completion. Every callback
 * checks mvpView for null before using it. The three list requests report failure through
 * getDataFail(String). The join and create-status requests have empty onFailure bodies, so their
 * failures reach the view only through hideLoading, if that runs. While several requests are in
 * flight, the first to complete hides the shared progress indicator.
 */
package com.renledex.game.newfram.module.tribal;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.HotGroupModel;
import com.renledex.game.newfram.model.MyJoinGroupModel;
import com.renledex.game.newfram.model.RecommendGroupModel;

public class MainTribalPresenter extends BasePresenter<MainTribalView> {

    public MainTribalPresenter(MainTribalView mainTribalView) {
        // The view is attached at construction, so mvpView is set before any request method can
        // run.
        attachView(mainTribalView);
    }

    /**
     * Token comes first here and last in the two list methods, so argument order differs between
     * calls.
     */
    public void getMyJoinGroupData(String access_token, int page, int page_size) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        // apiStores and addSubscription come from BasePresenter; the callback receives the parsed
        // MyJoinGroupModel.
        addSubscription(apiStores.getMyJoinGroupData(access_token, page, page_size), new ApiCallback<MyJoinGroupModel>() {
            @Override
            public void onSuccess(MyJoinGroupModel model) {
                if (mvpView != null) {
                    mvpView.getMyJoinGroupData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    // Any failure, whatever its code, becomes the view's no-network state.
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
     * The type selects the list: the fragment passes 1 for hot groups and 2 for recommended ones.
     */
    public void getGroupListData(int type, int page, int page_size, String access_token) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(apiStores.getGroupListData(type, page, page_size,access_token), new ApiCallback<HotGroupModel>() {
            @Override
            public void onSuccess(HotGroupModel model) {
                if (mvpView != null) {
                    mvpView.getGroupListData(model);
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
     * Same steps as getGroupListData, but the reply is parsed as RecommendGroupModel.
     */
    public void getrecommendGroupListData(int type, int page, int page_size, String access_token) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(apiStores.getrecommendGroupListData(type, page, page_size,access_token), new ApiCallback<RecommendGroupModel>() {
            @Override
            public void onSuccess(RecommendGroupModel model) {
                if (mvpView != null) {
                    mvpView.getrecommendGroupListData(model);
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
     * group_id is the parsed id of the tapped recommended row.
     */
    public void getEnterGroupData(String access_token, int group_id) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(apiStores.getEnterGroupData(access_token, group_id), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null) {
                    // The view decides what the reply's result value means: 1 joined, 0 failed,
                    // anything else already a member.
                    mvpView.getEnterGroupData(model);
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

    /**
     * The reply reuses EnterGroupModel, and its data is passed to the adapter as the create-button
     * status.
     */
    public void getCreateButtonStatus(String access_token) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(apiStores.getCreateButtonStatus(access_token), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null) {
                    mvpView.getCreateButtonStatus(model);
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
