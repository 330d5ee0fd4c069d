/*
 * buildRequest form-encodes the body's non-null parameters in its charset and copies its non-null
 * headers. doRequest enqueues the request on one shared OkHttpClient. The background callback
 * parses the body with Gson into the runtime class of doHttpStr.createObj(). Results and failures
 * are posted to a main-thread Handler, and cancellation is checked before parsing, after parsing
 * and again on the main thread. Subclasses may call addAccessToken on a body before doRequest.
 */
package com.renledex.game7724.hezi.business;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.newfram.utils.MakeHash;
import com.renledex.game7724.hezi.business.entity.RequestBody;
import com.renledex.game7724.hezi.common.SharedPre;

import java.io.IOException;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Base of the forum business classes: turns a RequestBody into an OkHttp call and answers the
 * callback, on the main thread, with the JSON answer parsed by Gson into the type that the
 * DoHttpStr factory creates.
 */
public class BaseBiz {

    /**
     * Makes a fresh result object; its class is the type the answer is parsed into.
     */
    public interface DoHttpStr<T> {
        /**
         * Called once per response, only for the class of the object it returns. The object itself
         * is discarded.
         */
        T createObj();
    }

    /**
     * Signs a request with the app's hash key.
     */
    public static class Hash {
        public String makeHash() {
            return MakeHash.makeHashStr(AppConf.hashbase);
        }
    }

    private static final String PARAM_ACCESS_TOKEN = "access_token";

    private static final Gson GSON = new Gson();

    /**
     * One client is shared by all instances and built on first use. client() is synchronized so
     * concurrent first calls build only one.
     */
    private static OkHttpClient sClient;

    protected final Context mContext;

    protected final Hash mHash = new Hash();

    /**
     * Bound to the main looper, so callbacks run on the UI thread whichever thread built this
     * object.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public BaseBiz(Context context) {
        mContext = context;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    /**
     * Adds the stored access token as the access_token parameter.
     */
    protected void addAccessToken(RequestBody body) {
        // Reads the token from storage on every call, so a token saved after login is picked up.
        body.addParam(PARAM_ACCESS_TOKEN, new SharedPre(mContext).getAccessToken());
    }

    /**
     * Sends the request asynchronously. The returned Call can be cancelled; a cancelled call
     * answers nothing.
     */
    protected <T> Call doRequest(RequestBody body, final HttpCallBack<T> callBack, final DoHttpStr<T> doHttpStr) {
        Call call;
        try {
            // URLEncoder throws UnsupportedEncodingException, an IOException, for an unknown
            // charset. Request.Builder.url throws IllegalArgumentException for a malformed URL.
            call = client().newCall(buildRequest(body));
        } catch (IOException | IllegalArgumentException e) {
            // A bad URL or charset: no call can be made.
            postFailure(null, callBack, -1, e.getMessage());
            // Callers get a null Call here, while the failure is still posted to the callback.
            return null;
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // OkHttp reports a cancelled call through onFailure, so the check keeps
                // cancellation from reaching the callback as an error.
                if (!call.isCanceled()) {
                    postFailure(call, callBack, -1, e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (call.isCanceled()) {
                        return;
                    }
                    // A non-2xx status is passed on with its code and message, and the body is not
                    // parsed.
                    if (!response.isSuccessful()) {
                        postFailure(call, callBack, response.code(), response.message());
                        return;
                    }
                    ResponseBody responseBody = response.body();
                    // Gson returns null for an empty string, so a missing body ends as an "empty
                    // response" failure.
                    String json = responseBody == null ? "" : responseBody.string();
                    T result = parse(json, doHttpStr);
                    // Checked again because the call may be cancelled while the body is read and
                    // parsed.
                    if (call.isCanceled()) {
                        return;
                    }
                    if (result == null) {
                        postFailure(call, callBack, -1, "empty response");
                    } else {
                        postSuccess(call, callBack, result);
                    }
                } catch (IOException | JsonParseException e) {
                    if (!call.isCanceled()) {
                        postFailure(call, callBack, -1, e.getMessage());
                    }
                } finally {
                    // Closing in finally releases the connection on every path, including the
                    // early returns.
                    response.close();
                }
            }
        });
        return call;
    }

    @SuppressWarnings("unchecked")
    private static <T> T parse(String json, DoHttpStr<T> doHttpStr) {
        // Only the runtime class reaches Gson. A generic result therefore needs its type arguments
        // fixed in its class declaration, as CreateThreadResult extends RespBaseBean<PostPostData>
        // does.
        Class<T> type = (Class<T>) doHttpStr.createObj().getClass();
        return GSON.fromJson(json, type);
    }

    private static Request buildRequest(RequestBody body) throws IOException {
        String charset = body.getCharset();
        // Pairs are joined with '&' in key order. For example, a=1 and b="x y" give "a=1&b=x+y",
        // because URLEncoder writes a space as '+'.
        StringBuilder content = new StringBuilder();
        for (Iterator<String> keys = body.paramKeys(); keys.hasNext(); ) {
            String key = keys.next();
            Object value = body.getValue(key);
            // A null value drops the whole parameter rather than sending it empty.
            if (value == null) {
                continue;
            }
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(URLEncoder.encode(key, charset))
                    .append('=')
                    .append(URLEncoder.encode(String.valueOf(value), charset));
        }
        // Gives a type such as application/x-www-form-urlencoded with "; charset=" and the body's
        // charset appended.
        MediaType mediaType = MediaType.parse(body.getContentType().getValue() + "; charset=" + charset);

        Request.Builder builder = new Request.Builder()
                .url(body.getUrl())
                .method(body.getMethod().name(), okhttp3.RequestBody.create(mediaType, content.toString()));
        for (Iterator<String> names = body.headerKeys(); names.hasNext(); ) {
            String name = names.next();
            String value = body.getHeader(name);
            if (value != null) {
                // header() replaces any earlier value with the same name.
                builder.header(name, value);
            }
        }
        return builder.build();
    }

    private <T> void postSuccess(final Call call, final HttpCallBack<T> callBack, final T result) {
        if (callBack == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // The call is null only for failures before a call existed. Otherwise cancellation
                // is checked once more, since cancel may come between post and run.
                if (call != null && call.isCanceled()) {
                    return;
                }
                callBack.onSuccess(result);
            }
        });
    }

    private <T> void postFailure(final Call call, final HttpCallBack<T> callBack, final int code, final String msg) {
        // With no callback, the result is dropped and nothing is posted.
        if (callBack == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (call != null && call.isCanceled()) {
                    return;
                }
                callBack.onFailure(code, msg);
            }
        });
    }
}
