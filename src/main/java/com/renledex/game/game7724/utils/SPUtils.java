/*
 * Reads and writes typed values in a SharedPreferences file whose name the caller passes on each
 * call. Getters return the given default when the key is absent and also when opening or reading
 * throws, because their catch blocks are empty. Setters, remove and the listener methods do not
 * catch exceptions. Every write goes through commit, which writes to disk synchronously on the
 * calling thread and returns a result that is dropped here.
 */
package com.renledex.game.game7724.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences的简单封装。
 */
public class SPUtils {

    /**
     * Callers can pass this file name as sp. The getters and setters never apply it on their own.
     */
    public static final String DEFAULT_SP_NAME = "game7724_default";
    /**
     * Key constants kept for callers. No method in this class refers to them.
     */
    public static final String WELCOME_LOAD_FIRST = "welcome_load_first";
    public static final String FIRST_CLEAR_COOKIES = "first_clear_cookies";
    public static final String INVITATION_SHARE_UID = "INVITATION_SHARE_UID";

    public static SharedPreferences getSharedPreferences(Context context,
                                                         String sp) {
        return context.getSharedPreferences(sp, Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context context, String sp, String key,
                                             String defValue) {
        String type = defValue;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                    Context.MODE_PRIVATE);
            // If a value of another type is stored under key, getString throws ClassCastException.
            // The exception is swallowed, so defValue comes back.
            type = sharedPreferences.getString(key, defValue);
        } catch (Exception e) {
        }
        return type;
    }

    public static void setStringPreference(Context context, String sp, String key,
                                           String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                Context.MODE_PRIVATE);
        // commit blocks until the write finishes, and its boolean result is ignored.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static int getIntPreference(Context context, String sp, String key,
                                       int defValue) {
        int type = defValue;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                    Context.MODE_PRIVATE);
            // As with the string getter, a non-int value stored under key yields defValue.
            type = sharedPreferences.getInt(key, defValue);
        } catch (Exception e) {
        }
        return type;
    }

    public static void setIntPreference(Context context, String sp, String key,
                                        int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }

    public static long getLongPreference(Context context, String sp, String key,
                                         long defValue) {
        long type = defValue;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                    Context.MODE_PRIVATE);
            // A stored int is not widened: getLong on an int entry throws, and defValue is
            // returned.
            type = sharedPreferences.getLong(key, defValue);
        } catch (Exception e) {
        }
        return type;
    }

    public static void setLongPreference(Context context, String sp, String key,
                                         long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public static boolean getBooleanPreference(Context context, String sp, String key,
                                               boolean defValue) {
        boolean type = defValue;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                    Context.MODE_PRIVATE);
            type = sharedPreferences.getBoolean(key, defValue);
        } catch (Exception e) {
        }
        return type;
    }

    public static void setBooleanPreference(Context context, String sp, String key,
                                            boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    /**
     * Removing an absent key still commits and leaves the file unchanged.
     */
    public static void remove(Context context, String sp, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().remove(key).commit();
    }

    public static void registerOnSharedPreferenceChangeListener(Context context,
                                                                String sp, SharedPreferences.OnSharedPreferenceChangeListener obj) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                Context.MODE_PRIVATE);
        // SharedPreferences keeps listeners only weakly, so obj must be held elsewhere to keep
        // receiving changes.
        sharedPreferences.registerOnSharedPreferenceChangeListener(obj);
    }

    public static void unregisterOnSharedPreferenceChangeListener(
            Context context, String sp, SharedPreferences.OnSharedPreferenceChangeListener obj) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                Context.MODE_PRIVATE);
        // Pass the same listener object and file name used to register it. A different sp reaches
        // another SharedPreferences instance.
        sharedPreferences
                .unregisterOnSharedPreferenceChangeListener(obj);
    }
}
