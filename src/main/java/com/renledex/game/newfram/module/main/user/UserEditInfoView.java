/*
 * Callbacks for the profile-editing screen: the avatar upload response, the phone-binding check
 * and the third-party login check, plus IBaseView's loading and failure calls.
 */
package com.renledex.game.newfram.module.main.user;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.CheckIsBindPhoneModel;
import com.renledex.game.newfram.model.CheckIsThirdUserModel;
import com.renledex.game.newfram.model.bean.RespBaseBean;
import com.renledex.game.newfram.model.bean.RespUpdateAvatar;

public interface UserEditInfoView extends IBaseView {

    void updateAvatarData(RespBaseBean<RespUpdateAvatar> model);
    void checkIsBindPhone(CheckIsBindPhoneModel model);

    void checkIsThirdUser(CheckIsThirdUserModel model);
}
