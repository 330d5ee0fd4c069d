package com.renledex.game.newfram.module.main.user;

import com.renledex.game.game7724.model.IUser;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.certificateModel;

public class UserCertificationPresenter extends BasePresenter<UserCertificationView>{

    public UserCertificationPresenter(UserCertificationView mvpView) {
        attachView(mvpView);
    }

    /**
     * Submits a name and ID card number for verification. Nothing is sent when no user is logged
     * in, and the view's loading is hidden. Results reach the view only while it is attached.
     */
    public void realNameAuthData(String name,String idcard){
        IUser userLoginModel = UserInfo.getCurrentUser();
        if(userLoginModel!=null){
            addSubscription(apiStores.realNameAuthData( name,idcard ), new ApiCallback<certificateModel>() {

                @Override
                public void onSuccess(certificateModel model) {
                    if(mvpView!=null){
                        mvpView.realNameAuthData(model);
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
        }else{
            if(mvpView != null){
                mvpView.hideLoading();
            }
        }
    }
}
