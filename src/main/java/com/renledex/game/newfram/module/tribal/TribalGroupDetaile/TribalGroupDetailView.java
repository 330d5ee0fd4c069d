/*
 * Declares the callbacks through which a presenter hands server results to a tribal group detail
 * screen, one method per result model. The loading and failure hooks are re-declared from
 * IBaseView, so a class implementing this interface supplies both sets.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.PostFavModel;
import com.renledex.game.newfram.model.PostHandleModel;
import com.renledex.game.newfram.model.ReportTypeModel;
import com.renledex.game.newfram.model.TribalGroupDetailModel;
import com.renledex.game.newfram.model.TribalGroupTopListModel;
import com.renledex.game.newfram.model.TribalGrouppostListModel;

public interface TribalGroupDetailView extends IBaseView{
    void  getTribalGroupDetailData(TribalGroupDetailModel data);
    void  getGroupReportTypeListData(ReportTypeModel data);
    /**
     * The report result arrives as the same EnterGroupModel type that the join callback receives.
     */
    void  PostReportData(EnterGroupModel data);
    void  getEnterGroupData(EnterGroupModel data);
    void  getPostFavData(PostFavModel data);
    void getGroupToPostListData(TribalGroupTopListModel data);
    void getGroupPostListData(TribalGrouppostListModel data);
    void PostHandelData(PostHandleModel data);
    @Override
    void getDataFail(String msg);
    @Override
    void showLoading();
    @Override
    void hideLoading();

}
