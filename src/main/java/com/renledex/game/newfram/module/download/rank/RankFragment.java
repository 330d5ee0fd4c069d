/*
 * Shows the game ranking as a pull-to-refresh list that loads ten entries per page through
 * RankFragmentPresenter. Results come back to an anonymous RankFragmentView built in
 * createPresenter. That view uses mCurrentPage to decide whether a response replaces the list or
 * is appended to it. The fragment and RankAdapter share one list instance, so clearing or filling
 * it here changes what the adapter shows. The fragment is registered on EventBus only between
 * onResume and onPause, so collect events are handled only while it is resumed.
 */
package com.renledex.game.newfram.module.download.rank;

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
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.base.mvp.MvpFragment;
import com.renledex.game.newfram.model.GameRecommendModel;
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
 * 排行榜
 */

public class RankFragment extends MvpFragment<RankFragmentPresenter> {


    public static final String TYPE_KEY = "TYPE_KEY";

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private RankAdapter mRankAdapter;
    /**
     * The page number is 1-based. It is reset to 1 on the first load, on refresh and on retry, and
     * incremented on load-more. getDataSuccess reads it when a response arrives.
     */
    private int mCurrentPage = 1;
    /**
     * The adapter holds this same list object.
     */
    private List<GameRecommendModel.DataBean> data;
    private ComNoNetWorkView comNoResultsView;
    protected CircleProgressBar circleProgressBar;

    public static RankFragment newInstance() {
        RankFragment f = new RankFragment();
        return f;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view1 = inflater.inflate(R.layout.rank_fragment, container, false);
        prepareView(view1);
        mCurrentPage = 1;
        // The null check skips the spinner when the presenter holds no view.
        if(mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        // The arguments are type 1, platform 1, the page, and a page size of 10, in the order
        // loadData declares them.
        mvpPresenter.loadData(1, 1, mCurrentPage, 10);
        return view1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration is paired with the unregister in onPause. EventBus throws if an object is
        // registered twice, so the two calls must stay balanced.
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
        mPullToRefreshRecyclerView.setSwipeEnable(true); // 设置支持下拉刷新的同时，支持上拉加载
        data = new ArrayList<>();
        mRankAdapter = new RankAdapter(mActivity, data);
        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {


            @Override
            public void onRefresh() {
                // Each refresh reuses the fragment's presenter. The page is reset 200 ms later,
                // just before the request.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.loadData(1, 1, mCurrentPage, 10);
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
        // Load-more advances the page before the request, 200 ms after the list asks for more
        // items.
        mPullToRefreshRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                Log.e("setPagingableListener------1---->>", "onLoadMoreItems");
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("setPagingableListener------2---->>", "onLoadMoreItems");
                        mCurrentPage++;
                        mvpPresenter.loadData(1, 1, mCurrentPage, 10);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoNetWorkView) view.findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-results view retries from page 1 and shows the spinner.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        if(mvpPresenter.mvpView != null) {
                            mvpPresenter.mvpView.showLoading();
                        }
                        mvpPresenter.loadData(1, 1, mCurrentPage, 10);
                    }
                }, 200);
            }
        });

    }


    @Override
    protected RankFragmentPresenter createPresenter() {
        RankFragmentPresenter presenter = new RankFragmentPresenter(new RankFragmentView() {
            @Override
            public void getDataSuccess(GameRecommendModel data1) {
                // The list changes only when code is 0 and data is non-empty. Page 1 replaces the
                // contents and hides the no-results view. Later pages append, so a second page of
                // 10 grows the list from 10 to 20 entries.
                if(data1 != null && data1.getCode() == 0 && data1.getData() != null && data1.getData().size() != 0) {
                    if(mCurrentPage == 1) {
                        data.clear();
                        data.addAll(data1.getData());
                        mRankAdapter.notifyDataSetChanged();
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        mRankAdapter.addData(data1.getData());
                    }
                }
                // This check ignores the code. Non-empty data keeps load-more enabled, while null
                // or empty data ends paging and completes the footer.
                if(data1 != null && data1.getData() != null && !data1.getData().isEmpty()) {
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }
            }

            // Both failure paths show the no-results view, and the string variant also toasts the
            // message.
            @Override
            public void getDataFail(int rspCode) {
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(String rspCode) {
                comNoResultsView.setVisibility(View.VISIBLE);
                CommonUtils.showToast(getActivity(), rspCode);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            // Ends the pull-refresh animation as well as hiding the spinner. The presenter calls
            // this when a list load completes and after a collect response.
            @Override
            public void hideLoading() {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }

            // Result 1 means the game was collected and 2 means it was already collected. Any
            // other value shows no toast.
            @Override
            public void cellectSuccess(PostFeedbackData data) {
                if(data.getResult() == 1) {
                    toastShow(R.string.cellectsuccess);
                } else if(data.getResult() == 2) {
                    toastShow(R.string.haved_collect);
                }
            }
        });
        return presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs on the main thread and handles only rank-type events. It sends the stored access token,
     * type "1" and the game id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventAddCellect(CellectEvent event) {
        if(event.getType() == event.type_rank) {
            mvpPresenter.addCellect(AccessTokenManger.getAccess_token(getContext()), "1", event.getGameid());
        }
    }

    /**
     * Shows the same full-width bottom dialog layout with no action listeners. Layout params are
     * read after setContentView for the same reason as in RankAdapter.
     */
    private void show1() {
        final Dialog bottomDialog = new Dialog(getContext(), R.style.BottomDialog);
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.game_dialog_view, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

}
