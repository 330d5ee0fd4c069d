/*
 * Callbacks through which LoadingPresenter returns open-status results, open-status failure and
 * loading-image data to LoadingActivity.
 */
package com.renledex.game.newfram.module.loading;

import com.renledex.game.game7724.model.LoadingModel;
import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.MyBaseIfOpenModel;

public interface LoadingView extends IBaseView {
    void getIsOpenDataFail();

    void getAdImgData(LoadingModel model);

    void getIsoPenData(MyBaseIfOpenModel myBaseIfOpenModel);

}
