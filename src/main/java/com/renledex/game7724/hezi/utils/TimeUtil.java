/*
 * Turns a past Unix time in seconds into a coarse "N units ago" label, taking the unit suffix from
 * resource strings.
 */
package com.renledex.game7724.hezi.utils;

import com.renledex.game7724.hezi.common.ResNames;

public final class TimeUtil {

    // Formats a Unix timestamp in seconds as elapsed time relative to now
    public static String PostformatTime(int time, ResNames resNames) {

        int nowTime = (int) (System.currentTimeMillis() / 1000);
        int ctime = nowTime - time;

        // Picks the largest unit that fits, truncating downward: 7300 seconds gives 2 plus
        // "hour_before". A future time makes ctime negative, which lands in the seconds branch.
        return ctime < 60 ? ctime + resNames.getString("second_before") : ctime < 3600 ? (ctime / 60)
                + resNames.getString("min_before") : ctime < 86400 ? (ctime / 3600)
                + resNames.getString("hour_before") : (ctime / 86400) + resNames.getString("day_before");
    }
}
