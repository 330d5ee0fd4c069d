/*
 * Lists a group's pinned posts by title and opens the post detail screen when one is tapped. Items
 * come from the list given to the constructor, which addData extends in place. Each click sends
 * the adapter's group_id and that post's id as integers.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.model.TribalGroupTopListModel;
import com.renledex.game.newfram.module.post.PostDetailActivity;

import java.util.List;

public class TribalGroupTopListAdapter extends RecyclerView.Adapter<TribalGroupTopListAdapter.ItemViewHolder> {

    private List<TribalGroupTopListModel.DataBean> beans;
    private Context mAct;
    String group_id;
    public TribalGroupTopListAdapter(Context context, List<TribalGroupTopListModel.DataBean> beans,String group_id) {
        this.beans = beans;
        this.mAct = context;
        this.group_id = group_id;
        // Reads beans.size(), so the constructor needs a non-null list even though getItemCount
        // tolerates null.
        Log.e("TribalGroupTopListAdapter---->>",""+beans.size());
    }

    /**
     * Adds to the same list the constructor received and redraws all rows.
     */
    public void addData(List<TribalGroupTopListModel.DataBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public TribalGroupTopListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TribalGroupTopListAdapter.ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_top_list_item, null));
    }

    @Override
    public void onBindViewHolder(TribalGroupTopListAdapter.ItemViewHolder holder, int position) {

        final TribalGroupTopListModel.DataBean bean = beans.get(position);

        holder.title_text.setText(bean.getPost_title());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mAct, PostDetailActivity.class);
                // Both ids arrive as strings and are parsed with Integer.parseInt, so group_id and
                // every post id must be decimal integers such as "42"; anything else throws
                // NumberFormatException when the row is tapped.
                intent.putExtra("groupId", Integer.parseInt(group_id));
                intent.putExtra("postId", Integer.parseInt(bean.getPost_id()));
                mAct.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title_text;
        public ItemViewHolder(View itemView) {
            super(itemView);
            title_text = (TextView) itemView.findViewById(R.id.title_text);
        }
    }
}
