/*
 * Requests a game's detail through apiStores and routes the outcome to the attached
 * MobileGameNewDetailView: the model on success, only the message text on failure, and hideLoading
 * on completion. Each callback checks mvpView first, so results that arrive after the view is gone
 * are dropped. The request is registered with addSubscription from BasePresenter.
 */
package com.renledex.game.newfram.module.download.newgame;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.MobileGameDetailModel;

public class MobileGameNewDetailPresenter extends BasePresenter<MobileGameNewDetailView> {
    public MobileGameNewDetailPresenter(MobileGameNewDetailView mvpView) {
        attachView(mvpView);
    }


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

}
