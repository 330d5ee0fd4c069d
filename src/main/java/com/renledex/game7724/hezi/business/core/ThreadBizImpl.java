/*
 * Sends forum thread requests: create, detail, praise, delete, pin, unpin, report types and
 * report. Each method fills the caller's RequestBody in place, in most cases adding the access
 * token first. It then sets the endpoint from ServerUrls, passes the body to doRequest with a
 * DoHttpStr whose createObj supplies a result object of the type the callback expects, and returns
 * the okhttp Call. Delete, pin and unpin share one endpoint, because THREAD_TOP is the same string
 * as THREAD_DEL, and they differ only in the type param they write.
 */
package com.renledex.game7724.hezi.business.core;

import android.content.Context;

import com.renledex.game7724.hezi.business.BaseBiz;
import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.ServerUrls;
import com.renledex.game7724.hezi.business.core.biz.IThreadBiz;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.CreateThreadResult;
import com.renledex.game7724.hezi.business.entity.result.NormalResult;
import com.renledex.game7724.hezi.business.entity.result.PraiseThreadResult;
import com.renledex.game7724.hezi.business.entity.result.ReportTypeResult;
import com.renledex.game7724.hezi.business.entity.result.ThreadDetailResult;
import com.renledex.game7724.hezi.business.entity.result.TopThreadResult;

import okhttp3.Call;

public class ThreadBizImpl extends BaseBiz implements IThreadBiz {

    public ThreadBizImpl(Context context) {
        super(context);
    }

    @Override
    public Call createThread(RequestBody body, HttpCallBack<CreateThreadResult> callBack) {
        // The token and URL are written into the caller's body rather than a copy, so reusing the
        // body carries both into any later request.
        super.addAccessToken(body);
        body.setUrl(ServerUrls.THREAD_CREATE);
        // createObj returns a new CreateThreadResult each time it is called; every method below
        // repeats this pattern with only the result type changed.
        return doRequest(body, callBack, new DoHttpStr<CreateThreadResult>() {
            @Override
            public CreateThreadResult createObj() {
                return new CreateThreadResult();
            }
        });
    }

    @Override
    public Call getThreadDetail(RequestBody body, HttpCallBack<ThreadDetailResult> callBack) {
        super.addAccessToken(body);
        body.setUrl(ServerUrls.THREAD_DETAIL);
        return doRequest(body, callBack, new DoHttpStr<ThreadDetailResult>() {
            @Override
            public ThreadDetailResult createObj() {
                return new ThreadDetailResult();
            }
        });
    }

    @Override
    public Call praiseThread(RequestBody body, HttpCallBack<PraiseThreadResult> callBack) {
        super.addAccessToken(body);
        body.setUrl(ServerUrls.THREAD_PRAISE);
        return doRequest(body, callBack, new DoHttpStr<PraiseThreadResult>() {
            @Override
            public PraiseThreadResult createObj() {
                return new PraiseThreadResult();
            }
        });
    }

    @Override
    public Call delThread(RequestBody body, HttpCallBack<NormalResult> callBack) {
        super.addAccessToken(body);
        // Because THREAD_DEL and THREAD_TOP are one URL, type 1 is what separates this request
        // from topThread, and addParam replaces any type the caller already put in body.
        body.setUrl(ServerUrls.THREAD_DEL);
        // 覆盖置顶方法的type字段
        body.addParam("type", 1);

        return doRequest(body, callBack, new DoHttpStr<NormalResult>() {
            @Override
            public NormalResult createObj() {
                return new NormalResult();
            }
        });
    }

    /**
     * 置顶
     */
    @Override
    public Call topThread(RequestBody body, HttpCallBack<TopThreadResult> callBack) {
        super.addAccessToken(body);
        // Same URL as delThread, so writing type 2 here, replacing any caller value, is what
        // separates a pin request from a delete.
        body.setUrl(ServerUrls.THREAD_TOP);
        // 覆盖置顶方法的type字段
        body.addParam("type", 2);

        return doRequest(body, callBack, new DoHttpStr<TopThreadResult>() {
            @Override
            public TopThreadResult createObj() {
                return new TopThreadResult();
            }
        });
    }

    @Override
    public Call unTopThread(RequestBody body, HttpCallBack<TopThreadResult> callBack) {
        super.addAccessToken(body);
        // Built exactly like topThread, with the same URL, type 2 and result type, so this request
        // differs from a pin only in the other params the caller placed in body.
        body.setUrl(ServerUrls.THREAD_TOP);
        // 覆盖置顶方法的type字段
        body.addParam("type", 2);

        return doRequest(body, callBack, new DoHttpStr<TopThreadResult>() {
            @Override
            public TopThreadResult createObj() {
                return new TopThreadResult();
            }
        });
    }

    @Override
    public Call getReportTypes(RequestBody body, HttpCallBack<ReportTypeResult> callBack) {
        // Unlike the other methods here, no access token is added, so the request carries only
        // what the caller put in body.
        body.setUrl(ServerUrls.THREAD_GET_REPORT_TYPES);
        return doRequest(body, callBack, new DoHttpStr<ReportTypeResult>() {
            @Override
            public ReportTypeResult createObj() {
                return new ReportTypeResult();
            }
        });
    }

    @Override
    public Call reportThread(RequestBody body, HttpCallBack<NormalResult> callBack) {
        super.addAccessToken(body);
        body.setUrl(ServerUrls.THREAD_REPORT);

        return doRequest(body, callBack, new DoHttpStr<NormalResult>() {
            @Override
            public NormalResult createObj() {
                return new NormalResult();
            }
        });
    }
}
