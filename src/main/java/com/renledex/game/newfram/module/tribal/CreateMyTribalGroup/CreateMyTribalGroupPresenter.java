/*
 * Sends the tribal-group create request, the group-name check and two image uploads, and passes
 * each result to the attached CreateTribalGroupView. Every request reports success to its own view
 * method, failure text to getDataFail and completion to hideLoading, each time checking first that
 * a view is still attached. Only the name check shows the loading indicator itself; the create
 * call and both uploads only hide it when they complete.
 */
package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.CreateMyTribalGroupModel;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.UpLoadImageModel;
import com.renledex.game.newfram.utils.ImageUpUtils;

public class CreateMyTribalGroupPresenter extends BasePresenter<CreateTribalGroupView> {
    /**
     * The view is attached at construction, so mvpView is set before any request can be made.
     */
    public CreateMyTribalGroupPresenter(CreateTribalGroupView mvpView) {
        attachView(mvpView);
    }

    //创建我的部落数据
    public void getCreateMyTribalGroup(String access_token, String group_name, String group_icon, String group_bgimg, String group_intro) {
        // Only the group name is trimmed before sending; icon URL, background URL and intro go out
        // as given.
        addSubscription(apiStores.getCreateMyTribalGroup(access_token, group_name.trim(), group_icon, group_bgimg, group_intro), new ApiCallback<CreateMyTribalGroupModel>() {
            @Override
            public void onSuccess(CreateMyTribalGroupModel model) {
                if (mvpView != null) {
                    mvpView.getCreateMyTribalGroup(model);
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

    //创建我的部落名称验证
    public void getIsCreateTribalGroupName(String access_token, String group_name) {
        // Loading is shown here so that the hideLoading call in onCompleted has something to
        // close.
        if (mvpView != null) {
            mvpView.showLoading();
        }
        addSubscription(apiStores.getIsCreateTribalGroupName(access_token, group_name), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null) {
                    mvpView.getIsCreateTribalGroupName(model);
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

    //图片上传
    public void getUpLoadIconImage(String filepath) {
        // Both uploads use the same tribal upload type and differ only in which view method gets
        // the result, which is how the view tells an icon URL from a background URL.
        ImageUpUtils.upLoad(ImageUpUtils.type_tribal, filepath, new ApiCallback<UpLoadImageModel>() {
            @Override
            public void onSuccess(UpLoadImageModel model) {
                if (mvpView != null) {
                    mvpView.getUpLoadIconImage(model);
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

    public void getUpLoadBgImage(String filepath) {
        ImageUpUtils.upLoad(ImageUpUtils.type_tribal, filepath, new ApiCallback<UpLoadImageModel>() {
            @Override
            public void onSuccess(UpLoadImageModel model) {
                if (mvpView != null) {
                    mvpView.getUpLoadBgImage(model);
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
