/*
 * Shows a list of games that can grow page by page, each row with a name, a logo and a bind
 * button. The adapter keeps the list it is given and appends later pages to it with addData.
 * Tapping a row's button reports that row's position and game id to the IsGroupBindGameSelect
 * passed in, which does the binding.
 */
package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.game7724.base.statist.OnClickWithStatist;
import com.renledex.game.newfram.model.ClassifiMobileGameModel;

import java.util.List;

/**
 * 部落绑定游戏列表
 */

public class TribalGroupGameAdapter extends RecyclerView.Adapter<TribalGroupGameAdapter.ItemViewHolder> {

    private Context mAct;
    private List<ClassifiMobileGameModel.DataBean.DataBeans> beans;
    /**
     * May be null; clicks are then ignored.
     */
    IsGroupBindGameSelect mIsGroupBindGameSelect;

    public TribalGroupGameAdapter(Context act, List<ClassifiMobileGameModel.DataBean.DataBeans> bean, IsGroupBindGameSelect isGroupBindGameSelect) {
        beans = bean;
        mAct = act;
        mIsGroupBindGameSelect = isGroupBindGameSelect;
        notifyDataSetChanged();

    }

    /**
     * Appends to the list given to the constructor, so the caller's list object grows as well;
     * adding a page of 10 to 10 games gives getItemCount 20.
     */
    public void addData(List<ClassifiMobileGameModel.DataBean.DataBeans> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_game_list_item, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {

        final ClassifiMobileGameModel.DataBean.DataBeans bean = beans.get(position);

        holder.name_text.setText(bean.getGame_name());

        // A null or empty logo skips loading, and the view shows the default icon.
        if (bean.getGame_logo() != null && !bean.getGame_logo().isEmpty()) {
            Glide.with(mAct).load(bean.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            // Clearing cancels any load Glide still has on this recycled ImageView, so an earlier
            // row's logo cannot replace the default icon later.
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }

        holder.btn_text.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                if (mIsGroupBindGameSelect != null) {
                    // position is the adapter position at bind time, which matches the game's
                    // index across all appended pages.
                    mIsGroupBindGameSelect.selectGroupBindGame(position, bean.getGame_id());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {


        public TextView name_text;
        public TextView btn_text;
        public ImageView icon_img;

        public ItemViewHolder(View itemView) {
            super(itemView);

            name_text = (TextView) itemView.findViewById(R.id.name_text);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);

        }
    }


}
