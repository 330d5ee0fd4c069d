/*
 * Keeps the access and refresh tokens in shared preferences under the keys "access_token" and
 * "refresh_token", always through the application-wide context. The writers (refreshToken,
 * savaAuthor, clear) set both keys in one call. The readers return null instead of a stored "" or
 * "0" and log an error, so callers must check for null before using a token.
 */
package com.renledex.game.newfram.utils;

import android.content.Context;

import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.model.AuthModel;

public class AccessTokenManger
{
    /**
     * Log tag, the plain simple class name.
     */
    private static String tag = AccessTokenManger.class.getSimpleName().toString();


    /**
     * Returns the saved access token as stored, with no expiry check. The two values "" and "0"
     * count as no token and give null.
     */
    public static String getAccess_token()
    {
        String accesstoken = SharedPreferencesUtils
                .getStringPreference(Game7724Application.context, "access_token");
        //判断是否过期

        if(accesstoken.equals("")||accesstoken.equals("0"))
        {
            Log.e(tag, "access token timeout");
            return null;
        }
        else
        {
            return accesstoken;
        }

    }


    /**
     * Same "" / "0" check as the access-token reader, applied to the "refresh_token" key.
     */
    public static String getRefresh_Token()
    {
        String refresh_token = SharedPreferencesUtils
                .getStringPreference(Game7724Application.context, "refresh_token");
        //判断是否过期

        if(refresh_token.equals("")||refresh_token.equals("0"))
        {
            Log.e(tag, "access token timeout");
            return null;
        }
        else
        {
            return refresh_token;
        }

    }
    /**
     * Passes null as the value for both token keys, refresh first, so what the readers see next
     * depends on how SharedPreferencesUtils stores null.
     */
    public static void clear(){
        SharedPreferencesUtils
                .setStringPreference(Game7724Application.context, "refresh_token",
                                     null);
        SharedPreferencesUtils
                .setStringPreference(Game7724Application.context, "access_token",
                                     null);
    }

        /**
     * 刷新token
     *
     * @param token
     * @param refresh_token
     */
    public static void refreshToken(String token, String refresh_token)
    {
            //保存access_token
        SharedPreferencesUtils
                .setStringPreference(Game7724Application.context, "refresh_token",
                                     refresh_token);
        // The access token is written second, as a separate preference write from the refresh
        // token.
        SharedPreferencesUtils
                .setStringPreference(Game7724Application.context, "access_token",
                                     token);

    }


    /**
     * Stores both tokens from the response only when its code is 0. For example, a response with
     * code 1 leaves the saved tokens untouched.
     */
    public static void savaAuthor(AuthModel authModel)
    {
        if(authModel.getCode()==0){
            //保存access_token
            SharedPreferencesUtils
                    .setStringPreference(Game7724Application.context, "refresh_token",
                                         authModel.getData().getRefresh_token());
            SharedPreferencesUtils
                    .setStringPreference(Game7724Application.context, "access_token",
                                         authModel.getData().getAccess_token());
            authModel.getData().getExpires_in();
        }
    }

    /**
     * Reads through Game7724Application.context, not the passed context, so it returns exactly
     * what the no-argument getAccess_token returns.
     */
    public static  String getAccess_token(Context context)
    {
        String accesstoken = SharedPreferencesUtils
                .getStringPreference(Game7724Application.context, "access_token");
        if(accesstoken.equals("")||accesstoken.equals("0"))
        {
            Log.e(tag, "access token timeout");
            return null;
        }
        else
        {
            return accesstoken;
        }

    }


}
