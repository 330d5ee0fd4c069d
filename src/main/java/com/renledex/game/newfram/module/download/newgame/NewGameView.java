/*
 * Callback contract for a new-game screen: the list result arrives through getNewGameListData,
 * alongside the loading and failure hooks redeclared from IBaseView.
 */
package com.renledex.game.newfram.module.download.newgame;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.NewGameListModel;

public interface NewGameView extends IBaseView {
    void getNewGameListData(NewGameListModel newGameListModel);

    @Override
    void showLoading();

    @Override
    void hideLoading();

    @Override
    void getDataFail(String rspCode);
}
