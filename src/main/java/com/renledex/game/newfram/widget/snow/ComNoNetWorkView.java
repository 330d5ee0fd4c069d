package com.renledex.game.newfram.widget.snow;

import android.content.Context;
import android.util.AttributeSet;

import com.renledex.game.R;
import com.renledex.game.newfram.widget.ComNoRestultsView;

/**
 * The retry view shown when a load failed for want of a network; a tap retries like
 * {@link ComNoRestultsView}.
 */
public class ComNoNetWorkView extends ComNoRestultsView {

    public ComNoNetWorkView(Context context, AttributeSet attrs) {
        super(context, attrs, R.layout.widget_no_network);
    }
}
