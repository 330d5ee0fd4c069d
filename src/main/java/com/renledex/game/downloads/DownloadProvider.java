/*
 * Keeps download rows in a SQLite table and serves them as a content provider, matching either the
 * whole table or one row by numeric id. For a row URI, where and args prepend an id condition to
 * the caller's selection, so every operation can also be restricted by status. Each write stamps
 * lastmod and notifies the table URI, which every returned cursor watches. Inserts and single-row
 * status updates start or stop DownloadThread, and deletes stop the thread and remove the file
 * before the rows go.
 */
package com.renledex.game.downloads;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import java.io.File;

/**
 * The local download list. Rows carry the raw status below; DownloadUtils.translateStatus maps it
 * to the 1/2/4/8/16 the screens use. A row set to pending starts its transfer, a row set to paused
 * or deleted stops it, and a deleted row takes its file with it.
 */
public class DownloadProvider extends ContentProvider {

    static final String AUTHORITY = "com.renledex.game.downloads";
    static final String TABLE = "downloads";

    /**
     * Values kept in the status column; the schema defaults new rows to pending, and
     * DownloadThread moves rows from pending to running and then to success or an error.
     */
    static final int STATUS_PENDING = 190;
    static final int STATUS_RUNNING = 192;
    static final int STATUS_PAUSED = 193;
    static final int STATUS_SUCCESS = 200;
    static final int STATUS_UNKNOWN_ERROR = 491;

    private static final int DOWNLOADS = 1;
    private static final int DOWNLOAD_ID = 2;
    /**
     * The table path maps to DOWNLOADS and table/<number> to DOWNLOAD_ID; anything else is
     * NO_MATCH, which where rejects with an exception.
     */
    private static final UriMatcher sMatcher = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        sMatcher.addURI(AUTHORITY, TABLE, DOWNLOADS);
        sMatcher.addURI(AUTHORITY, TABLE + "/#", DOWNLOAD_ID);
    }

    private DatabaseHelper mHelper;

    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {
            super(context, "downloads.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // total_bytes defaults to -1, the same value DownloadThread writes when the server
            // gives no length.
            db.execSQL("CREATE TABLE " + TABLE + " ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "uri TEXT, "
                    + "_data TEXT, "
                    + "title TEXT, "
                    + "mimetype TEXT, "
                    + "status INTEGER NOT NULL DEFAULT " + STATUS_PENDING + ", "
                    + "current_bytes INTEGER NOT NULL DEFAULT 0, "
                    + "total_bytes INTEGER NOT NULL DEFAULT -1, "
                    + "lastmod INTEGER, "
                    + "is_visible_in_downloads_ui INTEGER NOT NULL DEFAULT 1, "
                    + "deleted INTEGER NOT NULL DEFAULT 0, "
                    + "notificationpackage TEXT, "
                    + "notificationclass TEXT, "
                    + "game_id TEXT, "
                    + "version_id INTEGER, "
                    + "imgUrl TEXT, "
                    + "appName TEXT)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }

    @Override
    public boolean onCreate() {
        // Constructing the helper does not open the file; getWritableDatabase below creates or
        // opens it.
        mHelper = new DatabaseHelper(getContext());
        // A new process has no transfer running: rows left pending or running are shown paused.
        ContentValues values = new ContentValues();
        values.put("status", STATUS_PAUSED);
        mHelper.getWritableDatabase().update(TABLE, values, "status = ? OR status = ?",
                new String[]{String.valueOf(STATUS_PENDING), String.valueOf(STATUS_RUNNING)});
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
                        String sortOrder) {
        Cursor cursor = mHelper.getReadableDatabase().query(TABLE, projection,
                where(uri, selection), args(uri, selectionArgs), null, null, sortOrder);
        // The table URI is used even for single-row queries, and every write notifies that URI, so
        // any open cursor refreshes on any change.
        cursor.setNotificationUri(getContext().getContentResolver(), DownloadUtils.URI);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Row URIs get the item type; every other URI, including an unmatched one, gets the
        // directory type.
        return sMatcher.match(uri) == DOWNLOAD_ID ? "vnd.android.cursor.item/download"
                : "vnd.android.cursor.dir/download";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (sMatcher.match(uri) != DOWNLOADS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // Working on a copy leaves the caller's ContentValues without the added lastmod and
        // status.
        ContentValues row = new ContentValues(values);
        row.put("lastmod", System.currentTimeMillis());
        // An explicit status is kept; without one the row is pending and its transfer starts once
        // the insert succeeds.
        if (!row.containsKey("status")) {
            row.put("status", STATUS_PENDING);
        }
        long id = mHelper.getWritableDatabase().insert(TABLE, null, row);
        // SQLiteDatabase.insert returns -1 on failure; then nothing is notified or started.
        if (id == -1) {
            return null;
        }
        getContext().getContentResolver().notifyChange(DownloadUtils.URI, null);
        if (row.getAsInteger("status") == STATUS_PENDING) {
            // The thread starts only after the row is written, so its query finds the row.
            DownloadThread.start(getContext(), id);
        }
        return ContentUris.withAppendedId(DownloadUtils.URI, id);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        ContentValues row = new ContentValues(values);
        row.put("lastmod", System.currentTimeMillis());
        int count = mHelper.getWritableDatabase().update(TABLE, row, where(uri, selection),
                args(uri, selectionArgs));
        if (count > 0) {
            getContext().getContentResolver().notifyChange(DownloadUtils.URI, null);
            // Only single-row updates start or stop threads; an update through the table URI
            // changes rows but leaves their transfers alone.
            if (sMatcher.match(uri) == DOWNLOAD_ID && values.containsKey("status")) {
                // The original values are checked, and only pending or paused act; the running,
                // success and error writes DownloadThread makes through this method therefore
                // never restart or stop it.
                int status = values.getAsInteger("status");
                if (status == STATUS_PENDING) {
                    DownloadThread.start(getContext(), ContentUris.parseId(uri));
                } else if (status == STATUS_PAUSED) {
                    DownloadThread.stop(ContentUris.parseId(uri));
                }
            }
        }
        return count;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = mHelper.getWritableDatabase();
        String where = where(uri, selection);
        String[] args = args(uri, selectionArgs);
        // The same where and args as the delete below, so exactly the rows about to go have their
        // threads stopped and their files removed.
        Cursor cursor = db.query(TABLE, new String[]{"_id", "_data"}, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                DownloadThread.stop(cursor.getLong(0));
                if (cursor.getString(1) != null) {
                    new File(cursor.getString(1)).delete();
                }
            }
        } finally {
            cursor.close();
        }
        int count = db.delete(TABLE, where, args);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(DownloadUtils.URI, null);
        }
        return count;
    }

    private static String where(Uri uri, String selection) {
        switch (sMatcher.match(uri)) {
            case DOWNLOADS:
                return selection;
            case DOWNLOAD_ID:
                // For .../downloads/7 with selection "status = ?", this gives "_id = ? AND (status
                // = ?)", and args puts "7" first.
                return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static String[] args(Uri uri, String[] selectionArgs) {
        if (sMatcher.match(uri) != DOWNLOAD_ID) {
            return selectionArgs;
        }
        // The id is placed first to fill the leading "_id = ?" placeholder, followed by the
        // caller's arguments.
        int extra = selectionArgs == null ? 0 : selectionArgs.length;
        String[] args = new String[extra + 1];
        args[0] = String.valueOf(ContentUris.parseId(uri));
        if (extra > 0) {
            System.arraycopy(selectionArgs, 0, args, 1, extra);
        }
        return args;
    }
}
