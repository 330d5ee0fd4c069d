/*
 * Formats a numeric string for display, shortening counts above ten thousand to 万 units with one
 * truncated decimal.
 */
package com.renledex.game.newfram.utils;

public class NumUtil {

    /**
     * 大于1万时转换为以万为单位的字符串
     *
     * @param num
     * @return
     */
    public static String getMun(String num) {
        // Non-numeric or null input makes Long.valueOf throw NumberFormatException.
        long numCount = Long.valueOf(num);
        //大于1万
        if (numCount > 10000) {
            // 12345 gives 2345/1000 = 2, so "1.2万".
            return numCount / 10000 + "." + (numCount % 10000 / 1000) + "万";
        } else {
            // The decimal is truncated, not rounded, so 19999 gives "1.9万"; exactly 10000 is
            // returned unchanged.
            return num;
        }
    }
}
