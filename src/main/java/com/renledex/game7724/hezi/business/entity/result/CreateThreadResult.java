package com.renledex.game7724.hezi.business.entity.result;

import com.renledex.game.newfram.model.bean.PostPostData;
import com.renledex.game.newfram.model.bean.RespBaseBean;

/**
 * Answer of api/post/createpost as the forum layer parses it;
 * the same shape as RespBaseBean.
 */
public class CreateThreadResult extends RespBaseBean<PostPostData> {
    /**
     * Code 0 with result 1 means the post was created.
     */
    public boolean isSeccuss() {
        return getCode() == 0 && getData() != null && getData().getResult() == 1;
    }

    public String getPostId() {
        return getData() == null ? null : getData().getPost_id();
    }
}
