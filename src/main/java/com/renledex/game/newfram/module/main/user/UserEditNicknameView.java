/*
 * Callback the nickname screen implements to receive the change reply as a BaseModel.
 */
package com.renledex.game.newfram.module.main.user;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.BaseModel;

public interface UserEditNicknameView extends IBaseView {

    //修改昵称回调
    void editNicknameData(BaseModel model);
}
