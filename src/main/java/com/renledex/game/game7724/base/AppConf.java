package com.renledex.game.game7724.base;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Server addresses and local file places. Every address is built on one setting, the system
 * property "app.server" (the server's root URL), read once when this class loads; without it the
 * app talks to a server on this machine.
 */
public class AppConf {

    public static final String URL_BASE_WAI = serverRoot(System.getProperty("app.server", "http://127.0.0.1:8080/"));
    public static final String URL_BASE = URL_BASE_WAI;

    /** Query suffix naming the language of the answers, e.g. "?lang=en". */
    public static final String LANG = "?lang=" + Locale.getDefault().getLanguage();

    /** Key that MakeHash mixes into the request hash. */
    public static final String hashbase = "YOUR_HASH_BASE";

    /** Captcha picture (Glide, GetInternetPicture). */
    public static final String VALIDATE_CODE = URL_BASE_WAI + "app/v2/hezi/captcha";
    public static final String IMAGE_CODE_WAI = URL_BASE_WAI + "api/user/captcha";
    /** Captcha as JSON pointing at a picture (DasHttp). */
    public static final String IMAGE_CODE = URL_BASE_WAI + "app/v2/hezi/imagecode";
    public static final String PHONE_CODE = URL_BASE_WAI + "app/v2/hezi/mobilecode";
    public static final String REGISTER_WAI = URL_BASE_WAI + "api/user/register";
    public static final String USER_LOGIN_2 = URL_BASE_WAI + "api/user/auth";
    public static final String FIND_PASS = URL_BASE_WAI + "app/v2/hezi/findpass";
    public static final String FEEDBACK = URL_BASE_WAI + "app/v2/hezi/suggest";
    public static final String RECEIVENEWPACKAGE = URL_BASE_WAI + "app/v2/appgame/receive";
    public static final String URL_GIFT_UPDATE_WAI = URL_BASE_WAI + "app/v2/hezi/update";
    public static final String AgreementUrl = URL_BASE_WAI + "api/html/agreement" + LANG;

    private static String serverRoot(String url) {
        return url.endsWith("/") ? url : url + "/";
    }

    private static String filePath(Context context, String name) {
        return new File(context.getFilesDir(), name).getAbsolutePath();
    }

    /** The signed-in user (UserInfo). */
    public static String getUserFileDirs(Context context) {
        return filePath(context, "user.dat");
    }

    /** The last message times behind the user center's red dot. */
    public static String getRedDotFileDirs(Context context) {
        return filePath(context, "reddot.dat");
    }

    /** The cached splash data. */
    public static String getLoadingDataFileDirs(Context context) {
        return filePath(context, "loading.dat");
    }

    /** The cached splash picture. */
    public static String getLoadingPicFileDirs(Context context) {
        return filePath(context, "loading_pic");
    }
}
