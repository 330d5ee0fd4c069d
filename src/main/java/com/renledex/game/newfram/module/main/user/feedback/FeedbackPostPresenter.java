/*
 * Sends a feedback message for the attached view, first uploading any attached bitmaps and then
 * posting the text with the returned image URLs appended as [img] tags. postFeedbackData starts
 * the loading state and picks the path, postContent decides from the upload result whether to
 * post, and post makes the request and reports the outcome. Every ending branch (upload failure, a
 * non-zero code or a request failure) reports through getDataFail and ends the loading state,
 * while a successful post reaches postFeedSuccessfull.
 */
package com.renledex.game.newfram.module.main.user.feedback;

import android.graphics.Bitmap;

import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.UpImageListModel;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.model.bean.RespBaseBean;
import com.renledex.game.newfram.utils.ImageUpUtils;

import java.util.List;

public class FeedbackPostPresenter extends BasePresenter<FeedbackpostView> {
    public FeedbackPostPresenter(FeedbackpostView view) {
        attachView(view);
    }

    /**
     * A null or empty image list skips the upload and posts the text as is. Otherwise the post is
     * sent only from the upload success callback, so the two requests run one after the other.
     */
    public void postFeedbackData(final String accesstoken, final String content, List<Bitmap> imgs) {
        if (mvpView != null) {
            mvpView.showLoading();
        }
        //有图片
        if (imgs != null && imgs.size() != 0) {
            ImageUpUtils.upLoadByBitmapList(imgs, new ApiCallback<UpImageListModel>() {
                @Override
                public void onSuccess(UpImageListModel model) {
                    postContent(accesstoken, content, model);
                }

                @Override
                public void onFailure(int code, String msg) {
                    if (mvpView != null) {
                        mvpView.getDataFail(msg);
                        mvpView.hideLoading();
                    }
                }

                @Override
                public void onCompleted() {

                }
            });
        } else {
            postContent(accesstoken, content, null);
        }

    }

    private void postContent(String accesstoken, String content, UpImageListModel model) {
        // A null model comes only from the no-image branch above. A model with code 0 means the
        // upload succeeded, and any other code stops here without posting.
        if (model == null) {
            //无图片
            post(accesstoken, content);
        } else if (model.getCode() == 0) {
            //有图片，并且上传成功
            List<String> imgurl = model.getData().getImgurl();
            post(accesstoken, content + getImgstr(imgurl));
        } else {
            //有图片，但上传失败
            if (mvpView != null) {
                mvpView.getDataFail(model.getMsg());
                mvpView.hideLoading();
            }
        }
    }

    private void post(String accesstoken, String contetn) {
        Log.e("post", "调用方法");
        addSubscription(apiStores.postFeedback(accesstoken, contetn), new ApiCallback<RespBaseBean<PostFeedbackData>>() {
            @Override
            public void onSuccess(RespBaseBean<PostFeedbackData> model) {
                if (model.getCode() == 0) {
                    Log.e("succ", model.getMsg());
                    if (mvpView != null) {
                        mvpView.postFeedSuccessfull(model.getData());
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.getDataFail(model.getMsg());
                    }
                }
                // Loading is ended after both the success code and the error code of a response.
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                    mvpView.hideLoading();
                }
                Log.e("post", msg);
            }

            @Override
            public void onCompleted() {
                Log.e("post", "onCompleted");
            }
        });
    }

    /**
     * Wraps each URL in order, e.g. [a, b] gives "[img]a[/img][img]b[/img]". An empty list gives
     * an empty string, so the content is posted unchanged.
     */
    private String getImgstr(List<String> strings) {
        String re = "";
        for (int i = 0; i < strings.size(); i++) {
            re = re + "[img]" + strings.get(i) + "[/img]";
        }
        return re;
    }
}
