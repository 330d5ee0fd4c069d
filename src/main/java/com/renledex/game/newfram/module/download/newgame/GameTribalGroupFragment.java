/*
 * Shows a paged list of tribal groups for one game, fetched through the presenter ten rows at a
 * time. initView reads the game id, builds the list and requests page 1. Pull-to-refresh and a tap
 * on the empty-results view re-request page 1, and scrolling to the end requests the next page.
 * Every response lands in the anonymous view built in createPresenter. That view replaces the
 * adapter rows for page 1, appends them for later pages and toggles the empty view. mCurrentPage
 * is shared by all these paths, is read when a response arrives, and is rolled back by
 * onLoadFailed.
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
import com.renledex.game.newfram.base.mvp.MvpFragment;
import com.renledex.game.newfram.model.GameGroupListModel;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

/**
 * 新游部落部落数据
 */
public class GameTribalGroupFragment extends MvpFragment<GameTribalGroupPresenter> {
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    GameTribalGroupAdapter mMainGiftAdapter;
    /**
     * Page last requested, starting at 1. Load-more raises it, refresh and retry reset it to 1,
     * and a failed later page lowers it, so each response is interpreted against this value.
     */
    private int mCurrentPage = 1;
    private ComNoRestultsView comNoResultsView;
    /**
     * Game whose groups are listed; it stays 0 when no arguments were set.
     */
    private int game_id;

    /**
     * Puts the game id into the arguments bundle so initView can read it back after the fragment
     * is created.
     */
    public static GameTribalGroupFragment newInstance(int id){
        GameTribalGroupFragment fragment = new GameTribalGroupFragment();
        Bundle args = new Bundle();
        args.putInt("game_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    public GameTribalGroupFragment() {
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        if (getArguments() != null) {
            // Falls back to the current field value, which is 0 on a fresh instance, when the key
            // is absent.
            game_id = getArguments().getInt("game_id", game_id);
        }
        View rootView = inflater.inflate(R.layout.game_gift_fragment, container, false);
        prepareView(rootView);
        mCurrentPage = 1;
        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        // The first load asks for page 1 with a page size of 10, the same size used by refresh,
        // load-more and retry.
        mvpPresenter.getGameGroupList(game_id, mCurrentPage, 10);
        return rootView;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getGameGroupList(game_id, mCurrentPage, 10);
            }

            @Override
            public void onPullEnable(boolean enable) {

            }

            @Override
            public void onPullDistance(int distance) {

            }
        });
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // Each load-more asks for the page after the current one, e.g. 1 becomes 2; if
                // that request fails, onLoadFailed steps the counter back.
                mCurrentPage += 1;
                mvpPresenter.getGameGroupList(game_id, mCurrentPage, 10);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // Tapping the empty-results view retries from page 1 and shows the progress bar again.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                if (mvpPresenter.mvpView != null) {
                    mvpPresenter.mvpView.showLoading();
                }
                mvpPresenter.getGameGroupList(game_id, mCurrentPage, 10);
            }
        });
        mMainGiftAdapter = new GameTribalGroupAdapter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(mMainGiftAdapter);
    }

    @Override
    protected GameTribalGroupPresenter createPresenter() {
        // These callbacks run the same UI updates whether the request came from the first load, a
        // refresh, a load-more or a retry.
        return new GameTribalGroupPresenter(new GameTribalGroupView() {
            @Override
            public void getGameGroupList(GameGroupListModel model) {
                // Ends the pull spinner on every successful response, including responses to
                // load-more.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                Log.e("getGameGroupList------------.>>", model == null ? "null" : model.getMsg());
                if (model != null && model.getData() != null && model.getData().getList() != null
                        && model.getData().getList().size() != 0) {
                    Log.e("getGameGroupList-------size-----.>>",model.getData().getList().size()+"");
                    // Page 1 replaces the rows so a refresh drops the old ones; later pages
                    // append, e.g. page 2 adds up to 10 rows after page 1's.
                    if (mCurrentPage == 1) {
                        mMainGiftAdapter.setModels(model.getData().getList());
                    } else {
                        mMainGiftAdapter.addData(model.getData().getList());
                    }
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    // An empty or missing list finishes loading with false rather than true. The
                    // empty view appears only when page 1 itself had nothing, so an exhausted
                    // later page keeps the existing rows visible.
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    if (mCurrentPage == 1) {
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }else {
                        comNoResultsView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                // Both failure variants share this handler, so neither the message nor the code
                // reaches the screen.
                onLoadFailed();
            }

            @Override
            public void getDataFail(int msg) {
                onLoadFailed();
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Stops both spinners and hides the progress bar after a failed request. It also undoes the
     * page increment so the next load-more requests the same page again; for example, a failed
     * page 3 sets mCurrentPage back to 2. A failed page 1 keeps any rows already shown and shows
     * the empty view only when the adapter holds none.
     */
    private void onLoadFailed() {
        mPullToRefreshRecyclerView.setOnRefreshComplete();
        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
        circleProgressBar.setVisibility(View.GONE);
        if (mCurrentPage > 1) {
            mCurrentPage -= 1;
        } else if (mMainGiftAdapter.getItemCount() == 0) {
            comNoResultsView.setVisibility(View.VISIBLE);
        }
    }
}
