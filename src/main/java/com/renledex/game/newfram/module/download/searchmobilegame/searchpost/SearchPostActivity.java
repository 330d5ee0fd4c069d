/*
 * Shows the posts a server search returns for the keyword passed in the launching intent, ten per
 * page, in a pull-to-refresh list. The activity builds the list and its listeners first, then
 * supplies the view callback the presenter reports to. The presenter's loadData fetches a page and
 * hands the result back through getDataSuccess, which replaces the list on page one and appends on
 * later pages. mCurrentPage is the shared state: the first load, a pull to refresh and a tap on
 * the no-results view set it to 1, while scrolling to the end increments it before requesting. The
 * activity's data list is the same list object the adapter renders.
 */
package com.renledex.game.newfram.module.download.searchmobilegame.searchpost;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.model.bean.SearchPostModel;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

import java.util.ArrayList;
import java.util.List;

//搜索服务器上的帖子
public class SearchPostActivity extends MvpActivity<SearchPostPresenter> {
    protected CircleProgressBar circleProgressBar;
    /**
     * Page number sent with the next request; getDataSuccess reads it when the response arrives to
     * choose between replacing and appending, so it must already hold the page that was requested.
     */
    private int mCurrentPage = 1;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private SearchSearchPostAdapter mRankAdapter;
    /**
     * Backing list handed to the adapter in prepareView; the adapter keeps this same reference, so
     * clearing or filling it here changes what the list shows once the adapter is notified.
     */
    private List<SearchPostModel.DataBean> data;
    private ComNoRestultsView comNoResultsView;
    public static final String TYPE_KEY = "TYPE_KEY";

    public static SearchPostActivity newInstance() {
        SearchPostActivity f = new SearchPostActivity();
        return f;
    }
    /**
     * Search text read from the intent extra "keyword" in onCreate and resent with every page
     * request; it is null if the intent has no such extra.
     */
    String keyword="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.searchgame_activity);
        // prepareView must run before the first load, because getDataSuccess and showLoading use
        // the views and adapter it creates.
        prepareView();
        mCurrentPage = 1;
        ((TextView)findViewById(R.id.toolbarname)).setText(R.string.postt);
        keyword=getIntent().getStringExtra("keyword");

        // The progress bar is shown through the view callback only while the presenter still has a
        // view attached; the request is sent either way.
        if(mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        mvpPresenter.loadData(keyword,1,mCurrentPage,10);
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

        data=new ArrayList<>();
        mRankAdapter = new SearchSearchPostAdapter(mActivity,data);
        mPullToRefreshRecyclerView.setAdapter(mRankAdapter);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each pull, page load or retry reuses the activity's presenter, and the delayed
                // request below runs on it.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A refresh always restarts at page 1, so its response replaces the whole
                        // list instead of being appended to it.
                        mCurrentPage = 1;
                        mvpPresenter.loadData(keyword,1,mCurrentPage,10);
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
                        // The page is advanced only when the delayed request is sent: after pages
                        // 1 and 2 have loaded, the next scroll to the end requests page 3, and its
                        // items are appended because the page is no longer 1.
                        mCurrentPage++;
                        mvpPresenter.loadData(keyword,1,mCurrentPage,10);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true,false);

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // A retry from the no-results view resets to page 1 and, unlike a pull to
                        // refresh, shows the progress bar, which hideLoading removes when the
                        // request completes.
                        mCurrentPage = 1;
                        if(mvpPresenter.mvpView != null) {
                            mvpPresenter.mvpView.showLoading();
                        }
                        mvpPresenter.loadData(keyword,1,mCurrentPage,10);

                    }
                }, 200);
            }
        });
    }

    @Override
    protected SearchPostPresenter createPresenter() {
        return new SearchPostPresenter(new SearchPostView() {
            @Override
            public void getDataSuccess(SearchPostModel model) {
                // Only a response with code 0 and at least one item changes the list; any other
                // response leaves the shown posts as they are.
                if(model != null && model.getCode() == 0 && model.getData() != null && model.getData().size() != 0){
                    // Page 1 replaces the whole list and hides the no-results view; with 10 items
                    // per page, a refresh after three loaded pages takes the list from 30 items
                    // back to the new 10.
                    if (mCurrentPage == 1) {
                        data.clear();
                        data.addAll(model.getData());
                        mRankAdapter.notifyDataSetChanged();
                        mPullToRefreshRecyclerView.onFinishLoading(true, false);
                        comNoResultsView.setVisibility(View.GONE);
                    } else {
                        // Later pages are appended through the adapter, which adds to the same
                        // list and redraws every row.
                        mRankAdapter.addData(model.getData());
                    }
                }
                // This check ignores the response code: a null model, null data or zero items
                // passes false to onFinishLoading and calls setOnLoadMoreComplete, while any
                // response with items, even one with a non-zero code, passes true.
                if(model == null || model.getData() == null || model.getData().isEmpty()){
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                }else{
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // Failure text from the presenter's onFailure is shown as a toast; the list and
                // page number are left as they were, so after a failed load-more mCurrentPage
                // still holds the page that failed.
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Called from the presenter's onCompleted; it ends a pull-to-refresh animation and
                // hides the progress bar, whichever of the two started the request.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void cellectSuccess(PostFeedbackData data) {
                // Result 1 shows the collect-success message and 2 the already-collected message;
                // any other result shows nothing.
                if(data.getResult()==1){
                    toastShow(R.string.cellectsuccess);
                }else if(data.getResult()==2){
                    toastShow(R.string.haved_collect);
                }
            }
        });
    }
    /**
     * Shows a dialog pinned to the bottom of the window, stretched to the full screen width, using
     * the BottomDialog style and its animation.
     */
    private void show1() {
//1、使用Dialog、设置style
        Dialog dialog = new Dialog(this, R.style.BottomDialog);
//2、设置布局
        View view = LayoutInflater.from(this).inflate(R.layout.game_dialog_view, null);
        dialog.setContentView(view);
        // The view was inflated without a parent, so its layout params are read only after
        // setContentView has attached it to the dialog.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = getResources().getDisplayMetrics().widthPixels;
        view.setLayoutParams(layoutParams);
//3、设置窗口
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);//底部
        window.setWindowAnimations(R.style.BottomDialog_Animation);//动画
        dialog.show();
    }

}
