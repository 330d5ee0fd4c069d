/*
 * Shows one game's detail: a WebView with the description page and a horizontal strip of images
 * built by MobileGameNewDetailFragmentAdapter. initView reads the game id from the arguments,
 * shows the progress bar and asks MobileGameNewDetailPresenter for the detail with platform 1. The
 * presenter answers through getGameDetail on success, getDataFail on failure and hideLoading on
 * completion. Tapping the no-results view repeats the same request after 200 ms.
 */
package com.renledex.game.newfram.module.download.newgame;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.renledex.game.R;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.base.mvp.MvpFragment;
import com.renledex.game.newfram.model.MobileGameDetailModel;
import com.renledex.game.newfram.widget.CircleProgressBar;
import com.renledex.game.newfram.widget.ComNoRestultsView;

public class MobileGameNewDetailFragment extends MvpFragment<MobileGameNewDetailPresenter> implements MobileGameNewDetailView {
    protected CircleProgressBar circleProgressBar;
    private ComNoRestultsView comNoResultsView;
    private WebView webView;
    private RecyclerView img_content_recycleview;
    private int game_id;
    private LinearLayout tetle_ll;

    /**
     * The id goes into the fragment's arguments, so each instance keeps its own value, also
     * after being restored.
     */
    public static MobileGameNewDetailFragment newInstance(int id) {
        MobileGameNewDetailFragment fragment = new MobileGameNewDetailFragment();
        Bundle args = new Bundle();
        args.putInt("game_id", id);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initView(inflater, container, savedInstanceState);
        // Without arguments the id falls back to 0, and that 0 is still sent in the request.
        game_id = getArguments() != null ? getArguments().getInt("game_id") : 0;
        View view = inflater.inflate(R.layout.mobile_game_new_detail_fragment, container, false);
        prepareView(view);
        // mvpView is the fragment passed in createPresenter; the check skips showing the spinner
        // when no view is attached.
        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        // The platform is fixed at 1 for this screen; the result arrives later through
        // getGameDetail.
        mvpPresenter.getGameDetail(1, game_id);
        return view;
    }

    /**
     * A new adapter is built on every detail response, so a retry replaces the images rather than
     * appending to them.
     */
    private void setadapter(MobileGameDetailModel model) {
        // Horizontal and not reversed, so the images scroll sideways from the first one.
        img_content_recycleview.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        MobileGameNewDetailFragmentAdapter mobileGameNewDetailFragmentAdapter = new MobileGameNewDetailFragmentAdapter(model, getContext());
        img_content_recycleview.setAdapter(mobileGameNewDetailFragmentAdapter);
    }


    private void prepareView(View view) {
        circleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        comNoResultsView = (ComNoRestultsView) view.findViewById(R.id.com_no_results_view);
        webView = (WebView) view.findViewById(R.id.webView);
        img_content_recycleview = (RecyclerView) view.findViewById(R.id.img_content_recycleview);
        tetle_ll = (LinearLayout) view.findViewById(R.id.tetle_ll);

        WebSettings webSetting = webView.getSettings();
        webSetting.setAppCacheEnabled(true);
        webSetting.setJavaScriptEnabled(true);
        // Every link followed inside the description loads in this same WebView; returning true
        // tells WebView the load has been handled here.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        comNoResultsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry is posted 200 ms later and goes through the same spinner-then-request
                // steps as initView.
                comNoResultsView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mvpPresenter.mvpView != null) {
                            mvpPresenter.mvpView.showLoading();
                        }
                        mvpPresenter.getGameDetail(1, game_id);
                    }
                }, 200);
            }
        });

    }

    @Override
    protected MobileGameNewDetailPresenter createPresenter() {
        return new MobileGameNewDetailPresenter(this);
    }

    @Override
    public void getGameDetail(MobileGameDetailModel model) {
        // A response without data changes nothing on screen; hiding the spinner is left to the
        // presenter's onCompleted.
        if (model.getData() == null) {
            return;
        }

        Log.e("getGame_desc----->>", model.getData().getGame_desc());
        Log.e("getGame_video----->>", model.getData().getGame_video());

        // An empty description hides both the title row and the WebView; otherwise game_desc is
        // appended to AppConf.URL_BASE_WAI, so a desc of a.html loads URL_BASE_WAI followed by
        // a.html.
        if (model.getData().getGame_desc().equals("")) {
            tetle_ll.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
        } else {
            tetle_ll.setVisibility(View.VISIBLE);
            webView.setVisibility(View.VISIBLE);
            webView.loadUrl(AppConf.URL_BASE_WAI + model.getData().getGame_desc());
        }
        // The image strip is built whether or not the description is shown.
        setadapter(model);
        if (model.getCode() != 0 && model.getData() != null) {

        }
    }


    /**
     * Both overloads only toast the message; the presenter calls the String one.
     */
    @Override
    public void getDataFail(int msg) {
        toastShow(msg);
    }

    @Override
    public void getDataFail(String msg) {
        toastShow(msg);
    }

    /**
     * showLoading and hideLoading only toggle the progress bar; hideLoading is what the
     * presenter's onCompleted calls.
     */
    @Override
    public void showLoading() {
        circleProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        circleProgressBar.setVisibility(View.GONE);
    }
}
