/*
 * Shows home posts in a RecyclerView using one row layout for every item and switches between a
 * plain post block and a game block by toggling visibility. onBindViewHolder checks getGame() on
 * each bean: a null game shows post_item with its title, group name and counts, and otherwise
 * gameitem shows the game details plus the post title. Because holders are recycled between both
 * kinds, each branch resets both blocks, the divider and the title before filling text, images and
 * listeners. Clicks route to post detail, game detail or group detail through three private
 * helpers that start activities from the stored Context.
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
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import java.util.List;

/**
 * Declares a single holder type, so no getItemViewType is needed; every row uses the same inflated
 * layout.
 */
public class PostSubMoreAdapter extends RecyclerView.Adapter<PostSubMoreAdapter.PostWithGameHolder> {

    String tag = PostSubMoreAdapter.class.getSimpleName().toString();

    List<HomePost.DataBean> dataBeans;
    Context context;

    private final int type_post_nomal = 1001;
    private final int type_post_withgame = 1002;

    public PostSubMoreAdapter(List<HomePost.DataBean> dataBeans, Context context) {
        this.dataBeans = dataBeans;
        this.context = context;
    }

    /**
     * Returns the adapter's own list reference rather than a copy.
     */
    public List<HomePost.DataBean> getDataBeans() {
        return dataBeans;
    }

    /**
     * Replaces the whole list and redraws every row; bound click listeners keep their positions
     * and read from the new list.
     */
    public void setDataBeans(List<HomePost.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
        notifyDataSetChanged();
    }

    @Override
    public PostWithGameHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with parent and attachToRoot false, so the RecyclerView attaches the row and
        // layout params come from the parent.
        PostWithGameHolder postwithgame = new PostWithGameHolder(LayoutInflater.from(context).inflate(R.layout.home_post_item_with_game, parent, false));
        return postwithgame;
    }

    @Override
    public void onBindViewHolder(PostWithGameHolder holder, final int position) {

        // A null game selects the plain post branch; both branches must set the same views,
        // because a holder may show the other kind next.
        if (dataBeans.get(position).getGame() == null) {

            (holder).gameitem.setVisibility(View.GONE);
            (holder).post_item.setVisibility(View.VISIBLE);

            // Only the final position hides the divider; with 5 items, position 4 hides it and 0
            // to 3 show it.
            if (position == dataBeans.size() - 1) {
                (holder).divider.setVisibility(View.GONE);
            } else {
                (holder).divider.setVisibility(View.VISIBLE);
            }

            (holder).withgame_posttitle.setVisibility(View.GONE);

            (holder).post_des.setText(dataBeans.get(position).getPost_title());
            (holder).post_author.setText(dataBeans.get(position).getGroup_name());
            (holder).comment_num.setText(dataBeans.get(position).getComment_sum());
            (holder).look_num.setText(dataBeans.get(position).getClick_sum());

            // Loads the post image into the same ImageView that the game branch uses, so the
            // latest bind always overwrites the picture.
            Glide.with(context).load(dataBeans.get(position).getPost_img()).into(holder.image);

            //新闻item点击事件
            (holder).item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goPostDetail(dataBeans.get(position));
                }
            });
            //新闻的标签点击事件
            (holder).post_author.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The group name view opens that group's page rather than the post.
                    goGroupDetailActivity(dataBeans.get(position).getGroup_id(), dataBeans.get(position).getGroup_name());
                }
            });

        } else {

            (holder).gameitem.setVisibility(View.VISIBLE);
            (holder).post_item.setVisibility(View.GONE);

            if (position == dataBeans.size() - 1) {
                (holder).divider.setVisibility(View.GONE);
            } else {
                (holder).divider.setVisibility(View.VISIBLE);
            }

            (holder).withgame_posttitle.setVisibility(View.VISIBLE);

            (holder).game_des.setText(dataBeans.get(position).getGame().getGame_desc());
            (holder).withgame_posttitle.setText(dataBeans.get(position).getPost_title());
            (holder).game_name.setText(dataBeans.get(position).getGame().getGame_name());
            (holder).score.setText(dataBeans.get(position).getGame().getGame_star());
            Glide.with(context).load(dataBeans.get(position).getPost_img()).into((holder).image);
            Glide.with(context).load(dataBeans.get(position).getGame().getGame_logo()).into((holder).game_icon);


            (holder).gameitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goDetail(dataBeans.get(position));
                }
            });
            (holder).image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goPostDetail(dataBeans.get(position));
                }
            });

            (holder).post_author.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goGroupDetailActivity(dataBeans.get(position).getGroup_id(), dataBeans.get(position).getGroup_name());
                }
            });
        }
    }


    /**
     * Requires a non-null game, which only the game branch guarantees before setting this
     * listener.
     */
    private void goDetail(HomePost.DataBean bean) {
        Intent intent = new Intent(context, MobileGameDetailActivity.class);
        intent.putExtra("game_id", bean.getGame().getGame_id());
        intent.putExtra("game_name", bean.getGame().getGame_name());
        intent.putExtra("game_logo", bean.getGame().getGame_logo());
        context.startActivity(intent);
    }

    /**
     * Ids must be decimal integer strings, or parseInt throws NumberFormatException, for example
     * on "12a" or null.
     */
    private void goPostDetail(HomePost.DataBean bean) {
        Intent intenttt = new Intent(context, PostDetailActivity.class);
        intenttt.putExtra("groupId", Integer.parseInt(bean.getGroup_id()));
        intenttt.putExtra("postId", Integer.parseInt(bean.getPost_id()));
        context.startActivity(intenttt);
    }

    /**
     * Unlike goPostDetail, the group id is passed as a String under "group_id", with the name
     * under "TITLE_KEY".
     */
    private void goGroupDetailActivity(String KEY_GROUP_ID, String KEY_GROUP_NAME) {
        Intent intent = new Intent(context, TribalGroupDetailActivity.class);
        intent.putExtra("group_id", KEY_GROUP_ID);
        intent.putExtra("TITLE_KEY", KEY_GROUP_NAME);
        context.startActivity(intent);
    }


    @Override
    public int getItemCount() {
        // Reads the current list, so setDataBeans must not be given null while the adapter is
        // attached.
        return dataBeans.size();
    }

    /**
     * A static holder that looks up the views of both the game block and the plain post block from
     * one layout, so one instance can serve either kind of item.
     */
    public static class PostWithGameHolder extends RecyclerView.ViewHolder {

        ConstraintLayout gameitem;
        ConstraintLayout post_item;

        ImageView image;
        ImageView game_icon;

        TextView game_des;
        TextView withgame_posttitle;
        TextView game_name;
        TextView scorepeoplenum;
        TextView score;
        TextView divider;

        TextView post_des;
        TextView post_author;
        TextView comment_num;
        TextView look_num;
        ConstraintLayout item;

        public PostWithGameHolder(View itemView) {
            super(itemView);

            withgame_posttitle = (TextView) itemView.findViewById(R.id.withgame_posttitle);
            divider = (TextView) itemView.findViewById(R.id.divider);
            gameitem = (ConstraintLayout) itemView.findViewById(R.id.gameitem);
            image = (ImageView) itemView.findViewById(R.id.post_image);
            game_icon = (ImageView) itemView.findViewById(R.id.game_icon);
            game_des = (TextView) itemView.findViewById(R.id.game_des);
            game_name = (TextView) itemView.findViewById(R.id.game_name);
            scorepeoplenum = (TextView) itemView.findViewById(R.id.scorepeoplenum);
            score = (TextView) itemView.findViewById(R.id.score);

            post_des = (TextView) itemView.findViewById(R.id.post_des);
            post_author = (TextView) itemView.findViewById(R.id.post_author);
            look_num = (TextView) itemView.findViewById(R.id.look_num);
            comment_num = (TextView) itemView.findViewById(R.id.comment_num);
            item = (ConstraintLayout) itemView.findViewById(R.id.item);

            // The container toggled against gameitem to switch between the plain post look and the
            // game look.
            post_item = (ConstraintLayout) itemView.findViewById(R.id.post_item);


        }
    }
}
