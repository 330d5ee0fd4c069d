/*
 * Issues the search screen's network requests and forwards each response to the attached view.
 * Each method registers a request through addSubscription with an ApiCallback. Every call into the
 * view is guarded by a null check, so nothing is delivered while mvpView is null. onCompleted
 * hides loading in all three requests.
 */
package com.renledex.game.newfram.module.download.searchmobilegame;

import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.SearchMobileGameModel;
import com.renledex.game.newfram.model.bean.HomeSerchData;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.model.bean.RespBaseBean;

public class SearchMobileGameFragmentPresenter extends BasePresenter<SearchMobileGameFragmentView> {
    /**
     * Attaches the view in the constructor, so the presenter is usable as soon as it is built.
     */
    public SearchMobileGameFragmentPresenter(SearchMobileGameFragmentView mRankFragmentView) {
        attachView(mRankFragmentView);
    }

    /**
     * Paged search: pageNum and page_size select the slice, and the last request argument is fixed
     * at 1; results go to getDataSuccess.
     */
    public void getSearchMobileGameData(int pageNum ,int page_size,String keywords) {
        addSubscription(apiStores.getSearchMobileGameData(pageNum,page_size,keywords,1), new ApiCallback<SearchMobileGameModel>() {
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

    /**
     * Shows loading before subscribing, so the indicator is up for the whole request; results go
     * to getHomeSerchData and failures to getDataFail(String).
     */
    public void getHomeSerch( String keywords) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(apiStores.getSerchHome(keywords,1), new ApiCallback<HomeSerchData>() {
            @Override
            public void onSuccess(HomeSerchData model) {
                if (mvpView != null) {
                    mvpView.getHomeSerchData(model);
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
    public void addCellect(String access_token,String type,String id) {
        addSubscription(apiStores.addCellect(access_token,type,id), new ApiCallback<RespBaseBean<PostFeedbackData>>() {
            @Override
            public void onSuccess(RespBaseBean<PostFeedbackData> model) {
                // A delivered response can still carry a non-zero code; that case is reported
                // through getDataFail with the response's message.
                if (model.getCode() ==0) {
                    if (mvpView != null) {
                        mvpView.cellectSuccess(model.getData());
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.getDataFail(model.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
                Log.e("post",msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
                Log.e("post","onCompleted");
            }
        });
    }

}
