/*
 * Hosts a pull-to-refresh list of search results and drives keyword searches through its
 * presenter. searchData stores the keyword, clears the current results and asks the presenter for
 * home-search data. That data arrives in getHomeSerchData and fills the adapter created in
 * prepareView. Pull-to-refresh and taps on the no-network view repeat the same request for the
 * stored keyword. Paged results arriving through getDataSuccess swap in a SearchMobileGameAdapter
 * on page one and append to it otherwise, with mCurrentPage deciding which.
 */
package com.renledex.game.newfram.module.download.searchmobilegame;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.base.mvp.MvpFragment;
import com.renledex.game.newfram.model.SearchMobileGameModel;
import com.renledex.game.newfram.model.bean.HomeSerchData;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;
import com.renledex.game.newfram.widget.snow.ComNoNetWorkView;

public class SearchMobileGameFragment extends MvpFragment<SearchMobileGameFragmentPresenter> {
    /**
     * Reset to 1 on each new search and on retry; any other value makes getDataSuccess append
     * instead of replace.
     */
    private int mCurrentPage = 1;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * Both adapters can sit on the same list: newadapter is set at view creation, and mRankAdapter
     * replaces it when paged results arrive.
     */
    private SearchMobileGameAdapter mRankAdapter;
    private SearchMobileGameNewAdapter newadapter;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    private ComNoNetWorkView comNoNetWorkView;
    /**
     * Last searched keyword, reused by refresh and retry; null until searchData runs.
     */
    String keyWord;
    public SearchMobileGameFragment() {
    }

    public static final String TYPE_KEY = "TYPE_KEY";
    public static SearchMobileGameFragment newInstance() {
        SearchMobileGameFragment f = new SearchMobileGameFragment();
        return f;
    }

    /**
     * Must be called after prepareView, since it uses newadapter and the presenter. Loading is
     * shown here and again inside getHomeSerch.
     */
    public void searchData(String  keyword) {
        keyWord=keyword;
        if( newadapter!=null){
            newadapter.clearData();
        }
        Log.e("keywords---->>>",keyWord);
        // Resetting the page means a later paged result replaces the list rather than appending to
        // it.
        mCurrentPage=1;
        newadapter.setKeyword(keyword);
        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        mvpPresenter.getHomeSerch(keyword);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.searchtribalfragment, container, false);
        prepareView(view);
        return view;
    }

    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh requests the current keyword 200 ms later through the list view's
                // message queue.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mvpPresenter.getHomeSerch( keyWord);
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
        // Adds the footer loading view and sets its state with the same call that getDataSuccess
        // makes after a non-empty page.
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true,false );
        comNoNetWorkView = (ComNoNetWorkView)view.findViewById(R.id.com_no_network);
        comNoResultsView = (ComNoRestultsView)view.findViewById(R.id.com_no_results_gamehot);
        // Tapping the no-network view resets the page and retries the stored keyword after 200 ms;
        // the delay is posted on the no-results view.
        comNoNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getHomeSerch(keyWord);
                    }
                }, 200);
            }
        });



        // Initial adapter, which receives home-search results and the current keyword.
        newadapter = new SearchMobileGameNewAdapter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(newadapter);
    }

    @Override
    protected SearchMobileGameFragmentPresenter createPresenter() {
        // The view callbacks are an anonymous class, so they hold this fragment and touch its
        // views directly; the presenter calls them only while its view reference is set.
        return new SearchMobileGameFragmentPresenter(new SearchMobileGameFragmentView() {
            @Override
            public void getDataSuccess(SearchMobileGameModel model) {
                // Three outcomes. Non-empty data fills or extends the list. Empty data ends
                // loading and shows the no-results view only on page 1. A null model shows it
                // outright. In every case the no-network view is then hidden.
                if (model != null&&model.getData().size() != 0) {
                    // Example: page 2 with an existing rank adapter appends; page 1, or no rank
                    // adapter yet, builds a new one around the returned list and swaps it in.
                    if (mCurrentPage != 1 && mRankAdapter != null) {
                        mRankAdapter.addData(model.getData());
                    } else {
                        mRankAdapter = new SearchMobileGameAdapter(mActivity, model.getData());
                        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                }else if (model != null&&model.getData().size() == 0){
                    mPullToRefreshRecyclerView.onFinishLoading(false,  false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    if(mCurrentPage == 1){
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                }else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                comNoNetWorkView.setVisibility(View.GONE);
            }

            @Override
            public void getDataFail(int msg) {
                // Either failure variant shows the no-network view; the String one also shows the
                // message as a toast.
                comNoNetWorkView.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(String msg) {
                comNoNetWorkView.setVisibility(View.VISIBLE);
                CommonUtils.showToast(getActivity(), msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Also ends the pull-refresh animation, so every completed request, refresh or
                // not, stops it.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void cellectSuccess(PostFeedbackData data) {
                // Result 1 shows the cellectsuccess text and 2 the haved_collect text; other
                // results show nothing.
                if(data.getResult()==1){
                    toastShow(R.string.cellectsuccess);
                }else if(data.getResult()==2){
                    toastShow(R.string.haved_collect);
                }
            }

            @Override
            public void getHomeSerchData(HomeSerchData model) {
                // Data is applied only for code 0 with non-null data; otherwise the adapter is
                // left untouched, but the no-network view is still hidden.
                if (model != null&&model.getData()!=null&&model.getCode()==0) {
                    newadapter.setData(model.getData());
                }
                comNoNetWorkView.setVisibility(View.GONE);
            }
        });
    }
}
