/*
 * Decodes backslash-u escapes in one left-to-right pass. A backslash is read as an escape only
 * when 'u' or 'U' and four hex digits follow. Anything else, such as backslash-u-1-2 at the end of
 * the text or backslash-uZZZZ, is copied character by character.
 */
package com.renledex.game.newfram.utils;

public class UnicodeUtil {

    /**
     * Turns "\\uXXXX" escapes into their characters and keeps all other text as it is, so
     * "\\u90e8\\u843dA" gives "部落A". Null stays null.
     */
    public static String unicodeToString(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length());
        int i = 0;
        while (i < str.length()) {
            char c = str.charAt(i);
            if (c == '\\' && i + 1 < str.length() && (str.charAt(i + 1) == 'u' || str.charAt(i + 1) == 'U')
                    && isHex(str, i + 2, 4)) {
                // Each escape yields one UTF-16 unit, so a character beyond the Basic Multilingual
                // Plane needs two escapes, one for each surrogate.
                sb.append((char) Integer.parseInt(str.substring(i + 2, i + 6), 16));
                i += 6;
            } else {
                sb.append(c);
                i++;
            }
        }
        return sb.toString();
    }

    private static boolean isHex(String str, int start, int count) {
        // Checks the bounds first, so a short escape at the end of the text is kept as literal
        // text instead of raising an exception.
        if (start + count > str.length()) {
            return false;
        }
        for (int i = start; i < start + count; i++) {
            if (Character.digit(str.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }
}
