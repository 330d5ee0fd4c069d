/*
 * Shows a paged list of tribal groups for the type id and name passed in the launching Intent,
 * with pull-to-refresh, load-more and a tap-to-retry empty view. Every load goes through
 * TribalGroupPresenter with a page size of 10, and the anonymous TribalGroupView built in
 * createPresenter receives the results. mCurrentPage is the shared state: refresh, resume and
 * retry reset it to 1, load-more increments it, and getDataSuccess reads it to decide whether to
 * replace the adapter or append to it.
 */
package com.renledex.game.newfram.module.tribal.hotTribalGroup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.HotGroupModel;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

public class TribalGroupActivity extends MvpActivity<TribalGroupPresenter> {
    protected CircleProgressBar circleProgressBar;
    private TribalGroupAdapter mTribalGroupAdapter;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Page most recently requested; getDataSuccess reads it when the response arrives, so it must
     * be set before each loadData call.
     */
    private int mCurrentPage = 1;
    private ComNoRestultsView comNoResultsView;
    private String type_id;
    private String type_name;
    public static final String TYPE_KEY = "TYPE_KEY";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_classifi_activity);
        // type_id must be a decimal integer string, since every load parses it with
        // Integer.parseInt; a missing or non-numeric extra throws when the first load runs in
        // onResume.
        type_id = getIntent().getStringExtra("type_id");
        type_name = getIntent().getStringExtra("type_name");
        prepareView();
        mCurrentPage = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on every resume.
        mCurrentPage = 1;
        mvpPresenter.loadData(Integer.parseInt(type_id), mCurrentPage, 10, AccessTokenManger.getAccess_token());
    }

    private void prepareView() {

        initWhiteBackToolbar(type_name);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs on the UI thread 200 ms after the pull, through the view's
                // message queue.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.loadData(Integer.parseInt(type_id), mCurrentPage, 10, AccessTokenManger.getAccess_token());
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
                        // Advances before the request so the response is appended; e.g. after
                        // pages 1 and 2 the next load asks for page 3.
                        mCurrentPage = mCurrentPage + 1;
                        mvpPresenter.loadData(Integer.parseInt(type_id), mCurrentPage, 10, AccessTokenManger.getAccess_token());
                    }
                }, 200);
            }
        });

        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);


        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        // Shows the progress bar through the view callback before reloading page
                        // 1; with no view attached it only reloads.
                        if (mvpPresenter.mvpView != null) {
                            mvpPresenter.mvpView.showLoading();
                        }
                        mvpPresenter.loadData(Integer.parseInt(type_id),mCurrentPage,10, AccessTokenManger.getAccess_token());
                    }
                }, 200);
            }
        });
    }

    @Override
    protected TribalGroupPresenter createPresenter() {
        return new TribalGroupPresenter(new TribalGroupView() {

            @Override
            public void getDataSuccess(HotGroupModel result) {
                // Non-empty result: page 1, or no adapter yet, builds a fresh adapter over this
                // page's list and replaces earlier rows, while any later page appends. Empty
                // result: with no adapter the empty view is shown; with an adapter and a page
                // above 1 paging is finished; an empty page 1 with an existing adapter leaves the
                // list unchanged.
                if (result != null && result.getData().size() != 0) {
                    if (mCurrentPage == 1 || mTribalGroupAdapter == null) {
                        mTribalGroupAdapter = new TribalGroupAdapter(mActivity, result.getData());
                        mPullToRefreshRecyclerView.setAdapter(mTribalGroupAdapter);
                        mTribalGroupAdapter.setType(1);
                    } else {
                        mTribalGroupAdapter.addData(result.getData());
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else if (mTribalGroupAdapter == null) {
                    comNoResultsView.setVisibility(View.VISIBLE);
                } else if (mCurrentPage > 1) {
                    // An empty later page, e.g. page 4 after three full pages, passes false as the
                    // first argument and completes the load-more state.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(int result) {

            }

            @Override
            public void getDataFail(String msg) {
                CommonUtils.showToast(TribalGroupActivity.this, msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Called from the presenter's onCompleted, so both the pull-to-refresh animation
                // and the progress bar end after each request, whether or not it returned rows.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
