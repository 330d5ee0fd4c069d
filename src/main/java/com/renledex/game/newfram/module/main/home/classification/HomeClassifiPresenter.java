/*
 * Turns this screen's two network requests, the paged game list and adding a collection, into
 * calls on the attached HomeClassifiView. Each request goes through addSubscription with an
 * ApiCallback, and every call on the view is guarded by a null check on mvpView.
 */
package com.renledex.game.newfram.module.main.home.classification;

import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.bean.HomeGameDataBean;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.model.bean.RespBaseBean;

public class HomeClassifiPresenter extends BasePresenter<HomeClassifiView> {

    public HomeClassifiPresenter(HomeClassifiView mclassifiView) {
        attachView( mclassifiView );
    }

    /**
     * Loading indicators are cleared in onCompleted. Failures forward only the message, so the
     * view's string getDataFail runs and the code is dropped.
     */
    public void loadData(int type,int platform ,  int page, int page_size) {
        addSubscription(apiStores.getHomeGameList(type,platform, page, page_size), new ApiCallback<HomeGameDataBean>() {
            @Override
            public void onSuccess(HomeGameDataBean model) {
                if (mvpView != null) mvpView.getDataSuccess( model );
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) mvpView.getDataFail( msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) mvpView.hideLoading();
            }
        });
    }

    public void addCellect(String access_token,  String type,String id) {
        addSubscription(apiStores.addCellect(access_token, type,id), new ApiCallback<RespBaseBean<PostFeedbackData>>() {
            @Override
            public void onSuccess(RespBaseBean<PostFeedbackData> model) {
                // A response can arrive successfully yet carry a non-zero code, and that case goes
                // to getDataFail with the server's message. For this request hideLoading runs in
                // onSuccess instead of onCompleted.
                if (model.getCode() == 0) {
                    Log.e("succ", model.getMsg());
                    if (mvpView != null) mvpView.cellectSuccess(model.getData());
                }else {
                    if (mvpView != null) mvpView.getDataFail(  model.getMsg());
                }
                if (mvpView != null) mvpView.hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) mvpView.getDataFail( msg);
                Log.e("post", msg);
            }
            @Override
            public void onCompleted() {
                Log.e("post", "onCompleted");
            }
        });
    }
}
