/*
 * Shows tribal group search results in search_tribal_group_list_item rows with each group's name,
 * member count, post count and icon, and opens TribalGroupDetailActivity for a tapped group.
 * setData swaps the list and rebinds every row, and counts and binds read the current list. Each
 * bind installs a fresh OnClickWithStatist listener whose onClick builds the Intent from that
 * row's group.
 */
package com.renledex.game.newfram.module.download.searchmobilegame;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.game7724.base.statist.OnClickWithStatist;
import com.renledex.game.newfram.model.bean.HomeSerchData;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

/**
 * Held by reference. getItemCount calls size() on it, so it must not be null while the adapter is
 * attached.
 */
public class GroupAdapter extends  RecyclerView.Adapter<GroupAdapter.ItemViewHolder>{private List<HomeSerchData.DataBeanXXX.GroupBean.DataBeanX> beans;

    private Context mAct;

    public GroupAdapter(Context mAct, List<HomeSerchData.DataBeanXXX.GroupBean.DataBeanX> data) {
        this.mAct = mAct;
        beans = data;

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.search_tribal_group_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // Final so the click listener below can capture it. Because each bind replaces the
        // listener, a recycled row opens the group it currently shows.
        final HomeSerchData.DataBeanXXX.GroupBean.DataBeanX bean = beans.get(position);
        holder.name_text.setText(bean.getGroup_name());
        // Each label is a string resource followed by the count, so a group with 25 members shows
        // the attention label, a colon, then 25.
        holder.size_text.setText(mAct.getString(R.string.attention)+"："+bean.getMember_sum());
        holder.download_sum_text.setText(mAct.getString(R.string.topic)+":"+bean.getPost_sum());
        // Glide loads the icon for a non-null, non-empty icon URL.
        // Otherwise the ImageView is reset to the placeholder for this bind.
        if (bean.getGroup_icon() != null && !bean.getGroup_icon().isEmpty()) {
            Glide.with(mAct).load(bean.getGroup_icon()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            Glide.with(mAct).load((String) null).placeholder(R.drawable.ic_default).into(holder.icon_img);
        }
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, TribalGroupDetailActivity.class);
                // The detail screen receives the id and the group name under these plain string
                // keys, which it must read by the same names.
                intent.putExtra("group_id", bean.getGroup_id());
                intent.putExtra("TITLE_KEY", bean.getGroup_name());
                mAct.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans.size();
    }

    /**
     * Keeps the given list itself, then notifyDataSetChanged rebinds every visible row from it.
     */
    public void setData(List<HomeSerchData.DataBeanXXX.GroupBean.DataBeanX> data){
        this.beans = data;
        notifyDataSetChanged();
    }

    /**
     * Finds each row's views once, when the row is inflated, so binds only set their contents.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon_img;
        public TextView name_text;
        public TextView size_text;
        public TextView goto_Btn_Text;
        public TextView download_sum_text;
        public RelativeLayout item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = itemView.findViewById(R.id.name_text);
            size_text = itemView.findViewById(R.id.size_text);
            goto_Btn_Text = itemView.findViewById(R.id.goto_Btn_Text);
            download_sum_text = itemView.findViewById(R.id.download_sum_text);
            icon_img = itemView.findViewById(R.id.icon_img);
            item = itemView.findViewById(R.id.item);
        }
    }

}
