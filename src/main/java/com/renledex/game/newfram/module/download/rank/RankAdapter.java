/*
 * Renders ranked games in a list where each row shows name, size, download count, stars and logo.
 * The first three rows get medal images and later rows show their 1-based rank as text. Tapping a
 * row or its download button opens MobileGameDetailActivity through goDetail. A bottom dialog can
 * also post a CellectEvent on EventBus, which RankFragment turns into a collect request. The
 * adapter holds the caller's list itself, so appending through addData also grows that caller's
 * list.
 */
package com.renledex.game.newfram.module.download.rank;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.game7724.base.statist.OnClickWithStatist;
import com.renledex.game.newfram.model.GameRecommendModel;
import com.renledex.game.newfram.module.download.CellectEvent;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class RankAdapter extends RecyclerView.Adapter<RankAdapter.ItemViewHolder> {
    int type = 1;
    private List<GameRecommendModel.DataBean> beans;
    private Context mAct;

    public RankAdapter(Context act, List<GameRecommendModel.DataBean> lists) {
        this.beans = lists;
        mAct = act;
    }

    /**
     * Appends to the held list, so that list must be non-null and mutable. It then redraws every
     * row, not just the new ones.
     */
    public void addData(List<GameRecommendModel.DataBean> lists) {
        this.beans.addAll(lists);
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.game_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final GameRecommendModel.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGame_name());
        // The size is shown with an "M" suffix appended, for example 35 becomes "35M".
        holder.size_text.setText(bean.getGame_size() + "M");
        // The download count is placed between two string resources, one before it and one after.
        holder.download_sum_text.setText(mAct.getString(R.string.how_many_downloads_start) + bean.getDownload_num() + mAct.getString(R.string.how_many_downloads_end));
        holder.start_num_text.setText(bean.getStar());
        // Both index views are set on every bind because recycled holders keep the previous row's
        // visibility. Position 0 gets the first medal image and position 3 shows the text "4".
        if (position == 0) {
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_one);
        } else if (position == 1) {
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_two);
        } else if (position == 2) {
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_three);
        } else {
            holder.index_imageview.setVisibility(View.GONE);
            holder.index_text.setVisibility(View.VISIBLE);
            holder.index_text.setText((position + 1) + "");
        }
        // A non-null, non-empty logo URL is loaded; otherwise a null load cancels any earlier
        // request on the recycled view and shows the placeholder.
        if (bean.getGame_logo() != null && !bean.getGame_logo().isEmpty()) {
            Glide.with(mAct)
                    .load(bean.getGame_logo()).placeholder(R.drawable.ic_default)
                    .into(holder.icon_img);
        } else {
            Glide.with(mAct)
                    .load((String) null).placeholder(R.drawable.ic_default)
                    .into(holder.icon_img);
        }
        // The whole row uses OnClickWithStatist while the download button uses a plain listener,
        // and both lead to the same detail screen.
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                goDetail(bean);
            }
        });
        holder.btn_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goDetail(bean);
            }
        });
    }

    /**
     * Passes seven fields of the entry as extras under fixed keys that the detail activity reads
     * by name.
     */
    private void goDetail(GameRecommendModel.DataBean bean) {
        Intent intent = new Intent(mAct, MobileGameDetailActivity.class);
        intent.putExtra("game_id", bean.getGame_id());
        intent.putExtra("game_name", bean.getGame_name());
        intent.putExtra("game_size", bean.getGame_size());
        intent.putExtra("download_num", bean.getDownload_num());
        intent.putExtra("game_type", bean.getGame_type());
        intent.putExtra("star", bean.getStar());
        intent.putExtra("game_logo", bean.getGame_logo());
        mAct.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows.
        return beans != null ? beans.size() : 0;
    }


    /**
     * Shows a full-width bottom dialog with download, cancel and collect actions. Each action
     * dismisses the dialog first. Collect posts a rank-type CellectEvent, which only reaches
     * RankFragment while it is registered between onResume and onPause.
     */
    private void show1(final int position, final GameRecommendModel.DataBean bean) {
        final Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.game_dialog_view, null);
        contentView.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                goDetail(bean);
            }
        });
        contentView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
            }
        });
        contentView.findViewById(R.id.colllect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog.dismiss();
                CellectEvent event = new CellectEvent();
                event.setGameid(bean.getGame_id());
                event.setType(event.type_rank);
                EventBus.getDefault().post(event);
            }
        });
        bottomDialog.setContentView(contentView);
        // The view is inflated with no parent, so it has layout params only after setContentView
        // attaches it. Reading them earlier would return null.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // The dialog is pinned to the bottom, and tapping outside it or pressing back closes it.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }


    /**
     * Caches the row's child views. The download button is the view with id btn_text.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name_text, size_text, download_sum_text, index_text, start_num_text;
        public RatingBar ratingBar;
        public ImageView icon_img, index_imageview;
        public ConstraintLayout item;
        private LinearLayout btn_download;


        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = itemView.findViewById(R.id.name_text);
            size_text = itemView.findViewById(R.id.size_text);
            download_sum_text = itemView.findViewById(R.id.download_sum_text);
            icon_img = itemView.findViewById(R.id.icon_img);
            index_imageview = itemView.findViewById(R.id.index_imageview);
            item = itemView.findViewById(R.id.item);
            index_text = itemView.findViewById(R.id.index_text);
            start_num_text = itemView.findViewById(R.id.start_num_text);
            ratingBar = itemView.findViewById(R.id.ratingBar);
            btn_download = itemView.findViewById(R.id.btn_text);


        }
    }
}
