/*
 * Requests the real-name record through apiStores and forwards it to the attached
 * UserCertificationOkView. On failure only the message String is forwarded and the numeric code is
 * dropped.
 */
package com.renledex.game.newfram.module.main.user;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.RealNameInfoModel;

public class UserCertificationOkPresenter extends BasePresenter<UserCertificationOkView>{

    public UserCertificationOkPresenter(UserCertificationOkView mvpView) {
        attachView(mvpView);
    }

    public void getRealNameInfo(){
        addSubscription(apiStores.getRealNameInfo(), new ApiCallback<RealNameInfoModel>() {

            // Every callback checks mvpView first, so results that arrive after the view is
            // detached are dropped.
            @Override
            public void onSuccess(RealNameInfoModel model) {
                if(mvpView!=null){
                    mvpView.getRealNameInfo(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(mvpView != null){
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if(mvpView != null){
                    mvpView.hideLoading();
                }
            }

        });
    }

}
