/*
 * Shows paged game search results for a keyword taken from the launching intent. The presenter
 * made in createPresenter holds an anonymous view whose callbacks write into this activity's list,
 * adapter and widgets. Every load, whether first load, pull-to-refresh, load-more or retry, goes
 * through loadData with platform 1 and 10 items per page. mCurrentPage is the shared cursor: it is
 * set to 1 before a fresh load and bumped before a next-page load, and getDataSuccess reads it to
 * choose between replacing and appending.
 */
package com.renledex.game.newfram.module.download.searchmobilegame.searchgame;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.SearchMobileGameModel;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

import java.util.ArrayList;
import java.util.List;

public class SearchGameActivity extends MvpActivity<SearchGamePresenter> {

    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private SearchGameAdapter mRankAdapter;
    /**
     * Same list instance the adapter holds, so clearing or filling it here changes what the
     * adapter shows.
     */
    private List<SearchMobileGameModel.DataBean> data;
    private ComNoRestultsView comNoResultsView;
    /**
     * Page asked for by the latest load; getDataSuccess reads it when the response arrives to
     * decide between replacing and appending.
     */
    private int mCurrentPage = 1;

    public static final String TYPE_KEY = "TYPE_KEY";

    public static SearchGameActivity newInstance() {
        SearchGameActivity f = new SearchGameActivity();
        return f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchgame_activity);
        prepareView();
        mCurrentPage = 1;
        // getStringExtra yields null when the launching intent carries no keyword, and that null
        // is then passed on as the search term.
        keyword = getIntent().getStringExtra("keyword");
        // Only the first load and the retry tap turn on the circular progress bar; pull-to-refresh
        // and load-more rely on the list widget's own indicators, and hideLoading turns the bar
        // off when a call completes.
        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        mvpPresenter.loadData(keyword, 1, mCurrentPage, 10);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void prepareView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.setLoadMore(true);
        data = new ArrayList<>();
        mRankAdapter = new SearchGameAdapter(mActivity, data);
        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each gesture reuses the activity's presenter, whose callbacks write into this
                // activity.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refresh restarts from page 1 so the response replaces the list instead
                        // of appending to it.
                        mCurrentPage = 1;
                        mvpPresenter.loadData(keyword, 1, mCurrentPage, 10);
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
                Log.e("setPagingableListener------1---->>", "onLoadMoreItems");
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("setPagingableListener------2---->>", "onLoadMoreItems");
                        // Incremented before the request: with page 1 shown, the next scroll to
                        // the end asks for page 2, then page 3.
                        mCurrentPage++;
                        mvpPresenter.loadData(keyword, 1, mCurrentPage, 10);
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
                        // A tap on the no-results view reruns the first-page search with the
                        // progress bar shown.
                        mCurrentPage = 1;
                        if (mvpPresenter.mvpView != null) {
                            mvpPresenter.mvpView.showLoading();
                        }
                        mvpPresenter.loadData(keyword, 1, mCurrentPage, 10);
                    }
                }, 200);
            }
        });
    }


    /**
     * Search term for every request; starts empty and is replaced in onCreate by the intent's
     * keyword extra.
     */
    String keyword = "";

    @Override
    protected SearchGamePresenter createPresenter() {
        return new SearchGamePresenter(new SearchGameView() {
            @Override
            public void getDataSuccess(SearchMobileGameModel model) {
                // Items are applied only when code is 0 and the list is non-empty; otherwise the
                // current list stays as it was.
                if (model != null && model.getCode() == 0 && model.getData() != null && model.getData().size() != 0) {
                    // Page 1 replaces the whole list and hides the no-results view; later pages go
                    // through adapter.addData, which appends to the same shared list and notifies.
                    if (mCurrentPage == 1) {
                        data.clear();
                        data.addAll(model.getData());
                        mRankAdapter.notifyDataSetChanged();
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        mRankAdapter.addData(model.getData());
                    }
                }
                // Separately from the code check, a non-empty page keeps load-more enabled, while
                // a null model or an empty page passes false and ends load-more, which is how
                // paging stops after the last page.
                if (model != null && model.getData() != null && !model.getData().isEmpty()) {
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Called from the presenter's onCompleted, so it also ends the pull-to-refresh
                // animation started by a swipe.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void cellectSuccess(PostFeedbackData data) {

                // Results 1 and 2 each show their own toast; any other result shows nothing.
                if (data.getResult() == 1) {
                    toastShow(R.string.cellectsuccess);
                } else if (data.getResult() == 2) {
                    toastShow(R.string.haved_collect);
                }
            }
        });
    }

    private void show1() {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.game_dialog_view, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

}
