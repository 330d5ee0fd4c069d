// Stand-in for the SuperSwipeRefreshLayout of the ptrrv library (com.lhh.ptrrv.library), which no
// registry here serves. Built on the support library's SwipeRefreshLayout; it adds the pull
// listener the app implements (refresh, pull distance, and whether letting go would refresh).
package com.lhh.ptrrv.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class SuperSwipeRefreshLayout extends SwipeRefreshLayout {

    public interface OnPullRefreshListener {
        void onRefresh();

        void onPullDistance(int distance);

        void onPullEnable(boolean enable);
    }

    private static final float DRAG_RATE = .5f;
    private OnPullRefreshListener mPullListener;
    private final int mTriggerDistance;
    private float mDownY = -1;
    private boolean mPullEnable;

    public SuperSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public SuperSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTriggerDistance = (int) (64 * getResources().getDisplayMetrics().density);
        setDistanceToTriggerSync(mTriggerDistance);
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (mPullListener != null) {
                    mPullListener.onRefresh();
                }
            }
        });
    }

    public void setOnPullRefreshListener(OnPullRefreshListener listener) {
        mPullListener = listener;
    }

    /** Reports the finger's pull while the content is at its top and a refresh may start. */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                mPullEnable = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mPullListener != null && mDownY >= 0 && isEnabled() && !isRefreshing()
                        && !canChildScrollUp()) {
                    // SwipeRefreshLayout moves its spinner by half the finger's travel.
                    int distance = (int) Math.max(0, (ev.getY() - mDownY) * DRAG_RATE);
                    mPullListener.onPullDistance(distance);
                    boolean enable = distance >= mTriggerDistance;
                    if (enable != mPullEnable) {
                        mPullEnable = enable;
                        mPullListener.onPullEnable(enable);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDownY = -1;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
