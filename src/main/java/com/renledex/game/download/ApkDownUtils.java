/*
 * Reports whether a package is installed by asking the PackageManager for its info, treating a
 * null or empty name and NameNotFoundException as not installed.
 */
package com.renledex.game.download;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

public class ApkDownUtils {

    /** Whether the app with this package name is installed. */
    public static boolean isAvilible(Context context, String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
