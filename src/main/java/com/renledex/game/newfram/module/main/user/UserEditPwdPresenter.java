/*
 * Sends a password change. Both the old and the new password go through MD5Util.getMD5 before
 * apiStores.editPwdData is called with the token. The reply is routed to the bound view: success
 * to editPwdData, failure to getDataFail with the message, and completion to hideLoading.
 */
package com.renledex.game.newfram.module.main.user;

import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.BaseModel;
import com.renledex.game.game7724.utils.MD5Util;

public class UserEditPwdPresenter extends BasePresenter<UserEditPwdView> {

    //通过构造方法绑定mvpView到Presenter
    public UserEditPwdPresenter(UserEditPwdView mvpView) {
        attachView(mvpView);
    }

    /**
     * 修改密码
     */
    public void editPwdData(String oldPwd, String newPwd, String token) {
        UserInfo.getCurrentUser();
        // Only the MD5Util.getMD5 results of the two passwords are put in the request, not the
        // typed text.
        addSubscription(apiStores.editPwdData( MD5Util.getMD5(oldPwd), MD5Util.getMD5(newPwd), token), new ApiCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel model) {
                // mvpView is checked before each call, so a reply that arrives with no view bound
                // is dropped.
                if(mvpView != null){
                    mvpView.editPwdData(model);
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
