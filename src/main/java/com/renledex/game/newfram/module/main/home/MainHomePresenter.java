/*
 * Wraps the post-list and game-list endpoints for the home screen and dispatches each successful
 * response to the view callback chosen by the type argument. Each call shows loading, subscribes
 * through addSubscription, and hides loading on completion. A nonzero response code or a failed
 * call is reported through getDataFail(String). Every callback first checks mvpView, so no view
 * method is called when no view is attached.
 */
package com.renledex.game.newfram.module.main.home;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.bean.HomeGameDataBean;
import com.renledex.game.newfram.model.bean.HomePost;

public class MainHomePresenter extends BasePresenter<MainHomeView> {
    public MainHomePresenter(MainHomeView view){
        attachView(view);
    }



    /**
     * Type 0 is delivered to getHomePost and type 1 to getHotHomePost. A successful response for
     * any other type reaches no callback.
     */
    public void getHomePost(final int type, int page, int page_size){

        if(mvpView!=null){
            mvpView.showLoading();
        }
        addSubscription(apiStores.getHomePostList(type,page,page_size), new ApiCallback<HomePost>() {
            @Override
            public void onSuccess(HomePost data) {
                if (mvpView!=null){
                    // Code 0 means success; any other code passes the server's message to
                    // getDataFail.
                    if (data.getCode()==0){
                        if (type==0){
                            mvpView.getHomePost(data);
                        }else if(type==1){
                            mvpView.getHotHomePost(data);
                        }
                    }else{
                        mvpView.getDataFail(data.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView!=null){
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        });
    }

    /**
     * The type selects the section: 1 goes to getNewGame, 2 to getHotGame and 3 to getJinXuanGame.
     * Other types are dropped without a callback.
     */
    public void getHomeGames(final int type, int pagesize){

        if(mvpView!=null){
            mvpView.showLoading();
        }
        addSubscription(apiStores.getHomeGameList(type,1,1,pagesize), new ApiCallback<HomeGameDataBean>() {
            @Override
            public void onSuccess(HomeGameDataBean data) {
                if (mvpView!=null){
                    if (data.getCode()==0){
                        switch (type){
                            case 1:
                                mvpView.getNewGame(data);
                                break;
                            case 2:
                                mvpView.getHotGame(data);
                                break;
                            case 3:
                                mvpView.getJinXuanGame(data);
                                break;
                        }
                    }else{
                        mvpView.getDataFail(data.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView!=null){
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView!=null){
                    mvpView.hideLoading();
                }
            }
        });
    }
}
