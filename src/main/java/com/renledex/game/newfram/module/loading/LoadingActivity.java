/*
 * Splash screen that shows either a first-run pager of welcome pages with indicator dots or a
 * single welcome image, then moves on to MainActivity. Leaving always goes through MyHandler: an
 * ACTION message runs startMainView and then finishes the activity. Several sources post that
 * message: the skip text, a two-second timer, and the open-status callback. The skip text and the
 * open-status callback first clear any pending ACTION so that only their own copy is left. The
 * open-status request goes through LoadingPresenter, and its result or failure comes back through
 * the LoadingView built in createPresenter. A failed request shows an error view; tapping it
 * retries the request.
 */
package com.renledex.game.newfram.module.loading;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.renledex.game.R;
import com.renledex.game.game7724.adapter.WelcomePagerAdapter;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.model.LoadingModel;
import com.renledex.game.game7724.utils.FileUtil;
import com.renledex.game.game7724.utils.SPUtils;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.MyBaseIfOpenModel;
import com.renledex.game.newfram.module.main.MainActivity;
import com.renledex.game.newfram.utils.SharedPreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class LoadingActivity extends MvpActivity<LoadingPresenter> {

    /**
     * Message codes read by MyHandler: AD_IMG_REQUEST goes to startAdImgActivity, and ACTION goes
     * to startMainView followed by finish.
     */
    private static final int AD_IMG_REQUEST = 0;
    private static final int ACTION = 1;
    private MyHandler mHandler;
    private LinearLayout mLinearLayout;
    private ImageView mPicImg;
    private ViewPager mViewPager;
    /**
     * Holds the last model delivered by the getAdImgData callback; startMainView reads its code to
     * decide whether to clear the cached directories.
     */
    LoadingModel mLoadingModel;
    /**
     * Holds the model read back from local storage in getLoadingData, which is what the
     * getAdImgData callback serialized earlier.
     */
    LoadingModel nowLoadingModel;
    TextView goto_text;
    ConstraintLayout net_erro_view;
    boolean isneterro = false;
    /**
     * Number of welcome pages. Both the pager built in isStartFirst and the dots drawn by
     * intiPages use it, so the page count and dot count stay equal.
     */
    int page_size = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_activity);

        prepareView();

        isStartFirst();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Drops any delayed ACTION so the timer cannot start MainActivity after this activity is
        // destroyed.
        mHandler.removeMessages(ACTION);
        super.onDestroy();
    }

    private void prepareView() {
        // The handler must exist before any listener below or isStartFirst can post to it.
        mHandler = new MyHandler(this);
        goto_text = (TextView) findViewById(R.id.goto_text);
        goto_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removing first means a pending delayed ACTION cannot run startMainView a second
                // time after this immediate one.
                mHandler.removeMessages(ACTION);
                mHandler.sendEmptyMessage(ACTION);

            }
        });
        net_erro_view = (ConstraintLayout) findViewById(R.id.net_erro_view);
        net_erro_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the open-status request with progress showing; the presenter's
                // onCompleted hides the progress again.
                mvpPresenter.mvpView.showLoading();
                mvpPresenter.getIsoPenData();
                net_erro_view.setVisibility(View.GONE);
            }
        });
        goto_text.setVisibility(View.GONE);
        mPicImg = (ImageView) findViewById(R.id.welcome_imageview);
        mLinearLayout = (LinearLayout) findViewById(R.id.welcome_point);

        // Builds the dots with the first one highlighted; it must run after mLinearLayout is
        // found. The row is hidden here and shown again by the first-run branch of isStartFirst.
        intiPages(0);

        mLinearLayout.setVisibility(View.GONE);
        mPicImg.setVisibility(View.VISIBLE);
        mPicImg.setImageResource(R.drawable.welcome);
        mPicImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    private void startAdImgActivity() {
    }

    private void isStartFirst() {
        // The default of false sends a fresh install into the pager branch. The flag turns true
        // only from the pager listener, after the open-status request has been sent.
        boolean isFirst = SPUtils.getBooleanPreference(this, "game7724_default", "welcome_load_first", false);
        if (!isFirst) {
            // First launch: show the welcome pager
            mLinearLayout.setVisibility(View.VISIBLE);
            mPicImg.setVisibility(View.GONE);
            mViewPager = (ViewPager) findViewById(R.id.viewpager);
            List<View> mViews = new ArrayList<View>();
            // Each page is inflated from the same layout, page_size times, so there are 3 pages
            // with the current value.
            for (int i = 0; i < page_size; i++) {
                View view = getLayoutInflater().inflate(R.layout.welcom_item, null);
                mViews.add(view);
            }
            WelcomePagerAdapter mAdapter = new WelcomePagerAdapter(mViews, mActivity, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On first run mPicImg was set to GONE above, so this passes. The request and
                    // the preference write then happen on each invocation of this listener.
                    if (mPicImg.getVisibility() != View.VISIBLE) {
                        mvpPresenter.getIsoPenData();
                        SPUtils.setBooleanPreference(mActivity, "game7724_default", "welcome_load_first", true);
                    }
                }
            });
            mViewPager.setAdapter(mAdapter);
            mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Redraws every dot so that only the selected page's dot uses the on drawable;
                    // for example, position 2 gives off, off, on.
                    intiPages(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            mLinearLayout.setVisibility(View.VISIBLE);
        } else {
            mLinearLayout.setVisibility(View.GONE);
            Glide.with(this).load(R.drawable.welcome).into(mPicImg);
            mPicImg.setImageResource(R.drawable.welcome);
            goto_text.setVisibility(View.VISIBLE);
            // If isOpen is already true, the network is skipped and only the two-second timer
            // leads on. Otherwise the request runs, and its success posts ACTION after one second.
            if (Game7724Application.isOpen) {
                mHandler.sendEmptyMessageDelayed(ACTION, 2 * 1000);
                return;
            }
            mvpPresenter.getIsoPenData();
        }
    }

    private void noStartFirst() {
        mLinearLayout.setVisibility(View.GONE);
        mPicImg.setVisibility(View.VISIBLE);
        mPicImg.setImageResource(R.drawable.welcome);
        goto_text.setVisibility(View.VISIBLE);
        mHandler.sendEmptyMessageDelayed(ACTION, 2 * 1000);
    }

    private void startMainView() {
        // A code of 2 in the last getAdImgData result deletes both cached loading directories. A
        // null model or any other code leaves them in place.
        if ((mLoadingModel != null) && (mLoadingModel.getCode() == 2)) {
            FileUtil.delete(AppConf.getLoadingPicFileDirs(Game7724Application.context));
            FileUtil.delete(AppConf.getLoadingDataFileDirs(Game7724Application.context));
        }
        Intent intent = new Intent(mActivity, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Inner handler that keeps a reference to the activity and routes each message by its what
     * code.
     */
    private class MyHandler extends Handler {
        LoadingActivity loadingActivity;

        public MyHandler(LoadingActivity loadingActivity) {
            this.loadingActivity = loadingActivity;
        }

        @Override
        public void dispatchMessage(Message msg) {
            switch (msg.what) {
                case AD_IMG_REQUEST:
                    startAdImgActivity();
                    break;
                case ACTION:
                    loadingActivity.startMainView();
                    // Finishing after starting MainActivity takes the splash screen off the back
                    // stack, so Back does not return to it.
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Rebuilds the whole dot row on each call. With page_size 3 and position 1, the dots come out
     * off, on, off.
     */
    private void intiPages(int position) {
        int count = page_size;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and the padding below are raw pixel values, so the dot spacing varies with
        // screen density.
        params.setMargins(15, 0, 15, 0);
        // Clearing first keeps the row at exactly page_size dots instead of adding another set on
        // each page change.
        mLinearLayout.removeAllViews();
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(this);
            point.setPadding(5, 5, 5, 5);
            if (i == position) {
                point.setBackgroundResource(R.drawable.on);
            } else {
                point.setBackgroundResource(R.drawable.off);
            }
            mLinearLayout.addView(point, params);
        }
    }

    private void getLoadingData() {
        // Shows the image cached by a previous getAdImgData callback if it has a non-empty URL,
        // then requests fresh data either way.
        nowLoadingModel = (LoadingModel) FileUtil.readFromLocal(AppConf.getLoadingDataFileDirs(Game7724Application.context));
        if ((nowLoadingModel != null) && (nowLoadingModel.getData() != null) && (!TextUtils.isEmpty(nowLoadingModel.getData().getImg()))) {
            Glide.with(mActivity).load(nowLoadingModel.getData().getImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    if (resource != null) {
                        mPicImg.setImageBitmap(resource);
                    }
                }
            });
        }
        mvpPresenter.getAdImgData();
    }

    @Override
    protected LoadingPresenter createPresenter() {
        // Callbacks from the presenter land here and update this activity's fields and views.
        return new LoadingPresenter(new LoadingView() {
            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                hideLoadingProgressBar();
            }

            @Override
            public void getDataFail(int msgId) {

            }

            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void getIsOpenDataFail() {
                // Makes the retry view visible; tapping it hides the view and requests again.
                net_erro_view.setVisibility(View.VISIBLE);
                isneterro = true;
            }

            @Override
            public void getAdImgData(LoadingModel model) {
                net_erro_view.setVisibility(View.GONE);
                if (model != null) {
                    mLoadingModel = model;
                    // Only a code of 1 with non-null data is serialized to the loading data
                    // directory, where getLoadingData reads it back. Any other code only replaces
                    // mLoadingModel.
                    if ((model.getCode() == 1) && (model.getData() != null)) {
                        Glide.with(mActivity).load(model.getData().getImg()).asBitmap().into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                            }
                        });
                        FileUtil.serialize2Local(model, AppConf.getLoadingDataFileDirs(Game7724Application.context));
                    }
                }
            }

            @Override
            public void getIsoPenData(MyBaseIfOpenModel myBaseIfOpenModel) {
                if (myBaseIfOpenModel != null) {
                    // A status of "2" sets isOpen true, both in memory and in the cached
                    // preference; any other status sets both to false. A null model or non-zero
                    // code posts nothing here, so leaving then depends on another ACTION source
                    // such as the skip text.
                    if (myBaseIfOpenModel.getCode() == 0) {
                        Log.e("isOpen--------->>>", myBaseIfOpenModel.getData().getStatus() + "");
                        if (myBaseIfOpenModel.getData().getStatus().equals("2")) {
                            SharedPreferencesUtils.setCacheBooleanPreference(LoadingActivity.this, "isopen", true);
                            Game7724Application.isOpen = true;
                        } else {
                            Game7724Application.isOpen = false;
                            SharedPreferencesUtils.setCacheBooleanPreference(LoadingActivity.this, "isopen", false);
                        }
                        // Replaces any pending ACTION, including the first-run-less two-second
                        // timer, with a one-second one.
                        mHandler.removeMessages(ACTION);
                        mHandler.sendEmptyMessageDelayed(ACTION, 1 * 1000);
                    }
                }
            }
        });
    }
}
