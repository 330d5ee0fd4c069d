/*
 * Shows the paged gift list for one game, loading pages of 10 from GameGiftPresenter into a
 * GameGiftAdapter inside a pull-to-refresh list. initView reads the game id, builds the views and
 * requests page 1. Pull-down, a tap on the no-results view and reaching the end each reset or
 * advance mCurrentPage before requesting again. The view built in createPresenter reads
 * mCurrentPage to decide whether a page replaces or extends the adapter data. The failure path
 * steps the page back so the next load-more asks for the same page again.
 */
package com.renledex.game.newfram.module.download.newgame;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.base.mvp.MvpFragment;
import com.renledex.game.newfram.model.GameGiftModel;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

public class GameGiftFragment extends MvpFragment<GameGiftPresenter> {

    GameGiftAdapter mMainGiftAdapter;
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * The 1-based page of the latest request. The response handler reads it to choose between
     * replacing and appending, so it must be set before each request.
     */
    private int mCurrentPage = 1;

    private ComNoRestultsView comNoResultsView;

    /**
     * Read from the arguments given to newInstance, so each instance keeps its own game.
     */
    private int game_id;

    //新建一个静态方法提供给外部调用
    public static GameGiftFragment newInstance(int game_id1) {
        // The id travels in the arguments Bundle under "game_id", the same key initView reads
        // back.
        GameGiftFragment f = new GameGiftFragment();
        Bundle args = new Bundle();
        args.putInt("game_id", game_id1);
        f.setArguments(args);
        return f;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // This requires the fragment to come from newInstance, since other instances have no
        // arguments to read.
        game_id = getArguments().getInt("game_id");
        View view1 = inflater.inflate(R.layout.game_gift_fragment, container, false);
        // The views must exist before the request below, because the response handler touches the
        // list and the no-results view.
        prepareView(view1);
        mCurrentPage = 1;
        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        UserInfo.getCurrentUser();
        mvpPresenter.getGameGift(game_id, mCurrentPage, 10);
        return view1;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);

        final LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        final DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);

        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts at page 1, so its response replaces the adapter list instead
                // of appending to it.
                mCurrentPage = 1;
                mvpPresenter.getGameGift(game_id, mCurrentPage, 10);
            }

            @Override
            public void onPullDistance(int distance) {
                // pull distance
            }

            @Override
            public void onPullEnable(boolean enable) {
                // can pull
            }
        });

        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Advances before requesting, and onLoadFailed undoes the step on failure. For
                // example, if page 3 fails, mCurrentPage returns to 2 and the next load-more asks
                // for 3 again.
                mCurrentPage++;
                mvpPresenter.getGameGift(game_id, mCurrentPage, 10);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // The first flag is set true here and after each non-empty page, and false once a page
        // comes back empty.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // A tap on the no-results view retries page 1 with the loading indicator shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                if (mvpPresenter.mvpView != null) {
                    mvpPresenter.mvpView.showLoading();
                }
                mvpPresenter.getGameGift(game_id, mCurrentPage, 10);
            }
        });

        mMainGiftAdapter = new GameGiftAdapter(mActivity);
        // Claims reuse circleProgressBar: it is shown before the claim and hidden after success or
        // error. The toast string is ignored here.
        mMainGiftAdapter.setOnCallBack(new GameGiftAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackBefore(String status) {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCallBackAfter(String toastStr) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCallBackAfterError() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
        mPullToRefreshRecyclerView.setAdapter(mMainGiftAdapter);
    }

    /**
     * Clears both pull indicators and undoes a load-more increment. Page 1 is never decremented,
     * so a failed first load or refresh retries page 1.
     */
    private void onLoadFailed() {
        mPullToRefreshRecyclerView.setOnRefreshComplete();
        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
        if (mCurrentPage > 1) {
            mCurrentPage--;
        }
    }

    @Override
    protected GameGiftPresenter createPresenter() {
        return new GameGiftPresenter(new GameGiftView() {
            @Override
            public void getGameGift(GameGiftModel model) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                if (model != null) {
                    Log.e("getGameGift------------.>>", model.getMsg());
                }
                // A null model or an empty page stops paging; the no-results view is shown only
                // for the first page.
                if (model == null || model.getData().size() == 0) {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    if (mCurrentPage == 1) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Page 1, including after a refresh, replaces the list and later pages append
                    // to it. addData depends on page 1 having already set a list.
                    if (mCurrentPage == 1) {
                        mMainGiftAdapter.setGiftNewModels(model.getData());
                    } else {
                        mMainGiftAdapter.addData(model.getData());
                    }

                    // Any non-empty page hides the no-results view and keeps paging on.
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
            }

            // Failures end the refresh and load-more indicators and step the page back. Loading is
            // still hidden through the presenter's onCompleted.
            @Override
            public void getDataFail(int msg) {
                onLoadFailed();
            }

            @Override
            public void getDataFail(String msg) {
                onLoadFailed();
            }

            @Override
            public void showLoading() {
                // showLoading, hideLoading and the claim callbacks all toggle this same progress
                // bar, so whichever call comes last decides whether it is visible.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }

        });

    }


}
