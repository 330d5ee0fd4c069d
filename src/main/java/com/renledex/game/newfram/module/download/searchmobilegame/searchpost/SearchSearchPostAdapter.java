/*
 * Renders each search result as a row with its title, group name, comment and view counts and an
 * image, and opens the post's detail screen when a row is tapped. The adapter works on the list
 * object it is given, so the activity's clears and additions to that list, and the appends made by
 * addData, all show up here after a notify call.
 */
package com.renledex.game.newfram.module.download.searchmobilegame.searchpost;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.newfram.model.bean.SearchPostModel;
import com.renledex.game.newfram.module.post.PostDetailActivity;

import java.util.List;

public class SearchSearchPostAdapter extends RecyclerView.Adapter<SearchSearchPostAdapter.ItemViewHolder> {

    private Context mAct;
    private List<SearchPostModel.DataBean> beans;
    int type = 1;
    public SearchSearchPostAdapter(Context mAct, List<SearchPostModel.DataBean> beans) {
        this.beans = beans;
        this.mAct = mAct;
    }

    /**
     * Appends to the shared list, so the caller's list grows too, then redraws every row rather
     * than only the new ones.
     */
    public void addData( List<SearchPostModel.DataBean> beans) {
        this.beans.addAll(beans);
        notifyDataSetChanged();
    }

    public void setType(int type){
        this.type = type;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(mAct).inflate(R.layout.search_post_item, parent, false));
    }



    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.posttitle.setText(beans.get(position).getPost_title());
        holder.post_author.setText(beans.get(position).getGroup_name());
        // Counts are turned into strings first, because TextView.setText(int) would treat the
        // number as a string resource ID.
        holder.comment_num.setText(beans.get(position).getComment_sum()+"");
        holder.look_num.setText(beans.get(position).getClick_sum()+"");
        // Glide loads the image URL into the row's image view, replacing whatever the recycled
        // view showed before.
        Glide.with(mAct).load(beans.get(position).getPost_img()).into(holder.image);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position captured at bind time picks the post that opens on tap.
                goPostDetail(beans.get(position));
            }
        });
    }

    private void goPostDetail(SearchPostModel.DataBean bean) {
        Intent intent=new Intent(mAct, PostDetailActivity.class);
        // Group and post IDs arrive as strings and are parsed into int extras; a non-numeric or
        // null ID makes Integer.parseInt throw NumberFormatException when the row is tapped.
        intent.putExtra("groupId",Integer.parseInt(bean.getGroup_id()));
        intent.putExtra("postId",Integer.parseInt(bean.getPost_id()));
        mAct.startActivity(intent);
    }
    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return beans != null?beans.size():0;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder{
        ImageView image ;
        TextView posttitle ;
        TextView post_author ;
        TextView comment_num ;
        TextView look_num ;
        TextView divider;
        ConstraintLayout item;
        /**
         * Views are looked up once when a row is inflated and reused each time the holder is
         * rebound.
         */
        public ItemViewHolder(View itemView) {
            super(itemView);
            divider = (TextView) itemView.findViewById(R.id.divider);
            image = (ImageView) itemView.findViewById(R.id.image);
            posttitle = (TextView) itemView.findViewById(R.id.posttitle);
            post_author = (TextView) itemView.findViewById(R.id.post_author);
            look_num = (TextView) itemView.findViewById(R.id.look_num);
            comment_num = (TextView) itemView.findViewById(R.id.comment_num);
            item=itemView.findViewById(R.id.item);
        }
    }
}
