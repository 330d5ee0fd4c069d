/*
 * Runs the post editor's network work for a PostEditView: uploading a batch of local images and
 * submitting a post. Both methods show loading at the start and hide it in onCompleted. A response
 * code of 0 goes to the view's success callback, while any other code, and any transport failure,
 * goes to getDataFail. Every view call is checked for null because the view may be detached before
 * the answer arrives.
 */
package com.renledex.game.newfram.module.post;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.UpImageListModel;
import com.renledex.game.newfram.model.bean.PostPostData;
import com.renledex.game.newfram.model.bean.RespBaseBean;
import com.renledex.game.newfram.utils.ImageUpUtils;

import java.util.List;

public class PostEditPresenter extends BasePresenter<PostEditView> {

    public PostEditPresenter(PostEditView mvpView2) {
        attachView(mvpView2);
    }

    public void loadImgs(List<String> uristr) {
        if (mvpView != null)
            mvpView.showLoading();

        ImageUpUtils.upLoadList(uristr, new ApiCallback<UpImageListModel>() {
            @Override
            public void onSuccess(UpImageListModel model) {
                if (model.getCode() == 0) {
                    if (mvpView != null)
                        mvpView.uploadImageSuccess(model.getData());
                } else {
                    if (mvpView != null)
                        mvpView.getDataFail(model.getMsg());
                }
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
     * data is the result of a batch upload, and imgs are the local paths that were uploaded,
     * listed in the same order as the returned URLs.
     */
    public void postPost(String token,int groupId, String title, String content, List<String> imgs, UpImageListModel.DataBean data){
        if (mvpView != null)
            mvpView.showLoading();

        // The regex \n matches newline characters, so a line break in the typed text is sent as an
        // HTML break, for example "a\nb" becomes "a<br/>b".
        String s = content.replaceAll("\\n", "<br/>");
        // Swap local image paths in the content for the uploaded image URLs
        if(data != null && imgs != null && data.getImgurl().size() >= imgs.size()) {
            // Paths and URLs are paired by index, so the i-th local path becomes the i-th uploaded
            // URL; if there are fewer URLs than paths, nothing is swapped and the local paths are
            // sent as typed.
            for(int i = 0;i< imgs.size();i++) {
                // String.replace is literal, not a regex, and replaces every occurrence, so a path
                // that appears twice in the content is swapped in both places.
                s = s.replace(imgs.get(i), data.getImgurl().get(i));
            }
        }
        addSubscription(apiStores.postPost(token, groupId, title, s), new ApiCallback<RespBaseBean<PostPostData>>() {
            @Override
            public void onSuccess(RespBaseBean<PostPostData> model) {
                if (model.getCode() == 0) {
                    if (mvpView != null)
                        mvpView.postSuccess(model.getData());
                } else {
                    if (mvpView != null)
                        mvpView.getDataFail(model.getMsg());
                }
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
