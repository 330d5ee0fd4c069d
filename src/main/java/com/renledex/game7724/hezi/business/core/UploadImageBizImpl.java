/*
 * Uploads an image by pointing the caller's RequestBody at the upload endpoint, adding a hash
 * param and passing it to doRequest, which delivers an UploadImageResult to the callback.
 */
package com.renledex.game7724.hezi.business.core;

import android.content.Context;

import com.renledex.game7724.hezi.business.BaseBiz;
import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.ServerUrls;
import com.renledex.game7724.hezi.business.core.biz.IUploadImageBiz;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.UploadImageResult;

import okhttp3.Call;

public class UploadImageBizImpl extends BaseBiz implements IUploadImageBiz {

    public UploadImageBizImpl(Context context) {
        super(context);
    }

    @Override
    public Call uploadImage(RequestBody body, HttpCallBack<UploadImageResult> callBack) {
        body.setUrl(ServerUrls.UPLOAD_IMAGE);
        // The hash is taken from mHash.makeHash() at call time and replaces any hash the caller
        // set; no access token is added here.
        body.addParam("hash", mHash.makeHash());

        return doRequest(body, callBack, new DoHttpStr<UploadImageResult>() {
            @Override
            public UploadImageResult createObj() {
                return new UploadImageResult();
            }
        });
    }
}
