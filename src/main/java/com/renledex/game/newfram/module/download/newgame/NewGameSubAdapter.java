/*
 * Binds a list of new-game entries to cells that each show a game name and a logo sized from the
 * screen width. Tapping a cell opens MobileGameDetailActivity with the entry's fields as extras.
 * The adapter keeps the list passed to its constructor, so later changes to that list appear after
 * the caller notifies the adapter.
 */
package com.renledex.game.newfram.module.download.newgame;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.newfram.model.NewGameListModel;
import com.renledex.game.newfram.utils.ResourceUtils;

import java.util.List;

public class NewGameSubAdapter extends RecyclerView.Adapter<NewGameSubAdapter.ItemViewHolder> {
    Context mContext;
    private List<NewGameListModel.DataBeanX.DataBean> list;

    public NewGameSubAdapter(Context mContext, List<NewGameListModel.DataBeanX.DataBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.new_game_sub_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // The entry is final so the click listener below can capture it. It is also stored as the
        // row's tag.
        final NewGameListModel.DataBeanX.DataBean data = list.get(position);
        holder.itemView.setTag(data);
        holder.text.setText(data.getGame_name());
        // The size is recomputed on every bind with integer division. For a width of 1080 from
        // ResourceUtils.getWidth, the image becomes 1080/5+50 = 266 wide by 216+45 = 261 high.
        holder.img.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 5 + 50, ResourceUtils.getWidth(mContext) / 5 + 45));
        // A null or empty logo sets the default drawable directly and starts no Glide request.
        // Otherwise Glide shows the same drawable while loading and if loading fails.
        if (!TextUtils.isEmpty(data.getLogo())) {
            Glide.with(mContext).load(data.getLogo())
                    .placeholder(R.drawable.ic_default).error(R.drawable.ic_default)
                    .into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.ic_default);
        }

        // Builds the same seven extras, under the same keys, as the ranking list uses.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MobileGameDetailActivity.class);
                intent.putExtra("game_id", data.getGame_id());
                intent.putExtra("game_name", data.getGame_name());
                intent.putExtra("game_size", data.getGame_size());
                intent.putExtra("download_num", data.getDownload_num());
                intent.putExtra("game_type", data.getGame_type());
                intent.putExtra("star", data.getStar());
                intent.putExtra("game_logo", data.getGame_logo());
                mContext.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return list != null ? list.size() : 0;
    }

    /**
     * Looks up the image and text views once per inflated row so each bind can reuse them.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView img;
        private TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.cardview);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }
}
