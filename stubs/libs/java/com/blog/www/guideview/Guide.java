// Stand-in for Guide of the guideview library (com.blog.www.guideview), which no registry here
// serves. An overlay over the activity: a mask with a clear (rounded) area around the target and
// the components placed beside it. A tap closes it.
package com.blog.www.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

public class Guide {

    private final GuideBuilder builder;
    private boolean shouldCheckLocInWindow = true;
    private MaskView mask;
    private ViewGroup parent;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    /**
     * True: wait until the target is laid out inside the window before showing.
     * False: show at once with wherever the target is now.
     */
    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public void show(final Activity activity) {
        if (mask != null) {
            return;
        }
        final View target = builder.targetView != null ? builder.targetView
                : activity.findViewById(builder.targetViewId);
        parent = (ViewGroup) activity.getWindow().getDecorView();
        if (shouldCheckLocInWindow && target != null && !placedInWindow(target)) {
            target.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (placedInWindow(target)) {
                        target.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        attach(activity, target);
                    }
                }
            });
            return;
        }
        attach(activity, target);
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        parent.removeView(mask);
        mask = null;
        if (builder.listener != null) {
            builder.listener.onDismiss();
        }
    }

    private boolean placedInWindow(View target) {
        if (target.getWidth() == 0 || target.getHeight() == 0 || !target.isShown()) {
            return false;
        }
        Rect visible = new Rect();
        return target.getGlobalVisibleRect(visible);
    }

    private void attach(Activity activity, View target) {
        if (mask != null || activity.isFinishing()) {
            return;
        }
        mask = new MaskView(activity, target);
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            view.setTag(component);
            mask.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        parent.addView(mask, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.listener != null) {
            builder.listener.onShown();
        }
    }

    private class MaskView extends ViewGroup {
        private final View target;
        private final RectF targetRect = new RectF();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private final float density;

        MaskView(Context context, View target) {
            super(context);
            this.target = target;
            density = context.getResources().getDisplayMetrics().density;
            setWillNotDraw(false);
            paint.setColor(Color.argb(builder.alpha, 0, 0, 0));
            path.setFillType(Path.FillType.EVEN_ODD);
        }

        private void updateTargetRect() {
            targetRect.setEmpty();
            if (target == null) {
                return;
            }
            int[] self = new int[2];
            int[] loc = new int[2];
            getLocationInWindow(self);
            target.getLocationInWindow(loc);
            float pad = builder.padding * density;
            targetRect.set(loc[0] - self[0] - pad, loc[1] - self[1] - pad,
                    loc[0] - self[0] + target.getWidth() + pad, loc[1] - self[1] + target.getHeight() + pad);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int w = MeasureSpec.getSize(widthMeasureSpec);
            int h = MeasureSpec.getSize(heightMeasureSpec);
            setMeasuredDimension(w, h);
            for (int i = 0; i < getChildCount(); i++) {
                measureChild(getChildAt(i), MeasureSpec.makeMeasureSpec(w, MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST));
            }
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            updateTargetRect();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                Component c = (Component) child.getTag();
                int cw = child.getMeasuredWidth();
                int ch = child.getMeasuredHeight();
                float left;
                float top;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        left = targetRect.left - cw;
                        top = fit(c.getFitPosition(), targetRect.top, targetRect.bottom, ch);
                        break;
                    case Component.ANCHOR_RIGHT:
                        left = targetRect.right;
                        top = fit(c.getFitPosition(), targetRect.top, targetRect.bottom, ch);
                        break;
                    case Component.ANCHOR_TOP:
                        top = targetRect.top - ch;
                        left = fit(c.getFitPosition(), targetRect.left, targetRect.right, cw);
                        break;
                    case Component.ANCHOR_BOTTOM:
                        top = targetRect.bottom;
                        left = fit(c.getFitPosition(), targetRect.left, targetRect.right, cw);
                        break;
                    default:
                        left = targetRect.centerX() - cw / 2f;
                        top = targetRect.centerY() - ch / 2f;
                        break;
                }
                int x = Math.round(left + c.getXOffset() * density);
                int y = Math.round(top + c.getYOffset() * density);
                child.layout(x, y, x + cw, y + ch);
            }
        }

        private float fit(int fit, float start, float end, int size) {
            if (fit == Component.FIT_START) {
                return start;
            }
            if (fit == Component.FIT_END) {
                return end - size;
            }
            return (start + end) / 2f - size / 2f;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (!builder.overlayTarget && !targetRect.isEmpty()) {
                float radius = builder.corner * density;
                path.addRoundRect(targetRect, radius, radius, Path.Direction.CW);
            }
            canvas.drawPath(path, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean inTarget = targetRect.contains(event.getX(), event.getY());
            if (builder.outsideTouchable && !inTarget) {
                return false;
            }
            if (event.getActionMasked() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return true;
        }
    }
}
