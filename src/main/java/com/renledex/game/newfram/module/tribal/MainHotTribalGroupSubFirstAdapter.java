/*
 * Single-item adapter that binds one hot group into the first-group card layout: name, icon, topic
 * and attention counts, background image, and a tap that opens TribalGroupDetailActivity. It
 * differs from the card row of MainHotTribalGroupSubAdapter in loading the icon with a placeholder
 * and no circular transform, and in raising the icon above its siblings. The count is fixed at 1,
 * so position is always 0.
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

public class MainHotTribalGroupSubFirstAdapter extends RecyclerView.Adapter<MainHotTribalGroupSubFirstAdapter.ItemViewHolder> {

    Context mContext;
    private final int TYPE_FIRST = 1011;
    private final int TYPE_NOMAL = 1010;
    /**
     * The one group shown; every bind and every click reads it, so it must not be null.
     */
    private HotGroupModel.DataBean data;

    public MainHotTribalGroupSubFirstAdapter(Context context, HotGroupModel.DataBean data) {
        mContext = context;
        this.data = data;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored because the adapter has a single row and always uses the card
        // layout.
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.hot_tribal_group_sub_itemview_first, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        holder.tv_group_name.setText(data.getGroup_name());
        // bringToFront moves the icon to the top of its parent's drawing order so overlapping
        // views cannot cover it.
        holder.author.bringToFront();
        Glide.with(mContext).load(data.getGroup_icon()).placeholder(R.drawable.ic_default).into(holder.author);
        // Built as label, colon, count, for example "<topic>:12".
        holder.tv_post_sum.setText(mContext.getString(R.string.topic) + ":" + data.getPost_sum());
        // Position is always 0 here, so the else path sets the member text and the divider below
        // stays visible.
        if (position == 1) {
            holder.tv_member_sum.setText(mContext.getString(R.string.attention) + ":" + data.getMember_sum());
        } else {
            holder.tv_member_sum.setText(mContext.getString(R.string.attention) + ":" + data.getMember_sum());
        }
        // A null or empty URL shows tribal_defult directly; otherwise tribal_defult serves as both
        // placeholder and error image.
        if (!TextUtils.isEmpty(data.getGroup_bgimg())) {
            Glide.with(mContext).load(data.getGroup_bgimg()).placeholder(R.drawable.tribal_defult).error(R.drawable.tribal_defult).into(holder.img);
        } else {
            holder.img.setImageResource(R.drawable.tribal_defult);
        }
        if (position == 3) {
            holder.viewline.setVisibility(View.GONE);
        } else {
            holder.viewline.setVisibility(View.VISIBLE);
        }
        // Each bind replaces the previous listener; the click sends the group id and name as
        // extras.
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
        return 1;
    }


    /**
     * Holder for the card layout; each view is looked up once at creation.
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
            img = (ImageView) view.findViewById(R.id.cardview);
            tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
            ll_item = (ConstraintLayout) view.findViewById(R.id.item);
            tv_member_sum = (TextView) view.findViewById(R.id.member_sum);
            tv_post_sum = (TextView) view.findViewById(R.id.post_sum);
            author = (ImageView) view.findViewById(R.id.author);
        }
    }

}
