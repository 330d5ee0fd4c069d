package com.renledex.game.game7724.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * The pages of the first-launch welcome pager; a tap on any page goes to the given listener.
 * The pages are already inflated, so the activity is not needed here.
 */
public class WelcomePagerAdapter extends PagerAdapter {

    private final List<View> views;
    private final View.OnClickListener onClickListener;

    public WelcomePagerAdapter(List<View> views, Activity activity, View.OnClickListener onClickListener) {
        this.views = views;
        this.onClickListener = onClickListener;
    }

    @Override
    public int getCount() {
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        view.setOnClickListener(onClickListener);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
