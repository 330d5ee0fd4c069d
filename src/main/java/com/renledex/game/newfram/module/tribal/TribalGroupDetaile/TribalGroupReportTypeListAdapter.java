/*
 * Lists report reasons by name and turns a tap on a row into a report of one post. The constructor
 * keeps the target group_id and post_id along with the callback. Each bound row's click passes
 * those two ids plus that row's type id to postReport on the callback. Rows come straight from the
 * beans list, which addData extends.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.newfram.model.ReportTypeModel;

import java.util.List;

public class TribalGroupReportTypeListAdapter extends RecyclerView.Adapter<TribalGroupReportTypeListAdapter.ItemViewHolder> {

    private List<ReportTypeModel.DataBean> beans;
    private Context mAct;
    private String group_id;
    private String post_id;
    IsendtribalGroupCommentData mIsendtribalGroupCommentData;

    public TribalGroupReportTypeListAdapter(Context context,
                                            List<ReportTypeModel.DataBean> beans,
                                            IsendtribalGroupCommentData mIsendtribalGroupCommentData,
                                            String group_id,
                                            String post_id) {
        this.beans = beans;
        this.mAct = context;
        this.group_id = group_id;
        this.post_id = post_id;
        this.mIsendtribalGroupCommentData = mIsendtribalGroupCommentData;

    }

    /**
     * Appends to the same list object passed to the constructor, so the caller's list grows as
     * well, then redraws every row; a null list given to the constructor makes this call throw.
     */
    public void addData(List<ReportTypeModel.DataBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }



    @Override
    public TribalGroupReportTypeListAdapter.ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TribalGroupReportTypeListAdapter.ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.tribal_group_report_type_list_item, null));
    }

    @Override
    public void onBindViewHolder(TribalGroupReportTypeListAdapter.ItemViewHolder holder, int position) {

        // bean is final so the click listener built below reports the type id of the row it was
        // bound to, not the type id of a later position.
        final ReportTypeModel.DataBean bean = beans.get(position);
        holder.report_type_text.setText(bean.getType_name());

        holder.report_type_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With a null callback the tap is ignored; the three log lines run only after
                // postReport has been called.
                if (mIsendtribalGroupCommentData != null) {
                    mIsendtribalGroupCommentData.postReport(group_id, post_id, bean.getType_id());

                    Log.e("group_id=============>>",group_id);
                    Log.e("bean.getType_id()=============>>",bean.getType_id());
                    Log.e("post_id=============>>",post_id);

                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows rather than throwing.
        return beans != null ? beans.size() : 0;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView report_type_text;
        public LinearLayout report_type_ll;
        public ItemViewHolder(View itemView) {
            super(itemView);
            report_type_text = (TextView) itemView.findViewById(R.id.report_type_text);
            report_type_ll = (LinearLayout) itemView.findViewById(R.id.report_type_ll);

        }
    }



}
