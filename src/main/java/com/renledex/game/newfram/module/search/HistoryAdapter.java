/*
 * Shows a list of past search keywords, one text row each. All rows share a single click listener.
 * Each row stores its keyword as its tag, so the listener can tell which keyword was tapped by
 * reading the clicked view.
 */
package com.renledex.game.newfram.module.search;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.game.R;

import java.util.List;

/**
 * Rows of past search keywords. Each row carries its keyword as its tag, so the click listener
 * reads the keyword from the clicked view.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryHolder> {
    private final Context mContext;
    /**
     * The caller's list object itself, not a copy; the caller changes it and then notifies this
     * adapter.
     */
    private final List<String> mKeywords;
    private View.OnClickListener mOnClickListener;

    public HistoryAdapter(Context context, List<String> keywords) {
        mContext = context;
        mKeywords = keywords;
    }

    /**
     * Rows that are already bound keep the old listener until they are bound again, so this is set
     * before the list is shown.
     */
    public void setmOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HistoryHolder(LayoutInflater.from(mContext).inflate(R.layout.search_history_item, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoryHolder holder, int position) {
        String keyword = mKeywords.get(position);
        holder.keywordText.setText(keyword);
        // The tag is set on every bind because recycled rows move to new keywords.
        holder.itemView.setTag(keyword);
        holder.itemView.setOnClickListener(mOnClickListener);
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return mKeywords == null ? 0 : mKeywords.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        final TextView keywordText;

        HistoryHolder(View view) {
            super(view);
            keywordText = (TextView) view.findViewById(R.id.history_keyword_text);
        }
    }
}
