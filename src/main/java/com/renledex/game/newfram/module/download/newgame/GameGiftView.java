/*
 * Receives loaded gift pages from GameGiftPresenter, alongside IBaseView's error and loading
 * calls.
 */
package com.renledex.game.newfram.module.download.newgame;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.GameGiftModel;

public interface GameGiftView extends IBaseView {
    void getGameGift(GameGiftModel model);
}
