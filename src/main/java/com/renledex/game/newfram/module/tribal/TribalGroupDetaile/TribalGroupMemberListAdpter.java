/*
 * Binds tribal group members to rows and tracks which rows are checked for deletion. selectList
 * runs parallel to list, with one flag per member at the same index, and each method that changes
 * list keeps the two the same length. Edit mode shows a check image on every row and lets taps
 * flip the flag; leaving edit mode clears all flags. The activity reads the checked ids with
 * getSeleteDelete and, once the server confirms, calls removeSeleteDelete to drop those rows.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.newfram.model.TribalGroupMemberListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 部落成员列表适配器
 */

public class TribalGroupMemberListAdpter extends RecyclerView.Adapter<TribalGroupMemberListAdpter.ItemHolderView> {
    Context mContext;
    List<TribalGroupMemberListModel.DataBean.MemberListBean> list;
    List<Boolean> selectList;
    boolean isEdit = false;


    /**
     * Leaves list and selectList null; getItemCount returns 0 and setEdit skips the reset until
     * setData supplies a list.
     */
    public TribalGroupMemberListAdpter(Context mTContext) {
        mContext = mTContext;
    }

    public TribalGroupMemberListAdpter(Context mTContext, List<TribalGroupMemberListModel.DataBean.MemberListBean> mList) {
        mContext = mTContext;
        // Keeps the caller's list object, so addData and removeSeleteDelete change the caller's
        // list as well.
        list = mList;
        selectList = new ArrayList<Boolean>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
    }

    public void setEdit(boolean _isEdit) {
        isEdit = _isEdit;
        if (selectList != null && !_isEdit) {
            for (int i = 0; i < selectList.size(); i++) {
                selectList.set(i, false);
            }
        }
        notifyDataSetChanged();
    }

    public void setData(List<TribalGroupMemberListModel.DataBean.MemberListBean> mList) {
        list = mList;
        selectList = new ArrayList<Boolean>();
        for (int i = 0; i < list.size(); i++) {
            selectList.add(false);
        }
    }

    public void addData(List<TribalGroupMemberListModel.DataBean.MemberListBean> mList) {
        // One false flag is added per new member so that selectList stays aligned with list.
        list.addAll(mList);
        for (int i = 0; i < mList.size(); i++) {
            selectList.add(false);
        }
        notifyDataSetChanged();
    }

    /**
     * Joins the ids of checked rows with commas and trims the trailing comma, e.g. rows 0 and 2
     * with ids 5 and 9 build "5,9," and return "5,9"; with nothing checked it returns an empty
     * string.
     */
    public String getSeleteDelete() {
        StringBuilder mStringBuilder = new StringBuilder();
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                mStringBuilder.append(list.get(i).getMember_list_id() + ",");
            }
        }
        return (mStringBuilder.lastIndexOf(",") > 0)
                ? mStringBuilder.substring(0, mStringBuilder.lastIndexOf(","))
                : mStringBuilder.toString();
    }

    /**
     * Removes each checked row together with its flag, stepping i back so the element shifted into
     * slot i is checked too; flags true,true,false remove rows 0 and then the new row 0, leaving
     * one row. The int index picks List.remove(int), not remove(Object).
     */
    public void removeSeleteDelete() {
        for (int i = 0; i < selectList.size(); i++) {
            if (selectList.get(i)) {
                list.remove(i);
                selectList.remove(i);
                i--;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.tribal_group_member_list_itemview, parent, false));
    }

    static public class ItemHolderView extends RecyclerView.ViewHolder {
        public ImageView deleteSelectImg, icon_img;
        public TextView name_text, topic_text;

        public ItemHolderView(View itemView) {
            super(itemView);
            deleteSelectImg = (ImageView) itemView.findViewById(R.id.delete_select_img);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            topic_text = (TextView) itemView.findViewById(R.id.topic_text);
        }
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, final int position) {

        TribalGroupMemberListModel.DataBean.MemberListBean _obj = list.get(position);
        holder.name_text.setText(_obj.getNickname());
        holder.topic_text.setText(mContext.getString(R.string.topic) + "：" + _obj.getPost_sum());
        if (!TextUtils.isEmpty(_obj.getAvatar())) {
            Glide.with(mContext).load(_obj.getAvatar()).placeholder(R.drawable.ic_default).into(holder.icon_img);
        } else {
            // Loading null still applies the placeholder, so a recycled row does not keep the
            // previous member's avatar.
            Glide.with(mContext).load((String) null).placeholder(R.drawable.ic_default).into(holder.icon_img);
        }

        if (isEdit) {
            // 设置为可编辑状态
            holder.deleteSelectImg.setVisibility(View.VISIBLE);
            if (selectList.get(position)) {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_select);
            } else {
                holder.deleteSelectImg.setImageResource(R.drawable.ic_delete_default);
            }
            holder.deleteSelectImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time stays correct because every flag change
                    // calls notifyDataSetChanged, which rebinds all rows.
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectList.set(position, !selectList.get(position));
                    notifyDataSetChanged();
                }
            });
        } else {
            // 设置为不可编辑状态
            holder.deleteSelectImg.setVisibility(View.GONE);
            // Clearing the row listener stops taps outside edit mode from changing flags.
            holder.itemView.setOnClickListener(null);
        }

    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

}
