// Stand-in for ConvenientBanner of the ConvenientBanner library (com.bigkoo.convenientbanner),
// which no registry here serves. A ViewPager of Holder pages with a row of indicator dots; it can
// loop past the last page back to the first. setBottomIndicator sets the dots' bottom margin (dp).
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;

import java.util.ArrayList;
import java.util.List;

public class ConvenientBanner<T> extends RelativeLayout {

    /**
     * This stub's enum has only CENTER_HORIZONTAL. The library's enum also has ALIGN_PARENT_LEFT
     * and ALIGN_PARENT_RIGHT.
     */
    public enum PageIndicatorAlign {
        CENTER_HORIZONTAL
    }

    /** Pages each way around the start when looping. */
    private static final int LOOP_ROUNDS = 500;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final float density;
    private final List<ImageView> dots = new ArrayList<>();
    private CBViewHolderCreator<? extends Holder<T>> creator;
    private List<T> datas = new ArrayList<>();
    private int[] indicatorRes;
    private boolean canLoop = true;

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        params.bottomMargin = (int) (10 * density);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateDots();
            }
        });
    }

    public ConvenientBanner setPages(CBViewHolderCreator<? extends Holder<T>> holderCreator, List<T> datas) {
        this.creator = holderCreator;
        this.datas = datas != null ? datas : new ArrayList<T>();
        resetAdapter(0);
        buildDots();
        return this;
    }

    /** The indicator's drawables: {normal, focused}. */
    public ConvenientBanner setPageIndicator(int[] pageIndicatorId) {
        this.indicatorRes = pageIndicatorId;
        buildDots();
        return this;
    }

    /**
     * The align argument is ignored here, so the dots always stay centered. In the library, the
     * other values move the dots to the left or right edge.
     */
    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.addRule(CENTER_HORIZONTAL);
        indicator.setLayoutParams(params);
        return this;
    }

    /** The indicator's distance (dp) from the bottom edge. */
    public ConvenientBanner setBottomIndicator(int bottomDp) {
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.bottomMargin = (int) (bottomDp * density);
        indicator.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        if (this.canLoop != canLoop) {
            int current = getCurrentItem();
            this.canLoop = canLoop;
            resetAdapter(current);
        }
        return this;
    }

    public ConvenientBanner setcurrentitem(int index) {
        if (datas.isEmpty()) {
            return this;
        }
        int page = Math.max(0, Math.min(index, datas.size() - 1));
        viewPager.setCurrentItem(canLoop ? loopStart() + page : page, false);
        updateDots();
        return this;
    }

    private int getCurrentItem() {
        return datas.isEmpty() ? 0 : viewPager.getCurrentItem() % datas.size();
    }

    private int loopStart() {
        return LOOP_ROUNDS * datas.size();
    }

    private void resetAdapter(int page) {
        viewPager.setAdapter(new BannerAdapter());
        setcurrentitem(page);
    }

    private void buildDots() {
        indicator.removeAllViews();
        dots.clear();
        if (indicatorRes == null || indicatorRes.length < 2 || datas.size() < 2) {
            return;
        }
        int margin = (int) (4 * density);
        for (int i = 0; i < datas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.leftMargin = margin;
            params.rightMargin = margin;
            indicator.addView(dot, params);
            dots.add(dot);
        }
        updateDots();
    }

    private void updateDots() {
        int current = getCurrentItem();
        for (int i = 0; i < dots.size(); i++) {
            dots.get(i).setImageResource(indicatorRes[i == current ? 1 : 0]);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            if (datas.isEmpty()) {
                return 0;
            }
            return canLoop ? datas.size() * LOOP_ROUNDS * 2 : datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int page = position % datas.size();
            // Each page gets its holder's view and data at once: holders may keep the view they built last.
            Holder<T> holder = creator.createHolder();
            View view = holder.createView(getContext());
            holder.UpdateUI(getContext(), page, datas.get(page));
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
