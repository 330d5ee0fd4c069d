/*
 * Callbacks through which search results, failure messages and loading state reach the screen,
 * plus cellectSuccess for a collect result code.
 */
package com.renledex.game.newfram.module.download.searchmobilegame.searchgroup;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.SearchTribalGroupModel;
import com.renledex.game.newfram.model.bean.PostFeedbackData;

public interface SearchGroupView extends IBaseView{

    void getDataSuccess(SearchTribalGroupModel gameTribalListModel);

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();

    void cellectSuccess(PostFeedbackData result);

}
