/*
 * Hosts the local download list: it checks storage permission, then builds a pull-to-refresh list
 * backed by XDownloadListAdapter, plus an empty-state view. Setup runs only once permission is
 * held, either straight from onCreate or from the permission result. Every reload, whether from
 * the first load, a pull or an empty-view tap, goes through setView. setView waits one second
 * before asking the adapter to refresh, and the destroyed flag stops such a delayed run once
 * onDestroy has closed the adapter's databases.
 */
package com.renledex.game.newfram.module.download.downloadbox;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Toast;

import com.lhh.ptrrv.library.DividerItemDecoration;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.BaseActivity;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

/**
 * 本地下载管理中心
 */
public class YDownloadListActivity extends BaseActivity {


    private PullToRefreshRecyclerView ptrrvRecyclerView;
    private ComNoRestultsView comNoResultsView;
    XDownloadListAdapter adapter;
    /**
     * Set in onDestroy and checked by delayed reloads, which can still fire after the activity is
     * gone.
     */
    private boolean destroyed;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_fragment);
        checkPermission();
    }


    private void checkPermission() {
        // A request is made only when write and read are both denied; if either is already
        // granted, the list is built straight away.
        if ((ActivityCompat.checkSelfPermission(this, Manifest.permission
                .WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
                && (ActivityCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) !=
                PackageManager.PERMISSION_GRANTED)) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE)) {
                //设置平台告警信息
                Toast.makeText(this, R.string.permison_game_download, Toast.LENGTH_LONG).show();
            }
            //执行权限申请
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission
                            .READ_EXTERNAL_STORAGE,}, 101);
        } else {
            // Views and adapter must exist before the spinner is shown and the delayed reload is
            // posted, since setView uses both.
            prepareView();
            showLoadingProgressBar();
            setView();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {

            // Matches the request made in checkPermission; only the first result, write access,
            // decides whether to build the list or close the screen.
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    prepareView();
                    showLoadingProgressBar();
                    setView();
                } else {
                    toastShow(R.string.you_refuse_permisson);
                    finish();
                }
                break;
            default:
                break;
        }
    }


    private void prepareView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.getRecyclerView().addItemDecoration(
                new DividerItemDecoration(mActivity, ContextCompat.getDrawable(mActivity, R.drawable.line_divider),
                        1));

        //设置下拉刷新监听
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新数据
                setView();
                // Marks the pull complete at once, while the reload itself still runs one second
                // later.
                ptrrvRecyclerView.setOnRefreshComplete();
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        ptrrvRecyclerView.setPagingableListener(new PullToRefreshRecyclerView.PagingableListener() {
            @Override
            public void onLoadMoreItems() {
            }
        });

        ptrrvRecyclerView.addDefaultFootDownView();

        ptrrvRecyclerView.onFinishLoading(true, false);
        // Paging is switched off; the whole list comes from the adapter's own query, so the
        // load-more callback does nothing.
        ptrrvRecyclerView.setLoadMoreEnadble(false);
        // Tapping the empty-state view retries the load with the spinner shown.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingProgressBar();
                setView();
            }
        });

        // Creating the adapter already starts its download query, and mActivity must be an
        // AppCompatActivity for the adapter's cast to succeed.
        adapter = new XDownloadListAdapter(mActivity);
        ptrrvRecyclerView.setAdapter(adapter);


    }


    private void setView() {
        // The reload waits one second. getItemCount then reflects whatever lists the adapter holds
        // at that moment, and the no-results view is shown or hidden to match.
        ptrrvRecyclerView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                adapter.refreshData();
                if (adapter.getItemCount() != 0) {
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
                dismissCircleProgress();

            }
        }, 1 * 1000);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        destroyed = true;
        // The adapter is null when permission was refused, because prepareView never ran.
        if (adapter != null) {
            adapter.closeDb();
        }
        Log.e("onDestroy----->>", "closeDb");
    }


}
