/*
 * Binds rows of a download cursor to list items, showing each download's icon, name, size progress
 * and status, and lets the user pause, resume, restart, open or delete it. The cursor arrives
 * through setCursor, which resolves column indexes through initColumnId. onBindViewHolder and the
 * click listeners in DownloadViewHolder then move that shared cursor to a row before reading it,
 * so each read depends on the moveToPosition just before it. DownloadUtils.translateStatus turns
 * the raw status into one of the codes 1, 2, 4, 8 or 16, which picks both the text shown and what
 * the status button does. At most one row is expanded at a time, tracked by expandPosition.
 */
package com.renledex.game.newfram.module.download.downloadbox;

import android.content.Context;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.game.R;
import com.renledex.game.download.FileUtils;
import com.renledex.game.downloads.DownloadManager;
import com.renledex.game.downloads.DownloadUtils;
import com.renledex.game.game7724.callback.ConfirmationDialogCallback;
import com.renledex.game.game7724.dialog.ConfirmationDialog;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.utils.DasBitmap;
import com.renledex.game.newfram.utils.IntentUtils;

import java.io.File;

public class DownloadAdapter extends RecyclerView.Adapter<DownloadAdapter.DownloadViewHolder> {


    /**
     * Used by the status button to pause, resume and restart downloads by their _id.
     */
    private DownloadManager mDownloadManager;
    /**
     * Shared by binding and by every click handler; each reader moves it to a row first, so the
     * latest moveToPosition decides which row a read sees. Null means an empty list.
     */
    Cursor mCursor;
    LayoutInflater layoutInflater;

    /**
     * Column indexes into mCursor, -1 until initColumnId resolves them; getColumnIndex also
     * returns -1 for a column the cursor lacks, so such a field stays -1.
     */
    private int mIdColumnId = -1;
    private int mTitleColumnId = -1;
    private int mVersionIdColumnId = -1;
    private int mStatusColumnId = -1;
    private int mLastModification = -1;
    private int mCurrentBytesColumnId = -1;
    private int mTotalBytesColumnId = -1;
    private int mLocalUriColumnId = -1;
    private int mMimeTypeColumnId = -1;
    private int mDataColumnId = -1;
    private int mImgUrlId = -1;
    private int mAppNameId = -1;
    private int mGameIdColumnId = -1;

    /**
     * Adapter position of the one expanded row, or -1 when none is; starting at 0 opens the first
     * row on first display.
     */
    int expandPosition = 0;

    Context mContext;

    public DownloadAdapter(Context context) {
        mContext = context;
        layoutInflater = LayoutInflater.from(context);
        mDownloadManager = new DownloadManager(context.getContentResolver(),
                context.getPackageName());
    }

    /**
     * A null or empty cursor skips index resolution; with no rows nothing is bound, so the indexes
     * are not read until a non-empty cursor arrives.
     */
    public void setCursor(Cursor cursor) {
        mCursor = cursor;
        if (mCursor != null && mCursor.getCount() > 0) {
            initColumnId(cursor);
        }
        notifyDataSetChanged();
    }


    @Override
    public DownloadViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated without a parent, so the view is not attached here; RecyclerView attaches it
        // itself.
        return new DownloadViewHolder(layoutInflater.inflate(R.layout.download_list_item_view, null));
    }

    @Override
    public void onBindViewHolder(DownloadViewHolder holder, int position) {
        // Both expand widgets are set on every bind, because a recycled holder keeps the state of
        // the row it showed before.
        if (expandPosition >= 0 && position == expandPosition) {
            holder.expandImg.setImageResource(R.drawable.ic_download_expand);
            holder.expandView.setVisibility(View.VISIBLE);
        } else {
            holder.expandImg.setImageResource(R.drawable.ic_download_collapse);
            holder.expandView.setVisibility(View.GONE);
        }
        // Every read below depends on this positioning of the shared cursor.
        mCursor.moveToPosition(position);
        holder.nameText.setText(mCursor.getString(mAppNameId));

        DasBitmap.getInstance().display(holder.img, mCursor.getString(mImgUrlId));

        int status = DownloadUtils.translateStatus(mCursor.getInt(mStatusColumnId));
        long currentBytes = mCursor.getLong(mCurrentBytesColumnId);
        long totalBytes = mCursor.getLong(mTotalBytesColumnId);
        // A finished download shows only its total; otherwise the current and total sizes from
        // calculateSize are joined with a slash, e.g. 5 MB downloaded of 20 MB shows both sizes.
        if (currentBytes == totalBytes) {
            holder.desText.setText(DownloadUtils.calculateSize(mContext, totalBytes));
        } else {
            holder.desText.setText(DownloadUtils.calculateSize(mContext, currentBytes) + "/" +
                    DownloadUtils.calculateSize(mContext, totalBytes));
        }
        // Made visible up front because the successful case hides it and holders are reused.
        holder.statusImg.setVisibility(View.VISIBLE);
        switch (status) {
            // pending, running
            case 1:
            case 2:
                holder.statusText.setText(mContext.getString(R.string.downloading));
                holder.statusImg.setImageResource(R.drawable.ic_download_pause);
                break;
            // paused
            case 4:
                holder.statusText.setText(mContext.getString(R.string.text_pausing));
                holder.statusImg.setImageResource(R.drawable.ic_download_start);
                break;
            // successful
            case 8:
                // The text depends on whether the file at the _data path still exists and whether
                // IntentUtils reports that APK as installed.
                String path = mCursor.getString(mDataColumnId);
                holder.statusText.setVisibility(View.VISIBLE);
                holder.statusImg.setVisibility(View.GONE);
                if(new File(path).exists()){
                    if (IntentUtils.isApkInstall(mContext,path)){
                        holder.statusText.setText(mContext.getString(R.string.Installed));
                    }else {
                        holder.statusText.setText(mContext.getString(R.string.installation));
                    }
                }else {
                    holder.statusText.setText(mContext.getString(R.string.deleted));
                }
                holder.statusImg.setImageResource(R.drawable.ic_download_install);
                break;
            // failed
            case 16:
                holder.statusText.setText(mContext.getString(R.string.toast_download_fail));
                holder.statusImg.setImageResource(R.drawable.ic_download_start);
                break;

        }

    }

    @Override
    public int getItemCount() {
        // No cursor means no rows, which keeps onBindViewHolder from reading a null cursor.
        return mCursor == null ? 0 : mCursor.getCount();
    }

    /**
     * Holds one row's views and wires its click handlers; the handlers read their row from the
     * adapter's cursor at click time, not at bind time.
     */
    class DownloadViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView img;
        TextView nameText;
        TextView desText;
        View deleteView;
        View presentView;
        TextView statusText;
        ImageView statusImg;
        ImageView expandImg;
        View expandView;
        View contentView;
        View statusView;

        public DownloadViewHolder(View itemView) {
            super(itemView);
            img = (RoundedImageView) itemView.findViewById(R.id.download_app_icon_imageview);
            nameText = (TextView) itemView.findViewById(R.id.download_name_text);
            desText = (TextView) itemView.findViewById(R.id.download_des_text);
            deleteView = itemView.findViewById(R.id.download_delete_view);
            presentView = itemView.findViewById(R.id.download_present_view);
            statusText = (TextView) itemView.findViewById(R.id.download_status_text);
            statusImg = (ImageView) itemView.findViewById(R.id.download_status_img);
            expandImg = (ImageView) itemView.findViewById(R.id.download_expand_img);
            expandView = itemView.findViewById(R.id.download_expand_view);
            contentView = itemView.findViewById(R.id.download_content_view);
            statusView = itemView.findViewById(R.id.download_status_view);
            expandImg.setImageResource(R.drawable.ic_download_collapse);
            expandView.setVisibility(View.GONE);
            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the expanded row collapses it; clicking another row moves the
                    // expansion there, and the full refresh redraws both rows.
                    if (expandPosition == getPosition()) {
                        expandPosition = -1;
                    } else {
                        expandPosition = getPosition();
                    }
                    notifyDataSetChanged();
                }
            });

            deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Positioned here only to read the app name for the dialog message; deleteItem
                    // moves the cursor again, by adapter position, when the user confirms.
                    mCursor.moveToPosition(getPosition());
                    new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                        @Override
                        public void onSureClick() {
                            deleteItem(getAdapterPosition());
                            // If the cursor reports no rows after the delete, it is dropped so
                            // getItemCount returns 0.
                            if (mCursor.getCount() == 0) {
                                mCursor = null;
                            }
                            notifyDataSetChanged();
                        }

                        @Override
                        public void cancelClick() {

                        }
                    }, mContext.getString(R.string.if_deleted) + mCursor.getString(mAppNameId)).showDialog();

                }
            });

            statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Status and _id are read when the click happens, so the action follows the
                    // cursor's current data for this row.
                    mCursor.moveToPosition(getPosition());
                    int status = DownloadUtils.translateStatus(mCursor.getInt(mStatusColumnId));
                    long id = mCursor.getLong(mIdColumnId);
                    switch (status) {
                        case 1:
                        case 2:
                            mDownloadManager.pauseDownload(id);
                            break;
                        case 4:
                            mDownloadManager.resumeDownload(id);
                            break;
                        case 8:
                            // Both values come from the _data column, since mLocalUriColumnId and
                            // mDataColumnId resolve to the same name; a missing file removes the
                            // record instead of opening it.
                            String localUri = mCursor.getString(mLocalUriColumnId);
                            String path = mCursor.getString(mDataColumnId);
                            if(new File(path).exists()){
                                FileUtils.openFile(mContext, localUri);
                            }else{
                                CommonUtils.showToast(mContext, mContext.getString(R.string.toast_file_already_delete));
                                DownloadUtils.deleteDownload(mContext, mCursor);
                            }
                            break;
                        case 16:
                            mDownloadManager.restartDownload(id);
                            break;

                    }

                }
            });
        }
    }

    /**
     * Any exception while moving the cursor or deleting is printed and otherwise ignored, so the
     * caller still goes on to refresh the list.
     */
    public void deleteItem(int position) {
        try {

            mCursor.moveToPosition(position);
            DownloadUtils.deleteDownload(mContext, mCursor);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化columnid;
     */
    private void initColumnId(Cursor cursor) {
        // Each index is filled only while it is still -1, so later cursors reuse the indexes found
        // in the first non-empty one and need the same column layout; mLocalUriColumnId and
        // mDataColumnId both look up _data.
        if (mIdColumnId == -1) {
            mIdColumnId = cursor.getColumnIndex("_id");
        }
        if (mTitleColumnId == -1) {
            mTitleColumnId = cursor.getColumnIndex("title");
        }
        if (mVersionIdColumnId == -1) {
            mVersionIdColumnId = cursor.getColumnIndex("version_id");
        }
        if (mStatusColumnId == -1) {
            mStatusColumnId = cursor.getColumnIndex("status");
        }
        if (mLastModification == -1) {
            mLastModification = cursor.getColumnIndex("lastmod");
        }
        if (mCurrentBytesColumnId == -1) {
            mCurrentBytesColumnId = cursor.getColumnIndex("current_bytes");
        }
        if (mTotalBytesColumnId == -1) {
            mTotalBytesColumnId = cursor.getColumnIndex("total_bytes");
        }
        if (mLocalUriColumnId == -1) {
            mLocalUriColumnId = cursor.getColumnIndex("_data");
        }
        if (mMimeTypeColumnId == -1) {
            mMimeTypeColumnId = cursor.getColumnIndex("mimetype");
        }
        if (mDataColumnId == -1) {
            mDataColumnId = cursor.getColumnIndex("_data");
        }
        if (mImgUrlId == -1) {
            mImgUrlId = cursor.getColumnIndex("imgUrl");
        }
        if (mAppNameId == -1) {
            mAppNameId = cursor.getColumnIndex("appName");
        }
        if (mGameIdColumnId == -1) {
            mGameIdColumnId = cursor.getColumnIndex("game_id");
        }
    }

}
