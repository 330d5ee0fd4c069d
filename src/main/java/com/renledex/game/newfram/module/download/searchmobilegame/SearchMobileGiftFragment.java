/*
 * Lists gifts matching a search keyword, ten per page, in a pull-to-refresh list fed by
 * SearchMobileGiftPresenter. View creation, searchData, pull to refresh and a tap on the
 * no-results view each reset mCurrentPage to 1. Scrolling to the end increments the page before
 * asking for the next one. The presenter answers through the SearchMobileGiftView built in
 * createPresenter, which replaces the adapter's list on page 1, appends on later pages, and stops
 * paging or shows the no-results view when a page comes back empty. One CircleProgressBar serves
 * as both the loading spinner and the claim-in-progress indicator driven by the adapter's
 * callback.
 */
package com.renledex.game.newfram.module.download.searchmobilegame;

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
import com.renledex.game.newfram.model.MobileGiftModel;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

public class SearchMobileGiftFragment extends MvpFragment<SearchMobileGiftPresenter> {

    private ComNoRestultsView comNoResultsView;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    /**
     * 1-based page number sent with every request; the result handler reads it when the answer
     * arrives to choose between replacing and appending.
     */
    private int mCurrentPage = 1;
    public static final String TYPE_KEY = "TYPE_KEY";
    protected CircleProgressBar circleProgressBar;
    /**
     * Null until searchData sets it, so the request made in initView carries whatever keyword was
     * set before the view was created.
     */
    String keyWord;
    SearchMobileGiftAdapter mMainGiftAdapter;

    public static SearchMobileGiftFragment newInstance() {
        SearchMobileGiftFragment f = new SearchMobileGiftFragment();
        return f;
    }
    /**
     * Starts a fresh search: the page is reset to 1 so the answer replaces the current list
     * instead of appending to it.
     */
    public void searchData(String keyword){
        this.keyWord=keyword;
        Log.e("keywords---->>>",keyWord);
        mCurrentPage=1;
        // The spinner is requested only while the presenter holds a view.
        if (mvpPresenter.mvpView!=null){
            mvpPresenter.mvpView.showLoading();
        }
        // The arguments are the page, a page size of 10, the keyword and the fixed value 2, the
        // same in every request this fragment makes.
        mvpPresenter.getGiftData(mCurrentPage, 10, keyWord, 2);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view1 = inflater.inflate(R.layout.search_mobile_gift_fragment, container, false);
        prepareView(view1);
        mCurrentPage = 1;
        if (mvpPresenter.mvpView!=null){
            mvpPresenter.mvpView.showLoading();
        }
        UserInfo.getCurrentUser();

        mvpPresenter.getGiftData(mCurrentPage, 10, keyWord, 2);
        return view1;
    }


    private void prepareView(View view) {

        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));
        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        // Pull to refresh reloads from page 1 without showing the CircleProgressBar.
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                mCurrentPage = 1;
                mvpPresenter.getGiftData(mCurrentPage, 10, keyWord, 2);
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
                // The page is incremented before the request, so the handler sees a page above 1
                // and appends.
                mCurrentPage++;
                mvpPresenter.getGiftData(mCurrentPage, 10, keyWord, 2);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Starts with further pages allowed; the result handler turns this off after an empty page
        // and back on after a non-empty one.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // Tapping the empty view retries the search from page 1 with the current keyword.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mCurrentPage = 1;
                if (mvpPresenter.mvpView!=null){
                    mvpPresenter.mvpView.showLoading();
                }
                mvpPresenter.getGiftData(mCurrentPage, 10, keyWord, 2);

            }
        });

        mMainGiftAdapter = new SearchMobileGiftAdapter(mActivity);
        // The adapter's claim callbacks only toggle the CircleProgressBar: it is shown when a
        // claim starts and hidden on success or failure.
        mMainGiftAdapter.setOnCallBack(new SearchMobileGiftAdapter.IGiftRelateCallBack() {
            @Override
            public void onCallBackAfter(String body) {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void onCallBackBefore(String body) {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCallBackAfterError() {
                circleProgressBar.setVisibility(View.GONE);

            }
        });
        mPullToRefreshRecyclerView.setAdapter(mMainGiftAdapter);

    }

    @Override
    protected SearchMobileGiftPresenter createPresenter() {
        return new SearchMobileGiftPresenter(new SearchMobileGiftView() {
            @Override
            public void getGiftData(MobileGiftModel giftModel) {

                // The refresh indicator is stopped on every answer, before its content is checked.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                // Three outcomes. Items present: replace on page 1, append otherwise, and keep
                // paging on. An empty page: stop paging, and on page 1 also clear the list and
                // show the no-results view, while a later empty page leaves the list as it is. No
                // model at all: show the no-results view without touching the list.
                if (null != giftModel && giftModel.getData().size() != 0) {
                    if (mCurrentPage == 1) {
                        mMainGiftAdapter.setGiftNewModels(giftModel.getData());
                    } else {
                        mMainGiftAdapter.addData(giftModel.getData());
                    }
                    comNoResultsView.setVisibility(View.GONE);
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                } else if (null != giftModel && giftModel.getData().size() == 0) {
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    if (mCurrentPage == 1) {
                        mMainGiftAdapter.setGiftNewModels(giftModel.getData());
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getDataFail(int code) {

            }

            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void showLoading() {
                // Shown by searchData, initView and the retry tap; it is hidden by hideLoading and
                // by the claim callbacks.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

}
