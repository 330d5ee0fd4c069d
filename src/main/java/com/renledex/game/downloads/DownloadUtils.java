/*
 * Helpers over the downloads table of DownloadProvider. download() inserts a pending row through
 * the ContentResolver at URI, and deleteDownload() deletes one row by its _id. The other methods
 * turn a row's raw status, byte counts and size into values a screen can show. Every change goes
 * through the resolver, so the provider does the work on each insert or delete.
 */
package com.renledex.game.downloads;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Formatter;

import java.io.File;

public class DownloadUtils {

    public static final Uri URI = Uri.parse("content://" + DownloadProvider.AUTHORITY + "/"
            + DownloadProvider.TABLE);

    /**
     * Queues fileName under dirPath and starts fetching url. receiverClassName (in this package)
     * receives ACTION_DOWNLOAD_COMPLETE when the download ends. Returns the row id, or -1.
     */
    public static long download(Context context, String url, String dirPath, String fileName,
                                String receiverClassName, String imgUrl, String appName,
                                int versionId, String gameId) {
        ContentValues values = new ContentValues();
        values.put("uri", url);
        values.put("_data", new File(dirPath, fileName).getPath());
        values.put("title", fileName);
        // Only a name ending in .apk, in any letter case, gets the package MIME type; other files
        // are stored without one.
        if (fileName.toLowerCase().endsWith(".apk")) {
            values.put("mimetype", "application/vnd.android.package-archive");
        }
        // Every new row starts as pending.
        values.put("status", DownloadProvider.STATUS_PENDING);
        values.put("notificationpackage", context.getPackageName());
        values.put("notificationclass", receiverClassName);
        values.put("imgUrl", imgUrl);
        values.put("appName", appName);
        values.put("version_id", versionId);
        values.put("game_id", gameId);
        Uri row = context.getContentResolver().insert(URI, values);
        // insert returns null when the provider refuses the row; otherwise the id is the last path
        // segment, e.g. .../TABLE/42 gives 42.
        return row == null ? -1 : ContentUris.parseId(row);
    }

    /** 1 pending, 2 running, 4 paused, 8 successful, 16 failed. */
    public static int translateStatus(int status) {
        switch (status) {
            case DownloadProvider.STATUS_PENDING:
                return 1;
            case DownloadProvider.STATUS_RUNNING:
                return 2;
            case DownloadProvider.STATUS_PAUSED:
                return 4;
            case DownloadProvider.STATUS_SUCCESS:
                return 8;
            // Any other status, including values not listed above, counts as failed.
            default:
                return 16;
        }
    }

    /** Percent done, 0 while the total is unknown. */
    public static int calculateProgress(long totalBytes, long currentBytes) {
        // A zero or negative total means the size is not known yet, and returning here also avoids
        // dividing by zero.
        if (totalBytes <= 0) {
            return 0;
        }
        // currentBytes is capped at totalBytes, so the result stays in 0..100; e.g. 50 of 200
        // gives 25, and 250 of 200 gives 100.
        return (int) (Math.min(currentBytes, totalBytes) * 100 / totalBytes);
    }

    /** Readable size, or "" for an unknown (negative) size. */
    public static String calculateSize(Context context, long size) {
        if (size < 0) {
            return "";
        }
        return Formatter.formatFileSize(context, size);
    }

    /** Removes the download at the cursor's current row, with its file. */
    public static void deleteDownload(Context context, Cursor cursor) {
        // The cursor must be on a row and have an _id column, or getColumnIndexOrThrow throws
        // IllegalArgumentException.
        long id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        context.getContentResolver().delete(ContentUris.withAppendedId(URI, id), null, null);
    }
}
