/*
 * Callbacks GameDetailPresenter uses to deliver detail, collect and download-count results,
 * alongside IBaseView's error and loading methods.
 */
package com.renledex.game.newfram.module.download.newgame;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.GetGameDownLaodCountModel;
import com.renledex.game.newfram.model.MobileGameDetailModel;
import com.renledex.game.newfram.model.bean.PostFeedbackData;

public interface GameDetailView extends IBaseView {
    void getGameDetail(MobileGameDetailModel model);
    void cellectSuccess(PostFeedbackData mdata);
    void getCellectStatusSuccess(PostFeedbackData mdata);
    void getGameDownLoadCount(GetGameDownLaodCountModel model);
    void getGameDownLoadCountClick(GetGameDownLaodCountModel model);
}
