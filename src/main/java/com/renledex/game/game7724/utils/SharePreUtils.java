/*
 * Wraps SharedPreferences. Most methods are fixed to the file named by SP_FILE_NAME, and a second
 * group of overloads takes the file name as sp, in the same shape as SPUtils. The Cache-prefixed
 * methods open the same file as the plain ones, so a value written by setCacheStringPreference can
 * be read with getStringPreference and the reverse. The typed getters print any exception and
 * return the default: an empty string for strings without a default, and 0 for longs. Setters and
 * remove commit synchronously and let exceptions propagate.
 */
package com.renledex.game.game7724.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Set;

public class SharePreUtils {
    /**
     * Every method without an sp parameter uses this file name, including the Cache-prefixed ones.
     */
    public static final String SP_FILE_NAME = "game7724";

    public static SharedPreferences getSharePreferences(Context context) {
        return context.getSharedPreferences(SP_FILE_NAME
                , Context.MODE_PRIVATE);
    }

    /**
     * Returns the same file as getSharePreferences(Context). There is no separate cache store.
     */
    public static SharedPreferences getCacheSharePreferences(Context context) {
        return context.getSharedPreferences(SP_FILE_NAME
                , Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context context, String key) {
        String type = "";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME
                    , Context.MODE_PRIVATE);
            // A missing key gives an empty string. A non-string value under key throws
            // ClassCastException here, the trace is printed, and the result stays empty.
            type = sharedPreferences.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public static String getCacheStringPreference(Context context, String key) {
        String type = "";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME
                    , Context.MODE_PRIVATE);
            type = sharedPreferences.getString(key, "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public static boolean getCacheBooleanPreference(Context context, String key,
                                                    boolean defValue) {
        boolean type = defValue;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME
                    , Context.MODE_PRIVATE);
            type = sharedPreferences.getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public static void setStringPreference(Context context, String key,
                                           String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME
                , Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static void setCacheStringPreference(Context context, String key,
                                                String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME
                , Context.MODE_PRIVATE);
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static long getCacheLongPreference(Context context, String key) {
        // 0 is also the missing-key value, so a stored 0 cannot be told apart from no entry.
        long type = 0;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME
                    , Context.MODE_PRIVATE);
            type = sharedPreferences.getLong(key, 0L);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public static void setCacheLongPreference(Context context, String key,
                                              long value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME
                , Context.MODE_PRIVATE);
        sharedPreferences.edit().putLong(key, value).commit();
    }

    public static void deleteCacheKeyLikePreference(Context context, String key) {
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(SP_FILE_NAME
                    , Context.MODE_PRIVATE);
            // The key set is read once before editing, and all changes go into one editor that is
            // committed at the end.
            Set<String> keys = sharedPreferences.getAll().keySet();
            SharedPreferences.Editor sharedPreferencesEditor = sharedPreferences.edit();
            for (String key2 : keys) {
                // Matching is by prefix: the key user_ matches user_name and user_id. Matching
                // entries are overwritten with an empty string, not removed, so contains still
                // reports them. A matching non-string entry is replaced by a string.
                if (key2.startsWith(key)) {
                    sharedPreferencesEditor.putString(key2, "");
                }
            }
            // One commit writes every blanked entry together. If nothing matched, the unchanged
            // file is still committed.
            sharedPreferencesEditor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * From here on, methods take the file name as sp and can address any preference file, not only
     * SP_FILE_NAME.
     */
    public static boolean contains(Context context, String sp, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                Context.MODE_PRIVATE);
        return sharedPreferences.contains(key);
    }

    public static void remove(Context context, String sp, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().remove(key).commit();
    }

    public static SharedPreferences getSharePreferences(Context context, String sp) {
        return context.getSharedPreferences(sp
                , Context.MODE_PRIVATE);
    }

    public static String getStringPreference(Context context, String sp, String key,
                                             String defValue) {
        // defValue comes back both for a missing key and for a read that throws.
        String type = defValue;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                    Context.MODE_PRIVATE);
            type = sharedPreferences.getString(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public static void setStringPreference(Context context, String sp, String key,
                                           String value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                Context.MODE_PRIVATE);
        // commit writes on the calling thread, and its success flag is discarded.
        sharedPreferences.edit().putString(key, value).commit();
    }

    public static boolean getBooleanPreference(Context context, String sp, String key,
                                               boolean defValue) {
        boolean type = defValue;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                    Context.MODE_PRIVATE);
            // If a value of another type is stored, getBoolean throws. The trace is printed and
            // defValue is returned.
            type = sharedPreferences.getBoolean(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public static void setBooleanPreference(Context context, String sp, String key,
                                            boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putBoolean(key, value).commit();
    }

    public static int getIntPreference(Context context, String sp, String key,
                                       int defValue) {
        int type = defValue;
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                    Context.MODE_PRIVATE);
            // This has the same fallback as the other sp getters: an absent key or a wrongly typed
            // stored value gives defValue.
            type = sharedPreferences.getInt(key, defValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return type;
    }

    public static void setIntPreference(Context context, String sp, String key,
                                        int value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(sp,
                Context.MODE_PRIVATE);
        sharedPreferences.edit().putInt(key, value).commit();
    }

}
