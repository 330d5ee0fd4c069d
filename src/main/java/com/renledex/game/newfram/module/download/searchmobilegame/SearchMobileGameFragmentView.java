/*
 * Declares the callbacks the search presenter uses to hand results, failures, loading state and
 * collect outcomes back to the fragment.
 */
package com.renledex.game.newfram.module.download.searchmobilegame;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.SearchMobileGameModel;
import com.renledex.game.newfram.model.bean.HomeSerchData;
import com.renledex.game.newfram.model.bean.PostFeedbackData;

/**
 * 搜索手游
 */
public interface SearchMobileGameFragmentView extends IBaseView {
    void getDataSuccess(SearchMobileGameModel model);
    /**
     * Receives getHomeSerch results, while getDataSuccess receives the paged search.
     */
    void getHomeSerchData(HomeSerchData model);
    void getDataFail(String msg);
    void showLoading();
    void hideLoading();
    void cellectSuccess(PostFeedbackData data);

}
