/*
 * Counts down on the main thread by posting tick once a second. startTimer shows the full count at
 * once, and each tick lowers it by one. The tick that reaches zero hands off to the checker
 * instead of showing 0. reset and detaching from the window remove the pending tick.
 */
package com.renledex.game.game7724.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.TextView;

import com.renledex.game.R;

/**
 * The "send code" button: after startTimer it is disabled and counts the seconds down, then
 * tells its ITimeChecker that the time is out.
 */
public class TimeCheckerView extends TextView {

    public interface ITimeChecker {
        void timeout();
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private int secondsLeft;
    private ITimeChecker checker;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // Decrements before showing: startTimer(60) shows 60, then 59 after a second, down to
            // 1, and the next tick calls timeout about 60 seconds after the start.
            secondsLeft--;
            if (secondsLeft > 0) {
                showSeconds();
                handler.postDelayed(this, 1000);
            } else {
                // The checker is cleared before timeout is called, so timeout may start a new
                // countdown without its new checker being erased.
                ITimeChecker done = checker;
                checker = null;
                if (done != null) {
                    done.timeout();
                }
            }
        }
    };

    public TimeCheckerView(Context context) {
        super(context);
    }

    public TimeCheckerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimeCheckerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void startTimer(int seconds, ITimeChecker checker) {
        // Removes a pending tick so a restart does not run two countdowns at once.
        handler.removeCallbacks(tick);
        this.checker = checker;
        secondsLeft = seconds;
        setEnabled(false);
        showSeconds();
        handler.postDelayed(tick, 1000);
    }

    /** Stops a countdown under way and shows the text. */
    public void reset(String text) {
        handler.removeCallbacks(tick);
        checker = null;
        setText(text);
    }

    private void showSeconds() {
        setText(getContext().getString(R.string.base_time_checker, secondsLeft));
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
