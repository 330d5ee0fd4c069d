/*
 * Each method checks isLoggable() before forwarding to the matching android.util.Log call, so
 * builds that are not debuggable write nothing.
 */
package com.renledex.game.game7724.base;

import android.content.pm.ApplicationInfo;

/**
 * The app's log: android.util.Log for debuggable builds only. A null tag or message is written as
 * "null" rather than failing.
 */
public class Log {

    public static boolean isLoggable() {
        // Before the Application has set its context, the build type cannot be read, so logging
        // stays on until then.
        if (Game7724Application.context == null) {
            return true;
        }
        // FLAG_DEBUGGABLE comes from the manifest's debuggable attribute, which debug builds turn
        // on.
        return (Game7724Application.context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static void e(String tag, String msg) {
        if (isLoggable()) {
            android.util.Log.e(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isLoggable()) {
            android.util.Log.i(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (isLoggable()) {
            android.util.Log.d(String.valueOf(tag), String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg, Throwable tr) {
        if (isLoggable()) {
            android.util.Log.w(String.valueOf(tag), String.valueOf(msg), tr);
        }
    }
}
