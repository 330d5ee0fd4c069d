/*
 * Sends the new nickname with the access token through apiStores and routes the reply to the bound
 * view. Success goes to editNicknameData, failure goes to getDataFail, and completion goes to
 * hideLoading.
 */
package com.renledex.game.newfram.module.main.user;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.BaseModel;

public class UserEditNicknamePresenter extends BasePresenter<UserEditNicknameView> {

    //通过构造方法绑定mvpView到Presenter
    public UserEditNicknamePresenter(UserEditNicknameView mvpView) {
        attachView(mvpView);
    }

    /**
     * 修改昵称
     */
    public void editNicknameData(String access_token, String newNickName) {
        // Each callback checks mvpView for null first, so a reply that arrives with no view bound
        // is dropped.
        addSubscription(apiStores.editNicknameData(access_token,newNickName), new ApiCallback<BaseModel>() {

            @Override
            public void onSuccess(BaseModel model) {
                if(mvpView != null){
                    mvpView.editNicknameData(model);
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
