/*
 * Callbacks PostDetailPresenter uses to pass request results, failure messages and loading state
 * to the post detail screen; getDataFail receives both network failure messages and, from
 * delOrTop, server messages for non-zero codes.
 */
package com.renledex.game.newfram.module.post;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.PostCommentListModel;
import com.renledex.game.newfram.model.PostCommentModel;
import com.renledex.game.newfram.model.PostDetailModel;
import com.renledex.game.newfram.model.ReportTypeModel;

public interface PostDetailView extends IBaseView {


    void getDataSuccess(PostDetailModel model);

    void getPostCommentListData(PostCommentListModel model);


    /**
     * Receives the same kind of comment page as getPostCommentListData, from the presenter's
     * getPostCommentOneData request.
     */
    void getPostCommentOneData(PostCommentListModel model);

    void getReportTypeSuccessfull(ReportTypeModel model);

    void PostReportData(EnterGroupModel model);

    void getPostCommentData(PostCommentModel model);

    void delSuccessfull();

    void posttopSuccessfull();

    void getDataFail(String msg);

    void showLoading();

    void hideLoading();

    void cancelTopSuccessfull();
}
