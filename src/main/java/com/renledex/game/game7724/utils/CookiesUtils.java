/*
 * Stores response cookies for a URL through DasCookieHandler, reads them back as one string or as
 * a map from name to cookie, and pulls out the value of the cookie named sign for
 * AppConf.USER_LOGIN_2. Each call builds a fresh DasCookieHandler, so no handler state is kept
 * between calls. deletCookies separately calls AppClient.reSetRetrofit and removes the file named
 * Cookies from the app's private file directory.
 */
package com.renledex.game.game7724.utils;

import android.content.Context;

import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.base.http.DasCookieHandler;
import com.renledex.game.newfram.base.retrofit.AppClient;

import java.io.File;
import java.io.IOException;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

public class CookiesUtils {
    /**
     * 删除cookies
     *
     * @param context
     * @return
     */
    public static boolean deletCookies(Context context) {
        // The client reset runs first, even when no Cookies file exists.
        AppClient.reSetRetrofit();
        File file = context.getFileStreamPath("Cookies");
        if (file.exists()) {
            return file.delete();
        } else {
            // false covers both a missing file and, through the branch above, a failed delete.
            return false;
        }
    }

    /**
     * 保存COOKIES
     *
     * @param mContext
     * @param map
     */
    public static void saveCookies(Context mContext, String url, Map<String, List<String>> map) {
        if (map != null) {
            // The handler is built on Game7724Application.context, not on mContext. A malformed
            // url or an IOException is printed and dropped, so the caller gets no sign of failure.
            DasCookieHandler cookieHandler = new DasCookieHandler(Game7724Application.context);
            try {
                URI uri = new URI(url);
                cookieHandler.put(uri, map);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取cookies
     *
     * @param mContext
     * @param path
     * @return
     */

    public static String getCookies(Context mContext, String path) {
        try {
            URI uri = new URI(path);
            DasCookieHandler cookieHandler = new DasCookieHandler(mContext);
            String cook = cookieHandler.get(uri);
            // Null and empty strings from the handler both end in the null return below, as do URI
            // and IO errors.
            if (cook != null && cook.length() > 0) {
                Log.e("setCookies", "setCookies uri =" + uri);
                return cook;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static Map<String, HttpCookie> getHttpCookies(Context mContext, String path) {
        try {
            URI uri = new URI(path);
            DasCookieHandler cookieHandler = new DasCookieHandler(mContext);
            // This follows the same flow as getCookies but keeps the handler's map keyed by name.
            // An empty map becomes null.
            Map<String, HttpCookie> cooks = cookieHandler.getList(uri);
            if (cooks != null && cooks.size() > 0) {
                Log.e("setCookies", "setCookies uri =" + uri);
                return cooks;
            }
        } catch (URISyntaxException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取sign
     *
     * @return
     */

    public static String getSign() {
        // The lookup uses the application context and AppConf.USER_LOGIN_2. A missing map and a
        // missing sign cookie both give an empty string, never null.
        Map<String, HttpCookie> cooks = getHttpCookies(Game7724Application.context, AppConf.USER_LOGIN_2);
        if (cooks != null && cooks.size() > 0) {
            HttpCookie sign = cooks.get("sign");
            return sign != null ? sign.getValue() : "";
        } else {
            return "";
        }
    }

}
