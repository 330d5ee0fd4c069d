/*
 * Callbacks HomeClassifiPresenter uses to deliver game pages, collection results, error messages
 * and loading state to the screen, on top of IBaseView's common methods.
 */
package com.renledex.game.newfram.module.main.home.classification;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.bean.HomeGameDataBean;
import com.renledex.game.newfram.model.bean.PostFeedbackData;

public interface HomeClassifiView extends IBaseView {
    void getDataSuccess(HomeGameDataBean model);

    @Override
    void getDataFail(String msg);

    @Override
    void showLoading();

    @Override
    void hideLoading();

    void cellectSuccess(PostFeedbackData data);
}
