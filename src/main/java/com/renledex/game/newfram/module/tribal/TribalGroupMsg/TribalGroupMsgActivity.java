/*
 * Shows player messages from PlayerMessegeModel in a pull-to-refresh list loaded ten at a time
 * through TribalGroupMsgPresenter. Each load path (resume, pull refresh, load-more and the empty
 * view's retry) sets mCurrentPage and then calls loadData. The view callbacks built in
 * createPresenter read that same field to decide whether a result replaces the list or is appended
 * to it. hideLoading both ends the pull-refresh animation and hides the progress bar.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupMsg;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.PlayerMessegeModel;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.utils.SharedPreferencesUtils;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

public class TribalGroupMsgActivity extends MvpActivity<TribalGroupMsgPresenter> {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ComNoRestultsView comNoResultsView;
    /**
     * Page of the latest request, starting at 1. getDataSuccess compares it with 1 to choose
     * between rebuilding the adapter and appending, so it must be set before each loadData call.
     */
    private int mCurrentPage = 1;
    private TribalGroupMsgAdapter mTribalGroupMsgAdapter;
    protected CircleProgressBar circleProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_msg_activity);
        prepareView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }

        // Runs on every return to the foreground and reloads page 1. This load reads the token
        // from AccessTokenManger, while the refresh, load-more and retry paths read the
        // "access_token" preference.
        mCurrentPage = 1;
        mvpPresenter.loadData(AccessTokenManger.getAccess_token(), mCurrentPage,10);

    }

    private void prepareView() {

        initWhiteBackToolbar(getString(R.string.player_message));
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);

        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        // Refresh and load-more both wait 200 ms on the list's handler before requesting, and the
        // page field changes inside that delayed run, not at the moment of the gesture.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh, load-more and retry reuses the activity's presenter.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.loadData(SharedPreferencesUtils.getStringPreference(TribalGroupMsgActivity.this,"access_token"), mCurrentPage,10);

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
                        // Advances the page before the request, e.g. from 1 to 2, so
                        // getDataSuccess sees a page other than 1 and appends the returned items.
                        mCurrentPage++;
                        mvpPresenter.loadData(SharedPreferencesUtils.getStringPreference(TribalGroupMsgActivity.this,"access_token"), mCurrentPage,10);

                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // The same call is made after every non-empty page; the (false, false) form is used once a
        // later page comes back empty.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        // The empty-results view doubles as a retry button: like onResume, it restarts from page 1
        // and shows the progress bar.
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
                        mvpPresenter.loadData(SharedPreferencesUtils.getStringPreference(TribalGroupMsgActivity.this,"access_token"), mCurrentPage,10);

                    }
                }, 200);
            }
        });
    }

    @Override
    protected TribalGroupMsgPresenter createPresenter() {
        return new TribalGroupMsgPresenter(new TribalGroupMsgView() {
            @Override
            public void getDataSuccess(PlayerMessegeModel model) {

                // A null model and an empty list both take the else branch. With data on any page
                // other than 1 and an adapter in place, the items are appended. Page 1, or a first
                // result with no adapter yet, builds a fresh adapter, so a refresh replaces the
                // old rows.
                if (model != null && model.getData().size() != 0) {
                    //有数据显示
                    if (mCurrentPage != 1 && mTribalGroupMsgAdapter != null) {
                        mTribalGroupMsgAdapter.addData(model.getData());
                    } else {
                        mTribalGroupMsgAdapter = new TribalGroupMsgAdapter(mActivity,model.getData());
                        mPullToRefreshRecyclerView.setAdapter(mTribalGroupMsgAdapter);
                        mTribalGroupMsgAdapter.setType(1);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // With nothing loaded yet the empty view appears. If an adapter exists, an
                    // empty later page such as page 3 ends load-more with onFinishLoading(false,
                    // false), while an empty page 1 leaves the previous rows on screen.
                    if (mTribalGroupMsgAdapter == null) {
                        //没有数据
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else {
                        if (mCurrentPage > 1) {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            // The message is shown as a toast; the list and mCurrentPage are left as they were.
            @Override
            public void getDataFail(String msg) {
                //获取数据失败
                CommonUtils.showToast(mActivity, msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Ends the pull-refresh animation along with hiding the progress bar, so both
                // indicators stop together.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
