/*
 * Sends the game-type, games-of-a-type and bind-game requests for the tribal-group screens and
 * hands each result to the attached view. Each request goes through addSubscription with a
 * callback. On success the callback passes the model to the matching view method, and on
 * completion it calls hideLoading. Both steps run only while mvpView is non-null, so a detached
 * view is not touched. A failed request reaches no view method, and none of these methods calls
 * showLoading before sending.
 */
package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.ClassifiMobileGameModel;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.GametypeModel;

public class TribalGroupGameTypePresenter extends BasePresenter<TribalGroupGameTypeView> {
    public TribalGroupGameTypePresenter(TribalGroupGameTypeView mTribalGroupView) {
        attachView(mTribalGroupView);
    }

    /**
     * page and page_size go to the request unchanged, and the reply arrives in the view's
     * getGameType.
     */
    public void getGameType(int page, int page_size) {

        addSubscription(apiStores.getGameType(page, page_size)
                , new ApiCallback<GametypeModel>() {
                    @Override
                    public void onSuccess(GametypeModel model) {
                        if (mvpView != null) {
                            mvpView.getGameType(model);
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
     * gameType, page and page_size are passed through as given, while the second request argument
     * is fixed at 1 whatever the caller passes.
     */
    public void getClassifiGameData(int gameType, int page, int page_size) {

        addSubscription(apiStores.getClassifiGameData(gameType, 1, page, page_size)
                , new ApiCallback<ClassifiMobileGameModel>() {
                    @Override
                    public void onSuccess(ClassifiMobileGameModel model) {
                        if (mvpView != null) {
                            mvpView.getClassifiGameData(model);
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

    //绑定游戏
    public void getGroupBindGame(int group_id, int game_id) {
        // Sends the group id and game id as given, and the EnterGroupModel reply goes to the
        // view's getGroupBindGame.
        addSubscription(apiStores.getGroupBindGame(group_id, game_id)
                , new ApiCallback<EnterGroupModel>() {
                    @Override
                    public void onSuccess(EnterGroupModel model) {
                        if (mvpView != null) {
                            mvpView.getGroupBindGame(model);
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
