/*
 * Binds game search results to rows of the hot-game item layout and opens the game detail screen
 * when a row is tapped. It keeps the caller's list by reference rather than copying it, so the
 * activity's clear and addAll calls and addData here all act on one list, after which a notify
 * call redraws the rows.
 */
package com.renledex.game.newfram.module.download.searchmobilegame.searchgame;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.newfram.model.SearchMobileGameModel;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;

import java.util.List;

public class SearchGameAdapter extends RecyclerView.Adapter<SearchGameAdapter.ItemViewHolder> {
    int type = 1;
    private List<SearchMobileGameModel.DataBean> beans;
    private Context mAct;

    public SearchGameAdapter(Context mAct, List<SearchMobileGameModel.DataBean> data) {
        beans = data;
        this.mAct = mAct;
    }

    /**
     * Appends a page to the shared list and refreshes the whole set rather than only the inserted
     * range.
     */
    public void addData(List<SearchMobileGameModel.DataBean> data) {
        beans.addAll(data);
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public SearchGameAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = null;
        v = LayoutInflater.from(mAct).inflate(R.layout.home_hotgame_item, parent, false);
        return new SearchGameAdapter.ItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SearchGameAdapter.ItemViewHolder holder, final int position) {

        holder.name.setText(beans.get(position).getGame_name());
        Glide.with(mAct).load(beans.get(position).getGame_logo()).into(holder.image);
        holder.des_content.setText(beans.get(position).getGame_desc());
        // Type and size are joined with a middle dot and an MB suffix, so type RPG with size 120
        // shows as RPG · 120MB.
        holder.des_type_size.setText(beans.get(position).getGame_type() + " · " + beans.get(position).getGame_size() + "MB");
        // The click handler captures the bind-time position and looks the bean up at tap time, so
        // it reads whatever the list holds at that index then.
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDetail(beans.get(position));
            }
        });
    }

    private void goDetail(SearchMobileGameModel.DataBean dataBean) {
        // Id, name, size, download count, type, star and logo go across as separate extras rather
        // than as the bean itself.
        Intent intent = new Intent(mAct, MobileGameDetailActivity.class);
        intent.putExtra("game_id", dataBean.getGame_id());
        intent.putExtra("game_name", dataBean.getGame_name());
        intent.putExtra("game_size", dataBean.getGame_size());
        intent.putExtra("download_num", dataBean.getDownload_num());
        intent.putExtra("game_type", dataBean.getGame_type());
        intent.putExtra("star", dataBean.getStar());
        intent.putExtra("game_logo", dataBean.getGame_logo());

        mAct.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Holds the row's views, looked up once per inflated row so that binding does not search the
     * view tree again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        ImageView image;
        TextView name;
        TextView divider;
        ConstraintLayout item;
        TextView des_content;
        TextView des_type_size;
        TextView btdownload;

        public ItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            divider = itemView.findViewById(R.id.divider);
            item = itemView.findViewById(R.id.item);
            des_content = itemView.findViewById(R.id.des_content);
            des_type_size = itemView.findViewById(R.id.des_type_size);
            btdownload = itemView.findViewById(R.id.download);
        }
    }
}
