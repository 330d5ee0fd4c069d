/*
 * Binds collected-game rows to a RecyclerView and keeps a parallel list of checked flags, one per
 * row, index-aligned with beans. addData appends to both lists and clearData empties both, while
 * select-all and select-none rebuild the flags at the same size. In edit mode each row's checkbox
 * shows its flag and writes changes back to it; outside edit mode the checkboxes are hidden.
 */
package com.renledex.game.newfram.module.main.user.collectitem;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.newfram.model.bean.CollectListData;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<CollectAdapter.Holder> {

    /**
     * Rows in display order; index i matches flag i in ischeck.
     */
    List<CollectListData.DataBean> beans = new ArrayList<>();
    /**
     * Checked flag per row; it stays the same size as beans as long as changes go through addData
     * and clearData.
     */
    List<Boolean> ischeck = new ArrayList<>();
    Context context;
    boolean isedit = false;

    public CollectAdapter(Context context) {
        this.context = context;
    }

    public List<CollectListData.DataBean> getBeans() {
        return beans;
    }

    /**
     * A false flag is added for each new row, so appended rows start unchecked and both lists grow
     * by the same count.
     */
    public void addData(List<CollectListData.DataBean> datas) {
        for (int i = 0; i < datas.size(); i++) {
            ischeck.add(false);
        }
        beans.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Neither list change is announced here; the caller's reload ends in addData, which calls
     * notifyDataSetChanged.
     */
    public void clearData() {
        this.beans.clear();
        this.ischeck.clear();
    }

    /**
     * Returns the field itself, so the caller reads the flags as they are at that moment.
     */
    public List<Boolean> getIscheck() {

        return ischeck;
    }

    /**
     * Rebuilds the flags at the current size, all true, then redraws so bound checkboxes update.
     */
    public void setAllselect() {
        int size = ischeck.size();
        ischeck.clear();
        for (int i = 0; i < size; i++) {
            ischeck.add(true);
        }
        notifyDataSetChanged();
    }

    public void setAllNomal() {
        int size = ischeck.size();
        ischeck.clear();
        for (int i = 0; i < size; i++) {
            ischeck.add(false);
        }
        notifyDataSetChanged();
    }

    public void setIsedit(boolean isedit) {
        this.isedit = isedit;
        notifyDataSetChanged();

    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.collect_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final CollectListData.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGame_name());
        // Size is shown with an "M" suffix appended to the raw value.
        holder.size_text.setText(bean.getGame_size() + "M");
        holder.download_sum_text.setText(context.getString(R.string.how_many_downloads_start) + bean.getDownload_num() + context.getString(R.string.how_many_downloads_end));
        holder.start_num_text.setVisibility(View.GONE);
        // A max of 50 with progress star*10 maps a star string of "4.5" to 45 of 50; a non-numeric
        // star string makes Float.parseFloat throw.
        holder.ratingBar.setMax(50);
        holder.ratingBar.setProgress((int) (Float.parseFloat(bean.getStar()) * 10));
        // With a null or empty logo, null is loaded so that Glide shows the placeholder.
        if (bean.getGame_logo() != null && !bean.getGame_logo().isEmpty()) {
            Glide.with(context).load(bean.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            Glide.with(context).load((String) null).placeholder(R.drawable.ic_default).into(holder.icon_img);
        }

        if (!isedit) {
            holder.checkBox.setVisibility(View.GONE);
        } else {
            // Drop the listener of a recycled row so it does not update another position
            holder.checkBox.setOnCheckedChangeListener(null);
            // Restores the box from the stored flag while no listener is attached, so this does
            // not write the flag back.
            if (ischeck.get(position)) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(position);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Removing then inserting at the bound position swaps in the new value and
                    // keeps the list size unchanged.
                    ischeck.remove(position);
                    ischeck.add(position, isChecked);
                }
            });
        }


    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Caches the row's child views once, when the row is created, so binding does no lookups.
     */
    public static class Holder extends RecyclerView.ViewHolder {

        public TextView index_text;
        public RelativeLayout item;
        public CheckBox checkBox;
        public ImageView icon_img;
        public RatingBar ratingBar;
        public TextView name_text;
        public TextView download_sum_text;
        public TextView start_num_text;
        public TextView size_text;

        public Holder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            checkBox = (CheckBox) itemView.findViewById(R.id.index_imageview);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            index_text = (TextView) itemView.findViewById(R.id.index_text);
            start_num_text = (TextView) itemView.findViewById(R.id.start_num_text);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        }
    }
}
