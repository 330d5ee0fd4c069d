// Part of the stand-in for the CocosPlay SDK (com.chukong.cocosplay.tiny), which no registry here
// serves. A provider the system creates at process start; it only starts CocosPlayTiny's tracking
// of the front activity and serves no data.
package com.chukong.cocosplay.tiny;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class CocosPlayTinyInitProvider extends ContentProvider {

    @Override
    public boolean onCreate() {
        CocosPlayTiny.track((Application) getContext().getApplicationContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("no data");
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("no data");
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("no data");
    }
}
