/*
 * Binds a list of search-result game entries to rows that show the name, type, download count and
 * logo, and sends taps to the game detail screen. A tap on a row opens the detail activity
 * directly. The action button opens a bottom dialog whose choices either open the same detail
 * screen, just close, or post a collect event on the default EventBus. The list passed to the
 * constructor is kept by reference and grown in place by addData, so the caller and the adapter
 * share it.
 */
package com.renledex.game.newfram.module.download.searchmobilegame;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.game7724.base.statist.OnClickWithStatist;
import com.renledex.game.newfram.model.SearchMobileGameModel;
import com.renledex.game.newfram.module.download.CellectEvent;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public  class SearchMobileGameAdapter extends RecyclerView.Adapter<SearchMobileGameAdapter.ItemViewHolder>{


    /**
     * Backing rows. If this is null, getItemCount reports zero, but addData then throws because it
     * appends to this list.
     */
    private List<SearchMobileGameModel.DataBean> beans;
    /**
     * Used to inflate rows, load images, read strings and start activities; every click path
     * launches through it.
     */
    private Context mAct;

    public  SearchMobileGameAdapter(Context act, List<SearchMobileGameModel.DataBean> beans) {
        this.beans = beans;
        mAct = act;
    }

    /**
     * Appends a page of entries after the existing ones and redraws the whole list, so 10 held
     * plus 10 added gives 20 rows.
     */
    public void addData(List<SearchMobileGameModel.DataBean> bean){
        this.beans.addAll(bean);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent,int position) {
        // The int parameter is the view type supplied by RecyclerView; this adapter has a single
        // row layout and ignores it.
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.search_mobile_game_list_item,null));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // Each bind rereads the entry at the bound position and resets every text, the image and
        // both click listeners, since a recycled holder still carries the previous entry's state.
        final SearchMobileGameModel.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGame_name());
        // The second text line shows the game type string, not the size.
        holder.size_text.setText(bean.getGame_type());
        // The count is framed by two string resources, e.g. the start string, then 1500, then the
        // end string, concatenated in that order.
        holder.download_sum_text.setText(mAct.getString(R.string.how_many_downloads_start)+bean.getDownload_num()+mAct.getString(R.string.how_many_downloads_end));
        // With no logo URL the image view shows the default image.
        if (bean.getGame_logo()!=null&&!bean.getGame_logo().isEmpty())
            Glide.with(mAct).load(bean.getGame_logo()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        else
            Glide.with(mAct).load(R.drawable.ic_default).into(holder.icon_img);
        // The detail screen receives seven extras keyed by name; goDetail builds the same set for
        // the dialog's download choice.
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, MobileGameDetailActivity.class);
                intent.putExtra("game_id",bean.getGame_id());
                intent.putExtra("game_name",bean.getGame_name());
                intent.putExtra("game_size",bean.getGame_size());
                intent.putExtra("download_num",bean.getDownload_num());
                intent.putExtra("game_type",bean.getGame_type());
                intent.putExtra("star",bean.getStar());
                intent.putExtra("game_logo",bean.getGame_logo());
                mAct.startActivity(intent);
            }
        });
        // The button hands the bound position and entry to the dialog.
        holder.goto_Btn_Text.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                show1(position,bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans!=null?beans.size():0;
    }

    /**
     * Caches the child views found once at creation so each bind only sets their contents.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder{

        public TextView
                size_text,
                name_text,download_sum_text;
        public ImageView icon_img;
        public RelativeLayout item;
        public LinearLayout goto_Btn_Text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            goto_Btn_Text = (LinearLayout) itemView.findViewById(R.id.goto_Btn_Text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            item = (RelativeLayout) itemView.findViewById(R.id.item);


        }
    }

    /**
     * Starts the detail activity with the same extras as the row click; the dialog's download
     * choice calls it after dismissing.
     */
    private void goDetail(SearchMobileGameModel.DataBean bean) {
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
     * Builds and shows a fresh bottom dialog on each call; the three click handlers close over
     * this dialog and the entry.
     */
    private void show1(int position, final SearchMobileGameModel.DataBean item) {

        //1.创建dialog,并设置style
        final Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
        //2.设置布局
        //R.layout.game_dialog_view 是一个布局文件
        //3.代码中设置View的onClick事件
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.game_dialog_view, null);
        contentView.findViewById(R.id.download).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every choice dismisses first; only download and collect then act further.
                bottomDialog.dismiss();
                goDetail( item);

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

                // Collecting is not done here: the event carries the game id and the rank type and
                // reaches whatever subscribers are registered on the default bus.
                CellectEvent cellectEvent = new CellectEvent();
                cellectEvent.setGameid(item.getGame_id());
                cellectEvent.setType(cellectEvent.type_rank);
                EventBus.getDefault().post(cellectEvent);


            }
        });
        //4.设置dialog的布局,并显示
        bottomDialog.setContentView(contentView);
        // Layout params exist only after setContentView has attached the view, which is why this
        // follows it; the width is then stretched to the full screen width in pixels.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        //5.设置Window的属性
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        // Back press and taps outside both close the dialog without any action.
        bottomDialog.setCancelable(true);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
    }


}
