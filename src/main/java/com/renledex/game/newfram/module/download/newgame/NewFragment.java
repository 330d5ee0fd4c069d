/*
 * Shows a paged list of recommended new games in a pull-to-refresh list and posts "collect"
 * requests for games. The initial load, pull-to-refresh, load-more and retry all go through
 * NewFragmentPresenter.loadData with ten items per page, and replies come back through the
 * NewFragmentView built in createPresenter. Refresh, load-more and retry each build a fresh
 * presenter first and bump a generation counter, so only the newest presenter's replies change the
 * list. While resumed, the fragment listens on EventBus for CellectEvent and turns matching events
 * into collect calls.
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
import com.renledex.game.newfram.model.NewGameRecommendBean;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.module.download.CellectEvent;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.snow.ComNoNetWorkView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 最新
 */
public class NewFragment extends MvpFragment<NewFragmentPresenter> {
    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private NewAdapter mRankAdapter ;
    /**
     * Shared with the adapter, which gets this same list object in prepareView; page 1 is cleared
     * and refilled in place so the adapter keeps seeing it.
     */
    private List<NewGameRecommendBean.DataBean> data;
    /**
     * 1-based page sent to the server; the initial load, refresh and retry reset it to 1, and
     * load-more increments it just before each request.
     */
    private int mCurrentPage = 1;
    /**
     * Bumped by every createPresenter call; each view callback keeps the value from its own call
     * and compares it with this field to spot stale presenters.
     */
    private int mPresenterGeneration;
    private ComNoNetWorkView comNoResultsView;
    protected CircleProgressBar circleProgressBar;    // 等待提示框

    public static NewFragment newInstance() {
        NewFragment f = new NewFragment();
        return f;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(view);
        mCurrentPage = 1;
        // Requests page 1 with a page size of 10, using type 2 and platform 1 as passed to the
        // presenter.
        mvpPresenter.loadData(2, 1, mCurrentPage, 10);
        return view;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering in onResume and unregistering in onPause keeps the calls balanced, so
        // CellectEvent is only handled while the fragment is resumed.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        // The list must exist before NewAdapter is built on the next line, because the adapter is
        // handed this instance.
        data = new ArrayList<>();

        mRankAdapter = new NewAdapter(mActivity,data);
        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Replacing the presenter raises mPresenterGeneration, so any reply still due from
                // the previous presenter no longer updates the list.
                mvpPresenter = createPresenter();
                // Waits 200 ms before resetting to page 1 and requesting; load-more and retry use
                // the same delay.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.loadData(2, 1, mCurrentPage, 10);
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
                mvpPresenter = createPresenter();

                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The increment happens inside the delayed runnable; for example, after
                        // page 1 the first load-more requests page 2.
                        mCurrentPage++;
                        mvpPresenter.loadData(2, 1, mCurrentPage, 10);
                    }
                }, 200);
            }
        });
        // The footer view is added and load-more is enabled before any data arrives.
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoNetWorkView) view.findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-results view retries from page 1, in the same way as a pull-to-refresh.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mvpPresenter = createPresenter();
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.loadData(2, 1, mCurrentPage, 10);
                    }
                },200);
            }
        });
    }

    @Override
    protected NewFragmentPresenter createPresenter() {
        final int generation = ++mPresenterGeneration;
        return new NewFragmentPresenter(new NewFragmentView() {
            @Override
            public void getDataSuccess(NewGameRecommendBean model) {
                // A null model or a reply from an older presenter skips the list update, but the
                // footer logic below still runs.
                if (model != null && generation == mPresenterGeneration) {
                    if (model.getCode() == 0 && model.getData().size() != 0) {
                        // Page 1 replaces the list and hides the no-results view, while later
                        // pages are appended through addData. A code other than 0, or an empty
                        // data list, leaves the list unchanged.
                        if (mCurrentPage == 1) {
                            data.clear();
                            data.addAll(model.getData());
                            mRankAdapter.notifyDataSetChanged();
                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        }else{
                            mRankAdapter.addData(model.getData());
                        }
                    }
                }

                // Non-empty data keeps load-more enabled; otherwise paging stops. For example, if
                // page 2 returns 0 items, the list keeps its 10 rows and the footer finishes.
                if (model != null && model.getData() != null && !model.getData().isEmpty()) {
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            @Override
            public void getDataFail(int msg) {
                // Failures only show the no-results view; rows already loaded stay in place.
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(String msg) {
                CommonUtils.showToast(getActivity(),msg);
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Ends both the pull-to-refresh spinner and the centred progress bar.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void cellectSuccess(PostFeedbackData data) {
                // Result 1 and result 2 each show their own toast; any other result shows nothing.
                if(data.getResult() == 1){
                    toastShow(R.string.cellectsuccess);
                }else if(data.getResult() == 2){
                    toastShow(R.string.haved_collect);
                }

            }
        });
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAddCellect(CellectEvent event){
        // Only events of type_new are handled; the request sends the stored access token, type "1"
        // and the event's game id.
        if(event.getType() == event.type_new){
            mvpPresenter.addCellect(AccessTokenManger.getAccess_token(getContext()),"1",event.getGameid());
        }

    }
}
