/*
 * Lists tribal groups for a game, each row showing the group's name, member count, post count and
 * icon. A tap on a row opens TribalGroupDetailActivity for that group. setModels swaps in the
 * caller's list and addData appends to it.
 */
package com.renledex.game.newfram.module.download.newgame;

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
import com.renledex.game.newfram.model.GameGroupListModel;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class GameTribalGroupAdapter extends RecyclerView.Adapter<GameTribalGroupAdapter.ItemViewHolder> {

    private Context mAct;
    /**
     * Null until setModels is called, and getItemCount then reports 0. addData needs a list to be
     * set first.
     */
    private List<GameGroupListModel.DataBean.LsitDataBean> beans;

    public GameTribalGroupAdapter(Context mAct) {
        this.mAct = mAct;
    }

    public void setModels(List<GameGroupListModel.DataBean.LsitDataBean> models) {
        this.beans = models;
        notifyDataSetChanged();
    }

    public void addData(List<GameGroupListModel.DataBean.LsitDataBean> models) {

        this.beans.addAll(models);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the layout_ attributes on the item layout's root are not
        // applied.
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.search_tribal_group_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final GameGroupListModel.DataBean.LsitDataBean bean = beans.get(position);

        holder.name_text.setText(bean.getGroup_name());
        // Each count follows a localized label; only the member label is followed by a full-width
        // colon.
        holder.size_text.setText(mAct.getString(R.string.attention) + "：" + bean.getMember_sum());
        holder.download_sum_text.setText(mAct.getString(R.string.topic) + bean.getPost_sum());
        // A null or empty icon still goes through Glide with null, so a recycled row shows the
        // placeholder instead of another group's icon.
        if (bean.getGroup_icon() != null && !bean.getGroup_icon().isEmpty()) {
            Glide.with(mAct).load(bean.getGroup_icon()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            Glide.with(mAct).load((String) null).placeholder(R.drawable.ic_default).into(holder.icon_img);
        }
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // The detail screen gets the group id under "group_id" and the group name under
                // "TITLE_KEY". Because bean is final, each row's listener keeps its own group.
                Intent intent = new Intent(mAct, TribalGroupDetailActivity.class);
                intent.putExtra("group_id", bean.getGroup_id());
                intent.putExtra("TITLE_KEY", bean.getGroup_name());
                mAct.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    /**
     * Finds the row views once per inflated row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView name_text, size_text, download_sum_text;

        public ImageView icon_img;
        public RelativeLayout item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);

            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
        }
    }
}
