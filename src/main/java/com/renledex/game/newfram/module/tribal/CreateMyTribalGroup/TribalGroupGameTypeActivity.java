/*
 * Lets the user pick a game category and then a game to bind to a tribe group. The category list
 * loads first, with 30 rows. When it arrives, the first category is selected and its games load
 * ten per page. Tapping another category, pulling to refresh, scrolling to the end or tapping the
 * no-results view requests games again. Tapping a game's button binds it to group_id through the
 * presenter. On success the screen either returns the game name to its caller, when comeFromType
 * is "0", or opens the group detail screen, and it finishes in both cases.
 */
package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.model.ClassifiMobileGameModel;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.GametypeModel;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

/**
 * 选择部落的游戏分类
 */

public class TribalGroupGameTypeActivity extends MvpActivity<TribalGroupGameTypePresenter> {


    private ComNoRestultsView comNoResultsView;
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    protected CircleProgressBar circleProgressBar;//进度提示

    TribalGroupGameTypeAdapter mTribalGroupGameTypeAdapter;
    TribalGroupGameAdapter mTribalGroupGameAdapter;

    private ListView listview_view;
    GametypeModel mGametypeModel;

    /**
     * mCurrentPage is the category page and is only ever set to 1. mCurrentGamePage is the game
     * page: it is reset to 1 on each new category, refresh or retry, and raised by one on each
     * load-more.
     */
    private int mCurrentPage = 1;
    private int mCurrentGamePage = 1;

    int type_id;
    int group_id;
    /**
     * Position of the game last tapped, later used as an index into mGameNames.
     */
    int game_position;

    IsGroupBindGameSelect mIsGroupBindGameSelect;
    ClassifiMobileGameModel mClassifiMobileGameModel;
    /**
     * Names of every game loaded for the current category, in list order, so
     * mGameNames.get(game_position) names the tapped game.
     */
    private final List<String> mGameNames = new ArrayList<>();
    /**
     * "0" means the result goes back to the calling activity; any other value opens the detail
     * screen and is passed on as TITLE_KEY.
     */
    String comeFromType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局
        setContentView(R.layout.tribal_group_game_type_activity);

        this.prepareView();

        // Defaults to 0 when the intent carries no group_id.
        group_id = getIntent().getIntExtra("group_id", 0);

        comeFromType = getIntent().getStringExtra("comeFromType");

        mCurrentPage = 1;

        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }

        // Only the category list is requested here; game loading starts from the getGameType
        // callback.
        mvpPresenter.getGameType(mCurrentPage, 30);

    }

    /**
     * 准备界面
     */
    private void prepareView() {

        initWhiteBackToolbar(getString(R.string.select_tribal_classification));

        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        listview_view = (ListView) findViewById(R.id.listview_view);
        //隐藏滚动条
        listview_view.setVerticalScrollBarEnabled(false);

        listview_view.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                if (mGametypeModel == null || mGametypeModel.getData().size() == 0)
                    return;
                Log.e("setOnItemClickListener-------->>>", "" + position);
                // Rows are in the same order as mGametypeModel.getData(), so the list position
                // indexes it. The type id must parse as an integer, or parseInt throws.
                type_id = Integer.parseInt(mGametypeModel.getData().get(position).getType_id());

                mCurrentGamePage = 1;
                if (mvpPresenter.mvpView != null) {
                    mvpPresenter.mvpView.showLoading();
                }
                mvpPresenter.getClassifiGameData(type_id, mCurrentGamePage, 10);

            }
        });

        mPullToRefreshRecyclerView = (PullToRefreshRecyclerView) findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        mPullToRefreshRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each request is posted to run 200 ms later rather than inside the listener
                // callback.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentGamePage = 1;
                        mvpPresenter.getClassifiGameData(type_id, mCurrentPage, 10);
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
                        // The page number goes up before the request, so after pages 1 and 2 the
                        // next load-more asks for page 3.
                        mCurrentGamePage++;
                        mvpPresenter.getClassifiGameData(type_id, mCurrentGamePage, 10);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();

        mPullToRefreshRecyclerView.onFinishLoading(true, false);


        //无结果点击重试
        comNoResultsView = (ComNoRestultsView) findViewById(R.id.com_no_results_gamehot);
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mCurrentGamePage = 1;
                        if (mvpPresenter.mvpView != null) {
                            mvpPresenter.mvpView.showLoading();
                        }
                        mvpPresenter.getClassifiGameData(type_id, mCurrentPage, 10);
                    }
                }, 200);
            }
        });


        // Handed to each new TribalGroupGameAdapter. It records the tapped position before binding
        // so the success callback can look up the name. game_id must parse as an integer.
        mIsGroupBindGameSelect = new IsGroupBindGameSelect() {
            @Override
            public void selectGroupBindGame(int position, String game_id) {
                game_position = position;
                if (mvpPresenter.mvpView != null) {
                    mvpPresenter.mvpView.showLoading();
                }
                mvpPresenter.getGroupBindGame(group_id, Integer.parseInt(game_id));
            }
        };


    }

    @Override
    protected TribalGroupGameTypePresenter createPresenter() {
        // The view callbacks act on this activity's widgets. Both getDataFail overloads do
        // nothing, so a failure shows no message.
        return new TribalGroupGameTypePresenter(new TribalGroupGameTypeView() {
            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void showLoading() {
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                // Ends any pull-to-refresh animation as well as hiding the progress bar.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void getGameType(GametypeModel model) {
                // An empty category list leaves the screen empty and loads no games.
                if (model == null || model.getData().size() == 0)
                    return;

                mGametypeModel = model;

                mTribalGroupGameTypeAdapter = new TribalGroupGameTypeAdapter(mActivity);
                mTribalGroupGameTypeAdapter.getData(model.getData());
                listview_view.setAdapter(mTribalGroupGameTypeAdapter);

                // Marks the first row as checked, to match type_id being taken from the first
                // category below.
                listview_view.setItemChecked(0, true);

                type_id = Integer.parseInt(mGametypeModel.getData().get(0).getType_id());

                mCurrentGamePage = 1;
                if (mvpPresenter.mvpView != null) {
                    mvpPresenter.mvpView.showLoading();
                }
                mvpPresenter.getClassifiGameData(type_id, mCurrentGamePage, 10);

            }

            @Override
            public void getClassifiGameData(ClassifiMobileGameModel model) {

                // An empty page shows the no-results view and calls onFinishLoading with false,
                // where a filled page passes true.
                if (model == null || model.getData().getGame().size() == 0) {

                    comNoResultsView.setVisibility(View.VISIBLE);
                    mPullToRefreshRecyclerView.onFinishLoading(false, false);
                    mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    return;
                }

                mClassifiMobileGameModel = model;

                // Page 1 starts both the name list and a new adapter; later pages append to both,
                // so indexes in mGameNames match adapter positions. Example: after two pages of
                // 10, position 12 is the third game of page 2, and mGameNames.get(12) is its name.
                if (mCurrentGamePage == 1) {
                    mGameNames.clear();
                }
                for (int i = 0; i < model.getData().getGame().size(); i++) {
                    mGameNames.add(model.getData().getGame().get(i).getGame_name());
                }
                if (mCurrentGamePage == 1) {
                    mTribalGroupGameAdapter =
                            new TribalGroupGameAdapter(mActivity, model.getData().getGame(), mIsGroupBindGameSelect);
                    mPullToRefreshRecyclerView.setAdapter(mTribalGroupGameAdapter);
                } else {
                    mTribalGroupGameAdapter.addData(model.getData().getGame());
                }
                mPullToRefreshRecyclerView.onFinishLoading(true, false);

                comNoResultsView.setVisibility(View.GONE);

            }

            @Override
            public void getGroupBindGame(EnterGroupModel model) {

                if (model != null) {
                    // Result 1 means bound, 2 means the group already has a game, and any other
                    // value is a failure; a null model shows nothing.
                    if (model.getData().getResult() == 1) {
                        toastShow(getString(R.string.bind_successfully));
                        //绑定成功
                        if (comeFromType.equals("0")) {
                            Intent intent = new Intent();
                            intent.putExtra("game_name", mGameNames.get(game_position));
                            setResult(RESULT_OK, intent);
                        } else {
                            Intent intent = new Intent(mActivity, TribalGroupDetailActivity.class);
                            intent.putExtra("group_id", "" + group_id);
                            intent.putExtra("TITLE_KEY", comeFromType);
                            startActivity(intent);
                            Log.e("getGroupBindGame-----group_id--------->>", "" + group_id);
                        }
                        // Finishes in both branches, so this screen closes once a game is bound.
                        finish();

                    } else if (model.getData().getResult() == 2) {
                        toastShow(getString(R.string.the_Horde_has_bound_the_game_and_does_not_need_to_bind_another_game));
                    } else {
                        toastShow(getString(R.string.binding_failed_Please_try_again_later));
                    }

                }
            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        menu.clear();
        getMenuInflater().inflate(R.menu.menu_tribal_group_game, menu);

        final MenuItem item = menu.findItem(R.id.action_my_gift);

        // The detail shortcut is hidden when comeFromType is "0".
        if (comeFromType.equals("0")) {
            item.setVisible(false);
        }
        // An item with a custom action view does not reach onOptionsItemSelected by itself, so its
        // clicks are forwarded there.
        if (item != null && item.getActionView() != null) {
            item.getActionView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onOptionsItemSelected(item);
                }
            });
        }
        return super.onCreateOptionsMenu(menu);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {

            // Opens the group detail screen with the same extras as a successful bind and closes
            // this one, without binding a game.
            case R.id.action_my_gift:
                Intent intent = new Intent(mActivity, TribalGroupDetailActivity.class);
                intent.putExtra("group_id", "" + group_id);
                intent.putExtra("TITLE_KEY", comeFromType);
                startActivity(intent);
                finish();
                return true;

            default:
                break;

        }

        return super.onOptionsItemSelected(item);

    }

}
