/*
 * Shows one tribal group's detail page: the group id and title come either from the query
 * parameters of a VIEW link or from intent extras, and with an id the page asks the presenter for
 * the group detail, the pinned posts, a paged post list of 10 rows and the report types. Each
 * presenter response arrives on the view created in createPresenter, which feeds it into the one
 * shared TribalGroupDetailAdapter. Taps in the list come back through IsendtribalGroupCommentData
 * to join, like, report or manage posts, and the row position is kept in a field until the reply
 * arrives. Scrolling fades the app bar and title in, and DBManager records the visited group or
 * deletes it once the group is dissolved.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.db.DBManager;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.PostFavModel;
import com.renledex.game.newfram.model.PostHandleModel;
import com.renledex.game.newfram.model.ReportTypeModel;
import com.renledex.game.newfram.model.TribalGroupDetailModel;
import com.renledex.game.newfram.model.TribalGroupTopListModel;
import com.renledex.game.newfram.model.TribalGrouppostListModel;
import com.renledex.game.newfram.module.main.MainActivity;
import com.renledex.game.newfram.module.post.PostEditActivity2;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.utils.ResourceUtils;
import com.renledex.game.newfram.utils.UnicodeUtil;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

/**
 * The presenter, adapter, DBManager and paging state below are shared by the lifecycle methods,
 * the list listeners and the view callbacks in createPresenter.
 */
public class TribalGroupDetailActivity extends MvpActivity<TribalGroupDetailPresenter> {


    Toolbar toolbar;
    TextView toolbarTitle;
    View backImgView;
    AppBarLayout mAppBarLayout;
    /**
     * Group id as a string; every request parses it with Integer.parseInt, and an empty id makes
     * onCreate and onResume skip all loading.
     */
    String id;
    /**
     * Written by onScroll and read by onScrolled and getScollYDistance; it holds the adapter
     * position of the first visible row.
     */
    int firstVisibleItem = 0;
    TribalGroupDetailAdapter mTribalGroupDetailAdapter;
    IsendtribalGroupCommentData mIsendtribalGroupCommentData;
    /**
     * Row of the last like tap; getPostFavData updates this row, so a second tap before the reply
     * replaces the first position.
     */
    int postFavposition;
    /**
     * Row of the last post-management tap, read by PostHandelData once the server answers.
     */
    int postHandelPosition;
    /**
     * Opened in onCreate only when an id exists, and closed in onDestroy.
     */
    DBManager mgr;
    public static final String TITLE_KEY = "TITLE_KEY";
    /**
     * Same name as the query parameter read from VIEW links, so both entry paths use one key for
     * the group id.
     */
    public static final String ID_KEY = "group_id";
    private PullToRefreshRecyclerView ptrrvRecyclerView;
    /**
     * Set to 1 by every full reload; the post-list callback clears old rows only when this is 1.
     */
    private int mCurrentPage = 0;
    private ComNoRestultsView comNoResultsView;
    private TextView start_btn;

    String title;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_detail_activity);
        //获取状态
        Intent intent = getIntent();
        String action = intent.getAction();
        //如果是点击的intent
        if (Intent.ACTION_VIEW.equals(action)) {
            Uri uri = intent.getData();
            if (uri != null) {
                String urlString = uri.toString();
                Log.e("uri-------->>", urlString);
                id = uri.getQueryParameter("group_id");
                String group_name = uri.getQueryParameter("group_name");
                title = UnicodeUtil.unicodeToString(group_name);
                Log.e("title-------->>", title);
            }
        } else {
            //不是点击的intent
            id = getIntent().getStringExtra(ID_KEY);
            title = getIntent().getStringExtra(TITLE_KEY);
            Log.e("getGroup_id-------->>", id);
        }
        // Without an id the view is not prepared and nothing is requested, and onResume applies
        // the same check.
        if (!TextUtils.isEmpty(id)) {
            mgr = new DBManager(mActivity);
            // The presenter's view can be null, so each showLoading call in this class is guarded
            // like this.
            if (mvpPresenter.mvpView != null) {
                mvpPresenter.mvpView.showLoading();
            }
            // Only the report types are requested here; onResume runs after onCreate and its
            // getdata call loads the detail, the pinned posts and page 1.
            mvpPresenter.getGroupReportTypeListData();
            prepareView();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(id)) {
            // Reloads on every return to the foreground, so coming back from PostEditActivity2
            // shows a new post without a pull.
            getdata();
        }
    }

    private void prepareView() {
        toolbar = initWhiteBackToolbar(title);
        toolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        start_btn = (TextView) findViewById(R.id.start_btn);
        backImgView = findViewById(R.id.back_img_view);
        backImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The start button stays hidden until the group detail loads with code 0, which also
        // attaches its click handler.
        start_btn.setVisibility(View.GONE);
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
        mCircleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        ptrrvRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv_recycler_view);
        ptrrvRecyclerView.addOnScrollListener(new PullToRefreshRecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only while row 0 is the top visible row does the bar state depend on scroll
                // distance; once any later row is on top, the bar stays opaque and the title stays
                // shown.
                if (firstVisibleItem == 0) {
                    //第一行数据
                    if (getScollYDistance() > (ResourceUtils.getWidth(mActivity) / 1.45) - mAppBarLayout.getHeight()) {
                        toolbarTitle.setVisibility(View.VISIBLE);
                        mAppBarLayout.setBackgroundColor(ContextCompat.getColor(mActivity,R.color.title_bar_color));
                    } else {
                        toolbarTitle.setVisibility(View.GONE);
                        mAppBarLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));
                    }
                }else{
                    //第二行数据
                    toolbarTitle.setVisibility(View.VISIBLE);
                    mAppBarLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.title_bar_color));
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

            }

            @Override
            public void onScroll(RecyclerView recyclerView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The parameter hides the field, so the outer instance is named to store it.
                TribalGroupDetailActivity.this.firstVisibleItem = firstVisibleItem;
            }
        });
        ptrrvRecyclerView.setSwipeEnable(true);
        ptrrvRecyclerView.setLoadMoreCount(0);
        ptrrvRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        ptrrvRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull clears the posts first, resets the page to 1 and repeats all four
                // requests, including the report types that getdata does not fetch.
                mTribalGroupDetailAdapter.clearGroupPostListData();
                mCurrentPage = 1;
                mvpPresenter.getTribalGroupDetailData(Integer.parseInt(id), AccessTokenManger.getAccess_token());
                mvpPresenter.getGroupToPostListData(Integer.parseInt(id));
                mvpPresenter.getGroupPostListData(Integer.parseInt(id), 1, 10);
                //获取举报信息列表
                mvpPresenter.getGroupReportTypeListData();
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
                // Every reload sets mCurrentPage to 1 and it is raised before each request, so the
                // first load-more asks for page 2.
                mCurrentPage++;
                // Each load-more asks for 10 rows; the post-list callback stops further loads when
                // a page comes back short.
                mvpPresenter.getGroupPostListData(Integer.parseInt(id), mCurrentPage, 10);
            }
        });
        ptrrvRecyclerView.addDefaultFootDownView();
        // Its first argument is the flag the post-list callback sets to false for a short page and
        // true for a full one, so paging starts out enabled.
        ptrrvRecyclerView.onFinishLoading(true, false);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the no-results view hides it and repeats the pull-to-refresh requests,
                // but without clearing the adapter first.
                comNoResultsView.setVisibility(View.GONE);
                if (mvpPresenter.mvpView != null) {
                    mvpPresenter.mvpView.showLoading();
                }
                mCurrentPage = 1;
                mvpPresenter.getTribalGroupDetailData(Integer.parseInt(id),AccessTokenManger.getAccess_token());
                mvpPresenter.getGroupToPostListData(Integer.parseInt(id));
                mvpPresenter.getGroupPostListData(Integer.parseInt(id), 1, 10);
                //获取举报信息列表
                mvpPresenter.getGroupReportTypeListData();
            }
        });
        // The bar starts transparent with the title hidden, matching the scroll listener's state
        // at distance 0; the adapter is only attached below, so the list can't scroll before this
        // lookup.
        mAppBarLayout = (AppBarLayout) mActivity.findViewById(R.id.app_bar);
        toolbarTitle.setVisibility(View.GONE);
        mAppBarLayout.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.transparent));

        //创建接口监听
        mIsendtribalGroupCommentData = new IsendtribalGroupCommentData() {
            @Override
            public void praiseCommentData(String group_id, int position) {
                if (mvpPresenter.mvpView != null) {
                    mvpPresenter.mvpView.showLoading();
                }
                // Sends a join request for the group with the current access token;
                // getEnterGroupData below shows the result and updates the adapter.
                mvpPresenter.getEnterGroupData(AccessTokenManger.getAccess_token(), Integer.parseInt(group_id));
            }

            @Override
            public void postFav(String group_id, String post_id, int position) {
                postFavposition = position;
                if (mvpPresenter.mvpView != null) {
                    mvpPresenter.mvpView.showLoading();
                }
                // Uses the overload of getEnterGroupData that also takes the post id;
                // getPostFavData below reads postFavposition to update that row.
                mvpPresenter.getEnterGroupData(AccessTokenManger.getAccess_token(), Integer.parseInt(group_id), Integer.parseInt(post_id));
            }

            @Override
            public void postReport(String group_id, String post_id, String type_id) {
                if (mvpPresenter.mvpView != null) {
                    mvpPresenter.mvpView.showLoading();
                }
                mvpPresenter.PostReportData(AccessTokenManger.getAccess_token(), Integer.parseInt(group_id), Integer.parseInt(post_id), Integer.parseInt(type_id));
            }

            @Override
            public void postHandel(String group_id, String post_id, String type, int position) {
                postHandelPosition = position;
                if (mvpPresenter.mvpView != null) {
                    mvpPresenter.mvpView.showLoading();
                }
                // The type string is parsed to int for the request, and the reply's own type label
                // later picks the toast in PostHandelData.
                mvpPresenter.PostHandelData(AccessTokenManger.getAccess_token(), Integer.parseInt(group_id), Integer.parseInt(post_id), Integer.parseInt(type));
            }
        };
        // Each view callback also creates the adapter when it is still null, so whichever code
        // runs first installs it and the others reuse it.
        if (mTribalGroupDetailAdapter == null) {
            mTribalGroupDetailAdapter = new TribalGroupDetailAdapter(mActivity, id);
            ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
            mTribalGroupDetailAdapter.setmIsendCommentData(mIsendtribalGroupCommentData);
        } else {
            mTribalGroupDetailAdapter.setmIsendCommentData(mIsendtribalGroupCommentData);
        }
    }

    @Override
    protected TribalGroupDetailPresenter createPresenter() {
        // Every list callback first ends the pull-to-refresh spinner, so a refresh stops once any
        // of its replies arrives.
        return new TribalGroupDetailPresenter(new TribalGroupDetailView() {
            @Override
            public void getTribalGroupDetailData(final TribalGroupDetailModel model) {
                ptrrvRecyclerView.setOnRefreshComplete();
                // Code 0 counts as success; a null model or any other code shows the no-results
                // view, and tapping it retries.
                if (model != null && model.getCode() == 0) {
                    comNoResultsView.setVisibility(View.GONE);
                    if (mTribalGroupDetailAdapter == null) {
                        mTribalGroupDetailAdapter = new TribalGroupDetailAdapter(mActivity, id);
                        ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                    }
                    mTribalGroupDetailAdapter.setTribalGroupDetailData(model.getData());
                    //已解散，则不显示该部落
                    if (model.getData().getStatus().equals("0")) {
                        mgr.deleteTribalGroupSameGameId(model.getData().getGroup_id());
                        toastShow(getString(R.string.the_tribe_has_dissolved));
                        Intent intent = new Intent(mActivity, MainActivity.class);
                        intent.putExtra("TribalGroupIntroActivity", 1);
                        startActivity(intent);
                        finish();
                    } else {
                        mgr.addLookTribalGroup(model.getData());
                    }
                    start_btn.setVisibility(View.VISIBLE);
                    start_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The listener keeps this model, so membership is checked as of the
                            // last detail load; is_member "1" opens the post editor with the group
                            // id as an int extra.
                            if (model.getData().getIs_member().equals("1")) {
                                startActivity(new Intent(mActivity, PostEditActivity2.class)
                                        .putExtra("groupId", Integer.parseInt(id)));
                            } else {
                                toastShow(getString(R.string.not_joined_to_the_tribe));
                            }
                        }
                    });
                } else {
                    comNoResultsView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void getGroupToPostListData(TribalGroupTopListModel model) {
                ptrrvRecyclerView.setOnRefreshComplete();
                if (model == null) {
                    Toast.makeText(TribalGroupDetailActivity.this, "model is null", Toast.LENGTH_SHORT).show();
                } else if (model.getData().size() == 0) {
                    // An empty pinned list is reported to the adapter as its own no-data state
                    // instead of passing an empty list.
                    mTribalGroupDetailAdapter.setTOPAdaterNoDataNotifyDataSetChanged();
                } else {
                    if (mTribalGroupDetailAdapter == null) {
                        mTribalGroupDetailAdapter = new TribalGroupDetailAdapter(mActivity, id);
                        ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                    }
                    mTribalGroupDetailAdapter.setTopGroupListData(model.getData());
                }
            }

            @Override
            public void getGroupPostListData(TribalGrouppostListModel model) {
                ptrrvRecyclerView.setOnRefreshComplete();
                // Both the pull and the load-more spinners stop, whichever of them started this
                // request.
                ptrrvRecyclerView.setOnLoadMoreComplete();
                if (model == null) {
                    Toast.makeText(TribalGroupDetailActivity.this, "model is null", Toast.LENGTH_SHORT).show();
                    ptrrvRecyclerView.setOnLoadMoreComplete();
                } else {
                    // Fewer than 10 rows marks the last page, so load-more is switched off; e.g.
                    // page 2 with 7 rows stops paging, while 10 rows keeps it on.
                    if (model.getData().size() < 10) {
                        ptrrvRecyclerView.onFinishLoading(false, false);
                        Log.e("onFinishLoading-----1------>>", "false");
                        if (mTribalGroupDetailAdapter == null) {
                            mTribalGroupDetailAdapter = new TribalGroupDetailAdapter(mActivity, id);
                            ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                            if (model.getData().size() == 0) {
                                Log.e("onFinishLoading-----1------>>", "00000000000000000000");
                                mTribalGroupDetailAdapter.clearGroupPostListData();
                            }
                        }
                    } else {
                        Log.e("onFinishLoading------2----->>", "true");
                        ptrrvRecyclerView.onFinishLoading(true, false);
                    }
                    // Page 1 clears the adapter before setting rows, so a reload never keeps posts
                    // from an earlier load; later pages call setGroupPostListData without
                    // clearing.
                    if (mCurrentPage == 1) {
                        mTribalGroupDetailAdapter.clearGroupPostListData();
                        mTribalGroupDetailAdapter.setGroupPostListData(model.getData());
                    } else {
                        mTribalGroupDetailAdapter.setGroupPostListData(model.getData());
                    }
                }
            }

            @Override
            public void PostReportData(EnterGroupModel model) {
                // The adapter's cancel hook runs before the model is checked, so it runs for every
                // reply, a null one included.
                mTribalGroupDetailAdapter.setTribalGroupDetailListAdapterCancle();
                if (model != null && model.getCode() == 0) {
                    // Result 1 means the report was accepted; any other result with code 0 shows
                    // the failure toast.
                    if (model.getData().getResult() == 1) {
                        toastShow(getString(R.string.report_success));
                    } else {
                        toastShow(getString(R.string.report_failed));
                    }
                } else if (model != null && model.getCode() == 40018) {
                    toastShow(model.getMsg());
                }
            }

            @Override
            public void PostHandelData(PostHandleModel model) {
                if (model != null && model.getCode() == 0) {
                    if (model.getData().getResult() == 1) {
                        // The reply's type label picks one of three toasts, and each of them
                        // refreshes the row at postHandelPosition.
                        if (model.getData().getType().equals("删除")) {
                            toastShow(getString(R.string.deleted_post_successfully));
                            mTribalGroupDetailAdapter.setDetailAdaterNotifyDataSetChanged(postHandelPosition);
                        } else if (model.getData().getType().equals("置顶")) {
                            toastShow(getString(R.string.sticky_post_success));
                            mTribalGroupDetailAdapter.setDetailAdaterNotifyDataSetChanged(postHandelPosition);
                            //重新获取一次置顶
                            if (mvpPresenter.mvpView != null) {
                                mvpPresenter.mvpView.showLoading();
                            }
                            // Pinning a post also fetches the pinned list again so the pinned
                            // section shows the new post.
                            mvpPresenter.getGroupToPostListData(Integer.parseInt(id));
                            mTribalGroupDetailAdapter.setTOPAdaterNotifyDataSetChanged();
                        } else if (model.getData().getType().equals("取消置顶")) {
                            toastShow(getString(R.string.cancel_top_post_success));
                            mTribalGroupDetailAdapter.setDetailAdaterNotifyDataSetChanged(postHandelPosition);
                        }
                    } else {
                        toastShow(getString(R.string.submission_failed));
                    }
                } else if (model != null && model.getCode() != 0) {
                    toastShow(model.getMsg());
                }
                if (model != null) {
                    Log.e("PostHandelData------>>>", model.getMsg());
                    Log.e("PostHandelData------>>>", model.getCode() + "");
                }
            }

            @Override
            public void getGroupReportTypeListData(ReportTypeModel model) {
                // An empty report-type list is ignored, so the adapter keeps whatever types it
                // already had.
                if (model != null && model.getData().isEmpty() == false) {
                    if (mTribalGroupDetailAdapter == null) {
                        mTribalGroupDetailAdapter = new TribalGroupDetailAdapter(mActivity, id);
                        ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                    }
                    mTribalGroupDetailAdapter.setGroupReportTypeListData(model.getData());
                }
            }

            @Override
            public void getEnterGroupData(EnterGroupModel model) {
                if (model != null) {
                    if (mTribalGroupDetailAdapter == null) {
                        mTribalGroupDetailAdapter = new TribalGroupDetailAdapter(mActivity, id);
                        ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                    }
                    // Result 1 means joined and updates the adapter's join state, 0 means it
                    // failed, and any other value shows the already-a-member toast.
                    if (model.getData().getResult() == 1) {
                        mTribalGroupDetailAdapter.setPraiseData();
                        toastShow(getString(R.string.join_the_tribe));
                    } else if (model.getData().getResult() == 0) {
                        toastShow(getString(R.string.fail_to_join_the_horde));
                    } else {
                        toastShow(getString(R.string.you_were_a_member_of_the_tribe_before));
                    }
                }
            }

            @Override
            public void getPostFavData(PostFavModel model) {
                if (model != null) {
                    if (mTribalGroupDetailAdapter == null) {
                        mTribalGroupDetailAdapter = new TribalGroupDetailAdapter(mActivity, id);
                        ptrrvRecyclerView.setAdapter(mTribalGroupDetailAdapter);
                    }
                    // Result 1 with the like label adds 1 to the count at postFavposition and any
                    // other label subtracts 1; result 0 shows a failure toast, and other values
                    // show nothing.
                    if (model.getData().getResult() == 1) {
                        if (model.getData().getType().equals("点赞")) {
                            mTribalGroupDetailAdapter.setPostFavData(postFavposition, 1);
                            toastShow(getString(R.string.likes_success));
                        } else {
                            mTribalGroupDetailAdapter.setPostFavData(postFavposition, -1);
                            toastShow(getString(R.string.cancel_likes_success));
                        }
                    } else if (model.getData().getResult() == 0) {
                        toastShow(getString(R.string.likes_failed));
                    }
                }
            }

            @Override
            public void getDataFail(String msg) {
                // A failed request hides both spinners and shows the no-results view, whose tap
                // reloads the page.
                hideLoading();
                Log.e("getDataFail---->>", msg);
                ptrrvRecyclerView.setOnRefreshComplete();
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void getDataFail(int msg) {
            }

            @Override
            public void showLoading() {
                showCircleProgress();
            }

            @Override
            public void hideLoading() {
                // Hiding the loader also ends a pull refresh, so both indicators stop together.
                ptrrvRecyclerView.setOnRefreshComplete();
                dismissCircleProgress();
            }
        });
    }

    /**
     * Reloads the detail, the pinned posts and post page 1; the report types are fetched only in
     * onCreate, on pull refresh and on retry.
     */
    private void getdata() {
        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        mCurrentPage = 1;
        mvpPresenter.getTribalGroupDetailData(Integer.parseInt(id), AccessTokenManger.getAccess_token());
        mvpPresenter.getGroupToPostListData(Integer.parseInt(id));
        mvpPresenter.getGroupPostListData(Integer.parseInt(id), 1, 10);
    }


    /**
     * Estimates how far the list has scrolled as position times the height of the first visible
     * row minus that row's top, which assumes equal row heights; e.g. row 0 with top -300 gives
     * 300. If that row has no view yet, it returns half the screen width, e.g. 540 on a 1080 px
     * screen.
     */
    public int getScollYDistance() {
        LinearLayoutManager layoutManager = (LinearLayoutManager) ptrrvRecyclerView.getLayoutManager();
        int position = firstVisibleItem;
        View firstVisiableChildView = layoutManager.findViewByPosition(position);
        int distance;
        if (firstVisiableChildView == null) {
            distance = ResourceUtils.getWidth(mActivity) / 2;
        } else {
            int itemHeight = firstVisiableChildView.getHeight();
            distance = (position) * itemHeight - firstVisiableChildView.getTop();
        }
        return distance;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The DBManager opened in onCreate is closed with the activity; without an id none opened.
        if (mgr != null) {
            mgr.closeDB();
        }
    }
}
