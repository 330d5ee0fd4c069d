/*
 * Reports whether a string holds any UTF-16 char outside a fixed allowed set; that set excludes
 * the surrogate halves that encode emoji.
 */
package com.renledex.game.newfram.utils;

public class EmojiFilterUtils {
    /**
     * 检测是否有emoji字符
     *
     * @param source
     * @return 含有则返回true
     */
    public static boolean containsEmoji(String source) {
        int len = source.length();
        // Checks one char at a time, so an emoji outside the basic plane is caught by its first
        // surrogate. An empty string returns false.
        for (int i = 0; i < len; i++) {
            char codePoint = source.charAt(i);
            if (isEmojiCharacter(codePoint)) {
                //确认有表情字符
                return true;
            }
        }
        return false;
    }
    /**
     * 判断是否是Emoji
     *
     * @param codePoint 比较的单个字符
     * @return
     */
    public static boolean isEmojiCharacter(char codePoint) {
        // Allowed chars are 0x0, tab, LF, CR, 0x20–0xD7FF and 0xE000–0xFFFD. Anything else returns
        // true, such as 0x1 or 0xD83D.
        return !((codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) ||
                (codePoint == 0xD) || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) ||
                ((codePoint >= 0xE000) && (codePoint <= 0xFFFD)) || ((codePoint >= 0x10000)
                && (codePoint <= 0x10FFFF)));
    }
}
