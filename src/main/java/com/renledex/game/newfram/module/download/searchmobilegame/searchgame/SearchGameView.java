/*
 * Screen callbacks for game search: the presenter hands over a loaded page of results, and a
 * collect result arrives through cellectSuccess.
 */
package com.renledex.game.newfram.module.download.searchmobilegame.searchgame;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.SearchMobileGameModel;
import com.renledex.game.newfram.model.bean.PostFeedbackData;

/**
 * Desc:搜索游戏view接口
 */

public interface SearchGameView extends IBaseView {
    void getDataSuccess(SearchMobileGameModel model);

    void cellectSuccess(PostFeedbackData bean);
}
