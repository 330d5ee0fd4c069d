/*
 * Callbacks a view implements to show and hide loading, and to receive a load error, a loaded
 * ClassifiMobileGameModel, or the PostFeedbackData passed to cellectSuccess.
 */
package com.renledex.game.newfram.module.download.classification;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.ClassifiMobileGameModel;
import com.renledex.game.newfram.model.bean.PostFeedbackData;

public interface classifiView extends IBaseView {
    void showLoading();
    void hideLoading();
    void getDataFail(String error);
    void getDataSuccess(ClassifiMobileGameModel model);
    void cellectSuccess(PostFeedbackData data);
}
