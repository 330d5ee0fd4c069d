/*
 * Receives the entries of a loaded feedback list page, on top of the base view callbacks.
 */
package com.renledex.game.newfram.module.main.user.feedback;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.bean.FeedbackListData;

import java.util.List;

public interface FeedbackView extends IBaseView {
    void getDataSuccess(List<FeedbackListData.DataBean> data);
}
