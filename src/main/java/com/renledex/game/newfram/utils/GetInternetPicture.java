package com.renledex.game.newfram.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.renledex.game.game7724.utils.CookiesUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a picture over HTTP. Both calls block, so they run off the main thread; any failure
 * gives null.
 */
public class GetInternetPicture {
    private static final int TIMEOUT_MILLIS = 10000;

    /**
     * The picture's bytes as the server sent them.
     */
    public static byte[] getPic(String url) {
        return fetch(null, url);
    }

    /**
     * The picture as a bitmap. The request carries the cookies stored for the URL, and the
     * cookies the server sets are stored, so a captcha image and the form sent with its answer
     * share one session.
     */
    public static Bitmap getInternetPicture(Context context, String url) {
        byte[] bytes = fetch(context, url);
        return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static byte[] fetch(Context context, String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        HttpURLConnection connection = null;
        InputStream in = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setInstanceFollowRedirects(true);
            if (context != null) {
                String cookies = CookiesUtils.getCookies(context, url);
                if (cookies != null) {
                    connection.setRequestProperty("Cookie", cookies);
                }
            }
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            if (context != null) {
                CookiesUtils.saveCookies(context, url, connection.getHeaderFields());
            }
            in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
