package com.renledex.game.newfram.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.renledex.game.R;

/**
 * The "nothing to show" view that screens put in place of an empty list or a failed load. It is
 * clickable, so a screen's click listener turns a tap into a retry.
 */
public class ComNoRestultsView extends LinearLayout {

    public ComNoRestultsView(Context context, AttributeSet attrs) {
        this(context, attrs, R.layout.widget_no_results);
    }

    protected ComNoRestultsView(Context context, AttributeSet attrs, int layoutResource) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setClickable(true);
        LayoutInflater.from(context).inflate(layoutResource, this, true);
    }
}
