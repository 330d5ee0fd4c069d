/*
 * Small static helpers around Android system services: hiding the soft keyboard for an Activity,
 * checking whether an active network is available, reading the device ID from TelephonyManager
 * behind a READ_PHONE_STATE check, and choosing an image cache directory on external storage or in
 * the app cache. The methods keep no state and read the current device state on each call.
 */
package com.renledex.game.game7724.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renledex.game.game7724.base.Game7724Application;

/**
 * 设备信息管理类
 */
public class DeviceUtils {
    private static final String TAG = DeviceUtils.class.getSimpleName();

    /**
     * 隐藏软键盘
     *
     * @param context
     */
    public static void hideSoftKeyboard(Context context) {
        // context must be an Activity, or the cast throws. peekDecorView returns null before the
        // window has a decor view, and then nothing is hidden.
        View view = ((Activity) context).getWindow().peekDecorView();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * 判断网络连接
     */
    public static boolean isConnectNet(Context context) {
        boolean NetSataus = false;
        ConnectivityManager cwjManager = (ConnectivityManager)
                context.
                        getSystemService(Context.CONNECTIVITY_SERVICE);
        cwjManager.getActiveNetworkInfo();
        // With no active network the result stays false.
        if (cwjManager.getActiveNetworkInfo() != null) {
            NetSataus = cwjManager.getActiveNetworkInfo().isAvailable();
        }
        return NetSataus;
    }


    /**
     * IMEI号
     */
    public static String getUniqueId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String unique = "";
        // Without READ_PHONE_STATE the result is an empty string, not an exception.
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return unique;
        }
        // String concatenation turns a null device ID into the text null, so once permission is
        // granted the return is never null.
        unique = "" + tm.getDeviceId();
        return unique;
    }


    /**
     * 设备IMEI号
     */
    public static String getCcId(Context context) {
        TelephonyManager tm = (TelephonyManager) context
                .getSystemService(Context.TELEPHONY_SERVICE);
        String unique = "";
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) !=
                PackageManager.PERMISSION_GRANTED) {
            return unique;
        }
        unique = tm.getDeviceId() + "";
        return unique;
    }

    // 获取图片缓存文件夹
    public static String getFileLogoPath() {
        boolean sdCardExist = Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED); // 判断sd卡是否存在
        if (sdCardExist) {
            // Both branches append /pipawlogo. The directory is only named here, not created.
            return Environment.getExternalStorageDirectory().getPath() + "/pipawlogo";
        } else {
            return Game7724Application.context.getCacheDir().getPath() + "/pipawlogo";
        }
    }
}
