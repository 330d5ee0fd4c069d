/*
 * Shows game types as rows of their type names and records which row was last tapped. Rows come
 * from the list given to the constructor, and addData appends further pages into that same list
 * before redrawing every row.
 */
package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.newfram.model.GametypeModel;

import java.util.List;

public class TribalGroupGameTypeListAdapter extends RecyclerView.Adapter<TribalGroupGameTypeListAdapter.ItemViewHolder> {
    /**
     * Shared with the caller, because addData adds into this list object itself. It must be
     * non-null before addData is called, although getItemCount counts null as zero rows.
     */
    private List<GametypeModel.DataBean> beans;
    private Context mAct;
    /**
     * Starts at 0, so the first row counts as selected before any tap.
     */
    private int mSelectedPos = 0;

    public TribalGroupGameTypeListAdapter(Context mAct, List<GametypeModel.DataBean> beans) {
        this.beans = beans;
        this.mAct = mAct;
    }

    public void addData(List<GametypeModel.DataBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_game_type_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        GametypeModel.DataBean bean = beans.get(position);
        holder.title_text.setText(bean.getType_name());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when the row was bound. A tap only updates this field
                // and redraws no row.
                mSelectedPos = position;

            }
        });


    }


    @Override
    public int getItemCount() {
        return beans != null ? beans.size() : 0;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView title_text;
        private LinearLayout item;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title_text = (TextView) itemView.findViewById(R.id.title_text);
            item = (LinearLayout) itemView.findViewById(R.id.item);
        }
    }

}
