/*
 * Sends the tribal group search request through the base presenter's subscription and forwards the
 * result, error message or completion to the attached view, skipping each when no view is
 * attached.
 */
package com.renledex.game.newfram.module.tribal.searchTribalGroup;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.SearchTribalGroupModel;

public class SearchTribalGroupFragmentPresenter extends BasePresenter<SearchTribalGroupFragmentView> {

    public SearchTribalGroupFragmentPresenter(SearchTribalGroupFragmentView mRankFragmentView) {
        attachView(mRankFragmentView);
    }

    public void getSearchTribalGroupData(String keywords, int page, int page_size) {
        addSubscription(apiStores.getSearchTribalGroupData(keywords, page, page_size),
                new ApiCallback<SearchTribalGroupModel>() {
                    @Override
                    public void onSuccess(SearchTribalGroupModel model) {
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
                        // Completion is where the loading indicators are hidden.
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }
                }
        );
    }

}
