/*
 * Lists post search results in search_post_item rows with title, group name, comment count, view
 * count and image, and opens PostDetailActivity for a tapped post. The list is held by reference
 * and replaced through setData, which rebinds all rows. goPostDetail turns the post's string ids
 * into ints before passing them on.
 */
package com.renledex.game.newfram.module.download.searchmobilegame;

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
import com.renledex.game.newfram.model.bean.HomeSerchData;
import com.renledex.game.newfram.module.post.PostDetailActivity;

import java.util.List;

public class PostAdapter extends RecyclerView.Adapter<PostAdapter.PostHolder> {

    private Context context;
    /**
     * getItemCount calls size() on this list, so it must be non-null once the adapter is attached.
     */
    private List<HomeSerchData.DataBeanXXX.PostBean.DataBeanXX> data;

    public PostAdapter(Context mAct, List<HomeSerchData.DataBeanXXX.PostBean.DataBeanXX> data) {
        context = mAct;
        this.data = data;

    }

    @Override
    public PostHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PostHolder(LayoutInflater.from(context).inflate(R.layout.search_post_item,parent,false));
    }

    @Override
    public void onBindViewHolder(PostHolder holder, final int position) {

        holder.posttitle.setText(data.get(position).getPost_title());
        holder.post_author.setText(data.get(position).getGroup_name());
        // Prefixing an empty string makes the count a String. If the getter returns an int,
        // passing it straight to setText would be read as a string resource id.
        holder.comment_num.setText(""+data.get(position).getComment_sum());
        holder.look_num.setText(""+data.get(position).getFake_click());
        Glide.with(context).load(data.get(position).getPost_img()).into(holder.image);
        holder.item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time, read from whichever list the
                // field holds at tap time.
                goPostDetail(data.get(position));
            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class PostHolder extends RecyclerView.ViewHolder {

        TextView divider;
        ImageView image;
        TextView posttitle;
        TextView post_author;
        TextView look_num;
        TextView comment_num;
        ConstraintLayout item;

        public PostHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.divider);
            image = itemView.findViewById(R.id.image);
            posttitle = itemView.findViewById(R.id.posttitle);
            post_author = itemView.findViewById(R.id.post_author);
            look_num = itemView.findViewById(R.id.look_num);
            comment_num = itemView.findViewById(R.id.comment_num);
            item = itemView.findViewById(R.id.item);

        }
    }

    /**
     * Assigns the new list and calls notifyDataSetChanged so every row is rebound from it.
     */
    public void setData(List<HomeSerchData.DataBeanXXX.PostBean.DataBeanXX> data){
        this.data = data;
        notifyDataSetChanged();


    }

    private void goPostDetail(HomeSerchData.DataBeanXXX.PostBean.DataBeanXX bean) {
        Intent intent = new Intent(context, PostDetailActivity.class);
        // Both ids arrive as strings and must hold decimal integers, so "42" becomes 42. A blank
        // or non-numeric id makes parseInt throw NumberFormatException when the row is tapped.
        intent.putExtra("groupId", Integer.parseInt(bean.getGroup_id()));
        intent.putExtra("postId", Integer.parseInt(bean.getPost_id()));
        context.startActivity(intent);
    }

}
