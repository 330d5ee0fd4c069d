/*
 * Binds a list of category games to game_list_item rows for a RecyclerView. The constructor stores
 * the caller's list as given and addData appends into it, so the caller and this adapter share one
 * list. Each row shows the name, size, download count, star text and logo, and tapping the row or
 * its button opens MobileGameDetailActivity with the same seven extras. goDetail builds that same
 * Intent, and show1 opens a bottom dialog whose download action calls goDetail and whose collect
 * action posts a CellectEvent on the default EventBus.
 */
package com.renledex.game.newfram.module.download.classification;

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
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.statist.OnClickWithStatist;
import com.renledex.game.newfram.model.ClassifiMobileGameModel;
import com.renledex.game.newfram.module.download.CellectEvent;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ClassifiGameAdapter extends RecyclerView.Adapter<ClassifiGameAdapter.ItemViewHolder> {
    /**
     * This is the caller's list, not a copy; addData calls addAll on it, so it must be mutable.
     */
    private List<ClassifiMobileGameModel.DataBean.DataBeans> beans;
    private Context mAct;

    public ClassifiGameAdapter(Context mAct, List<ClassifiMobileGameModel.DataBean.DataBeans> beans) {
        this.beans = beans;
        this.mAct = mAct;
    }

    public void addData(List<ClassifiMobileGameModel.DataBean.DataBeans> beans) {
        this.beans.addAll(beans);
        // Rebinds every row rather than only the appended range.
        this.notifyDataSetChanged();
    }

    int type = 1;

    public void setType(int type){
        this.type = type;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // attachToRoot is false because RecyclerView attaches rows itself.
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.game_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder itemViewHolder, int i) {
        final ClassifiMobileGameModel.DataBean.DataBeans bean = beans.get(i);
        itemViewHolder.name_text.setText(bean.getGame_name());
        // The size is shown with an "M" suffix; for example, 25 becomes "25M".
        itemViewHolder.size_text.setText(bean.getGame_size() + "M");
        // When AppConf.LANG equals the "?lang=en" string, the number comes first and is followed
        // by the downloads text; otherwise a prefix string and a suffix string wrap the number.
        if (AppConf.LANG.equals("?lang=en")) {
            itemViewHolder.download_sum_text.setText(bean.getDownload_num() + mAct.getString(R.string.text_downloads_time));
        }else{
            itemViewHolder.download_sum_text.setText(mAct.getString(R.string.downloads) + bean.getDownload_num() + mAct.getString(R.string.how_many_downloads_end));
        }
        itemViewHolder.start_num_text.setText(bean.getStar());
        // The index views are hidden on every bind so that recycled rows never show them.
        itemViewHolder.index_imageview.setVisibility(View.GONE);
        itemViewHolder.index_text.setVisibility(View.GONE);
        // A null or empty logo loads a null model, which shows the default icon in the recycled row.
        if (bean.getGame_logo() != null && !bean.getGame_logo().isEmpty()) {
            Glide.with(mAct).load(bean.getGame_logo()).placeholder(R.drawable.ic_default).into(itemViewHolder.icon_img);
        } else {
            Glide.with(mAct).load((String) null).placeholder(R.drawable.ic_default).into(itemViewHolder.icon_img);
        }
        // bean is captured on each bind, so a recycled row's listeners are replaced with ones
        // pointing at its current item.
        itemViewHolder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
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
        });

        // The button opens the same detail screen with the same extras as a row tap.
        itemViewHolder.btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list, so the list can be empty before data arrives.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Looks up each row's views once per inflated row; the casts must match the view types in
     * game_list_item or a ClassCastException is thrown.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout item;
        public TextView name_text;
        public TextView download_sum_text;
        public TextView size_text;
        public ImageView icon_img;
        public ImageView index_imageview;
        public TextView index_text;
        public RatingBar ratingBar;
        public TextView start_num_text;
        LinearLayout btn_text;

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
            btn_text = (LinearLayout) itemView.findViewById(R.id.btn_text);
        }
    }

    /**
     * Puts the same seven extras under the same keys as the click listeners, so the detail screen
     * receives identical data on every route.
     */
    private void goDetail( ClassifiMobileGameModel.DataBean.DataBeans bean) {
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

    private void show1(int position, final ClassifiMobileGameModel.DataBean.DataBeans bean) {
        final Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
        // Inflated with a null parent, so the view has layout params only after setContentView,
        // which is why they are read afterwards.
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.game_dialog_view, null);

        contentView.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                goDetail(bean);
            }
        });

        contentView.findViewById(R.id.cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
            }
        });

        // Dismisses the dialog, then posts a CellectEvent carrying the game id and type_rank; the
        // collect request itself is left to whichever subscriber handles the event.
        contentView.findViewById(R.id.colllect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();

                CellectEvent cellectEvent = new CellectEvent();
                cellectEvent.setGameid(bean.getGame_id());
                cellectEvent.setType(cellectEvent.type_rank);
                EventBus.getDefault().post(cellectEvent);


            }
        });

        bottomDialog.setContentView(contentView);
        // Widens the content to the full screen width in pixels; getLayoutParams depends on the
        // setContentView call above.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        // Anchors the window at the bottom, and the dialog can be dismissed by back or by an
        // outside touch.
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

}
