/*
 * Backs the joined-group grid with one cell per group, optionally preceded by a create-group cell
 * at position 0. Whether that cell exists depends only on the last create-button status, as read
 * by isshowCreat. While it exists, getItemCount, getItemViewType and onBindViewHolder all shift
 * positions by one. A group cell shows the group's name, icon and tag label and opens the group
 * detail screen, while the create cell opens the create-group screen. setMyJoinGroupData replaces
 * the rows and addData extends them.
 */
package com.renledex.game.newfram.module.tribal.MyTribalGroup;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.MyJoinGroupModel;
import com.renledex.game.newfram.module.tribal.CreateMyTribalGroup.CreateMyTribalGroupActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class MyTribalGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private List<MyJoinGroupModel.DataBean> list;
    /**
     * View type of a group cell; TYPE_ITEM_BOTTOM, one above it, marks the create cell.
     */
    private int TYPE_ITEM_HEADER = 10000;
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_HEADER + 1;
    /**
     * Stays null until a status reply arrives, and while it is null no create cell is shown.
     */
    EnterGroupModel.DataBean mCreateButtonStatus ;
    public MyTribalGroupAdapter(Context mAct) {
        mContext = mAct;
    }

    public void setMyJoinGroupData(List<MyJoinGroupModel.DataBean> beans) {
        list = beans;
        notifyDataSetChanged();
    }

    public void setCreateButtonStatus(EnterGroupModel.DataBean status) {
        mCreateButtonStatus = status;
        notifyDataSetChanged();
    }

    public void addData(List<MyJoinGroupModel.DataBean> beans) {
        // Appends into the list object last passed to setMyJoinGroupData, which must already be
        // non-null.
        list.addAll(beans);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM_HEADER gets the create-cell layout.
        return viewType == TYPE_ITEM_HEADER ? new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_mytribalgroup_item_view, parent, false))
                : new BottomHolderView(LayoutInflater.from(mContext).inflate(R.layout.tribal_mytribalgroup_bottom_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder h, int p) {
        int position = p;
        // With the create cell shown and 4 groups, adapter position 3 reads list index 2. Position
        // 0 takes the create-cell branch, so its shifted index is never read.
        if(isshowCreat()){
            position=position-1;
        }
        if (h instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) h;
            final  MyJoinGroupModel.DataBean data = list.get(position);
            holder.text.setText(data.getGroup_name());
            if (!TextUtils.isEmpty(data.getGroup_icon())) {
                Glide.with(mContext).load(data.getGroup_icon())
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .into(holder.icon_img);
            } else {
                holder.icon_img.setImageResource(R.drawable.ic_default);
            }
            // Recycled holders still carry the previous group's label and background, so both are
            // reset to the layout values captured in the holder before the tag is applied.
            holder.top_type.setText(holder.defaultTopType);
            holder.item.setBackgroundDrawable(holder.defaultItemBg);
            // Tags "1", "2" and "3" each choose a label text. Any other non-empty tag keeps the
            // default label and swaps the background instead, and an empty tag leaves both
            // defaults.
            if (!TextUtils.isEmpty(data.getGroup_tag())) {
                if (data.getGroup_tag().equals("1")) {
                    holder.top_type.setText(mContext.getResources().getString(R.string.tab_user));
                } else if (data.getGroup_tag().equals("2")) {
                    holder.top_type.setText(mContext.getResources().getString(R.string.hot));
                } else if (data.getGroup_tag().equals("3")) {
                    holder.top_type.setText(mContext.getResources().getString(R.string.recordmend));
                } else {
                    holder.item.setBackgroundResource(R.drawable.tribal_creat_bg);
                }
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent it = new Intent(mContext, TribalGroupDetailActivity.class);
                        it.putExtra("group_id", data.getGroup_id());
                        it.putExtra("TITLE_KEY", data.getGroup_name());
                        mContext.startActivity(it);
                }
            });
        } else {
            h.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, CreateMyTribalGroupActivity.class));
                }
            });
        }
    }
    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the create cell, and only while isshowCreat is true.
        return position == 0&& isshowCreat() ? TYPE_ITEM_BOTTOM : TYPE_ITEM_HEADER;
    }

    private boolean isshowCreat(){
        boolean isshow = false;
        if (mCreateButtonStatus != null) {
            // A result of 1 shows the create cell, and any other value hides it.
            isshow= mCreateButtonStatus.getResult()==1?true:false;
        }
        return isshow;
    }
    @Override
    public int getItemCount() {
        // The count is the number of group rows, plus one while the create cell is shown. For
        // example, 4 groups give 5, and no groups give 1 with the cell or 0 without it.
        int size = 0;
        if (mCreateButtonStatus != null) {
            if (!isshowCreat()){
                size=list != null ? list.size() : 0;
            }
            else{
                size=list != null ? list.size() : 0;//加入的圈子数据
                size = size+1;//加上按钮
            }
        }else{
            size=list != null ? list.size() : 0;
        }
        return size;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon_img;
        private LinearLayout item;
        private TextView text;
        private ImageView im_lable;
        private TextView top_type;
        private LinearLayout t;
        private CharSequence defaultTopType;
        private Drawable defaultItemBg;

        public ItemViewHolder(View itemView) {
            super(itemView);
            item = itemView.findViewById(R.id.item_bg);
            icon_img = itemView.findViewById(R.id.icon_img);
            im_lable = itemView.findViewById(R.id.im_lable);
            text = itemView.findViewById(R.id.tv_group_name);
            top_type = itemView.findViewById(R.id.top_type);
            // Captured once from the inflated layout so that binding can restore the untagged
            // look.
            defaultTopType = top_type.getText();
            defaultItemBg = item.getBackground();
        }
    }

    public static class BottomHolderView extends RecyclerView.ViewHolder {

        public BottomHolderView(View itemView) {
            super(itemView);
        }
    }
}
