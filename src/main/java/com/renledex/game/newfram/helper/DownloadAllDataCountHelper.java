package com.renledex.game.newfram.helper;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.app.AppCompatActivity;

import com.renledex.game.downloads.DownloadUtils;

/**
 * Counts the downloads the download manager lists (same selection as DownloadManagerAllHelper)
 * and reports the count each time the list changes, and the last count to a listener when set.
 */
public class DownloadAllDataCountHelper {

    /** Loader id in the host activity, apart from the download list loaders (0). */
    private static final int DOWNLOAD_COUNT = 1;

    IDownloadAllDataCountListener mIDownloadAllDataCountListener;
    private Integer mCount;

    public interface IDownloadAllDataCountListener {
        void getDownloadAllDataCount(int count);
    }

    public DownloadAllDataCountHelper(final AppCompatActivity context) {
        context.getSupportLoaderManager().initLoader(DOWNLOAD_COUNT, null,
                new LoaderManager.LoaderCallbacks<Cursor>() {
                    @Override
                    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
                        return new CursorLoader(context, DownloadUtils.URI, new String[]{"_id"},
                                DownloadManagerAllHelper.SELECTION, null, null);
                    }

                    @Override
                    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
                        mCount = data == null ? 0 : data.getCount();
                        if (mIDownloadAllDataCountListener != null) {
                            mIDownloadAllDataCountListener.getDownloadAllDataCount(mCount);
                        }
                    }

                    @Override
                    public void onLoaderReset(Loader<Cursor> loader) {
                    }
                });
    }

    public void setIDownloadAllDataCountListener(IDownloadAllDataCountListener listener) {
        mIDownloadAllDataCountListener = listener;
        if (mCount != null && listener != null) {
            listener.getDownloadAllDataCount(mCount);
        }
    }
}
