/*
 * ListView adapter that shows one row per game category, with its name. getData replaces the whole
 * list and refreshes the view. getView reuses recycled rows by keeping a holder in each row's tag.
 */
package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.newfram.model.GametypeModel;

import java.util.List;

/**
 * 游戏分类
 */

public class TribalGroupGameTypeAdapter extends BaseAdapter {

    /**
     * Holder of the row last bound, reassigned in every getView call.
     */
    ItemViewHolder hold;
    private Context context;

    private LayoutInflater inflater;

    private List<GametypeModel.DataBean> mList;

    public TribalGroupGameTypeAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    /**
     * Replaces rather than returns the list; the given list object is kept as it is.
     */
    public void getData(List<GametypeModel.DataBean> beans) {

        mList = beans;
        notifyDataSetChanged();

    }

    @Override
    public int getCount() {
        // getData must have been called first, because mList starts out null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they do not stay stable across getData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {

            convertView = View.inflate(context, R.layout.tribal_group_game_type_list_item, null);
            hold = new ItemViewHolder(convertView);
            convertView.setTag(hold);

        } else {
            hold = (ItemViewHolder) convertView.getTag();
        }

        GametypeModel.DataBean bean = mList.get(position);
        hold.title_text.setText(bean.getType_name());
        return convertView;

    }


    /**
     * Extends RecyclerView.ViewHolder only to hold the title view; the ListView uses it purely as
     * a tag.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView title_text;

        public ItemViewHolder(View itemView) {
            super(itemView);

            title_text = (TextView) itemView.findViewById(R.id.title_text);

        }

    }

}
