/*
 * Puts a horizontal container at the bottom of this FrameLayout and fills it with one vertical
 * icon-and-title view per added item when initialise runs. The item list and the tab view list
 * stay index-aligned, so position i of either names the same tab. Every selection goes through
 * select, which rebinds all tabs (icon, title colour, title visibility), may recolour the bar, and
 * only then calls the listener. The setters only store values, so calling them before initialise
 * makes the first build use them.
 */
package com.renledex.bottomnavigationbarlibrary;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bar of tabs along the bottom of a screen. Items are added, then {@link #initialise()} builds
 * one tab view per item and shows the first selected position. A tap on a tab, or
 * {@link #selectTab(int)}, moves the selection and tells the listener.
 */
public class BottomNavigationBar extends FrameLayout {
    /** Every tab shows its title. */
    private static final int MODE_FIXED = 1;
    /** The bar keeps its own background colour; otherwise it takes the selected tab's colour. */
    private static final int BACKGROUND_STYLE_STATIC = 1;

    /**
     * Items in the order addItem received them; after initialise, index i here matches index i of
     * mTabs.
     */
    private final List<BottomNavigationItem> mItems = new ArrayList<>();
    /**
     * Views built by createTab; bindTab casts each one back and expects child 0 to be the
     * ImageView and child 1 the TextView.
     */
    private final List<View> mTabs = new ArrayList<>();
    private final LinearLayout mContainer;
    private OnTabSelectedListener mTabSelectedListener;
    private int mMode = MODE_FIXED;
    private int mBackgroundStyle = BACKGROUND_STYLE_STATIC;
    private int mBarBackgroundColor = Color.WHITE;
    private int mFirstSelectedPosition = 0;
    /**
     * -1 means nothing is selected yet, so the first select always differs from it, rebinds every
     * tab, and skips the onTabUnselected callback.
     */
    private int mSelectedPosition = -1;

    public BottomNavigationBar(Context context) {
        this(context, null);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContainer = new LinearLayout(context);
        mContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    /** Removes every item and tab; the selection starts over. */
    public void clearAll() {
        mContainer.removeAllViews();
        mTabs.clear();
        mItems.clear();
        mSelectedPosition = -1;
        mFirstSelectedPosition = 0;
    }

    public BottomNavigationBar setBarBackgroundColor(int colorResource) {
        // The argument is a colour resource id and is resolved now through the context; initialise
        // later paints the bar with it.
        mBarBackgroundColor = ContextCompat.getColor(getContext(), colorResource);
        return this;
    }

    public BottomNavigationBar setBackgroundStyle(int backgroundStyle) {
        mBackgroundStyle = backgroundStyle;
        return this;
    }

    public BottomNavigationBar setMode(int mode) {
        mMode = mode;
        return this;
    }

    public BottomNavigationBar addItem(BottomNavigationItem item) {
        mItems.add(item);
        return this;
    }

    /**
     * Stored unclamped; initialise clamps it, so 5 with three items selects 2 and -1 selects 0.
     */
    public BottomNavigationBar setFirstSelectedPosition(int firstSelectedPosition) {
        mFirstSelectedPosition = firstSelectedPosition;
        return this;
    }

    public BottomNavigationBar setTabSelectedListener(OnTabSelectedListener listener) {
        mTabSelectedListener = listener;
        return this;
    }

    /** Builds the tabs from the added items and selects the first position without a callback. */
    public void initialise() {
        // Resetting the views, the tab list and the selection lets initialise run again after more
        // addItem calls without duplicating tabs.
        mContainer.removeAllViews();
        mTabs.clear();
        mSelectedPosition = -1;
        setBackgroundColor(mBarBackgroundColor);
        for (int i = 0; i < mItems.size(); i++) {
            View tab = createTab(mItems.get(i));
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(position);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the bar, e.g. four tabs get
            // a quarter each.
            mContainer.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            mTabs.add(tab);
        }
        if (!mItems.isEmpty()) {
            // Selection is made without a callback, so the listener hears only later taps or
            // selectTab calls.
            select(Math.max(0, Math.min(mFirstSelectedPosition, mItems.size() - 1)), false);
        }
    }

    /** Selects the tab at position and tells the listener; a position with no tab is ignored. */
    public void selectTab(int position) {
        select(position, true);
    }

    private void select(int position, boolean callListener) {
        // Positions outside the built tabs are dropped silently; before initialise mTabs is empty,
        // so every position is.
        if (position < 0 || position >= mTabs.size()) {
            return;
        }
        int oldPosition = mSelectedPosition;
        // A second tap on the selected tab rebinds nothing and only reports onTabReselected.
        if (oldPosition == position) {
            if (callListener && mTabSelectedListener != null) {
                mTabSelectedListener.onTabReselected(position);
            }
            return;
        }
        mSelectedPosition = position;
        // All tabs are rebound, not just the old and new ones, so title visibility and colours
        // follow the current mode for every tab.
        for (int i = 0; i < mTabs.size(); i++) {
            bindTab(mTabs.get(i), mItems.get(i), i == position);
        }
        // In a non-static style the bar takes the selected item's active colour; an item with no
        // active colour (0) leaves the bar colour.
        if (mBackgroundStyle != BACKGROUND_STYLE_STATIC) {
            setBackgroundColor(color(mItems.get(position).getColorResource(true), mBarBackgroundColor));
        }
        // mSelectedPosition is already updated here, so a listener calling back into the bar sees
        // the new state; unselected is reported before selected.
        if (callListener && mTabSelectedListener != null) {
            if (oldPosition >= 0) {
                mTabSelectedListener.onTabUnselected(oldPosition);
            }
            mTabSelectedListener.onTabSelected(position);
        }
    }

    private View createTab(BottomNavigationItem item) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        int padding = dp(6);
        tab.setPadding(0, padding, 0, padding);
        tab.setClickable(true);

        ImageView icon = new ImageView(context);
        icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
        tab.addView(icon, new LinearLayout.LayoutParams(dp(24), dp(24)));

        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setMaxLines(1);
        title.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(2);
        tab.addView(title, titleParams);
        // A new tab starts inactive; select makes one active afterwards.
        bindTab(tab, item, false);
        return tab;
    }

    private void bindTab(View tab, BottomNavigationItem item, boolean active) {
        LinearLayout layout = (LinearLayout) tab;
        ImageView icon = (ImageView) layout.getChildAt(0);
        TextView title = (TextView) layout.getChildAt(1);
        icon.setImageResource(item.getIconResource(active));
        // With no colour resource (0), active titles fall back to dark grey and inactive ones to
        // grey.
        title.setTextColor(color(item.getColorResource(active), active ? Color.DKGRAY : Color.GRAY));
        // Outside the fixed mode only the selected tab keeps its title.
        title.setVisibility(mMode == MODE_FIXED || active ? VISIBLE : GONE);
        tab.setSelected(active);
    }

    /**
     * 0 stands for no resource and returns the fallback without a lookup.
     */
    private int color(int colorResource, int fallback) {
        return colorResource == 0 ? fallback : ContextCompat.getColor(getContext(), colorResource);
    }

    /**
     * applyDimension returns a float that the cast truncates: 6 dp at density 1.5 gives 9 px, at
     * 1.33 it gives 7.98, so 7.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /**
     * select calls onTabUnselected for the old position before onTabSelected for the new one; a
     * tap on the current tab calls only onTabReselected.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(int position);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
