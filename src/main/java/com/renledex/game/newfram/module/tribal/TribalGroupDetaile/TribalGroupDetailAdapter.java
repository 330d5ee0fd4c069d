/*
 * Shows a tribal group page in one RecyclerView. The group detail fills the header row, a nested
 * list in row 1 shows the pinned posts, and the group's posts follow. A second adapter creates and
 * binds the post rows, with positions shifted down by two. Both inner adapters hold this adapter's
 * own lists, so the set and clear methods change those lists in place and notify whichever adapter
 * draws them. Post-row clicks pass through an internal forwarder, which remembers the last
 * delete/pin request so the later answer can remove a deleted row.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.newfram.model.ReportTypeModel;
import com.renledex.game.newfram.model.TribalGroupDetailModel;
import com.renledex.game.newfram.model.TribalGroupTopListModel;
import com.renledex.game.newfram.model.TribalGrouppostListModel;
import com.renledex.game.newfram.widget.GlideCircleTransform;

import java.util.ArrayList;
import java.util.List;

/**
 * The tribal group page: row 0 is the group header (tap opens the group profile, the button
 * joins), row 1 the pinned posts, and the rows after them the group's posts, bound by
 * TribalGroupDetailListAdapter. Join, like, report and delete/pin clicks go to the callback set
 * with setmIsendCommentData.
 */
public class TribalGroupDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_HEAD = 0;
    private static final int TYPE_TOP = 1;
    private static final int TYPE_POST = 2;
    /**
     * Number of rows before the first post: post i sits at adapter position i + 2, e.g. post 0 is
     * row 2.
     */
    private static final int POST_OFFSET = 2;

    private Context mContext;
    private String group_id;
    private TribalGroupDetailModel.DataBean mDetail;
    /**
     * These lists are handed to the inner adapters once and never replaced, only cleared and
     * refilled, so both sides always see the same data.
     */
    private List<TribalGroupTopListModel.DataBean> topList = new ArrayList<>();
    private List<TribalGrouppostListModel.DataBean> postList = new ArrayList<>();
    private TribalGroupTopListAdapter mTopListAdapter;
    private TribalGroupDetailListAdapter mDetailListAdapter;
    private IsendtribalGroupCommentData mIsendCommentData;
    // The last delete/pin request, so the answer can remove a deleted row.
    private String handelType;
    /**
     * -1 means no delete/pin request is waiting for its answer.
     */
    private int handelPosition = -1;

    /**
     * The post rows hand their clicks to this forwarder, which notes delete/pin requests and passes
     * everything on to the callback set later.
     */
    private final IsendtribalGroupCommentData forwarder = new IsendtribalGroupCommentData() {
        @Override
        public void praiseCommentData(String group_id, int position) {
            if (mIsendCommentData != null) {
                mIsendCommentData.praiseCommentData(group_id, position);
            }
        }

        @Override
        public void postFav(String group_id, String post_id, int position) {
            if (mIsendCommentData != null) {
                mIsendCommentData.postFav(group_id, post_id, position);
            }
        }

        @Override
        public void postReport(String group_id, String post_id, String type_id) {
            if (mIsendCommentData != null) {
                mIsendCommentData.postReport(group_id, post_id, type_id);
            }
        }

        @Override
        public void postHandel(String group_id, String post_id, String type, int position) {
            // The request is noted before it is passed on, so it is remembered even while no
            // callback is set.
            handelType = type;
            handelPosition = position;
            if (mIsendCommentData != null) {
                mIsendCommentData.postHandel(group_id, post_id, type, position);
            }
        }
    };

    public TribalGroupDetailAdapter(Context context, String groupId) {
        this.mContext = context;
        this.group_id = groupId;
        // The pinned adapter gets topList, and the post adapter gets postList together with the
        // forwarder, not the screen's callback.
        mTopListAdapter = new TribalGroupTopListAdapter(context, topList, groupId);
        mDetailListAdapter = new TribalGroupDetailListAdapter(context, postList, forwarder, groupId);
    }

    public void setmIsendCommentData(IsendtribalGroupCommentData mIsendCommentData) {
        this.mIsendCommentData = mIsendCommentData;
    }

    public void setTribalGroupDetailData(TribalGroupDetailModel.DataBean data) {
        this.mDetail = data;
        // Only the header row depends on the detail, so only row 0 is refreshed.
        notifyItemChanged(0);
    }

    public void setTopGroupListData(List<TribalGroupTopListModel.DataBean> list) {
        // A null list leaves the pinned posts empty.
        topList.clear();
        if (list != null) {
            topList.addAll(list);
        }
        mTopListAdapter.notifyDataSetChanged();
    }

    public void setTOPAdaterNoDataNotifyDataSetChanged() {
        // Same result as setTopGroupListData(null).
        topList.clear();
        mTopListAdapter.notifyDataSetChanged();
    }

    public void setTOPAdaterNotifyDataSetChanged() {
        mTopListAdapter.notifyDataSetChanged();
    }

    /**
     * Appends a page of posts.
     */
    public void setGroupPostListData(List<TribalGrouppostListModel.DataBean> list) {
        if (list != null) {
            // Pages are appended, so a reload calls clearGroupPostListData first; a null page adds
            // nothing.
            postList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void clearGroupPostListData() {
        postList.clear();
        notifyDataSetChanged();
    }

    /**
     * Called when a delete or pin of the post at position succeeded: a deleted post leaves the
     * list; every row is bound again so the positions the rows hold stay right.
     */
    public void setDetailAdaterNotifyDataSetChanged(int position) {
        // The post is removed only for a delete ("1"), only when the answer is for the position
        // remembered by the forwarder, and only when that position still exists. Example: delete
        // asked for post 3 and answered for 3, so post 3 goes and the later posts move up; a pin
        // ("2") keeps it.
        if ("1".equals(handelType) && position == handelPosition && position >= 0 && position < postList.size()) {
            postList.remove(position);
        }
        handelType = null;
        handelPosition = -1;
        // A full refresh, because every post after a removed one now has a new position.
        notifyDataSetChanged();
    }

    public void setGroupReportTypeListData(List<ReportTypeModel.DataBean> list) {
        mDetailListAdapter.setReportTypeListData(list);
    }

    public void setTribalGroupDetailListAdapterCancle() {
        mDetailListAdapter.cancleDialog();
    }

    /**
     * The user joined the group: the header shows the member state and one more member.
     */
    public void setPraiseData() {
        if (mDetail != null) {
            mDetail.is_member = "1";
            // Example: "15" becomes "16"; a count that is not a number is taken as 0, giving "1".
            mDetail.member_sum = String.valueOf(toInt(mDetail.member_sum) + 1);
            notifyItemChanged(0);
        }
    }

    /**
     * A like (change 1) or unlike (change -1) of the post at position succeeded.
     */
    public void setPostFavData(int position, int change) {
        // Positions outside the current list are ignored, e.g. after the list was reloaded.
        if (position < 0 || position >= postList.size()) {
            return;
        }
        TribalGrouppostListModel.DataBean bean = postList.get(position);
        // The count never goes below zero: "0" with change -1 stays "0".
        bean.setFake_fav(String.valueOf(Math.max(0, toInt(bean.getFake_fav()) + change)));
        bean.setIs_fav(change > 0 ? "1" : "0");
        // The post's row sits two positions below its list index.
        notifyItemChanged(position + POST_OFFSET);
    }

    private static int toInt(String number) {
        try {
            // Integer.parseInt throws NumberFormatException for null as well as for text that is
            // not a number, so both give 0.
            return Integer.parseInt(number);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? TYPE_HEAD : position == 1 ? TYPE_TOP : TYPE_POST;
    }

    @Override
    public int getItemCount() {
        // The header and pinned rows are always present, even before any detail or posts have
        // loaded.
        return POST_OFFSET + postList.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEAD) {
            return new HeadViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_group_detail_head_item, parent, false));
        } else if (viewType == TYPE_TOP) {
            TopViewHolder holder = new TopViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recyclerview, parent, false));
            holder.recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            // Nested scrolling is off so the outer list does the scrolling; the pinned list then
            // lays out all its rows inside row 1.
            holder.recyclerView.setNestedScrollingEnabled(false);
            holder.recyclerView.setAdapter(mTopListAdapter);
            return holder;
        }
        // Post rows are built by the post adapter and keep its view type.
        return mDetailListAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The pinned row needs no binding here; its nested list draws itself from mTopListAdapter.
        if (holder instanceof HeadViewHolder) {
            bindHead((HeadViewHolder) holder);
        } else if (holder instanceof TribalGroupDetailListAdapter.ItemViewHolder) {
            // Maps the adapter position back to the post index, e.g. row 5 is post 3.
            mDetailListAdapter.onBindViewHolder((TribalGroupDetailListAdapter.ItemViewHolder) holder, position - POST_OFFSET);
        }
    }

    private void bindHead(HeadViewHolder holder) {
        // The header opens the group profile even before the detail has loaded.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TribalGroupIntroActivity.class);
                intent.putExtra("group_id", group_id);
                mContext.startActivity(intent);
            }
        });
        if (mDetail == null) {
            // With no detail yet, the membership state is unknown, so the join button stays
            // hidden.
            holder.btn_text.setVisibility(View.GONE);
            return;
        }
        holder.name_text.setText(mDetail.getGroup_name());
        holder.member_sum.setText(mContext.getString(R.string.members) + ":" + mDetail.getMember_sum());
        holder.post_sum.setText(mContext.getString(R.string.topic) + ":" + mDetail.getPost_sum());
        if (!TextUtils.isEmpty(mDetail.getGroup_bgimg())) {
            Glide.with(mContext).load(mDetail.getGroup_bgimg()).centerCrop().placeholder(R.drawable.tribal_defult)
                    .error(R.drawable.tribal_defult).into(holder.top_bg_img);
        }
        if (!TextUtils.isEmpty(mDetail.getGroup_icon())) {
            Glide.with(mContext).load(mDetail.getGroup_icon()).centerCrop().transform(new GlideCircleTransform(mContext))
                    .placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(holder.icon_img);
        }
        holder.btn_text.setVisibility(View.VISIBLE);
        if ("1".equals(mDetail.getIs_member())) {
            holder.btn_text.setText(mContext.getString(R.string.followed));
            // Members get a button with no listener that cannot be clicked, so a join cannot be
            // sent twice.
            holder.btn_text.setOnClickListener(null);
            holder.btn_text.setClickable(false);
        } else {
            holder.btn_text.setText(mContext.getString(R.string.attention));
            holder.btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsendCommentData != null) {
                        // The join goes through praiseCommentData with position 0; the screen is
                        // expected to call setPraiseData when it succeeds.
                        mIsendCommentData.praiseCommentData(group_id, 0);
                    }
                }
            });
        }
    }

    static class HeadViewHolder extends RecyclerView.ViewHolder {
        ImageView top_bg_img;
        ImageView icon_img;
        TextView name_text;
        TextView member_sum;
        TextView post_sum;
        TextView btn_text;

        HeadViewHolder(View itemView) {
            super(itemView);
            top_bg_img = (ImageView) itemView.findViewById(R.id.top_bg_img);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            name_text = (TextView) itemView.findViewById(R.id.name_text);
            member_sum = (TextView) itemView.findViewById(R.id.member_sum);
            post_sum = (TextView) itemView.findViewById(R.id.post_sum);
            btn_text = (TextView) itemView.findViewById(R.id.btn_text);
        }
    }

    static class TopViewHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclerView;

        TopViewHolder(View itemView) {
            super(itemView);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }
    }
}
