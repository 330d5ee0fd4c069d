/*
 * Two-row RecyclerView adapter for a list of hot groups. Row 0 shows the first group as a large
 * card, and row 1 holds a nested two-column grid whose MainHotTribalGroupSubNomalAdapter gets the
 * same list and shows every group after the first. Tapping a card opens TribalGroupDetailActivity
 * with the group_id and TITLE_KEY extras. The view type depends only on position, so
 * onCreateViewHolder, getItemViewType and onBindViewHolder must all keep the rule that position 0
 * is the card.
 */
package com.renledex.game.newfram.module.tribal;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.model.HotGroupModel;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.game.newfram.utils.GlideCircleWithBorder;

import java.util.ArrayList;
import java.util.List;

public class MainHotTribalGroupSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context mContext;
    /**
     * View type codes; 1011 marks the first-group card and 1010 the grid row.
     */
    private final int TYPE_FIRST = 1011;
    private final int TYPE_NOMAL = 1010;
    private List<HotGroupModel.DataBean> list;
    private List<HotGroupModel.DataBean> listsub = new ArrayList<>();
    HotGroupModel.DataBean firstdata;
    int size = 0;

    /**
     * The list is stored without copying, so the same instance is later handed to the nested grid
     * adapter.
     */
    public MainHotTribalGroupSubAdapter(Context context, List<HotGroupModel.DataBean> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The grid row inflates R.layout.recyclerview, which holds only the nested RecyclerView.
        return viewType == TYPE_FIRST ? new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hot_tribal_group_sub_itemview_first, parent, false)) :
                new NomalHolder(LayoutInflater.from(mContext).inflate(R.layout.recyclerview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {


        // Branching on position instead of holder type is valid only because getItemViewType maps
        // position 0 alone to TYPE_FIRST, so each cast matches the holder created for it.
        if (position == 0) {
            final ItemViewHolder holder = (ItemViewHolder) viewHolder;
            final HotGroupModel.DataBean data = list.get(position);
            holder.tv_group_name.setText(data.getGroup_name());
            // The icon is center-cropped and passed through GlideCircleWithBorder with 3 and the
            // white colour; ic_default shows if loading fails.
            Glide.with(mContext)
                    .load(data.getGroup_icon())
                    .centerCrop()
                    .error(R.drawable.ic_default)
                    .transform(new BitmapTransformation[]{new GlideCircleWithBorder(mContext, 3, mContext.getResources().getColor(R.color.white))})
                    .into(holder.author);
            // The count is shown as label, colon, value, for example "<topic>:12".
            holder.tv_post_sum.setText(mContext.getString(R.string.topic) + ":" + data.getPost_sum());
            // In this branch position is always 0, so both checks below take their else paths: the
            // same member text is set and the divider stays visible.
            if (position == 1) {
                holder.tv_member_sum.setText(mContext.getString(R.string.attention) + ":" + data.getMember_sum());
            } else {
                holder.tv_member_sum.setText(mContext.getString(R.string.attention) + ":" + data.getMember_sum());
            }
            // A null or empty background URL skips Glide and shows tribal_defult directly.
            if (!TextUtils.isEmpty(data.getGroup_bgimg())) {
                Glide.with(mContext).load(data.getGroup_bgimg()).error(R.drawable.tribal_defult).into(holder.img);
            } else {
                holder.img.setImageResource(R.drawable.tribal_defult);
            }
            if (position == 3) {
                holder.viewline.setVisibility(View.GONE);
            } else {
                holder.viewline.setVisibility(View.VISIBLE);
            }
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
        } else {
            NomalHolder holder = (NomalHolder) viewHolder;
            // A new layout manager and adapter are built on every bind of row 1. The nested
            // adapter receives the full list and skips index 0 itself.
            GridLayoutManager layoutManager = new GridLayoutManager(mContext, 2, GridLayoutManager.VERTICAL, false);
            holder.recyclerView.setLayoutManager(layoutManager);
            MainHotTribalGroupSubNomalAdapter adapter = new MainHotTribalGroupSubNomalAdapter(mContext, list);
            holder.recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, a single group gives only the card, and any longer list, e.g.
        // 5 groups, gives the card plus one grid row holding the other 4.
        return list != null ? (list.size() > 1 ? 2 : 1) : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_FIRST : TYPE_NOMAL;
    }


    /**
     * Holder for row 1; its RecyclerView gets a fresh grid adapter on each bind.
     */
    public static class NomalHolder extends RecyclerView.ViewHolder {

        RecyclerView recyclerView;

        public NomalHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }

    /**
     * Holder for the first-group card; each view is looked up once here so binding does no
     * searches.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout viewline;
        private ImageView img;
        private TextView tv_group_name;
        private ConstraintLayout ll_item;
        private TextView tv_member_sum;
        private TextView tv_post_sum;
        ImageView author;

        public ItemViewHolder(View view) {
            super(view);
            viewline = (LinearLayout) view.findViewById(R.id.view2);
            img = (ImageView) view.findViewById(R.id.cardview);
            tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
            ll_item = (ConstraintLayout) view.findViewById(R.id.item);
            tv_member_sum = (TextView) view.findViewById(R.id.member_sum);
            tv_post_sum = (TextView) view.findViewById(R.id.post_sum);
            author = (ImageView) view.findViewById(R.id.author);
        }
    }

}
