/*
 * Static helpers that launch other apps and screens and query device state: a URL view,
 * installed-app lookups by display label or by APK archive, the Wi-Fi check, and the foreground
 * activity read through reflection. isGameInstallStartAPP applies the same label match as
 * isGameInstall and passes each matching package to startAPP, which turns launch failures into
 * toast messages. The methods keep no state, and every one except getCurrentActivity needs a
 * Context from the caller.
 */
package com.renledex.game.newfram.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.renledex.game.R;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 跳转帮助类
 */
public class IntentUtils {

    /**
     * 打开浏览器
     *
     * @param mContext
     * @param newsURL
     */
    public static void startBrower(Context mContext, String newsURL) {
        // ACTION_VIEW with the parsed URI lets the system choose a handler for it; nothing here
        // catches a failure to start, so that exception reaches the caller.
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(newsURL));
        mContext.startActivity(intent);

    }

    /**
     * 判断游戏是否已经安装
     *
     * @param gameName
     * @return
     */
    public static boolean isGameInstall(Context mContext, String gameName) {
        // A null or empty name is reported as installed without scanning the application list.
        if (TextUtils.isEmpty(gameName)) {
            return true;
        }
        boolean isInstalled = false;
        PackageManager pm = mContext.getPackageManager();
        // Flag 0 requests every installed application without extra metadata; each one's display
        // label is loaded and compared.
        List<ApplicationInfo> appInfos = pm.getInstalledApplications(0);
        if (appInfos != null) {
            for (ApplicationInfo appInfo : appInfos) {
                String game_name = appInfo.loadLabel(mContext.getPackageManager()).toString();
                // Both the ASCII ':' and the full-width '：' are stripped from the label and from
                // the requested name, so label 'A:B' matches a request for 'A：B'.
                game_name = game_name.replace(":", "").replace("：", "");
                gameName = gameName.replace(":", "").replace("：", "");
                // A match is an equal label, or a request equal to the label plus the suffix 手游:
                // label 'ABC' matches 'ABC' and 'ABC手游'. The loop keeps scanning after a hit.
                if (game_name.equals(gameName) || gameName.equals(game_name + "手游")) {
                    isInstalled = true;
                }
            }
        }
        return isInstalled;
    }

    /**
     * 判断是否为wifi连接
     *
     * @param mContext
     * @return
     */
    public static boolean isWifi(Context mContext) {
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // Only the active network counts: no active network, or one of another type such as
        // mobile, gives false.
        if (activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }

    /**
     * 判断apk是否已经安装（已安装版本不低于apk版本）
     *
     * @param context
     * @param apkpath
     * @return
     */
    public static boolean isApkInstall(Context context, String apkpath) {
        boolean result = false;
        PackageManager pm = context.getPackageManager();
        // Reads the package name and versionCode from the APK file itself; a missing or unparsable
        // file yields null, and the method then returns false.
        PackageInfo apkInfo = pm.getPackageArchiveInfo(apkpath, PackageManager.GET_ACTIVITIES);
        if (apkInfo != null) {

            String packageName = apkInfo.packageName;
            int versionCode = apkInfo.versionCode;
            // 将手机上已经安装的程序中的包名取出，跟将要安装的比对
            List<PackageInfo> pakageinfos = pm
                    .getInstalledPackages(PackageManager.GET_UNINSTALLED_PACKAGES);
            for (PackageInfo pi : pakageinfos) {
                String pi_packageName = pi.packageName;
                int pi_versionCode = pi.versionCode;
                // The match is by exact package name, so archive "com.a.b" matches only installed
                // "com.a.b".
                if (packageName.equals(pi_packageName)) {
                    // The installed version must be at least the archive's: archive 5 against
                    // installed 7 gives true, against installed 4 gives false. The first
                    // qualifying entry ends the scan.
                    if (versionCode <= pi_versionCode) {
                        result = true;
                        break;
                    }
                }
            }
        }
        return result;
    }

    /**
     * 判断游戏是否已经安装,已经安装就自动启动
     *
     * @param mContext
     * @param gameName
     * @return
     */
    public static boolean isGameInstallStartAPP(Context mContext, String gameName) {
        boolean isInstalled = false;
        PackageManager pm = mContext.getPackageManager();
        List<ApplicationInfo> appInfos = pm.getInstalledApplications(0);
        if (appInfos != null) {
            for (ApplicationInfo appInfo : appInfos) {
                String game_name = appInfo.loadLabel(mContext.getPackageManager()).toString();
                game_name = game_name.replace(":", "").replace("：", "");
                // Uses the same label rules as isGameInstall but has no empty-name shortcut, so a
                // null gameName throws at this replace call.
                gameName = gameName.replace(":", "").replace("：", "");
                if (game_name.equals(gameName) || gameName.equals(game_name + "手游")) {
                    isInstalled = true;
                    // There is no break, so every app whose label matches gets a launch attempt,
                    // in list order.
                    startAPP(mContext, appInfo.packageName);
                }
            }
        }
        return isInstalled;
    }

    /**
     * 启动一个程序
     *
     * @param context
     * @param appPackageName 对应包名
     */
    public static void startAPP(Context context, String appPackageName) {
        try {
            // A null package name shows the toast_file_already_delete message instead of launching
            // anything.
            if (appPackageName == null) {
                Toast.makeText(context,
                        context.getString(R.string.toast_file_already_delete),
                        Toast.LENGTH_LONG).show();
            } else {
                // getLaunchIntentForPackage returns null when the package has no launcher activity
                // or is not installed; that result is passed straight to startActivity.
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage(appPackageName);
                context.startActivity(intent);
            }
        } catch (Exception e) {
            // A NullPointerException gets the same toast as a null name; any other exception, such
            // as no activity able to handle the intent, shows not_installed.
            if (e instanceof NullPointerException) {
                Toast.makeText(context,
                        context.getString(R.string.toast_file_already_delete),
                        Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(context,
                        context.getString(R.string.not_installed),
                        Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 当前运行界面
     *
     * @return
     */
    public static Activity getCurrentActivity() {
        Activity activity = null;
        try {
            // Reflection reads the ActivityThread singleton and its private mActivities map of
            // activity records, so the lookup depends on those hidden platform members existing.
            Class activityThreadClass = Class.forName("android.app.ActivityThread");
            Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = activityThreadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Map activities = (Map) activitiesField.get(activityThread);
            for (Object activityRecord : activities.values()) {
                Class activityRecordClass = activityRecord.getClass();
                Field pausedField = activityRecordClass.getDeclaredField("paused");
                pausedField.setAccessible(true);
                // The first record in the map's iteration order whose private paused flag is false
                // supplies the result; if every record is paused, the result stays null.
                if (!pausedField.getBoolean(activityRecord)) {
                    Field activityField = activityRecordClass.getDeclaredField("activity");
                    activityField.setAccessible(true);
                    activity = (Activity) activityField.get(activityRecord);
                    break;
                }
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        // Each of the five caught reflection exceptions is printed and leaves activity null, so
        // callers must handle a null result.
        return activity;
    }
}
