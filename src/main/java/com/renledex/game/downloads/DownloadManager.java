package com.renledex.game.downloads;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;

/**
 * Row actions on the download list; DownloadProvider starts or stops the transfer when a row
 * becomes pending or paused.
 */
public class DownloadManager {

    private final ContentResolver mResolver;

    public DownloadManager(ContentResolver resolver, String packageName) {
        mResolver = resolver;
    }

    /** Pauses a pending or running download; its bytes stay on disk. */
    public void pauseDownload(long id) {
        setStatus(id, DownloadProvider.STATUS_PAUSED, "status = ? OR status = ?",
                DownloadProvider.STATUS_PENDING, DownloadProvider.STATUS_RUNNING);
    }

    /** Continues a paused download from the bytes on disk. */
    public void resumeDownload(long id) {
        setStatus(id, DownloadProvider.STATUS_PENDING, "status = ?", DownloadProvider.STATUS_PAUSED);
    }

    /** Starts the download again from the first byte. */
    public void restartDownload(long id) {
        Uri row = ContentUris.withAppendedId(DownloadUtils.URI, id);
        Cursor cursor = mResolver.query(row, new String[]{"_data"}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            if (cursor.getString(0) != null) {
                new File(cursor.getString(0)).delete();
            }
        } finally {
            cursor.close();
        }
        ContentValues values = new ContentValues();
        values.put("status", DownloadProvider.STATUS_PENDING);
        values.put("current_bytes", 0);
        values.put("total_bytes", -1);
        mResolver.update(row, values, null, null);
    }

    /** Stops and deletes the download and its file. Returns the number of rows removed. */
    public int remove(long id) {
        return mResolver.delete(ContentUris.withAppendedId(DownloadUtils.URI, id), null, null);
    }

    private void setStatus(long id, int status, String selection, int... from) {
        String[] args = new String[from.length];
        for (int i = 0; i < from.length; i++) {
            args[i] = String.valueOf(from[i]);
        }
        ContentValues values = new ContentValues();
        values.put("status", status);
        mResolver.update(ContentUris.withAppendedId(DownloadUtils.URI, id), values, selection, args);
    }
}
