/*
 * Runs one page of game search through the shared API store and forwards the result to the
 * attached view: the model on success, the message on failure, and hideLoading on completion. Each
 * callback checks mvpView for null first, so nothing is forwarded when no view is attached.
 */
package com.renledex.game.newfram.module.download.searchmobilegame.searchgame;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.SearchMobileGameModel;

/**
 * Desc:搜索游戏presenter
 */

public class SearchGamePresenter extends BasePresenter<SearchGameView> {


    public SearchGamePresenter(SearchGameView mRankFragmentView) {
        attachView(mRankFragmentView);
    }


    public void loadData(String keyword, int platform, int page, int page_size) {
        // The API takes page and page size first, then keyword and platform, an order different
        // from this method's parameters.
        addSubscription(apiStores.getSearchMobileGameData(page, page_size, keyword, platform), new ApiCallback<SearchMobileGameModel>() {
            @Override
            public void onSuccess(SearchMobileGameModel model) {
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

}
