package com.renledex.game.newfram.widget;

import android.content.Context;

/**
 * The circle-crop Glide transformation under the name the tribe screens import; the work is done
 * by {@link com.renledex.game.newfram.utils.GlideCircleTransform}.
 */
public class GlideCircleTransform extends com.renledex.game.newfram.utils.GlideCircleTransform {

    public GlideCircleTransform(Context context) {
        super(context);
    }
}
