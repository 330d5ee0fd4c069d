/*
 * Fetches one page of tribal group search results and hands the outcome to the attached view.
 * Success goes to getDataSuccess, failure to getDataFail with the message, and completion to
 * hideLoading. Each callback first checks mvpView for null, so nothing reaches a view that is no
 * longer attached.
 */
package com.renledex.game.newfram.module.download.searchmobilegame.searchgroup;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.SearchTribalGroupModel;

public class SearchGroupPresenter extends BasePresenter<SearchGroupView>{

    public SearchGroupPresenter(SearchGroupView mRankFragmentView) {
        attachView(mRankFragmentView);
    }

    /**
     * 搜索部落列表数据
     *
     */
    public void loadData(String keyword,int platform, int page,int page_size) {
        // The platform parameter is not part of the request; only keyword, page and page_size are
        // sent.
        addSubscription(apiStores.getSearchTribalGroupData(keyword,page,page_size), new ApiCallback<SearchTribalGroupModel>() {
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
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }


}
