/*
 * Shows a list of groups, each with its name, icon, member_sum under the attention label and
 * post_sum under the topic label, and opens a group's detail screen on tap. Unlike the other list
 * adapters here, addData replaces the whole list reference rather than appending.
 * deleteLookTribalGroupHisAll empties that same list in place. Until addData is first called the
 * list is null and getItemCount reports zero rows.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupMsg;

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
import com.renledex.game.newfram.model.TribalGroupDetailModel;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class LookTribalGroupAdapter extends RecyclerView.Adapter<LookTribalGroupAdapter.ItemViewHolder> {

    private List<TribalGroupDetailModel.DataBean> beans;

    private Context mAct;

    public LookTribalGroupAdapter(Context context) {
        this.mAct = context;
    }

    /**
     * Keeps the caller's list object itself, so any later change the caller makes to it appears
     * after the next redraw.
     */
    public void addData(List<TribalGroupDetailModel.DataBean> beans) {
        this.beans = beans;
        notifyDataSetChanged();
    }
    /**
     * Clears the stored list in place, which also empties the list the caller handed to addData;
     * with nothing loaded yet it only triggers a redraw.
     */
    public  void   deleteLookTribalGroupHisAll(){
        if(beans!=null) {
            beans.clear();
        }
        notifyDataSetChanged();
}


    @Override
    public LookTribalGroupAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new LookTribalGroupAdapter.ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.search_tribal_group_list_item, null));
    }

    @Override
    public void onBindViewHolder(LookTribalGroupAdapter.ItemViewHolder holder, int position) {
        final TribalGroupDetailModel.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGroup_name());
        // The two labels use different separators: a full-width colon after the attention text and
        // an ASCII colon after the topic text.
        holder.size_text.setText(mAct.getString(R.string.attention)+"："+bean.getMember_sum());
        holder.download_sum_text.setText(mAct.getString(R.string.topic)+":"+(bean.getPost_sum()));
        //进行加载
        if(bean.getGroup_icon() != null&&!bean.getGroup_icon().isEmpty()) {
            Glide.with(mAct)
                    .load(bean.getGroup_icon())
                    .placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            // Glide.clear cancels any load still pending for this recycled ImageView before the
            // default is set, so an earlier row's icon cannot arrive later and replace it.
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        holder.itemView.setOnClickListener(new OnClickWithStatist(){
            @Override
            public void onClick(View v) {
                // The row's bean is captured as final, so the click sends the id and name of the
                // group bound here as the group_id and TITLE_KEY extras.
                Intent intent = new Intent(mAct, TribalGroupDetailActivity.class);
                intent.putExtra("group_id", bean.getGroup_id());
                intent.putExtra("TITLE_KEY", bean.getGroup_name());
                mAct.startActivity(intent);
            }
        });
    }
    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name_text;
        public TextView size_text;
        public TextView goto_Btn_Text;
        public TextView download_sum_text;
        public ImageView icon_img;
        public RelativeLayout  item;
        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            goto_Btn_Text = (TextView) itemView.findViewById(R.id.goto_Btn_Text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            item = (RelativeLayout)itemView.findViewById(R.id.item);
        }
    }


}
