/*
 * Shows a mobile game's detail screen and drives its single download button through every download
 * and install state. onCreate reads the game id and logo from the launching intent and binds the
 * views, then requires write-external-storage permission before asking the presenter for the game
 * details and the favourite status. When details arrive, the view callback fills in the name,
 * download count, rating and tags, and builds a two-tab pager. It also records the game name and
 * package id in the local database and starts watching download state for the game id through
 * DownloadManagerHelper. The helper's listener callbacks then rewrite the button's label, progress
 * and click action, and onDestroy closes the database.
 */
package com.renledex.game.newfram.module.download.newgame;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renledex.game.R;
import com.renledex.game.download.ApkDownUtils;
import com.renledex.game.game7724.activity.LoginNewActivity;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.db.DBManager;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.base.mvp.MvpActivity;
import com.renledex.game.newfram.base.mvp.MvpFragment;
import com.renledex.game.newfram.helper.DownloadManagerHelper;
import com.renledex.game.newfram.model.GetGameDownLaodCountModel;
import com.renledex.game.newfram.model.MobileGameDetailModel;
import com.renledex.game.newfram.model.bean.PostFeedbackData;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.utils.IntentUtils;
import com.renledex.game.newfram.widget.CircleProgressBar;

import java.io.File;

public class MobileGameDetailActivity extends MvpActivity<GameDetailPresenter> {
    /**
     * Kept as the raw intent string and parsed with Integer.parseInt at each presenter and
     * fragment call, so a missing or non-numeric extra throws NumberFormatException at those
     * points.
     */
    private String game_id;
    private String game_logo;

    /**
     * Opened in onCreate and closed in onDestroy; it stores name-to-package pairs that installInfo
     * later queries.
     */
    private DBManager mgr;
    private ImageView gamecollect;
    private ImageView icon_img;
    private TextView name_text;
    private TextView download_type_text;
    private TextView download_sum_text;
    private TextView tag1;
    private TextView tag2;
    private TextView tag3;
    private RatingBar ratingBar;
    private TextView ratingbar_num_text;
    private CircleProgressBar circleProgressBar;
    /**
     * Filled from the detail response just before the pager adapter is built, because the adapter
     * bakes it into its tab title when it is constructed.
     */
    private String group_sum;
    /**
     * Its listener callbacks are the only place the download button's label and click action are
     * changed after the details load.
     */
    private DownloadManagerHelper mDownloadManagerHelp;
    private FrameLayout downloadView;
    private ProgressBar downloadProgressBar;
    private TextView downloadStatusText;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mobile_game_detail_activity);
        // The database must exist before prepareView and the presenter callbacks, which use it.
        mgr = new DBManager(mActivity);
        // Must run before checkPermission, because it reads game_id from the intent and
        // checkPermission parses that value.
        prepareView();
        if (mvpPresenter.mvpView != null) {
            mvpPresenter.mvpView.showLoading();
        }
        checkPermission();
    }

    /**
     * When permission is already granted, loads the details and favourite status right away.
     * Otherwise it requests the permission with code 101 and leaves loading to
     * onRequestPermissionsResult, so without the grant nothing is fetched.
     */
    private void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The rationale toast appears only when the system reports that the user has refused
            // before. The request is made in either case.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, R.string.permison_game_download, Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        } else {
            mvpPresenter.getGameDetail(1, Integer.parseInt(game_id));
            mvpPresenter.getCellectStatus(AccessTokenManger.getAccess_token(this), game_id);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 101:
                // An empty result array, as happens when the request is interrupted, counts as a
                // refusal. The screen then shows a toast and closes.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    mvpPresenter.getGameDetail(1, Integer.parseInt(game_id));
                    mvpPresenter.getCellectStatus(AccessTokenManger.getAccess_token(this), game_id);
                } else {
                    toastShow(R.string.you_refuse_permisson);
                    finish();
                }
                break;
        }
    }

    private void prepareView() {
        // Both extras come from the launching intent. game_logo is shown at once, before the
        // detail response arrives, with a default placeholder while it loads.
        game_id = getIntent().getStringExtra("game_id");
        game_logo = getIntent().getStringExtra("game_logo");

        Log.d("getGame_id-------->>", game_id);
        tag1 = (TextView) findViewById(R.id.tag1);
        tag2 = (TextView) findViewById(R.id.tag2);
        tag3 = (TextView) findViewById(R.id.tag3);
        circleProgressBar = (CircleProgressBar) findViewById(R.id.progressBar);
        gamecollect = (ImageView) findViewById(R.id.game_collect);
        gamecollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same call is used for both adding and removing a favourite. The response's
                // result code in cellectSuccess decides which icon is shown.
                mvpPresenter.addCellect(AccessTokenManger.getAccess_token(MobileGameDetailActivity.this), "1", game_id);
            }
        });
        downloadView = (FrameLayout) findViewById(R.id.download_view);
        downloadProgressBar = (ProgressBar) findViewById(R.id.download_progressBar);
        downloadStatusText = (TextView) findViewById(R.id.download_status_text);


        // The cast means the activity referenced by mActivity must be an AppCompatActivity.
        mDownloadManagerHelp = new DownloadManagerHelper((AppCompatActivity) mActivity);
        icon_img = (ImageView) findViewById(R.id.icon_img);
        name_text = (TextView) findViewById(R.id.name_text);
        download_type_text = (TextView) findViewById(R.id.download_type_text);
        download_sum_text = (TextView) findViewById(R.id.download_sum_text);
        ratingBar = (RatingBar) findViewById(R.id.ratingBar);
        ratingbar_num_text = (TextView) findViewById(R.id.ratingbar_num_text);
        Glide.with(this).load(game_logo).placeholder(R.drawable.ic_default).diskCacheStrategy(DiskCacheStrategy.ALL).into(icon_img);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View view = LayoutInflater.from(this).inflate(R.layout.game_detail_image_item_h, null, false);
        System.out.println(view);
    }


    @Override
    protected GameDetailPresenter createPresenter() {
        return new GameDetailPresenter(new GameDetailView() {

            @Override
            public void getGameDetail(final MobileGameDetailModel model) {
                // A response without data leaves the screen as it is: no pager, no download
                // monitoring and no button action get set up.
                if (model.getData() == null) {
                    return;
                }
                name_text.setText(model.getData().getGame_name());
                // English puts the count before the suffix, and other languages wrap it as prefix
                // + count + suffix. For example, a count of 1200 gives "1200" followed by
                // text_downloads_time in English.
                if (AppConf.LANG.equals("?lang=en")) {
                    download_sum_text.setText(model.getData().getDownload_num() + getString(R.string.text_downloads_time));
                } else {
                    download_sum_text.setText(getString(R.string.downloads) + model.getData().getDownload_num() + getString(R.string.how_many_downloads_end));

                }

                download_type_text.setText(model.getData().getGame_type());
                //加载游戏大小
                downloadStatusText.setText(getString(R.string.downloads) + "(" + model.getData().getGame_size() + "M)");


                // The rating is shown on a 0 to 50 scale, with the star string multiplied by 10.
                // For example, "4.5" becomes progress 45 of 50. A star value that is not a number
                // makes Float.parseFloat throw.
                ratingBar.setMax(50);
                ratingbar_num_text.setText(model.getData().getStar());
                ratingBar.setProgress((int) (Float.parseFloat(model.getData().getStar()) * 10));
                if (model.getData().getTag() != null) {
                    // Only one, two or three tags change the tag views. An empty list or more than
                    // three tags leaves their visibility and text exactly as they were.
                    int tagSize = model.getData().getTag().size();
                    if (tagSize == 1) {
                        tag1.setVisibility(View.VISIBLE);
                        tag2.setVisibility(View.GONE);
                        tag3.setVisibility(View.GONE);
                        tag1.setText(model.getData().getTag().get(0));
                    } else if (tagSize == 2) {
                        tag1.setVisibility(View.VISIBLE);
                        tag2.setVisibility(View.VISIBLE);
                        tag3.setVisibility(View.GONE);
                        tag1.setText(model.getData().getTag().get(0));
                        tag2.setText(model.getData().getTag().get(1));
                    } else if (tagSize == 3) {
                        tag1.setVisibility(View.VISIBLE);
                        tag2.setVisibility(View.VISIBLE);
                        tag3.setVisibility(View.VISIBLE);
                        tag1.setText(model.getData().getTag().get(0));
                        tag2.setText(model.getData().getTag().get(1));
                        tag3.setText(model.getData().getTag().get(2));
                    }
                }
                Log.d("getGroup_sum----->>>", model.getData().getGroup_sum());
                ViewPager mViewPager = (ViewPager) findViewById(R.id.viewPager);
                TabLayout mTabLayout = (TabLayout) findViewById(R.id.tabLayout);
                // The assignment has to come before the adapter is created, because TITLES reads
                // group_sum in the adapter's field initializer.
                group_sum = model.getData().getGroup_sum();
                SectionsPagerAdapter sectionsPagerAdapter = new SectionsPagerAdapter(
                        getSupportFragmentManager());
                mViewPager.setAdapter(sectionsPagerAdapter);
                mTabLayout.setupWithViewPager(mViewPager);
                // Replaces each tab's default title with custom_tab_view. This must happen after
                // setupWithViewPager, which creates the tabs from the adapter's count.
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
                /**
                 * 设置自定义title
                 */
                for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                    TabLayout.Tab tab = mTabLayout.getTabAt(i);
                    if (tab != null) {
                        tab.setCustomView(sectionsPagerAdapter.getTabView(i));
                    }
                }
                // Stores the name-to-package pair so that installInfo can later confirm the game
                // through mgr.findPackage together with an installed-package check.
                mgr.addPackageName(model.getData().getGame_name(), model.getData().getAndroid_bundleid());

                // Monitoring starts before the listener is attached, so the listener only receives
                // callbacks that the helper delivers after this point.
                mDownloadManagerHelp.monitorDownloadData(game_id);
                mDownloadManagerHelp.setIDownloadListener(new DownloadManagerHelper.IDownloadListener() {
                    // Belongs to this listener instance, so the download-count request below is
                    // sent at most once per listener. It is sent on the first pending or running
                    // callback whose progress is above zero.
                    boolean istarted=false;

                    @Override

                    public void downloadingView(long fb_app_id, int status, int update, String path) {
                        Log.d("downloadingView----->>>", "downloadingView");
                        Log.d("setIDownloadListener----->>>", "downloadingView" + update + "status" + status + "id" + fb_app_id);
                        // The switch only sets the label and progress. For every status the id,
                        // status and path are stored afterwards as view tags, and the click
                        // handler reads those tags rather than captured values. As a result, a tap
                        // always acts on the most recent callback.
                        switch (status) {
                            case DownloadManager.STATUS_PENDING:
                            case DownloadManager.STATUS_RUNNING:
                                if (update > 0&&!istarted) {
                                    istarted=true;
                                    mvpPresenter.getGameDownLoadCountClick(Integer.parseInt(game_id), 1, AccessTokenManger.getAccess_token(MobileGameDetailActivity.this));
                                }
                                downloadProgressBar.setProgress(update);
                                downloadStatusText.setText(update + "%");

                                break;
                            case DownloadManager.STATUS_PAUSED:
                                downloadStatusText.setText(getString(R.string.carry_on));
                                break;
                            case DownloadManager.STATUS_SUCCESSFUL:
                                downloadStatusText.setText(getString(R.string.installation));
                                Log.d("STATUS_SUCCESSFUL------>>>", "downloadStatusText");

                                // A successful download whose file is no longer on disk makes the
                                // helper check the installation of the game's package instead.
                                if (!new File(path).exists()) {
                                    mDownloadManagerHelp.isInstallApp(model.getData().getAndroid_bundleid(), 1);
                                }
                                break;
                            // For this numeric status the label falls back to the download text
                            // with the size when a download URL exists. Otherwise it shows the
                            // not-yet-online text.
                            case 16:
                                if (!TextUtils.isEmpty(model.getData().getDownload_url())) {
                                    downloadStatusText.setText(getString(R.string.downloads) + "(" + model.getData().getGame_size() + "M)");
                                } else {
                                    downloadStatusText.setText(getString(R.string.not_yet_online));
                                }

                                break;
                            default:
                                downloadStatusText.setText(update + "%");
                                break;
                        }
                        downloadView.setTag(R.string.fb_app_id, fb_app_id);
                        downloadView.setTag(R.string.status_update, status);
                        downloadView.setTag(R.string.app_name, path);
                        downloadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("setOnClickListener---------", "getTag");
                                long id = (long) v.getTag(R.string.fb_app_id);
                                int status = (int) v.getTag(R.string.status_update);
                                String path = (String) v.getTag(R.string.app_name);
                                // The helper decides from the stored status and path what a tap
                                // does.
                                mDownloadManagerHelp.downloadingAction(id, status, path);

                            }
                        });
                    }

                    @Override
                    public void unDownloadView() {
                        Log.d("unDownloadView----->>>", "unDownloadView");
                        // Checks the install state first and then installs a direct-download click
                        // handler. setOnClickListener keeps only one listener, so any later
                        // installInfo call replaces this handler.
                        mDownloadManagerHelp.isInstallApp(model.getData().getAndroid_bundleid(), 1);

                        downloadView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Log.d("setOnClickListener------1---", "立即下载");
                                if (model != null && model.getData() != null && !TextUtils.isEmpty(model.getData().getDownload_url())) {
                                    // Unlike the other download handlers, this one does not check
                                    // the login state. It removes every "/" from the game name
                                    // before passing it on.
                                    mDownloadManagerHelp.setDownLoadInfo(model.getData().getGame_size(), ".apk", model.getData().getDownload_url(), model.getData().getGame_logo(), model.getData().getGame_name().replace("/", ""), 1, game_id + "");
                                } else {
                                    Log.d("setOnClickListener---------", "立即下载------bull");
                                }
                            }
                        });
                    }

                    @Override
                    public void startDownload() {
                        Log.d("startDownload----->>>", "startDownload");

                    }

                    @Override
                    public void installInfo(DownloadManagerHelper.AppInfoBean appInfoBean) {
                        Log.d("installInfo----->>>", "installInfo");
                        // This callback chooses among four button states: update available, open
                        // the game, install a downloaded file, or download with a login check.
                        if (appInfoBean.isInstallApp()) {
                            // When an installed app has a newer version code available, the label
                            // shows the update text and a tap downloads the new version, with the
                            // same login check as the download label. It also replaces whatever
                            // listener was set before.
                            if (appInfoBean.getVersionCode() > appInfoBean.getCurrentVersionCode()) {
                                downloadStatusText.setText(getString(R.string.update_new_version));
                                downloadProgressBar.setProgress(100);
                                downloadView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!UserInfo.isLogin()) {
                                            Intent intent = new Intent(mActivity, LoginNewActivity.class);
                                            startActivityForResult(intent, 555);
                                            return;
                                        }
                                        if (model != null && model.getData() != null && !TextUtils.isEmpty(model.getData().getDownload_url())) {
                                            mDownloadManagerHelp.setDownLoadInfo(model.getData().getGame_size(), ".apk", model.getData().getDownload_url(), model.getData().getGame_logo(), model.getData().getGame_name(), 1, game_id + "");
                                        }
                                    }
                                });
                            } else {
                                downloadStatusText.setText(getString(R.string.open_the_game));
                                downloadProgressBar.setProgress(100);
                                // The bean is stored as the view's plain tag so that the click
                                // handler can read the package name from it. The keyed tags set in
                                // downloadingView are kept separately.
                                downloadView.setTag(appInfoBean);
                                downloadView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        DownloadManagerHelper.AppInfoBean appInfoBean = (DownloadManagerHelper.AppInfoBean) v.getTag();
                                        IntentUtils.startAPP(mActivity, appInfoBean.getPackageName());
                                    }
                                });
                            }
                        } else {
                            // The label switches to install while the click listener from an
                            // earlier callback stays in place.
                            if (!TextUtils.isEmpty(appInfoBean.getPath()) && new File(appInfoBean.getPath()).exists()) {
                                downloadStatusText.setText(getString(R.string.installation));
                            } else {
                                /**
                                 * 假下载  手机上已经有 包名相同  同游戏包ID相同  同版本相同log
                                 */

                                final String packageName = model.getData().getAndroid_bundleid();
                                // The game counts as present only if the database holds the name
                                // and the package is also installed on the device. In that case
                                // the button opens the game by its package id from the detail
                                // data.
                                if ((mgr.findPackage(model.getData().getGame_name()) && ApkDownUtils.isAvilible(mActivity, packageName))) {
                                    Log.d("packageName==1===>>", model.getData().getAndroid_bundleid());
                                    Log.d("findPackage==1===>>", mgr.findPackage(model.getData().getGame_name()) + "");
                                    Log.d("ApkDownUtils==1===>>", ApkDownUtils.isAvilible(mActivity, packageName) + "");
                                    downloadStatusText.setText(getString(R.string.open_the_game));
                                    downloadProgressBar.setProgress(100);
                                    downloadView.setTag(appInfoBean);
                                    downloadView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Log.d("installInfo-----ok----", "打开游戏");
                                            IntentUtils.startAPP(mActivity, packageName);

                                        }
                                    });
                                } else {
                                    // Not logged-in users are sent to the login screen with
                                    // request code 555, and the download does not start. Logged-in
                                    // users start the download only when a URL exists.
                                    downloadStatusText.setText((getString(R.string.downloads) + "(" + model.getData().getGame_size() + "M)"));
                                    Log.d("installInfo------>>>", "立即下载");
                                    downloadProgressBar.setProgress(100);
                                    downloadView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Log.d("setOnClickListener------2---", "立即下载");
                                            if (!UserInfo.isLogin()) {
                                                Intent intent = new Intent(mActivity, LoginNewActivity.class);
                                                startActivityForResult(intent, 555);
                                                return;
                                            }

                                            if (model != null && model.getData() != null && !TextUtils.isEmpty(model.getData().getDownload_url())) {
                                                mDownloadManagerHelp.setDownLoadInfo(model.getData().getGame_size(), ".apk", model.getData().getDownload_url(), model.getData().getGame_logo(), model.getData().getGame_name(), 1, game_id + "");
                                            }
                                        }
                                    });
                                }
                            }

                        }
                    }
                });

            }

            @Override
            public void getGameDownLoadCount(GetGameDownLaodCountModel model) {
                // Only logs the result. Responses without data are ignored.
                if (model.getData() != null) {
                    Log.d("getGameDownLoadCount----->>", model.getData().getResult());
                }
            }

            @Override
            public void getGameDownLoadCountClick(GetGameDownLaodCountModel model) {
                if (model.getData() != null) {
                    Log.d("getGameDownLoadCountClick----->>", model.getData().getResult());
                }

            }

            @Override
            public void cellectSuccess(PostFeedbackData model) {
                // Result 1 marks the game as a favourite and result 2 removes it. Any other result
                // leaves the icon and shows no toast.
                if (model.getResult() == 1) {
                    toastShow(R.string.cellectsuccess);
                    gamecollect.setImageResource(R.drawable.game_collected);
                } else if (model.getResult() == 2) {
                    toastShow(R.string.canclecellectsuccess);
                    gamecollect.setImageResource(R.drawable.game_collect);
                }
            }

            @Override
            public void getDataFail(int strId) {

            }

            @Override
            public void getDataFail(String msg) {

            }

            @Override
            public void showLoading() {
                // showLoading is called from onCreate through mvpPresenter.mvpView, before the
                // permission check.
                circleProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void hideLoading() {
                circleProgressBar.setVisibility(View.GONE);
            }

            @Override
            public void getCellectStatusSuccess(PostFeedbackData model) {
                // Shows the same icon mapping as cellectSuccess, without a toast, so the initial
                // status loads silently.
                if (model.getResult() == 1) {

                    gamecollect.setImageResource(R.drawable.game_collected);

                } else if (model.getResult() == 2) {

                    gamecollect.setImageResource(R.drawable.game_collect);

                }
            }
        });

    }

    /**
     * Offers two pages, game details and the tribal group, both built from the parsed game id. It
     * is an inner class so that it can read game_id, group_sum and the activity's resources.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {
        /**
         * Built once when the adapter is constructed. A later change to group_sum does not update
         * the tab title.
         */
        private final String[] TITLES = {getString(R.string.game_details), getString(R.string.tab_tribal) + "(" + group_sum + ")"};

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            MvpFragment fragment;
            switch (position) {
                case 0:
                    fragment = MobileGameNewDetailFragment.newInstance(Integer.parseInt(game_id));
                    break;
                case 1:
                    fragment = GameTribalGroupFragment.newInstance(Integer.parseInt(game_id));
                    break;
                default:
                    // Only two pages exist, so this branch is reached only if the adapter is asked
                    // for a position outside the titles.
                    fragment = MobileGameNewDetailFragment.newInstance(Integer.parseInt(game_id));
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
            // Each call inflates a new tab view, and the view's text comes from getPageTitle for
            // that position.
            View v = LayoutInflater.from(mActivity).
                    inflate(R.layout.custom_tab_view, null);
            TextView tv = (TextView) v.findViewById(R.id.custom_tab_text);
            tv.setText(getPageTitle(position));
            return v;
        }


    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate.
        mgr.closeDB();
    }

}
