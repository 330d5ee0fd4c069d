/*
 * Builds its content text and toggle in code. setText raises mRelayout, and the next onMeasure
 * measures the full text, decides whether the toggle is needed and applies the line limit. Taps on
 * the toggle flip mCollapsed and change the line limit directly, without the relayout flag, then
 * notify the listener.
 */
package com.renledex.game.newfram.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.game.R;

/**
 * Text that shows its first lines only, with an expand/collapse toggle under it when the whole
 * text is longer. New text starts collapsed.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /**
     * The line limit while collapsed. It is also the threshold: longer text gets the toggle.
     */
    private static final int COLLAPSED_LINES = 4;

    private final TextView mContentText;
    private final TextView mToggleText;
    /**
     * Kept across setText calls with equal text, so a rebound row stays expanded.
     */
    private boolean mCollapsed = true;
    /**
     * Set by setText and cleared by the next visible onMeasure, so the two-pass measure runs once
     * per text instead of on every layout.
     */
    private boolean mRelayout;
    private OnExpandStateChangeListener mListener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        mContentText = new TextView(context);
        mContentText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mContentText.setTextColor(ContextCompat.getColor(context, R.color.widget_text));
        addView(mContentText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mToggleText = new TextView(context);
        mToggleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        mToggleText.setTextColor(ContextCompat.getColor(context, R.color.widget_accent));
        mToggleText.setGravity(Gravity.END);
        mToggleText.setVisibility(GONE);
        mToggleText.setOnClickListener(this);
        addView(mToggleText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setText(CharSequence text) {
        // The same text bound again (a list rebinding its rows) keeps its expanded state.
        if (!TextUtils.equals(text, mContentText.getText())) {
            mCollapsed = true;
        }
        mRelayout = true;
        mContentText.setText(text);
        // Null or empty text hides the whole view. onMeasure then skips its check, and mRelayout
        // stays set until the view is measured while visible.
        setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
        requestLayout();
    }

    public void setOnExpandStateChangeListener(OnExpandStateChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void onClick(View v) {
        mCollapsed = !mCollapsed;
        // setMaxLines triggers a new layout. mRelayout is not set here, so onMeasure takes the
        // plain path and the toggle stays visible.
        mContentText.setMaxLines(mCollapsed ? COLLAPSED_LINES : Integer.MAX_VALUE);
        mToggleText.setText(mCollapsed ? R.string.widget_expand : R.string.widget_collapse);
        if (mListener != null) {
            // Reports the state after the flip: true means the text now shows all its lines.
            mListener.onExpandStateChanged(mContentText, !mCollapsed);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!mRelayout || getVisibility() == GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        mRelayout = false;
        // Measure the whole text first; the toggle is needed only when it runs past the limit.
        mToggleText.setVisibility(GONE);
        // Lifts the limit first so that getLineCount reports the full length of the text.
        mContentText.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Short text keeps the toggle GONE, and the first measure stands.
        if (mContentText.getLineCount() <= COLLAPSED_LINES) {
            return;
        }
        // Text that was left expanded keeps all its lines but still gets the toggle, showing its
        // collapse label.
        if (mCollapsed) {
            mContentText.setMaxLines(COLLAPSED_LINES);
        }
        mToggleText.setText(mCollapsed ? R.string.widget_expand : R.string.widget_collapse);
        mToggleText.setVisibility(VISIBLE);
        // Measures again because the line limit and the toggle's visibility may both have changed
        // since the first pass.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public interface OnExpandStateChangeListener {
        void onExpandStateChanged(TextView textView, boolean isExpanded);
    }
}
