/*
 * Fetches game detail, download counts, collect status and collect actions through apiStores and
 * forwards each result to the GameDetailView given to the constructor. Each public method wraps
 * one request in addSubscription with its own ApiCallback, and every access to mvpView is guarded
 * so a null view is skipped. The three detail and count requests pass the model through unchanged
 * and hide loading in onCompleted. The two collect requests check the response code themselves and
 * hide loading in onSuccess.
 */
package com.renledex.game.newfram.module.download.newgame;

import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.GetGameDownLaodCountModel;
import com.renledex.game.newfram.model.MobileGameDetailModel;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.model.bean.RespBaseBean;

public class GameDetailPresenter extends BasePresenter<GameDetailView> {


    /**
     * Passes the view to attachView before any request can be issued; the callbacks below read it
     * back as mvpView.
     */
    public GameDetailPresenter(GameDetailView mvpView) {
        attachView(mvpView);
    }

    /**
     * Argument order here is platform then game_id, the reverse of the two download-count methods.
     * The detail model goes to the view as received, and a failure passes on only the message,
     * dropping the code.
     */
    public void getGameDetail(int platform, int game_id) {
        addSubscription(apiStores.getGameDetail(platform, game_id), new ApiCallback<MobileGameDetailModel>() {
            @Override
            public void onSuccess(MobileGameDetailModel model) {
                if (mvpView != null) {
                    mvpView.getGameDetail(model);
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

    /**
     * Reads the count without a token. getGameDownLoadCountClick sends the same ids plus a token
     * and reports to its own view method, so the view can tell a plain read from one tied to a
     * click.
     */
    public void getGameDownLoadCount(int game_id, int platform) {
        addSubscription(apiStores.getGameDownLoadCount(game_id, platform), new ApiCallback<GetGameDownLaodCountModel>() {
            @Override
            public void onSuccess(GetGameDownLaodCountModel model) {
                if (mvpView != null) {
                    mvpView.getGameDownLoadCount(model);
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

    public void getGameDownLoadCountClick(int game_id, int platform, String token) {
        addSubscription(apiStores.getGameDownLoadCountClick(game_id, platform, token), new ApiCallback<GetGameDownLaodCountModel>() {
            @Override
            public void onSuccess(GetGameDownLaodCountModel model) {
                if (mvpView != null) {
                    mvpView.getGameDownLoadCountClick(model);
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

    /**
     * Sends a collect request for objId of the given type. Even a delivered response goes through
     * the code check below before the view hears of it.
     */
    public void addCellect(String access_token, String type, String objId) {
        addSubscription(apiStores.addCellect(access_token, type, objId), new ApiCallback<RespBaseBean<PostFeedbackData>>() {
            @Override
            public void onSuccess(RespBaseBean<PostFeedbackData> model) {
                // Only code 0 counts as success. For example, a response with code 1 and message M
                // reaches the view as getDataFail(M), not as cellectSuccess.
                if (model.getCode() == 0) {
                    Log.e("succ", model.getMsg());
                    if (mvpView != null) {
                        mvpView.cellectSuccess(model.getData());
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.getDataFail(model.getMsg());
                    }
                }
                // Runs after either branch, so loading is hidden here in onSuccess; this
                // callback's onCompleted only logs.
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                    Log.e("post", msg);
                }
            }

            @Override
            public void onCompleted() {
                Log.e("post", "onCompleted");

            }
        });
    }

    /**
     * Follows the same code-0 rule as addCellect, but queries the collect state for objId without
     * a type and reports through getCellectStatusSuccess.
     */
    public void getCellectStatus(String access_token, String objId) {
        addSubscription(apiStores.getCellectStatus(access_token, objId), new ApiCallback<RespBaseBean<PostFeedbackData>>() {
            @Override
            public void onSuccess(RespBaseBean<PostFeedbackData> model) {
                if (model.getCode() == 0) {
                    Log.e("succ", model.getMsg());
                    if (mvpView != null) {
                        mvpView.getCellectStatusSuccess(model.getData());
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.getDataFail(model.getMsg());
                    }
                }
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                    Log.e("post", msg);
                }
            }

            @Override
            public void onCompleted() {
                Log.e("post", "onCompleted");

            }
        });
    }
}
