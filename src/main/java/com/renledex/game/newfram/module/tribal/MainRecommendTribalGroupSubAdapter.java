/*
 * Adapter for a list of recommended groups, each row showing an icon, a name and a follow button;
 * tapping the row opens TribalGroupDetailActivity. Follow state comes from getIs_member: "0" shows
 * the attention label in the layout's own colours and sends the group id and row position to the
 * IsMiantribalGroupCommentData callback. Any other value shows the followed label in a fixed
 * colour with no click action. The follow request and any later list update are left to the
 * callback's owner.
 */
package com.renledex.game.newfram.module.tribal;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.makeramen.roundedimageview.RoundedImageView;
import com.renledex.game.R;
import com.renledex.game.newfram.model.RecommendGroupModel;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

public class MainRecommendTribalGroupSubAdapter extends RecyclerView.Adapter<MainRecommendTribalGroupSubAdapter.ItemViewHolder> {

    Context mContext;
    private List<RecommendGroupModel.DataBean> list;
    /**
     * May be null, in which case taps on the follow button do nothing.
     */
    IsMiantribalGroupCommentData mIsendtribalGroupCommentData;


    public MainRecommendTribalGroupSubAdapter(Context context, List<RecommendGroupModel.DataBean> list, IsMiantribalGroupCommentData isendtribalGroupCommentData) {
        mContext = context;
        this.list = list;
        mIsendtribalGroupCommentData = isendtribalGroupCommentData;

    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mContext).inflate(R.layout.tribal_recommend_group_item_view, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // The position captured here is the one reported to the callback, i.e. the row's position
        // at bind time.
        final RecommendGroupModel.DataBean data = list.get(position);
        holder.tv_group_name.setText(data.getGroup_name());
        // A null or empty icon URL shows ic_default directly; otherwise ic_default is both the
        // placeholder and the error image.
        if (!TextUtils.isEmpty(data.getGroup_icon())) {
            Glide.with(mContext).load(data.getGroup_icon()).centerCrop().placeholder(R.drawable.ic_default).error(R.drawable.ic_default).into(holder.icon_img);
        } else {
            holder.icon_img.setImageResource(R.drawable.ic_default);
        }
        // getIs_member must not be null here. Only exactly "0" counts as not followed; any other
        // value, including an empty string, shows as followed.
        if (data.getIs_member().equals("0")) {
            // Holders are recycled, so this restores the colours captured at holder creation and
            // undoes the followed colour a previous bind may have set.
            holder.btn_text.setTextColor(holder.defaultBtnTextColors);
            holder.btn_text.setText(mContext.getString(R.string.attention));
            // setOnClickListener also makes the view clickable again, undoing setClickable(false)
            // from an earlier followed bind.
            holder.btn_text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mIsendtribalGroupCommentData != null) {
                        mIsendtribalGroupCommentData.praiseCommentData(data.getGroup_id(), position);
                    }
                }
            });
        } else {
            // Clearing the listener keeps a recycled holder from firing another row's follow
            // action.
            holder.btn_text.setOnClickListener(null);
            holder.btn_text.setClickable(false);
            holder.btn_text.setTextColor(mContext.getResources().getColor(R.color.dialog_title_textcolor));
            holder.btn_text.setText(mContext.getString(R.string.followed));
        }
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, TribalGroupDetailActivity.class);
                intent.putExtra("group_id", data.getGroup_id());
                intent.putExtra("TITLE_KEY", data.getGroup_name());
                mContext.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list != null ? list.size() : 0;
    }


    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private RoundedImageView icon_img;
        private TextView tv_group_name;
        private TextView btn_text;
        private RelativeLayout rl_item;
        /**
         * Read from the layout before any bind, so it always holds the button's original colours.
         */
        private ColorStateList defaultBtnTextColors;

        public ItemViewHolder(View view) {
            super(view);
            icon_img = (RoundedImageView) view.findViewById(R.id.icon_img);
            tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
            btn_text = (TextView) view.findViewById(R.id.btn_text);
            // This must run before any bind changes the colour, otherwise a recycled colour would
            // be captured instead.
            defaultBtnTextColors = btn_text.getTextColors();
            rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
        }
    }

}
