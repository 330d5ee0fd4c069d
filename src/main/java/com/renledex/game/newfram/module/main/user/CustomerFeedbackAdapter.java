/*
 * Shows the picked feedback images in a horizontal list, followed by one extra cell that starts
 * image picking. The list holds file path strings and is created on the first addData call.
 * getItemCount always counts one more item than there are paths, and onBindViewHolder draws every
 * position past the paths as the add cell. getFiles turns the same paths into File objects for
 * upload.
 */
package com.renledex.game.newfram.module.main.user;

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

public class CustomerFeedbackAdapter extends RecyclerView.Adapter<CustomerFeedbackAdapter.ItemHolderView> {
    Context mContext;

    /**
     * Stays null until the first addData call. Every reader here checks for null.
     */
    List<String> list;

    public CustomerFeedbackAdapter(Context context) {
        this.mContext = context;
    }

    public void addData(String data) {
        if (list == null)
            list = new ArrayList<>();
        list.add(data);
        notifyDataSetChanged();
    }
    public void removeAllData() {
        if (list != null)
            list.clear();
        notifyDataSetChanged();
    }
    /**
     * Deletes the files behind the stored paths on a background thread. The path list itself is
     * left unchanged.
     */
    public void deleteAll(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(list != null){
                    for(int i = 0; i < list.size() ; i++){
                        FileUtils.deleteFile(list.get(i));
                    }
                }
            }
        }).start();

    }

    /**
     * Click handler for the add cell, supplied by the activity.
     */
    View.OnClickListener l;

    public void setL(View.OnClickListener l) {
        this.l = l;
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(
                LayoutInflater.from(mContext).inflate(R.layout.customer_feedback_list_itemview,
                        parent,
                        false));
    }

    @Override
    public void onBindViewHolder(ItemHolderView holder, int position) {

        if (list != null && position < list.size()) {
            // The handler is cleared on image cells because view holders are reused, and a holder
            // that last showed the add cell would otherwise keep its listener.
            holder.img.setOnClickListener(null);
            // Glide loads the thumbnail from the stored file path.
            Glide.with(mContext).load(list.get(position)).into(holder.img);

        } else {
            holder.img.setOnClickListener(l);
            holder.img.setImageResource(R.drawable.ic_add_pic);

        }
    }

    /**
     * Returns null when there are no paths, and skips any path for which FileUtils gives back no
     * File.
     */
    public List<File> getFiles() {
        List<File> files = null;
        if (list != null && !list.isEmpty()) {
            files = new ArrayList<>();
            File temp;
            for (int i = 0; i < list.size(); i++) {
                temp = FileUtils.getFileByPath(list.get(i));
                if (temp != null)
                    files.add(temp);
            }
        }
        return files;
    }

    @Override
    public int getItemCount() {
        // One extra slot for the add cell. With no list the count is 1; with two images it is 3,
        // where positions 0 and 1 are images and position 2 is the add cell.
        return list == null ? 1 : list.size() + 1;

    }

    public static class ItemHolderView extends  RecyclerView.ViewHolder {
        ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.cardview);
        }
    }
}
