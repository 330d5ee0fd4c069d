/*
 * Forum thread operations. Each takes a prepared RequestBody and a callback typed by its result,
 * and returns the OkHttp Call so the caller can cancel it.
 */
package com.renledex.game7724.hezi.business.core.biz;

import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.business.entity.result.NormalResult;
import com.renledex.game7724.hezi.business.entity.result.PraiseThreadResult;
import com.renledex.game7724.hezi.business.entity.result.ReportTypeResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadDetailResult;
import com.renledex.game7724.hezi.business.entity.result.TopThreadResult;

import okhttp3.Call;

public interface IThreadBiz {

    Call createThread(RequestBody body, HttpCallBack<CreateThreadResult> callBack);

    Call getThreadDetail(RequestBody body, HttpCallBack<ThreadDetailResult> callBack);

    Call praiseThread(RequestBody body, HttpCallBack<PraiseThreadResult> callBack);

    /**
     * Deleting and reporting answer with the generic NormalResult.
     */
    Call delThread(RequestBody body, HttpCallBack<NormalResult> callBack);

    /**
     * Pinning and unpinning share the TopThreadResult answer type.
     */
    Call topThread(RequestBody body, HttpCallBack<TopThreadResult> callBack);

    Call unTopThread(RequestBody body, HttpCallBack<TopThreadResult> callBack);

    /**
     * Fetches the report categories as a ReportTypeResult.
     */
    Call getReportTypes(RequestBody body, HttpCallBack<ReportTypeResult> callBack);

    Call reportThread(RequestBody body, HttpCallBack<NormalResult> callBack);
}
