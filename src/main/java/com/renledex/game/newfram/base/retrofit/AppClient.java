/*
 * Builds and keeps one Retrofit instance whose OkHttp client rewrites every outgoing request and
 * inspects every JSON reply. The application interceptor replaces the User-Agent, adds a version
 * header, forces cache use when offline, rewrites the ?lang= part of the URL, and appends the
 * device id and version to form POSTs. It then reads the reply's code field: some codes log the
 * user out through quit, while others refresh the access token through getToken and resend a POST.
 * A network interceptor sets Cache-Control on responses, and the client shares a 10 MB disk cache
 * and a cookie jar. reSetRetrofit drops the instance, so the next retrofit() call builds a new
 * client.
 */
package com.renledex.game.newfram.base.retrofit;

import com.blankj.utilcode.utils.AppUtils;
import com.blankj.utilcode.utils.DeviceUtils;
import com.blankj.utilcode.utils.NetworkUtils;
import com.blankj.utilcode.utils.Utils;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.renledex.game.R;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.game7724.utils.GsonUtils;
import com.renledex.game.newfram.base.cookie.CookieManager;
import com.renledex.game.newfram.even.EvenToken;
import com.renledex.game.newfram.model.AuthModel;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game7724.hezi.common.SharedPre;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * description：获取带授权认证的实例
 */
public class AppClient {
    /**
     * Value of zero seconds; the network interceptor below writes a literal max-age of 0 rather
     * than reading this field.
     */
    public static final int CACHE_AGE_SHORT = 0;//在线缓存时间
    /**
     * 60*60*24*7 = 604800 seconds, or seven days; used as max-stale in the offline Cache-Control
     * header written by the network interceptor.
     */
    public static final int CACHE_STALE_LONG = 60 * 60 * 24 * 7;//离线缓存时间

    private static final String GRANT_TYPE_PASSWORD = "password";
    private static final String GRANT_TYPE_FRESH_TOKEN = "refresh_token";
    private static final String DEVICE_ANDROID = "android";
    /**
     * Used both as a request header name and as a form field name; both carry the app version
     * code.
     */
    public  static final String URL_VERSION_SET = "APPVERSION";
    /**
     * Form field name under which the Android ID is appended to form POSTs.
     */
    public  static final String URL_DEVICE_ID = "guid";
    /**
     * Form field that the token refresh path strips from the old body and adds back with the new
     * token.
     */
    public  static final String URL_ACCESS_TOKEN = "access_token";
    /**
     * Shared instance, created lazily by retrofit() and cleared by reSetRetrofit(); it is public,
     * so other code can also read or replace it directly.
     */
    public static Retrofit mRetrofit;
    public static String tag = AppClient.class.getSimpleName().toString() ;


    /**
     * Returns the kept instance. On first use it builds one against ApiStores.API_SERVER_URL, with
     * Gson conversion, RxJava2 call adaptation and the client from getOkHttpClient.
     */
    public static Retrofit retrofit() {
        if (mRetrofit == null) {
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(ApiStores.API_SERVER_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(getOkHttpClient())
                    .build();
        }
        return mRetrofit;
    }

    /**
     * After this, the next retrofit() call runs getOkHttpClient again, so a new client, cache
     * object and cookie jar lookup are attached.
     */
    public static void reSetRetrofit() {
        mRetrofit = null;
    }


    /**
     * Each call creates a separate client with its own interceptor instances. The application
     * interceptor sees every request before the cache does, while the network interceptor runs
     * only for requests that reach the network.
     */
    public static OkHttpClient getOkHttpClient() {
        //获取 okHttpClient 对象
        OkHttpClient.Builder builder = new OkHttpClient.Builder();


        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                //在这一步开始修改 请求 这一步可以添加统一的请求头 获取统一的请求参数
                // 所有请求均添加统一头
                Utils.init(Game7724Application.context);
                Request oldRequest = chain.request();
                // 添加新的参数（通用）

                Request.Builder requestBuilder = oldRequest.newBuilder();
                Headers.Builder headBuilder = oldRequest
                        .headers().newBuilder();
                // The incoming User-Agent is replaced, not appended to. For example, version code
                // 15 gives User-Agent [version=15] and header APPVERSION: 15.
                headBuilder.removeAll("User-Agent");
                headBuilder.add("User-Agent", "[version="+ AppUtils.getAppVersionCode(Game7724Application.context) +"]");
                headBuilder.add(URL_VERSION_SET, "" + AppUtils.getAppVersionCode(Game7724Application.context));
                requestBuilder.headers(headBuilder.build());
                // When offline, the request may only be answered from the disk cache; with no
                // cached copy, OkHttp returns a 504 response instead of going to the network.
                if (!NetworkUtils.isConnected()) {
                    requestBuilder.cacheControl(CacheControl.FORCE_CACHE);
                }


                Log.e(tag, "lang: "+ AppConf.LANG);
                //语言的统一修改
                //判断链接中是否有?lang=
                String url = oldRequest.url().toString();
                // Only the literal substring ?lang= is replaced with AppConf.LANG. A URL that
                // contains &lang= passes this check, but the replace leaves it unchanged.
                if (url.contains("lang=")) {
                    String replace = url.replace("?lang=", AppConf.LANG);
                    if (oldRequest.method().equals("GET")) {
                        Log.e(tag, replace +"  -- base -- " + url);
                    }
                    requestBuilder.url(replace);
                }

                Request newRequest = null;
                // Form POSTs are rebuilt with the extra fields. A POST with any other body type is
                // forwarded as the original request, without the header and URL changes above.
                // Every non-POST method uses the modified builder.
                if (oldRequest.method().equals("POST")) {
                    //判断post 的请求类型是否为表单
                    RequestBody body = oldRequest.body();
                    MediaType type = body.contentType();
                    if (type.subtype().equals("x-www-form-urlencoded")) {
                        FormBody old = (FormBody) oldRequest.body();
                        FormBody.Builder formBodyBuilder = new FormBody.Builder();
                        // Copies the existing fields with their already encoded names and values,
                        // so nothing is encoded twice.
                        for (int i = 0; i < old.size(); i++) {
                            String name = old.encodedName(i);
                            String value = old.encodedValue(i);
                            Log.e(tag, "name-->>" + name);
                            formBodyBuilder.addEncoded(name, value);

                        }
                        //统一添加  设备id 和 APP版本
                        formBodyBuilder.addEncoded(URL_DEVICE_ID, DeviceUtils.getAndroidID());
                        // Together with guid, these fields are always appended after the caller's
                        // own fields, even when the caller already sent fields with the same
                        // names.
                        formBodyBuilder.addEncoded(URL_VERSION_SET, AppUtils.getAppVersionCode(Game7724Application.context) + "");
                        newRequest = requestBuilder.method(oldRequest.method(), formBodyBuilder.build()).build();
                    } else {
                        newRequest = oldRequest;
                    }


                } else {
                    newRequest = requestBuilder.build();

                }

                Log.e(tag, newRequest.url().toString());


                // The body is read fully into a string here, which consumes the stream, so the
                // return paths below that pass the body on build it again from resp.
                Response response = chain.proceed(newRequest);

                String resp = response.body().string();
                Log.e(tag, resp);

                // A body that is not a JSON object, or that has no integer code, throws
                // JSONException. The exception is only printed, and the response is passed on with
                // its text unchanged.
                try {
                    JSONObject jsonObject = new JSONObject(resp);
                    int code = jsonObject.getInt("code");
                    // 需要重新登录的错误码
                    if (code == 10109 || code == 10112 || code == 10107 || code == 10108) {
                        // Overwrites the msg field with the relogin string and clears the session
                        // through quit. The caller still receives the response, now carrying the
                        // replaced message.
                        jsonObject.put("msg",Game7724Application.context.getResources().getString(R.string.relogin));
                        resp = jsonObject.toString();
                        AppClient.quit();
                    } else if (code == 10111 || code == 10110) {
                        //获取 新的token 并替换当前的token
                        //重复这个 网络请求
                        Log.e(tag, "token 过期");
                        // getToken is synchronized, so concurrent expired requests refresh one at
                        // a time, but each one still makes its own refresh call.
                        String token = getToken();
                        // With no new token, the original response text is returned as is;
                        // getToken may already have logged the user out.
                        if(token == null){
                            MediaType mediaType = response.body().contentType();
                            return response.newBuilder().body(ResponseBody.create(mediaType, resp)).build();
                        }else {
                            // Only POST requests are resent. For other methods, the expired-token
                            // response falls through and is returned with its text unchanged.
                            if (oldRequest.method().equals("POST")) {
                                Log.e(tag, "刷新token---》");
                                FormBody old;
                                // Treats the original POST body as a form. Any existing
                                // access_token field is dropped and the new token is appended at
                                // the end, e.g. a=1&access_token=old&b=2 becomes
                                // a=1&b=2&access_token=new.
                                old = (FormBody) oldRequest.body();
                                FormBody.Builder formBodyBuilder = new FormBody.Builder();
                                for (int i = 0; i < old.size(); i++) {
                                    String key = old.encodedName(i);
                                    if (!key.equals(URL_ACCESS_TOKEN)) {
                                        formBodyBuilder.addEncoded(old.encodedName(i), old.encodedValue(i));
                                    } else {
                                        Log.i(tag, "same");
                                    }
                                }
                                formBodyBuilder.addEncoded(URL_ACCESS_TOKEN, token);

                                // Reuses requestBuilder, so the resent request keeps the replaced
                                // headers and the rewritten URL. The code in the retry's reply is
                                // not checked again.
                                newRequest = requestBuilder.method(oldRequest.method(), formBodyBuilder.build()).build();
                                response = chain.proceed(newRequest);
                                resp = response.body().string();
                            }
                        }

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Wraps the saved text in a new body with the original media type, because the
                // first body has already been read.
                if (response.body()!=null) {
                    MediaType mediaType = response.body().contentType();
                    return response.newBuilder().body(ResponseBody.create(mediaType, resp)).build();
                }else {
                    return response;
                }
            }
        });
        //缓存设置
        builder.addNetworkInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {

                Request request = chain.request();
                // When offline, the request is marked FORCE_CACHE and carries its own toString()
                // text in a head-request header.
                if (!NetworkUtils.isConnected()) {
                    request = request.newBuilder()
                            .header("head-request", request.toString())
                            .cacheControl(CacheControl.FORCE_CACHE)
                            .build();
                }
                Response response = chain.proceed(request);

                if (NetworkUtils.isConnected()) {
                    return response.newBuilder()
                            .header("Cache-Control", "public, max-age=" + 0)
                            .removeHeader("Pragma")
                            .build();
                } else {
                    return response.newBuilder()
                            .header("Cache-Control", "public," + "only-if-cached, " +
                                    "max-stale=" + CACHE_STALE_LONG)
                            .removeHeader("Pragma")
                            .build();
                }
            }
        });
        // 10 * 1024 * 1024 = 10485760 bytes of disk cache, kept in the HttpCache folder under the
        // app cache directory.
        File cacheFile = new File(Game7724Application.context.getCacheDir(),
                "HttpCache");
        Cache cache = new Cache(cacheFile, 10 * 1024 * 1024); // 10M
        builder.cache(cache);
        // Reads time out after 10 seconds and connection attempts after 9.
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.connectTimeout(9, TimeUnit.SECONDS);
        //加载一把 cookie
        OkHttpClient okHttpClient = builder.cookieJar(CookieManager.getInstance(Game7724Application.context))
                .build();
        return okHttpClient;
    }



    /**
     * 获取 acess_token 通过账号密码
     */
    private String getTokenByPwAndName(final String uername, String pw) {
        // Runs the password grant synchronously on the calling thread through the shared Retrofit
        // client, so Android does not allow it on the main thread. It returns null when the call
        // throws IOException.
        ApiStores apiStores = AppClient.retrofit().create(ApiStores.class);
        String token = null;
        String password = GRANT_TYPE_PASSWORD;
        //同步获取token
        Call<AuthModel> call = apiStores.getAccessTokenByPwAndName(password, uername, pw, null, DEVICE_ANDROID);
        try {
            AuthModel auth = call.execute().body();
            token = auth.getData().getAccess_token();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return token;
    }


    /**
     * Exchanges the stored refresh token for a new access token, using a direct form POST to
     * api/user/auth plus the language suffix. It uses a bare OkHttpClient, so this request skips
     * the interceptors, cache and cookies above and cannot loop back into this refresh. It returns
     * null after logging out when no refresh token is stored or the reply code is non-zero. It
     * returns null without logging out on a non-2xx status or an IOException.
     */
    private static synchronized String getToken() {
        String refresh_token = AccessTokenManger.getRefresh_Token();
        if (refresh_token == null) {
            quit();
            return null;
        } else {
            OkHttpClient client = new OkHttpClient.Builder().build();
            RequestBody requestBody = new FormBody.Builder()
                    .add("grant_type", "refresh_token")
                    .add("device", "android")
                    .add("refresh_token", refresh_token)
                    .build();
            final Request request = new Request.Builder()
                    .url(AppConf.URL_BASE_WAI + "api/user/auth" + AppConf.LANG)
                    .post(requestBody)
                    .build();
            try {
                Response resp = client.newCall(request).execute();
                if (!resp.isSuccessful()) {
                    resp.close();
                    return null;
                } else {
                    String s = resp.body().string();
                    AuthModel auth = GsonUtils.fromJson(s, AuthModel.class);
                    Log.i(tag, "获取token");
                    if (auth.getCode() == 0) {
                        String token = auth.getData().getAccess_token();
                        String refresh_token_new = auth.getData().getRefresh_token();
                        // Both tokens are stored before returning, so later requests and the next
                        // refresh use the new pair; the access token is also written to SharedPre.
                        AccessTokenManger.refreshToken(token, refresh_token_new);
                        SharedPre sharedPre = new SharedPre(Game7724Application.context);
                        sharedPre.setAccessToken(token);
                        return token;
                    } else {
                        quit();
                        return null;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

    }

    /**
     * Posts an EvenToken event on the default EventBus, then clears the user info and the stored
     * tokens. It locks on the class, the same lock as getToken.
     */
    private static synchronized void quit() {
        //退出登陆
        EventBus.getDefault().post(new EvenToken());
        UserInfo.quit();
        AccessTokenManger.clear();
    }

}
