/*
 * Image upload for the forum, answered with an UploadImageResult and returning a cancellable Call.
 */
package com.renledex.game7724.hezi.business.core.biz;

import com.renledex.game7724.hezi.business.HttpCallBack;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.business.entity.result.UploadImageResult;

import okhttp3.Call;

public interface IUploadImageBiz {

    Call uploadImage(RequestBody body, HttpCallBack<UploadImageResult> callBack);
}
