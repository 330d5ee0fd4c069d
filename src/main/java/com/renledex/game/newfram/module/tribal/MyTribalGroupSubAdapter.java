/*
 * Lists the groups the user has joined and, when the create-status result is 1, puts a
 * create-tribe entry at position 0. Item count, view type and binding all use the same isshowCreat
 * check, so while the entry shows, adapter positions run one ahead of list indexes. Group rows
 * open the detail screen and the create entry opens CreateMyTribalGroupActivity. The adapter keeps
 * the caller's list object, so setCleanAllData empties that same list.
 */
package com.renledex.game.newfram.module.tribal;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.model.EnterGroupModel;
import com.renledex.game.newfram.model.MyJoinGroupModel;
import com.renledex.game.newfram.module.tribal.CreateMyTribalGroup.CreateMyTribalGroupActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class MyTribalGroupSubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * View type values: TYPE_ITEM_HEADER marks group rows and TYPE_ITEM_BOTTOM marks the create
     * entry.
     */
    private int TYPE_ITEM_HEADER = 10000;
    private int TYPE_ITEM_BOTTOM = TYPE_ITEM_HEADER + 1;
    Context mContext;
    private List<MyJoinGroupModel.DataBean> list;
    /**
     * Null until setCreateButtonStatus is called; while it is null the create entry stays hidden.
     */
    EnterGroupModel.DataBean mCreateButtonStatus;
    public MyTribalGroupSubAdapter(Context context, List<MyJoinGroupModel.DataBean> lists) {
        this.mContext = context;
        this.list = lists;
    }
    /**
     * Empties the list and redraws; a null list is left alone and nothing is refreshed.
     */
    public  void setCleanAllData(){
        if(list!=null){
            list.clear();
            Log.e("adapter","setCleanAllData");
            this.notifyDataSetChanged();
        }
    }

    /**
     * Redraws every row because a status change can add or remove the create entry and so shift
     * every position.
     */
    public void setCreateButtonStatus(EnterGroupModel.DataBean status){
        mCreateButtonStatus = status;
        Log.e("adapter","setCreateButtonStatus");
        this.notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than TYPE_ITEM_HEADER inflates the create entry layout.
        if (viewType == TYPE_ITEM_HEADER) {
            return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_mytribalgroup_item_view, parent, false));
        } else {
            return new BottomHolderView(LayoutInflater.from(mContext).inflate(R.layout.tribal_mytribalgroup_bottom_item_view, parent, false));
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Maps the adapter position to a list index. E.g. with the entry shown, position 3 binds
        // list item 2. Position 0 becomes -1, but it is bound as the create entry, so the list is
        // not read.
        if(isshowCreat()){
            position = position-1;
        }
        Log.e("adapter","onBindViewHolder"+position);
        if (holder instanceof ItemViewHolder) {
            MyJoinGroupModel.DataBean data = list.get(position);
            ItemViewHolder itemholder = (ItemViewHolder)holder;
            itemholder.text.setText(data.getGroup_name());
            if(!TextUtils.isEmpty(data.getGroup_icon())){
                Glide.with(mContext)
                        .load(data.getGroup_icon())
                        .placeholder(R.drawable.ic_default)
                        .error(R.drawable.ic_default)
                        .into(  itemholder.icon_img);
            }else{
                itemholder.icon_img.setImageResource(R.drawable.ic_default);
            }
            // Tags "1", "2" and "3" set the label text. Any other non-empty tag changes the
            // background instead, and an empty tag keeps the layout's own label and background.
            itemholder.top_type.setText(itemholder.defaultTopType);
            itemholder.item.setBackgroundDrawable(itemholder.defaultItemBg);
            if(!TextUtils.isEmpty(data.getGroup_tag())){
                if(data.getGroup_tag().equals("1")){
                    itemholder.top_type.setText(mContext.getResources().getString(R.string.tab_user));
                }else if(data.getGroup_tag().equals("2")){
                    itemholder.top_type.setText(mContext.getResources().getString(R.string.hot));
                }else if(data.getGroup_tag().equals("3")){
                    itemholder.top_type.setText(mContext.getResources().getString(R.string.recordmend));
                }else{
                    itemholder.item.setBackgroundResource(R.drawable.tribal_creat_bg);
                }
            }
            // The listener captures this row's data, so it is set again on every bind.
            itemholder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, TribalGroupDetailActivity.class);
                    intent.putExtra("group_id", data.getGroup_id());
                    intent.putExtra("TITLE_KEY", data.getGroup_name());
                    mContext.startActivity(intent);
                }
            });
        }else{
            BottomHolderView item = (BottomHolderView)holder;

            item.create_tribal_group.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(new Intent(mContext, CreateMyTribalGroupActivity.class));
                }
            });
        }
    }
    @Override
    public int getItemViewType(int position) {
       if(position==0&&isshowCreat()){ //我的部落 界面请求 创建部落 按钮即使显示在 最前面
           return TYPE_ITEM_BOTTOM;
       }else{
           return TYPE_ITEM_HEADER;
       }
    }
    @Override
    public int getItemCount() {
        int size = 0;
        Log.e("adapter","getItemCount");
        // One extra slot is counted when the create button shows (result 1), and a null list
        // counts as zero groups. E.g. 4 groups with result 1 gives 5.
        if(mCreateButtonStatus!=null){
           if(!isshowCreat()){
               if(list!=null){
                   size = list.size() ;
               }

           }else{
               if(list!=null){
                   size = list.size() ;
               }
               size =size +  1;
           }
        }else{
            if(list!=null){
                size = list.size() ;
            }
        }
        return size;
    }
    /**
     * The entry shows only when a status has been set and its result is 1; a null status or any
     * other result hides it.
     */
    private boolean isshowCreat(){
        boolean visible = true;
        if(mCreateButtonStatus!=null){
            if(mCreateButtonStatus.getResult()==1){
                visible = true;
            }else{
                visible = false;
            }
        }else{
            visible = false;
        }
        return visible;
    }


    /**
     * Captures the layout's own background and label once, so binding can restore them before
     * applying a tag.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout item;
        private ImageView icon_img;
        private ImageView im_lable;
        private TextView text;
        private TextView top_type;
        private android.graphics.drawable.Drawable defaultItemBg;
        private CharSequence defaultTopType;
        public ItemViewHolder(View itemView) {
            super(itemView);
            item = (LinearLayout)itemView.findViewById(R.id.item_bg);
            icon_img = (ImageView)itemView.findViewById(R.id.icon_img);
            im_lable = (ImageView)itemView.findViewById(R.id.im_lable);
            text = (TextView) itemView.findViewById(R.id.tv_group_name);
            top_type =(TextView)itemView.findViewById(R.id.top_type);
            defaultItemBg = item.getBackground();
            defaultTopType = top_type.getText();
        }
    }
    public static class  BottomHolderView extends RecyclerView.ViewHolder{
        private RelativeLayout create_tribal_group;
        public BottomHolderView(View itemView) {
            super(itemView);
            create_tribal_group = (RelativeLayout)itemView.findViewById(R.id.create_tribal_group);
        }
    }
}
