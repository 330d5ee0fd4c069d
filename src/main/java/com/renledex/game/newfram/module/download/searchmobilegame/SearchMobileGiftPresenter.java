/*
 * Requests one page of gift search results for a keyword and type through the shared API store and
 * relays the outcome to the attached view: the model on success, the message on failure, and
 * hideLoading once the call completes.
 */
package com.renledex.game.newfram.module.download.searchmobilegame;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.MobileGiftModel;

/**
 * Desc:搜索礼包presenter
 */

public class SearchMobileGiftPresenter extends BasePresenter<SearchMobileGiftView> {

    public SearchMobileGiftPresenter(SearchMobileGiftView mvpView) {
        attachView(mvpView);
    }

    public void getGiftData(int page, int page_size, String keywords,int type) {
        // The request always ends with a fixed argument of 1 after type; callers control only
        // page, page size, keyword and type.
        addSubscription(apiStores.getSearchMobileGiftData(page, page_size, keywords,type,1), new ApiCallback<MobileGiftModel>() {
            @Override
            public void onSuccess(MobileGiftModel model) {
                if(mvpView!=null) {
                    mvpView.getGiftData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(mvpView!=null) {
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if(mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        });
    }



}
