/*
 * Callbacks through which the joined-group presenter gives the screen a page of groups, the
 * create-button status or a failure message, and shows or hides loading.
 */
package com.renledex.game.newfram.module.tribal.MyTribalGroup;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.MyJoinGroupModel;

public interface MyTribalGroupView extends IBaseView {

    void getMyJoinGroupData(MyJoinGroupModel myJoinGroupModel);

    void getCreateButtonStatus(EnterGroupModel myJoinGroupModel);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();
}
