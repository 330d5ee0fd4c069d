/*
 * Callbacks the presenter uses to deliver the send-code and bind-phone responses to the screen.
 */
package com.renledex.game.newfram.module.coin;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.BaseModel;

public interface CoinPhoneBindView extends IBaseView{
    void getPhoneCode(BaseModel response);
    void getBindPhone(BaseModel response);
}
