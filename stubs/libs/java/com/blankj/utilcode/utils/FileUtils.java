// Stand-in for FileUtils of the old blankj utilcode library (com.blankj.utilcode.utils), which no
// registry here serves.
package com.blankj.utilcode.utils;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /** The file at the path, or null for a blank path. */
    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }

    /** Deletes the file at the path; true when it is gone afterwards. */
    public static boolean deleteFile(String filePath) {
        File file = getFileByPath(filePath);
        if (file == null) {
            return false;
        }
        return !file.exists() || (file.isFile() && file.delete());
    }

    /** Deletes everything inside the folder and keeps the folder; true when all of it went. */
    public static boolean deleteFilesInDir(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        if (files == null) {
            return true;
        }
        boolean ok = true;
        for (File file : files) {
            if (file.isDirectory()) {
                ok &= deleteFilesInDir(file) && file.delete();
            } else {
                ok &= file.delete();
            }
        }
        return ok;
    }
}
