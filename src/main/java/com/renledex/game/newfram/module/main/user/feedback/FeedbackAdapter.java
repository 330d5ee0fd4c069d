/*
 * Backs the feedback list with an in-memory list of entries, each row showing the entry's time and
 * text. Tapping a row opens the detail screen with the entry's id in the "id" extra. The activity
 * appends pages with addDatas and empties the list with clear, and both rebind every row.
 */
package com.renledex.game.newfram.module.main.user.feedback;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.newfram.model.bean.FeedbackListData;

import java.util.ArrayList;
import java.util.List;

public class FeedbackAdapter extends RecyclerView.Adapter<FeedbackAdapter.Holder> {
    /**
     * getDatas returns this same list and not a copy, so a caller that changes it changes what is
     * shown without any notify.
     */
    List<FeedbackListData.DataBean> datas = new ArrayList<>();
    Context context;

    public FeedbackAdapter(Context context) {
        this.context = context;
    }

    public synchronized List<FeedbackListData.DataBean> getDatas() {
        return datas;
    }

    /**
     * Synchronized with clear and getDatas on the adapter instance. onBindViewHolder and
     * getItemCount read the list without that lock.
     */
    public synchronized void addDatas(List<FeedbackListData.DataBean> datas) {
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    public synchronized void clear() {
        datas.clear();
        notifyDataSetChanged();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.layout_feedbacklist_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        holder.tv_time.setText(datas.get(position).getFeedback_time());
        holder.tv_des.setText(datas.get(position).getFeedback());
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, FeedbackDetailActivity.class);
                // FeedbackDetailActivity reads this extra with getStringExtra and parses it as an
                // int.
                intent.putExtra("id", datas.get(position).getId());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        private TextView tv_des, tv_time;
        private ConstraintLayout item;

        public Holder(View itemView) {
            super(itemView);
            tv_des = (TextView) itemView.findViewById(R.id.des);
            tv_time = (TextView) itemView.findViewById(R.id.time);
            item = (ConstraintLayout) itemView.findViewById(R.id.item);
        }
    }
}
