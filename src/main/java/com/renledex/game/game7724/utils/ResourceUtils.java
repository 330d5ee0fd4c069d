/*
 * Looks up resource ids by type and name at run time through Resources.getIdentifier in the
 * context's package. It also maps a game class code to a badge drawable and label. Each typed
 * getter delegates to getResource with its type string.
 */
package com.renledex.game.game7724.utils;

import android.content.Context;

public class ResourceUtils {

    public static final String ANIM = "anim";

    public static final String DRAWABLE = "drawable";

    public static final String ID = "id";

    public static final String LAYOUT = "layout";

    /**
     * This field named R hides the generated resource class in this file. That is why getDrawable
     * writes com.renledex.game.R in full.
     */
    private final static String R = "";

    public static final String STRING = "string";

    public static final String STYLE = "style";

    public static int getResource(Context context, String defType, String name) {

        // 0 is returned both when getIdentifier finds nothing and when the lookup throws, so 0
        // means not found.
        int result = 0;
        try {
            result = context.getResources().getIdentifier(name, defType, context.getPackageName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public static int getMipmapResource(Context context, String name) {
        // mipmap has no constant, so the type string is written inline.
        return getResource(context, "mipmap", name);
    }

    public static int getDrawableResource(Context context, String name) {
        return getResource(context, DRAWABLE, name);
    }

    public static int getAnimResource(Context context, String name) {
        return getResource(context, ANIM, name);
    }

    public static int getIdResource(Context context, String name) {
        return getResource(context, ID, name);
    }

    public static int getLayoutResource(Context context, String name) {
        return getResource(context, LAYOUT, name);
    }

    public static int getStyleResource(Context context, String name) {
        return getResource(context, STYLE, name);
    }

    public static int getStringResource(Context context, String name) {
        return getResource(context, STRING, name);
    }

    public static int getDrawable(Context context, String gameClass) {
        // Codes 1 and 2 give boutique and recommend. 3, null and any other value give hot_game.
        return "1".equals(gameClass) ? com.renledex.game.R.drawable.boutique : ("2".equals(gameClass)
                ? com.renledex.game.R.drawable.recommend : ("3".equals(gameClass) ? com.renledex.game.R.drawable.hot_game : com.renledex.game.R.drawable.hot_game));
    }

    public static String getTextResource(String gameClass) {
        // Labels follow the same code table as getDrawable: every code except 1 and 2 gives 热门.
        return "1".equals(gameClass) ? "精品" : ("2".equals(gameClass)
                ? "推荐" :
                (
                        "3".equals(gameClass) ? "热门" : "热门"));
    }
}
