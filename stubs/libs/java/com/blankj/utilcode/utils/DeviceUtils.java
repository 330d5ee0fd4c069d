// Stand-in for DeviceUtils of the old blankj utilcode library (com.blankj.utilcode.utils), which
// no registry here serves.
package com.blankj.utilcode.utils;

import android.provider.Settings;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** The device's ANDROID_ID from the secure settings. */
    public static String getAndroidID() {
        return Settings.Secure.getString(Utils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
