/*
 * Sends the post detail screen's network requests and routes each result to PostDetailView. Each
 * public method registers one API call through addSubscription with an ApiCallback, whose
 * onSuccess, onFailure and onCompleted become view calls. Every callback that touches mvpView
 * checks it for null first. Only getReportType, PostReportData and delOrTop call showLoading
 * before their request, while every request calls hideLoading in onCompleted. Only getReportType
 * and delOrTop check the server's result code.
 */
package com.renledex.game.newfram.module.post;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.PostCommentListModel;
import com.renledex.game.newfram.model.PostCommentModel;
import com.renledex.game.newfram.model.PostDetailModel;
import com.renledex.game.newfram.model.PostHandleModel;
import com.renledex.game.newfram.model.ReportTypeModel;

public class PostDetailPresenter extends BasePresenter<PostDetailView> {


    /**
     * Attaches the given view at construction, so callbacks can reach it through mvpView.
     */
    public PostDetailPresenter(PostDetailView mPostDetailView) {
        attachView(mPostDetailView);
    }


    /**
     * Fetches the post for the given id and token and hands the whole model to getDataSuccess.
     */
    public void loadData(int post_id, String access_token) {
        addSubscription(apiStores.getPostDetailData(post_id, access_token),
                new ApiCallback<PostDetailModel>() {
                    @Override
                    public void onSuccess(PostDetailModel model) {
                        if (mvpView != null) {
                            mvpView.getDataSuccess(model);
                        }
                    }

                    // Failures are passed to the view as an error.
                    @Override
                    public void onFailure(int code, String msg) {
                        if (mvpView != null) {
                            mvpView.getDataFail(msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }
                });
    }

    /**
     * Fetches one page of comments and passes the result to getPostCommentListData; onFailure
     * makes no view call.
     */
    public void getPostCommentListData(int post_id, int page, int page_size) {
        addSubscription(apiStores.getPostCommentListData(post_id, page, page_size),
                new ApiCallback<PostCommentListModel>() {
                    @Override
                    public void onSuccess(PostCommentListModel model) {
                        if (mvpView != null) {
                            mvpView.getPostCommentListData(model);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }
                });
    }


    /**
     * Uses the same endpoint and arguments as getPostCommentListData; only the receiving view
     * method differs, here getPostCommentOneData.
     */
    public void getPostCommentOneData(int post_id, int page, int page_size) {
        addSubscription(apiStores.getPostCommentListData(post_id, page, page_size),
                new ApiCallback<PostCommentListModel>() {
                    @Override
                    public void onSuccess(PostCommentListModel model) {
                        if (mvpView != null) {
                            mvpView.getPostCommentOneData(model);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }
                });
    }


    //举报类型
    public void getReportType() {
        // Shows the loading indicator before the request; onCompleted hides it again.
        if (mvpView != null) {
            mvpView.showLoading();
        }

        addSubscription(apiStores.getGroupReportTypeListData(), new ApiCallback<ReportTypeModel>() {
            @Override
            public void onSuccess(ReportTypeModel model) {
                // Only a result code of 0 reaches the view; any other code is dropped without a
                // message.
                if (model.getCode() == 0) {
                    if (mvpView != null) {
                        mvpView.getReportTypeSuccessfull(model);
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    //提交举报
    public void PostReportData(String access_token, int group_id, int post_id, int type_id) {
        if (mvpView != null) {
            mvpView.showLoading();
        }

        // The report result is forwarded without checking its code.
        addSubscription(apiStores.PostReportData(access_token, group_id, post_id, type_id), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null) {
                    mvpView.PostReportData(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }

    //提交回复数据
    public void getPostCommentData(String access_token, int group_id, int post_id, String content) {
        // Sends the reply text for the post in the given group and forwards the reply result
        // without checking its code.
        addSubscription(apiStores.getPostCommentData(access_token, group_id, post_id, content),
                new ApiCallback<PostCommentModel>() {
                    @Override
                    public void onSuccess(PostCommentModel model) {
                        if (mvpView != null) {
                            mvpView.getPostCommentData(model);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        if (mvpView != null) {
                            mvpView.getDataFail(msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                        }
                    }
                });
    }

    //删除帖子(1)或者置顶、取消置顶(2)
    public void delOrTop(String token, int groupid, int postid, final boolean isdel, final boolean isposttop) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        // Action 1 deletes the post and 2 pins or unpins it. Pinning and unpinning send the same
        // code; isposttop only picks which success callback runs.
        int action = 2;
        if (isdel) {
            action = 1;
        }
        // isdel and isposttop are final because the anonymous callback reads them.
        addSubscription(apiStores.PostHandelData(token, groupid, postid, action), new ApiCallback<PostHandleModel>() {
            @Override
            public void onSuccess(PostHandleModel model) {
                // On code 0, isdel takes priority: (true, true) calls delSuccessfull, (false,
                // true) calls posttopSuccessfull and (false, false) calls cancelTopSuccessfull.
                if (model.getCode() == 0) {
                    if (isdel) {
                        if (mvpView != null) {
                            mvpView.delSuccessfull();
                        }
                    } else if (isposttop) {
                        if (mvpView != null) {
                            mvpView.posttopSuccessfull();
                        }
                    } else {
                        if (mvpView != null) {
                            mvpView.cancelTopSuccessfull();
                        }
                    }
                } else {
                    if (mvpView != null) {
                        // A non-zero code shows the server's own message through getDataFail.
                        mvpView.getDataFail(model.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }
}
