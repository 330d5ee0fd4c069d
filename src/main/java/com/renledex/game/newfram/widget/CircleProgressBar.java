/*
 * The spinner runs without an animator. Each onDraw works out the arc's start angle and sweep from
 * the current uptime, then asks for the next frame only while the view is shown. Hiding the view
 * stops the redraw loop, and the next draw after it becomes visible starts it again. onMeasure
 * falls back to 40dp when the parent leaves the size open.
 */
package com.renledex.game.newfram.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.SystemClock;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.renledex.game.R;

/**
 * Round busy indicator: an arc that turns while the view is shown. Screens only switch its
 * visibility.
 */
public class CircleProgressBar extends View {
    /**
     * One full turn of the start angle takes this many milliseconds. The sweep cycle lasts twice
     * as long.
     */
    private static final long TURN_MILLIS = 1000;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private final int mDefaultSize;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        mDefaultSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
                getResources().getDisplayMetrics());
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(3 * density);
        mPaint.setColor(ContextCompat.getColor(context, R.color.widget_progress));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize gives 40dp under wrap_content when the parent allows that much, and gives
        // the exact size under match_parent or a fixed size.
        setMeasuredDimension(resolveSize(mDefaultSize, widthMeasureSpec),
                resolveSize(mDefaultSize, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = mPaint.getStrokeWidth();
        // The stroke width is subtracted because the stroke straddles the oval's edge, and half of
        // it would otherwise spill into the padding.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        // A view too small to draw in returns before postInvalidateOnAnimation, so no further
        // frames are requested.
        if (size <= 0) {
            return;
        }
        // Centres the square oval in the padded area on both axes when the view is not square.
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2f;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        mOval.set(left, top, left + size, top + size);
        long now = SystemClock.uptimeMillis();
        // For example, uptime 12250 is 250ms into a turn, which gives a start angle of 90 degrees.
        float start = (now % TURN_MILLIS) * 360f / TURN_MILLIS;
        // The arc grows and shrinks between 30 and 270 degrees every two turns.
        float phase = (now % (2 * TURN_MILLIS)) / (float) (2 * TURN_MILLIS);
        // At uptime 12250, the phase is 250/2000 = 0.125, so the sweep is 30 + 240 * 0.25 = 90
        // degrees. At phase 0.5, it peaks at 270 degrees.
        float sweep = 30 + 240 * (phase < 0.5f ? phase * 2 : (1 - phase) * 2);
        canvas.drawArc(mOval, start, sweep, false, mPaint);
        if (isShown()) {
            postInvalidateOnAnimation();
        }
    }
}
