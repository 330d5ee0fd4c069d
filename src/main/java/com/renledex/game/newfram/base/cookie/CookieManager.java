/*
 * Bridges OkHttp's CookieJar to DasCookieHandler. Cookies from responses are turned into
 * Set-Cookie header text and passed to the store with the request URI. For each request, the
 * store's name and value pairs for that URI are rebuilt as OkHttp cookies. One shared instance is
 * kept per application context.
 */
package com.renledex.game.newfram.base.cookie;

import android.content.Context;

import com.renledex.game.game7724.base.http.DasCookieHandler;

import java.io.IOException;
import java.net.HttpCookie;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * The OkHttp cookie jar of the app's clients. Cookies the server sets are kept in the app's
 * cookie store (DasCookieHandler), so they are sent again on later requests and after a restart.
 */
public class CookieManager implements CookieJar {

    private static CookieManager instance;

    private final Context appContext;
    private final DasCookieHandler store;

    private CookieManager(Context appContext) {
        this.appContext = appContext;
        store = new DasCookieHandler(appContext);
    }

    public static synchronized CookieManager getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        // A new instance is made when the application context differs from the one held, so the
        // store is built on the current application context.
        if (instance == null || instance.appContext != appContext) {
            instance = new CookieManager(appContext);
        }
        return instance;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        List<String> headers = new ArrayList<>();
        for (Cookie cookie : cookies) {
            // Cookie.toString gives the Set-Cookie form, with attributes such as path and expiry.
            headers.add(cookie.toString());
        }
        try {
            store.put(url.uri(), Collections.singletonMap("Set-Cookie", headers));
        } catch (IOException e) {
            // A store error only prints the trace; the cookies of that response are then not kept.
            e.printStackTrace();
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<>();
        try {
            // Each stored cookie is rebuilt from name and value only, as host-only for the
            // request's host; its other attributes are not carried over.
            for (Map.Entry<String, HttpCookie> entry : store.getList(url.uri()).entrySet()) {
                cookies.add(new Cookie.Builder()
                        .name(entry.getKey())
                        .value(entry.getValue().getValue())
                        .hostOnlyDomain(url.host())
                        .build());
            }
        } catch (IOException e) {
            // On a store error the cookies gathered so far are still returned, possibly none.
            e.printStackTrace();
        }
        return cookies;
    }
}
