/*
 * Shows a paged list of games for one category. onCreate reads type_id and type_name from the
 * launching Intent, prepares a pull-to-refresh list and asks ClassifiPresenter for page 1 with 10
 * items. Pull-to-refresh, load-more and taps on the no-results view all call the same loadData and
 * differ only in how they set mCurrentPage. The anonymous classifiView from createPresenter
 * receives the results and relies on mCurrentPage still holding the requested page to decide
 * between replacing the adapter and appending to it.
 */
package com.renledex.game.newfram.module.download.classification;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.ClassifiMobileGameModel;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.snow.ComNoNetWorkView;

/**
 * 类别 分类 活动
 */

public class ClassifiActivity extends MvpActivity<ClassifiPresenter> {

    /**
     * A 1-based page counter shared by the load triggers and the result callback; it is set before
     * each request and read again when the result arrives.
     */
    private int mCurrentPage = 1;
    public static final String TYPE_KEY = "TYPE_KEY";
   private ClassifiGameAdapter mRankAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private String  type_id;
    private String  type_name;
    private ComNoNetWorkView comNoResultsView;
    protected CircleProgressBar circleProgressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downlaod_game_classifiy_activity);
         // type_id must be a numeric string, because every load passes Integer.parseInt(type_id);
         // a missing or non-numeric extra throws at the first request.
         type_id = getIntent().getStringExtra("type_id");
         type_name = getIntent().getStringExtra("type_name");
        prepareView();
        mCurrentPage = 1;
        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        // The arguments are category id, platform 1, page and a page size of 10.
        mvpPresenter.loadData(Integer.parseInt(type_id), 1, mCurrentPage, 10);
    }

    private void prepareView() {
        Log.e("type_name------->>",type_name);
        initBackToolbar(type_name);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {

                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resets to page 1 so the callback rebuilds the adapter instead of
                        // appending to it.
                        mCurrentPage = 1;
                        mvpPresenter.loadData(Integer.parseInt(type_id), 1, mCurrentPage, 10);
                    }
                }, 200);

            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Advances the page before requesting. After pages 1 and 2, the next
                        // load-more asks for page 3, and if page 3 comes back empty the callback
                        // closes paging.
                        mCurrentPage += 1;
                        mvpPresenter.loadData(Integer.parseInt(type_id), 1, mCurrentPage, 10);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // This is the same call the callback makes after a page with data; the empty-page branch
        // passes false as the first argument instead.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoNetWorkView) findViewById(R.id.com_no_results_gamehot);
        // Lets the no-results view act as a retry that reloads page 1 with the spinner shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        if (mvpPresenter.mvpView != null) {
                            mvpPresenter.mvpView.showLoading();
                        }
                        mvpPresenter.loadData(Integer.parseInt(type_id), 1, mCurrentPage, 10);
                    }
                }, 200);
            }
        });
    }

    @Override
    protected ClassifiPresenter createPresenter() {

        return new ClassifiPresenter(new classifiView() {
            @Override
            public void getDataSuccess(ClassifiMobileGameModel mobileGameModel) {
                // For an empty or null result with no adapter yet, the no-results view is shown.
                // With an adapter on a page above 1, paging is closed. An empty page 1 with an
                // existing adapter leaves the old list in place.
                if (mobileGameModel == null || mobileGameModel.getData().getGame().size() == 0) {
                    if (mRankAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        if (mCurrentPage > 1) {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }
                } else {
                    // Page 1, or the first result received, builds a new adapter that replaces the
                    // whole list; for example, a refresh after three pages shows only the new page
                    // 1. Later pages are appended through addData.
                    if (mCurrentPage == 1 || mRankAdapter == null) {
                        mRankAdapter = new ClassifiGameAdapter(mActivity, mobileGameModel.getData().getGame());
                        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
                        mRankAdapter.setType(1);
                    } else {
                        mRankAdapter.addData(mobileGameModel.getData().getGame());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getDataFail(int msg) {
                // Both failure variants show the no-results view; only the String one also shows
                // the message as a toast.
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(String msg) {
                comNoResultsView.setVisibility(View.VISIBLE);
                CommonUtils.showToast(ClassifiActivity.this, msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // The presenter calls this from onCompleted for each load, so it also ends the
                // pull-refresh animation.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void cellectSuccess(PostFeedbackData postFeedbackData) {
                // The toast is chosen by result code, 1 or 2; any other code shows nothing.
                if (postFeedbackData.getResult() == 1) {
                  toastShow(R.string.cellectsuccess);
                } else if (postFeedbackData.getResult() == 2) {
                    toastShow(R.string.haved_collect);
                }
            }
        });
    }


}
