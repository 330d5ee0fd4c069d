/*
 * Shows a paged list of tribal groups matching the keyword passed in the launching intent.
 * onCreate builds the list and asks the presenter for page 1 with 10 items per page.
 * Pull-to-refresh and a tap on the no-results view reset to page 1 and reload, while scrolling to
 * the end moves to the next page first. Results come back to the anonymous SearchGroupView built
 * in createPresenter. It replaces the shared list on page 1, appends on later pages, and switches
 * the load-more footer on or off. mCurrentPage is shared state read by that callback, so it must
 * be set before each loadData call.
 */
package com.renledex.game.newfram.module.download.searchmobilegame.searchgroup;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.SearchTribalGroupModel;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索界面
 */

public class SearchGroupActivity extends MvpActivity<SearchGroupPresenter> {

    public static final String TYPE_KEY = "TYPE_KEY";
    protected CircleProgressBar circleProgressBar;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ComNoRestultsView comNoResultsView;
    private SearchGroupAdapter mRankAdapter;
    /**
     * The same list object is handed to the adapter, so clearing or filling it here changes what
     * the adapter shows; the adapter's addData also appends to this very list.
     */
    private List<SearchTribalGroupModel.DataBean> data;
    /**
     * 1-based page number; getDataSuccess reads it to choose between replacing the list (page 1)
     * and appending to it.
     */
    private int mCurrentPage = 1;
    String keyword="";

    public static SearchGroupActivity newInstance() {
        SearchGroupActivity f = new SearchGroupActivity();
        return f;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchgame_activity);
        prepareView();
        mCurrentPage = 1;
        ((TextView) findViewById(R.id.toolbarname)).setText(R.string.tab_tribal);
        // getStringExtra returns null when the intent has no "keyword" extra, so keyword can
        // become null here and is passed on as-is.
        keyword=getIntent().getStringExtra("keyword");
        // mvpPresenter must already exist once super.onCreate returns; the view it reaches is the
        // anonymous one from createPresenter, so this shows the progress bar.
        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        // The second argument (1) is not forwarded by the presenter; only keyword, page and page
        // size (10) go into the request.
        mvpPresenter.loadData(keyword,1,mCurrentPage,10);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void prepareView() {
        findViewById(R.id.iv_back ).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        //初始化PullToRefreshRecyclerView
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        // The list is created before the adapter so that both hold the same instance.
        data = new ArrayList<>();
        mRankAdapter = new SearchGroupAdapter(mActivity, data);
        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        //下拉刷新监听
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each gesture reuses the activity's presenter. Its view callbacks write to this
                // activity's fields.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Resetting to 1 makes getDataSuccess replace the list instead of
                        // appending; no progress bar is shown here, and hideLoading later ends the
                        // refresh indicator.
                        mCurrentPage = 1;
                        mvpPresenter.loadData(keyword,1,mCurrentPage,10);
                    }
                }, 200);
            }

            @Override
            public void onPullDistance(int i) {

            }

            @Override
            public void onPullEnable(boolean b) {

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
                        // Incremented before the request, e.g. from 1 to 2, so the result is
                        // appended by getDataSuccess through the adapter's addData.
                        mCurrentPage++;
                        mvpPresenter.loadData(keyword,1,mCurrentPage,10);
                    }
                }, 200);
            }

        });

        // 加载Footer
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Starts the footer in the same state that a non-empty page leaves it in, so load-more is
        // possible before any result arrives.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        //点击空白结构再试一次
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        // Acts as a retry: after 200 ms it resets to page 1, shows the progress bar and repeats
        // the first request.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        if (mvpPresenter.mvpView != null) {
                            mvpPresenter.mvpView.showLoading();
                        }
                        mvpPresenter.loadData(keyword,1,mCurrentPage,10);
                    }
                }, 200);

            }
        });
    }

    @Override
    protected SearchGroupPresenter createPresenter() {
        return new SearchGroupPresenter(new SearchGroupView() {
            @Override
            public void getDataSuccess(SearchTribalGroupModel resultData) {
                // The list changes only when the code is 0 and the page holds at least one item;
                // anything else leaves the shown rows untouched.
                if (resultData != null && resultData.getCode() == 0 && resultData.getData() != null
                        && resultData.getData().size() != 0) {
                    if (mCurrentPage == 1) {
                        data.clear();
                        data.addAll(resultData.getData());
                        mRankAdapter.notifyDataSetChanged();
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        // The no-results view is hidden only after a non-empty first page.
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        mRankAdapter.addData(resultData.getData());
                    }
                }
                // Unlike the check above, this ignores the code: a non-empty page keeps load-more
                // enabled, while a null or empty page, e.g. page 3 returning zero items, ends
                // paging.
                if (resultData != null && resultData.getData() != null && !resultData.getData().isEmpty()) {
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
                // Receives the message forwarded by the presenter's onFailure and shows it as a
                // toast.
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                SearchGroupActivity.this.circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Called from the presenter's onCompleted; it ends both the pull-refresh indicator
                // and the progress bar, whichever one started the request.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                SearchGroupActivity.this.circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void cellectSuccess(PostFeedbackData result) {
                // Result 1 and 2 each map to a message; any other value shows nothing.
                if (result.getResult() == 1) {
                    toastShow(R.string.cellectsuccess);
                } else if (result.getResult() == 2) {
                    toastShow(R.string.haved_collect);
                }
            }
        });
    }


    /**
     * Builds a dialog that slides in at the bottom and spans the full screen width.
     */
    private void show1() {
        final Dialog bottomDialog = new Dialog(this, R.style.BottomDialog);
        View contentView = LayoutInflater.from(this).inflate(R.layout.game_dialog_view, null);
        bottomDialog.setContentView(contentView);
        // Read after setContentView, which attaches the view; inflated with a null parent, it has
        // no layout params before that.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

    }

}
