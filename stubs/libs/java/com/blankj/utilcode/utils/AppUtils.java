// Stand-in for AppUtils of the old blankj utilcode library (com.blankj.utilcode.utils), which no
// registry here serves. Reads installed packages and apk files through the PackageManager.
package com.blankj.utilcode.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public final class AppUtils {

    private AppUtils() {
    }

    public static boolean isInstallApp(Context context, String packageName) {
        return installedInfo(context, packageName) != null;
    }

    public static int getAppVersionCode(Context context) {
        return getAppVersionCode(context, context.getPackageName());
    }

    /** The installed version code of the package, or -1 when it is not installed. */
    public static int getAppVersionCode(Context context, String packageName) {
        PackageInfo info = installedInfo(context, packageName);
        return info == null ? -1 : info.versionCode;
    }

    /** The package name inside the apk file at the path, or null when it cannot be read. */
    public static String getPathAppPackageName(Context context, String apkPath) {
        PackageInfo info = archiveInfo(context, apkPath);
        return info == null ? null : info.packageName;
    }

    /** The version code inside the apk file at the path, or -1 when it cannot be read. */
    public static int getPathAppVersionCode(Context context, String apkPath) {
        PackageInfo info = archiveInfo(context, apkPath);
        return info == null ? -1 : info.versionCode;
    }

    /** The version name inside the apk file at the path, or null when it cannot be read. */
    public static String getPathAppVersionName(Context context, String apkPath) {
        PackageInfo info = archiveInfo(context, apkPath);
        return info == null ? null : info.versionName;
    }

    private static PackageInfo installedInfo(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private static PackageInfo archiveInfo(Context context, String apkPath) {
        if (TextUtils.isEmpty(apkPath)) {
            return null;
        }
        return context.getPackageManager().getPackageArchiveInfo(apkPath, 0);
    }
}
