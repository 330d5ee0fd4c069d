/*
 * Callbacks driven by LoginNewPresenter, one for each successful outcome, plus one for a failed
 * avatar upload. General errors arrive through getDataFail, which is inherited from IBaseView.
 */
package com.renledex.game.game7724.activity;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.AuthModel;
import com.renledex.game.newfram.model.UpLoadImageModel;
import com.renledex.game.newfram.model.UserInfoModel;

public interface LoginNewView extends IBaseView {
    /**
     * The argument order is nickname, avatar URL, user id, which differs from
     * LoginCallback.onSuccess.
     */
    void login1ByTwitterSuccess(String nikename, String headurl, String userid);
    void logginSuccessfullOnOurService(AuthModel model);
    void getUserInfoSuccessfull(UserInfoModel model);

    /**
     * Receives the username and password exactly as they were passed to loginByUserPw.
     */
    void logginSuccessfullOnOurServiceByUsername(AuthModel model, String inputUserNameEt, String inputPassWordEt);

    void upAvaterSuccess(UpLoadImageModel model);
    void upAvaterFailed(String s);
    void login1ByFaceBookSuccess();
}
