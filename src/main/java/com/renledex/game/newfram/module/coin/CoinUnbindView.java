/*
 * Presenter-to-screen callbacks: one per API result, plus inherited loading and failure hooks.
 */
package com.renledex.game.newfram.module.coin;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.BaseModel;

public interface CoinUnbindView extends IBaseView {
    public void getPhoneCode(BaseModel phoneCodeModel);
    public void getUnbindPhone(BaseModel phoneCodeModel);
}
