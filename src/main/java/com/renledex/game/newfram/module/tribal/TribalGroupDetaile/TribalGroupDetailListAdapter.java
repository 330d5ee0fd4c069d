/*
 * Binds a list of group posts into rows: the author avatar, one of three image layouts chosen by
 * the post's image count, the title and description rendered from HTML, view, comment and like
 * counts, and the like state. Taps on a row or its comment area open PostDetailActivity, and a tap
 * on the like area is passed to the IsendtribalGroupCommentData callback along with the row
 * position. The more button opens one of three bottom dialogs, chosen by the post's report, delete
 * and top flags, and their actions are also sent through the callback. The report dialog builds a
 * nested list from whatever report types setReportTypeListData last stored, and it keeps that
 * dialog in a field so cancleDialog can close it later.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.utils.DateUtil;
import com.renledex.game.newfram.model.ReportTypeModel;
import com.renledex.game.newfram.model.TribalGrouppostListModel;
import com.renledex.game.newfram.module.post.PostDetailActivity;
import com.renledex.game.newfram.widget.GlideCircleTransform;

import java.util.List;

public class TribalGroupDetailListAdapter extends RecyclerView.Adapter<TribalGroupDetailListAdapter.ItemViewHolder> {

    /**
     * Rows come from this list, and addData appends into the same instance, so the list given to
     * the constructor must accept addAll. A null list counts as empty in getItemCount.
     */
    private List<TribalGrouppostListModel.DataBean> beans;
    /**
     * Holds only the most recently opened report dialog, because each showDialogMemberReport call
     * replaces it. It stays null until the first report dialog opens.
     */
    Dialog bottomDialog_report;
    /**
     * Report types for the report dialog. This is null until setReportTypeListData runs, and it is
     * read only when a report dialog opens, not while rows are bound.
     */
    List<ReportTypeModel.DataBean> mReportTypeModel;
    private Context mAct;
    /**
     * Receives the like, delete and top actions. It may be null, and every use checks for that
     * first.
     */
    IsendtribalGroupCommentData mIsendtribalGroupCommentData;
    /**
     * Parsed with Integer.parseInt whenever a row or its comment area is tapped, so it must hold a
     * decimal integer or the tap throws NumberFormatException.
     */
    String group_id;
    String access_token;

    public TribalGroupDetailListAdapter(Context mAct, List<TribalGrouppostListModel.DataBean> beans, IsendtribalGroupCommentData mIsendtribalGroupCommentData, String group_id) {
        this.beans = beans;
        this.mAct = mAct;
        this.mIsendtribalGroupCommentData = mIsendtribalGroupCommentData;
        this.group_id = group_id;
    }

    public void setAccessTokenStatic(String access_token) {
        this.access_token = access_token;
    }

    /**
     * Stores the reference as given, so a report dialog opened later sees any changes the caller
     * makes to this list.
     */
    public void setReportTypeListData(List<ReportTypeModel.DataBean> trunList) {
        mReportTypeModel = trunList;
        notifyDataSetChanged();
    }

    /**
     * Appends the new page after the rows already shown and redraws every row. Duplicates are not
     * filtered, so the same post sent twice shows twice.
     */
    public void addData(List<TribalGrouppostListModel.DataBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    /**
     * Does nothing before any report dialog has opened. After that it cancels only the latest one.
     */
    public void cancleDialog(){
        if (bottomDialog_report!=null) {
            bottomDialog_report.cancel();
            }
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct)
                .inflate(R.layout.tribal_group_detail_list_item, null));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // The position is captured here at bind time, and the click listeners below pass this
        // value to the callback.
        final TribalGrouppostListModel.DataBean bean = beans.get(position);

        // An empty or null avatar URL skips the load and shows the default image.
        if (!TextUtils.isEmpty(bean.getAvatar()))
            Glide.with(mAct)
                    .load(bean.getAvatar())
                    .centerCrop()
                    .transform(new GlideCircleTransform(mAct))
                    .placeholder(R.drawable.ic_default)
                    .error(R.drawable.ic_default)
                    .into(holder.icon_img);
        else {
            // Clearing cancels any avatar load still pending for this recycled view, so an earlier
            // row's image cannot arrive later and replace the default icon.
            Glide.clear(holder.icon_img);
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }


        // Chooses the layout by image count. Zero hides all three containers, one uses the single
        // layout, two uses the two-image layout, and three or more use the three-image layout. For
        // example, five URLs show only indexes 0 to 2 and drop the rest.
        if (bean.getPost_img().length != 0) {

            Log.e("getPost_img().length----->>", bean.getPost_img().length + "");
            if (bean.getPost_img().length == 1) {


                holder.Image_one_ll.setVisibility(View.VISIBLE);
                holder.Image_two_ll.setVisibility(View.GONE);
                holder.Image_three_ll.setVisibility(View.GONE);
                Glide.with(mAct)
                        .load(bean.getPost_img()[0])
                        .placeholder(R.drawable.tribal_defult)
                        .error(R.drawable.tribal_defult)
                        .into(holder.Image_one);

            } else if (bean.getPost_img().length == 2) {

                holder.Image_one_ll.setVisibility(View.GONE);
                holder.Image_two_ll.setVisibility(View.VISIBLE);
                holder.Image_three_ll.setVisibility(View.GONE);
                Glide.with(mAct)
                        .load(bean.getPost_img()[0])
                        .placeholder(R.drawable.tribal_defult)
                        .error(R.drawable.tribal_defult)
                        .into(holder.Image_two_one);
                Glide.with(mAct)
                        .load(bean.getPost_img()[1])
                        .placeholder(R.drawable.tribal_defult)
                        .error(R.drawable.tribal_defult)
                        .into(holder.Image_two_two);

            } else {

                holder.Image_one_ll.setVisibility(View.GONE);
                holder.Image_two_ll.setVisibility(View.GONE);
                holder.Image_three_ll.setVisibility(View.VISIBLE);
                Glide.with(mAct)
                        .load(bean.getPost_img()[0])
                        .placeholder(R.drawable.tribal_defult)
                        .error(R.drawable.tribal_defult)
                        .into(holder.Image_three_one);
                Glide.with(mAct)
                        .load(bean.getPost_img()[1])
                        .placeholder(R.drawable.tribal_defult)
                        .error(R.drawable.tribal_defult)
                        .into(holder.Image_three_two);
                Glide.with(mAct)
                        .load(bean.getPost_img()[2])
                        .placeholder(R.drawable.tribal_defult)
                        .error(R.drawable.tribal_defult)
                        .into(holder.Image_three_three);

            }
        } else {
            // All three containers are hidden explicitly because a recycled view may still show
            // one from the post it held before. The ImageViews keep their old images but stay
            // hidden.
            holder.Image_one_ll.setVisibility(View.GONE);
            holder.Image_two_ll.setVisibility(View.GONE);
            holder.Image_three_ll.setVisibility(View.GONE);
        }

        String mPostTime = DateUtil.getFormatDateWithTime(mAct, bean.getPosttime(), null);
        holder.person_name_text.setText(bean.getNickname());
        holder.time_text.setText(mPostTime);
        holder.look_text.setText(bean.getFake_click() + mAct.getString(R.string.times_to_browse));
        // This setText replaces the text from the line above, so the row shows the start string,
        // then the click count, then the end string.
        holder.look_text.setText(mAct.getString(R.string.times_to_browse_start) + bean.getFake_click() + mAct.getString(R.string.times_to_browse_end));

        // The title is parsed as HTML, so tags and entities in the server text render as
        // formatting instead of appearing literally.
        holder.title_name_text.setText(Html.fromHtml(bean.getPost_title()));

        // Only an exactly empty description hides the view. A description that is only whitespace
        // still leaves it visible.
        if (bean.getPost_des().equals("")) {
            holder.content_text.setVisibility(View.GONE);
        } else {
            holder.content_text.setVisibility(View.VISIBLE);
            holder.content_text.setText(Html.fromHtml(bean.getPost_des()));
        }

        holder.comments_num_text.setText(bean.getComment_sum());
        holder.give_like_text.setText(bean.getFake_fav());

        // Only the string "1" counts as liked and gets the title-bar color with the filled icon.
        // Any other value gets the gray text and the outline icon.
        if (bean.getIs_fav().equals("1")) {
            holder.give_like_text.setTextColor(mAct.getResources().getColor(R.color.title_bar_color));
            holder.give_like_img.setImageResource(R.drawable.give_liking);
        } else {
            holder.give_like_text.setTextColor(mAct.getResources().getColor(R.color.btn_gray_text_color));
            holder.give_like_img.setImageResource(R.drawable.give_like);
        }
        holder.postfav_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (mIsendtribalGroupCommentData != null) {
                    // The bound position goes along with the ids so the receiver can update that
                    // one row after the like request.
                    mIsendtribalGroupCommentData.postFav(group_id, bean.getPost_id(), position);
                }
            }
        });

        // A tap on the row and a tap on the comment area do the same thing. Each opens the post
        // detail screen with the group and post ids as int extras named "groupId" and "postId".
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, PostDetailActivity.class);
                intent.putExtra("groupId", Integer.parseInt(group_id));
                intent.putExtra("postId", Integer.parseInt(bean.getPost_id()));
                mAct.startActivity(intent);
            }
        });

        holder.comments_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mAct, PostDetailActivity.class);
                intent.putExtra("groupId", Integer.parseInt(group_id));
                intent.putExtra("postId", Integer.parseInt(bean.getPost_id()));
                mAct.startActivity(intent);
            }
        });

        holder.more_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order, and the report flag comes first. A post with is_report
                // "1" and is_del "1" gets the report menu. With is_del "1", is_top "0" gives the
                // delete-only menu and is_top "1" gives the top-and-delete menu. Any other
                // combination opens nothing.
                if (bean.getIs_report().equals("1")) {
                    showDialogMember(bean.getPost_id());
                } else if (bean.getIs_del().equals("1") && bean.getIs_top().equals("0")) {
                    showDialogMemberDeletePost(bean.getPost_id(), position);
                } else if (bean.getIs_del().equals("1") && bean.getIs_top().equals("1")) {
                    showDialogMasterDeletePost(bean.getPost_id(), position);
                }
            }
        });

    }


    /**
     * Shows a full-width menu at the bottom of the screen that can be closed by touching outside
     * it. The report item opens the report dialog, and the cancel item only closes this menu.
     */
    private void showDialogMember(final String post_id) {
        final Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.dialog_content_member, null);
        bottomDialog.setContentView(contentView);
        // Layout params are read after setContentView because that call attaches the view to the
        // dialog window with params. Before it, getLayoutParams would return null.
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        // Sets the width to the screen width in pixels, for example 1080 on a screen 1080 pixels
        // wide, so the dialog spans edge to edge.
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        contentView.findViewById(R.id.report_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The report dialog opens before this menu is cancelled, so it appears as this
                // menu closes.
                showDialogMemberReport(post_id);
                bottomDialog.cancel();
            }
        });
        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomDialog.cancel();
            }
        });
    }

    /**
     * Assigned to the field instead of a local so cancleDialog can close this dialog from outside
     * the adapter.
     */
    private void showDialogMemberReport(final String post_id) {
        bottomDialog_report = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.dialog_content_member_report, null);
        bottomDialog_report.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog_report.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog_report.setCanceledOnTouchOutside(true);
        bottomDialog_report.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog_report.show();
        RecyclerView mRecyclerView = (RecyclerView) contentView.findViewById(R.id.recycler_view);
        LinearLayoutManager llm = new LinearLayoutManager(mAct, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(llm);
        // The nested adapter gets the stored report types (null if none were set) along with the
        // callback, the group id and this post's id. Choosing a type is handled inside that
        // adapter.
        TribalGroupReportTypeListAdapter mAdapter = new TribalGroupReportTypeListAdapter(mAct, mReportTypeModel, mIsendtribalGroupCommentData, group_id,post_id);
        mRecyclerView.setAdapter(mAdapter);
        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomDialog_report.cancel();
            }
        });
    }

    /**
     * Shows the delete-only menu. The delete item sends action code "1" for this post and row
     * position, and then the menu closes even when the callback is null.
     */
    private void showDialogMemberDeletePost(final String post_id, final int position) {
        final Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.dialog_content_member_delete_post, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();
        contentView.findViewById(R.id.delete_post_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    // Code "1" is also what the delete item in the top-and-delete menu sends. The
                    // position lets the receiver update that row.
                    mIsendtribalGroupCommentData.postHandel(group_id, post_id, "1", position);
                    Log.e("group_id=============>>", group_id);
                    Log.e("bean.getType_id()=============>>", post_id);
                }
                bottomDialog.cancel();
            }
        });
        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomDialog.cancel();
            }
        });
    }

    /**
     * Shows the top-and-delete menu. The top item sends code "2" and the delete item sends code
     * "1", both through postHandel, and each tap then closes the menu.
     */
    private void showDialogMasterDeletePost(final String post_id, final int position) {
        final Dialog bottomDialog = new Dialog(mAct, R.style.BottomDialog);
        View contentView = LayoutInflater.from(mAct).inflate(R.layout.dialog_content_master, null);
        bottomDialog.setContentView(contentView);
        ViewGroup.LayoutParams layoutParams = contentView.getLayoutParams();
        layoutParams.width = mAct.getResources().getDisplayMetrics().widthPixels;
        contentView.setLayoutParams(layoutParams);
        bottomDialog.getWindow().setGravity(Gravity.BOTTOM);
        bottomDialog.setCanceledOnTouchOutside(true);
        bottomDialog.getWindow().setWindowAnimations(R.style.BottomDialog_Animation);
        bottomDialog.show();

        contentView.findViewById(R.id.top_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postHandel(group_id, post_id, "2", position);
                    Log.e("group_id=============>>", group_id);
                    Log.e("bean.getType_id()=============>>", post_id);
                }
                bottomDialog.cancel();
            }
        });

        contentView.findViewById(R.id.delete_post_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postHandel(group_id, post_id, "1", position);
                    Log.e("group_id=============>>", group_id);
                    Log.e("bean.getType_id()=============>>", post_id);
                }
                bottomDialog.cancel();
            }
        });
        contentView.findViewById(R.id.cancel_ll).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomDialog.cancel();
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return beans != null ? beans.size() : 0;
    }

    /**
     * Looks up each child view once per inflated row, so binding reuses the stored references
     * instead of searching the layout again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        public TextView content_text;
        public TextView person_name_text;
        public TextView time_text;
        public TextView look_text;
        public TextView title_name_text;
        public TextView comments_num_text;
        public TextView give_like_text;
        public ImageView icon_img;
        public ImageView Image_one;
        public ImageView Image_two_one;
        public ImageView Image_two_two;
        public ImageView Image_three_one;
        public ImageView Image_three_two;
        public ImageView Image_three_three;
        public ImageView give_like_img;
        public LinearLayout more_img;
        public LinearLayout item;
        public LinearLayout comments_ll;
        public LinearLayout postfav_ll;
        public LinearLayout Image_one_ll;
        public LinearLayout Image_two_ll;
        public LinearLayout Image_three_ll;

        public ItemViewHolder(View itemView) {
            super(itemView);

            person_name_text = (TextView) itemView.findViewById(R.id.person_name_text);
            time_text = (TextView) itemView.findViewById(R.id.time_text);
            look_text = (TextView) itemView.findViewById(R.id.look_text);
            title_name_text = (TextView) itemView.findViewById(R.id.title_name_text);
            content_text = (TextView) itemView.findViewById(R.id.content_text);
            comments_num_text = (TextView) itemView.findViewById(R.id.comments_num_text);
            give_like_text = (TextView) itemView.findViewById(R.id.give_like_text);
            icon_img = (ImageView) itemView.findViewById(R.id.icon_img);
            Image_one = (ImageView) itemView.findViewById(R.id.Image_one);
            Image_two_one = (ImageView) itemView.findViewById(R.id.Image_two_one);
            Image_two_two = (ImageView) itemView.findViewById(R.id.Image_two_two);
            Image_three_one = (ImageView) itemView.findViewById(R.id.Image_three_one);
            Image_three_two = (ImageView) itemView.findViewById(R.id.Image_three_two);
            Image_three_three = (ImageView) itemView.findViewById(R.id.Image_three_three);
            give_like_img = (ImageView) itemView.findViewById(R.id.give_like_img);
            // Each cast must match the view type declared in tribal_group_detail_list_item. A
            // mismatch throws ClassCastException when the row is created.
            more_img = (LinearLayout) itemView.findViewById(R.id.more_img);
            item = (LinearLayout) itemView.findViewById(R.id.item);
            comments_ll = (LinearLayout) itemView.findViewById(R.id.comments_ll);
            postfav_ll = (LinearLayout) itemView.findViewById(R.id.postfav_ll);
            Image_one_ll = (LinearLayout) itemView.findViewById(R.id.Image_one_ll);
            Image_two_ll = (LinearLayout) itemView.findViewById(R.id.Image_two_ll);
            Image_three_ll = (LinearLayout) itemView.findViewById(R.id.Image_three_ll);
        }
    }

}
