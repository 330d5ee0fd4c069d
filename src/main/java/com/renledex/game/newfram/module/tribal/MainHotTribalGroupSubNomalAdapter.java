/*
 * Grid-cell adapter for the hot groups after the first, which belongs to the separate card row. It
 * receives the full list and shifts every index up by one, so cell 0 shows list index 1. Each cell
 * shows the group name, its post and member counts without labels, and a background image, and a
 * tap opens TribalGroupDetailActivity with the group_id and TITLE_KEY extras.
 */
package com.renledex.game.newfram.module.tribal;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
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
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.model.HotGroupModel;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class MainHotTribalGroupSubNomalAdapter extends RecyclerView.Adapter<MainHotTribalGroupSubNomalAdapter.ItemViewHolder> {

    Context mContext;
    private final int TYPE_FIRST = 1011;
    private final int TYPE_NOMAL = 1010;
    private List<HotGroupModel.DataBean> list;

    public MainHotTribalGroupSubNomalAdapter(Context context, List<HotGroupModel.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every cell uses the nomal layout; viewType is not consulted.
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hot_tribal_group_sub_itemview_nomal, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        // The first group is shown by the header item, so this list starts at the second one
        final HotGroupModel.DataBean data = list.get(position + 1);
        holder.tv_group_name.setText(data.getGroup_name());
        // Unlike the card, the counts carry no topic or attention label.
        holder.tv_post_sum.setText(data.getPost_sum());
        if (position == 1) {
            holder.tv_member_sum.setText(data.getMember_sum());
        } else {
            holder.tv_member_sum.setText(data.getMember_sum());
        }
        // A null or empty URL shows tribal_defult directly; otherwise it is both the placeholder
        // and the error image.
        if (!TextUtils.isEmpty(data.getGroup_bgimg())) {
            Glide.with(mContext).load(data.getGroup_bgimg()).placeholder(R.drawable.tribal_defult).error(R.drawable.tribal_defult).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.tribal_defult);
        }
        // Only the cell at position 3 hides its divider. With 5 groups, positions 0 to 3 show list
        // indices 1 to 4, so that cell is the last one.
        if (position == 3) {
            holder.viewline.setVisibility(View.GONE);
        } else {
            holder.viewline.setVisibility(View.VISIBLE);
        }
        // The listener captures this cell's data, so a tap opens the group bound here.
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("data.getGroup_id()-------->>", data.getGroup_id());
                Intent intent = new Intent(mContext, TribalGroupDetailActivity.class);
                intent.putExtra("group_id", data.getGroup_id());
                intent.putExtra("TITLE_KEY", data.getGroup_name());
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // The count is one less than the list size because index 0 belongs to the card; e.g. 5
        // groups give 4 cells, and an empty list gives 0.
        return list.size() > 1 ? list.size() - 1 : list.size();
    }

    /**
     * Holder for one grid cell. The image id is img here, not the card layout's cardview.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout viewline;
        private ImageView img;
        private TextView tv_group_name;
        private ConstraintLayout ll_item;
        private TextView tv_member_sum;
        private TextView tv_post_sum;
        private ImageView author;

        public ItemViewHolder(View view) {
            super(view);
            viewline = (LinearLayout) view.findViewById(R.id.view2);
            img = (ImageView) view.findViewById(R.id.img);
            tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
            ll_item = (ConstraintLayout) view.findViewById(R.id.item);
            tv_member_sum = (TextView) view.findViewById(R.id.member_sum);
            tv_post_sum = (TextView) view.findViewById(R.id.post_sum);
        }
    }

}
