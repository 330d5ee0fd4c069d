/*
 * Shows the home feed: three game sections and two post lists held in one adapter. The feed is
 * painted first from JSON cached in shared preferences and then refreshed through the presenter.
 * initView builds the list, fills it from the cache and sends five requests, and each callback on
 * the anonymous MainHomeView replaces a section and re-caches its JSON. mCurrentPage is shared by
 * pull-to-refresh, load-more, the retry tap and the post callbacks. Those callbacks read it to
 * decide whether a response replaces the list, is appended, rolls the page back or shows the empty
 * view.
 */
package com.renledex.game.newfram.module.main.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.lhh.ptrrv.library.SuperSwipeRefreshLayout;
import com.renledex.game.R;
import com.renledex.game.game7724.activity.LoginNewActivity;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.game7724.utils.GsonUtils;
import com.renledex.game.newfram.base.mvp.MvpFragment;
import com.renledex.game.newfram.model.bean.HomeGameDataBean;
import com.renledex.game.newfram.model.bean.HomePost;
import com.renledex.game.newfram.module.download.searchmobilegame.SearchMobileGameActivity;
import com.renledex.game.newfram.module.post.PostDetailActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupMsg.TribalGroupMsgActivity;
import com.renledex.game.newfram.utils.SharedPreferencesUtils;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

public class MainHomeFragement extends MvpFragment<MainHomePresenter> {
    private PullToRefreshRecyclerView mPullToRefreshRecyclerView;
    private MainHomeAdapter mMainHomeAdapter;
    /**
     * Page of ordinary posts most recently requested. At 1 a response replaces the list; above 1
     * it is appended.
     */
    private int mCurrentPage = 1;
    /**
     * Posts per request, used for both the recommended and the ordinary post lists.
     */
    private int page_size = 4;
    private ComNoRestultsView comNoResultsView;
    /**
     * Handler that opens a post's detail screen; it is assigned in prepareView.
     */
    MianHometribalGroupPost mianHometribalGroupPost;
    protected CircleProgressBar circleProgressBar;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        View view;
        view=inflater.inflate(R.layout.main_home_fragement, container, false);
        // prepareView must run first, because getChacheData attaches the adapter to the list view
        // found there.
        prepareView(view);
        // The adapter must exist before getChacheData, which calls its setters.
        mMainHomeAdapter=new MainHomeAdapter(getActivity());
        getChacheData();
        mCurrentPage=1;
        getData();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Reads five cache keys and parses each one. A key that parses to null leaves that section
     * untouched, and the keys are the same ones the presenter callbacks write.
     */
    private void getChacheData(){
        String newgame= SharedPreferencesUtils.getStringPreference(mActivity,"newgame");
        String hotgame= SharedPreferencesUtils.getStringPreference(mActivity,"hotgame");
        String jinxuangame= SharedPreferencesUtils.getStringPreference(mActivity,"jinxuangame");
        HomeGameDataBean newgameData=GsonUtils.getInstance().fromJson(newgame, HomeGameDataBean.class);
        HomeGameDataBean hotgameData=GsonUtils.getInstance().fromJson(hotgame, HomeGameDataBean.class);
        HomeGameDataBean jinxuangameData=GsonUtils.getInstance().fromJson(jinxuangame, HomeGameDataBean.class);
        String recorpost= SharedPreferencesUtils.getStringPreference(mActivity,"recorpost");
        String post= SharedPreferencesUtils.getStringPreference(mActivity,"post");
        HomePost recorpostData=GsonUtils.getInstance().fromJson(recorpost,HomePost.class);
        HomePost postData=GsonUtils.getInstance().fromJson(post,HomePost.class);

        if (newgameData!=null){
            mMainHomeAdapter.setNewgames(newgameData.getData());
        }
        if (hotgameData!=null){
            mMainHomeAdapter.setHotgames(hotgameData.getData());
        }
        if (jinxuangameData!=null){
            mMainHomeAdapter.setJinxuangames(jinxuangameData.getData());
        }
        if (recorpostData!=null){
            mMainHomeAdapter.setHotpostshead(recorpostData.getData());
        }
        if (postData!=null){
            mMainHomeAdapter.setHomePosts(postData.getData());
        }
        // The adapter is attached even when nothing was cached, so later network callbacks have a
        // list to fill.
        mPullToRefreshRecyclerView.setAdapter(mMainHomeAdapter);
    }

    private void getData(){
        // 1 = new games, 2 = hot games, 3 = featured games
        mvpPresenter.getHomeGames(1,8);
        mvpPresenter.getHomeGames(2,4);
        mvpPresenter.getHomeGames(3,4);
        // Back to page 1 before the posts request (a refresh after load-more asks page 1 again).
        // The posts handler reads mCurrentPage when the response arrives, so at 1 it replaces
        // the list instead of appending.
        mCurrentPage=1;
        // Recommended posts (type 1) always come from page 1. The presenter routes type 1 to
        // getHotHomePost and type 0 to getHomePost.
        mvpPresenter.getHomePost(1,1, page_size);//推荐帖子
        mvpPresenter.getHomePost(0,mCurrentPage, page_size);//普通帖子
    }

    private void prepareView(View view){
        circleProgressBar=(CircleProgressBar) view.findViewById(R.id.progressBar);
        mPullToRefreshRecyclerView=(PullToRefreshRecyclerView) view.findViewById(R.id.ptrrv);
        mPullToRefreshRecyclerView.setSwipeEnable(true);
        final LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mActivity);
        mPullToRefreshRecyclerView.setLayoutManager(linearLayoutManager);
        mPullToRefreshRecyclerView.setOnPullRefreshListener(new SuperSwipeRefreshLayout.OnPullRefreshListener() {
            @Override
            public void onRefresh() {
                // Each refresh reuses the fragment's presenter, and getData issues its requests
                // through it.
                mPullToRefreshRecyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        getData();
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
                       // The page is raised before the request. If it fails, getDataFail lowers it
                       // again: from 1, a load-more asks for page 2, and on failure the page
                       // returns to 1, so the next load-more retries page 2.
                       mCurrentPage++;
                        Log.e(tag,"加载更多");
                        mvpPresenter.getHomePost(0,mCurrentPage, page_size);
                    }
                }, 200);
            }
        });
        mPullToRefreshRecyclerView.addDefaultFootDownView();
        comNoResultsView=(ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        // Tapping the empty view retries only the ordinary posts, from page 1.
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCurrentPage=1;
                mvpPresenter.getHomePost(0,mCurrentPage, page_size);
            }
        });
        mianHometribalGroupPost=new MianHometribalGroupPost() {
            @Override
            public void goToPostDetaile(String groupId, String postId) {
                Intent intent=new Intent(MainHomeFragement.this.getContext(),PostDetailActivity.class);
                // Both ids are parsed as integers, so a non-numeric id throws
                // NumberFormatException before the activity starts.
                intent.putExtra("groupId",Integer.parseInt(groupId));
                intent.putExtra("postId",Integer.parseInt(postId));
                MainHomeFragement.this.getContext().startActivity(intent);
                // Keeps the ids of the post that was opened last.
                mgroupId=groupId;
                mpostId=postId;

            }
        };

    }

    private String mgroupId, mpostId;

    /**
     * True when the "post" key holds nothing parseable or an empty list. Only page-1 results are
     * written there, so posts from an earlier session keep the empty view hidden.
     */
    private boolean hasNoCachedPosts(){
        HomePost cached=GsonUtils.getInstance().fromJson(SharedPreferencesUtils.getStringPreference(mActivity,"post"),HomePost.class);
        return cached==null||cached.getData()==null||cached.getData().size()==0;
    }
    private void guideInit(){
        // Posting defers the work until the list has laid out its rows.
        mPullToRefreshRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                RecyclerView recyclerView = mPullToRefreshRecyclerView.getRecyclerView();
                // With no first row yet there is nothing to highlight, so the guide is skipped.
                if (recyclerView.getChildAt(0)==null){
                    return;
                }
                View view= recyclerView.getChildAt(0).findViewById(R.id.cover_img);
                final String text1=getResources().getString(R.string.guide_next_step)+"（1/2）";
                final String text2=getResources().getString(R.string.guide_i_know)+"（2/2）";
                // The guide under label "guide1" is shown at most once. Its first page highlights
                // the cover image of the first row, and its second page has no highlight.
                NewbieGuide.with(MainHomeFragement.this)
                        .setLabel("guide1")//设置引导层标示
                        .alwaysShow(false)
                        .setShowCounts(1)//设置引导层显示次数
                        .addGuidePage(GuidePage.newInstance()
                                .addHighLight(view)
                                .setLayoutRes(R.layout.guide1)//自定义的提示layout
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view) {
                                        TextView textview=(TextView)view.findViewById(R.id.guide_text);
                                        textview.setText(text1);
                                    }
                                })
                        )
                        .addGuidePage(GuidePage.newInstance()
                                .setLayoutRes(R.layout.guide2)
                                .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                                    @Override
                                    public void onLayoutInflated(View view) {
                                        TextView textview=(TextView)view.findViewById(R.id.guide_text);
                                        textview.setText(text2);
                                    }
                                })
                        )
                        .show();
            }
        });
    }
    @Override
    protected MainHomePresenter createPresenter() {
        // Builds the presenter with the view callbacks that write responses into the adapter and
        // the cache.
        return new MainHomePresenter(new MainHomeView() {
            @Override
            public void getNewGame(HomeGameDataBean data) {
                // Each game callback replaces its section and caches the whole response under the
                // key getChacheData reads.
                mMainHomeAdapter.setNewgames(data.getData());
                SharedPreferencesUtils.setStringPreference(mActivity,"newgame",GsonUtils.getInstance().toJson(data,HomeGameDataBean.class));

            }

            @Override
            public void getJinXuanGame(HomeGameDataBean data) {
                mMainHomeAdapter.setJinxuangames(data.getData());
                SharedPreferencesUtils.setStringPreference(mActivity,"jinxuangame",GsonUtils.getInstance().toJson(data,HomeGameDataBean.class));

            }

            @Override
            public void getHotGame(HomeGameDataBean data) {
                mMainHomeAdapter.setHotgames(data.getData());
                SharedPreferencesUtils.setStringPreference(mActivity,"hotgame",GsonUtils.getInstance().toJson(data,HomeGameDataBean.class));

            }

            @Override
            public void getHomePost(HomePost model) {
                // An empty response has three cases. On page 1 with nothing cached, the empty view
                // is shown. On a later page, loading more is finished. On page 1 with cached
                // posts, nothing changes and the cached list stays.
                if (model==null||model.getData().size()==0){
                    if (mCurrentPage==1&&hasNoCachedPosts()){
                        comNoResultsView.setVisibility(View.VISIBLE);
                    }else if (mCurrentPage>1){
                        Log.e("onFinishLoading------1---->>","onFinishLoading");
                        mPullToRefreshRecyclerView.onFinishLoading(false, false);
                        mPullToRefreshRecyclerView.setOnLoadMoreComplete();
                    }
                    return;
                }
                // Page 1 replaces the list and is the only page cached; for example, page 3 is
                // appended and never written to preferences.
                if (mCurrentPage == 1 || mMainHomeAdapter == null) {
                    mMainHomeAdapter.setHomePosts(model.getData());
                    SharedPreferencesUtils.setStringPreference(mActivity,"post",GsonUtils.getInstance().toJson(model,HomePost.class));

                }else{
                    mMainHomeAdapter.addData(model.getData());
                }
                mPullToRefreshRecyclerView.onFinishLoading(true, false);
                // Any non-empty response hides the empty view again, including one that came from
                // load-more.
                comNoResultsView.setVisibility(View.GONE);
            }

            @Override
            public void getHotHomePost(HomePost data) {
                mMainHomeAdapter.setHotpostshead(data.getData());
                SharedPreferencesUtils.setStringPreference(mActivity,"recorpost",GsonUtils.getInstance().toJson(data,HomePost.class));

            }

            @Override
            public void getDataFail(int msg) {

            }

            @Override
            public void getDataFail(String msg) {
                // The empty view is shown only for a first-page failure with no posts cached.
                if (mCurrentPage==1&&hasNoCachedPosts()){
                    comNoResultsView.setVisibility(View.VISIBLE);
                }else if (mCurrentPage>1){
                    // A failed load-more rolls the page back, so the same page is requested next
                    // time.
                    mCurrentPage--;
                    mPullToRefreshRecyclerView.onFinishLoading(true, false);
                }
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {
                // The presenter calls this from the completion of every request. The first of the
                // five requests to finish therefore already stops the refresh spinner and hides
                // the progress bar.
                mPullToRefreshRecyclerView.setOnRefreshComplete();
                circleProgressBar.setVisibility(View.GONE);
            }
        });
    }


    @BindView(R.id.serch)
    TextView serch;
    @BindView(R.id.message)
    ImageView message;
    Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound with ButterKnife on the root view returned by the base class, and the
        // binding is released in onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick({R.id.serch, R.id.message})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.serch:
                startActivity(new Intent(mActivity, SearchMobileGameActivity.class));
                break;
            case R.id.message://消息
                // A user who is not logged in is sent to the login screen with request code 555
                // instead of the messages screen.
                if (!UserInfo.isLogin()) {
                    Intent intent=new Intent(mActivity, LoginNewActivity.class);
                    startActivityForResult(intent, 555);
                    return;
                }
                startActivity(new Intent(mActivity, TribalGroupMsgActivity.class));
                break;
        }
    }
}
