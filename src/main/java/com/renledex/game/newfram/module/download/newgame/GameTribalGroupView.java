/*
 * Callback through which the presenter hands a fetched page of groups to the screen.
 */
package com.renledex.game.newfram.module.download.newgame;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.GameGroupListModel;

public interface GameTribalGroupView extends IBaseView {

    void getGameGroupList(GameGroupListModel gameGiftListModel);

}
