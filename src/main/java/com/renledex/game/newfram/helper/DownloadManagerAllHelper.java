/*
 * Loads the visible, non-deleted download rows through a cursor loader, sorts each row into an
 * in-progress list or a completed list, and passes both to a registered listener. In a load where
 * the shared mobile-network flag is set, any waiting or running downloads seen on network types 4,
 * 5 or 6 are paused and a dialog offers to resume them. Completed rows are first enriched off the
 * main thread with package and version data read from the APK file and the installed app. The
 * result comes back on the main thread, and a result from an older load is dropped.
 * downloadingAction then uses those fields to pause, resume, restart, install or launch an item.
 */
package com.renledex.game.newfram.helper;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;

import com.blankj.utilcode.utils.AppUtils;
import com.dou361.ijkplayer.utils.NetworkUtils;
import com.renledex.game.download.FileUtils;
import com.renledex.game.downloads.DownloadManager;
import com.renledex.game.downloads.DownloadUtils;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.callback.ConfirmationDialogCallback;
import com.renledex.game.game7724.db.DBManager;
import com.renledex.game.game7724.dialog.ConfirmationDialog;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.model.XDownloadListData;
import com.renledex.game.newfram.utils.IntentUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 获取列表数据
 * @use
 *
 * 1、首先 实现接口 DownloadManagerAllHelper.IDownloadAllListener
 * 2、Activity onCreate()中设置  DownloadManagerAllHelper
 * 3、设置好 activity 生命周期 对应事务变化
 * 3.1 onstart(){
 *       mDownloadManagerAllHelper.monitorAllDownloadData();
 * } onDestroy{
 *      mDownloadManagerAllHelper.onUnsubscribe();
 * }
 */
public class DownloadManagerAllHelper {


    /**
     * Keeps rows that are visible in the downloads UI and not flagged as deleted; rows are sorted
     * by _id DESC, so the newest downloads come first in both lists.
     */
    public static final String SELECTION =
            "is_visible_in_downloads_ui != '0' AND deleted != '1'";
    /**
     * Loader id; initLoader reuses an existing loader with this id instead of making a new one, so
     * repeated monitorAllDownloadData calls do not start extra queries.
     */
    public static final int DOWNLOAD_DIR = 0;

    /**
     * Created lazily by addSubscription and cancelled by onUnsubscribe.
     */
    private CompositeSubscription mCompositeSubscription;
    Cursor mCursor;
    IDownloadAllListener mIDownloadAllListener;
    AppCompatActivity mContext;
    /**
     * Rows with status 1, 2, 4 or 16, replaced with a new list on each load.
     */
    List<XDownloadListData> list;
    /**
     * Rows with status 8, replaced on each load; its identity lets onNext detect stale results.
     */
    List<XDownloadListData> hadlist;
    private DownloadManager mDownloadManager;
    private DBManager mgr;
    /**
     * 游戏id
     */
    private int mGameIdColumnId = -1;
    /**
     * content URI 唯一
     */
    private int mIdColumnId = -1;
    private int mTitleColumnId = -1;
    /**
     * 版本id
     */
    private int mVersionIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mLastModification = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mMimeTypeColumnId = -1;
    private int mDataColumnId = -1;
    private int mImgUrlId = -1;
    private int mAppNameId = -1;
    ConfirmationDialog mConfirmationDialog;

    /**
     * Only builds collaborators and empty lists; nothing is loaded until monitorAllDownloadData is
     * called.
     */
    public DownloadManagerAllHelper(AppCompatActivity context) {
        this.mContext = context;
        mDownloadManager = new DownloadManager(context.getContentResolver(), context.getPackageName());
        mgr = new DBManager(context);
        list = new ArrayList<XDownloadListData>();
        hadlist = new ArrayList<XDownloadListData>();
    }


    /**
     * 获取下载列表数据
     */
    public void monitorAllDownloadData() {
        // The callbacks run on the main thread each time the content at DownloadUtils.URI changes,
        // so every change rebuilds both lists from scratch.
        mContext.getSupportLoaderManager().initLoader(DOWNLOAD_DIR, null, new LoaderManager.LoaderCallbacks<Cursor>() {
            @Override
            public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                // A null projection returns all columns, and the cached column indexes in
                // initColumnId depend on that staying the same.
                Loader<Cursor> loader = new CursorLoader(mContext, DownloadUtils.URI,
                        null, SELECTION, null, "_id DESC");
                return loader;
            }

            @Override
            public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                // A null or empty cursor leaves both lists empty, and the listener is then still
                // called with the two empty lists.
                if (data != null && data.getCount() > 0) {
                    mCursor = data;
                    // Column indexes are looked up once per helper and reused for every later
                    // cursor.
                    initColumnId(data);
                    data.moveToFirst();
                    // New list objects, not cleared ones, so an isInstallApp run begun for an
                    // earlier load no longer matches hadlist and its result is ignored.
                    list = new ArrayList<XDownloadListData>();
                    hadlist = new ArrayList<XDownloadListData>();
                    // The shared flag is read once, so every waiting or running row in this load
                    // is checked even after the flag is reset partway through.
                    final boolean pauseOnMobile = DownloadManagerHelper.isGNetWork;
                    // Collects the ids paused in this load; the dialog's callback reads this same
                    // list when it is clicked.
                    final List<Long> pausedIds = new ArrayList<Long>();
                    do {
                        final XDownloadListData downloadListData = new XDownloadListData();
                        String gameid = data.getString(mGameIdColumnId);
                        downloadListData.setGame_id(gameid);
                        final long id = data.getLong(mIdColumnId);
                        downloadListData.setDownloadId(id);
                        int status = DownloadUtils.translateStatus(data.getInt(mStatusColumnId));
                        downloadListData.setDownloadStatus(status);
                        long currentBytes = data.getLong(mCurrentBytesColumnId);
                        downloadListData.setCurrentBytes(currentBytes);
                        long totalBytes = data.getLong(mTotalBytesColumnId);
                        downloadListData.setTotalBytes(totalBytes);
                        // Progress is derived from total and current bytes by DownloadUtils.
                        int mProgress = DownloadUtils.calculateProgress(totalBytes, currentBytes);
                        downloadListData.setDownloadProgress(mProgress);
                        // The path is fetched by column name on each row instead of through the
                        // cached index.
                        String path = data.getString(data.getColumnIndex("_data"));
                        downloadListData.setDownloadPath(path);
                        String appName = data.getString(mAppNameId);
                        downloadListData.setGameName(appName);
                        String logo = data.getString(mImgUrlId);
                        downloadListData.setGameLogo(logo);
                        int versionCode = data.getInt(mVersionIdColumnId);
                        downloadListData.setVersion_id(versionCode);
                        boolean isInstall = false;
                        // 1 等待, 2 下载中, 4 暂停, 8 完成, 16 失败
                        switch (status) {
                            // Waiting and running items go into the in-progress list before any
                            // pause, so their status in the list stays 1 or 2 even when they are
                            // paused here.
                            case 1:
                            case 2:
                                list.add(downloadListData);
                                /** 当前网络环境切换到移动网络时暂停下载并提示*/
                                if (pauseOnMobile && (NetworkUtils.getNetworkType(mContext) == 4 || NetworkUtils.getNetworkType(mContext) == 5 || NetworkUtils.getNetworkType(mContext) == 6)) {
                                    // The network type is read up to three times per row; a paused
                                    // download is only resumed from the dialog or by a later user
                                    // action.
                                    mDownloadManager.pauseDownload(id);
                                    // Clearing the shared flag after a pause means later loads
                                    // skip this check until other code sets it again.
                                    pausedIds.add(id);
                                    // The dialog is built and shown once per load that pauses
                                    // downloads.
                                    if (pausedIds.size() == 1) {
                                        // The dialog is made after the first pause, but the loop
                                        // keeps adding ids, so a click after the loop resumes
                                        // every download paused in this pass.
                                        mConfirmationDialog = new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                                            @Override
                                            public void onSureClick() {
                                                // Resumes every download id paused during this
                                                // load.
                                                for (long pausedId : pausedIds) {
                                                    mDownloadManager.resumeDownload(pausedId);
                                                }
                                            }

                                            @Override
                                            public void cancelClick() {

                                            }
                                        } ,"您正在使用移动网络下载应用，是否继续？");
                                        mConfirmationDialog.showDialog();
                                    }
                                    /** 每次获取到数据之后标记下当前网络环境*/
                                    DownloadManagerHelper.isGNetWork = false;
                                }
                                break;
                            // Paused items are listed without any network check.
                            case 4:
                                list.add(downloadListData);
                                break;
                            // Completed items go to hadlist, which isInstallApp enriches before
                            // the listener sees it.
                            case 8:
                                hadlist.add(downloadListData);
                                if (isInstall) {
                                    String path1 = data.getString(data.getColumnIndex("_data"));
                                    if (new File(path1).exists()) {
                                        FileUtils.openFile(mContext, path1);
                                    } else {
                                        CommonUtils.showToast(mContext, "文件已被删除~");
                                        DownloadUtils.deleteDownload(mContext, data);
                                    }
                                }
                                break;
                            // Failed items stay in the in-progress list so downloadingAction can
                            // restart them.
                            case 16:
                                list.add(downloadListData);
                                break;
                        }
                    } while (data.moveToNext());
                } else {
                    // Fresh empty lists so the listener never gets data from an earlier load.
                    list = new ArrayList<XDownloadListData>();
                    hadlist = new ArrayList<XDownloadListData>();
                }
                // With no listener registered the results are kept in the fields but never sent
                // and never enriched.
                if (mIDownloadAllListener != null) {
                    if (!hadlist.isEmpty()) {
                        // When there are completed items the listener is called later from onNext,
                        // not here; otherwise it is called right away.
                        isInstallApp();
                    } else {
                        mIDownloadAllListener.downloadAllData(list, hadlist);
                    }
                }
            }

            @Override
            public void onLoaderReset(Loader<Cursor> loader) {

            }

        });
    }

    /**
     * Asks the download manager to remove the row with this id and logs the count it returns.
     */
    public void deleteItem(long apkId) {
        int remove = mDownloadManager.remove(apkId);
        Log.e("remove apk", "" + remove);
    }


    /**
     * Acts on an item by its status: waiting or running pauses, paused resumes, failed restarts,
     * and completed installs or launches.
     */
    public void downloadingAction(XDownloadListData downloadListData) {
        switch (downloadListData.getDownloadStatus()) {
            case 1:
            case 2:
                mDownloadManager.pauseDownload(downloadListData.getDownloadId());
                break;
            case 4:
                mDownloadManager.resumeDownload(downloadListData.getDownloadId());
                break;
            case 8:
                // For a completed item, installed state and version codes are only set if the item
                // came through isInstallApp.
                if (new File(downloadListData.getDownloadPath()).exists()) {
                    if (downloadListData.isInstallApp()) {
                        // Example: downloaded versionCode 12 and installed version 10 opens the
                        // APK to update; equal codes launch the installed app instead.
                        if (downloadListData.getVersionCode() > downloadListData.getCurrentVersionCode()) {
                            FileUtils.openFile(mContext, downloadListData.getDownloadPath());
                        } else {
                            IntentUtils.startAPP(mContext, downloadListData.getPackageName());
                        }
                    } else {
                        FileUtils.openFile(mContext, downloadListData.getDownloadPath());
                    }
                } else {
                    Log.e("packageName----getDown_url---->>", downloadListData.getGameName());
                    // With the file gone, the package to launch comes from DBManager.alterDate
                    // looked up by game name.
                    IntentUtils.startAPP(mContext, mgr.alterDate(downloadListData.getGameName()));
                }
                break;
            case 16:
                mDownloadManager.restartDownload(downloadListData.getDownloadId());
                break;
        }
    }

    /**
     * Set before monitorAllDownloadData so the first load reaches the listener.
     */
    public void setIDownloadAllListener(IDownloadAllListener mIDownloadAllListener) {
        this.mIDownloadAllListener = mIDownloadAllListener;
    }

    /**
     * 设置一个接口，获取下载中list,下载完成list
     */
    public interface IDownloadAllListener {
        /**
         * The first list holds status 1, 2, 4 and 16 items; the second holds status 8 items,
         * enriched with package and version data.
         */
        void downloadAllData(List<XDownloadListData> downloadList, List<XDownloadListData> downloadCompletionList);
    }

    /**
     * 判断当前应用是否安装
     */
    public void isInstallApp() {
        // Runs the map on an io thread through addSubscription and delivers to onNext on the main
        // thread; the list is changed in place, not copied.
        addSubscription(Observable.just(hadlist)
                .map(new Func1<List<XDownloadListData>, List<XDownloadListData>>() {
                    @Override
                    public List<XDownloadListData> call(List<XDownloadListData> xdownloadListData) {
                        // For each item, the package name and version are read from the APK at its
                        // download path, then the installed app is checked by that package name.
                        int len = xdownloadListData.size();
                        for (int i = 0; i < len; i++) {
                            XDownloadListData data = xdownloadListData.get(i);
                            /**需要在此获取一下安装包的 packageName
                             */
                            String packageName = AppUtils.getPathAppPackageName(mContext, data.getDownloadPath());
                            xdownloadListData.get(i).setPackageName(packageName);
                            int versionCode = AppUtils.getPathAppVersionCode(mContext, data.getDownloadPath());
                            xdownloadListData.get(i).setVersionCode(versionCode);
                            String versionName = AppUtils.getPathAppVersionName(mContext, data.getDownloadPath());
                            xdownloadListData.get(i).setVersionName(versionName);
                            /**isInstallApp
                             */
                            if (AppUtils.isInstallApp(mContext, packageName)) {
                                // The installed version is only read when the app is installed;
                                // otherwise currentVersionCode keeps whatever the item already
                                // held.
                                xdownloadListData.get(i).setInstallApp(true);
                                int currentVersionCode = AppUtils.getAppVersionCode(mContext, packageName);
                                xdownloadListData.get(i).setCurrentVersionCode(currentVersionCode);
                            } else {
                                xdownloadListData.get(i).setInstallApp(false);
                            }
                        }
                        return xdownloadListData;
                    }
                })
                , new Subscriber<List<XDownloadListData>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<XDownloadListData> xdownloadListData) {
                // The observable emits the list it was given, so a mismatch means a newer load has
                // replaced hadlist and this result is dropped.
                if (xdownloadListData != hadlist) {
                    return;
                }
                hadlist = xdownloadListData;
                if (mIDownloadAllListener != null) {
                    mIDownloadAllListener.downloadAllData(list, hadlist);
                }
            }

        });
    }


    /**
     * A column missing from the cursor leaves its index at -1, so it is looked up again on the
     * next load.
     */
    private void initColumnId(Cursor cursor) {
        if (mIdColumnId == -1) mIdColumnId = cursor.getColumnIndex("_id");
        if (mTitleColumnId == -1) mTitleColumnId = cursor.getColumnIndex("title");
        if (mVersionIdColumnId == -1)
            mVersionIdColumnId = cursor.getColumnIndex("version_id");
        if (mStatusColumnId == -1) mStatusColumnId = cursor.getColumnIndex("status");
        if (mLastModification == -1) mLastModification = cursor.getColumnIndex("lastmod");
        if (mCurrentBytesColumnId == -1)
            mCurrentBytesColumnId = cursor.getColumnIndex("current_bytes");
        if (mTotalBytesColumnId == -1)
            mTotalBytesColumnId = cursor.getColumnIndex("total_bytes");
        if (mLocalUriColumnId == -1) mLocalUriColumnId = cursor.getColumnIndex("_data");
        if (mMimeTypeColumnId == -1) mMimeTypeColumnId = cursor.getColumnIndex("mimetype");
        if (mDataColumnId == -1) mDataColumnId = cursor.getColumnIndex("_data");
        if (mImgUrlId == -1) mImgUrlId = cursor.getColumnIndex("imgUrl");
        if (mAppNameId == -1) mAppNameId = cursor.getColumnIndex("appName");
        if (mGameIdColumnId == -1)
            mGameIdColumnId = cursor.getColumnIndex("game_id");
    }

    /**
     * Call from onDestroy; after a RxJava 1 CompositeSubscription is unsubscribed, any
     * subscription later added to it is unsubscribed at once.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * Subscribes on the io scheduler and observes on the Android main thread, so subscriber
     * callbacks may touch views and fields shared with the loader callbacks.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }
        mCompositeSubscription.add(observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Closes the DBManager database used by downloadingAction, so call it only after the last
     * downloadingAction call.
     */
    public void closeDb() {
        mgr.closeDB();
    }
}
