/*
 * Callbacks the search-post screen implements for the presenter; the loading and failure callbacks
 * come from IBaseView, since the activity overrides them but they are not declared here.
 */
package com.renledex.game.newfram.module.download.searchmobilegame.searchpost;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.model.bean.SearchPostModel;

public interface SearchPostView extends IBaseView {

    /**
     * 获取数据成功
     * @param model 搜索帖子数据
     */
    void getDataSuccess(SearchPostModel model);

    void cellectSuccess(PostFeedbackData data);
}
