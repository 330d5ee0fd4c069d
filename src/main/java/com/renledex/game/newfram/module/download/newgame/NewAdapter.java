/*
 * Shows a ranked list of recommended new games, one row per bean with name, size, download count,
 * star text, logo and rank badge. addData appends to the list given in the constructor and redraws
 * the whole list. Tapping a row or its download button opens MobileGameDetailActivity through
 * goDetail with the bean's fields as extras. show1 builds a bottom sheet whose buttons open the
 * same detail screen, just close, or post a CellectEvent of type_new on the default EventBus.
 */
package com.renledex.game.newfram.module.download.newgame;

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
import com.renledex.game.newfram.model.NewGameRecommendBean;
import com.renledex.game.newfram.module.download.CellectEvent;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewAdapter extends RecyclerView.Adapter<NewAdapter.ItemViewHolder> {
    /**
     * Shared with the caller: the constructor keeps the reference and addData changes it in place.
     */
    private List<NewGameRecommendBean.DataBean> beans;
    private Context mAct;

    public NewAdapter(Context mAct, List<NewGameRecommendBean.DataBean> beans) {
        this.beans = beans;
        this.mAct = mAct;
    }

    /**
     * Appending needs the constructor's list to be non-null and modifiable; notifyDataSetChanged
     * rebinds every row, so the rank badges stay in step with positions.
     */
    public void addData(List<NewGameRecommendBean.DataBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans != null ? beans.size() : 0;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.game_list_item, parent, false));

    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final NewGameRecommendBean.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGame_name());
        // The size gets an M suffix, e.g. 35 is shown as 35M.
        holder.size_text.setText(bean.getGame_size() + "M");
        // The download count sits between two string resources, so the words around the number
        // come from the app's strings.
        holder.download_sum_text.setText(mAct.getString(R.string.how_many_downloads_start) + bean.getDownload_num() + mAct.getString(R.string.how_many_downloads_end));
        holder.start_num_text.setText(bean.getStar());

        // Positions 0 to 2 get a medal image and hide the number; from the fourth row on the
        // number is shown instead, e.g. position 3 shows 4. Each branch sets both views'
        // visibility, so a recycled row never shows both.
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
            holder.index_text.setText(position + 1 + "");
        }


        // The logo is loaded only when its URL is non-null and non-empty. Otherwise any pending load
        // is cleared and the default image is shown.
        if (bean.getGame_logo() != null && !bean.getGame_logo().isEmpty())
            Glide.with(mAct).load(bean.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        else {
            // Clearing keeps a load started for the row's earlier bean from landing on top of the
            // default image.
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        // The whole row and the download button lead to the same detail screen.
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

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name_text, size_text, download_sum_text,index_text,start_num_text;
        public ImageView icon_img,index_imageview;
        public ConstraintLayout item;
        public RatingBar ratingBar;

        public LinearLayout btn_download;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            index_imageview = (ImageView) itemView.findViewById(R.id.index_imageview);
            item = (ConstraintLayout) itemView.findViewById(R.id.item);
            index_text = (TextView) itemView.findViewById(R.id.index_text);
            start_num_text = (TextView) itemView.findViewById(R.id.start_num_text);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
            btn_download = (LinearLayout) itemView.findViewById(R.id.btn_text);
        }
    }

    /**
     * Copies the bean's list fields as extras keyed by their field names, with game_id identifying
     * the game.
     */
    private void goDetail(NewGameRecommendBean.DataBean bean) {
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


    private void show1(int position, final NewGameRecommendBean.DataBean bean) {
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
                CellectEvent cellectEvent = new CellectEvent();
                cellectEvent.setGameid(bean.getGame_id());
                cellectEvent.setType(cellectEvent.type_new);
                EventBus.getDefault().post(cellectEvent);
            }
        });
        bottomDialog.setContentView(contentView);
        // Reading the params must follow setContentView, since inflating with a null parent leaves
        // contentView without layout params; the width is then set to the full screen width.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Gravity BOTTOM anchors the sheet to the screen bottom, and back or a touch outside
        // cancels it.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }


}
