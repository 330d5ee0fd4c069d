/*
 * Callbacks that a post-edit screen implements for both presenters: the batch upload result, the
 * created post, and a single upload result paired with its local path; showLoading, hideLoading
 * and getDataFail come from IBaseView.
 */
package com.renledex.game.newfram.module.post;

import com.renledex.game.newfram.base.IBaseView;
import com.renledex.game.newfram.model.UpImageListModel;
import com.renledex.game.newfram.model.UpLoadImageModel;
import com.renledex.game.newfram.model.bean.PostPostData;

public interface PostEditView extends IBaseView {
    void uploadImageSuccess(UpImageListModel.DataBean data);

    void postSuccess(PostPostData data);

    /**
     * picturePath is the value the caller passed to postimage or postimage1, returned unchanged.
     */
    void upImageSucc(UpLoadImageModel upLoadImageModel, String picturePath);
}
