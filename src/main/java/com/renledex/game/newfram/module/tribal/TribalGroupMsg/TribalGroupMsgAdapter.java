/*
 * Binds a list of player message records into RecyclerView rows showing avatar, nickname,
 * formatted time, message text and the related post title, and opens the post's detail screen when
 * a row is tapped. The adapter keeps the caller's list by reference, so addData appends to that
 * same list and refreshes all rows. Row views are looked up once in ItemViewHolder and then
 * refilled in onBindViewHolder for each position.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupMsg;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.game7724.base.statist.OnClickWithStatist;
import com.renledex.game.game7724.utils.DateUtil;
import com.renledex.game.newfram.model.PlayerMessegeModel;
import com.renledex.game.newfram.module.post.PostDetailActivity;

import java.util.List;

public class TribalGroupMsgAdapter extends RecyclerView.Adapter<TribalGroupMsgAdapter.ItemViewHolder> {

    private Context mAct;
    private List<PlayerMessegeModel.DataBean> beans;

    /**
     * The list is stored, not copied; addData needs it to be non-null and modifiable because it
     * appends to it in place.
     */
    public TribalGroupMsgAdapter(Context mAct, List<PlayerMessegeModel.DataBean> beans) {
        this.beans = beans;
        this.mAct = mAct;
    }

    /**
     * Appends the next page of records and redraws every row with notifyDataSetChanged rather than
     * notifying only the inserted range.
     */
    public void addData(List<PlayerMessegeModel.DataBean> beans) {
        this.beans.addAll(beans);
        this.notifyDataSetChanged();
    }
    int type = 1;
    public void setType(int type){
        this.type=type;
    }
    @Override
    public ItemViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        ItemViewHolder holder = new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_msg_list_itemview, null));
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final PlayerMessegeModel.DataBean bean = beans.get(position);
        holder.nickname_text.setText(bean.getNickname());
        // A non-null, non-empty avatar URL is loaded; otherwise the default image is shown.
        if (bean.getAvatar() != null && !bean.getAvatar().isEmpty()){
            Glide.with(mAct).load(bean.getAvatar()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            Glide.with(mAct).load(R.drawable.ic_default).into(holder.icon_img);
        }

        String mPostTime = DateUtil.getFormatDateWithTime(mAct, bean.getCreatetime(), null);
        holder.createtime_text.setText(mPostTime);

        // Text from the first "[" onward is cut off, so "nice post[img]" shows as "nice post";
        // content with no "[" is shown whole.
        if (bean.getContent().contains("[")){
            holder.content_text.setText(bean.getContent().substring(0,bean.getContent().indexOf("[")));
        }else {
            holder.content_text.setText(bean.getContent());
        }
        holder.post_title_text.setText(bean.getPost_title());

        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                // The group and post ids arrive as strings and are parsed to int for the extras,
                // so each must hold a decimal integer or parseInt throws NumberFormatException
                // when the row is tapped.
                Intent intent = new Intent(mAct,PostDetailActivity.class);
                intent.putExtra("groupId",Integer.parseInt(bean.getGroup_id()));
                intent.putExtra("postId",Integer.parseInt(bean.getPost_id()));
                mAct.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 when no list was given, so a null list yields an empty RecyclerView.
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        //头像
        public ImageView icon_img;
        //昵称
        public TextView nickname_text;
        //时间
        public TextView createtime_text;
        //内容
        public TextView content_text;
        //贴子
        public TextView post_title_text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            nickname_text = (TextView) itemView.findViewById(R.id.nickname_text);
            createtime_text = (TextView) itemView.findViewById(R.id.createtime_text);
            content_text = (TextView) itemView.findViewById(R.id.content_text);
            post_title_text = (TextView) itemView.findViewById(R.id.post_title_text);
        }
    }

}
