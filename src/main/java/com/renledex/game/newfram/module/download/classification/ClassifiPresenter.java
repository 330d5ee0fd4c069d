/*
 * Fetches pages of category games and sends collect requests through apiStores, passing results to
 * the attached classifiView. Every callback checks mvpView for null first, so results that arrive
 * while no view is attached are dropped. loadData hides the spinner in onCompleted, while
 * addCellect hides it in onSuccess.
 */
package com.renledex.game.newfram.module.download.classification;

import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.ClassifiMobileGameModel;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.model.bean.RespBaseBean;

public class ClassifiPresenter extends BasePresenter<classifiView> {

    public ClassifiPresenter(classifiView mclassifiView) {
        attachView(mclassifiView);
    }

    public void loadData(int type, int platform, int page, int page_size) {
        // Passes type, platform, page and page_size to the API in the same order they are
        // received.
        addSubscription(apiStores.getClassifiGameData(type, platform, page, page_size), new ApiCallback<ClassifiMobileGameModel>() {
            @Override
            public void onSuccess(ClassifiMobileGameModel model) {
                if (mvpView!=null)
                    mvpView.getDataSuccess(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView!=null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView!=null)
                    mvpView.hideLoading();
            }
        });
    }


    public void addCellect(String access_token, String type, String id){
        addSubscription(apiStores.addCellect(access_token,type,id), new ApiCallback<RespBaseBean<PostFeedbackData>>() {
            @Override
            public void onSuccess(RespBaseBean<PostFeedbackData> model) {
                // Code 0 delivers the data through cellectSuccess. Any other code sends the
                // message to getDataFail(String), which in the activity shows the no-results view
                // and a toast.
                if (model.getCode() == 0){
                    Log.e("succ",model.getMsg());
                    if (mvpView!=null)
                        mvpView.cellectSuccess(model.getData());
                }else{
                    if (mvpView!=null)
                        mvpView.getDataFail(model.getMsg());
                }
                if (mvpView!=null)
                    mvpView.hideLoading();
            }

            @Override
            public void onFailure(int code, String msg) {
                // This failure path does not call hideLoading.
                if (mvpView!=null)
                    mvpView.getDataFail(msg);
                Log.e("post",msg);
            }

            @Override
            public void onCompleted() {
                Log.e("post","onCompleted");
            }
        });
    }
}
