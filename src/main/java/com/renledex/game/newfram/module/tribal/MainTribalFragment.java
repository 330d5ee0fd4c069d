/*
 * Shows the tribe screen's joined, hot and recommended group lists in one pull-to-refresh list,
 * loading them through MainTribalPresenter, whose replies come back to the anonymous
 * MainTribalView built in createPresenter. initView inflates the layout and wires it in
 * prepareView. onResume resets to page 1 and always requests hot and recommended groups; joined
 * groups and the create-button status are requested only when logged in. Pull-to-refresh and a tap
 * on the no-network view repeat the same requests. Joining a recommended group stores the row
 * position in a field and reads it back when the enter-group reply arrives.
 */
package com.renledex.game.newfram.module.tribal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.base.mvp.MvpFragment;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.HotGroupModel;
import com.renledex.game.newfram.model.MyJoinGroupModel;
import com.renledex.game.newfram.model.RecommendGroupModel;
import com.renledex.game.newfram.module.tribal.searchTribalGroup.SearchTribalGroupActivity;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.snow.ComNoNetWorkView;

public class MainTribalFragment extends MvpFragment<MainTribalPresenter> {
    /**
     * Page number sent with every list request; each load path resets it to 1 and nothing here
     * increments it, so every request asks for the first page.
     */
    private int mCurrentPage = 1;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    MainTribalAdapter mMainTribalAdapter;
    /**
     * Handed to the adapter once recommended data arrives; the adapter calls it with a row
     * position to join that group.
     */
    IsMiantribalGroupCommentData mIsendtribalGroupCommentData;
    /**
     * Row of the join request in flight; one value is held at a time, so a second tap before the
     * reply overwrites it.
     */
    int recommendGroupModelposition;
    /**
     * Last non-empty recommended reply; praiseCommentData looks up the group id in its list by
     * position.
     */
    RecommendGroupModel mRecommendGroupModel;
    protected CircleProgressBar circleProgressBar;
    private ComNoNetWorkView comNoResultsView;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // attachToRoot is false because the fragment returns the view and the host adds it.
        View view = inflater.inflate(R.layout.main_tribal_fragement, container, false);
        prepareView(view);
        mCurrentPage = 1;
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads from the first page.
        mCurrentPage = 1;
        if (UserInfo.isLogin()) {
            getGroupData();
        } else {
            // The adapter is null only if onResume runs before prepareView has built it.
            if (mMainTribalAdapter != null) {
                mMainTribalAdapter.setIsLoginState(false);
            }
            // Type 1 with page size 5 is the hot list; type 2 with page size 6 is the recommended
            // list, matched by getGroupListData and getrecommendGroupListData in the view.
            mvpPresenter.getGroupListData(1, mCurrentPage, 5, AccessTokenManger.getAccess_token());
            mvpPresenter.getrecommendGroupListData(2, mCurrentPage, 6, AccessTokenManger.getAccess_token());
        }
        if (mMainTribalAdapter != null) {
            // Runs on every resume, logged in or not.
            mMainTribalAdapter.refreshHistoryData();
        }
    }

    /**
     * Builds a two-page newbie guide whose texts carry the step counters 1/2 and 2/2; the label,
     * alwaysShow(false) and setShowCounts(1) tell the guide library how often it may appear.
     */
    private void guideInit() {
        final String text1 = getResources().getString(R.string.guide_next_step) + "（1/2）";
        final String text2 = getResources().getString(R.string.guide_i_know) + "（2/2）";
        NewbieGuide.with(this)
                .setLabel("MainTribalFragment")
                .alwaysShow(false)
                .setShowCounts(1)
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.guide_triabal_1)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view) {
                                TextView textview = (TextView) view.findViewById(R.id.guide_text);
                                textview.setText(text1);
                            }
                        }))
                .addGuidePage(GuidePage.newInstance()
                        .setLayoutRes(R.layout.guide_triabal_2)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view) {
                                TextView textview = (TextView) view.findViewById(R.id.guide_text);
                                textview.setText(text2);
                            }
                        }))
                .show();
    }

    private void prepareView(View view) {
        //搜索布局点击事件
        view.findViewById(R.id.main__search_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchTribalGroupActivity.class));
            }
        });
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        // The divider follows the layout manager's orientation, which is vertical for a default
        // LinearLayoutManager.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity, mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity, R.drawable.line_divider));

        mPullToRefreshRecyclerView.setLayoutManager(mLayoutManager);
        mPullToRefreshRecyclerView.getRecyclerView().addItemDecoration(dividerItemDecoration);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1 and sends the same four requests as
                // getGroupData, two of them only when logged in.
                mCurrentPage = 1;
                if (UserInfo.isLogin()) {
                    mvpPresenter.getMyJoinGroupData(AccessTokenManger.getAccess_token(), mCurrentPage, 10);
                    mvpPresenter.getCreateButtonStatus(AccessTokenManger.getAccess_token());
                }
                mvpPresenter.getGroupListData(1, mCurrentPage, 5, AccessTokenManger.getAccess_token());
                mvpPresenter.getrecommendGroupListData(2, mCurrentPage, 6, AccessTokenManger.getAccess_token());
            }

            @Override
            public void onPullDistance(int distance) {

            }

            @Override
            public void onPullEnable(boolean enable) {

            }
        });
        mPullToRefreshRecyclerView.onFinishLoading(false, false);

        comNoResultsView = (ComNoNetWorkView) view.findViewById(R.id.com_no_results_view);
        // Hidden at start; only getDataFail(String) shows it, and a later non-empty reply hides it
        // again.
        comNoResultsView.setVisibility(View.GONE);

        // Tapping the no-network view retries exactly the refresh requests.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage = 1;
                if (UserInfo.isLogin()) {
                    mvpPresenter.getMyJoinGroupData(AccessTokenManger.getAccess_token(), mCurrentPage, 10);
                    mvpPresenter.getCreateButtonStatus(AccessTokenManger.getAccess_token());
                }
                mvpPresenter.getGroupListData(1, mCurrentPage, 5, AccessTokenManger.getAccess_token());
                mvpPresenter.getrecommendGroupListData(2, mCurrentPage, 6, AccessTokenManger.getAccess_token());
            }
        });


        if (mvpPresenter.mvpView != null) {
            // Shows the progress bar before the first requests; hideLoading clears it when a
            // request completes.
            mvpPresenter.mvpView.showLoading();
        }

        mIsendtribalGroupCommentData = new IsMiantribalGroupCommentData() {
            @Override
            public void praiseCommentData(String group_id, int position) {
                recommendGroupModelposition = position;
                // The group_id argument is ignored and the id is read from the stored recommended
                // model instead, then parsed as int. Example: position 2 whose group id is "15"
                // sends getEnterGroupData(token, 15). A non-numeric id makes Integer.parseInt
                // throw NumberFormatException.
                mvpPresenter.getEnterGroupData(AccessTokenManger.getAccess_token(), Integer.parseInt(mRecommendGroupModel.getData().get(position).getGroup_id()));
            }
        };
        // The join callback is given to the adapter later, in getrecommendGroupListData, after
        // mRecommendGroupModel has been set, so the lookup above has a list to index.
        mMainTribalAdapter = new MainTribalAdapter(mActivity);
        mPullToRefreshRecyclerView.setAdapter(mMainTribalAdapter);

    }

    @Override
    protected MainTribalPresenter createPresenter() {
        // Every callback below updates this fragment's widgets and adapter directly.
        return new MainTribalPresenter(new MainTribalView() {
            @Override
            public void getMyJoinGroupData(MyJoinGroupModel MyJoinGroupModel) {
                // Code 0 counts as success. A non-empty list fills the joined section, hides the
                // error view and sets the flag to "1". An empty list only marks the null state. A
                // null model or a non-zero code sets the flag to "0".
                if ((MyJoinGroupModel != null) && MyJoinGroupModel.getCode() == 0) {
                    if (MyJoinGroupModel.getData().size() != 0) {
                        Log.e("MyJoinGroupData----->>", MyJoinGroupModel.getData().size() + "");
                        mMainTribalAdapter.setMyJoinGroupList(MyJoinGroupModel.getData());
                        comNoResultsView.setVisibility(View.GONE);
                        mMainTribalAdapter.setIfMyJoinGroupList("1");
                        mMainTribalAdapter.setmyjoingroupDataNullState(false);
                    } else if (MyJoinGroupModel.getData().size() == 0) {
                        Log.e("MyJoinGroupData----->>", "000000000000000000");
                        mMainTribalAdapter.setmyjoingroupDataNullState(true);

                    }
                } else {
                    mMainTribalAdapter.setIfMyJoinGroupList("0");
                }
            }

            @Override
            public void getGroupListData(HotGroupModel hotGroupModel) {
                // Refresh and load-more indicators stop first, so the spinner ends even when the
                // reply is empty.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                // A null or empty reply leaves the previous hot list in the adapter and the error
                // view as it was.
                if ((hotGroupModel != null) && !hotGroupModel.getData().isEmpty()) {
                    Log.e("getGroupListData----->>", hotGroupModel.getData().size() + "");
                    mMainTribalAdapter.setHotGroupList(hotGroupModel.getData());
                    mMainTribalAdapter.setHotGroupList(hotGroupModel.getData());
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getrecommendGroupListData(RecommendGroupModel recommendGroupModel) {
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                if ((recommendGroupModel != null) && !recommendGroupModel.getData().isEmpty()) {
                    Log.e("getrecommendGroupListData----->>", recommendGroupModel.getData().size() + "");
                    // Stored before the adapter receives the callback, so a tap can already find
                    // its group id.
                    mRecommendGroupModel = recommendGroupModel;
                    mMainTribalAdapter.setrecommendGroupList(recommendGroupModel.getData());
                    mMainTribalAdapter.setmIsendCommentData(mIsendtribalGroupCommentData);
                    comNoResultsView.setVisibility(View.GONE);
                }
            }

            @Override
            public void getEnterGroupData(EnterGroupModel enterGroupModel) {
                if (enterGroupModel != null) {
                    // Result 1 means joined: the stored row is updated, the joined list is
                    // reloaded so the new tribe appears, and a toast confirms. Result 0 means
                    // failure; any other value is reported as already a member. A null model shows
                    // nothing.
                    if (enterGroupModel.getData().getResult() == 1) {//成功进入部落
                        mMainTribalAdapter.setPraiseData(recommendGroupModelposition);
                        mvpPresenter.getMyJoinGroupData(AccessTokenManger.getAccess_token(), mCurrentPage, 10);
                        toastShow(getString(R.string.join_the_tribe));
                    } else if (enterGroupModel.getData().getResult() == 0) {//进入部落失败
                        toastShow(getString(R.string.fail_to_join_the_horde));
                    } else {
                        toastShow(getString(R.string.you_were_a_member_of_the_tribe_before));
                    }
                }
            }

            @Override
            public void getCreateButtonStatus(EnterGroupModel enterGroupModel) {
                // The adapter gets the status only when the reply's code is 0; otherwise the
                // button keeps its previous state.
                if ((enterGroupModel != null) && enterGroupModel.getCode() == 0) {
                    mMainTribalAdapter.setCreateButtonStatus(enterGroupModel.getData());
                    Log.e("getCreateButtonStatus--------->>", enterGroupModel.getData().getResult() + "");
                }
            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // Stops every loading indicator and shows the no-network view, which becomes the
                // retry button.
                hideLoading();
                Log.e("getDataFail---->>", msg);
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                comNoResultsView.setVisibility(View.VISIBLE);
            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Also stops the refresh animations, because the presenter calls this after each
                // request completes.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Called from onResume only when logged in; it marks the adapter logged in and then sends all
     * four requests.
     */
    private void getGroupData() {
        if (mMainTribalAdapter != null) {
            mMainTribalAdapter.setIsLoginState(true);
        }
        if (UserInfo.isLogin()) {
            mvpPresenter.getMyJoinGroupData(AccessTokenManger.getAccess_token(), mCurrentPage, 10);
            mvpPresenter.getCreateButtonStatus(AccessTokenManger.getAccess_token());
        }
        mvpPresenter.getGroupListData(1, mCurrentPage, 5, AccessTokenManger.getAccess_token());
        mvpPresenter.getrecommendGroupListData(2, mCurrentPage, 6, AccessTokenManger.getAccess_token());
    }
}
