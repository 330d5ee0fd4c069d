/*
 * Sends one group-list request per call and routes the outcome to the attached view. A success
 * goes to getGameGroupList, a failure to getDataFail with only the message, and completion to
 * hideLoading.
 */
package com.renledex.game.newfram.module.download.newgame;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.GameGroupListModel;

/**
 * 新游部落
 */
public class GameTribalGroupPresenter extends BasePresenter<GameTribalGroupView> {

    public GameTribalGroupPresenter(GameTribalGroupView mvpView) {
        attachView(mvpView);
    }

    public void getGameGroupList(int game_id, int page, int page_size){
        // Each call adds one subscription, and the results go to whichever view is attached when a
        // callback fires; the null checks skip delivery when none is.
        addSubscription(apiStores.getGameGroupList(game_id, page, page_size),
                new ApiCallback<GameGroupListModel>() {
                    @Override
                    public void onSuccess(GameGroupListModel model) {
                        if (mvpView != null) {
                            mvpView.getGameGroupList(model);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (mvpView != null) {
                            // Only msg is forwarded and the code is dropped, so the view's int
                            // variant of getDataFail is never called from here.
                            mvpView.getDataFail(msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null){
                            mvpView.hideLoading();
                        }
                    }
                });
    }

}
