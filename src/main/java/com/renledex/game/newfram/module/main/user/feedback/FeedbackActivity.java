/*
 * Shows the signed-in user's feedback entries in a paged pull-to-refresh list, with a button that
 * opens the compose screen. Every load goes through the presenter with the access token, the page
 * number and a page size of 10. The view callbacks append each result to the shared adapter and
 * close whichever spinner is running. Resume and pull-to-refresh empty the adapter before asking
 * for page 1, so returning from the compose screen rebuilds the list from the top, while load-more
 * only appends.
 */
package com.renledex.game.newfram.module.main.user.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.bean.FeedbackListData;
import com.renledex.game.newfram.utils.AccessTokenManger;

import java.util.List;

public class FeedbackActivity extends MvpActivity<FeedbackPresenter> {
    @BindView(R.id.feeddata_recycleview)
    PullToRefreshRecyclerView feeddataRecycleview;
    @BindView(R.id.write_feedback)
    ImageView writeFeedback;
    /**
     * Number of the last page requested. Refresh and resume reset it to 1; load-more
     * increments it, and a failed request steps it back.
     */
    int mCurrentPage = 1;
    /**
     * Created with the activity as its context, which the rows use to start the detail screen.
     */
    FeedbackAdapter adapter = new FeedbackAdapter(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activityy_feedback);
        ButterKnife.bind(this);
        initBackToolbar(R.string.feedback_title);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first page is requested here and not in
        // onCreate. Clearing first keeps the appended page from duplicating rows that are already
        // shown.
        mCurrentPage = 1;
        adapter.clear();
        mvpPresenter.getFeedbackData(AccessTokenManger.getAccess_token(this),mCurrentPage,10);
    }

    private void init() {
        feeddataRecycleview.setSwipeEnable(true);
        feeddataRecycleview.setAdapter(adapter);
        feeddataRecycleview.setLayoutManager(new LinearLayoutManager(mActivity));
        feeddataRecycleview.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The reset and request run 200 ms after the pull, on the view's handler, so
                // mCurrentPage and the adapter change only after that delay.
                feeddataRecycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        adapter.clear();
                        mvpPresenter.getFeedbackData(AccessTokenManger.getAccess_token(FeedbackActivity.this),mCurrentPage,10);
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
        feeddataRecycleview.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                Log.e("setPagingableListener------1---->>","onLoadMoreItems");
                // The counter moves inside the delayed runnable and not when the listener fires,
                // so the page number changes only after the delay.
                feeddataRecycleview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("setPagingableListener------2---->>","onLoadMoreItems");
                        // With page 1 shown, load-more asks for page 2. If that fails, the failure
                        // callback brings the counter back to 1, so the next load-more asks for
                        // page 2 again.
                        mCurrentPage++;
                        mvpPresenter.getFeedbackData(AccessTokenManger.getAccess_token(FeedbackActivity.this),mCurrentPage,10);
                    }
                }, 200);
            }
        });
        feeddataRecycleview.addDefaultFootDownView();
        feeddataRecycleview.onFinishLoading(true, false);
    }

    @Override
    protected FeedbackPresenter createPresenter() {
        return new FeedbackPresenter(new FeedbackView() {
            @Override
            public void getDataSuccess(List<FeedbackListData.DataBean> dataBean) {
                // The same callback serves resume, refresh and load-more, so it appends the page
                // and then closes both the refresh and the load-more indicators. Any clearing has
                // already happened at the caller.
                adapter.addDatas(dataBean);
                if (feeddataRecycleview.isRefreshing()) {
                    feeddataRecycleview.setOnRefreshComplete();
                }
                feeddataRecycleview.setOnLoadMoreComplete();
            }

            @Override
            public void getDataFail(int msg) {
            }

            @Override
            public void getDataFail(String msg) {
                // Page 1 is never stepped below 1, so a failed first load retries page 1.
                if (mCurrentPage > 1) {
                    mCurrentPage--;
                }
                if (feeddataRecycleview.isRefreshing()) {
                    feeddataRecycleview.setOnRefreshComplete();
                }
                feeddataRecycleview.setOnLoadMoreComplete();
                // The message text comes straight from the presenter, either the server's message
                // or the network failure message.
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }
        });
    }

    @OnClick(R.id.write_feedback)
    public void onViewClicked() {
        // Coming back from this screen triggers onResume, which reloads the list from page 1.
        startActivity(new Intent(this, FeedbackPostActivity.class));
    }
}
