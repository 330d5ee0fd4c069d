/*
 * Callbacks a message list screen implements to receive a page of player messages and
 * loading-state changes from its presenter.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupMsg;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.PlayerMessegeModel;

public interface TribalGroupMsgView extends IBaseView {
    @Override
    void showLoading();

    @Override
    void hideLoading();

    void getDataSuccess(PlayerMessegeModel result);

    @Override
    void getDataFail(String msg);
}
