/*
 * Builds a multipart feedback request from the text fields, the phone model and any image files,
 * sends it through apiStores, and hands the answer to the view that was attached in the
 * constructor. Each callback skips the view when it is null.
 */
package com.renledex.game.newfram.module.main.user;

import android.os.Build;

import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.BaseModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class CustomerFeedbackPresenter extends BasePresenter<CustomerFeedbackView> {

    public CustomerFeedbackPresenter(CustomerFeedbackView mvpView) {
        attachView(mvpView);
    }

    /**
     * 提交客服反馈: content, contact and the phone model as text parts, each image file as an
     * "uploadimages" part. files may be null when no image was picked.
     */
    public void customerFeedback(String content, String contact, List<File> files) {
        // The same plain-text type serves the content, contact and phone model parts.
        MediaType text = MediaType.parse("text/plain");
        List<MultipartBody.Part> images = new ArrayList<>();
        if (files != null) {
            for (File file : files) {
                // Each file becomes its own part under the same field name, keeping its file name
                // and marked as JPEG whatever its real format. An empty or null list sends no
                // image parts.
                images.add(MultipartBody.Part.createFormData("uploadimages", file.getName(),
                        RequestBody.create(MediaType.parse("image/jpeg"), file)));
            }
        }
        // A null Build.MODEL is sent as an empty string, so the model part always has a body. The
        // arguments go in the order customerFeedback declares them: content, contact, images,
        // model.
        addSubscription(apiStores.customerFeedback(RequestBody.create(text, content), RequestBody.create(text, contact),
                images, RequestBody.create(text, Build.MODEL == null ? "" : Build.MODEL)), new ApiCallback<BaseModel>() {

            @Override
            public void onSuccess(BaseModel model) {
                if (mvpView != null) {
                    mvpView.customerFeedback(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    // Only the message reaches the view; the failure code is dropped.
                    mvpView.getDataFail(msg);
                }
            }

            @Override
            public void onCompleted() {
                if (mvpView != null) {
                    mvpView.hideLoading();
                }
            }
        });
    }
}
