/*
 * Requests one page of gifts for a game through apiStores and hands the result to the attached
 * GameGiftView. On success the model is passed on without any check, on failure only the message
 * is passed, and onCompleted hides loading.
 */
package com.renledex.game.newfram.module.download.newgame;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.GameGiftModel;

public class GameGiftPresenter extends BasePresenter<GameGiftView> {


    public GameGiftPresenter(GameGiftView mvpView) {
        attachView(mvpView);
    }

    /**
     * page and page_size go into the request unchanged; the fragment sends 1-based pages of 10.
     */
    public void getGameGift(int game_id, int page, int page_size) {
        addSubscription(apiStores.getGameGift(game_id, page, page_size), new ApiCallback<GameGiftModel>() {
            @Override
            public void onSuccess(GameGiftModel model) {
                if (mvpView != null) {
                    mvpView.getGameGift(model);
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
