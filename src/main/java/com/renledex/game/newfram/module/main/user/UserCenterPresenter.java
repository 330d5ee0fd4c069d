/*
 * Sends the user-center network requests through BasePresenter's apiStores and addSubscription,
 * and forwards each successful reply to the attached UserCenterView. Every success callback checks
 * mvpView for null first, so a reply that arrives after the view is detached is dropped. Every
 * failure callback is empty, so errors never reach the view. Of the three requests, only the
 * red-dot one checks login first.
 */
package com.renledex.game.newfram.module.main.user;

import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.RealNameInfoModel;
import com.renledex.game.newfram.model.RedDotModel;
import com.renledex.game.newfram.model.UserInfoModel;

public class UserCenterPresenter extends BasePresenter<UserCenterView> {

    public UserCenterPresenter(UserCenterView view) {
        // The view is attached at construction, so replies have somewhere to go as soon as the
        // first request is sent.
        attachView(view);
    }

    /**
     * 获取用户信息
     */
    public void getUserinfoData(String access_token) {
        // The token is sent as given. The fragment reads it from shared preferences and does no
        // check of its own.
        addSubscription(apiStores.getUserinfoData(access_token),
                new ApiCallback<UserInfoModel>() {
                    @Override
                    public void onSuccess(UserInfoModel model) {
                        if (mvpView != null) {
                            mvpView.getUserinfoData(model);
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

    /** The certified real-name record; failures leave the view as it is. */
    public void getRealNameInfo() {
        addSubscription(apiStores.getRealNameInfo(),
                new ApiCallback<RealNameInfoModel>() {
                    @Override
                    public void onSuccess(RealNameInfoModel model) {
                        if (mvpView != null) {
                            mvpView.getRealNameInfo(model);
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

    public void getRedDotData() {
        // Does nothing while signed out. It is the only request whose completion calls
        // hideLoading.
        if (UserInfo.isLogin()) {
            addSubscription(apiStores.getRedDotData(),
                    new ApiCallback<RedDotModel>() {
                        @Override
                        public void onSuccess(RedDotModel model) {
                            if (mvpView != null) {
                                mvpView.getRedDotData(model);
                            }
                        }

                        @Override
                        public void onFailure(int code, String msg) {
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


}
