/*
 * Turns each tribal group search result into a row with its name, follower count, topic count and
 * icon. The icon is loaded with Glide. Tapping a row opens TribalGroupDetailActivity for that
 * group. The adapter keeps the caller's list by reference rather than copying it, so edits the
 * activity makes directly must be followed by a notify call, while addData appends and notifies
 * itself.
 */
package com.renledex.game.newfram.module.download.searchmobilegame.searchgroup;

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
import com.renledex.game.newfram.model.SearchTribalGroupModel;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class SearchGroupAdapter extends RecyclerView.Adapter<SearchGroupAdapter.ItemViewHolder> {

    /**
     * Same list object the constructor received; changes made by its owner show up on the next
     * bind.
     */
    private List<SearchTribalGroupModel.DataBean> beans;
    private Context mAct;
    int type = 1;

    public SearchGroupAdapter(Context act, List<SearchTribalGroupModel.DataBean> data) {
        beans = data;
        mAct = act;
    }

    /**
     * Appends to the shared list and redraws every row; a null argument would make addAll throw.
     */
    public void addData(List<SearchTribalGroupModel.DataBean> datas) {
        beans.addAll(datas);
        notifyDataSetChanged();
    }

    public void setType(int type) {
        this.type = type;

    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent but without attaching, so the row gets RecyclerView layout
        // params.
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.search_tribal_group_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, int position) {
        final SearchTribalGroupModel.DataBean bean = beans.get(position);
        holder.name_text.setText(bean.getGroup_name());
        // Label plus count, e.g. a member sum of 12 gives the attention label, a full-width colon,
        // then 12; the topic line below uses an ASCII colon.
        holder.size_text.setText(mAct.getString(R.string.attention) + "：" + bean.getMember_sum());
        holder.download_sum_text.setText(mAct.getString(R.string.topic) + ":" + bean.getPost_sum());
        // With an empty or null icon the placeholder is loaded instead, so a recycled row does not
        // keep the image it last showed.
        if (bean.getGroup_icon() != null && !bean.getGroup_icon().isEmpty()) {
            Glide.with(mAct).load(bean.getGroup_icon()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            Glide.with(mAct).load(R.drawable.ic_default).into(holder.icon_img);
        }

        // The listener captures the bean bound at this moment; a recycled row gets a new listener
        // on its next bind, so taps always open the group currently shown.
        holder.itemView.setOnClickListener(new OnClickWithStatist(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, TribalGroupDetailActivity.class);
                // TribalGroupDetailActivity receives the group id under "group_id" and the group
                // name under "TITLE_KEY".
                intent.putExtra("group_id", bean.getGroup_id());
                intent.putExtra("TITLE_KEY", bean.getGroup_name());
                mAct.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns 0 for a null list so the RecyclerView shows no rows.
        return ((beans != null) ? beans.size() : 0);
    }

    /**
     * Looks each row's child views up once, when the row is created, so binding only sets values.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name_text;
        public TextView size_text;
        public TextView goto_Btn_Text;
        public TextView download_sum_text;
        public ImageView icon_img;
        public  RelativeLayout item;
        public ItemViewHolder(View rootView) {
            super(rootView);
            this.name_text = (TextView) rootView.findViewById(R.id.name_text);
            this.size_text = (TextView) rootView.findViewById(R.id.size_text);
            this.goto_Btn_Text = (TextView) rootView.findViewById(R.id.goto_Btn_Text);
            this.download_sum_text = (TextView) rootView.findViewById(R.id.download_sum_text);
            this.icon_img = (ImageView) rootView.findViewById(R.id.icon_img);
            this.item = (RelativeLayout) rootView.findViewById(R.id.item);
        }
    }
}
