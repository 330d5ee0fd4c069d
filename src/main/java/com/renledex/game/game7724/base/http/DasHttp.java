/*
 * Sends form GETs and POSTs through one shared OkHttpClient and hands each outcome to a
 * DasHttpCallBack on the main thread. A request goes from get or post to send, which enqueues the
 * call. On success the body is parsed with Gson and, when a cache key was given, stored in a file
 * named by MD5Util.getMD5 of the key; on failure failed() falls back to that stored body. Every
 * path ends in deliver(), which posts to the main looper and drops the answer if the owning
 * activity is finishing.
 */
package com.renledex.game.game7724.base.http;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.utils.MD5Util;
import com.renledex.game.newfram.base.cookie.CookieManager;

import org.kymjs.kjframe.http.HttpParams;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The old HTTP helper: GET or POST of HttpParams to a URL, the JSON answer parsed with Gson into
 * the callback's class and handed over on the main thread. Cookies go through the app's cookie
 * jar. With useCache, each good answer is stored and a failed request falls back to it.
 */
public class DasHttp {

    private static final String TAG = "DasHttp";
    private static final String CACHE_DIR = "dashttp";
    /**
     * Handler on the main looper, used by deliver so callbacks always run on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Gson GSON = new Gson();

    /**
     * Built lazily by client() and shared by all requests; httpQuit cancels through its
     * dispatcher.
     */
    private static OkHttpClient client;
    private static CookieManager cookieJar;

    private static synchronized OkHttpClient client(Context context) {
        CookieManager jar = CookieManager.getInstance(context);
        // The client is rebuilt whenever CookieManager.getInstance returns a different jar than
        // the one it was built with, so requests always use the current jar.
        if (client == null || jar != cookieJar) {
            cookieJar = jar;
            client = new OkHttpClient.Builder()
                    .cookieJar(jar)
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static <T> void get(Context context, String url, HttpParams params, DasHttpCallBack<T> callBack) {
        get(context, url, params, false, callBack);
    }

    public static <T> void get(Context context, String url, HttpParams params, boolean useCache, DasHttpCallBack<T> callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            // An unparsable URL is reported at once as a network failure with no data.
            deliver(null, callBack, false, false, null);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                // Values are added as already encoded, so percent escapes made by the caller are
                // kept; a null value becomes empty.
                builder.addEncodedQueryParameter(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        HttpUrl full = builder.build();
        // The cache key of a GET is the full URL with its query.
        send(context, null, new Request.Builder().url(full).get().build(), useCache ? full.toString() : null, callBack);
    }

    public static <T> void post(Context context, String url, HttpParams params, boolean useCache, DasHttpCallBack<T> callBack) {
        post(context, null, url, params, useCache, callBack);
    }

    /** The registration POST: never cached, and the answer is dropped once the screen is gone. */
    public static <T> void postRegister(Activity activity, String url, HttpParams params, DasHttpCallBack<T> callBack) {
        post(activity, activity, url, params, false, callBack);
    }

    private static <T> void post(Context context, Activity owner, String url, HttpParams params, boolean useCache,
                                 DasHttpCallBack<T> callBack) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            deliver(owner, callBack, false, false, null);
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        StringBuilder key = new StringBuilder(httpUrl.toString());
        if (params != null) {
            for (Map.Entry<String, String> e : params.getUrlParams().entrySet()) {
                String value = e.getValue() == null ? "" : e.getValue();
                form.add(e.getKey(), value);
                key.append('&').append(e.getKey()).append('=').append(value);
            }
        }
        Request request = new Request.Builder().url(httpUrl).post(form.build()).build();
        send(context, owner, request, useCache ? key.toString() : null, callBack);
    }

    private static <T> void send(Context context, final Activity owner, Request request, final String cacheKey,
                                 final DasHttpCallBack<T> callBack) {
        // Without a key there is no cache file: a success is not stored and a failure has nothing
        // to fall back on.
        final File cacheFile = cacheKey == null ? null : cacheFile(context, cacheKey);
        client(context).newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, call.request().url() + " failed: " + e);
                // A call cancelled by httpQuit also fails with an IOException; it gets no
                // callback.
                if (!call.isCanceled()) {
                    failed(owner, cacheFile, callBack);
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String body;
                try {
                    // A status outside 2xx counts as a failure, so a cached answer may be
                    // delivered instead.
                    if (!response.isSuccessful()) {
                        Log.e(TAG, call.request().url() + " answered " + response.code());
                        failed(owner, cacheFile, callBack);
                        return;
                    }
                    // The body is read fully before the finally block closes the response; parsing
                    // below works on this string.
                    body = response.body() == null ? "" : response.body().string();
                } catch (IOException e) {
                    Log.e(TAG, call.request().url() + " failed: " + e);
                    if (!call.isCanceled()) {
                        failed(owner, cacheFile, callBack);
                    }
                    return;
                } finally {
                    response.close();
                }
                // An empty body, or one that is not valid JSON for the class, parses to null.
                T data = parse(body, callBack.clazz);
                // Only answers that parse are cached.
                if (data != null && cacheFile != null) {
                    writeCache(cacheFile, body);
                }
                // The server was reached, so isNetCanWork is true even when data is null.
                deliver(owner, callBack, true, false, data);
            }
        });
    }

    private static <T> void failed(Activity owner, File cacheFile, DasHttpCallBack<T> callBack) {
        // With no cache file, or a missing or unparsable one, cached is null and fromCache is
        // false.
        T cached = cacheFile == null ? null : parse(readCache(cacheFile), callBack.clazz);
        deliver(owner, callBack, false, cached != null, cached);
    }

    private static <T> T parse(String body, Class<T> clazz) {
        if (body == null || body.isEmpty()) {
            return null;
        }
        try {
            return GSON.fromJson(body, clazz);
        } catch (JsonParseException e) {
            Log.e(TAG, "not " + clazz.getSimpleName() + ": " + body);
            return null;
        }
    }

    private static <T> void deliver(final Activity owner, final DasHttpCallBack<T> callBack, final boolean isNetCanWork,
                                    final boolean fromCache, final T data) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                // The check runs on the main thread at delivery time, not when the answer arrived.
                if (owner != null && owner.isFinishing()) {
                    return;
                }
                callBack.doFinish(isNetCanWork, fromCache, data);
            }
        });
    }

    /** Stops every request under way; their callbacks are not called. */
    public static void httpQuit() {
        // Same monitor as the static synchronized client(), so the client cannot be swapped during
        // the cancel.
        synchronized (DasHttp.class) {
            if (client != null) {
                client.dispatcher().cancelAll();
            }
        }
    }

    /** Deletes the stored answers. */
    public static void clear() {
        // Before the Application has set its context there is no cache directory to clear.
        if (Game7724Application.context == null) {
            return;
        }
        File[] files = new File(Game7724Application.context.getCacheDir(), CACHE_DIR).listFiles();
        if (files != null) {
            for (File f : files) {
                // Only files directly in the dashttp directory are removed; the directory itself
                // stays.
                f.delete();
            }
        }
    }

    private static File cacheFile(Context context, String key) {
        File dir = new File(context.getCacheDir(), CACHE_DIR);
        // Needed on first use; its result is not checked, and if the directory is missing the
        // later write fails and is logged.
        dir.mkdirs();
        return new File(dir, MD5Util.getMD5(key));
    }

    private static void writeCache(File file, String body) {
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                out.write(body.getBytes("UTF-8"));
            } finally {
                out.close();
            }
        } catch (IOException e) {
            Log.e(TAG, "cache not written: " + e);
        }
    }

    private static String readCache(File file) {
        if (!file.exists()) {
            return null;
        }
        try {
            InputStream in = new FileInputStream(file);
            try {
                // The buffer is sized from the file length; reading stops early if the file ends
                // first, and only the bytes read are decoded.
                byte[] bytes = new byte[(int) file.length()];
                int n = 0;
                while (n < bytes.length) {
                    int r = in.read(bytes, n, bytes.length - n);
                    if (r < 0) {
                        break;
                    }
                    n += r;
                }
                return new String(bytes, 0, n, "UTF-8");
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
