/*
 * Callbacks through which MobileGameDetailPresenter delivers a game's detail model and its
 * download count model to the screen.
 */
package com.renledex.game.newfram.module.download.newgame;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.GetGameDownLaodCountModel;
import com.renledex.game.newfram.model.MobileGameDetailModel;

public interface MobileGameDetailView extends IBaseView {
    void getGameDetail(MobileGameDetailModel model);

    void getGameDownLoadCount(GetGameDownLaodCountModel model);
}
