/*
 * Renders one list of games in one of two layouts, chosen once by the constructor's type. Type 0
 * gives compact cells with an icon and a name. Type 1 gives rows with a description, the game type
 * and size, and a divider. Every position reports the same view type, so one adapter never mixes
 * layouts. Tapping any cell opens the game detail screen with the game's id, name, size and logo.
 */
package com.renledex.game.newfram.module.main.home;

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
import com.renledex.game.newfram.model.bean.HomeGameDataBean;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;

import java.util.List;

public class NewGameSubAdapter extends RecyclerView.Adapter {
    String tag = NewGameSubAdapter.class.getSimpleName().toString();
    List<HomeGameDataBean.DataBean> dataBeans;
    Context context;
    /**
     * Returned for every position by getItemViewType. onCreateViewHolder only checks for
     * TYPE_NEWGAME, so any other value uses the row layout.
     */
    int type = 0;
    private final int TYPE_NEWGAME = 0;
    private final int TYPE_NOMAR = 1;

    public List<HomeGameDataBean.DataBean> getDataBeans() {
        return dataBeans;
    }

    /**
     * Replaces the whole list and redraws every row.
     */
    public void setDataBeans(List<HomeGameDataBean.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    public NewGameSubAdapter(List<HomeGameDataBean.DataBean> dataBeans, Context context,int type) {
        this.dataBeans = dataBeans;
        this.context = context;
        this.type=type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType==TYPE_NEWGAME? new NewGameHolder(LayoutInflater.from(context).inflate(R.layout.home_newgame_item, parent, false)):new JinXuanHolder(LayoutInflater.from(context).inflate(R.layout.home_hotgame_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof NewGameHolder){
            ((NewGameHolder) holder).name.setText(dataBeans.get(position).getGame_name());
            Glide.with(context).load(dataBeans.get(position).getGame_logo()).into(((NewGameHolder) holder).image);
            ((NewGameHolder) holder).gameitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDetail(dataBeans.get(position));
                }
            });
        }else{
            // Only the last row hides its divider; other rows set it visible again because
            // recycled holders may carry a hidden one. For example, with 4 games, position 3 hides
            // it.
            if (position==dataBeans.size()-1){
                ((JinXuanHolder) holder).divider.setVisibility(View.GONE);
            }else{
                ((JinXuanHolder) holder).divider.setVisibility(View.VISIBLE);
            }
            ((JinXuanHolder) holder).name.setText(dataBeans.get(position).getGame_name());
            Glide.with(context).load(dataBeans.get(position).getGame_logo()).into(((JinXuanHolder) holder).image);
            ((JinXuanHolder) holder).des_content.setText(dataBeans.get(position).getGame_desc());
            ((JinXuanHolder) holder).des_type_size.setText(dataBeans.get(position).getGame_type()+" · "+dataBeans.get(position).getGame_size()+"MB");
            ((JinXuanHolder) holder).item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goDetail(dataBeans.get(position));
                }
            });
        }

    }

    private void goDetail(HomeGameDataBean.DataBean bean){
        Intent intent=new Intent(context,MobileGameDetailActivity.class);
        intent.putExtra("game_id",bean.getGame_id());
        intent.putExtra("game_name",bean.getGame_name());
        intent.putExtra("game_size",bean.getGame_size());
        intent.putExtra("game_logo",bean.getGame_logo());
        context.startActivity(intent);
    }

    @Override
    public int getItemViewType(int position) {
        return type;
    }


    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return dataBeans == null ? 0 : dataBeans.size();
    }

    private class NewGameHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        ConstraintLayout gameitem;

        public NewGameHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            gameitem = (ConstraintLayout) itemView.findViewById(R.id.item);
        }
    }

    private class JinXuanHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;
        TextView divider;
        ConstraintLayout item;
        TextView des_content;
        TextView des_type_size;
        TextView btdownload;

        public JinXuanHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.image);
            name = (TextView) itemView.findViewById(R.id.name);
            divider = (TextView) itemView.findViewById(R.id.divider);
            item = (ConstraintLayout) itemView.findViewById(R.id.item);
            des_content=(TextView) itemView.findViewById(R.id.des_content);
            des_type_size=(TextView) itemView.findViewById(R.id.des_type_size);
            btdownload=(TextView) itemView.findViewById(R.id.download);
        }
    }
}
