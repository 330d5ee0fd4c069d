/*
 * Loads tribal group or post details through apiStores and reports the results to the attached
 * ShareTribalGroupView. Each request shows loading first. A reply with code 0 delivers the model,
 * while any other code passes the server's message to getDataFail(String). Transport failures also
 * reach getDataFail(String), and onCompleted hides loading. Every view call is guarded by a null
 * check on mvpView, so callbacks that arrive while it is null are dropped.
 */
package com.renledex.game.newfram.module.tribal.ShareTribalGroup;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.PostDetailModel;
import com.renledex.game.newfram.model.TribalGroupDetailModel;

class ShareTribalGroupPresenter extends BasePresenter<ShareTribalGroupView> {

    /**
     * Attaching in the constructor makes mvpView available before the activity issues its first
     * request.
     */
    public ShareTribalGroupPresenter(ShareTribalGroupView view) {
        attachView(view);
    }

    public void getTRibalGroupDetail(String token, int groupid) {
        if(mvpView!=null)
            mvpView.showLoading();
        // The API takes the group id first and the token second, the reverse of this method's
        // parameter order.
        addSubscription(apiStores.getTribalGroupDetailData(groupid,token), new ApiCallback<TribalGroupDetailModel>() {
            @Override
            public void onSuccess(TribalGroupDetailModel model) {
                if (model.getCode() == 0) {
                    if(mvpView!=null)
                        mvpView.getTribalGroupDetailModel(model);
                } else {
                    if(mvpView!=null)
                        mvpView.getDataFail(model.getMsg());
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if(mvpView!=null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if(mvpView!=null)
                    mvpView.hideLoading();
            }
        });
    }


    public void getPostDetail(String token, int postid) {
        if(mvpView!=null)
            mvpView.showLoading();
        // Same flow as the group request, but for the post detail endpoint and getPostDetailModel.
        addSubscription(apiStores.getPostDetailData(postid,token), new ApiCallback<PostDetailModel>() {
            @Override
            public void onSuccess(PostDetailModel model) {
                if (model.getCode() == 0) {
                    if(mvpView!=null)
                        mvpView.getPostDetailModel(model);
                } else {
                    if(mvpView!=null)
                        mvpView.getDataFail(model.getMsg());
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                if(mvpView!=null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if(mvpView!=null)
                    mvpView.hideLoading();
            }
        });
    }
}
