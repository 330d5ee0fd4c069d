/*
 * Shows the user's collected games in a pull-to-refresh list with paging and a batch-delete mode.
 * onCreate binds the views, sets up the list and asks the presenter for page 1. A refresh resets
 * mCurrentPage to 1 and clears the adapter before requesting again, while load-more raises the
 * page number. Results come back through the CollectView callbacks built in createPresenter, which
 * append rows to the adapter. Edit mode shows checkboxes in the adapter, and a successful delete
 * reloads the list from page 1.
 */
package com.renledex.game.newfram.module.main.user.collectitem;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.bean.CollectListData;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.utils.AccessTokenManger;

import java.util.List;

/**
 * 收藏
 */

public class CollectActivity extends MvpActivity<CollectPresenter> {

    @BindView(R.id.eidtbt)
    TextView eidtbt;
    @BindView(R.id.recycler)
    PullToRefreshRecyclerView recycler;
    @BindView(R.id.selectall)
    TextView selectall;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.item)
    RelativeLayout item;

    /**
     * One adapter shared by the list, the presenter callbacks and delete(); it holds both the rows
     * and their checked flags.
     */
    CollectAdapter adapter = new CollectAdapter(this);

    /**
     * Page number sent with each request, with the page size fixed at 10 in every call; it is
     * reset to 1 on refresh and after a delete, and incremented on load-more.
     */
    int mCurrentPage = 1;
    /**
     * Edit-mode flag, kept in step with the adapter's flag and with the visibility of the
     * select-all/delete bar.
     */
    boolean isedit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collect_list_activity);
        ButterKnife.bind(this);
        // The select-all/delete bar stays hidden until edit mode is entered.
        item.setVisibility(View.GONE);
        recyclerInit();
        //获取数据
        mvpPresenter.getCellectListData(AccessTokenManger.getAccess_token(this), 1, mCurrentPage, 10);
    }

    @Override
    protected CollectPresenter createPresenter() {
        // Callbacks the presenter invokes with results; they touch the adapter, the list and
        // mCurrentPage.
        return new CollectPresenter(new CollectView() {
            @Override
            public void getDataSuccess(List<CollectListData.DataBean> data) {
                // Rows are appended, not replaced, so every caller that wants a fresh list clears
                // the adapter first, as refresh and deleteRes do.
                adapter.addData(data);
                if (recycler.isRefreshing()) {
                    recycler.setOnRefreshComplete();
                }
                // Load-more completion is signalled after every successful page, so the paging
                // listener can fire again.
                recycler.setOnLoadMoreComplete();
            }

            @Override
            public void deleteRes(PostFeedbackData data) {
                // Only a result of 1 triggers the toast and the reload; any other value leaves the
                // list as it is.
                if (data.getResult() == 1) {
                    CollectActivity.this.toastShow(R.string.deleted_successfully);
                    // Deleted rows shift later pages, so the list restarts at page 1; clearing
                    // drops rows and flags together so their indexes stay aligned.
                    mCurrentPage = 1;
                    adapter.clearData();
                    mvpPresenter.getCellectListData(AccessTokenManger.getAccess_token(CollectActivity.this), 1, mCurrentPage, 10);

                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // Server messages for non-zero codes and network failure messages both arrive
                // here.
                CollectActivity.this.toastShow(msg);
            }

            @Override
            public void showLoading() {

                CollectActivity.this.showCircleProgress();
            }

            @Override
            public void hideLoading() {
                CollectActivity.this.dismissCircleProgress();
            }
        });
    }

    private void recyclerInit() {
        initBackToolbar(R.string.mycollect);
        recycler.setSwipeEnable(true);
        recycler.setAdapter(adapter);
        recycler.setLayoutManager(new LinearLayoutManager(mActivity));
        recycler.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // The reload runs 200 ms after the pull, on the list's own message queue.
                recycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Page reset and adapter clear must come before the request, or the first
                        // page would be appended to the old rows.
                        mCurrentPage = 1;
                        adapter.clearData();
                        mvpPresenter.getCellectListData(AccessTokenManger.getAccess_token(CollectActivity.this), 1, mCurrentPage, 10);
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

        recycler.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
                Log.e("setPagingableListener------1---->>", "onLoadMoreItems");
                recycler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Log.e("setPagingableListener------2---->>", "onLoadMoreItems");
                        // The page is raised before the request: after page 1 loads, the first
                        // load-more asks for page 2.
                        mCurrentPage++;
                        mvpPresenter.getCellectListData(AccessTokenManger.getAccess_token(CollectActivity.this), 1, mCurrentPage, 10);

                    }
                }, 200);
            }
        });
        recycler.addDefaultFootDownView();
        recycler.onFinishLoading(true, false);
    }


    @OnClick({R.id.eidtbt, R.id.selectall, R.id.delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.eidtbt:
                // Entering edit mode shows the checkboxes and the action bar.
                if (!isedit) {
                    isedit = !isedit;
                    adapter.setIsedit(isedit);
                    item.setVisibility(View.VISIBLE);
                    eidtbt.setText(R.string.cancel);
                } else {
                    // Leaving edit mode also unchecks every row, so the next edit session starts
                    // with nothing selected.
                    isedit = !isedit;
                    adapter.setIsedit(false);
                    adapter.setAllNomal();
                    item.setVisibility(View.GONE);
                    eidtbt.setText(R.string.edit);
                }
                break;
            case R.id.selectall:
                // Checks every loaded row, not only the visible ones.
                adapter.setAllselect();
                break;
            case R.id.delete:
                delete();

                break;
        }
    }

    /**
     * Flags and rows share indexes, so the cid of each checked index is joined with commas; checks
     * at 0 and 2 with cids 5 and 9 give "5,9," and then "5,9".
     */
    private void delete() {
        List<Boolean> ischeck = adapter.getIscheck();
        String ids = "";
        for (int i = 0; i < ischeck.size(); i++) {
            if (ischeck.get(i)) {
                ids += (adapter.getBeans().get(i)).getCid() + ",";
            }
        }
        // With no row checked the string stays empty, so only a toast is shown and no request is
        // sent.
        if (TextUtils.isEmpty(ids)) {
            toastShow(R.string.select_one_at_lease);
        } else {
            ids = ids.substring(0, ids.length() - 1);
            mvpPresenter.delete(AccessTokenManger.getAccess_token(this),ids);
        }

    }
}
