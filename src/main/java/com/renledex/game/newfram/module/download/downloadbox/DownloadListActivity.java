/*
 * Lists download records from DownloadUtils.URI in a RecyclerView, loading them off the main
 * thread with a CursorLoader. onCreate sets up the list and adapter and starts the loader.
 * onCreateLoader queries rows matching SELECTION, and onLoadFinished hands each result to the
 * adapter and shows the no-results view when the result is empty. The loader delivers a fresh
 * cursor when the provider reports a change, so the list follows download progress without a
 * manual refresh.
 */
package com.renledex.game.newfram.module.download.downloadbox;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renledex.game.R;
import com.renledex.game.downloads.DownloadUtils;
import com.renledex.game.newfram.base.BaseActivity;
import com.renledex.game.newfram.widget.ComNoRestultsView;

public class DownloadListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {
    /**
     * Loader id passed to initLoader; onCreateLoader ignores the id and always builds the same
     * query.
     */
    public static final int DOWNLOAD_DIR = 0;
    private RecyclerView mRecyclerView;
    private DownloadAdapter mDownloadAdapter;
    /**
     * Used with no selection arguments, so the quoted values are compared exactly as written.
     */
    public static final String SELECTION = "is_visible_in_downloads_ui != '0' AND deleted != '1'";
    ComNoRestultsView mComNoRestultView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.download_list_activity);

        initBackToolbar(getString(R.string.download_management));
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mDownloadAdapter = new DownloadAdapter(this);
        mRecyclerView.setAdapter(mDownloadAdapter);
        // initLoader reuses an existing loader with this id after a configuration change instead
        // of running the query again.
        getSupportLoaderManager().initLoader(DOWNLOAD_DIR, null, this);
        mComNoRestultView = (ComNoRestultsView) findViewById(R.id.com_no_results_view);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // A null projection returns every column, which DownloadAdapter.initColumnId then looks up
        // by name; rows come highest _id first.
        CursorLoader loader = new CursorLoader(this, DownloadUtils.URI, null, SELECTION, null, "_id DESC");
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // An empty result shows the no-results view and empties the list (the loader has closed
        // the cursor it had before).
        if (data != null && data.getCount() > 0) {
            mDownloadAdapter.setCursor(data);
            mComNoRestultView.setVisibility(View.GONE);
        } else {
            mDownloadAdapter.setCursor(data);
            mComNoRestultView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }


}
