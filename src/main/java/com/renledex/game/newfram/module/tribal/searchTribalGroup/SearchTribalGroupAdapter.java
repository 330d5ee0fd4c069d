/*
 * Binds tribal group search results to list rows: each row shows the group name, its member count
 * after an attention label, its post count after a topic label, and its icon. Tapping a row opens
 * the group detail screen with the group id and name. The fragment creates one adapter for page 1
 * and calls addData for later pages.
 */
package com.renledex.game.newfram.module.tribal.searchTribalGroup;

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

public class SearchTribalGroupAdapter extends
        RecyclerView.Adapter<SearchTribalGroupAdapter.ItemViewHolder> {
    /**
     * The list passed in is kept as the same reference, so addData adds to the caller's list
     * itself.
     */
    private List<SearchTribalGroupModel.DataBean> beans;
    private Context mAct;

    public SearchTribalGroupAdapter(Context context, List<SearchTribalGroupModel.DataBean> beans) {
        this.beans = beans;
        this.mAct = context;
    }

    /**
     * Appends a later page after the current rows and redraws the whole list.
     */
    public void addData(List<SearchTribalGroupModel.DataBean> items) {
        this.beans.addAll(items);
        this.notifyDataSetChanged();
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mAct).inflate(R.layout.search_tribal_group_list_item, null);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final SearchTribalGroupModel.DataBean bean = beans.get(position);

        holder.name_text.setText(bean.getGroup_name());
        // For a group with 12 members this reads as the attention label, a full-width colon, then
        // 12; the post count follows the topic label with no separator.
        holder.size_text.setText(mAct.getString(R.string.attention) + "：" + bean.getMember_sum());
        holder.download_sum_text.setText(mAct.getString(R.string.topic) + bean.getPost_sum());
        String avatarImage = bean.getGroup_icon();
        // For a null or empty icon, any pending load is cleared and the default image is shown.
        if (avatarImage != null && !avatarImage.isEmpty()) {
            // Glide shows the default image while the url loads.
            Glide.with(mAct)
                    .load(avatarImage)
                    .placeholder(R.drawable.ic_default)
                    .into(holder.icon_img);
        } else {
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }

        // Set on every bind so a reused row opens the group it now shows; bean is final so the
        // listener can capture it.
        holder.itemView.setOnClickListener(new OnClickWithStatist() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, TribalGroupDetailActivity.class);
                intent.putExtra("group_id", bean.getGroup_id());
                intent.putExtra("TITLE_KEY", bean.getGroup_name());
                mAct.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Looks up each row's views once when the row is created, so binding only sets their content.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView name_text;
        public TextView size_text;
        public TextView goto_Btn_Text;
        public TextView download_sum_text;
        public ImageView icon_img;
        public RelativeLayout item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            size_text = (TextView) itemView.findViewById(R.id.size_text);
            goto_Btn_Text = (TextView) itemView.findViewById(R.id.goto_Btn_Text);
            download_sum_text = (TextView) itemView.findViewById(R.id.download_sum_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            item = (RelativeLayout) itemView.findViewById(R.id.item);
        }
    }
}
