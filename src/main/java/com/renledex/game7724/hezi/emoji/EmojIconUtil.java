package com.renledex.game7724.hezi.emoji;

import java.util.HashSet;
import java.util.Set;

public final class EmojIconUtil {

    private static final String RES_PREFIX = "emoji_";

    /**
     * Keys that have a drawable named emoji_<key>.
     */
    private static final Set<String> KEYS_WITH_ART = new HashSet<>();

    static {
        for (EmojIcon icon : People.DATA) {
            KEYS_WITH_ART.add(icon.getKey());
        }
    }

    private EmojIconUtil() {
    }

    /**
     * Name of the emoji's drawable, or "" when it has none (it is then shown as text).
     */
    public static String getResName(String key) {
        return key != null && KEYS_WITH_ART.contains(key) ? RES_PREFIX + key : "";
    }
}
