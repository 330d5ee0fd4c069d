/*
 * Fetches a MyBaseIfOpenModel through apiStores and hands it to the MainView attached in the
 * constructor. A result is delivered only if mvpView is still set when it arrives. Failures and
 * completion are ignored.
 */
package com.renledex.game.newfram.module.main;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.MyBaseIfOpenModel;

public class MainPresenter extends BasePresenter<MainView> {
    public MainPresenter(MainView mMainView) {
        attachView(mMainView);
    }

    public void getIsoPenData() {
        addSubscription(apiStores.getIsoPenData(), new ApiCallback<MyBaseIfOpenModel>() {
            @Override
            public void onSuccess(MyBaseIfOpenModel model) {
                if (mvpView != null) {
                    mvpView.getIsoPenData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }

            @Override
            public void onCompleted() {

            }
        });
    }
}
