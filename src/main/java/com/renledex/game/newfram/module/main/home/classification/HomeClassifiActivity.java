/*
 * Shows one game category as a two-column, pull-to-refresh grid that loads ten games per page.
 * onCreate reads the category id and title from the intent, builds the list, shows the progress
 * bar and asks HomeClassifiPresenter for page 1. Pull-down, scroll-to-end and a tap on the empty
 * view each request again after a 200 ms delay. The presenter answers through the HomeClassifiView
 * built in createPresenter, which reads mCurrentPage, shared with those listeners, to decide
 * whether a result replaces or extends the list.
 */
package com.renledex.game.newfram.module.main.home.classification;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.bean.HomeGameDataBean;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.snow.ComNoNetWorkView;

public class HomeClassifiActivity extends MvpActivity<HomeClassifiPresenter> {

    public final static String TYPE_KEY="TYPE_KEY";
    protected CircleProgressBar circleProgressBar;
    private String type_id;
    private String type_name;
    private HomeClassifiGameAdapter mRankAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ComNoNetWorkView comNoResultsView;
    /**
     * Next page to request: at 1 the next result replaces the list, and above 1 it is appended.
     * Scroll-to-end raises it before requesting, while refresh and retry reset it to 1.
     */
    private int mCurrentPage = 1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.downlaod_game_classifiy_activity);
        // type_id must hold a decimal integer, because every request parses it with
        // Integer.parseInt, which throws on null or other text.
        type_id = getIntent().getStringExtra("type_id");
        type_name = getIntent().getStringExtra("type_name");
        prepareView();
        mCurrentPage = 1;
        if (mvpPresenter.mvpView != null) mvpPresenter.mvpView.showLoading();
        // The arguments are category id, platform 1, page and page size 10, the same shape used by
        // refresh, paging and retry.
        mvpPresenter.loadData(Integer.parseInt(type_id),1, mCurrentPage, 10);
    }

    private void prepareView() {
        Log.e("type_name------->>",type_name);
        initBackToolbar(type_name);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        GridLayoutManager glm = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        mPullToRefreshRecyclerView.setLayoutManager(glm);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(new MItemDecoration());
        mPullToRefreshRecyclerView.setBackgroundColor(getResources().getColor(R.color.bg_color));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reset before loading so getDataSuccess rebuilds the adapter instead of
                        // appending page 1 a second time.
                        mCurrentPage=1;
                        mvpPresenter.loadData(Integer.parseInt(type_id),1, mCurrentPage, 10);
                    }
                }, 200L);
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
                        // Incremented before the request so getDataSuccess, seeing a page above 1,
                        // appends. For example, after loads of pages 1 and 2 the next scroll asks
                        // for page 3.
                        mCurrentPage++;
                        mvpPresenter.loadData(Integer.parseInt(type_id),1, mCurrentPage, 10);
                    }
                }, 200L);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);//恢复上拉状态
        comNoResultsView = (ComNoNetWorkView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        // Unlike pull-to-refresh, retry shows the central progress bar, as the
                        // first load does.
                        if (mvpPresenter.mvpView != null) mvpPresenter.mvpView.showLoading();
                        mvpPresenter.loadData(Integer.parseInt(type_id),1, mCurrentPage, 10);
                    }
                }, 200L);
            }
        });
    }

    @Override
    protected HomeClassifiPresenter createPresenter() {
        return new HomeClassifiPresenter(new HomeClassifiView() {
            @Override
            public void getDataSuccess(HomeGameDataBean model) {
                // A null model and an empty page both take the else branch. When model is
                // non-null, model.getData() must be non-null too, or size() throws.
                if (model != null && model.getData().size() != 0) {
                    // A new adapter replaces the list on page 1 (first load, refresh, retry) or
                    // when none exists yet. The adapter keeps this same list object, and later
                    // pages are added into it.
                    if (mCurrentPage == 1 || mRankAdapter == null) {
                        mRankAdapter = new HomeClassifiGameAdapter(mActivity,model.getData());
                        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
                        mRankAdapter.setType(1);
                    } else {
                        mRankAdapter.addData(model.getData());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // With no list yet the empty view appears. An empty later page turns paging
                    // off so scrolling stops requesting more. An empty page 1 while a list is
                    // shown, as on refresh, leaves the old items in place.
                    if (mRankAdapter == null) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else if (mCurrentPage > 1) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                }
            }

            @Override
            public void getDataFail(int msg) {
                // Either failure shows the empty view, whose tap handler retries from page 1.
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(String msg) {
                comNoResultsView.setVisibility(View.VISIBLE);
                CommonUtils.showToast(HomeClassifiActivity.this, msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Ends both the pull-down refresh animation and the central progress bar,
                // whichever one started the request.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void cellectSuccess(PostFeedbackData data) {
                // Result 1 shows the collected message and 2 the already-collected one; any other
                // value shows nothing.
                if (data.getResult() == 1) {
                    toastShow(R.string.cellectsuccess);
                } else if (data.getResult() == 2) {
                    toastShow(R.string.haved_collect);
                }
            }
        });
    }
}
