/*
 * Connects NewFragment's view to two API calls: a paged game list and adding a game to the
 * collection. Each call shows loading first, subscribes through addSubscription and forwards the
 * outcome to the attached view. Every view call is skipped when mvpView is null.
 */
package com.renledex.game.newfram.module.download.newgame;

import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.NewGameRecommendBean;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.model.bean.RespBaseBean;

public class NewFragmentPresenter extends BasePresenter<NewFragmentView> {
    public NewFragmentPresenter(NewFragmentView mRankFragmentView) {
        attachView(mRankFragmentView);
    }
    /**
     * Success goes to getDataSuccess, failure sends only the message to getDataFail(String), and
     * completion hides loading.
     */
    public void loadData(int type, int platform, int page, int page_size) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(apiStores.newGameLoadData(type, platform, page, page_size), new ApiCallback<NewGameRecommendBean>() {
            @Override
            public void onSuccess(NewGameRecommendBean model) {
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
                if(mvpView != null) {
                    mvpView.hideLoading();
                }
            }


        });
    }
    public void addCellect(String access_token,String type,String gameid) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(apiStores.addCellect(access_token,type,gameid), new ApiCallback<RespBaseBean<PostFeedbackData>>() {
            @Override
            public void onSuccess(RespBaseBean<PostFeedbackData> model) {
                // Code 0 hands the payload to cellectSuccess; any other code reports the server
                // message as a failure. In both cases hideLoading runs here, and again in
                // onCompleted.
                if(model.getCode() == 0) {
                    Log.e("succ", model.getMsg());
                    if (mvpView != null) {
                        mvpView.cellectSuccess(model.getData());
                    }
                }else{
                    if (mvpView != null) {
                        mvpView.getDataFail(model.getMsg());
                    }
                }
                if(mvpView != null) {
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
                Log.e("post",msg);
            }

            @Override
            public void onCompleted() {
                if(mvpView != null) {
                    mvpView.hideLoading();
                }
                Log.e("post","onCompleted");
            }


        });
    }
}
