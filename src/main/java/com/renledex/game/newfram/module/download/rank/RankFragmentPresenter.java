/*
 * Issues ranking-list and collect requests through apiStores and forwards each outcome to the
 * attached RankFragmentView. Every callback checks mvpView for null before calling it. For the
 * list, success and failure are passed on, and completion hides the loading state.
 */
package com.renledex.game.newfram.module.download.rank;

import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.GameRecommendModel;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.model.bean.RespBaseBean;

/**
 * 排行榜 presenter
 */

public class RankFragmentPresenter extends BasePresenter<RankFragmentView> {

    /**
     * The view is attached at construction, so it is in place before any request is made.
     */
    public RankFragmentPresenter(RankFragmentView mRankFragmentView) {
        attachView(mRankFragmentView);
    }

    /**
     *
     * @param page 页数
     * @param page_size 每页条数
     */
    public void loadData(int type, int platform, int page, int page_size) {
        // The request is registered through addSubscription from BasePresenter. Success forwards
        // the model unchecked, so the view must handle a null or error-coded model.
        addSubscription(apiStores.rankLoadData(type, platform, page, page_size), new ApiCallback<GameRecommendModel>() {
            @Override
            public void onSuccess(GameRecommendModel model) {
                if (mvpView != null) {
                    mvpView.getDataSuccess(model);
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
     * A server code of 0 reports success. Any other code reports the server's message as a
     * failure. Either way, loading is hidden afterward inside onSuccess. A transport failure
     * reports the message but does not hide loading here.
     */
    public void addCellect(String access_token, String type, String id) {
        addSubscription(apiStores.addCellect(access_token, type, id), new ApiCallback<RespBaseBean<PostFeedbackData>>() {
            @Override
            public void onSuccess(RespBaseBean<PostFeedbackData> model) {
                if(model.getCode() == 0) {
                    Log.e("succ", model.getMsg());
                    if(mvpView != null) {
                        mvpView.cellectSuccess(model.getData());
                    }
                } else {
                    if(mvpView != null) {
                        mvpView.getDataFail(model.getMsg());
                    }
                }
                if(mvpView != null) {
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(mvpView != null) {
                    mvpView.getDataFail(msg);
                }
                Log.e("post", msg);
            }

            @Override
            public void onCompleted() {
                Log.e("post", "onCompleted");
            }
        });
    }

}
