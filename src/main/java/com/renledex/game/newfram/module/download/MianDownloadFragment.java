/*
 * Builds a three-tab download screen. initView inflates the layout and hands it to prepareView,
 * which wires the search and download-manager buttons to their activities and binds a ViewPager to
 * a TabLayout through the inner SectionsPagerAdapter. That adapter supplies both the page
 * fragments and the custom tab views, so tab count, titles and pages all come from its TITLES
 * array. guideInit highlights the three custom tab views in turn, so it needs prepareView to have
 * installed them first.
 */
package com.renledex.game.newfram.module.download;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.listener.OnLayoutInflatedListener;
import com.app.hubert.guide.model.GuidePage;
import com.renledex.game.R;
import com.renledex.game.newfram.base.BaseFragment;
import com.renledex.game.newfram.base.mvp.MvpFragment;
import com.renledex.game.newfram.module.download.downloadbox.YDownloadListActivity;
import com.renledex.game.newfram.module.download.newgame.NewFragment;
import com.renledex.game.newfram.module.download.newgame.NewGameFragment;
import com.renledex.game.newfram.module.download.rank.RankFragment;
import com.renledex.game.newfram.module.download.searchmobilegame.SearchMobileGameActivity;
import com.renledex.game.newfram.module.main.discount.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MianDownloadFragment extends BaseFragment {

    private List<View> tabs = new ArrayList<>();
    private MyViewPager mViewPager;
    /**
     * Both views are kept as fields because guideInit reads the tabs of mTabLayout after
     * prepareView has set them up.
     */
    private TabLayout mTabLayout;

    @Override
    public View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base call's return value is ignored; this method returns its own inflated layout.
        super.initView(inflater, container, savedInstanceState);
        // attachToRoot is false, so the framework attaches the returned view to the container
        // itself.
        View view1 = inflater.inflate(R.layout.main_download_fragment, container, false);
        prepareView(view1);
        return view1;
    }

    private void prepareView(View view) {
        view.findViewById(R.id.main__search_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, SearchMobileGameActivity.class));
            }
        });
        view.findViewById(R.id.download_manager).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, YDownloadListActivity.class));
            }
        });
        mViewPager = (MyViewPager)view.findViewById(R.id.viewPager);
        mTabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        // The child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows this fragment rather than the host activity.
        SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        // setupWithViewPager creates one tab per adapter page from getPageTitle and rebuilds the
        // tabs when it runs, so it must come before the loop below or the custom views would be
        // lost.
        mTabLayout.setupWithViewPager(mViewPager);
        // Replaces each default tab view with custom_tab_view showing the same title; with three
        // titles, i runs 0, 1, 2.
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                View view1 = sectionsPagerAdapter.getTabView(i);
                tab.setCustomView(view1);
            }
        }
        // Fixed mode spreads the three tabs across the width instead of letting them scroll.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);



    }


    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * The order must match the switch in getItem: 0 ranking goes to RankFragment, 1 to
         * NewFragment and 2 to NewGameFragment. getString resolves through the enclosing fragment
         * because this inner class is not static, so the adapter has to be built while the
         * fragment is attached.
         */
        private final String[] TITLES = {getString(R.string.ranking), getString(R.string.new_tour),getString( R.string.classification)};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MvpFragment fragment;
            // Positions above 2 fall back to RankFragment, but because getCount returns 3 the
            // pager only asks for 0 to 2.
            switch (position) {
                case 0:
                    fragment = new RankFragment();
                    fragment = RankFragment.newInstance();
                    break;
                case 1:
                    fragment = NewFragment.newInstance();
                    break;
                case 2:
                    // NewGameFragment receives its own position, which is 2.
                    fragment = NewGameFragment.newInstance(position);
                    break;
                default:
                    fragment = RankFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            // The page count is derived from TITLES, so a new title adds a page, and getItem needs
            // a matching case for it.
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        //设置每一个自定义的tab
        public View getTabView(int position) {
            // Inflated with a null parent, so the root's XML layout params apply only once the
            // TabLayout adds the view.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv =  v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }


    //新手引导
    private void guideInit(){
        final String text1 = getResources().getString(R.string.guide_next_step) + "（1/3）";
        final String text2 = getResources().getString(R.string.guide_next_step)  + "（2/3）";
        final String text3 = getResources().getString(R.string.guide_i_know)  + "（3/3）";

        // The label, together with alwaysShow(false) and setShowCounts(1), has the library show
        // this guide once. Each page highlights tab 0, 1 and 2 in turn and writes its step text
        // into guide_text of its own layout.
        NewbieGuide.with(this).setLabel("MianDownloadFragment1").alwaysShow(false).setShowCounts(1)
                .addGuidePage(GuidePage.newInstance().
                        addHighLight(mTabLayout.getTabAt(0).getCustomView())
                        .setLayoutRes(R.layout.guide_download_1).
                                setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view) {
                                TextView textview = view.findViewById(R.id.guide_text);
                                textview.setText(text1);
                            }
                        }))
                .addGuidePage(GuidePage.newInstance().
                        addHighLight(mTabLayout.getTabAt(1).getCustomView())
                        .setLayoutRes(R.layout.guide_download_2)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view) {
                                TextView textview = view.findViewById(R.id.guide_text);
                                textview.setText(text2);
                            }
                        }))
                .addGuidePage(GuidePage.newInstance().
                        addHighLight(mTabLayout.getTabAt(2).getCustomView())
                        .setLayoutRes(R.layout.guide_download_3)
                        .setOnLayoutInflatedListener(new OnLayoutInflatedListener() {
                            @Override
                            public void onLayoutInflated(View view) {
                                TextView textview = view.findViewById(R.id.guide_text);
                                textview.setText(text3);
                            }
                        }))
                .show();
    }
}
