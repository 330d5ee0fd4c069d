/*
 * Shows a group's avatars in a list: the admin first, then each member, then one trailing invite
 * cell. getItemCount adds two to the member count. getItemViewType marks avatar positions as
 * TYPE_ITEM_HEADER, which onCreateViewHolder inflates as an ItemViewHolder; any other type becomes
 * a BottomHolderView. onBindViewHolder fills avatars by position and makes a tap on the bottom
 * cell open either the login screen or the share screen with group_id. Example: three members give
 * five positions: 0 for the admin, 1 to 3 for members and 4 for the invite cell.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.game7724.activity.LoginNewActivity;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.model.TribalGroupIntroModel;
import com.renledex.game.newfram.model.TribalGroupMemberListModel;
import com.renledex.game.newfram.module.tribal.ShareTribalGroup.ShareTribalGroupActivity;
import com.renledex.game.newfram.widget.GlideCircleTransform;

/**
 * 全部成员适配器
 */
public class TribalGroupMembersAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context mContext;
    private TribalGroupMemberListModel.DataBean mTribalGroupMember;
    private TribalGroupIntroModel mTribalGroupIntroModel;
    private int group_id;
    /**
     * Marks every avatar cell, admin and members alike; onCreateViewHolder only tests for this
     * value and treats any other type as the bottom cell.
     */
    private  int TYPE_ITEM_HEADER =10000;
    private  int TYPE_ITEM_BOTTOM =TYPE_ITEM_HEADER+1;
    public TribalGroupMembersAdapter(Context context, TribalGroupMemberListModel.DataBean mTribalGroupMember,TribalGroupIntroModel mTribalGroupIntroModel,int group_id) {
        this.mContext = context;
        this.mTribalGroupMember = mTribalGroupMember;
        this.mTribalGroupIntroModel = mTribalGroupIntroModel;
        this.group_id =group_id;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return viewType == TYPE_ITEM_HEADER ? new ItemViewHolder(
                LayoutInflater.from(mContext).inflate(R.layout.tribal_group_member_item_view, parent, false)):
                new BottomHolderView(LayoutInflater.from(mContext).inflate(R.layout.tribalgroup_member_bottom_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemViewHolder){
            ItemViewHolder  itemholder = (ItemViewHolder) holder;
            // Position 0 is the admin entry from getAdmin_list(), so members are read at
            // position-1 below; with three members, position 3 binds member_list index 2.
            if(position==0){
                //管理员
                String    head_img = mTribalGroupMember.getAdmin_list().getAvatar();
                // An empty avatar URL skips Glide and sets the default image directly. Only the
                // admin avatar is drawn through GlideCircleTransform; member avatars below are
                // loaded without it.
                if(!TextUtils.isEmpty(head_img)) {
                    //进行加载
                    Glide.with(mContext).load(head_img).centerCrop().transform(new GlideCircleTransform(mContext)).placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(itemholder.icon_img);
                }
                else {
                    itemholder.icon_img.setImageResource(R.drawable.ic_default);
                }
            }else {
                //成员列表
                TribalGroupMemberListModel.DataBean.MemberListBean  mMemberListBean=  mTribalGroupMember.getMember_list().get(position-1);
                if(!TextUtils.isEmpty(mMemberListBean.getAvatar())){
                    Glide.with(mContext)
                            .load(mMemberListBean.getAvatar())
                            .placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(itemholder.icon_img);
                }else {
                    itemholder.icon_img.setImageResource(R.drawable.ic_default);
                }
            }
        }else {
            // The listener is set each time a bottom cell is bound. A logged-out user is sent to
            // LoginNewActivity; a logged-in one reaches ShareTribalGroupActivity only while
            // Game7724Application.isOpen is true, and otherwise the tap does nothing.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!UserInfo.isLogin())  {
                        Intent intent = new Intent(mContext, LoginNewActivity.class);
                        mContext.startActivity(intent);
                    }
                    else
                    {
                        //邀请成员
                        Intent intent = new Intent(mContext, ShareTribalGroupActivity.class);
                        intent.putExtra("KEY_GROUP_ID",group_id);
                        if(Game7724Application.isOpen) {
                            mContext.startActivity(intent);
                        }
                    }
                }
            });
    }
    }
    @Override
    public int getItemViewType(int position) {
        // An avatar cell needs both a non-null getIs_admin() and a position below member count
        // plus one. When getIs_admin() is null every position, including 0, becomes a bottom cell,
        // so each of them gets the invite click.
        return mTribalGroupMember.getIs_admin()!=null&&(mTribalGroupMember.getMember_list().size() + 1)>position ? TYPE_ITEM_HEADER : TYPE_ITEM_BOTTOM;
    }
    @Override
    public int getItemCount() {
        // Two slots beyond the members: one for the admin at position 0 and one for the trailing
        // invite cell.
        return mTribalGroupMember.getMember_list().size()+2;
    }
    public static class  ItemViewHolder extends RecyclerView.ViewHolder {
         private     ImageView  icon_img ;
        public ItemViewHolder(View itemView) {
            super(itemView);
            icon_img =(ImageView)itemView.findViewById(R.id.icon_img) ;
        }
    }
    public static class  BottomHolderView extends RecyclerView.ViewHolder {
        public BottomHolderView(View itemView) {
            super(itemView);
        }
    }
}
