/*
 * Presenter for the login screen. Each public method sends one request through apiStores,
 * registered with addSubscription, and routes the reply to the attached LoginNewView. The requests
 * cover one-key social login, user info, username/password login and avatar upload. For one-key
 * login and user info, a reply with code 0 goes to the matching success callback, and any other
 * code goes to getDataFail with the server message. Username login and avatar upload forward the
 * model without checking its code. As a LoginCallback, the presenter also receives Twitter sign-in
 * results and passes them straight to the view.
 */
package com.renledex.game.game7724.activity;

import android.text.TextUtils;

import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.BasePresenter;
import com.renledex.game.newfram.base.rxjava.ApiCallback;
import com.renledex.game.newfram.jichen.MyTwitterAuthorClient;
import com.renledex.game.newfram.model.AuthModel;
import com.renledex.game.newfram.model.UpLoadImageModel;
import com.renledex.game.newfram.model.UserInfoModel;
import com.renledex.game.newfram.utils.MakeHash;

public class LoginNewPresenter extends BasePresenter<LoginNewView> implements MyTwitterAuthorClient.LoginCallback {
    /**
     * These are package-private instance fields, not static constants. DEVICE_ANDROID is sent as
     * the device value in both one-key login requests.
     */
    String PLATFORM_TWITTER = "twitter",
            PLATFORM_FACEBOOK = "facebook",
            PLATFORM_GOOGLE = "google",
            DEVICE_ANDROID = "android";

    public LoginNewPresenter(LoginNewView mView) {
        // BasePresenter holds the view as mvpView. The network callbacks below null-check it
        // before each use.
        attachView(mView);
    }

    @Override
    public void onSuccess(String nikename, String userid, String headurl) {
        // Forwards the Twitter result with the arguments reordered to nickname, avatar URL, user
        // id, which is the order of LoginNewView's signature.
        mvpView.login1ByTwitterSuccess(nikename, headurl, userid);
    }


    @Override
    public void onFailure() {

    }

    /**
     * One-key login on the app's own server for a social account. It sends the platform, account
     * id, nickname, device, avatar URL and a hash made fresh for each call.
     */
    public void login1KeyOnOurService(String login_platform, String nikename, String id, String headUrl) {
        final String hash = MakeHash.makeHashStr();

        Log.e(tag, headUrl + "  " + login_platform + "  " + nikename + " " + id + " " + DEVICE_ANDROID + " ");
        Log.i(tag, "login1KeyOnOurService");
        // Both a null and an empty headUrl are replaced by the default avatar URL, so this request
        // never carries a blank avatar.
        if (headUrl == null)
            headUrl = "http://cdn.example/common/avatar.png";
        else if (TextUtils.isEmpty(headUrl))
            headUrl = "http://cdn.example/common/avatar.png";

        addSubscription(apiStores.getOneKeyLoginData(login_platform, id, nikename, DEVICE_ANDROID, headUrl, hash),
                new ApiCallback<AuthModel>() {

                    @Override
                    public void onSuccess(AuthModel model) {
                        Log.d(tag, model.toString());
                        // Code 0 means the server accepted the login. Any other code counts as a
                        // failure, and its message is shown through getDataFail.
                        if (model.getCode() == 0) {
                            if (mvpView != null) {
                                mvpView.logginSuccessfullOnOurService(model);
                            }
                        } else {
                            if (mvpView != null) {
                                mvpView.getDataFail(model.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.i(tag, "fail" + msg);
                        if (mvpView != null) {
                            mvpView.getDataFail(msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.i(tag, "onCompleted");
                    }
                });
    }

    public void getUserInfo(String access_token) {
        // Fetches the profile for access_token. Code 0 delivers the model, while other codes and
        // transport errors both end in getDataFail with a message.
        addSubscription(apiStores.getUserinfoData(access_token), new ApiCallback<UserInfoModel>() {
            @Override
            public void onSuccess(UserInfoModel model) {
                if (model.getCode() == 0) {
                    if (mvpView != null) {
                        mvpView.getUserInfoSuccessfull(model);
                    }
                } else {
                    if (mvpView != null) {
                        mvpView.getDataFail(model.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.getDataFail(msg);
                }

            }

            @Override
            public void onCompleted() {

            }
        });
    }


    /**
     * Loading is shown before the request and hidden in onCompleted. The success callback hands
     * back the model together with the same username and password that were passed in, without
     * checking the model's code.
     */
    public void loginByUserPw(final String username, final String password, String device, String grant_type) {
        if (mvpView != null) {
            showLoading();
        }
        addSubscription(apiStores.loginByNamePw(username, password, device, grant_type), new ApiCallback<AuthModel>() {
            @Override
            public void onSuccess(AuthModel model) {
                if (mvpView != null) {
                    mvpView.logginSuccessfullOnOurServiceByUsername(model, username, password);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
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

    /**
     * Uploads image_content with its type and a fresh hash. Success and failure go to the
     * dedicated avatar callbacks, not to getDataFail.
     */
    public void uploadImage(int type, String image_content) {
        String hash = MakeHash.makeHashStr();
        addSubscription(apiStores.getUpLoadImage(type, image_content, hash), new ApiCallback<UpLoadImageModel>() {
            @Override
            public void onSuccess(UpLoadImageModel model) {
                if (mvpView != null) {
                    mvpView.upAvaterSuccess(model);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (mvpView != null) {
                    mvpView.upAvaterFailed(msg);
                }
            }

            @Override
            public void onCompleted() {

            }
        });
    }

    /**
     * Result handling matches login1KeyOnOurService, but the avatar slot in the request is always
     * the empty string, and nothing is logged before sending.
     */
    public void login1KeyFacebookOnOurService(String platform_facebook, String nickname, String key, String avatar) {
        final String hash = MakeHash.makeHashStr();

        addSubscription(apiStores.getOneKeyLoginData(platform_facebook, key, nickname, DEVICE_ANDROID, "", hash),
                new ApiCallback<AuthModel>() {

                    @Override
                    public void onSuccess(AuthModel model) {
                        Log.d(tag, model.toString());
                        if (model.getCode() == 0) {
                            if (mvpView != null) {
                                mvpView.logginSuccessfullOnOurService(model);
                            }
                        } else {
                            if (mvpView != null) {
                                mvpView.getDataFail(model.getMsg());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        Log.i(tag, "fail" + msg);
                        if (mvpView != null) {
                            mvpView.getDataFail(msg);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        Log.i(tag, "onCompleted");
                    }
                });

    }
}
