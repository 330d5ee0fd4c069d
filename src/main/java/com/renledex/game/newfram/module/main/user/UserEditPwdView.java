/*
 * Callback the password screen implements to receive the change-password reply as a BaseModel.
 */
package com.renledex.game.newfram.module.main.user;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.BaseModel;

public interface UserEditPwdView  extends IBaseView {
    //修改密码回调
    void editPwdData(BaseModel model);
}
