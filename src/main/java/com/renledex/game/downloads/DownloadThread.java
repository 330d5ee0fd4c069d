/*
 * Runs each download on its own thread, tracked per row id in a static map that also serves as the
 * lock. start cancels any thread already registered for the id and has the new one join it, so two
 * transfers of one row never write its file together. A thread reads its row, sends an HTTP
 * request that resumes from the file's length, moves the row from pending to running, and copies
 * the body while writing progress. Every row write is conditional on the current status, so a
 * pause, restart or delete made meanwhile through DownloadProvider takes precedence.
 */
package com.renledex.game.downloads;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * One transfer: fetches a row's uri into its _data file, appending to what is already on disk with
 * a Range request. Bytes are written to the row each time the percentage changes (every
 * UNKNOWN_SIZE_STEP bytes when the size is unknown). A row that is no longer pending/running
 * (paused or deleted) ends the transfer at its next write. When the row
 * ends successful or failed, its notificationclass receives ACTION_DOWNLOAD_COMPLETE with the id.
 */
final class DownloadThread extends Thread {

    /**
     * 256 KiB between progress writes when no total is known.
     */
    private static final long UNKNOWN_SIZE_STEP = 256 * 1024;
    /**
     * Maps each row id to its newest thread; only that thread removes its own entry when it ends.
     */
    private static final Map<Long, DownloadThread> sRunning = new HashMap<Long, DownloadThread>();

    private final Context mContext;
    private final long mId;
    private final DownloadThread mPrevious;
    /**
     * Set by cancel on the caller's thread and read by this one, hence volatile.
     */
    private volatile boolean mStopped;
    /**
     * Published once the connection opens so cancel can disconnect it and unblock a pending read.
     */
    private volatile HttpURLConnection mConnection;

    private DownloadThread(Context context, long id, DownloadThread previous) {
        super("download-" + id);
        mContext = context;
        mId = id;
        mPrevious = previous;
    }

    /** Starts the row's transfer; one still running for it is stopped and awaited first. */
    static void start(Context context, long id) {
        // Cancelling and registering under one lock means a concurrent stop or start always finds
        // the newest thread.
        synchronized (sRunning) {
            DownloadThread previous = sRunning.get(id);
            if (previous != null) {
                previous.cancel();
            }
            // The previous thread is passed even if it has already finished; join then returns at
            // once.
            DownloadThread thread = new DownloadThread(context, id, previous);
            sRunning.put(id, thread);
            thread.start();
        }
    }

    /**
     * The entry stays in the map; the thread removes itself in run's finally.
     */
    static void stop(long id) {
        synchronized (sRunning) {
            DownloadThread thread = sRunning.get(id);
            if (thread != null) {
                thread.cancel();
            }
        }
    }

    private void cancel() {
        // The flag is set before disconnecting, so the IOException that disconnect causes is read
        // as a stop and not as a failure.
        mStopped = true;
        final HttpURLConnection connection = mConnection;
        if (connection != null) {
            // disconnect can wait on a read under way, so it runs off the caller's (UI) thread
            new Thread() {
                @Override
                public void run() {
                    connection.disconnect();
                }
            }.start();
        }
    }

    @Override
    public void run() {
        try {
            if (mPrevious != null) {
                // Waits until the cancelled thread has closed the file and made its last row write
                // before this one reads the row and the file length.
                mPrevious.join();
            }
            transfer();
        } catch (InterruptedException ignored) {
        } finally {
            synchronized (sRunning) {
                // A newer thread may already hold the entry: start A, then start B, and the map
                // holds B; A ends and leaves B registered.
                if (sRunning.get(mId) == this) {
                    sRunning.remove(mId);
                }
            }
        }
    }

    private void transfer() {
        ContentResolver resolver = mContext.getContentResolver();
        Uri row = ContentUris.withAppendedId(DownloadUtils.URI, mId);
        String url;
        String path;
        long total;
        String receiverPackage;
        String receiverClass;
        Cursor cursor = resolver.query(row, new String[]{"uri", "_data", "total_bytes",
                "notificationpackage", "notificationclass"}, null, null, null);
        if (cursor == null) {
            return;
        }
        try {
            if (!cursor.moveToFirst()) {
                return;
            }
            url = cursor.getString(0);
            path = cursor.getString(1);
            total = cursor.getLong(2);
            receiverPackage = cursor.getString(3);
            receiverClass = cursor.getString(4);
        } finally {
            cursor.close();
        }

        File file = new File(path);
        // The resume point comes from the file on disk, not from current_bytes; 1000 bytes on disk
        // sends "bytes=1000-".
        long done = file.exists() ? file.length() : 0;
        int finalStatus;
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            mConnection = connection;
            try {
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                // Asking for no compression keeps Content-Length and the Range offset in raw file
                // bytes.
                connection.setRequestProperty("Accept-Encoding", "identity");
                if (done > 0) {
                    connection.setRequestProperty("Range", "bytes=" + done + "-");
                }
                int code = connection.getResponseCode();
                // A cancel during connect ends here without touching the row.
                if (mStopped) {
                    return;
                }
                // 416 for a file whose length equals the recorded total means it is already
                // complete, e.g. 5000 bytes on disk with total 5000.
                if (code == 416 && done > 0 && done == total) {
                    finalStatus = DownloadProvider.STATUS_SUCCESS;
                } else if (code == HttpURLConnection.HTTP_OK || code == HttpURLConnection.HTTP_PARTIAL) {
                    if (code == HttpURLConnection.HTTP_OK) {
                        // 200 means the server ignored Range and sent the whole body, so copy
                        // overwrites the file from byte 0 instead of appending.
                        done = 0;
                    }
                    long length = contentLength(connection);
                    // For 206, 1000 bytes on disk plus Content-Length 4000 gives a total of 5000;
                    // a missing length leaves -1 for unknown.
                    total = length < 0 ? -1 : done + length;
                    ContentValues values = new ContentValues();
                    values.put("status", DownloadProvider.STATUS_RUNNING);
                    values.put("current_bytes", done);
                    values.put("total_bytes", total);
                    // Conditional on pending: 0 rows means the row was paused or deleted
                    // meanwhile, so the transfer quits without writing anything.
                    if (resolver.update(row, values, "status = ?",
                            new String[]{String.valueOf(DownloadProvider.STATUS_PENDING)}) == 0) {
                        return;
                    }
                    done = copy(resolver, row, connection, file, done, total);
                    if (mStopped) {
                        return;
                    }
                    // A body that ends short of a known total becomes a failure through the catch
                    // below.
                    if (total >= 0 && done != total) {
                        throw new IOException("connection closed at " + done + " of " + total);
                    }
                    finalStatus = DownloadProvider.STATUS_SUCCESS;
                    total = done;
                } else {
                    // Codes of 400 and above are stored as the status itself; any other code gets
                    // the unknown-error status.
                    finalStatus = code >= 400 ? code : DownloadProvider.STATUS_UNKNOWN_ERROR;
                }
            } finally {
                // Runs on every exit from the request, including the early returns.
                connection.disconnect();
            }
        } catch (IOException e) {
            // After a cancel the exception is the stop itself; the row is left as the pause or
            // delete set it.
            if (mStopped) {
                return;
            }
            finalStatus = DownloadProvider.STATUS_UNKNOWN_ERROR;
            // The bytes kept on disk are recorded, so a resume continues from there.
            done = file.length();
        }

        ContentValues values = new ContentValues();
        values.put("status", finalStatus);
        values.put("current_bytes", done);
        // Only success writes the total; after an error the total written when the row went
        // running stays.
        if (finalStatus == DownloadProvider.STATUS_SUCCESS) {
            values.put("total_bytes", total);
        }
        // Only a row still pending or running is finished; after a pause or delete count is 0 and
        // no broadcast is sent.
        int count = resolver.update(row, values, "status = ? OR status = ?", new String[]{
                String.valueOf(DownloadProvider.STATUS_PENDING),
                String.valueOf(DownloadProvider.STATUS_RUNNING)});
        if (count > 0 && receiverPackage != null && receiverClass != null) {
            Intent intent = new Intent(android.app.DownloadManager.ACTION_DOWNLOAD_COMPLETE);
            // The broadcast names an explicit component from the row, so only that receiver gets
            // it.
            intent.setClassName(receiverPackage, receiverClass);
            intent.putExtra(android.app.DownloadManager.EXTRA_DOWNLOAD_ID, mId);
            mContext.sendBroadcast(intent);
        }
    }

    /**
     * Copies the body into the file, appending when done > 0. Returns the bytes on disk; a pause
     * or removal (stop flag, or the row no longer running) ends the copy early with mStopped set.
     */
    private long copy(ContentResolver resolver, Uri row, HttpURLConnection connection, File file,
                      long done, long total) throws IOException {
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = connection.getInputStream();
        // Appends when resuming; done 0 truncates and starts a fresh file.
        OutputStream out = new FileOutputStream(file, done > 0);
        String[] running = new String[]{String.valueOf(DownloadProvider.STATUS_RUNNING)};
        try {
            byte[] buffer = new byte[8192];
            // Starting from the current percentage and byte count means the first write happens
            // only after real progress.
            int lastPercent = DownloadUtils.calculateProgress(total, done);
            long lastBytes = done;
            int n;
            while (!mStopped && (n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                int percent = DownloadUtils.calculateProgress(total, done);
                // With a known total a write happens on each percentage change; with an unknown or
                // zero total it happens every UNKNOWN_SIZE_STEP bytes.
                if (total > 0 ? percent != lastPercent : done - lastBytes >= UNKNOWN_SIZE_STEP) {
                    lastPercent = percent;
                    lastBytes = done;
                    ContentValues values = new ContentValues();
                    values.put("current_bytes", done);
                    // 0 rows means the row is no longer running (paused or deleted), so the loop
                    // ends at its next check.
                    if (resolver.update(row, values, "status = ?", running) == 0) {
                        mStopped = true;
                    }
                }
            }
        } catch (IOException e) {
            // A read that fails because cancel disconnected the connection is not an error; other
            // failures go to transfer's catch.
            if (!mStopped) {
                throw e;
            }
        } finally {
            out.close();
            in.close();
        }
        if (mStopped) {
            // Paused: record the bytes kept on disk (no row is left to update after a removal).
            ContentValues values = new ContentValues();
            values.put("current_bytes", done);
            // Conditional on paused, so a deleted row matches nothing and nothing is written.
            resolver.update(row, values, "status = ?",
                    new String[]{String.valueOf(DownloadProvider.STATUS_PAUSED)});
        }
        return done;
    }

    private static long contentLength(HttpURLConnection connection) {
        // The header is parsed as a long, so sizes beyond the int range are kept; a missing or
        // malformed value gives -1.
        String value = connection.getHeaderField("Content-Length");
        if (value == null) {
            return -1;
        }
        try {
            return Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
