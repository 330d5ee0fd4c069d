/*
 * Sends the tribe edit request and the two image uploads, and hands each outcome to the attached
 * EditTribalGroupView. Each method starts an asynchronous call whose callback sends success to a
 * view method specific to that request, failure to getDataFail with the message, and completion to
 * hideLoading. Every callback checks mvpView for null first, so a result that arrives while no
 * view is attached is dropped.
 */
package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.UpLoadImageModel;
import com.renledex.game.newfram.utils.ImageUpUtils;

public class EditMyTribalGroupPresenter extends BasePresenter<EditTribalGroupView> {

    /**
     * The view is attached at construction, so callbacks can reach it through mvpView from the
     * first request on.
     */
    public EditMyTribalGroupPresenter(EditTribalGroupView view) {
        attachView(view);
    }

    /**
     * 编辑部落
     *
     * @param access_token 部落成员的Token
     * @param group_name   部落名称
     * @param group_icon   部落图标
     * @param group_bgimg  部落大背景图片
     * @param group_intro  部落简介
     */
    public void getEditMyTribalGroup(String access_token, int group_id, String group_name, String group_icon, String group_bgimg, String group_intro) {
        // group_id is the only numeric argument; the name, icon, background and intro go as
        // strings, in the order the API method takes them.
        addSubscription(apiStores.getEditMyTribalGroup(access_token, group_id, group_name, group_icon, group_bgimg, group_intro), new ApiCallback<EnterGroupModel>() {
            @Override
            public void onSuccess(EnterGroupModel model) {
                if (mvpView != null)
                    mvpView.getEditMyTribalGroup(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                // Loading is hidden here in onCompleted, not in onSuccess or onFailure.
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });
    }

    /**
     * 上传部落图标图片
     *
     * @param imagepath 部落图片路径
     */
    public void getUpLoadIconImage(String imagepath) {

        // Uploads under ImageUpUtils.type_tribal. The only difference from getUpLoadBgImage is the
        // view method that receives the result, so the view tells icon from background by which
        // callback fires.
        ImageUpUtils.upLoad(ImageUpUtils.type_tribal, imagepath, new ApiCallback<UpLoadImageModel>() {
            @Override
            public void onSuccess(UpLoadImageModel model) {
                if (mvpView != null)
                    mvpView.getUpLoadIconImage(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });

    }

    /**
     * 上传部落大背景图片
     *
     * @param imagepath 部落图片路径
     */
    public void getUpLoadBgImage(String imagepath) {

        ImageUpUtils.upLoad(ImageUpUtils.type_tribal, imagepath, new ApiCallback<UpLoadImageModel>() {
            @Override
            public void onSuccess(UpLoadImageModel model) {
                if (mvpView != null)
                    mvpView.getUpLoadBgImage(model);
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null)
                    mvpView.getDataFail(msg);
            }

            @Override
            public void onCompleted() {
                if (mvpView != null)
                    mvpView.hideLoading();
            }
        });

    }

}
