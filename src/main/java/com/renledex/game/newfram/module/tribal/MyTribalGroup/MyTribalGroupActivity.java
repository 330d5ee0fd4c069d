/*
 * Lists the tribal groups the user has joined, in pages of 10, in a pull-to-refresh grid that may
 * start with a create-group cell. Each reload comes from onResume, a pull-to-refresh or a tap on
 * the no-results view. A reload resets to page 1, sets mFirstPageLoading and sends two requests
 * through the presenter: one for the page of joined groups and one for the create-button status.
 * The anonymous view built in createPresenter receives the replies. Page 1 replaces the adapter's
 * rows, later pages append to them, and the status reply decides whether the create cell appears.
 */
package com.renledex.game.newfram.module.tribal.MyTribalGroup;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.MyJoinGroupModel;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

public class MyTribalGroupActivity extends MvpActivity<MyTribalGroupPresenter> {

    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private ComNoRestultsView comNoResultsView;
    private MyTribalGroupAdapter mTribalGroupAdapter;
    protected CircleProgressBar circleProgressBar;
    /**
     * Holds the 1-based number of the last requested page. Load-more increments it before asking,
     * and every reload sets it back to 1.
     */
    private int mCurrentPage = 1;
    /** True while a page-1 request is waiting for its result. */
    private boolean mFirstPageLoading;
    public static final String TYPE_KEY = "TYPE_KEY";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_classifi_activity);
        prepareView();
        mCurrentPage = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCurrentPage = 1;
        // Runs each time the activity comes to the foreground, including after returning from the
        // detail or create screens that the cells open. The list and the create-cell status are
        // therefore fetched again each time.
        mFirstPageLoading = true;
        mvpPresenter.getMyJoinGroupData(AccessTokenManger.getAccess_token(), mCurrentPage, 10);
        mvpPresenter.getCreateButtonStatus(AccessTokenManger.getAccess_token());
    }

    private void prepareView() {
        initWhiteBackToolbar(getString(R.string.my_tribes));
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {

            @Override
            public void onRefresh() {
                // Each reload reuses the activity's presenter, and the delayed task sends its
                // requests through it.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mFirstPageLoading = true;
                        mvpPresenter.getMyJoinGroupData(AccessTokenManger.getAccess_token(), mCurrentPage, 10);
                        mvpPresenter.getCreateButtonStatus(AccessTokenManger.getAccess_token());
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
        mPullToRefreshRecyclerView
                .setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {

                    @Override
                    public void onLoadMoreItems() {
                        mPullToRefreshRecyclerView.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                // While a page-1 request is still pending, load-more ends without
                                // sending anything. For example, if a pull-to-refresh is followed
                                // by reaching the bottom within the 200 ms wait, mCurrentPage
                                // stays at 1 and page 2 of a list about to be replaced is not
                                // requested.
                                if (mFirstPageLoading) {
                                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                                    return;
                                }
                                // The page is incremented before the request, so after page 1 the
                                // next load asks for page 2 with 10 rows. The button status is
                                // fetched again along with it.
                                mCurrentPage++;
                                mvpPresenter.getMyJoinGroupData(AccessTokenManger.getAccess_token(), mCurrentPage, 10);
                                mvpPresenter.getCreateButtonStatus(AccessTokenManger.getAccess_token());
                            }
                        }, 200);
                    }
                });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        // Paging starts enabled here. Each later page that has rows calls this again with true,
        // and an empty later page calls it with false.
        mPullToRefreshRecyclerView.onFinishLoading(true, false);
        // This grid manager is set after the linear one, so the list ends up with three cells per
        // row.
        mPullToRefreshRecyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Reloads from page 1 after 200 ms, with the same steps as pull-to-refresh and
                // onResume.
                comNoResultsView.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mFirstPageLoading = true;
                        mvpPresenter.getMyJoinGroupData(AccessTokenManger.getAccess_token(), mCurrentPage, 10);
                        mvpPresenter.getCreateButtonStatus(AccessTokenManger.getAccess_token());
                    }
                }, 200);

            }
        });
        // Starts with no rows, and getItemCount treats its null list as zero until the first reply
        // arrives.
        mTribalGroupAdapter = new MyTribalGroupAdapter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(mTribalGroupAdapter);
    }

    @Override
    protected MyTribalGroupPresenter createPresenter() {
        return new MyTribalGroupPresenter(new MyTribalGroupView() {

            @Override
            public void getMyJoinGroupData(MyJoinGroupModel myJoinGroupModel) {
                // Cleared before the reply is examined, so load-more works again once any page has
                // answered, even an empty one.
                mFirstPageLoading = false;
                // Handles null or empty data. If the adapter exists and the page is above 1,
                // paging stops. On page 1 the rows are cleared and the no-results view shows when
                // nothing is left.
                if (myJoinGroupModel == null || myJoinGroupModel.getData().size() == 0) {
                    if (mTribalGroupAdapter == null || mCurrentPage == 1) {
                        if (mTribalGroupAdapter != null && myJoinGroupModel != null) {
                            mTribalGroupAdapter.setMyJoinGroupData(myJoinGroupModel.getData());
                        }
                        // The create cell may still be listed, and the no-results view covers it.
                        comNoResultsView.setVisibility(mTribalGroupAdapter == null
                                || mTribalGroupAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    } else if (mCurrentPage > 1) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                } else {
                    // Page 1 replaces the rows, so a refresh after pages 1 to 3 (30 rows) leaves
                    // only the new first page. Any later page is appended to the rows already
                    // shown.
                    if (mCurrentPage ==1||mTribalGroupAdapter == null) {
                        mTribalGroupAdapter.setMyJoinGroupData(myJoinGroupModel.getData());
                    } else {
                        mTribalGroupAdapter.addData(myJoinGroupModel.getData());
                    }
                    // A page that has rows keeps paging enabled and hides the no-results view.
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                }

            }

            @Override
            public void getCreateButtonStatus(EnterGroupModel enterGroupModel) {
                // This reply and the list reply can arrive in either order. When the status turns
                // on the create cell, the adapter has at least one item even with no groups, so
                // the no-results view is hidden.
                if (enterGroupModel!=null){
                    mTribalGroupAdapter.setCreateButtonStatus(enterGroupModel.getData());
                    if (mTribalGroupAdapter.getItemCount() > 0) {
                        comNoResultsView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void getDataFail(int msg) {
                // Only lifts the load-more block; nothing is shown to the user.
                mFirstPageLoading = false;
            }

            @Override
            public void getDataFail(String msg) {
                // Lifts the load-more block and shows the failure message from the group request
                // as a toast.
                mFirstPageLoading = false;
                CommonUtils.showToast(MyTribalGroupActivity.this, msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Both requests end here on completion, so this also stops the pull-to-refresh
                // spinner.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }
}
