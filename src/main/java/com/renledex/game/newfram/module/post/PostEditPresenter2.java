/*
 * Serves the same PostEditView as PostEditPresenter, with the same batch upload, plus a post
 * submission that sends the content unchanged and two ways to upload a single image. postimage
 * goes through addSubscription and hides loading in onCompleted. postimage1 calls
 * HttpUtils.postImage with an OkHttp Callback, and moves each result to the main thread through a
 * Handler. Both single uploads report success through upImageSucc along with the picturePath given
 * by the caller, which is never sent. getTimeString stamps the start and end of each single upload
 * on standard output.
 */
package com.renledex.game.newfram.module.post;

import android.os.Handler;
import android.os.Looper;

import com.renledex.game.R;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.utils.GsonUtils;
import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.model.UpImageListModel;
import com.renledex.game.newfram.model.UpLoadImageModel;
import com.renledex.game.newfram.model.bean.PostPostData;
import com.renledex.game.newfram.model.bean.RespBaseBean;
import com.renledex.game.newfram.utils.HttpUtils;
import com.renledex.game.newfram.utils.ImageUpUtils;
import com.renledex.game.newfram.utils.MakeHash;

import hugo.weaving.DebugLog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class PostEditPresenter2 extends BasePresenter<PostEditView> {

    public PostEditPresenter2(PostEditView mvpView2) {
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
     * Unlike PostEditPresenter, no newline or image path conversion happens here, so the content
     * must already be in its final form.
     */
    public void postPost(String token, int groupId, String title, String content){
        if (mvpView != null)
            mvpView.showLoading();

        addSubscription(apiStores.postPost(token, groupId, title, content), new ApiCallback<RespBaseBean<PostPostData>>() {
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

    /**
     * Builds a new formatter on each call rather than sharing one, since SimpleDateFormat is not
     * thread-safe; SSSS pads milliseconds to four digits, so 7 ms prints as 0007.
     */
    public static String getTimeString(){
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss:SSSS");
        Calendar calendar = Calendar.getInstance();
        return df.format(calendar.getTime());
    }

    /**
     * 上传图片
     */
    @DebugLog
    public void postimage(final String picturePath, String content) {
        // picturePath is not sent with the request; it is only handed back to upImageSucc so the
        // view can match the answer to its local file.
        if (mvpView != null)
            mvpView.showLoading();
        System.out.println("开始"+ getTimeString());
        // Sends content with type 2 and a fresh hash from MakeHash.
        addSubscription(apiStores.getUpLoadImage(2, content, MakeHash.makeHashStr()),
                new ApiCallback<UpLoadImageModel>() {
                    @Override
                    public void onSuccess(UpLoadImageModel model) {
                        if (model.getCode() == 0) {
                            if (mvpView != null)
                                mvpView.upImageSucc(model, picturePath);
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
                        // Printed after hideLoading, so the gap from the start line covers the
                        // whole request, including failures.
                        System.out.println("结束"+ getTimeString());
                    }
                });
    }

    /**
     * 上传图片
     */
    @DebugLog
    public void postimage1(final String picturePath, String contenData) {
        // This path has no onCompleted step, so each outcome below hides loading itself.
        if (mvpView != null)
            mvpView.showLoading();
        System.out.println("开始"+ getTimeString());
        // OkHttp delivers Callback results on its own background thread, so the view is reached
        // through the main looper.
        final Handler main = new Handler(Looper.getMainLooper());
        // Uses the same type value 2 as postimage, but the request goes through HttpUtils instead
        // of apiStores.
        HttpUtils.postImage(contenData, 2, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (mvpView != null) {
                            mvpView.hideLoading();
                            mvpView.getDataFail(Game7724Application.context.getString(R.string.network_problem_please_try_again_later));
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // An HTTP error page is no upload answer: it fails as the network does.
                if (!response.isSuccessful()) {
                    // The body is not read on this branch, so the response is closed here to
                    // release its connection.
                    response.close();
                    // Reuses onFailure, so the view shows the same network-problem text; the HTTP
                    // code in the exception never reaches the user.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                // The body is read and parsed on OkHttp's thread before posting, so only the
                // finished model crosses to the main thread.
                final UpLoadImageModel upLoadImageModel = GsonUtils.fromJson(response.body().string(),UpLoadImageModel.class);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        // The view is checked when the Runnable runs, not when the response came
                        // in, because it may detach in between; if it has, loading is not hidden.
                        if (mvpView == null)
                            return;
                        mvpView.hideLoading();
                        if(upLoadImageModel.getCode() == 0){
                            mvpView.upImageSucc(upLoadImageModel,picturePath);
                        } else {
                            mvpView.getDataFail(upLoadImageModel.getMsg());
                        }
                    }
                });
            }
        });
    }
}
