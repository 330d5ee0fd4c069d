/*
 * Fetches and changes tribal group data through apiStores on behalf of an attached
 * TribalGroupDetailView. Each public method starts one request and hands a successful model to the
 * view method of the same kind. Most methods take the access token as an argument, but
 * getGroupPostListData reads it from AccessTokenManger when the call is made. The three-argument
 * getEnterGroupData overload calls the post favourite endpoint and reports through getPostFavData,
 * not getEnterGroupData.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.PostFavModel;
import com.renledex.game.newfram.model.PostHandleModel;
import com.renledex.game.newfram.model.ReportTypeModel;
import com.renledex.game.newfram.model.TribalGroupDetailModel;
import com.renledex.game.newfram.model.TribalGroupTopListModel;
import com.renledex.game.newfram.model.TribalGrouppostListModel;
import com.renledex.game.newfram.utils.AccessTokenManger;

/**
 * Each request goes through addSubscription. A result is forwarded to the attached view, and
 * failures produce no view callback, except the group detail request, which reports through
 * getDataFail. hideLoading runs from onCompleted.
 */
public class TribalGroupDetailPresenter extends BasePresenter<TribalGroupDetailView> {
    private int refreshTokenCode;

    /**
     * The view is attached here, before any request can start, so mvpView is set when the first
     * callback runs.
     */
    public TribalGroupDetailPresenter(TribalGroupDetailView mTribalGroupView) {
        this.attachView(mTribalGroupView);
    }



    public void getTribalGroupDetailData(int group_id, String access_token) {
        addSubscription(apiStores.getTribalGroupDetailData(group_id, access_token), new ApiCallback<TribalGroupDetailModel>() {
            @Override
            public void onSuccess(TribalGroupDetailModel model) {
                if (mvpView != null) {
                    // Both success and failure check for a null view, so a response that arrives
                    // after the view is detached is dropped without an error.
                    mvpView.getTribalGroupDetailData(model);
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

    public void getGroupToPostListData(int group_id) {
        addSubscription(apiStores.getGroupToPostListData(group_id), new ApiCallback<TribalGroupTopListModel>() {
            @Override
            public void onSuccess(TribalGroupTopListModel model) {

                // Unlike the group detail request, success calls the view without a null check, so
                // the view must still be attached when this response arrives.
                mvpView.getGroupToPostListData(model);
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

    public void getGroupPostListData(int group_id, int page, int page_size) {
        // The token is read when the call is made, so a token refreshed elsewhere is used by the
        // next page request. The page and page size are passed through unchanged.
        addSubscription(apiStores.getGroupPostListData(AccessTokenManger.getAccess_token(), group_id, page, page_size), new ApiCallback<TribalGrouppostListModel>() {
            @Override
            public void onSuccess(TribalGrouppostListModel model) {
                if (mvpView != null) {
                    mvpView.getGroupPostListData(model);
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


    public void PostReportData(String access_token, int group_id, int post_id, int type_id) {
        addSubscription(apiStores.PostReportData(access_token,group_id,post_id,type_id), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                // The result is forwarded only when the model is non-null. The view itself is not
                // checked for null before the call.
                if (model != null) {
                    mvpView.PostReportData(model);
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

    public void PostHandelData(String access_token, int group_id, int post_id,int type) {
        addSubscription(apiStores.PostHandelData(access_token,group_id,post_id,type), new ApiCallback<PostHandleModel>() {
            @Override
            public void onSuccess(PostHandleModel model) {
                // The model reaches the view before getCode is read, so the view gets every
                // response whatever its code, and the view must still be attached.
                mvpView.PostHandelData(model);
                if (model.getCode()==0){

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

    public void getGroupReportTypeListData() {
        addSubscription(apiStores.getGroupReportTypeListData(), new ApiCallback<ReportTypeModel>() {
            @Override
            public void onSuccess(ReportTypeModel model) {
                // Report types are forwarded to the view without a null check. A failure leaves
                // the view without a list, because onFailure does nothing.
                mvpView.getGroupReportTypeListData(model);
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

    public void getEnterGroupData(String access_token, int group_id) {
        addSubscription(apiStores.getEnterGroupData(access_token, group_id), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                // Forwards the group entry result. This two-argument overload is the only one that
                // calls getEnterGroupData on the view.
                mvpView.getEnterGroupData(model);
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

    public void getEnterGroupData(String access_token, int group_id,int post_id) {
        // Despite the shared name, this overload calls the post favourite endpoint for one post
        // and forwards a PostFavModel to getPostFavData.
        addSubscription(apiStores.getPostFavData(access_token, group_id,post_id), new ApiCallback<PostFavModel>() {
            @Override
            public void onSuccess(PostFavModel model) {
                mvpView.getPostFavData(model);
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
