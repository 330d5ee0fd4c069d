/*
 * Converts dp to pixels by the display density, adding 0.5 before truncating: 10 dp at density 1.5
 * gives 15.
 */
package com.renledex.game7724.hezi.utils;

import android.content.Context;

public final class DensityUtil {

    private DensityUtil() {
    }

    /**
     * dp to pixels, rounded.
     */
    public static int dip2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
