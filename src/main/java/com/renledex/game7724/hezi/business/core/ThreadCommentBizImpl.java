/*
 * Sends comment requests for a thread, fetching the comment list or posting a reply, by setting a
 * ServerUrls endpoint on the caller's RequestBody and passing it to doRequest with a factory for
 * the result type.
 */
package com.renledex.game7724.hezi.business.core;

import android.content.Context;

import com.renledex.game7724.hezi.business.BaseBiz;
import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.ServerUrls;
import com.renledex.game7724.hezi.business.core.biz.IThreadCommentBiz;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.business.entity.result.ThreadCommentsResult;

import okhttp3.Call;

/**
 * 评论业务实现
 */

public class ThreadCommentBizImpl extends BaseBiz implements IThreadCommentBiz {
    public ThreadCommentBizImpl(Context context) {
        super(context);
    }

    @Override
    public Call getThreadComments(RequestBody body, HttpCallBack<ThreadCommentsResult> callBack) {
        // No access token is added when listing comments, while sendThreadComment adds one before
        // setting its URL.
        body.setUrl(ServerUrls.THREAD_COMMENT_LIST);
        return doRequest(body, callBack, new DoHttpStr<ThreadCommentsResult>() {
            @Override
            public ThreadCommentsResult createObj() {
                return new ThreadCommentsResult();
            }
        });
    }

    @Override
    public Call sendThreadComment(RequestBody body, HttpCallBack<ThreadComment> callBack) {
        super.addAccessToken(body);
        body.setUrl(ServerUrls.THREAD_COMMENT_SEND);


        // The callback here receives a single ThreadComment rather than a result wrapper type like
        // the list call.
        return doRequest(body, callBack, new DoHttpStr<ThreadComment>() {
            @Override
            public ThreadComment createObj() {
                return new ThreadComment();
            }
        });
    }
}
