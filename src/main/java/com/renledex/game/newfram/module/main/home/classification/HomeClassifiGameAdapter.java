/*
 * Binds a list of games to grid cells showing name, star text, type and a logo, and opens
 * MobileGameDetailActivity with the game's id and logo when a cell is tapped. The list passed to
 * the constructor is kept and grown in place by addData, so the caller's list and the adapter's
 * remain the same object. show1 builds a bottom dialog for a ClassifiMobileGameModel game with
 * open-details, cancel and collect actions. Collect is published as a CellectEvent on the default
 * EventBus instead of calling a presenter.
 */
package com.renledex.game.newfram.module.main.home.classification;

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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.game7724.base.statist.OnClickWithStatist;
import com.renledex.game.newfram.model.ClassifiMobileGameModel;
import com.renledex.game.newfram.model.bean.HomeGameDataBean;
import com.renledex.game.newfram.module.download.CellectEvent;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;
import com.renledex.game.newfram.utils.GlideCircleTransform;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomeClassifiGameAdapter extends RecyclerView.Adapter<HomeClassifiGameAdapter.ItemViewHolder>{

    private List<HomeGameDataBean.DataBean> beans;
    private Context mAct;
    int type = 1;

    public HomeClassifiGameAdapter(Context mAct,List<HomeGameDataBean.DataBean> beans) {
        this.beans=beans;
        this.mAct=mAct;
    }


    /**
     * Appends to the held list and redraws every row. The activity calls this only for pages after
     * the first.
     */
    public void addData(List<HomeGameDataBean.DataBean> beans){
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.home_more_game_list_item,null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Holders are reused, so text, image and click listener are all set on every bind to
        // replace the previous game's values.
        final HomeGameDataBean.DataBean bean=beans.get(position);
        holder.name.setText(bean.getGame_name());
        holder.star.setText(bean.getGame_star());
        holder.game_type.setText(bean.getGame_type());
        // When there is no logo, any earlier load is replaced and the default image is shown.
        if (bean.getGame_logo()!=null&&!bean.getGame_logo().isEmpty()){
            Glide.with(mAct).load(bean.getGame_logo()).placeholder(R.drawable.ic_default).transform(
                    new GlideCircleTransform(mAct, 16)).into(holder.image);
        } else {
            Glide.with(mAct).load((String) null).placeholder(R.drawable.ic_default).into(holder.image);
        }

        // The listener captures this bind's bean, and a tap passes only game_id and game_logo to
        // the detail screen.
        holder.item.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, MobileGameDetailActivity.class);
                intent.putExtra("game_id", bean.getGame_id());
                intent.putExtra("game_logo",bean.getGame_logo());
                mAct.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, though binding a row needs a non-null list.
        return beans!=null?beans.size():0;
    }

    /**
     * Opens the detail screen with the fuller set of extras the classification model carries: id,
     * name, size, download count, type, star and logo.
     */
    private void goDetail(ClassifiMobileGameModel.DataBean.DataBeans bean) {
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

    /**
     * 底部弹出dialog模块
     */
    private void show1(int position, final ClassifiMobileGameModel.DataBean.DataBeans bean) {
        // A new dialog is made per call, and each of its buttons dismisses it before acting.
        final Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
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
        contentView.findViewById(R.id.colllect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bottomDialog.dismiss();
                // Collecting is announced as an event of type type_rank carrying the game id, and
                // the request itself is left to whatever subscribes on EventBus.
                CellectEvent cellectEvent = new CellectEvent();
                cellectEvent.setGameid(bean.getGame_id());
                cellectEvent.setType(cellectEvent.type_rank);
                EventBus.getDefault().post(cellectEvent);
            }
        });
        bottomDialog.setContentView(contentView);
        // The inflated view gets layout params only once setContentView has attached it, so they
        // are read here and widened to the full screen width.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        // The back key and taps outside the dialog both close it.
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }

    /**
     * Looks up the five views once per holder so each bind avoids repeated findViewById calls.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{

        public TextView name;
        public TextView game_type;
        public TextView star;
        public ImageView image;
        public ConstraintLayout item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            game_type = (TextView) itemView.findViewById(R.id.game_type);
            star = (TextView) itemView.findViewById(R.id.star);
            image = (ImageView) itemView.findViewById(R.id.image);
            item= (ConstraintLayout) itemView.findViewById(R.id.item);
        }
    }
}
