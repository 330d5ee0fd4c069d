/*
 * Callbacks through which the game-type presenter delivers game types, games of one type and
 * bind-game replies to the screen, and ends the loading indicator once each request completes.
 */
package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.ClassifiMobileGameModel;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.GametypeModel;

public interface TribalGroupGameTypeView extends IBaseView {

    void getGameType(GametypeModel gametypeModel);

    void getClassifiGameData(ClassifiMobileGameModel classifiMobileGameModel);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();

    void getGroupBindGame(EnterGroupModel enterGroupModel);
}
