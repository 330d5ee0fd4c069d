/*
 * Adapter for a vertical list in which each row is a titled section holding a horizontal list of
 * games. Rows come from NewGameListModel.DataBeanX entries, and each row builds a
 * NewGameSubAdapter from its entry's data. The "more" button opens ClassifiActivity for that
 * section. The list stays null until setList or addList supplies one.
 */
package com.renledex.game.newfram.module.download.newgame;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.newfram.model.NewGameListModel;
import com.renledex.game.newfram.module.download.classification.ClassifiActivity;

import java.util.List;

public class NewGameAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    /**
     * Null until the first setList; setList stores the caller's list itself, so addList later
     * appends into that same object.
     */
    public List<NewGameListModel.DataBeanX> list;

    public NewGameAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Replaces the backing list reference and redraws every row.
     */
    public void setList(List<NewGameListModel.DataBeanX> list) {
        this.list = list;

        notifyDataSetChanged();
    }

    /**
     * When no list is set yet this acts as setList; otherwise it appends in place and redraws
     * every row, not just the new ones.
     */
    public void addList(List<NewGameListModel.DataBeanX> list) {
        if (this.list == null) {
            setList(list);
        } else {
            this.list.addAll(list);
            notifyDataSetChanged();
        }

    }

    public List<NewGameListModel.DataBeanX> getList() {
        return list;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.new_game_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
        // getItemCount returns 0 while the list is null, so binding only happens after a list has
        // been set.
        final NewGameListModel.DataBeanX dataList = list.get(position);

        itemViewHolder.contentView.setVisibility(View.VISIBLE);
        itemViewHolder.titleText.setText(dataList.getTitle());

        itemViewHolder.moreBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, ClassifiActivity.class);
                // Passes the section's type as type_id and its title as type_name to the category
                // screen.
                intent.putExtra("type_id",dataList.getType());
                intent.putExtra("type_name",dataList.getTitle());
                mContext.startActivity(intent);
            }
        });
        // A new sub-adapter and a horizontal layout manager are created on every bind, so each
        // recycled row shows the data of its current position.
        NewGameSubAdapter adapter = new NewGameSubAdapter(mContext , dataList.getData());

        itemViewHolder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        itemViewHolder.recyclerView.setAdapter(adapter);
        // The inner horizontal list does not take part in nested scrolling with the outer list.
        itemViewHolder.recyclerView.setNestedScrollingEnabled(false);

    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever rows shift.
        return position;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }
    private static class ItemViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView recyclerView;
        private TextView titleText;
        private View contentView;
        private RelativeLayout moreBtn;
        private LinearLayout title_ll;

        public ItemViewHolder(View view) {
            super(view);

            titleText = (TextView) view.findViewById(R.id.title_text);
            contentView = view.findViewById(R.id.content_view);
            moreBtn = (RelativeLayout) view.findViewById(R.id.more_btn);
            recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
            title_ll = (LinearLayout) view.findViewById(R.id.title_ll);
        }
    }
    IOnPageScrollStateChanged mIOnPageScrollStateChanged;

    public void setIOnPageScrollStateChanged(IOnPageScrollStateChanged mIOnPageScrollStateChanged) {
        this.mIOnPageScrollStateChanged = mIOnPageScrollStateChanged;
    }

    /**
     * NewGameFragment passes the flag straight to setRefreshEnadble and setLoadMoreEnadble.
     */
    public interface IOnPageScrollStateChanged {
        void onPageScrollStateChanged(boolean isScroll);
    }
}
