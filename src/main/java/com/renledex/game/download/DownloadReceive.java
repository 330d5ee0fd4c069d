package com.renledex.game.download;

import android.content.BroadcastReceiver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.renledex.game.downloads.DownloadUtils;
import com.renledex.game.game7724.utils.CommonUtils;

import java.io.File;

/**
 * Told by the download engine when a download ends (extra EXTRA_DOWNLOAD_ID). A finished file is
 * opened, which for an apk starts its installation; a finished row whose file is gone is dropped.
 */
public class DownloadReceive extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        long id = intent.getLongExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        if (id < 0) {
            return;
        }
        Cursor cursor = context.getContentResolver().query(
                ContentUris.withAppendedId(DownloadUtils.URI, id), null, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (cursor.moveToFirst() && DownloadUtils.translateStatus(
                    cursor.getInt(cursor.getColumnIndex("status"))) == 8) {
                String path = cursor.getString(cursor.getColumnIndex("_data"));
                if (new File(path).exists()) {
                    FileUtils.openFile(context, path);
                } else {
                    CommonUtils.showToast(context, "文件已被删除~");
                    DownloadUtils.deleteDownload(context, cursor);
                }
            }
        } finally {
            cursor.close();
        }
    }
}
