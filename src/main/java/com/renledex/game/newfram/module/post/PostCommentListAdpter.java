/*
 * Binds the comment list under a post. Each row shows the commenter's avatar as a circle, the
 * nickname, a floor label from its position, the formatted time, expandable HTML content and an
 * optional grid of attached images. Rows come from the list set by setData or grown by addData.
 * The images of each comment go to a fresh PostCommentSubImgAdapter, which opens the picture
 * browser when an image is tapped.
 */
package com.renledex.game.newfram.module.post;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renledex.game.R;
import com.renledex.game.game7724.utils.DateUtil;
import com.renledex.game.newfram.model.PostCommentListModel;
import com.renledex.game.newfram.widget.ExpandableTextView;

import java.util.List;

public class PostCommentListAdpter extends RecyclerView.Adapter<PostCommentListAdpter.ItemHolderView> {
    Context mContext;

    public PostCommentListAdpter(Context context) {
        mContext = context;
    }

    /**
     * The field shares the model class's name. Java reads the bare name as this field in
     * expressions and as the class in type names such as the element type here.
     */
    private List<PostCommentListModel.DataBean.ListBean> PostCommentListModel;

    public void setData(List<PostCommentListModel.DataBean.ListBean> models) {
        PostCommentListModel = models;
        notifyDataSetChanged();
    }

    /**
     * The first call keeps the caller's list itself. Later calls insert the new models before the
     * existing ones, so the incoming batch appears at the top and every existing row shifts down
     * by its size.
     */
    public void addData(List<PostCommentListModel.DataBean.ListBean> models) {
        if (PostCommentListModel == null) {
            PostCommentListModel = models;
        } else {
            PostCommentListModel.addAll(0, models);
        }
        notifyDataSetChanged();
    }

    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.post_detail_comment_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, int position) {
        PostCommentListModel.DataBean.ListBean comment = PostCommentListModel.get(position);
        if (!TextUtils.isEmpty(comment.getAvatar())) {
            Glide.with(mContext).load(comment.getAvatar())
                    .placeholder(R.drawable.tribal_group_bg)
                    .error(R.drawable.tribal_group_bg).into(holder.userImg);
        }
        // Both this request and the one above target userImg, and Glide keeps only the latest
        // request for a view, so this circular load with its ic_default fallback is the one that
        // shows.
        if (!TextUtils.isEmpty(comment.getAvatar())) {
            Glide.with(mContext).load(comment.getAvatar())
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ic_default)
                    .into(new BitmapImageViewTarget(holder.userImg) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the decoded bitmap in a circular drawable so the avatar is
                            // clipped to a circle.
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            view.setImageDrawable(circularBitmapDrawable);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            super.onLoadFailed(e, errorDrawable);
                            view.setImageResource(R.drawable.ic_default);
                        }
                    });
        } else {
            holder.userImg.setImageResource(R.drawable.ic_default);
        }
        holder.userNameText.setText(comment.getNickname());
        // Floors count from 1, so position 0 shows 1楼.
        holder.position_text.setText((position + 1) + "楼");
        String mPostTime = DateUtil.getFormatDateWithTime(mContext, comment.getCreatetime(), null);
        holder.timeText.setText(mPostTime);
        if (!TextUtils.isEmpty(comment.getContent())) {
            holder.expandTextView.setText(Html.fromHtml(comment.getContent()));
            // Toggling expansion rebinds every row so the list remeasures the row whose height
            // changed.
            holder.expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                @Override
                public void onExpandStateChanged(TextView textView, boolean isExpanded) {
                    notifyDataSetChanged();
                }
            });
        } else {
            holder.expandTextView.setText("");
        }

        // The column count depends on the image count. One image takes a single column, four form
        // a 2 by 2 grid, and any other count uses three columns, e.g. five images fill a row of
        // three and a row of two.
        if (comment.getImage() != null && !comment.getImage().isEmpty()) {
            if (comment.getImage().size() == 1) {
                holder.imgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            } else if (comment.getImage().size() == 4) {
                holder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 2));
            } else {
                holder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
            }
            // Nested scrolling is turned off so the inner grid moves with the outer list instead
            // of scrolling on its own. The same URL list is passed as both the thumbnails and the
            // full-size pictures.
            holder.imgRecyclerView.setNestedScrollingEnabled(false);
            PostCommentSubImgAdapter adapter = new PostCommentSubImgAdapter(mContext, comment.getImage(), comment.getImage());
            holder.imgRecyclerView.setAdapter(adapter);
            holder.imgRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so without this a row reused from a comment with images would
            // keep showing them.
            holder.imgRecyclerView.setVisibility(View.GONE);
        }


    }

    @Override
    public int getItemCount() {
        return PostCommentListModel == null ? 0 : PostCommentListModel.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {


        public ImageView userImg;
        public TextView userNameText;
        public TextView timeText;
        private ExpandableTextView expandTextView;
        private RecyclerView imgRecyclerView;
        private RecyclerView commentRecyclerView;
        public TextView position_text;

        public ItemHolderView(View view) {
            super(view);
            userImg = (ImageView) view.findViewById(R.id.user_img);
            userNameText = (TextView) view.findViewById(R.id.user_name_text);
            timeText = (TextView) view.findViewById(R.id.time_text);
            position_text = (TextView) view.findViewById(R.id.position_text);
            expandTextView = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
            imgRecyclerView = (RecyclerView) view.findViewById(R.id.img_recycler_view);
            commentRecyclerView = (RecyclerView) view.findViewById(R.id.comment_recycler_view);
        }
    }
}
