package com.renledex.game.newfram.utils;

public class StringUtils {

    /**
     * Removes every blank: spaces, tabs and line breaks. Null gives "".
     */
    public static String replaceBlank(String str) {
        return str == null ? "" : str.replaceAll("\\s", "");
    }
}
