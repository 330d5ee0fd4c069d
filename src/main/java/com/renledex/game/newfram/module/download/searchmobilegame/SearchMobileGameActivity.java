/*
 * Runs a mobile game search screen with a text field, a search history list stored through
 * DBManager, a hot view and a ViewPager whose single tab hosts SearchMobileGameFragment. Typing
 * searches on each edit without saving. The search button, the keyboard's search action, a history
 * tap and a page change all end in the button's click, which saves the keyword to history and asks
 * the first page's fragment to search. Shared state is the field's trimmed text and the hot view's
 * visibility, which several listeners toggle. onCreate must set the layout and create the database
 * helper before prepareView wires everything.
 */
package com.renledex.game.newfram.module.download.searchmobilegame;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.blankj.utilcode.utils.KeyboardUtils;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.db.DBManager;
import com.renledex.game.game7724.utils.GameController;
import com.renledex.game.newfram.base.BaseActivity;
import com.renledex.game.newfram.module.search.HistoryAdapter;

import java.util.List;

public class SearchMobileGameActivity extends BaseActivity{
    /**
     * Intent extra holding the starting page index. onCreate reads it with 0 as the default, and
     * prepareView ends by selecting that page.
     */
    public static final String TYPE_KEY = "TYPE_KEY";

    private AutoCompleteTextView editText;
    private TextView searchBtnText;
    private View searchClearImg;
    /**
     * Created in onCreate before prepareView, because prepareView reads history from it straight
     * away.
     */
    private DBManager mgr;
    private View historyText;
    private View hotView;
    private RecyclerView historyRecyclerView;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    int type = 0;
    SectionsPagerAdapter sectionsPagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_mobile_game_activity);
        mgr = new DBManager(SearchMobileGameActivity.this);
        // Read before prepareView, whose last step selects this page.
        type = getIntent().getIntExtra(TYPE_KEY,0);
        prepareView();
    }

    private void prepareView() {
        findViewById(R.id.back_Btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager hintLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration decoration = new DividerItemDecoration(mActivity,hintLayoutManager.getOrientation());
        decoration.setDrawable(ContextCompat.getDrawable(mActivity , R.drawable.line_divider));
        searchClearImg = findViewById(R.id.search_clear_img);
        searchClearImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the text watcher, which shows the hot view and hides this icon.
                // afterTextChanged then finds the text blank and runs no search.
                editText.setText("");
            }
        });

        // init viewpager tablayout
        mViewPager = findViewById(R.id.viewPager);
        mTabLayout = findViewById(R.id.tabLayout);
        sectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(sectionsPagerAdapter);
        // setupWithViewPager creates one tab per adapter page from its titles, so the loop below
        // can only set custom views after this call.
        mTabLayout.setupWithViewPager(mViewPager);
        //自定义tab样式
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.setCustomView(sectionsPagerAdapter.getTabView(i));
            }
        }
        // Fixed mode spreads the tabs across the bar's width instead of scrolling them.
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);

        // init hot view
        hotView = findViewById(R.id.hot_View);

        //init history view
        historyRecyclerView = findViewById(R.id.history_RecyclerView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mActivity);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(mActivity,mLayoutManager.getOrientation());
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(mActivity,R.drawable.line_divider));
        historyRecyclerView.setLayoutManager(mLayoutManager);
        historyRecyclerView.addItemDecoration(dividerItemDecoration);
        historyText = findViewById(R.id.history_Text);
        findViewById(R.id.clear_history_Text).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletes all saved history, then rebuilds the list, which now hides itself
                // because the query finds nothing.
                showCircleProgress();
                mgr.deleteSearchMobileGameHisAll();
                setHistoryView();
                dismissCircleProgress();
            }
        });
        searchBtnText = findViewById(R.id.search_Btn_Text);
        searchBtnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String keyWord = editText.getText().toString().trim();
                // Input of only spaces trims to empty, so it shows the toast and nothing is saved
                // or searched.
                if (TextUtils.isEmpty(keyWord)) {
                    toastShow(getString(R.string.please_enter_the_game_name));
                } else {
                    // Only this click path writes a keyword to history. Typing alone never does.
                    mgr.addSearchMobileGameHis(keyWord);
                    hotView.setVisibility(View.GONE);
                    // Only the first tab is handled, and any other selected tab skips the search.
                    if (mTabLayout.getSelectedTabPosition() == 0 )  {  // 游戏库
                        // FragmentPagerAdapter returns the fragment already held by the
                        // FragmentManager for position 0, and calls getItem to create one only if
                        // none exists.
                        SearchMobileGameFragment searchFragement = (SearchMobileGameFragment) sectionsPagerAdapter.instantiateItem(mViewPager, 0);
                        searchFragement.searchData(keyWord);
                        KeyboardUtils.hideSoftInput(mActivity);
                    }
                }
            }
        });

        GameController.getStringsAllGames(this);
        editText = (AutoCompleteTextView) findViewById(R.id.editText);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Swaps the hot view and the clear icon, so an empty field shows the hot view and
                // a non-empty one shows the clear icon.
                if (!TextUtils.isEmpty(s)) {
                    hotView.setVisibility(View.GONE);
                    searchClearImg.setVisibility(View.VISIBLE);
                } else {
                    hotView.setVisibility(View.VISIBLE);
                    searchClearImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText from a history tap and the clear
                // button. Each non-blank state is searched, without hiding the keyboard; only the
                // search button saves it to history.
                Log.e(tag, "输入完成" + editText.getText().toString());
                //搜索数据
                String keyWord = editText.getText().toString().trim();
                if (!TextUtils.isEmpty(keyWord)) {
                    hotView.setVisibility(View.GONE);
                    if (mTabLayout.getSelectedTabPosition() == 0) {  // 游戏库
                        SearchMobileGameFragment searchFragement = (SearchMobileGameFragment) sectionsPagerAdapter.instantiateItem(mViewPager, 0);
                        searchFragement.searchData(keyWord);
                    }
                }
            }
        });
        editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Treats the keyboard's search, done and go actions, and an Enter key event,
                // exactly like tapping the search button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ||
                        actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_GO) {
                    searchBtnText.performClick();
                    // Returning true consumes the action. Other actions return false so the
                    // default handling runs.
                    return true;
                }
                return false;
            }
        });

        setHistoryView();
        // Hidden at start because the watcher has not yet run for the empty field.
        searchClearImg.setVisibility(View.GONE);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Waits 300 ms after a page is selected. If the field holds non-blank text, it
                // then reruns the search through the button, which saves the keyword to history
                // again.
                searchBtnText.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        String keyWord = editText.getText().toString().trim();
                        if (!TextUtils.isEmpty(keyWord)) {
                            searchBtnText.performClick();
                        }
                    }
                }, 300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The page listener is attached just above, so a page change made here reaches it.
        mViewPager.setCurrentItem(type);
    }

    private void setHistoryView() {
        // History is rebuilt from the database only here, at setup and after clear-all, so
        // searches saved in between appear at the next rebuild.
        List<String> historyList = mgr.querySearchMobileGameHis();
        if (historyList != null && !historyList.isEmpty()) {
            HistoryAdapter mHistoryAdapter = new HistoryAdapter(mActivity,historyList);
            mHistoryAdapter.setmOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's tag carries the keyword text.
                    String data = (String) v.getTag();
                    if (!TextUtils.isEmpty(data)){
                        // setText already triggers a search through afterTextChanged. The click
                        // below then saves the keyword, searches again and hides the keyboard.
                        editText.setText(data);
                        searchBtnText.performClick();
                    }
                }
            });
            historyRecyclerView.setVisibility(View.VISIBLE);
            historyRecyclerView.setAdapter(mHistoryAdapter);
            historyText.setVisibility(View.VISIBLE);
        } else {
            historyRecyclerView.setVisibility(View.GONE);
            historyText.setVisibility(View.GONE);
        }
    }


    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * One title gives getCount 1, so the pager has one page and the TabLayout one tab.
         */
        private final String[] TITLES = { "游戏" };

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            switch (position) {
                case 0:
                    fragment = SearchMobileGameFragment.newInstance();
                    break;
                default:
                    fragment = SearchMobileGameFragment.newInstance();
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return TITLES[position];
        }

        public View getTabView(int position) {
            // Inflates the tab layout without a parent and fills its text with the page title, so
            // the tab at index 0 reads the first title.
            View v = LayoutInflater.from(mActivity).inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }
    }
}
