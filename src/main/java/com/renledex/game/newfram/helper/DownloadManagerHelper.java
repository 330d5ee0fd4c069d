/*
 * Queues game downloads for an activity, watches their rows through a CursorLoader, and reports
 * their state to two optional listeners: one for a single game's rows and one for every visible
 * row. Row values are read through cached column indices, and their status is translated by
 * DownloadUtils before each loader update is pushed to the listeners. Pending or running downloads
 * on certain network types are paused once, and a confirmation dialog offers to resume them.
 * Install checks run on an io thread through RxJava and deliver AppInfoBean results on the main
 * thread, all held in one CompositeSubscription. Listener fields are read only when each result
 * arrives, so a listener set late misses earlier updates.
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
import com.renledex.game.download.DownloadReceive;
import com.renledex.game.download.FileUtils;
import com.renledex.game.download.HttpConstants;
import com.renledex.game.downloads.DownloadManager;
import com.renledex.game.downloads.DownloadUtils;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.base.http.DasHttp;
import com.renledex.game.game7724.base.http.DasHttpCallBack;
import com.renledex.game.game7724.callback.ConfirmationDialogCallback;
import com.renledex.game.game7724.dialog.ConfirmationDialog;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.model.DownLoadUrl;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class DownloadManagerHelper{


    /**
     * Created lazily on the first paused download and then kept, so each helper instance builds
     * and shows the resume prompt at most once.
     */
    ConfirmationDialog mConfirmationDialog;
    /**
     * Receives updates for the single game watched by monitorDownloadData, plus install results
     * and start notifications; while it is null those updates are dropped.
     */
    IDownloadListener mIDownloadListener;
    /**
     * Receives one downloadingView call per visible row from monitorAllDownloadData, plus install
     * results from isInstallApp and start notifications; results from isInstallAppPath are not
     * sent here.
     */
    IDownloadAllListener mIDownloadAllListener;

    /**
     * Static, so it is shared by every helper in the process: once any helper pauses a download
     * for the network check it becomes false, and no helper pauses again until setIsGNetWork(true)
     * is called.
     */
    public static boolean isGNetWork = true;

    public static void setIsGNetWork(boolean isGNetWork) {
        DownloadManagerHelper.isGNetWork = isGNetWork;
    }

    /**
     * Callback for the all-rows monitor; downloadingView carries the game_id column so the
     * receiver can match each row to its game.
     */
    public interface IDownloadAllListener{
        void downloadingView(String gameId,long id, int status, int mProgress, String path);
        void unDownloadView();
        void startDownload();
        void installInfo(AppInfoBean appInfoBean);
    }

    /**
     * Callback for the single-game monitor; it has the same calls as IDownloadAllListener without
     * the game id, because the watched rows are already filtered by game.
     */
    public interface IDownloadListener{
        void downloadingView(long id, int status, int mProgress, String path);
        void unDownloadView();
        void startDownload();
        void installInfo(AppInfoBean appInfoBean);
    }

    /**
     * The activity serves both as context and as owner of the loader manager used by the monitor
     * methods; the DownloadManager is bound to this app's package name.
     */
    public DownloadManagerHelper(AppCompatActivity context) {
        Log.e("DownloadManagerHelper---------","DownloadManagerHelper");
        mContext = context;
        mDownloadManager = new DownloadManager(mContext.getContentResolver(),
                mContext.getPackageName());
    }

    /**
     * Carries a list position through the background check so the receiver can tell which row the
     * returned AppInfoBean belongs to.
     */
    public void isInstallApp(String packageName,int versionCode,int position){
        AppInfoBean appInfoBean = new AppInfoBean();
        appInfoBean.setPackageName(packageName);
        appInfoBean.setVersionCode(versionCode);
        appInfoBean.setPosition(position);
        // map runs on an io thread via addSubscription; currentVersionCode is filled only when the
        // package is installed, so a package not on the device arrives with isInstallApp false and
        // currentVersionCode 0 next to the caller's versionCode.
        addSubscription(Observable.just(appInfoBean).map(new Func1<AppInfoBean, AppInfoBean>() {
            @Override
            public AppInfoBean call(AppInfoBean appInfoBean) {
                if (AppUtils.isInstallApp(mContext,appInfoBean.getPackageName())){
                    appInfoBean.setInstallApp(true);
                    int currentVersionCode = AppUtils.getAppVersionCode(mContext,appInfoBean.getPackageName());
                    appInfoBean.setCurrentVersionCode(currentVersionCode);
                }else {
                    appInfoBean.setInstallApp(false);
                }


                return appInfoBean;
            }
        }), new Subscriber<AppInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppInfoBean appInfoBean) {
                // Both listeners get the same bean object.
                if (mIDownloadListener != null){
                    mIDownloadListener.installInfo(appInfoBean);
                }
                if (mIDownloadAllListener != null){
                    mIDownloadAllListener.installInfo(appInfoBean);
                }
            }
        });
    }
    /**
     * Same check as the three-argument overload, but position stays at its default of 0.
     */
    public void isInstallApp(String packageName, int versionCode){

        AppInfoBean appInfoBean = new AppInfoBean();
        appInfoBean.setPackageName(packageName);
        appInfoBean.setVersionCode(versionCode);
        addSubscription(Observable.just(appInfoBean).map(new Func1<AppInfoBean, AppInfoBean>() {
            @Override
            public AppInfoBean call(AppInfoBean appInfoBean) {
                if (AppUtils.isInstallApp(mContext,appInfoBean.getPackageName())){
                    appInfoBean.setInstallApp(true);
                    int currentVersionCode = AppUtils.getAppVersionCode(mContext,appInfoBean.getPackageName());
                    appInfoBean.setCurrentVersionCode(currentVersionCode);
                }else {
                    appInfoBean.setInstallApp(false);
                }


                return appInfoBean;
            }
        }), new Subscriber<AppInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppInfoBean appInfoBean) {
                if (mIDownloadListener != null){
                    mIDownloadListener.installInfo(appInfoBean);
                }
                if (mIDownloadAllListener != null){
                    mIDownloadAllListener.installInfo(appInfoBean);
                }
            }
        });
    }

    /**
     * Reads the package name and versionCode from the archive at path instead of taking them from
     * the caller, then compares them with the installed copy; only mIDownloadListener is told, and
     * setDownloadingView calls this for each finished download it reports.
     */
    public void isInstallAppPath(String path){

        addSubscription(Observable.just(path).
                map(new Func1<String, AppInfoBean>() {
                    @Override
                    public AppInfoBean call(String s) {
                        AppInfoBean appInfoBean = new AppInfoBean();
                        String packageName =AppUtils.getPathAppPackageName(mContext,s);
                        appInfoBean.setPackageName(packageName);
                        int versionCode = AppUtils.getPathAppVersionCode(mContext,s);
                        appInfoBean.setVersionCode(versionCode);
                        if (AppUtils.isInstallApp(mContext,packageName)){
                            appInfoBean.setInstallApp(true);
                            int currentVersionCode = AppUtils.getAppVersionCode(mContext,packageName);
                            appInfoBean.setCurrentVersionCode(currentVersionCode);
                        }else {
                            appInfoBean.setInstallApp(false);
                        }

                        // The path is kept on the bean so the receiver knows which file the result
                        // refers to.
                        appInfoBean.setPath(s);

                        return appInfoBean;
                    }
                })
        , new Subscriber<AppInfoBean>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(AppInfoBean appInfoBean) {
                if (mIDownloadListener != null){
                    mIDownloadListener.installInfo(appInfoBean);
                }
            }
        });

    }

    private AppCompatActivity mContext;
    private DownloadManager mDownloadManager;

    /**
     * Column indices are cached across cursors; -1 means not looked up yet, and a column absent
     * from a cursor stays -1, so it is looked up again on the next cursor.
     */
    private int mIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mDataColumnId = -1;
    private int mGameIdColumnId = -1;

    /**
     * Relies on every cursor coming from DownloadUtils.URI with the same column layout, since an
     * index found once is reused for all later cursors.
     */
    private void initColumnId(Cursor cursor) {
        if (mIdColumnId == -1) {
            mIdColumnId = cursor.getColumnIndex("_id");
        }
        if (mStatusColumnId == -1) {
            mStatusColumnId = cursor.getColumnIndex("status");
        }
        if (mCurrentBytesColumnId == -1) {
            mCurrentBytesColumnId = cursor.getColumnIndex("current_bytes");
        }
        if (mTotalBytesColumnId == -1) {
            mTotalBytesColumnId = cursor.getColumnIndex("total_bytes");
        }
        if (mLocalUriColumnId == -1) {
            mLocalUriColumnId = cursor.getColumnIndex("_data");
        }
        if (mDataColumnId == -1) {
            mDataColumnId = cursor.getColumnIndex("_data");
        }
        if (mGameIdColumnId == -1) {
            mGameIdColumnId = cursor.getColumnIndex("game_id");
        }
    }

    /**
     * Queues a download into DOWNLOAD_PATH named title plus type, where title is appName with
     * colons removed; for example, appName "Game:One" with type ".apk" gives "GameOne.apk".
     */
    public void setDownLoadInfo(String contentLength, String type, String url,String imgURL,
                                String appName, String downUrl, String channel, int mVersionId,String gameId) {
        String title=appName.replace(":","");
        String path= HttpConstants.DOWNLOAD_PATH+"/"+title+type;
        File f=new File(path);
        // Only the exact target name is checked; on a clash a 14-digit yyyyMMddHHmmss stamp is
        // added to the title before the type, so "GameOne.apk" becomes "GameOne", then the stamp,
        // then ".apk".
        if(f.exists()){
            CommonUtils.showToast(mContext, "文件名已存在,自动添加时间标识~");
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMddHHmmss");
            String LgTime = sdformat.format(date);
            title=title+LgTime;
        }
        // The uncleaned appName, imgURL, version id and game id go to DownloadUtils with the
        // receiver class name; listeners are notified right after queuing, before any progress is
        // known.
        DownloadUtils.download(mContext, url, HttpConstants.DOWNLOAD_PATH, title +
               type, DownloadReceive.class.getName(),imgURL,appName,mVersionId,gameId);
        if(mIDownloadListener!=null) {
            mIDownloadListener.startDownload();
        }
        if(mIDownloadAllListener!=null) {
            mIDownloadAllListener.startDownload();
        }
        // After the download is queued, a GET to downUrl is sent through DasHttp with the reply
        // typed as DownLoadUrl.
        DasHttp.get(mContext, downUrl,null, new DasHttpCallBack<DownLoadUrl>(DownLoadUrl.class) {
            @Override
            public void doFinish(boolean isNetCanWork, boolean fromCache, DownLoadUrl data) {

            }
        });
    }

    /**
     * Same as the overload above without the downUrl request; here slashes are removed from the
     * title as well, so "A/B:C" becomes "ABC" and appName cannot add a directory level.
     */
    public void setDownLoadInfo(String contentLength, String type, String url,String imgURL,
                                String appName,int mVersionId,String gameId) {
        String title=appName.replace(":","").replace("/","");

        String path= HttpConstants.DOWNLOAD_PATH+"/"+title+type;
        File f=new File(path);
        if(f.exists()){
            CommonUtils.showToast(mContext, "文件名已存在,自动添加时间标识~");
            Date date = new Date(System.currentTimeMillis());
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyyMMddHHmmss");
            String LgTime = sdformat.format(date);
            title=title+LgTime;
        }
        DownloadUtils.download(mContext, url, HttpConstants.DOWNLOAD_PATH, title +
                type, DownloadReceive.class.getName(),imgURL,appName,mVersionId,gameId);
        if(mIDownloadListener!=null) {
            mIDownloadListener.startDownload();
        }
        if(mIDownloadAllListener!=null) {
            mIDownloadAllListener.startDownload();
        }
    }

    /**
     * Watches every row that is visible in the downloads UI and not deleted, newest _id first;
     * CursorLoader delivers again on each provider change, so the listener gets a fresh pass over
     * all rows each time.
     */
    public void monitorAllDownloadData(){
        mContext.getSupportLoaderManager()
                .initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                        Loader<Cursor> loader = new CursorLoader(mContext,
                                DownloadUtils.URI, null,
                                "is_visible_in_downloads_ui != '0' AND deleted != '1'",
                                null, "_id DESC");
                        return loader;
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                        // With no list listener set, results are dropped entirely, including the
                        // empty-list notification.
                        if(mIDownloadAllListener!=null) {
                            if (data != null && data.getCount() > 0) {
                                // moveToFirst cannot fail here because getCount was checked above;
                                // the do-while then visits each row once.
                                initColumnId(data);
                                data.moveToFirst();
                                do {
                                    final String gameid = data.getString(mGameIdColumnId);
                                    final long id = data.getLong(mIdColumnId);
                                    int status = DownloadUtils
                                            .translateStatus(data.getInt(mStatusColumnId));
                                    long currentBytes = data.getLong(mCurrentBytesColumnId);
                                    long totalBytes = data.getLong(mTotalBytesColumnId);
                                    int mProgress = DownloadUtils.calculateProgress(totalBytes,
                                            currentBytes);
                                    // _data is read for every row and passed on as path, whatever
                                    // the status.
                                    String path = data.getString(data.getColumnIndex("_data"));
                                    // Case values follow the labels logged in downloadingAction: 8
                                    // is logged as STATUS_SUCCESSFUL, and 1 and 2 as
                                    // STATUS_RUNNING.
                                    switch (status) {
                                        case 8:
                                            boolean isInstall = false;
                                            if (isInstall) {
                                                path =
                                                        data.getString(data.getColumnIndex("_data"));
                                                File f = new File(path);
                                                if (f.exists()) {
                                                    FileUtils.openFile(mContext,
                                                            path);
                                                } else {
                                                    CommonUtils.showToast(mContext, "文件已被删除~");
                                                    DownloadUtils.deleteDownload(mContext, data);
                                                }
                                            }
                                            break;
                                        case 1:
                                        case 2:
                                            // on a mobile network, pause once and ask before continuing
                                            if (isGNetWork){
                                                // The download is paused before the user is asked,
                                                // so it stays stopped until they confirm; the dialog
                                                // resumes only the id captured for this row.
                                                if (NetworkUtils.getNetworkType(mContext) == 4 || NetworkUtils.getNetworkType(mContext) == 5 || NetworkUtils.getNetworkType(mContext) == 6){
                                                    mDownloadManager.pauseDownload(id);

                                                    if (mConfirmationDialog == null){
                                                        mConfirmationDialog = new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                                                            @Override
                                                            public void onSureClick() {
                                                                mDownloadManager.resumeDownload(id);
                                                            }

                                                            @Override
                                                            public void cancelClick() {

                                                            }
                                                        },"您正在使用移动网络下载应用，是否继续？");
                                                        mConfirmationDialog.showDialog();
                                                    }

                                                    // Clearing the static flag means later rows and
                                                    // later loader passes skip the check, even when no
                                                    // dialog was shown because one already existed.
                                                    isGNetWork = false;
                                                }
                                            }

                                            break;
                                    }
                                    // Called for every row, including one just paused, with the
                                    // status read before the pause.
                                    mIDownloadAllListener.downloadingView(gameid,id,status,
                                            mProgress, path);

                                } while (data.moveToNext());
                            } else {
                                if(mIDownloadAllListener!=null) {
                                    mIDownloadAllListener.unDownloadView();
                                }
                            }
                        }

                        }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {

                    }
                });
    }

    /**
     * Watches only the rows for one game_id, with the same visibility filters; rows come newest
     * first, and only the first row is reported.
     */
    public void monitorDownloadData(String gameId){
        // game_id is passed as a selection argument rather than joined into the query text.
        final String SELECTION = "is_visible_in_downloads_ui != '0' AND deleted != '1' AND game_id = ?";
        final String[] SELECTION_ARGS = new String[]{String.valueOf(gameId)};
        mContext.getSupportLoaderManager()
                .initLoader(0, null, new LoaderManager.LoaderCallbacks<Cursor>() {
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                        Loader<Cursor> loader = new CursorLoader(mContext,
                                DownloadUtils.URI, null, SELECTION,
                                SELECTION_ARGS, "_id DESC");
                        return loader;
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                        // moveToFirst both checks for an empty cursor and positions it on the
                        // newest row for setDownloadingView.
                        if (data != null && data.moveToFirst()) {
                            setDownloadingView(data);
                        } else {
                            if(mIDownloadListener!=null) {
                                Log.e("mIDownloadListener---->>","mIDownloadListener");
                                mIDownloadListener.unDownloadView();
                            }

                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {

                    }
                });
    }

    /**
     * Reports the current row to mIDownloadListener; for a finished download it also starts an
     * install check on its file, so the listener gets downloadingView first and installInfo later
     * on the main thread.
     */
    private void setDownloadingView(Cursor data) {
        initColumnId(data);
        if(mIDownloadListener!=null) {
            final long id = data.getLong(mIdColumnId);
            int status = DownloadUtils.translateStatus(data.getInt(mStatusColumnId));
            long currentBytes = data.getLong(mCurrentBytesColumnId);
            long totalBytes = data.getLong(mTotalBytesColumnId);
            int mProgress = DownloadUtils.calculateProgress(totalBytes, currentBytes);
            String path = data.getString(data.getColumnIndex("_data"));
            switch (status) {
                case 8:
                    boolean isInstall = false;
                    path = data.getString(data.getColumnIndex("_data"));
                    if (isInstall) {
                        File f = new File(path);
                        if (f.exists()) {
                            FileUtils.openFile(mContext,
                                    path);
                        } else {
                            CommonUtils.showToast(mContext, "文件已被删除~");
                            DownloadUtils.deleteDownload(mContext, data);
                        }
                    }
                    // Runs on the io thread via addSubscription; its result arrives after
                    // downloadingView below has already been called.
                    isInstallAppPath(path);
                    break;
                case 1:
                case 2:
                    // on a mobile network, pause once and ask before continuing
                    if (isGNetWork){
                        // Same one-time pause and prompt as in monitorAllDownloadData; both paths
                        // share the static isGNetWork, but each helper has its own dialog field.
                        if (NetworkUtils.getNetworkType(mContext) == 4 || NetworkUtils.getNetworkType(mContext) == 5 || NetworkUtils.getNetworkType(mContext) == 6){
                            mDownloadManager.pauseDownload(id);

                            if (mConfirmationDialog == null){
                                mConfirmationDialog = new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                                    @Override
                                    public void onSureClick() {
                                        mDownloadManager.resumeDownload(id);
                                    }

                                    @Override
                                    public void cancelClick() {

                                    }
                                },"您正在使用移动网络下载应用，是否继续？");
                                mConfirmationDialog.showDialog();
                            }

                            isGNetWork = false;
                        }
                    }

                    break;
            }
            mIDownloadListener.downloadingView(id, status, mProgress, path);
        }
    }


    private String tag = DownloadManagerHelper.class.getSimpleName().toString();
    /**
     * Acts on the status the listener last received: a finished file is opened if it still exists,
     * pending or running is paused, paused is resumed, failed is restarted, and any other status
     * does nothing.
     */
    public void downloadingAction(long id, int status, String path) {
        switch (status) {
            case 8:
                Log.e(tag,"STATUS_SUCCESSFUL");
                File f = new File(path);
                if (f.exists()) {
                    FileUtils.openFile(mContext, path);
                }
                break;
            case 1:
            case 2:
                Log.e(tag,"STATUS_RUNNING");
                mDownloadManager.pauseDownload(id);
                break;
            case 4:
                Log.e(tag,"STATUS_PAUSED");
                mDownloadManager.resumeDownload(id);
                break;
            case 16:
                Log.e(tag,"STATUS_FAILED");
                mDownloadManager.restartDownload(id);
                break;
        }
    }




    /**
     * Returns the raw query for all rows of game_id, with no visibility filter and no sort order;
     * the caller owns the cursor and must close it.
     */
    public Cursor getCursor(String game_id){
        Cursor cursor=mContext.getContentResolver().query(DownloadUtils.URI, null, "game_id = ?",
                new String[]{game_id}, null);
        return cursor;
    }

    /**
     * Returns the translated status of the first matching row in provider order, or -1 when no row
     * exists; the finally block closes the cursor on both paths.
     */
    public int getDownloadStatus(String game_id) {
        Cursor cursor=mContext.getContentResolver().query(DownloadUtils.URI, null, "game_id = ?",
                new String[]{game_id}, null);
        try {
            if(cursor.moveToFirst()){
                return DownloadUtils.translateStatus(cursor.getInt(cursor.getColumnIndex("status")));
            }
            return -1;
        } finally {
            cursor.close();
        }
    }

    /**
     * Replaces any previous listener; passing null stops single-game updates.
     */
    public void setIDownloadListener(IDownloadListener mIDownloadListener) {
        this.mIDownloadListener = mIDownloadListener;
    }

    public void setIDownloadAllListener(IDownloadAllListener mIDownloadAllListener) {
        this.mIDownloadAllListener = mIDownloadAllListener;
    }

    /**
     * Holds every install-check subscription so onUnsubscribe can cancel them together; it is
     * created on first use.
     */
    private CompositeSubscription mCompositeSubscription;

    /**
     * In RxJava 1, a CompositeSubscription that has been unsubscribed also unsubscribes anything
     * added later, so checks started after this call deliver nothing; call it only at teardown.
     */
    public void onUnsubscribe() {
        if (mCompositeSubscription != null && mCompositeSubscription.hasSubscriptions()) {
            mCompositeSubscription.unsubscribe();
        }
    }

    /**
     * subscribeOn runs the map work on an io thread, and observeOn delivers onNext on the Android
     * main thread, which lets listeners update views.
     */
    public void addSubscription(Observable observable, Subscriber subscriber) {
        if (mCompositeSubscription == null) {
            mCompositeSubscription = new CompositeSubscription();
        }


        mCompositeSubscription.add(observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }

    /**
     * Result of an install check: versionCode is the target version, from the caller or the
     * archive, and currentVersionCode is the installed one, 0 when not installed, so a receiver
     * can compare the two.
     */
    public static class AppInfoBean{
        int currentVersionCode;
        boolean isInstallApp;
        String packageName;
        int versionCode;
        String path;
        int position;

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public int getCurrentVersionCode() {
            return currentVersionCode;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public void setCurrentVersionCode(int currentVersionCode) {
            this.currentVersionCode = currentVersionCode;
        }

        public boolean isInstallApp() {
            return isInstallApp;
        }

        public void setInstallApp(boolean installApp) {
            isInstallApp = installApp;
        }

        public String getPackageName() {
            return packageName;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public int getVersionCode() {
            return versionCode;
        }

        public void setVersionCode(int versionCode) {
            this.versionCode = versionCode;
        }

        /**
         * The string leaves out path, position and currentVersionCode.
         */
        @Override
        public String toString() {
            return "AppInfoBean{" +
                    "packageName='" + packageName + '\'' +
                    ", versionCode=" + versionCode +
                    ", isInstallApp=" + isInstallApp +
                    '}';
        }
    }

}
