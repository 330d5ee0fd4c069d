package com.renledex.game.download;

import android.os.Environment;

public class HttpConstants {

    /** Folder the game apks are downloaded into (no trailing "/"). */
    public static final String DOWNLOAD_PATH = new java.io.File(
            Environment.getExternalStorageDirectory(),
            Environment.DIRECTORY_DOWNLOADS + "/renledex").getPath();
}
