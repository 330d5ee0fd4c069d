/*
 * Cuts the bitmap to a circle through the parent transformation, then strokes a coloured ring onto
 * that same bitmap. The constructor turns the dp width into pixels once, by screen density. getId
 * adds width and colour to the parent's id, so Glide keeps images with different borders apart in
 * its cache.
 */
package com.renledex.game.newfram.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Glide transformation that cuts an image to a circle and rings it with a border of the given
 * width (dp) and colour.
 */
public class GlideCircleWithBorder extends GlideCircleTransform {
    private final float mBorderWidth;
    private final int mBorderColor;

    public GlideCircleWithBorder(Context context, int borderWidthDp, int borderColor) {
        super(context);
        mBorderWidth = borderWidthDp * context.getResources().getDisplayMetrics().density;
        mBorderColor = borderColor;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        Bitmap result = super.transform(pool, toTransform, outWidth, outHeight);
        Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
        border.setStyle(Paint.Style.STROKE);
        border.setStrokeWidth(mBorderWidth);
        border.setColor(mBorderColor);
        float r = result.getWidth() / 2f;
        // A stroke is centred on its path, so the radius is shrunk by half the width to keep the
        // ring inside the bitmap. For example, a width of 100 and a 4px border give radius 48, and
        // the ring covers 46 to 50.
        new Canvas(result).drawCircle(r, r, r - mBorderWidth / 2f, border);
        return result;
    }

    @Override
    public String getId() {
        return super.getId() + "-" + mBorderWidth + "-" + mBorderColor;
    }
}
