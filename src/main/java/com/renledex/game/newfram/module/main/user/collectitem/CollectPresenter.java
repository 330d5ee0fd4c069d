/*
 * Sends the collection-list and delete requests through apiStores and hands the replies to the
 * attached CollectView. A code of 0 counts as success; any other code, or a transport failure,
 * goes to getDataFail(String) with its message. Every callback checks mvpView for null before
 * using it. The list request shows the progress indicator first and hides it on completion.
 */
package com.renledex.game.newfram.module.main.user.collectitem;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.bean.CollectListData;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.model.bean.RespBaseBean;

class CollectPresenter extends BasePresenter<CollectView> {

    public CollectPresenter(CollectView view) {
        this.attachView(view);
    }

    /**
     * The type argument goes to the API unchanged; the activity always passes 1.
     */
    public void getCellectListData(String access_token, final int type, int page, int page_size) {
        showLoading();
        addSubscription(
                apiStores.getCollectListData(access_token, type, page, page_size),
                new ApiCallback<CollectListData>(

                ) {
                    @Override
                    public void onSuccess(CollectListData model) {
                        // Only code 0 delivers the data; any other code sends the server's message
                        // instead.
                        if (model.getCode() == 0) {
                            if (mvpView != null)
                                mvpView.getDataSuccess(model.getData());

                        } else {
                            if (mvpView != null)
                                mvpView.getDataFail(model.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (mvpView != null)
                            mvpView.getDataFail(msg);
                    }

                    @Override
                    public void onCompleted() {
                        hideLoading();
                    }
                });
    }

    /**
     * Takes the comma-joined cids built by the activity; on code 0 the data goes to deleteRes,
     * which checks its own result value.
     */
    public void delete(String access_token, String ids) {
        addSubscription(apiStores.deleteCollections(access_token, ids), new ApiCallback<RespBaseBean<PostFeedbackData>>() {
            @Override
            public void onSuccess(RespBaseBean<PostFeedbackData> model) {
                if (model.getCode() == 0) {
                    if (mvpView != null) {
                        mvpView.deleteRes(model.getData());
                    }
                } else {
                    if (mvpView != null)
                        mvpView.getDataFail(model.getMsg());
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
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }
}
