/*
 * Renders a post detail screen as one RecyclerView list: row 0 shows the post header with its web
 * content, row 1 shows the group card and comment count, and each later row shows one comment. The
 * post model and the comment list are set separately and either may arrive first. The two header
 * rows always exist, but they bind content only once the post model is set. Comment rows map
 * position p to list index p - 2 and show floor number p - 1. New comments are prepended or
 * appended a page at a time, and each change is announced through a matching notify call.
 */
package com.renledex.game.newfram.module.post;

import android.content.Context;
import android.content.Intent;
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
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renledex.game.R;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.utils.DateUtil;
import com.renledex.game.newfram.model.PostCommentListModel;
import com.renledex.game.newfram.model.PostDetailModel;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.game.newfram.widget.ExpandableTextView;

import java.util.List;

public class PostDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Used for inflating rows, Glide requests, string resources and starting the group detail
     * activity.
     */
    Context mContext;
    /**
     * Comments shown from row 2 onward; null and empty both mean no comment rows. The adapter
     * keeps the list it is handed, not a copy, so later adds also change the caller's list.
     */
    private List<PostCommentListModel.DataBean.ListBean> PostCommentListModel;
    /**
     * View type of row 0. The next two fields are computed from it, and instance fields initialise
     * in declaration order, so it must stay declared first or they would be built from 0.
     */
    private int TYPE_ITEM_TOP = 10000;
    /**
     * 10002, the view type of row 1.
     */
    private int TYPE_ITEM_TOP_COMMENT_SUN = TYPE_ITEM_TOP + 2;
    /**
     * 10001, the view type of each comment row; onCreateViewHolder also builds a comment row for
     * any type it does not match.
     */
    private int TYPE_ITEM_RECOMMEND = TYPE_ITEM_TOP + 1;
    /**
     * Post header data; while it is null, rows 0 and 1 are created but left unbound.
     */
    private PostDetailModel.DataBean mPostDetailModel;
    /**
     * Holder most recently bound as a comment row; each comment bind overwrites it.
     */
    RecommendItemViewHolder recommendItemViewHolder;

    public PostDetailAdapter(Context context) {
        mContext = context;
    }

    /**
     * Replaces the post data and redraws every row, since both header rows read from it.
     */
    public void setPostDetailData(PostDetailModel.DataBean postDetailModel) {
        this.mPostDetailModel = postDetailModel;
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole comment list; passing null or an empty list leaves only the two header
     * rows.
     */
    public void setPostCommentListData(List<PostCommentListModel.DataBean.ListBean> postCommentListModel) {
        this.PostCommentListModel = postCommentListModel;
        notifyDataSetChanged();
    }


    /**
     * Puts new comments before all existing ones, bumps the post's comment count and announces the
     * change row by row instead of redrawing everything.
     */
    public void addPostCommentOneData(List<PostCommentListModel.DataBean.ListBean> PostCommentListModel1) {


        if (PostCommentListModel == null) {
            // With no list yet, the given list is adopted as is.
            PostCommentListModel = PostCommentListModel1;


        } else {
            // Inserting at index 0 puts the new comments in row 2, so older comments move down and
            // their floor numbers grow.
            PostCommentListModel.addAll(0, PostCommentListModel1);
            // get(0) needs the given list to hold at least one element, or it throws
            // IndexOutOfBoundsException.
            Log.e("add--getContent------2--->>>", PostCommentListModel1.get(0).getContent());

        }
        if (mPostDetailModel != null) {

            // The count is stored as a string, so it is parsed, incremented and written back: "12"
            // becomes "13". Integer.parseInt throws NumberFormatException unless the value is a
            // decimal integer.
            mPostDetailModel.setComment_sum(""+(Integer.parseInt(mPostDetailModel.getComment_sum())+1));
            // Row 1 shows the comment count, so it is the only header that needs rebinding for the
            // new total.
            notifyItemChanged(1);

        }
        // Announces one row at position 2, the first comment slot; the rows below rebind their floors.
        notifyItemInserted(2);
        // Example: with 6 comments after the insert, getItemCount is 8, so the five rows 3 to 7
        // are rebound.
        notifyItemRangeChanged(3, getItemCount() - 3);

    }

    /**
     * Appends a further page after the comments already shown, or adopts the page if none are
     * held, then redraws everything.
     */
    public void addPostCommentListData(List<PostCommentListModel.DataBean.ListBean> PostCommentListModel) {

        if (this.PostCommentListModel == null) {
            this.PostCommentListModel = PostCommentListModel;
        } else {
            this.PostCommentListModel.addAll(PostCommentListModel);
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // TYPE_ITEM_TOP maps to the post header and TYPE_ITEM_TOP_COMMENT_SUN to the group and
        // count header; any other type maps to a comment row.
        return (viewType == TYPE_ITEM_TOP) ? new TopHeaderViewHolder(LayoutInflater.from(mContext).inflate(R.layout.post_detail_head_item, parent, false)) :
                (viewType == TYPE_ITEM_TOP_COMMENT_SUN) ? new TopHeaderCommentSunViewHolder(LayoutInflater.from(mContext).inflate(R.layout.post_detail_comment_sum_title, parent, false)) :
                        new RecommendItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.post_detail_comment_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch is chosen by holder class, so a header row with no post data yet keeps
        // whatever its views already show.
        if ((holder instanceof TopHeaderViewHolder)) {
            final TopHeaderViewHolder headerHolderView = (TopHeaderViewHolder) holder;
            if (mPostDetailModel != null) {
                if (!TextUtils.isEmpty(mPostDetailModel.getAvatar())) {
                    // Glide 3 style request: it loads the avatar as a bitmap, crops it to the
                    // view, and hands it to a target that rounds it.
                    Glide.with(mContext).load(mPostDetailModel.getAvatar())
                            .asBitmap()
                            .centerCrop()
                            .placeholder(R.drawable.ic_default)
                            .into(new BitmapImageViewTarget(headerHolderView.icon_img) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    RoundedBitmapDrawable circularBitmapDrawable =
                                            RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                    // setCircular clips the bitmap to a circle so the avatar shows
                                    // round.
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
                    // With no avatar URL, the default icon is set directly and no request is
                    // started.
                    headerHolderView.icon_img.setImageResource(R.drawable.ic_default);
                }
                headerHolderView.nickname_text.setText(mPostDetailModel.getNickname());

                String mPostTime = "";
                mPostTime = DateUtil.getFormatDateWithTime(mContext, mPostDetailModel.getPosttime(), null);
                headerHolderView.posttime_text.setText(mPostTime);
                // The browse count is shown as its raw value with the times_to_browse string
                // appended.
                headerHolderView.fake_click_text.setText(mPostDetailModel.getFake_click() + mContext.getResources().getString(R.string.times_to_browse));
                headerHolderView.post_title_text.setText(mPostDetailModel.getPost_title());
                // The post body is a page at AppConf.URL_BASE_WAI joined with the post's relative
                // content URL. This runs on every bind, so the page loads again whenever row 0 is
                // rebound, for example after setPostDetailData.
                headerHolderView.webView.loadUrl(AppConf.URL_BASE_WAI + mPostDetailModel.getContent_url());

            }
        } else if ((holder instanceof TopHeaderCommentSunViewHolder)) {
            TopHeaderCommentSunViewHolder headerHolder = (TopHeaderCommentSunViewHolder) holder;
            if (mPostDetailModel != null) {
                // post_sum goes to look_num and member_sum goes to people_num.
                headerHolder.look_num.setText(mPostDetailModel.getPost_sum());
                headerHolder.people_num.setText(mPostDetailModel.getMember_sum());

                headerHolder.name_text.setText(mPostDetailModel.getGroup_name());
                // The group icon uses a plain request, with the default icon on error and no
                // rounding.
                Glide.with(mContext).load(mPostDetailModel.getGroup_icon()).error(R.drawable.ic_default).into(headerHolder.icon_img);
                // addPostCommentOneData increments this count before it rebinds row 1.
                headerHolder.sum_page_text.setText(mPostDetailModel.getComment_sum());
                // The listener is set anew on every bind and reads mPostDetailModel at tap time,
                // so it uses whichever post data is current then.
                headerHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, TribalGroupDetailActivity.class);
                        // The group id is passed under group_id and the group name under
                        // TITLE_KEY.
                        intent.putExtra("group_id", mPostDetailModel.getGroup_id());
                        intent.putExtra("TITLE_KEY", mPostDetailModel.getGroup_name());
                        mContext.startActivity(intent);
                    }
                });
            }


        } else if ((holder instanceof RecommendItemViewHolder)) {
            recommendItemViewHolder = (RecommendItemViewHolder) holder;
            // Comment rows start at position 2, so position 2 reads index 0 and position 5 reads
            // index 3.
            PostCommentListModel.DataBean.ListBean comment = PostCommentListModel.get(position - 2);
            //赋值
            if (!TextUtils.isEmpty(comment.getAvatar())) {
                Glide.with(mContext).load(comment.getAvatar()).placeholder(R.drawable.tribal_group_bg).error(R.drawable.tribal_group_bg).into(recommendItemViewHolder.userImg);
            }

            if (!TextUtils.isEmpty(comment.getAvatar())) {
                // This is the same round-avatar request as in the post header, here for the
                // commenter's picture.
                Glide.with(mContext).load(comment.getAvatar())
                        .asBitmap()
                        .centerCrop()
                        .placeholder(R.drawable.ic_default)
                        .into(new BitmapImageViewTarget(recommendItemViewHolder.userImg) {
                            @Override
                            protected void setResource(Bitmap resource) {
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
                // Reset to the default so a recycled row does not keep the previous commenter's
                // picture.
                recommendItemViewHolder.userImg.setImageResource(R.drawable.ic_default);
            }
            recommendItemViewHolder.userNameText.setText(comment.getNickname());
            // The floor number is position - 1, so row 2 is floor 1 and row 5 is floor 4, with the
            // lou string appended.
            recommendItemViewHolder.position_text.setText((position - 1) + mContext.getResources().getString(R.string.lou));
            String mPostTime = "";
            mPostTime = DateUtil.getFormatDateWithTime(mContext, comment.getCreatetime(), null);
            recommendItemViewHolder.timeText.setText(mPostTime);


            if (!TextUtils.isEmpty(comment.getContent())) {
                // Content is parsed as HTML, so its tags become styled text instead of showing
                // literally.
                recommendItemViewHolder.expandTextView.setText(android.text.Html.fromHtml(comment.getContent()));
                recommendItemViewHolder.expandTextView.setOnExpandStateChangeListener(new ExpandableTextView.OnExpandStateChangeListener() {
                    @Override
                    public void onExpandStateChanged(TextView textView, boolean isExpanded) {

                    }
                });
            } else {
                // Cleared so a recycled row does not keep an earlier comment's text.
                recommendItemViewHolder.expandTextView.setText("");
            }
            // A null or empty image list hides the image area.
            if (comment.getImage() != null && !comment.getImage().isEmpty()) {
                // One image gets a single-column linear list; two or more go into a three-column
                // grid, so five images fill one row of three and a second row of two.
                if (comment.getImage().size() == 1) {
                    recommendItemViewHolder.imgRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
                } else {
                    recommendItemViewHolder.imgRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
                }
                // Turned off so the inner image list does not scroll on its own inside the outer
                // list.
                recommendItemViewHolder.imgRecyclerView.setNestedScrollingEnabled(false);
                // A new image adapter is built on each bind, with the comment's image list passed
                // as both list arguments.
                PostCommentSubImgAdapter adapter = new PostCommentSubImgAdapter(mContext, comment.getImage(), comment.getImage());
                recommendItemViewHolder.imgRecyclerView.setAdapter(adapter);
                recommendItemViewHolder.imgRecyclerView.setVisibility(View.VISIBLE);
            } else {
                // Hidden so a recycled row does not show an earlier comment's images.
                recommendItemViewHolder.imgRecyclerView.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public int getItemCount() {
        // Each comment adds one row to the two header rows, so 0 comments give 2 rows and 5
        // comments give 7.
        return (PostCommentListModel == null || PostCommentListModel.size() == 0) ? 2 : PostCommentListModel.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Rows 0 and 1 are the headers and every later row is a comment. With no comments only
        // positions 0 and 1 exist, so the first branch gives the same result.
        return (PostCommentListModel == null || PostCommentListModel.size() == 0) ? (position == 0 ? TYPE_ITEM_TOP : TYPE_ITEM_TOP_COMMENT_SUN) : (position == 0) ? TYPE_ITEM_TOP : (position == 1) ? TYPE_ITEM_TOP_COMMENT_SUN :
                TYPE_ITEM_RECOMMEND;
    }

    //评论
    private static class RecommendItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView userImg;
        public TextView userNameText, position_text;
        public TextView timeText;
        private ExpandableTextView expandTextView;
        private RecyclerView imgRecyclerView;
        private RecyclerView commentRecyclerView;

        /**
         * Finds the comment row's views once, so binds can set them without repeated lookups.
         */
        public RecommendItemViewHolder(View view) {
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


    /**
     * 帖子详情
     */
    protected class TopHeaderViewHolder extends RecyclerView.ViewHolder {
        private ImageView icon_img;
        private TextView nickname_text, posttime_text, fake_click_text, post_title_text, sum_page_text;
        private WebView webView;

        /**
         * Sets up the WebView once per created holder, before onBindViewHolder loads any URL into
         * it.
         */
        public TopHeaderViewHolder(View view) {
            super(view);
            icon_img = (ImageView) view.findViewById(R.id.icon_img);
            nickname_text = (TextView) view.findViewById(R.id.nickname_text);
            posttime_text = (TextView) view.findViewById(R.id.posttime_text);
            fake_click_text = (TextView) view.findViewById(R.id.fake_click_text);
            post_title_text = (TextView) view.findViewById(R.id.post_title_text);
            sum_page_text = (TextView) view.findViewById(R.id.sum_page_text);
            webView = (WebView) view.findViewById(R.id.webView);

            WebSettings webSetting = webView.getSettings();
            webSetting.setAppCacheEnabled(true);
            webSetting.setJavaScriptEnabled(true);
            // Each link tapped in the page opens in this same WebView; returning true tells the
            // WebView the app has handled the URL itself.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);
                    return true;
                }
            });

        }
    }


    //评论
    protected class TopHeaderCommentSunViewHolder extends RecyclerView.ViewHolder {
        private TextView sum_page_text, people_num, look_num, name_text, gotriable;
        ImageView icon_img;

        /**
         * Finds the views of the group card and comment count row.
         */
        public TopHeaderCommentSunViewHolder(View view) {
            super(view);

            sum_page_text = (TextView) view.findViewById(R.id.sum_page_text);
            people_num = (TextView) view.findViewById(R.id.people_num);
            look_num = (TextView) view.findViewById(R.id.look_num);
            name_text = (TextView) view.findViewById(R.id.name_text);
            icon_img = (ImageView) view.findViewById(R.id.icon_img);
            gotriable = (TextView) view.findViewById(R.id.gotriable);
        }
    }
}
