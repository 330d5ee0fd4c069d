/*
 * Lists a game's screenshots as a horizontal strip, optionally headed by the video cover. The
 * constructor builds datas once: the cover URL first when non-empty, then every game image, and
 * reads show_type to set the landscape flag. Each cell loads its URL with Glide; the cover cell
 * shows a play badge and opens XVideoPlayerActivity, and other cells open PicBrowserActivity on
 * the image list. All cells share one view type, the horizontal layout when show_type is "1" and
 * the vertical one otherwise.
 */
package com.renledex.game.newfram.module.download.newgame;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.newfram.model.MobileGameDetailModel;
import com.renledex.game.newfram.module.download.XVideoPlayerActivity;
import com.renledex.game.newfram.module.post.PicBrowserActivity;

import java.util.ArrayList;
import java.util.List;

public class MobileGameNewDetailFragmentAdapter extends RecyclerView.Adapter<MobileGameNewDetailFragmentAdapter.Holder> {
    private Context context;
    MobileGameDetailModel model;
    /**
     * View type codes returned by getItemViewType; TYPE_H selects the horizontal item layout and
     * any other value the vertical one.
     */
    private final int TYPE_V = 1011;
    private final int TYPE_H = 1010;
    /**
     * Display order of URLs; with a cover, index 0 is the cover and index i holds game image i-1.
     */
    List<String> datas = new ArrayList<>();
    boolean isLandscape = false;

    public MobileGameNewDetailFragmentAdapter(MobileGameDetailModel model, Context context) {
        this.model = model;
        this.context = context;
        if (!TextUtils.isEmpty(model.getData().getGame_video_image())) {
            datas.add(model.getData().getGame_video_image());
            datas.addAll(model.getData().getGame_image());
        } else {
            datas.addAll(model.getData().getGame_image());
        }

        // show_type "1" marks landscape images; the flag is passed to PicBrowserActivity as scape.
        if (model.getData().getShow_type().equals("1")) {
            isLandscape = true;
        } else {
            isLandscape = false;
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        Holder holder = null;
        if (viewType == TYPE_H) {
            View view = LayoutInflater.from(context).inflate(R.layout.game_detail_image_item_h, parent, false);
            holder = new Holder(view);
        } else
            holder = new Holder(LayoutInflater.from(context).inflate(R.layout.game_detail_image_item_v, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(Holder holder, final int position) {
        // The same default drawable stands in while loading and on error.
        Glide.with(context).load(datas.get(position)).placeholder(R.drawable.tribal_defult).error(R.drawable.tribal_defult).into(holder.img);
        // Only position 0 of a list that starts with the cover is the video cell; both branches
        // set the badge visibility and a listener, so a recycled holder never keeps the other
        // branch's state or click action.
        if (!TextUtils.isEmpty(model.getData().getGame_video_image()) && position == 0) {
            holder.play_tag_img.setVisibility(View.VISIBLE);
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, XVideoPlayerActivity.class);
                    intent.putExtra("IMG_URL", model.getData().getGame_video_image());
                    intent.putExtra("URL", model.getData().getGame_video());
                    intent.putExtra("TITLE", model.getData().getGame_name());
                    context.startActivity(intent);
                }
            });
        } else {
            holder.play_tag_img.setVisibility(View.GONE);
            holder.item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PicBrowserActivity.class);
                    // The list sent holds the game images alone, without the cover; e.g. with a
                    // cover and images a, b, c, tapping position 2 opens b at index 1.
                    intent.putStringArrayListExtra("picList", new ArrayList<>(model.getData().getGame_image()));
                    // the video cover occupies the first slot, so shift back to the image list index
                    intent.putExtra("index", TextUtils.isEmpty(model.getData().getGame_video_image()) ? position : position - 1);
                    intent.putExtra("scape", isLandscape);
                    context.startActivity(intent);

                }
            });
        }


    }

    @Override
    public int getItemCount() {

        // This is the game image count plus one when a cover exists, matching the constructor's
        // build of datas.
        return datas.size();
    }

    @Override
    public int getItemViewType(int position) {

        // Depends only on show_type, so every item in one adapter gets the same layout.
        return model.getData().getShow_type().equals("1") ? TYPE_H : TYPE_V;
    }

    public static class Holder extends RecyclerView.ViewHolder {
        private ImageView img;
        private ImageView play_tag_img;
        private CardView item;

        public Holder(View itemView) {
            super(itemView);
            // Both item layouts must supply the cardview, play_tag_img and item ids, since one
            // Holder serves both.
            img = (ImageView) itemView.findViewById(R.id.cardview);
            play_tag_img = (ImageView) itemView.findViewById(R.id.play_tag_img);
            item = (CardView) itemView.findViewById(R.id.item);
        }
    }

    private int getsize() {
        return TextUtils.isEmpty(model.getData().getGame_video_image()) ? model.getData().getGame_image().size() + 1 : model.getData().getGame_image().size();
    }
}
