/*
 * Callback through which MobileGameNewDetailPresenter hands the loaded detail model to the
 * fragment.
 */
package com.renledex.game.newfram.module.download.newgame;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.MobileGameDetailModel;

public interface MobileGameNewDetailView extends IBaseView {
    void getGameDetail(MobileGameDetailModel model);

}
