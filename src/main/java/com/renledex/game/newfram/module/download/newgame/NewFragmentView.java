/*
 * Callbacks NewFragmentPresenter calls on NewFragment for list results, failure messages, loading
 * state and collect results.
 */
package com.renledex.game.newfram.module.download.newgame;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.NewGameRecommendBean;
import com.renledex.game.newfram.model.bean.PostFeedbackData;

public interface NewFragmentView extends IBaseView{
    public void getDataSuccess(NewGameRecommendBean model);

    public void getDataFail(String msg);

    public void showLoading();

    public void hideLoading();
    public void cellectSuccess(PostFeedbackData data);
}
