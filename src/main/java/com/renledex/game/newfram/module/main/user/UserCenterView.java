/*
 * Callbacks the presenter uses to deliver user-info, red-dot and real-name replies to the user
 * center screen, alongside the loading and failure methods inherited from IBaseView.
 */
package com.renledex.game.newfram.module.main.user;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.RealNameInfoModel;
import com.renledex.game.newfram.model.RedDotModel;
import com.renledex.game.newfram.model.UserInfoModel;

public interface UserCenterView extends IBaseView {
    void getUserinfoData(UserInfoModel model);//用户信息
    void getRedDotData(RedDotModel model);//红点
    void getRealNameInfo(RealNameInfoModel model);
}
