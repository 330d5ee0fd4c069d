/*
 * Callbacks through which the presenter delivers home data: one per game section and one each for
 * ordinary and recommended posts. showLoading, hideLoading and getDataFail come from IBaseView.
 */
package com.renledex.game.newfram.module.main.home;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.bean.HomeGameDataBean;
import com.renledex.game.newfram.model.bean.HomePost;

public interface MainHomeView extends IBaseView {
    void getNewGame(HomeGameDataBean data);

    void getJinXuanGame(HomeGameDataBean data);
    void getHotGame(HomeGameDataBean data);

    void getHomePost(HomePost data);

    void getHotHomePost(HomePost data);
}
