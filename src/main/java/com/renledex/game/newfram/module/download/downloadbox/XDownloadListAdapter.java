/*
 * Shows the local download list as one RecyclerView with two sections, in-progress downloads and
 * finished ones, each headed by a title row that counts its entries. DownloadManagerAllHelper
 * hands both lists to the listener registered in the constructor, which replaces the two fields
 * and redraws everything; refreshData asks the helper to report again. getItemCount,
 * getItemViewType and getItemPostion share one rule that maps adapter positions onto the two
 * lists, so all three must change together. Rows show progress, size and a state-dependent action,
 * and taps, long presses and the cancel button route back to the helper for actions and deletion.
 * closeDb releases the database handles when the screen goes.
 */
package com.renledex.game.newfram.module.download.downloadbox;

import android.app.DownloadManager;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.game.R;
import com.renledex.game.download.ApkDownUtils;
import com.renledex.game.download.HttpConstants;
import com.renledex.game.downloads.DownloadUtils;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.callback.ConfirmationDialogCallback;
import com.renledex.game.game7724.db.DBManager;
import com.renledex.game.game7724.dialog.ConfirmationDialog;
import com.renledex.game.newfram.helper.DownloadManagerAllHelper;
import com.renledex.game.newfram.model.XDownloadListData;

import java.io.File;
import java.util.List;

/**
 * 本地下载列表
 */

public class XDownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type for data rows; the header type on the next line is derived as 1001, so the two
     * values never collide.
     */
    private int TYPE_ITEM_NORMAL = 1000;
    private int TYPE_ITEM_NORMAL_HEADER = TYPE_ITEM_NORMAL + 1;
    String tag = XDownloadListAdapter.class.getSimpleName().toString();
    Context mContext;
    DownloadManagerAllHelper mDownloadManagerAllHelper;
    /**
     * Downloads still in progress; null until the helper first reports through the listener.
     */
    List<XDownloadListData> list;
    /**
     * Finished downloads, shown in the second section after their own header.
     */
    List<XDownloadListData> hadlist;
    /**
     * Used only when a finished download's file is missing, to get the value passed to
     * ApkDownUtils.isAvilible.
     */
    private DBManager mgr;

    public XDownloadListAdapter(Context mContext) {
        this.mContext = mContext;
        // The helper is built from this context cast to AppCompatActivity, so the adapter must be
        // created from such an activity or the constructor throws ClassCastException.
        mDownloadManagerAllHelper = new DownloadManagerAllHelper((AppCompatActivity) mContext);
        mgr = new DBManager(mContext);
        // Each report replaces both lists wholesale and rebinds every row, so no per-item change
        // events are sent.
        mDownloadManagerAllHelper.setIDownloadAllListener(new DownloadManagerAllHelper.IDownloadAllListener() {
            @Override
            public void downloadAllData(List<XDownloadListData> list, List<XDownloadListData> hadlist) {
                XDownloadListAdapter.this.list = list;
                XDownloadListAdapter.this.hadlist = hadlist;
                notifyDataSetChanged();
            }

        });
        // Starts the first query right away, so constructing the adapter is enough to have the
        // list filled once the helper reports.
        mDownloadManagerAllHelper.monitorAllDownloadData();
    }


    /**
     * Re-runs the same query; the results reach this adapter only through the listener set in the
     * constructor.
     */
    public void refreshData() {
        mDownloadManagerAllHelper.monitorAllDownloadData();
    }

    /**
     * Header rows sit at position 0 and, when both sections exist, right after the last
     * in-progress row. With 3 downloading and 2 finished items, positions 0 and 4 are headers and
     * 1-3 and 5-6 are rows. With no downloading items, only position 0 is a header.
     */
    @Override
    public int getItemViewType(int position) {
        if (list != null && !list.isEmpty()) {//正在下载的不为空
            if (position == 0) {//第一个是下载title
                return TYPE_ITEM_NORMAL_HEADER;
            } else if (hadlist != null && !hadlist.isEmpty() && position == (list.size() + 1)) {//已下载列表不为空且是在第一个开始
                return TYPE_ITEM_NORMAL_HEADER;
            }
        } else {//第一个是下载title
            if (hadlist != null && !hadlist.isEmpty() && position == 0) {//已下载列表不为空且是在第一个开始
                return TYPE_ITEM_NORMAL_HEADER;
            }
        }

        return TYPE_ITEM_NORMAL;
    }

    /**
     * Turns an adapter position into an index within the list that position belongs to, skipping
     * header rows; header positions come back unchanged and must not be used as indices. Callers
     * pick the list with position <= list.size(), which matches this split.
     */
    public int getItemPostion(int position) {
        int currentPosition = position;
        if (list != null && !list.isEmpty()) {
            if (position > 0 && position <= list.size()) {//正在下载的title的标题的下一个元素开始
                currentPosition = position - 1;
            } else if (hadlist != null && !hadlist.isEmpty() && position > (list.size() + 1)) {
                // Subtracts the first section (list.size() rows plus its header) and the second
                // header: with 3 downloading items, position 5 gives 5 - 4 - 1 = 0, the first
                // finished item.
                currentPosition = position - (list.size() + 1) - 1;
            }
        } else {
            if (hadlist != null && !hadlist.isEmpty() && position > 0) {//已下载列表不为空且是在第一个开始的下一个元素开始
                currentPosition = position - 1;
            }
        }
        return currentPosition;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only the two types from getItemViewType arrive here; anything other than the header type
        // gets a data row.
        return (viewType == TYPE_ITEM_NORMAL_HEADER) ? new HeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_download_list_header_itemview, parent, false)) :
                new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.x_download_list_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            final HeaderViewHolder headerViewHolder = ((HeaderViewHolder) holder);
            // Position 0 with downloads present is the in-progress header; its top spacer is
            // hidden since nothing lies above it.
            if (list != null && !list.isEmpty() && position == 0) {
                headerViewHolder.topView.setVisibility(View.GONE);
                headerViewHolder.titleText.setText(mContext.getString(R.string.downloading_game) + "(" + list.size() + ")");
                return;
            }
            // Any other header belongs to the finished section; its top spacer shows only when the
            // in-progress section sits above it.
            if (list != null && !list.isEmpty()) {
                headerViewHolder.topView.setVisibility(View.VISIBLE);
            } else {
                headerViewHolder.topView.setVisibility(View.GONE);
            }
            headerViewHolder.titleText.setText(mContext.getString(R.string.already_downloaded) + "(" + hadlist.size() + ")");
            return;
        }
        if (holder instanceof ItemViewHolder) {

            final XDownloadListData data;
            // Positions 1 to list.size() belong to the in-progress list; all later ones, or all of
            // them when that list is empty, belong to the finished list.
            if (list != null && !list.isEmpty() && position <= list.size()) {
                data = list.get(getItemPostion(position));
            } else {
                data = hadlist.get(getItemPostion(position));
            }


            final ItemViewHolder itemViewHolder = ((ItemViewHolder) holder);
            itemViewHolder.nameText.setText(data.getGameName());
            if (!TextUtils.isEmpty(data.getGameLogo())) {
                Glide.with(mContext).load(data.getGameLogo()).placeholder(R.drawable.ic_default).into(itemViewHolder.img);
            }
            itemViewHolder.progressBar.setProgress(data.getDownloadProgress());

            // Equal byte counts count as complete: show the total size and, if known, the version.
            // Otherwise show current/total, or only the current size when the total formats to an
            // empty string.
            if (data.getCurrentBytes() == data.getTotalBytes()) {
                if (TextUtils.isEmpty(data.getVersionName())) {
                    itemViewHolder.descText.setText(DownloadUtils.calculateSize(mContext, data.getTotalBytes()));
                } else {
                    itemViewHolder.descText.setText(DownloadUtils.calculateSize(mContext, data.getTotalBytes()) + "  Version：" + "" + data.getVersionName());
                }
            } else {
                if (!TextUtils.isEmpty(DownloadUtils.calculateSize(mContext, data.getTotalBytes())))
                    itemViewHolder.descText.setText(DownloadUtils.calculateSize(mContext, data.getCurrentBytes()) + "/" + DownloadUtils.calculateSize(mContext, data.getTotalBytes()));
                else {
                    itemViewHolder.descText.setText(DownloadUtils.calculateSize(mContext, data.getCurrentBytes()));
                }
            }
            // Rows are recycled and the successful case hides this icon, so it must be made
            // visible again on every bind.
            itemViewHolder.statusImg.setVisibility(View.VISIBLE);
            switch (data.getDownloadStatus()) {
                case DownloadManager.STATUS_PAUSED:
                    itemViewHolder.statusText.setText(mContext.getString(R.string.text_pausing));
                    itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_start);
                    break;
                case DownloadManager.STATUS_PENDING:
                case DownloadManager.STATUS_RUNNING:
                    itemViewHolder.statusText.setText(mContext.getString(R.string.downloading));
                    itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_pause);
                    break;
                case DownloadManager.STATUS_FAILED:
                    itemViewHolder.statusText.setText(mContext.getString(R.string.text_downlaod_fail));
                    itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_start);
                    break;
                // For a finished download the icon is hidden and the text alone tells the state,
                // chosen by whether the APK file is still on disk and whether the app is
                // installed.
                case DownloadManager.STATUS_SUCCESSFUL:


                    final String path = data.getDownloadPath();
                    ((ItemViewHolder) holder).statusImg.setVisibility(View.GONE);
                    ((ItemViewHolder) holder).statusText.setVisibility(View.VISIBLE);
                    //根据拼接地址判断是否已经存在
                    if (new File(path).exists()) {
                        //如果有下载apk的地址，则校验是否安装，有版本号进行校验升级
                        if (data.isInstallApp()) {
                            // An installed app with a lower version code than the download is
                            // offered as an update; an equal or newer installed version is offered
                            // to open.
                            if (data.getVersionCode() > data.getCurrentVersionCode()) {
                                itemViewHolder.statusText.setText(mContext.getString(R.string.updated));
                                itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_delete);
                                break;
                            }
                            itemViewHolder.statusText.setText(mContext.getString(R.string.turn_on));
                            itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_open);
                            break;
                        }

                        // File present but app not installed: offer installation.
                        itemViewHolder.statusText.setText(mContext.getString(R.string.installation));
                        itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_install);

                    } else {
                        // File gone: an installed app that is not older than the download can
                        // still be opened; otherwise isAvilible, given the value mgr.alterDate
                        // returns for the game name, decides between open and deleted.
                        if (data.isInstallApp() && data.getVersionCode() <= data.getCurrentVersionCode()) {
                            itemViewHolder.statusText.setText(mContext.getString(R.string.turn_on));
                            itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_open);
                        } else {
                            if (ApkDownUtils.isAvilible(mContext, mgr.alterDate(data.getGameName()))) {
                                itemViewHolder.statusText.setText(mContext.getString(R.string.turn_on));
                                itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_open);
                            } else {
                                itemViewHolder.statusText.setText(mContext.getString(R.string.deleted));
                                itemViewHolder.statusImg.setImageResource(R.drawable.ic_download_delete);
                            }

                        }
                    }
                    break;
            }

            // Tags carry bind-time state into the listeners: the item view and cancel button keep
            // the adapter position, while the status view keeps the data object itself.
            itemViewHolder.itemView.setTag(position);
            itemViewHolder.statusView.setTag(data);
            itemViewHolder.statusView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    XDownloadListData data = (XDownloadListData) v.getTag();
                    // The status area's action is left entirely to the helper, using the data
                    // captured at bind time.
                    mDownloadManagerAllHelper.downloadingAction(data);
                }
            });

            itemViewHolder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Resolves the row from the lists held now, using the position stored at bind
                    // time and the same split as onBindViewHolder.
                    int position = (int) v.getTag();
                    XDownloadListData data;
                    if (list != null && !list.isEmpty() && position <= list.size()) {
                        data = list.get(getItemPostion(position));
                    } else {
                        data = hadlist.get(getItemPostion(position));
                    }
                    // Id and data are copied into final locals so the dialog callback can still
                    // use them after this method returns.
                    final long id = data.getDownloadId();
                    final XDownloadListData data1 = data;
                    new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                        @Override
                        public void onSureClick() {
                            Log.e(tag, "删除游戏id---》" + id);
                            // Removes the download record through the helper, then deletes the APK
                            // file that deleteFromSd derives from the game name.
                            mDownloadManagerAllHelper.deleteItem(id);
                            deleteFromSd(data1);
                        }

                        @Override
                        public void cancelClick() {

                        }
                    }, mContext.getString(R.string.if_deleted_start) + data.getGameName() + "?").showDialog();
                    // Returning true consumes the long press so no click fires after it.
                    return true;
                }

            });
            itemViewHolder.cancelBtn.setTag(position);
            // Same confirm-and-delete flow as the long press, with a different prompt string.
            itemViewHolder.cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    XDownloadListData data;
                    if (list != null && !list.isEmpty() && position <= list.size()) {
                        data = list.get(getItemPostion(position));
                    } else {
                        data = hadlist.get(getItemPostion(position));
                    }
                    final long id = data.getDownloadId();
                    final XDownloadListData data1 = data;
                    new ConfirmationDialog(mContext, new ConfirmationDialogCallback() {
                        @Override
                        public void onSureClick() {
                            mDownloadManagerAllHelper.deleteItem(id);
                            deleteFromSd(data1);
                        }

                        @Override
                        public void cancelClick() {

                        }
                    }, mContext.getString(R.string.if_deleted) + data.getGameName() + "?").showDialog();
                }
            });
        }

    }

    /**
     * Deletes the APK at a path built from the download directory and the game name with every '/'
     * removed, e.g. "A/B" becomes DOWNLOAD_PATH + "/AB.apk"; the recorded download path is not
     * used, and a missing file is ignored.
     */
    private void deleteFromSd(XDownloadListData data) {
        String pathInit = HttpConstants.DOWNLOAD_PATH;
        File apkFile = new File(pathInit + "/" + data.getGameName().replace("/", "") + ".apk");
        if (apkFile.exists()) {
            apkFile.delete();
        }
    }

    @Override
    public int getItemCount() {
        // Each non-empty list adds its rows plus one header, and a null or empty list adds
        // nothing: 3 downloading and 2 finished give 4 + 3 = 7, and two empty lists give 0.
        int count = 0;
        if (list != null && !list.isEmpty()) {
            count = list.size() + 1;
        }

        if (hadlist != null && !hadlist.isEmpty()) {
            count = count + hadlist.size() + 1;
        }

        return count;
    }


    /**
     * Holds the views of one download row, looked up once per inflated view.
     */
    protected class ItemViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView img;
        private TextView nameText;
        private ProgressBar progressBar;
        private TextView descText;
        private ImageView cancelBtn;
        private View statusView;
        private ImageView statusImg;
        private TextView statusText;

        public ItemViewHolder(View view) {
            super(view);
            img = (RoundedImageView) view.findViewById(R.id.cardview);
            nameText = (TextView) view.findViewById(R.id.name_text);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            descText = (TextView) view.findViewById(R.id.desc_text);
            cancelBtn = (ImageView) view.findViewById(R.id.cancel_btn);
            statusView = view.findViewById(R.id.status_view);
            statusImg = (ImageView) view.findViewById(R.id.status_img);
            statusText = (TextView) view.findViewById(R.id.status_text);

        }
    }

    /**
     * Holds a section title and the spacer shown above the second section.
     */
    protected class HeaderViewHolder extends RecyclerView.ViewHolder {

        private TextView titleText;
        private View topView;

        public HeaderViewHolder(View view) {
            super(view);
            titleText = (TextView) view.findViewById(R.id.title_text);
            topView = (View) view.findViewById(R.id.top_view);

        }
    }


    /**
     * Closes both the adapter's database manager and the helper's; the adapter should not be bound
     * or refreshed afterwards.
     */
    public void closeDb() {
        mgr.closeDB();
        mDownloadManagerAllHelper.closeDb();
    }
}
