/*
 * Feeds a RecyclerView of home posts from a list of HomePost.DataBean, choosing one of two row
 * layouts for each item. getItemViewType marks an item as a plain post when getGame() is null and
 * as a post with a game otherwise. onCreateViewHolder inflates the matching layout into a
 * PostHolder or a PostWithGameHolder, and onBindViewHolder fills whichever holder it gets from the
 * bean at the same position. Row clicks open PostDetailActivity through goPostDetail, and the game
 * block opens MobileGameDetailActivity through goDetail. The constructor's Context starts those
 * activities, inflates the layouts and drives Glide.
 */
package com.renledex.game.newfram.module.main.home;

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
import com.renledex.game.newfram.model.bean.HomePost;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;
import com.renledex.game.newfram.module.post.PostDetailActivity;

import java.util.List;

public class PostSubAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept by reference, so items and positions are read from it at bind and click
     * time rather than from a copy.
     */
    List<HomePost.DataBean> dataBeans;
    Context context;

    /**
     * View type ids returned by getItemViewType; onCreateViewHolder compares against the first one
     * only.
     */
    private final int type_post_nomal = 1001;
    private final int type_post_withgame = 1002;

    public PostSubAdapter(List<HomePost.DataBean> dataBeans, Context context) {
        this.dataBeans = dataBeans;
        this.context = context;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type other than 1001 gets the with-game layout, including the default 0 that
        // getItemViewType returns when the list is null.
        if (viewType == type_post_nomal) {
            PostHolder postHolder = new PostHolder(LayoutInflater.from(context).inflate(R.layout.home_post_item, parent, false));
            return postHolder;
        } else {
            PostWithGameHolder postwithgame = new PostWithGameHolder(LayoutInflater.from(context).inflate(R.layout.home_post_item_with_game, parent, false));
            return postwithgame;
        }

    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof PostHolder) {
            // The divider is hidden only under the last row; with 3 items, position 2 hides it.
            // Recycled holders need the explicit VISIBLE branch, or a divider hidden on an old
            // last row would stay hidden.
            if (position == dataBeans.size() - 1) {
                ((PostHolder) holder).divider.setVisibility(View.GONE);
            } else {
                ((PostHolder) holder).divider.setVisibility(View.VISIBLE);
            }
            ((PostHolder) holder).post_des.setText(dataBeans.get(position).getPost_title());
            ((PostHolder) holder).post_author.setText(dataBeans.get(position).getGroup_name());
            ((PostHolder) holder).comment_num.setText(dataBeans.get(position).getComment_sum());
            ((PostHolder) holder).look_num.setText(dataBeans.get(position).getClick_sum());
            ((PostHolder) holder).item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The position is captured when the row is bound, so the click looks up the
                    // bean at that index in the current list.
                    goPostDetail(dataBeans.get(position));
                }
            });

        } else if (holder instanceof PostWithGameHolder) {
            if (position == dataBeans.size() - 1) {
                ((PostWithGameHolder) holder).divider.setVisibility(View.GONE);
            } else {
                ((PostWithGameHolder) holder).divider.setVisibility(View.VISIBLE);
            }
            ((PostWithGameHolder) holder).game_des.setText(dataBeans.get(position).getGame().getGame_desc());
            ((PostWithGameHolder) holder).game_name.setText(dataBeans.get(position).getGame().getGame_name());
            ((PostWithGameHolder) holder).score.setText(dataBeans.get(position).getGame().getGame_star());
            // Glide loads the post image and the game logo asynchronously into the recycled
            // ImageViews, replacing whatever the holder showed before.
            Glide.with(context).load(dataBeans.get(position).getPost_img()).into(((PostWithGameHolder) holder).image);
            Glide.with(context).load(dataBeans.get(position).getGame().getGame_logo()).into(((PostWithGameHolder) holder).game_icon);


            ((PostWithGameHolder) holder).gameitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goDetail(dataBeans.get(position));
                }
            });
            ((PostWithGameHolder) holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goPostDetail(dataBeans.get(position));
                }
            });
        }
    }


    /**
     * Passes the game's id, name and logo as extras so the detail screen can show a header before
     * loading more; the bean must carry a game.
     */
    private void goDetail(HomePost.DataBean bean) {
        Intent intent = new Intent(context, MobileGameDetailActivity.class);
        intent.putExtra("game_id", bean.getGame().getGame_id());
        intent.putExtra("game_name", bean.getGame().getGame_name());
        intent.putExtra("game_logo", bean.getGame().getGame_logo());
        context.startActivity(intent);
    }

    /**
     * Group and post ids arrive as strings and are sent as ints under "groupId" and "postId". A
     * non-numeric or null id makes parseInt throw before the activity starts.
     */
    private void goPostDetail(HomePost.DataBean bean) {
        Intent intenttt = new Intent(context, PostDetailActivity.class);
        intenttt.putExtra("groupId", Integer.parseInt(bean.getGroup_id()));
        intenttt.putExtra("postId", Integer.parseInt(bean.getPost_id()));
        context.startActivity(intenttt);
    }

    @Override
    public int getItemViewType(int position) {
        if (dataBeans == null) {
            return super.getItemViewType(position);
        } else {
            // An item without a game (1001) gets the plain post layout, and an item with a game
            // (1002) gets the game layout, so the holder class always matches the bean's shape.
            return dataBeans.get(position).getGame() == null ? type_post_nomal : type_post_withgame;
        }
    }


    @Override
    public int getItemCount() {
        // The row count follows the list size, so the list must not be null once the adapter is
        // attached.
        return dataBeans.size();
    }

    /**
     * Caches the views of home_post_item_with_game: post image, game block (icon, name,
     * description, score) and the divider.
     */
    public class PostWithGameHolder extends RecyclerView.ViewHolder {

        ConstraintLayout gameitem;
        ImageView image;
        ImageView game_icon;
        TextView game_des;
        TextView game_name;
        TextView scorepeoplenum;
        TextView score;
        TextView divider;

        public PostWithGameHolder(View itemView) {
            super(itemView);
            divider = (TextView) itemView.findViewById(R.id.divider);
            gameitem = (ConstraintLayout) itemView.findViewById(R.id.gameitem);
            image = (ImageView) itemView.findViewById(R.id.post_image);
            game_icon = (ImageView) itemView.findViewById(R.id.game_icon);
            game_des = (TextView) itemView.findViewById(R.id.game_des);
            game_name = (TextView) itemView.findViewById(R.id.game_name);
            scorepeoplenum = (TextView) itemView.findViewById(R.id.scorepeoplenum);
            score = (TextView) itemView.findViewById(R.id.score);
        }
    }

    /**
     * Caches the views of home_post_item; onBindViewHolder fills only the text fields, divider and
     * click target.
     */
    public class PostHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView post_des;
        TextView post_author;
        TextView comment_num;
        TextView look_num;
        ConstraintLayout item;
        TextView divider;

        public PostHolder(View itemView) {
            super(itemView);
            divider = (TextView) itemView.findViewById(R.id.divider);
            image = (ImageView) itemView.findViewById(R.id.cardView2);
            post_des = (TextView) itemView.findViewById(R.id.post_des);
            post_author = (TextView) itemView.findViewById(R.id.post_author);
            look_num = (TextView) itemView.findViewById(R.id.look_num);
            comment_num = (TextView) itemView.findViewById(R.id.comment_num);
            item = (ConstraintLayout) itemView.findViewById(R.id.item);
        }
    }
}
