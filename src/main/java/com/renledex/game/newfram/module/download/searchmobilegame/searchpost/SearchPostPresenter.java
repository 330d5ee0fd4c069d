/*
 * Fetches one page of post search results and forwards the outcome to the view attached at
 * construction. Each callback first checks that the view is still attached, because the response
 * arrives after the request is sent.
 */
package com.renledex.game.newfram.module.download.searchmobilegame.searchpost;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.bean.SearchPostModel;

public class SearchPostPresenter extends BasePresenter<SearchPostView> {

    public SearchPostPresenter(SearchPostView mRankFragmentView) {
        attachView(mRankFragmentView);
    }



    /**
     * The platform argument is accepted, but only keyword, page and page_size go into the request;
     * page counts from 1, as the activity uses it.
     */
    public void loadData(String keyword,int platform,int page,int page_size) {
        addSubscription(apiStores.getSearchPostData(keyword,page,page_size), new ApiCallback<SearchPostModel>() {
            @Override
            public void onSuccess(SearchPostModel model) {
                if(mvpView != null) {
                    mvpView.getDataSuccess(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(mvpView != null) {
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


}
