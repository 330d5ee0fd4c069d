/*
 * Each cell is a plain TextView made in code. Binding either sets the emoji text or wraps that
 * text in an EmojIconSpan with a drawable id. The id comes from ResNames, looked up by the name
 * EmojIconUtil gives for the emoji's key. A click listener is attached once per holder and reads
 * the adapter position when the tap happens.
 */
package com.renledex.game7724.hezi.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.game7724.hezi.common.ResNames;
import com.renledex.game7724.hezi.emoji.EmojIcon;
import com.renledex.game7724.hezi.emoji.EmojIconSpan;
import com.renledex.game7724.hezi.emoji.EmojIconUtil;
import com.renledex.game7724.hezi.utils.DensityUtil;

import java.util.List;

/**
 * Grid of emojis: each cell shows the emoji's picture, or its text when it has none. A tap
 * reports the cell's position.
 */
public class EmojIconAdapter extends RecyclerView.Adapter<EmojIconAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    private final Context mContext;

    /**
     * Held as passed. A null list gives zero items.
     */
    private final List<EmojIcon> mEmojIcons;

    private final ResNames mResNames;

    /**
     * Cell height and icon size are converted from dp to pixels once, in the constructor.
     */
    private final int mCellHeight;

    private final int mIconSize;

    private OnItemClickListener mOnItemClickListener;

    public EmojIconAdapter(Context context, List<EmojIcon> emojIcons) {
        mContext = context;
        mEmojIcons = emojIcons;
        mResNames = new ResNames(context);
        mCellHeight = DensityUtil.dip2px(context, 40);
        mIconSize = DensityUtil.dip2px(context, 30);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView cell = new TextView(mContext);
        // Each cell fills the width of its column and is 40dp high.
        cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCellHeight));
        cell.setGravity(Gravity.CENTER);
        final ViewHolder holder = new ViewHolder(cell);
        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read on tap, not captured at creation, so it follows moved
                // items. Taps while a holder has no position (NO_POSITION) are dropped.
                int position = holder.getAdapterPosition();
                if (mOnItemClickListener != null && position != RecyclerView.NO_POSITION) {
                    mOnItemClickListener.onClick(v, position);
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        EmojIcon item = mEmojIcons.get(position);
        String resName = EmojIconUtil.getResName(item.getKey());
        // An empty resource name means the emoji has no picture, so the raw text is shown instead.
        if (resName.isEmpty()) {
            holder.cell.setText(item.getEmoji());
        } else {
            SpannableString text = new SpannableString(item.getEmoji());
            // The span covers the whole emoji text, so the picture stands in for all of its
            // characters.
            text.setSpan(new EmojIconSpan(mContext, item.getEmoji(), mResNames.getResId(resName), mIconSize, 0),
                    0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.cell.setText(text);
        }
    }

    @Override
    public int getItemCount() {
        return mEmojIcons == null ? 0 : mEmojIcons.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView cell;

        ViewHolder(TextView cell) {
            super(cell);
            this.cell = cell;
        }
    }
}
