/*
 * Runs the sign-in screen, offering username and password login, one-key login through Facebook,
 * Google, Twitter and LINE, and buttons that open RegisterNewActivity and FindPswActivity. Each
 * login path ends in a presenter call, either loginByUserPw or login1KeyOnOurService, and the
 * presenter reports back through the LoginNewView callbacks built in createPresenter. A server
 * login that succeeds goes to loginSuccessreRolve, which stores the tokens and requests the
 * profile. getUserInfoSuccessfull then builds the user, sets RESULT_LOGIN and closes the screen.
 * SDK results arrive in onActivityResult, which passes each one to every resolve method, and the
 * Facebook path carries its profile between callbacks in activity fields.
 */
package com.renledex.game.game7724.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.Profile;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.firebase.auth.FirebaseAuth;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.model.IUser;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.game7724.utils.DeviceUtils;
import com.renledex.game.game7724.utils.GsonUtils;
import com.renledex.game.game7724.utils.MD5Util;
import com.renledex.game.game7724.utils.SharePreUtils;
import com.renledex.game.game7724.utils.UserController;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.base.retrofit.AppClient;
import com.renledex.game.newfram.jichen.MyTwitterAuthorClient;
import com.renledex.game.newfram.model.AuthModel;
import com.renledex.game.newfram.model.UpLoadImageModel;
import com.renledex.game.newfram.model.UserInfoModel;
import com.renledex.game.newfram.model.bean.FacebookInfo;
import com.renledex.game.newfram.utils.FileTypeUtils;
import com.renledex.game.newfram.utils.GetInternetPicture;
import com.renledex.game.newfram.utils.SharedPreferencesUtils;
import com.renledex.game.newfram.utils.StringUtils;
import com.renledex.game7724.hezi.common.SharedPre;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;

import org.json.JSONObject;
import org.kymjs.kjframe.http.HttpParams;

import retrofit2.Call;

/**
 * Acts as the click listener for the login, register, back, recovery and social buttons, and
 * dispatches on view id in onClick.
 */
public class LoginNewActivity extends MvpActivity<LoginNewPresenter> implements View.OnClickListener {
    /**
     * Result code set on every exit: the back button, the back key and a successful profile load.
     * A caller therefore gets the same code whether or not a login happened.
     */
    public static final int RESULT_LOGIN = 0x22b;
    /**
     * The request codes are kept distinct so onActivityResult can tell the register screen, Google
     * and LINE results apart. Any result that is not a register result also goes to the Facebook
     * callback manager.
     */
    private final int RegistActivityCode = 1219;
    String KeyHash;
    private LinearLayout registerButton;
    int GOOGLE_REQUEST_CODE = 0x79;  // The request code
    int LINE_REQUEST_CODE = 0x78;
    private EditText usernameEditText;
    private CheckBox save_username;
    private EditText passwordEditText;
    private TextView findpsw_text;

    private FrameLayout twitterButtonl;
    private LinearLayout mFbLoginBtn;
    private ImageView loginLineBt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // init wires the views and builds the Google, Twitter and Facebook clients, so it has to
        // run here, before any click or activity result can arrive.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        init();
    }


    /**
     * Creates the callback manager that resolveFacebookResult forwards activity results to, and
     * registers the login outcome handler. A success continues in getLoginInfo, which fetches the
     * profile with the returned token. Cancel and error only show a toast.
     */
    private void facebookInit() {
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult loginResult) {
                        AccessToken accessToken = loginResult.getAccessToken();
                        getLoginInfo(accessToken);
                    }

                    @Override
                    public void onCancel() {
                        Toast.makeText(LoginNewActivity.this, getString(R.string.facebook_account_oauth_Cancel), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Toast.makeText(LoginNewActivity.this, getString(R.string.facebook_account_oauth_Error), Toast.LENGTH_SHORT).show();

                        Log.e(TAG, "e: " + e);
                    }
                }
        );
    }


    /**
     * The custom layout and the SDK SignInButton both lead to the same onClick case.
     * enableAutoManage ties the API client's connect and disconnect to this activity's lifecycle.
     * A connection failure shows a toast only when it carries a non-empty message.
     */
    private void googleInit() {
        LinearLayout googlebt = (LinearLayout) findViewById(R.id.login_google_bt);
        googlebt.setOnClickListener(this);

        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN).requestEmail().build();
        SignInButton signInButton = (SignInButton) findViewById(R.id.login_google);
        signInButton.setSize(SignInButton.SIZE_WIDE);
        signInButton.setOnClickListener(this);

        mGoogleApiClient = new GoogleApiClient.Builder(this).enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
            @Override
            public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {

                if (!TextUtils.isEmpty(connectionResult.getErrorMessage()))
                    toastShow(connectionResult.getErrorMessage());
            }
        }).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    @Override
    protected LoginNewPresenter createPresenter() {
        // The anonymous view below is the presenter's only way back into the activity. It toggles
        // the loading dialog, sends server login results to loginSuccessreRolve and finishes the
        // screen once the profile arrives.
        return new LoginNewPresenter(new LoginNewView() {
            @Override
            public void login1ByTwitterSuccess(String nikename, String headurl, String userId) {
                if (!headurl.equals("")) {
                }
            }

            @Override
            public void login1ByFaceBookSuccess() {

            }

            @Override
            public void logginSuccessfullOnOurService(AuthModel authModel) {
                loginSuccessreRolve(authModel);
                dismissLoadingDialog();
            }

            @Override
            public void getUserInfoSuccessfull(UserInfoModel model) {
                // Last step of every successful login: the profile returned by the server becomes
                // the current user before the screen closes with RESULT_LOGIN.
                IUser user = model.getData();
                UserInfo.makeFinalUser(user);
                setResult(RESULT_LOGIN);
                LoginNewActivity.this.finish();
            }

            @Override
            public void logginSuccessfullOnOurServiceByUsername(AuthModel model, String username, String password) {
                // The checkbox decides whether the typed name is kept under user_settings.
                // Unchecking overwrites the stored name with an empty string rather than leaving
                // the old one.
                if (save_username.isChecked()) {
                    SharePreUtils.setStringPreference(LoginNewActivity.this, "user_settings", "username", username);
                } else {
                    SharePreUtils.setStringPreference(LoginNewActivity.this, "user_settings", "username", "");

                }
                loginSuccessreRolve(model);
                dismissLoadingDialog();
            }

            @Override
            public void upAvaterSuccess(UpLoadImageModel model) {
                // Second half of the Facebook path started in loginOneKey. It reads the nickname
                // and key fields filled in getLoginInfo, and sends the uploaded image URL only
                // when the upload code is 0, otherwise null.
                if (model.getCode() == 0) {
                    mvpPresenter.login1KeyOnOurService(mvpPresenter.PLATFORM_FACEBOOK, nickname, key, model.getData().getImgurl());
                } else {
                    mvpPresenter.login1KeyOnOurService(mvpPresenter.PLATFORM_FACEBOOK, nickname, key, null);
                }
            }

            @Override
            public void upAvaterFailed(String msg) {
                // A failed upload still completes the Facebook login, just with a null avatar.
                mvpPresenter.login1KeyOnOurService(mvpPresenter.PLATFORM_FACEBOOK, nickname, key, null);
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // String errors from the presenter appear as a toast; the int variant above does
                // nothing.
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                // The presenter shows and hides the logging-in dialog through these two methods.
                // The success callbacks also dismiss the dialog themselves.
                showLoadingDialog(getString(R.string.logging_in));
            }

            @Override
            public void hideLoading() {
                dismissLoadingDialog();
            }
        });
    }

    private void loginSuccessreRolve(AuthModel authModel) {
        // Code 0 means the server accepted the login. The access token is written to SharedPre and
        // to the access_token preference, and the refresh token to its own preference. The profile
        // is requested with the new token before the Retrofit client is reset. A non-null model
        // with any other code shows the server message, and a null model shows the network error
        // text.
        if (authModel != null && authModel.getCode() == 0) {
            CommonUtils.showToast(LoginNewActivity.this, getString(R.string.Welcome_back));
            SharedPre sharedPre = new SharedPre(LoginNewActivity.this);
            sharedPre.setAccessToken(authModel.getData().getAccess_token());
            SharedPreferencesUtils.setStringPreference(LoginNewActivity.this, "access_token", authModel.getData().getAccess_token());
            SharedPreferencesUtils.setStringPreference(LoginNewActivity.this, "refresh_token", authModel.getData().getRefresh_token());
            mvpPresenter.getUserInfo(authModel.getData().getAccess_token());
            AppClient.reSetRetrofit();
        } else if (authModel != null) {
            CommonUtils.showToast(this, authModel.getMsg());
        } else {
            CommonUtils.showToast(LoginNewActivity.this, LoginNewActivity.this.getResources().getString(R.string.network_error));
        }
    }

    private void twitterInit() {

        // Success yields only the session's user id; getTwitterUserInfo then fetches the profile.
        // Activity results reach this client through resolveTwitterResult.
        myTwitterAuthorClient = new MyTwitterAuthorClient(new Callback<TwitterSession>() {

            @Override
            public void success(Result<TwitterSession> result) {
                getTwitterUserInfo(result.data.getUserId());
            }

            @Override
            public void failure(TwitterException exception) {
                Log.e(tag, "twitter login erro" + exception.getMessage());
                toastShow(R.string.login_erro);

            }
        });
    }

    /**
     * 初始化views
     */

    public void init() {
        // Builds the Google, Twitter and Facebook clients first, then binds the views. If a saved
        // username exists, it is put in the field and the remember box is pre-checked, so a
        // returning user only needs to type the password.
        googleInit();

        twitterInit();

        facebookInit();
        findpsw_text = (TextView) findViewById(R.id.findpsw_text);
        findpsw_text.setOnClickListener(this);

        save_username = (CheckBox) findViewById(R.id.save_username);

        usernameEditText = (EditText) findViewById(R.id.usernameEditText);
        usernameEditText.setText(UserController.getUsername(this));

        if (!TextUtils.isEmpty(UserController.getUsername(this))) {
            save_username.setChecked(true);
        }
        passwordEditText = (EditText) findViewById(R.id.passwordEditText);
        // A password input type switches the field to a monospace font, so the default typeface is
        // restored right after.
        passwordEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordEditText.setTypeface(Typeface.DEFAULT);

        findViewById(R.id.loginButton).setOnClickListener(this);
        findViewById(R.id.registerButton).setOnClickListener(this);
        findViewById(R.id.login_back).setOnClickListener(this);
        mFbLoginBtn = (LinearLayout) findViewById(R.id.share_facebook_imageview);
        mFbLoginBtn.setOnClickListener(this);
        twitterButtonl = (FrameLayout) findViewById(R.id.share_twitter_imageview);
        twitterButtonl.setOnClickListener(this);

        loginLineBt = (ImageView) findViewById(R.id.login_line);
        loginLineBt.setOnClickListener(this);


        signInButtonGoogle = (SignInButton) this.findViewById(R.id.login_google);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Facebook app event logging is switched on while the screen is visible and off in
        // onPause, so the two calls stay paired.
        AppEventsLogger.activateApp(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        AppEventsLogger.deactivateApp(this);
    }

    private FirebaseAuth mAuth;
    SignInButton signInButtonGoogle;
    private GoogleApiClient mGoogleApiClient;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_back:
                Intent loginIntent = new Intent();
                setResult(RESULT_LOGIN, loginIntent);
                finish();
                break;
            case R.id.registerButton:
                // 注册
                Intent intent = new Intent(this, RegisterNewActivity.class);
                startActivityForResult(intent, RegistActivityCode);
                break;
            case R.id.findpsw_text:
                Intent intent1 = new Intent(this, FindPswActivity.class);
                startActivity(intent1);
                break;
            case R.id.loginButton:
                // 登陆
                String username = usernameEditText.getText().toString().trim();
                // Both fields are trimmed first, so input of only spaces, such as "   ", becomes
                // "" and is rejected with a tip before any request is sent.
                String password = passwordEditText.getText().toString().trim();
                if (username == null || username.length() == 0) {
                    CommonUtils.showToast(this, getString(R.string.user_verify_username_null_tip));
                    return;
                }
                if (password == null || password.length() == 0) {
                    CommonUtils.showToast(this, getString(R.string.user_verify_password_null_tip));
                    return;
                }

                loginOAuth(username, password, "android");
                break;
            case R.id.share_facebook_imageview:
                // An unexpired current token skips the SDK login entirely. Because getLoginInfo
                // logs out after reading the profile, the token is normally absent and the login
                // dialog opens, asking for public_profile and user_friends.
                AccessToken accessToken = AccessToken.getCurrentAccessToken();
                boolean isLoggedIn = accessToken != null && !accessToken.isExpired();
                if (!isLoggedIn) {
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile", "user_friends"));
                }

                break;
            case R.id.share_twitter_imageview:
                myTwitterAuthorClient.go(this);
                break;
            // The SDK button and the custom layout start the same Google sign-in intent.
            case R.id.login_google:
            case R.id.login_google_bt:
                startLoginIntentByGoogle();
                break;
            case R.id.login_line:
                startLoginIntentByLine();
                break;
        }
    }

    private void startLoginIntentByGoogle() {

        // The result returns under GOOGLE_REQUEST_CODE and is read in resolveGoogleResult.
        Intent intent = Auth.GoogleSignInApi.getSignInIntent(mGoogleApiClient);
        startActivityForResult(intent, GOOGLE_REQUEST_CODE);
    }

    private void startLoginIntentByLine() {
        // Any exception while building the LINE intent is only logged, so a failed tap leaves the
        // screen as it was.
        try {
            Intent loginIntent = LineLoginApi.getLoginIntent(this, "YOUR_LINE_CHANNEL_ID");
            startActivityForResult(loginIntent, LINE_REQUEST_CODE);
        } catch (Exception e) {
            Log.e("ERROR", e.toString());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled like the back button: RESULT_LOGIN is set and the activity
        // finishes, and the default key handling still runs afterwards.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Intent loginIntent = new Intent();
                setResult(RESULT_LOGIN, loginIntent);
                finish();
                break;
            default:
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 用户登陆
     *
     * @param username 用户名
     */
    private void loginOAuth(final String username, final String password, String deviceName) {
        hasKongge(username);
        hasKongge(password);
        hasSpecialChar(username);
        hasSpecialChar(password);
        if (TextUtils.isEmpty(username)) {
            toastShow(R.string.account_cannot_be_empty);
        } else if (TextUtils.isEmpty(password)) {
            toastShow(R.string.password_can_not_be_blank);
        } else {
            DeviceUtils.hideSoftKeyboard(this);

            final HttpParams params = new HttpParams();
            params.put("grant_type", "password");
            try {
                params.put("username", URLEncoder.encode(username.trim(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // MD5Util supplies the digest that stands in for the password in the request.
            String md5password = MD5Util.getMD5(password.trim());
            mvpPresenter.loginByUserPw(URLEncoder.encode(username.trim()), md5password, deviceName, "password");

        }
    }

    /**
     * Starts only the avatar upload. The one-key login continues in upAvaterSuccess or
     * upAvaterFailed, which read nickname and key from the activity fields.
     */
    private void loginOneKey(String platform, String key, String nickname, String avatar) {
        DeviceUtils.hideSoftKeyboard(this);
        mvpPresenter.uploadImage(1, avatar);
    }

    /**
     * 接收startActivityForResult的结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is offered to all four resolvers. The Google, LINE and Twitter resolvers
        // each filter by their own request code, while the Facebook resolver takes the register
        // result and passes every other result to the callback manager.
        super.onActivityResult(requestCode, resultCode, data);
        resolveGoogleResult(requestCode, resultCode, data);
        resolveLineResult(requestCode, resultCode, data);
        resolveFacebookResult(requestCode, resultCode, data);
        resolveTwitterResult(requestCode, resultCode, data);


    }

    public void getLoginInfo(AccessToken accessToken) {
        // Fetches the Graph profile asynchronously with the fields listed below, copies the photo
        // URL, id and name into the shared fields, and hands off to getAvatar. A null response
        // object ends the flow without any message.
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                if (object != null) {
                    FacebookInfo facebookInfo = GsonUtils.fromJson(object.toString(), FacebookInfo.class);
                    photo = facebookInfo.getPicture().getData().getUrl();
                    key = facebookInfo.getId();
                    nickname = facebookInfo.getName();
                    Log.e("accessToken----messege-->>", photo + "   name" + nickname + "  key|+" + key);
                    // Logging out clears the current token, which is why the next tap on the
                    // Facebook button always starts a fresh login.
                    LoginManager.getInstance().logOut();
                    getAvatar();
                }
            }
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields",
                "id,name,link,gender,birthday,email,picture,locale,updated_time,timezone,age_range,first_name,last_name");
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void getAvatar() {
        // The picture download is network I/O, so it runs on its own thread. Both the error toast
        // and the next login step are posted back with runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] picture = GetInternetPicture.getPic(photo);
                // A null download stops the Facebook login here with an error toast.
                if (picture == null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            toastShow(R.string.facebook_account_oauth_Error);
                        }
                    });
                    return;
                }
                String fileType = FileTypeUtils.getFileType(picture);
                // Builds a data URI such as "data:image/png;base64,..." where every three picture
                // bytes become four Base64 characters. Base64.DEFAULT wraps its output into lines,
                // so the text goes through replaceBlank and has spaces removed before upload.
                avatar = StringUtils.replaceBlank("data:image/" + fileType + ";base64," + Base64.encodeToString(picture, Base64.DEFAULT)).replace(" ", "");

                if (avatar != null) {
                    Log.e("avatar--------------->>", avatar);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            loginOneKey("facebook", key, nickname, avatar);
                        }
                    });
                }
            }
        });
        thread.start();
    }

    /**
     * These carry the Facebook profile from getLoginInfo through getAvatar to the upload
     * callbacks. avatar is written on the download thread.
     */
    private String avatar;
    private String nickname;
    private String key;
    private String photo;
    private String uuid;

    /**
     * Asks before signing out of Facebook. The message names the current profile when one with a
     * name exists and uses a generic text otherwise; cancel just closes the dialog.
     */
    public void logout() {
        String logout = getResources().getString(R.string.com_facebook_loginview_log_out_action);
        String cancel = getResources().getString(R.string.com_facebook_loginview_cancel_action);
        String message;
        Profile profile = Profile.getCurrentProfile();
        if (profile != null && profile.getName() != null) {
            message = String.format(getResources().getString(R.string.com_facebook_loginview_logged_in_as), profile.getName());
        } else {
            message = getResources().getString(R.string.com_facebook_loginview_logged_in_using_facebook);
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton(logout, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        LoginManager.getInstance().logOut();
                    }
                })
                .setNegativeButton(cancel, null);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    MyTwitterAuthorClient myTwitterAuthorClient;
    private CallbackManager callbackManager;

    private void resolveGoogleResult(int requestCode, int resultCode, Intent data) {

        // A successful sign-in is sent as a Google one-key login with the display name, account
        // id, and the photo URL or the default avatar. A failed or cancelled sign-in sends
        // nothing.
        if (requestCode == GOOGLE_REQUEST_CODE) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(data);
            Status status = result.getStatus();
            {
                // status可以获取更详细信息
                boolean isCanceled = status.isCanceled();
                boolean isInterrupted = status.isInterrupted();
            }
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();
                String username = acct.getDisplayName();
                String usesrid = acct.getId();
                String headurl = "" + acct.getPhotoUrl();
                String headUrl = "http://cloud.example/common/avatar.png";
                // Concatenating a null photo Uri gives the text "null", so the null test on
                // getPhotoUrl is what selects the default avatar.
                if (acct.getPhotoUrl() != null && !headurl.equals("")) {
                    headUrl = headurl;
                }
                mvpPresenter.login1KeyOnOurService(mvpPresenter.PLATFORM_GOOGLE, username, usesrid, headUrl);
                Log.i(TAG, "google  -->id--------" + acct.getId() + "----name----" + acct.getDisplayName() + "---photo--" + headurl);

            }
        }
    }

    private void resolveTwitterResult(int requestCode, int resultCode, Intent data) {

        // Results under request code 140 are handed to the Twitter client built in twitterInit.
        if (requestCode == 140) {
            myTwitterAuthorClient.getClient().onActivityResult(requestCode, resultCode, data);

        }
    }

    private void resolveFacebookResult(int requestCode, int resultCode, Intent data) {
        // Also handles the register screen: when it returns data, its username and pwd extras are
        // logged in right away. All other results, including Google and LINE ones, go to the
        // Facebook callback manager.
        if (requestCode == RegistActivityCode && data != null) {
            isFromRegist = true;
            String name = data.getStringExtra("username");
            String pw = data.getStringExtra("pwd");
            loginOAuth(name, pw, "android");

        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);

        }
    }

    private boolean isFromRegist = false;

    /**
     * 处理登录请求结果
     */
    private void resolveLineResult(int requestCode, int resultCode, Intent data) {

        // On success, sends a LINE one-key login with the profile's user id, display name, and the
        // picture URL or the default avatar. Cancel and other failures are only logged, together
        // with the error data.
        if (requestCode == LINE_REQUEST_CODE) {
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            switch (result.getResponseCode()) {
                case SUCCESS:
                    // Login successful
                    String accessToken = result.getLineCredential().getAccessToken().getAccessToken();
                    String userId = result.getLineProfile().getUserId();    // User ID
                    String username = result.getLineProfile().getDisplayName();
                    Uri userheadUrl = result.getLineProfile().getPictureUrl();
                    String headurl = "http://cloud.example/common/avatar.png";
                    if (userheadUrl != null) {
                        headurl = userheadUrl.toString();
                    }
                    Log.i(TAG, "username: " + username + " userid: " + userId + " userheadUrl: " + userheadUrl);

                    mvpPresenter.login1KeyOnOurService("line", username, userId, headurl);
                    break;
                case CANCEL:
                    // Login canceled by user
                    Log.e("ERROR", "LINE Login Canceled by user!!");
                    break;
                default:
                    Log.e("ERROR", "Login FAILED!");
                    Log.e("ERROR", result.getErrorData().toString());
            }
        }

    }


    public void getTwitterUserInfo(long userId) {
        // Builds an API client from the active Twitter session and verifies credentials to get the
        // account, then sends a Twitter one-key login with its name and id.
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        TwitterApiClient client = new TwitterApiClient(session);

        AccountService accountService = client.getAccountService();
        Call<User> show = accountService.verifyCredentials(false,
                false, false);

        show.enqueue(new Callback<User>() {
            @Override
            public void success(Result<User> result) {
                User account = result.data;
                String imgURL = account.profileImageUrl;
                // Removes "_normal" from the image URL, so "pic_normal.jpg" becomes "pic.jpg".
                String profileimgurl = imgURL.replace("_normal", "");
                String name = account.name;
                String userid = "" + account.id;
                mvpPresenter.login1KeyOnOurService(mvpPresenter.PLATFORM_TWITTER, name, userid, profileimgurl);
                Log.i("twitter", profileimgurl + " name  " + name + "id" + account.id);
            }

            // On failure, shows a toast and logs the error; no login request is made.
            public void failure(TwitterException exception) {
                Log.e("tw", exception.getMessage().toString());
                toastShow(R.string.twitter_getinfo_faile);
                exception.printStackTrace();
            }
        });
    }

}
