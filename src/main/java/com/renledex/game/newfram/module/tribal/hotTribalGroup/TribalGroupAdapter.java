/*
 * Binds hot tribal group records to ranked RecyclerView rows showing name, member and post counts,
 * description and icon, and opens the group's detail screen on tap. The first three positions get
 * medal images and later positions a numeric rank, so rank comes from list order, not from any
 * field of the record. The caller's list is kept by reference, and addData appends to it in place
 * and redraws all rows.
 */
package com.renledex.game.newfram.module.tribal.hotTribalGroup;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.game7724.base.statist.OnClickWithStatist;
import com.renledex.game.newfram.model.HotGroupModel;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class TribalGroupAdapter extends RecyclerView.Adapter<TribalGroupAdapter.ItemViewHolder> {

    private Context mAct;
    private List<HotGroupModel.DataBean> beans;

    /**
     * The list must be non-null and modifiable for addData, which appends to it directly.
     */
    public TribalGroupAdapter(Context mAct, List<HotGroupModel.DataBean> beans) {
        this.beans = beans;
        this.mAct = mAct;
    }

    public void addData(List<HotGroupModel.DataBean> beans) {
        this.beans.addAll(beans);
        this.notifyDataSetChanged();
    }
    int type = 1;
    public void setType(int type){
        this.type=type;
    }
    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_list_item, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final HotGroupModel.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGroup_name());
        // Each label string resource is joined to its count with a full-width colon, e.g. the
        // attention label, then "：", then 120.
        holder.focus_text.setText(mAct.getString(R.string.attention) + "：" + bean.getMember_sum());
        holder.topic_text.setText(mAct.getString(R.string.topic) + "：" + bean.getPost_sum());
        holder.describe_text.setText(bean.getGroup_intro());
        //按照顺序排列前3个
        if (position == 0){
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_one);
        }else if (position == 1){
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_two);
        }else if (position == 2){
            holder.index_imageview.setVisibility(View.VISIBLE);
            holder.index_text.setVisibility(View.GONE);
            holder.index_imageview.setImageResource(R.drawable.index_imageview_three);
        }else {
            holder.index_imageview.setVisibility(View.GONE);
            holder.index_text.setVisibility(View.VISIBLE);
            // Positions from 3 up show a 1-based number, so position 3 shows "4" and position 9
            // shows "10".
            holder.index_text.setText(position+1 + "");
        }
        // Glide loads only a non-null, non-empty icon URL; otherwise the default icon is shown.
        if (bean.getGroup_icon() != null && !bean.getGroup_icon().isEmpty()){
            Glide.with(mAct).load(bean.getGroup_icon()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            // Clearing cancels any Glide request still pending on this recycled ImageView, so an
            // earlier row's icon cannot arrive over the default image set next.
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }

        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // Passes the group id as received from the record, and the group name as the
                // detail screen's title extra.
                Intent intent = new Intent(mAct,TribalGroupDetailActivity.class);
                intent.putExtra("group_id",bean.getGroup_id());
                intent.putExtra("TITLE_KEY",bean.getGroup_name());
                mAct.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        //title
        public TextView name_text;
        //icon
        public ImageView icon_img;
        //前三的标图
        public ImageView index_imageview;
        //item的所有
        public RelativeLayout item;
        //第四及以后的序号
        public TextView index_text;
        //关注
        public TextView focus_text;
        //话题
        public TextView topic_text;
        //描述
        public TextView describe_text;

        /**
         * Looks up every row view once per holder so onBindViewHolder only fills them.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            index_imageview = (ImageView) itemView.findViewById(R.id.index_imageview);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
            index_text = (TextView) itemView.findViewById(R.id.index_text);
            focus_text = (TextView) itemView.findViewById(R.id.focus_text);
            topic_text = (TextView) itemView.findViewById(R.id.topic_text);
            describe_text = (TextView) itemView.findViewById(R.id.describe_text);
        }
    }

}
