/*
 * Forum comment operations: listing a thread's comments and sending one. Each returns a
 * cancellable Call.
 */
package com.renledex.game7724.hezi.business.core.biz;

import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.ThreadComment;
import com.renledex.game7724.hezi.business.entity.result.ThreadCommentsResult;

import okhttp3.Call;

public interface IThreadCommentBiz {

    Call getThreadComments(RequestBody body, HttpCallBack<ThreadCommentsResult> callBack);

    /**
     * The sent comment comes back as one ThreadComment rather than a list result.
     */
    Call sendThreadComment(RequestBody body, HttpCallBack<ThreadComment> callBack);
}
