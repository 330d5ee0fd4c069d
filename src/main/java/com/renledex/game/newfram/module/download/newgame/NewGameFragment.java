/*
 * Shows sections of new games in a pull-to-refresh list, requesting five sections per page from
 * NewGamePresenter. When page 1 arrives, the fragment replaces the adapter's list and at once
 * chains a request for page 2, marking it pending. A refresh pulled while that chained request is
 * in flight is held back, then replayed by takeQueuedRefresh when the next reply or failure
 * arrives, and that reply is dropped. Load-more simply increments the page and requests it.
 */
package com.renledex.game.newfram.module.download.newgame;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.base.mvp.MvpFragment;
import com.renledex.game.newfram.model.NewGameListModel;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.snow.ComNoNetWorkView;

public class NewGameFragment extends MvpFragment<NewGamePresenter> {
    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private int mCurrentPage = 1;
    /**
     * True from the automatic page-2 request until the next reply or failure is handled by
     * takeQueuedRefresh.
     */
    private boolean mNextPagePending;
    /**
     * Set when a refresh is pulled while mNextPagePending is true; takeQueuedRefresh then runs
     * that refresh.
     */
    private boolean mRefreshWaiting;
    private ComNoNetWorkView comNoResultsView;
    protected CircleProgressBar circleProgressBar;    // 等待提示框
    NewGameAdapter mNewGameAdapter;

    /**
     * Stores the given type in the argument bundle under TYPE_KEY.
     */
    public static NewGameFragment newInstance(int type) {
        NewGameFragment f = new NewGameFragment();
        Bundle args = new Bundle();
        args.putInt(TYPE_KEY, type);
        f.setArguments(args);
        return f;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.new_game_fragment, container, false);
        prepareView(view);
        //加载数据
        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        // Platform 1, page 1 and five sections per page.
        mvpPresenter.getFindListData(1, mCurrentPage, 5);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv_recycler_view);
        comNoResultsView = (ComNoNetWorkView) view.findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        // Set to 5, the same as the page size requested.
        ptrrvRecyclerView.setLoadMoreCount(5);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));

        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Defers the refresh instead of starting a second page-1 load while the chained
                // page-2 request is outstanding.
                if (mNextPagePending) {
                    mRefreshWaiting = true;
                    return;
                }
                mCurrentPage = 1;
                mvpPresenter.getFindListData(1, mCurrentPage, 5);
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                // No pending check here: the page is incremented and requested at once.
                mCurrentPage++;
                mvpPresenter.getFindListData(1, mCurrentPage, 5);

            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        ptrrvRecyclerView.onFinishLoading(true, false);

        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mvpPresenter.mvpView != null) {
                    mvpPresenter.mvpView.showLoading();
                }
                mCurrentPage = 1;
                mvpPresenter.getFindListData(1, mCurrentPage, 5);
            }
        });
        mNewGameAdapter = new NewGameAdapter(mActivity);
        ptrrvRecyclerView.setAdapter(mNewGameAdapter);
        mNewGameAdapter.setIOnPageScrollStateChanged(new NewGameAdapter.IOnPageScrollStateChanged() {
            @Override
            public void onPageScrollStateChanged(boolean isScroll) {
                // The same flag turns pull-to-refresh and load-more on or off together.
                ptrrvRecyclerView.setRefreshEnadble(isScroll);
                ptrrvRecyclerView.setLoadMoreEnadble(isScroll);
            }
        });


    }

    /**
     * Reads and clears the pending flag. If a refresh was also waiting, it resets to page 1,
     * requests it and returns true so the caller drops the current reply. For example: page 1
     * arrives, page 2 is requested and pending is true; the user pulls, so waiting is true; the
     * page-2 reply arrives, both flags clear, page 1 is requested again and the page-2 data is
     * discarded.
     */
    private boolean takeQueuedRefresh() {
        boolean pending = mNextPagePending;
        mNextPagePending = false;
        if (pending && mRefreshWaiting) {
            mRefreshWaiting = false;
            mCurrentPage = 1;
            mvpPresenter.getFindListData(1, mCurrentPage, 5);
            return true;
        }
        return false;
    }

    @Override
    protected NewGamePresenter createPresenter() {
        return new NewGamePresenter(new NewGameView() {
            @Override
            public void getNewGameListData(NewGameListModel model) {
                // Every callback checks first, so a deferred refresh runs whether the chained
                // request succeeded or failed.
                if (takeQueuedRefresh()) {
                    return;
                }
                if (model != null) {
                    if (model.getCode() == 0 && model.getData() != null && model.getData().size() != 0) {
                        // Page 1 replaces the list and chains page 2 straight away, leaving
                        // mCurrentPage at 2, so the next load-more asks for page 3.
                        if (mCurrentPage == 1) {
                            mNewGameAdapter.setList(model.getData());
                            mCurrentPage++;
                            mNextPagePending = true;
                            mvpPresenter.getFindListData(1, mCurrentPage, 5);
                        } else {
                            mNewGameAdapter.addList(model.getData());
                        }
                    }
                }
                // Any reply that is not dropped hides the no-results view, even when it is empty.
                comNoResultsView.setVisibility(View.GONE);
                // Non-empty data keeps load-more enabled; a null or empty reply stops paging.
                if (model != null && model.getData() != null && !model.getData().isEmpty()) {
                    ptrrvRecyclerView.onFinishLoading(true, false);
                } else {
                    ptrrvRecyclerView.onFinishLoading(false, false);
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(int msg) {
                if (takeQueuedRefresh()) {
                    return;
                }
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(String msg) {
                if (takeQueuedRefresh()) {
                    return;
                }
                comNoResultsView.setVisibility(View.VISIBLE);
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Called from the presenter's onCompleted and stops both the refresh spinner and
                // the progress bar.
                ptrrvRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
