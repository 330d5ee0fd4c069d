/*
 * Contract for the detail screen: the presenter passes one loaded entry to getDataSuccess, and
 * loading and failure callbacks come from IBaseView.
 */
package com.renledex.game.newfram.module.main.user.feedback;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.bean.FeedbackDetailData;

public interface FeedbackDetailView extends IBaseView {

    void getDataSuccess(FeedbackDetailData.DataBean data);
}
