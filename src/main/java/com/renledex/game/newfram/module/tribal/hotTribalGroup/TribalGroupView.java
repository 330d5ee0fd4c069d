/*
 * Callbacks the hot-group list screen implements so its presenter can deliver a page of groups and
 * toggle loading state.
 */
package com.renledex.game.newfram.module.tribal.hotTribalGroup;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.HotGroupModel;

public interface TribalGroupView extends IBaseView {
    @Override
    void showLoading();

    @Override
    void hideLoading();

    void getDataSuccess(HotGroupModel result);

    @Override
    void getDataFail(String msg);
}
