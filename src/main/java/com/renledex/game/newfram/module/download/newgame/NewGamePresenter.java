/*
 * Connects NewGameFragment's view to the paged new-game list API, passing success, failure and
 * completion to the attached view. It never calls showLoading, so callers show the progress bar
 * before requesting.
 */
package com.renledex.game.newfram.module.download.newgame;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.NewGameListModel;

public class NewGamePresenter extends BasePresenter<NewGameView> {
    public NewGamePresenter(NewGameView view) {
        attachView(view);
    }

    /**
     * Passes platform, page and page size straight to the API; each view callback is skipped when
     * mvpView is null.
     */
    public void getFindListData( int platform, int page, int page_size) {
        addSubscription(apiStores.getNewGameListData( platform, page, page_size), new ApiCallback<NewGameListModel>() {
            @Override
            public void onSuccess(NewGameListModel model) {
                if (mvpView != null) {
                    mvpView.getNewGameListData(model);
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
