/*
 * Shows a row of thumbnails for the image file paths chosen for a comment, each with a delete
 * button that removes it from the list. The path list is created lazily by addData and is the
 * single source for binding, the item count and getFiles, which turns the paths into File objects.
 * deleteAll removes the files themselves from storage on a background thread and leaves the list
 * as it is.
 */
package com.renledex.game.newfram.module.post;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.utils.FileUtils;
import com.bumptech.glide.Glide;
import com.renledex.game.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommentImgAdapter extends RecyclerView.Adapter<CommentImgAdapter.ItemHolderView> {

    Context mContext;
    ArrayList<String> list;

    public CommentImgAdapter(Context context) {
        mContext = context;
    }

    public ArrayList<String> getList() {
        return list;
    }

    /**
     * Stores the caller's list itself, so later adds and removes change that same list.
     */
    public void setList(ArrayList<String> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void addData(String data) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.add(data);
        notifyDataSetChanged();
    }

    public void removeAllData() {
        if (list != null) {
            list.clear();
        }
        notifyDataSetChanged();
    }

    public void removeData(int position) {
        if (list != null) {
            list.remove(position);
        }
        // Rebinding from the removed position onward refreshes the position tags of the rows that
        // shifted up, so their delete buttons remove the right entry.
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, list.size());
    }

    public void deleteAll() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (list != null) {
                    for (int i = 0; i < list.size(); i++) {
                        FileUtils.deleteFile(list.get(i));
                    }
                }
            }
        }).start();

    }

    View.OnClickListener l;

    public void setL(View.OnClickListener l) {
        this.l = l;
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.comment_img_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {

        // Thumbnails are decoded at 42 by 42 pixels and center-cropped. The click reads the
        // position from the tag, which is refreshed each time the row is rebound.
        Glide.with(mContext).load(list.get(position)).centerCrop().override(42, 42).into(holder.img);
        holder.deleteImg.setTag(position);
        holder.deleteImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int position = (int) view.getTag();
                removeData(position);
            }
        });
    }

    /**
     * Returns null rather than an empty list when there are no paths. It skips any path for which
     * FileUtils yields no File, so the result can be shorter than the list.
     */
    public List<File> getFiles() {
        List<File> files = null;
        if (list == null || list.isEmpty()) {
            return null;
        }
        files = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            File temp = FileUtils.getFileByPath(list.get(i));
            if (temp != null) {
                files.add(temp);
            }
        }
        return files;
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        ImageView img;
        ImageView deleteImg;
        public ItemHolderView(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.cardview);
            deleteImg = (ImageView) itemView.findViewById(R.id.delete_img);
        }
    }
    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
}
