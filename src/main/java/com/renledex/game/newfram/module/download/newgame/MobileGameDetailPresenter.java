/*
 * Fetches a game's detail and its download count through apiStores and hands each result to the
 * attached MobileGameDetailView. Each request is registered with addSubscription and answered
 * through an ApiCallback: success delivers the model, failure delivers only the message text
 * through getDataFail, and completion hides the loading indicator. Every callback checks mvpView
 * first, so a response that arrives after the view is gone is dropped.
 */
package com.renledex.game.newfram.module.download.newgame;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.GetGameDownLaodCountModel;
import com.renledex.game.newfram.model.MobileGameDetailModel;

public class MobileGameDetailPresenter extends BasePresenter<MobileGameDetailView> {
    public MobileGameDetailPresenter(MobileGameDetailView mvpView) {
        attachView(mvpView);
    }


    /**
     * Platform comes first here and is forwarded unchanged to apiStores together with the game id.
     */
    public void getGameDetail(int platform, int game_id) {
        addSubscription(apiStores.getGameDetail(platform, game_id), new ApiCallback<MobileGameDetailModel>() {
            @Override
            public void onSuccess(MobileGameDetailModel model) {
                if (mvpView != null) {
                    mvpView.getGameDetail(model);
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
     * Takes game_id before platform, the reverse of getGameDetail, so callers must pass them in
     * this order; the failure code is dropped and only msg reaches the view.
     */
    public void getGameDownLoadCount(int game_id, int platform) {

        addSubscription(apiStores.getGameDownLoadCount(game_id, platform), new ApiCallback<GetGameDownLaodCountModel>() {
            @Override
            public void onSuccess(GetGameDownLaodCountModel model) {
                if (mvpView != null) {
                    mvpView.getGameDownLoadCount(model);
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
