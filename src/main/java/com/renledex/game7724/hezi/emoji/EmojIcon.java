package com.renledex.game7724.hezi.emoji;

/**
 * One emoji: its text and its key, the code point in lowercase hex.
 */
public class EmojIcon {

    private final String key;

    private final String emoji;

    public EmojIcon(int codePoint) {
        this.key = Integer.toHexString(codePoint);
        this.emoji = new String(Character.toChars(codePoint));
    }

    public String getKey() {
        return key;
    }

    public String getEmoji() {
        return emoji;
    }
}
