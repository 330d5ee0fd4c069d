/*
 * Hosts the main screen: a bottom navigation bar whose tab selection swaps one fragment into
 * sub_content. onCreate reads the static Game7724Application.isOpen flag once and builds either
 * four tabs (home, download, tribal, user) or two (tribal, user). Which set is built decides both
 * the tab positions and the fragment each position maps to. Fragments are created on first use and
 * kept in fields, so later selections reuse the same instance. Back presses go through a two-press
 * exit that finishes the activity and ends the process.
 */
package com.renledex.game.newfram.module.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.renledex.bottomnavigationbarlibrary.BottomNavigationBar;
import com.renledex.bottomnavigationbarlibrary.BottomNavigationItem;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.base.BaseActivity;
import com.renledex.game.newfram.module.download.MianDownloadFragment;
import com.renledex.game.newfram.module.main.home.MainHomeFragement;
import com.renledex.game.newfram.module.main.user.UserCenterFragment;
import com.renledex.game.newfram.module.tribal.MainTribalFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class MainActivity extends BaseActivity{
    /**
     * Intent extra holding the tab position to select when the activity is reused through
     * onNewIntent; an absent or negative value keeps the current tab.
     */
    public static final String INDEX = "INDEX";
    /**
     * Each fragment field stays null until a tab selection or a default or redirect method first
     * needs it. From then on it holds that single instance for the activity's life.
     */
    private MainHomeFragement mMainHomeFragement;
    private MianDownloadFragment mMianDownloadFragment;
    private MainTribalFragment mMianTribalFragment;
    private UserCenterFragment mPersonFragment;
    /**
     * Assigned in prepareView or prepareReviewView; exitBy2Click looks it up again if it is still
     * null.
     */
    private BottomNavigationBar mBottomNavigationBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_main);
        // Chosen once per creation; a later change to isOpen does not rebuild the bar.
        if(Game7724Application.isOpen){
            prepareView();
        } else {
            prepareReviewView();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        if(intent != null) {
            // -1 is returned when the extra is missing, so only an explicit non-negative index
            // moves the bar.
            int index = intent.getIntExtra(INDEX, -1);
            if(index >= 0) {
                // The index follows whichever tab set was built, so 0 selects home in the four-tab
                // bar but tribal in the two-tab bar.
                mBottomNavigationBar.selectTab(index);
            }
        }
        super.onNewIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume, not only the first. While getIntent() carries this extra with
        // value 1, the tribal fragment is swapped in each time, and the bar's selected tab is not
        // changed to match.
        if (getIntent().getIntExtra("TribalGroupIntroActivity", 0) == 1) {
            gotoMainTribalFragment();
        }
        // Two analytics events are sent on each resume, one plain and one labelled "button".
        MobclickAgent.onEvent(this, "click");
        MobclickAgent.onEvent(this, "click", "button");
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    private void prepareView(){
        mBottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        // Clearing first lets the bar be rebuilt from an empty item list.
        mBottomNavigationBar.clearAll();
        mBottomNavigationBar.setBarBackgroundColor(R.color.transparent);
        mBottomNavigationBar.setBackgroundStyle(1);
        mBottomNavigationBar.setMode(1);
        // Items are added in the order home, download, tribal, user, which fixes the positions 0
        // to 3 handled by the switch below.
        mBottomNavigationBar
                .addItem(new BottomNavigationItem(R.drawable.ic_main_tab_recormend_selected, getString(R.string.tab_home)).
                        setInactiveIconResource(R.drawable.ic_main_tab_recormend_unselected)
                        .setActiveColorResource(R.color.title_bar_color)
                        .setInActiveColorResource(R.color.login_text_lgray))
                // 游戏下载
                .addItem(new BottomNavigationItem(R.drawable.ic_main_tab_download_selected, getString(R.string.tab_download)).
                        setInactiveIconResource(R.drawable.ic_main_tab_download_unselected)
                        .setActiveColorResource(R.color.title_bar_color)
                        .setInActiveColorResource(R.color.login_text_lgray))
                // 玩家部落
                .addItem(new BottomNavigationItem(R.drawable.ic_main_tab_tribal_selected, getString(R.string.tab_tribal)).
                        setInactiveIconResource( R.drawable.ic_main_tab_tribal_unselected)
                        .setActiveColorResource(R.color.title_bar_color)
                        .setInActiveColorResource(R.color.login_text_lgray))
                // 我的资料
                .addItem(new BottomNavigationItem(R.drawable.ic_main_tab_user_selected, getString(R.string.tab_user)).
                        setInactiveIconResource(R.drawable.ic_main_tab_user_unselected)
                        .setActiveColorResource(R.color.title_bar_color)
                        .setInActiveColorResource(R.color.login_text_lgray))
                .setFirstSelectedPosition(0)
                .initialise();
        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int position) {
                // Each selection replaces whatever is in sub_content with the cached fragment for
                // that position. A position outside 0 to 3 matches no case and commits an empty
                // transaction.
                FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
                switch (position) {
                    case 0:
                        if(mMainHomeFragement == null){
                            mMainHomeFragement = new MainHomeFragement();
                        }
                        transaction.replace(R.id.sub_content,mMainHomeFragement);
                        break;
                    case 1:
                        if (mMianDownloadFragment == null) {
                            mMianDownloadFragment = new MianDownloadFragment();
                        }
                        transaction.replace(R.id.sub_content,mMianDownloadFragment);
                        break;
                    case 2:
                        if(mMianTribalFragment == null){
                            mMianTribalFragment = new MainTribalFragment();
                        }
                        transaction.replace(R.id.sub_content,mMianTribalFragment);
                        break;
                    case 3:
                        if (mPersonFragment == null) {
                            mPersonFragment = new UserCenterFragment();
                        }
                        transaction.replace(R.id.sub_content,mPersonFragment);
                        break;
                }
                transaction.commit();				}

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        //默认显示推荐fragment
        setDefaultFragment();
    }

    private void prepareReviewView(){
        mBottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
        mBottomNavigationBar.clearAll();
        mBottomNavigationBar.setBarBackgroundColor(R.color.transparent);
        mBottomNavigationBar.setBackgroundStyle(1);
        mBottomNavigationBar.setMode(1);
        // Only two items are added here, so position 0 is tribal and 1 is user, unlike the
        // four-tab bar.
        mBottomNavigationBar
                // 玩家部落
                .addItem(new BottomNavigationItem(R.drawable.ic_main_tab_tribal_selected, getString(R.string.tab_tribal)).
                        setInactiveIconResource( R.drawable.ic_main_tab_tribal_unselected)
                        .setActiveColorResource(R.color.title_bar_color)
                        .setInActiveColorResource(R.color.login_text_lgray))
                // 我的资料
                .addItem(new BottomNavigationItem(R.drawable.ic_main_tab_user_selected, getString(R.string.tab_user)).
                        setInactiveIconResource(R.drawable.ic_main_tab_user_unselected)
                        .setActiveColorResource(R.color.title_bar_color)
                        .setInActiveColorResource(R.color.login_text_lgray))
                .setFirstSelectedPosition(0)
                .initialise();
        mBottomNavigationBar.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {

            @Override
            public void onTabSelected(int position) {
                FragmentTransaction transaction= getSupportFragmentManager().beginTransaction();
                switch (position) {
                    case 0:
                        if(mMianTribalFragment == null){
                            mMianTribalFragment = new MainTribalFragment();
                        }
                        transaction.replace(R.id.sub_content,mMianTribalFragment);
                        break;
                    case 1:
                        if (mPersonFragment == null) {
                            mPersonFragment = new UserCenterFragment();
                        }
                        transaction.replace(R.id.sub_content,mPersonFragment);
                        break;
                }
                transaction.commit();
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
        // Shows the tribal fragment to match this bar's first selected position 0.
        setDefaultFragmentNoopen();
    }
    /**
     * 设置默认的
     */
    private void setDefaultFragment() {
        // Puts the home fragment in place to match position 0, which prepareView highlights. It
        // reuses the cached instance if one already exists.
        if(mMainHomeFragement == null){
            mMainHomeFragement = new MainHomeFragement();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_content, mMainHomeFragement).commit();
    }

    private void setDefaultFragmentNoopen() {
        if(mMianTribalFragment == null){
            mMianTribalFragment = new MainTribalFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_content, mMianTribalFragment).commit();
    }
    /**
     * Same effect as setDefaultFragmentNoopen: it shows the cached or new tribal fragment without
     * changing the bar's selection.
     */
    private void gotoMainTribalFragment(){
        if(mMianTribalFragment == null){
            mMianTribalFragment = new MainTribalFragment();
        }
        getSupportFragmentManager().beginTransaction().replace(R.id.sub_content, mMianTribalFragment).commit();

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key triggers the exit logic. Every key, back included, is reported as
        // unhandled by returning false.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                exitBy2Click();
                break;
        }
        return false;
    }
    /**
     * Static, so the pending-exit state is shared by every MainActivity instance in the process.
     * The Timer thread writes it and the UI thread reads it.
     */
    private static Boolean isExit = false;

    /**
     * The first press sets isExit and shows a toast, and a Timer clears the flag 2000 ms later; a
     * second press inside that window exits. Example: presses at 0 s and 1.5 s exit, while presses
     * at 0 s and 2.5 s each just show the toast.
     */
    private void exitBy2Click() {
        if (!isExit) {
            isExit = true;
            CommonUtils.showToast(this, getString(R.string.press_again_to_exit_the_program));// 显示提示信息
            final Timer tExit;
            tExit = new Timer();
            tExit.schedule(new TimerTask() {

                @Override
                public void run() {
                    isExit = false; // 取消退出
                    // Cancelling the one-shot Timer ends its background thread.
                    tExit.cancel();

                }
            }, 2000); // 2秒后重置退出标记

        } else {
            // The listener, if one is set, is called before the delayed finish runs.
            if (mIMainListener != null) {
                mIMainListener.finish();
            }

            if (mBottomNavigationBar == null) {
                // postDelayed needs a view, so the bar is looked up if it was never assigned.
                mBottomNavigationBar = (BottomNavigationBar) findViewById(R.id.bottom_navigation_bar);
            }

            mBottomNavigationBar.postDelayed(new Runnable() {

                @Override
                public void run() {
                    MainActivity.this.finish();
                    // Finishing is followed by System.exit(0), which ends the whole process, not
                    // just this activity.
                    System.exit(0);
                }
            }, 200);
        }
    }

    /**
     * Callback notified on the confirmed second back press, 200 ms before the activity finishes.
     */
    public interface IMainListener {
        void finish();
    }

    /**
     * Package-private and may stay null; set through setIMainListener.
     */
    IMainListener mIMainListener;
    public void setIMainListener(IMainListener mIMainListener) {
        this.mIMainListener = mIMainListener;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
