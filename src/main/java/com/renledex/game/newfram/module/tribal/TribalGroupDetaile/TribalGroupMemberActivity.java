/*
 * Shows a tribal group's admin header and a paged member list, and lets an admin select members
 * and delete them. Requests go through the presenter, whose results land in the anonymous view
 * built in createPresenter: page 1 rebuilds the header and adapter, and later pages append to the
 * adapter. The shared mCurrentPage decides which of these happens, so every load path sets it
 * before calling getGroupMemberData. Deletion runs from the menu: the action item toggles the
 * adapter's edit mode, the confirmation dialog sends the selected ids, and the delete callback
 * removes those rows and lowers the shown count.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.callback.ConfirmationDialogCallback;
import com.renledex.game.game7724.dialog.ConfirmationDialog;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.TribalGroupMemberListModel;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

/**
 * Description : 部落成员列表页面
 */

public class TribalGroupMemberActivity extends MvpActivity<TribalGroupMemberPresenter> {

    public static final String TYPE_KEY = "TYPE_KEY";
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    private TribalGroupMemberListAdpter mTTribalGroupMemberListAdpter;
    private RoundedImageView icon_img;
    private TextView name_text, topic_text, member_number_text;
    /**
     * 当前分页数
     */
    private int mCurrentPage = 1;
    /**
     * Page-1 response kept so the delete callback can measure, through its member list, how many
     * rows the adapter removed.
     */
    TribalGroupMemberListModel mTribalGroupMemberListModel;
    /**
     * Group size last shown in the header, lowered as members are deleted.
     */
    private int mMemberSum;

    /**
     * Read from the launching intent; it is 0 when the extra is absent.
     */
    private int group_id;
    /**
     * Admin flag from the intent; only the exact string "1" keeps the manage menu item visible.
     */
    private String is_admin;
    /**
     * Label inside the manage item's action view, assigned in onOptionsItemSelected; its text,
     * management or carry_out, is what records whether edit mode is on.
     */
    TextView menu_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tribal_group_member_activity);
        group_id = getIntent().getIntExtra("group_id", 0);
        is_admin = getIntent().getStringExtra("is_admin");
        Log.e("is_admin---->>",is_admin);
        prepareView();
        mCurrentPage = 1;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCurrentPage = 1;
        // The spinner is shown through the presenter's view, so it appears only while a view is
        // attached; hideLoading comes later from the request's onCompleted.
        if (mvpPresenter.mvpView != null)
            mvpPresenter.mvpView.showLoading();
        // Runs on every return to the screen as well as on first start, so each resume reloads
        // page 1 at ten members per page and replaces the adapter.
        mvpPresenter.getGroupMemberData(AccessTokenManger.getAccess_token(), group_id, mCurrentPage, 10);
    }

    private void prepareView() {
        initWhiteBackToolbar(getString(R.string.horde_members));
        icon_img = (RoundedImageView) findViewById(R.id.icon_img);
        name_text = (TextView) findViewById(R.id.name_text);
        topic_text = (TextView) findViewById(R.id.topic_text);
        member_number_text = (TextView) findViewById(R.id.member_number_text);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh resets to page 1, which makes the callback rebuild the header
                // and adapter rather than append; the request is posted to run 200 ms later.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        mvpPresenter.getGroupMemberData(AccessTokenManger.getAccess_token(), group_id, mCurrentPage, 10);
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
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Paging advances the shared counter before requesting, so the callback
                        // sees a page other than 1 and appends; after a fresh load, the second
                        // pull-up requests page 3.
                        mCurrentPage++;
                        mvpPresenter.getGroupMemberData(AccessTokenManger.getAccess_token(), group_id, mCurrentPage, 10);
                    }
                }, 200);

            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        mPullToRefreshRecyclerView.onFinishLoading(true, false);

        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);

        // 空数据状态 监听
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentPage = 1;
                        if (mvpPresenter.mvpView != null)
                            mvpPresenter.mvpView.showLoading();
                        mvpPresenter.getGroupMemberData(AccessTokenManger.getAccess_token(), group_id, mCurrentPage, 10);
                    }
                }, 200);
            }
        });

    }

    @Override
    protected TribalGroupMemberPresenter createPresenter() {
        return new TribalGroupMemberPresenter(new TribalGroupMemberView() {

            @Override
            public void getGroupMemberData(final TribalGroupMemberListModel model) {
                // A response counts as data only when getData() is non-null and it has an admin
                // entry; otherwise it falls to the empty or end-of-list branch.
                if (model != null && model.getData().getAdmin_list() != null) {
                    // Later pages append to the existing adapter; page 1, or a later page arriving
                    // with no adapter yet, builds the header and adapter from scratch.
                    if (mCurrentPage != 1 && mTTribalGroupMemberListAdpter != null) {
                        mTTribalGroupMemberListAdpter.addData(model.getData().getMember_list());
                    } else {
                        name_text.setText(model.getData().getAdmin_list().getNickname());
                        topic_text.setText(getString(R.string.topic) + "：" + model.getData().getAdmin_list().getPost_sum());
                        if (!TextUtils.isEmpty(model.getData().getAdmin_list().getAvatar())) {
                            Glide.with(mActivity).load(model.getData().getAdmin_list().getAvatar()).placeholder(R.drawable.ic_default).into(icon_img);
                        }
                        if (model.getData().getMember_list() != null && model.getData().getMember_list().size() == 0) {
                            member_number_text.setText(getString(R.string.members) + "(" + "0" + getString(R.string.people) + ")");
                        } else
                            member_number_text.setText(getString(R.string.members) + "(" + model.getData().getMember_sum() + getString(R.string.people) + ")");
                        // The count starts from the server's member_sum, which must parse as an
                        // int, except that an empty member list forces 0 to match the header text.
                        mMemberSum = (model.getData().getMember_list() != null && model.getData().getMember_list().size() == 0) ? 0 : Integer.parseInt(model.getData().getMember_sum());
                        mTribalGroupMemberListModel = model;
                        // The adapter keeps this list object rather than a copy, which is what
                        // lets the delete callback read removals back through the stored model.
                        mTTribalGroupMemberListAdpter = new TribalGroupMemberListAdpter(mActivity, model.getData().getMember_list());
                        mPullToRefreshRecyclerView.setAdapter(mTTribalGroupMemberListAdpter);
                    }
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                    comNoResultsView.setVisibility(View.GONE);
                } else {
                    // Without data, having no adapter means nothing was ever loaded, so the empty
                    // view shows; on a later page the load-more footer is closed instead.
                    if (mTTribalGroupMemberListAdpter == null) {
                        //空布局
                        comNoResultsView.setVisibility(View.VISIBLE);
                    } else if (mCurrentPage > 1) {
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                }

            }

            @Override
            public void getDeleteGroupMemberData(EnterGroupModel model) {
                if (model != null) {
                    Log.e("getDeleteGroupMemberData---->>", model.getMsg());
                    // A result of 1 or more counts as success; anything else keeps edit mode and
                    // the selections.
                    if (model.getData().getResult() >= 1) {
                        // The size is taken before removal, so the difference is the number of
                        // rows actually dropped, and mMemberSum falls by exactly that.
                        int sizeBefore = mTribalGroupMemberListModel.getData().getMember_list().size();
                        mTTribalGroupMemberListAdpter.removeSeleteDelete();
                        mMemberSum -= sizeBefore - mTribalGroupMemberListModel.getData().getMember_list().size();
                        // menu_text is set here because deletion is reached only through the menu
                        // item whose handler assigns it.
                        menu_text.setText(getString(R.string.management));
                        if (mTTribalGroupMemberListAdpter != null) {
                            mTTribalGroupMemberListAdpter.setEdit(false);
                        }
                        toastShow(getString(R.string.successfully_deleted));
                        // Lowers the server member_sum by the rows removed. For example,
                        // member_sum 35 with 20 rows loaded and 2 deleted shows 33.
                        member_number_text.setText(getString(R.string.members) + "(" + mMemberSum + getString(R.string.people) + ")");
                    } else {
                        toastShow(getString(R.string.failed_deleted));
                    }
                }
            }

            // Numeric failures are ignored; only message failures show a toast.
            @Override
            public void getDataFail(int msg) {
            }

            @Override
            public void getDataFail(String msg) {
                CommonUtils.showToast(mActivity, msg);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Every request ends here through onCompleted, so this is also where the
                // pull-refresh animation stops.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu m) {
        // Clearing first keeps items from being duplicated when the menu is rebuilt.
        m.clear();
        getMenuInflater().inflate(R.menu.menu_tribal_group_member, m);
        final MenuItem item = m.findItem(R.id.action_my_gift);
        // The item is hidden for non-admins but is still wired below.
        if (!is_admin.equals("1")) {
            item.setVisible(false);
        }
        if (item != null && item.getActionView() != null) {
            // A custom action view does not trigger onOptionsItemSelected by itself, so its click
            // is forwarded there.
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(item);
                }
            });
        }
        return super.onCreateOptionsMenu(m);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        switch (i) {
            case R.id.action_my_gift:
                menu_text = (TextView) item.getActionView().findViewById(R.id.menu_text);
                // A label of management means edit mode is off, so this tap turns it on and
                // relabels the item to carry_out.
                if (menu_text.getText().equals(getString(R.string.management))) {
                    menu_text.setText(getString(R.string.carry_out));
                    if (mTTribalGroupMemberListAdpter != null) {
                        mTTribalGroupMemberListAdpter.setEdit(true);
                    }
                } else {

                    if (mTTribalGroupMemberListAdpter != null) {
                        // In edit mode, a tap with nothing selected just leaves edit mode; with
                        // selections it asks for confirmation first.
                        if (TextUtils.isEmpty(mTTribalGroupMemberListAdpter.getSeleteDelete())){
                            menu_text.setText(getString(R.string.management));
                            mTTribalGroupMemberListAdpter.setEdit(false);
                        }else
                            cancelGamesDialog();
                    }else
                        menu_text.setText(getString(R.string.management));
                }
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }

    }

    private void cancelGamesDialog() {
        ConfirmationDialog mConfirmationDialog = new ConfirmationDialog(mActivity, new ConfirmationDialogCallback() {
            @Override
            public void onSureClick() {
                // Confirming sends the comma-joined ids from getSeleteDelete; edit mode is left
                // later in the delete callback, not here.
                if (mTTribalGroupMemberListAdpter != null) {
                    if (mvpPresenter.mvpView != null) {
                        mvpPresenter.mvpView.showLoading();
                    }
                    mvpPresenter.getDeleteGroupMemberData(AccessTokenManger.getAccess_token(), group_id,
                            mTTribalGroupMemberListAdpter.getSeleteDelete());
                    Log.e("group_id---->>", group_id + "");
                    Log.e("getMember_list_id---->>", mTTribalGroupMemberListAdpter.getSeleteDelete());
                } else {
                    menu_text.setText(getString(R.string.management));
                    if (mTTribalGroupMemberListAdpter != null) {
                        mTTribalGroupMemberListAdpter.setEdit(false);
                    }
                }

            }

            @Override
            public void cancelClick() {
                // Cancelling leaves edit mode, and setEdit(false) also clears every selection.
                menu_text.setText(getString(R.string.management));
                if (mTTribalGroupMemberListAdpter != null) {
                    mTTribalGroupMemberListAdpter.setEdit(false);
                }
            }
        }, getString(R.string.delete_selected_member));
        mConfirmationDialog.showDialog();

    }
}
