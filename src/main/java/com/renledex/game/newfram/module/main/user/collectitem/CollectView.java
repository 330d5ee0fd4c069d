/*
 * Callbacks for a page of collected rows and for a delete result, alongside the loading and
 * failure callbacks from IBaseView.
 */
package com.renledex.game.newfram.module.main.user.collectitem;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.bean.CollectListData;
import com.renledex.game.newfram.model.bean.PostFeedbackData;

import java.util.List;

interface CollectView extends IBaseView {

    void getDataSuccess(List<CollectListData.DataBean> dataBean);

    void deleteRes(PostFeedbackData data);

}
