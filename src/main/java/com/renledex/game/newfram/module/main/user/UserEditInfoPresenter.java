/*
 * Runs the three network calls of the profile-editing screen and reports each result to the
 * attached UserEditInfoView. The avatar upload goes through ImageUpUtils with an access token,
 * while the two checks go through apiStores and addSubscription. checkIsThirdUser and
 * checkIsBindPhone are independent here. The activity chains them by calling checkIsBindPhone from
 * its checkIsThirdUser callback.
 */
package com.renledex.game.newfram.module.main.user;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.CheckIsBindPhoneModel;
import com.renledex.game.newfram.model.CheckIsThirdUserModel;
import com.renledex.game.newfram.model.bean.RespBaseBean;
import com.renledex.game.newfram.model.bean.RespUpdateAvatar;
import com.renledex.game.newfram.utils.ImageUpUtils;

import java.io.File;

public class UserEditInfoPresenter extends BasePresenter<UserEditInfoView>{

    public UserEditInfoPresenter(UserEditInfoView mvpView) {
        attachView(mvpView);
    }

    /**
     * Uploads the cropped avatar file with the given token. A failure delivers only the message
     * string, and the view's loading is hidden on completion.
     */
    public void updateAvatarData(String accessToken, File file){
        ImageUpUtils.upLoadHeadImage( accessToken,file, new ApiCallback<RespBaseBean<RespUpdateAvatar>>() {
            @Override
            public void onSuccess(RespBaseBean<RespUpdateAvatar> model) {
                if(mvpView!=null){
                    mvpView.updateAvatarData( model );
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(mvpView!=null) {
                    mvpView.getDataFail( msg );
                }
            }

            @Override
            public void onCompleted() {
                if(mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        } );
    }

    /**
     * 检测是否第三方登录用户
     */
    public void checkIsThirdUser(){
        // The result carries getIsThridLogin, which the activity keeps to decide the phone and
        // password rows.
        addSubscription(apiStores.checkIsThirdUser(), new ApiCallback<CheckIsThirdUserModel>() {
            @Override
            public void onSuccess(CheckIsThirdUserModel model) {
                if(mvpView!=null){
                    mvpView.checkIsThirdUser( model );
                }
            }

            // A failed check only reports its message; the numeric code is dropped.
            @Override
            public void onFailure(int code, String msg) {

                if(mvpView!=null) {
                    mvpView.getDataFail( msg );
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

    /**
     * Returns the bound mobile number, if any. The activity asks only after a successful
     * third-user check.
     */
    public void checkIsBindPhone(){
        addSubscription(apiStores.checkIsBindPhone(), new ApiCallback<CheckIsBindPhoneModel>() {
            @Override
            public void onSuccess(CheckIsBindPhoneModel model) {
                if(mvpView!=null){
                    mvpView.checkIsBindPhone( model );
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if(mvpView!=null) {
                    mvpView.getDataFail( msg );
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
