/*
 * Shows paged tribal group search results for one keyword, with pull to refresh and load more at
 * the end of the list. searchData must be called before the view is built, since initView sends
 * the page 1 request at once. Every request asks for 10 items for the page in mCurrentPage:
 * refresh and the no-network retry reset it to 1, and load more adds one. Replies come back
 * through the view object made in createPresenter, which builds a new adapter for page 1, appends
 * later pages, and toggles the no-results and no-network views.
 */
package com.renledex.game.newfram.module.tribal.searchTribalGroup;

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
import com.renledex.game.newfram.model.SearchTribalGroupModel;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;
import com.renledex.game.newfram.widget.snow.ComNoNetWorkView;

public class SearchTribalGroupFragment extends MvpFragment<SearchTribalGroupFragmentPresenter> {

    private SearchTribalGroupAdapter mRankAdapter;

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;

    /**
     * Page number of the latest request, starting at 1; the success handler reads it to choose
     * between replacing and appending rows.
     */
    private int mCurrentPage = 1;
    public final static String TYPE_KEY = "TYPE_KEY";

    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    private ComNoNetWorkView comNoNetWorkView;
    /**
     * Set only through searchData; every request uses it.
     */
    String keyWord;


    public SearchTribalGroupFragment() {
    }


    public void searchData(String key) {
        this.keyWord = key;
        Log.e("keywords---->>>", keyWord);
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container,
                         Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View v = inflater.inflate(R.layout.searchtribalfragment, container, false);
        prepareView(v);

        // Starts from page 1 each time the view is built.
        mCurrentPage = 1;
        // showLoading is called only while the presenter still holds a view.
        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        mvpPresenter.getSearchTribalGroupData(keyWord, mCurrentPage, 10);
        return v;
    }

    private void prepareView(View view) {

        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);

        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is sent 200 ms after the pull, through the list's own message queue.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;  //刷新成功之后  第二次进行上拉的时候 得到的是第二页的数据
                        mvpPresenter.getSearchTribalGroupData(keyWord, mCurrentPage, 10);
                        Log.e("keywords---000->>>", keyWord);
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
        mPullToRefreshRecyclerView.setPagingableListener(new com.lhh.ptrrv.library.PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Raised before the request so the reply is treated as the next page;
                        // after page 1, the first load more asks for page 2.
                        mCurrentPage++;
                        mvpPresenter.getSearchTribalGroupData(keyWord, mCurrentPage, 10);
                    }
                }, 200);

            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_gamehot);
        comNoNetWorkView = (ComNoNetWorkView) view.findViewById(R.id.com_no_network);
        comNoNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry reuses the fragment's presenter to request page 1 again.
                comNoResultsView.postDelayed(
                        new Runnable() {
                            public void run() {
                                mCurrentPage = 1;
                                if (mvpPresenter.mvpView != null) {
                                    mvpPresenter.mvpView.showLoading();
                                }
                                mvpPresenter.getSearchTribalGroupData(keyWord, mCurrentPage, 10);
                            }
                        }, 200
                );
            }
        });

    }

    @Override
    protected SearchTribalGroupFragmentPresenter createPresenter() {
        return new SearchTribalGroupFragmentPresenter(
                new SearchTribalGroupFragmentView() {

                    @Override
                    public void getDataSuccess(SearchTribalGroupModel model) {
                        // With 10 items on page 1, a new adapter holds them; 10 more on page 2 are
                        // appended for 20 rows; an empty page 3 ends paging and leaves the rows
                        // shown, while an empty page 1 shows the no-results view.
                        if (model != null && model.getData().size() != 0) {
                            // A null adapter also gets a fresh one, so a first reply on a later
                            // page still shows its rows.
                            if (mCurrentPage == 1 || mRankAdapter == null) {
                                mRankAdapter = new SearchTribalGroupAdapter(mActivity, model.getData());
                                mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
                            } else {

                                mRankAdapter.addData(model.getData());
                            }

                            mPullToRefreshRecyclerView.onFinishLoading(true, false);
                            comNoResultsView.setVisibility(View.GONE);
                        } else if (model != null && model.getData().size() == 0) {
                            mPullToRefreshRecyclerView.onFinishLoading(false, false);
                            mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                            if (mCurrentPage == 1) {
                                comNoResultsView.setVisibility(View.VISIBLE);
                            }
                        } else {
                            // A null model also counts as no results.
                            comNoResultsView.setVisibility(View.VISIBLE);
                        }
                        // Any reply that reaches here means the request got through, so the
                        // no-network view is hidden after every branch.
                        comNoNetWorkView.setVisibility(View.GONE);
                    }

                    @Override
                    public void getDataFail(int msg) {
                        // Failure only shows the no-network view; rows already shown stay.
                        comNoNetWorkView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void getDataFail(String msg) {
                        comNoNetWorkView.setVisibility(View.VISIBLE);
                        // The string overload also shows the server message as a toast.
                        CommonUtils.showToast(getActivity(), msg);
                    }

                    @Override
                    public void showLoading() {
                        circleProgressBar.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void hideLoading() {
                        // Ends both the pull-to-refresh spinner and the first-load progress
                        // circle, whichever was showing.
                        mPullToRefreshRecyclerView.setOnRefreshComplete();
                        circleProgressBar.setVisibility(View.GONE);
            }
        });
    }


}
