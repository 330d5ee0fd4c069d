/*
 * Callbacks the ranking presenter drives: list results arrive through getDataSuccess and collect
 * results through cellectSuccess, plus the loading and failure hooks redeclared from IBaseView.
 */
package com.renledex.game.newfram.module.download.rank;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.GameRecommendModel;
import com.renledex.game.newfram.model.bean.PostFeedbackData;

public interface RankFragmentView extends IBaseView {
    void getDataSuccess(GameRecommendModel data);

    @Override
    void getDataFail(String rspCode);

    @Override
    void showLoading();

    @Override
    void hideLoading();

    /**
     * Called only when the collect response has code 0, with the response's data payload.
     */
    void cellectSuccess(PostFeedbackData data);
}
