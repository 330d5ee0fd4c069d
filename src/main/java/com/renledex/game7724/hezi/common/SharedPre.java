package com.renledex.game7724.hezi.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The forum layer's preferences: the access token its requests send.
 */
public class SharedPre {

    private static final String FILE_NAME = "hezi";

    private static final String KEY_ACCESS_TOKEN = "access_token";

    private final SharedPreferences mPreferences;

    public SharedPre(Context context) {
        mPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void setAccessToken(String accessToken) {
        mPreferences.edit().putString(KEY_ACCESS_TOKEN, accessToken).apply();
    }

    /**
     * "" when no token was stored.
     */
    public String getAccessToken() {
        return mPreferences.getString(KEY_ACCESS_TOKEN, "");
    }
}
