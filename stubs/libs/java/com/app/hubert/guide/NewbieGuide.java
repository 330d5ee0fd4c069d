// Stand-in for NewbieGuide of the NewbieGuide library (com.app.hubert.guide), which no registry
// here serves. Shows the pages of a guide one after another over the fragment's activity: the
// screen dimmed except the highlighted views, the page's layout on top; a tap goes to the next
// page. How often a label was shown is kept in SharedPreferences.
package com.app.hubert.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.app.hubert.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

public class NewbieGuide {

    private static final String PREFS = "newbie_guide";
    private static final int MASK_COLOR = 0xB0000000;

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }

    public static class Builder {
        private final Fragment fragment;
        private final List<GuidePage> pages = new ArrayList<>();
        private String label;
        private boolean alwaysShow;
        private int showCounts = 1;

        Builder(Fragment fragment) {
            this.fragment = fragment;
        }

        public Builder setLabel(String label) {
            this.label = label;
            return this;
        }

        public Builder alwaysShow(boolean alwaysShow) {
            this.alwaysShow = alwaysShow;
            return this;
        }

        public Builder setShowCounts(int showCounts) {
            this.showCounts = showCounts;
            return this;
        }

        public Builder addGuidePage(GuidePage page) {
            pages.add(page);
            return this;
        }

        /** Shows the first page, unless the label has already been shown its allowed number of times. */
        public void show() {
            Activity activity = fragment.getActivity();
            if (activity == null || activity.isFinishing() || pages.isEmpty()) {
                return;
            }
            if (label == null) {
                throw new IllegalArgumentException("a guide needs a label");
            }
            SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            int shown = prefs.getInt(label, 0);
            if (!alwaysShow && shown >= showCounts) {
                return;
            }
            prefs.edit().putInt(label, shown + 1).apply();
            ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
            new GuideLayout(activity, content, pages).showPage(0);
        }
    }

    /** The overlay: dims the screen, leaves the highlighted views clear and holds the page's layout. */
    private static class GuideLayout extends FrameLayout {
        private final ViewGroup parent;
        private final List<GuidePage> pages;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path path = new Path();
        private int index;

        GuideLayout(Context context, ViewGroup parent, List<GuidePage> pages) {
            super(context);
            this.parent = parent;
            this.pages = pages;
            setWillNotDraw(false);
            setClickable(true);
            paint.setColor(MASK_COLOR);
            path.setFillType(Path.FillType.EVEN_ODD);
            setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPage(index + 1);
                }
            });
        }

        void showPage(int i) {
            index = i;
            removeAllViews();
            if (i >= pages.size()) {
                parent.removeView(this);
                return;
            }
            if (getParent() == null) {
                parent.addView(this, new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
            GuidePage page = pages.get(i);
            if (page.getLayoutRes() != 0) {
                View view = LayoutInflater.from(getContext()).inflate(page.getLayoutRes(), this, false);
                addView(view);
                if (page.getOnLayoutInflatedListener() != null) {
                    page.getOnLayoutInflatedListener().onLayoutInflated(view);
                }
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            path.reset();
            path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            if (index < pages.size()) {
                int[] self = new int[2];
                getLocationInWindow(self);
                int[] loc = new int[2];
                for (View view : pages.get(index).getHighLights()) {
                    if (view.getWidth() == 0 || !view.isShown()) {
                        continue;
                    }
                    view.getLocationInWindow(loc);
                    float left = loc[0] - self[0];
                    float top = loc[1] - self[1];
                    // Every highlight is cut out here as a plain rectangle of the view's bounds,
                    // with no shape or padding; the NewbieGuide library can also cut circles,
                    // ovals and rounded rectangles.
                    path.addRect(new RectF(left, top, left + view.getWidth(), top + view.getHeight()), Path.Direction.CW);
                }
            }
            canvas.drawPath(path, paint);
        }
    }
}
