package com.renledex.game7724.hezi.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.DynamicDrawableSpan;

/**
 * Draws an emoji's picture, size x size pixels, in place of the emoji text it covers.
 */
public class EmojIconSpan extends DynamicDrawableSpan {

    private final Context mContext;

    private final int mResourceId;

    private final int mSize;

    private Drawable mDrawable;

    /**
     * emoji is the text the span covers (it stays in the text); verticalAlignment is one of
     * DynamicDrawableSpan's ALIGN_ values.
     */
    public EmojIconSpan(Context context, String emoji, int resourceId, int size, int verticalAlignment) {
        super(verticalAlignment);
        mContext = context;
        mResourceId = resourceId;
        mSize = size;
    }

    @Override
    public Drawable getDrawable() {
        if (mDrawable == null) {
            mDrawable = ContextCompat.getDrawable(mContext, mResourceId);
            mDrawable.setBounds(0, 0, mSize, mSize);
        }
        return mDrawable;
    }
}
