/*
 * A Glide transformation that draws the source through a bitmap shader onto a bitmap taken from
 * Glide's pool. It either clips a centred square to a circle or clips the whole image to a rounded
 * rectangle. Which shape is drawn is fixed by the constructor, and getId folds that choice into
 * the cache key.
 */
package com.renledex.game.newfram.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation that cuts an image to a circle, or, given a radius in dp, rounds its
 * corners by that radius.
 */
public class GlideCircleTransform extends BitmapTransformation {
    private final boolean mCircle;
    /**
     * Corner radius in pixels; used only when mCircle is false.
     */
    private final float mRadius;

    public GlideCircleTransform(Context context) {
        super(context);
        mCircle = true;
        mRadius = 0;
    }

    public GlideCircleTransform(Context context, int radiusDp) {
        super(context);
        mCircle = false;
        // The dp value is turned into pixels once, e.g. 8 dp at density 2.0 gives 16 px.
        mRadius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // outWidth and outHeight are not used; the result's size comes from the source bitmap
        // alone.
        return mCircle ? circleCrop(pool, toTransform) : roundCrop(pool, toTransform);
    }

    private Bitmap circleCrop(BitmapPool pool, Bitmap source) {
        // Example: a 300x200 source gives size 200, x 50 and y 0, so the shader is moved 50 px
        // left and the circle shows the middle square.
        int size = Math.min(source.getWidth(), source.getHeight());
        int x = (source.getWidth() - size) / 2;
        int y = (source.getHeight() - size) / 2;
        Bitmap result = obtain(pool, size, size);
        Canvas canvas = new Canvas(result);
        Paint paint = shaderPaint(source, -x, -y);
        float r = size / 2f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        Bitmap result = obtain(pool, source.getWidth(), source.getHeight());
        Canvas canvas = new Canvas(result);
        RectF rect = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rect, mRadius, mRadius, shaderPaint(source, 0, 0));
        return result;
    }

    private static Paint shaderPaint(Bitmap source, int dx, int dy) {
        // CLAMP repeats edge pixels, but both shapes lie inside the source's bounds once shifted.
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        if (dx != 0 || dy != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(dx, dy);
            shader.setLocalMatrix(matrix);
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        return paint;
    }

    private static Bitmap obtain(BitmapPool pool, int width, int height) {
        // Takes a reusable bitmap from Glide's pool when one of that size exists, and creates one
        // otherwise.
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        return result;
    }

    @Override
    public String getId() {
        // Circles share one id, while each radius gets its own, e.g. a 16 px radius gives the
        // class name plus "-16.0". This keeps cached results of different shapes apart.
        return getClass().getName() + (mCircle ? "" : "-" + mRadius);
    }
}
