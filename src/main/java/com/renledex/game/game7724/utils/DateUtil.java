package com.renledex.game.game7724.utils;

import android.content.Context;
import android.text.TextUtils;

import com.renledex.game.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Text for a server time (Unix seconds, or milliseconds): "just now", minutes or hours ago
     * within a day, else the date in the pattern (default "yyyy-MM-dd HH:mm"). A time that is not
     * a number is returned as it is.
     */
    public static String getFormatDateWithTime(Context context, String time, String pattern) {
        if (TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time)) {
            return time == null ? "" : time;
        }
        long millis = Long.parseLong(time);
        if (time.length() <= 10) {
            millis *= 1000;
        }
        long ago = System.currentTimeMillis() - millis;
        if (ago >= 0 && ago < 60 * 1000L) {
            return context.getString(R.string.date_just_now);
        }
        if (ago >= 0 && ago < 60 * 60 * 1000L) {
            return context.getString(R.string.date_minutes_ago, (int) (ago / (60 * 1000L)));
        }
        if (ago >= 0 && ago < 24 * 60 * 60 * 1000L) {
            return context.getString(R.string.date_hours_ago, (int) (ago / (60 * 60 * 1000L)));
        }
        return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern, Locale.getDefault()).format(new Date(millis));
    }
}
