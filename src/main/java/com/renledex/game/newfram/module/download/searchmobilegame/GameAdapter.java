/*
 * Binds a list of game search results to home_hotgame_item rows and opens a game's detail screen
 * when its row is tapped. The list is held by reference. setData swaps it and rebinds every row,
 * and getItemCount and each bind read whichever list is current. A tap packs the game's id, name,
 * size and logo into an Intent for MobileGameDetailActivity, started from the constructor's
 * context.
 */
package com.renledex.game.newfram.module.download.searchmobilegame;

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
import com.renledex.game.newfram.model.bean.HomeSerchData;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;

import java.util.List;

public class GameAdapter extends RecyclerView.Adapter<GameAdapter.JinXuanHolder> {

    private Context context;
    /**
     * getItemCount calls size() on this list unchecked, so it must be non-null once the adapter is
     * attached.
     */
    List<HomeSerchData.DataBeanXXX.GameBean.DataBean> data;

    public GameAdapter(Context mAct, List<HomeSerchData.DataBeanXXX.GameBean.DataBean> data) {
        context = mAct;
        this.data = data;

    }

    @Override
    public JinXuanHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent supplies layout params, but attachToRoot is false because RecyclerView adds
        // the row itself.
        return new JinXuanHolder(LayoutInflater.from(context).inflate(R.layout.home_hotgame_item,parent,false));
    }

    @Override
    public void onBindViewHolder(JinXuanHolder holder, final int position) {

        holder.name.setText(data.get(position).getGame_name());
        Glide.with(context).load(data.get(position).getGame_logo()).into(holder.image);
        holder.des_content.setText(data.get(position).getGame_desc());
        // Joins type and size with a middle dot and an MB suffix, so a type of RPG and a size of
        // 120 show as "RPG · 120MB".
        holder.des_type_size.setText(data.get(position).getGame_type()+" · "+data.get(position).getGame_size()+"MB");
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time and looks it up in whichever list the
                // field holds when the tap happens.
                goDetail(data.get(position));
            }
        });
    }

    private void goDetail(HomeSerchData.DataBeanXXX.GameBean.DataBean bean) {
        Intent intent = new Intent(context, MobileGameDetailActivity.class);
        // The extra keys are plain strings, so the receiving screen must read them by exactly
        // these names.
        intent.putExtra("game_id", bean.getGame_id());
        intent.putExtra("game_name", bean.getGame_name());
        intent.putExtra("game_size", bean.getGame_size());
        intent.putExtra("game_logo", bean.getGame_logo());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    public class JinXuanHolder extends RecyclerView.ViewHolder {

        TextView name;
        TextView des_content;
        TextView des_type_size;
        ImageView image;//logo
        TextView btdownload;
        TextView divider;
        ConstraintLayout item;

        public JinXuanHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
            name = itemView.findViewById(R.id.name);
            divider =itemView.findViewById(R.id.divider);
            item = itemView.findViewById(R.id.item);
            des_content = itemView.findViewById(R.id.des_content);
            des_type_size = itemView.findViewById(R.id.des_type_size);
            btdownload = itemView.findViewById(R.id.download);
        }
    }

    /**
     * Stores the given list itself rather than a copy. notifyDataSetChanged then rebinds all rows,
     * since no finer change information is given.
     */
    public void setData(List<HomeSerchData.DataBeanXXX.GameBean.DataBean> data){
        this.data = data;
        notifyDataSetChanged();


    }

}
