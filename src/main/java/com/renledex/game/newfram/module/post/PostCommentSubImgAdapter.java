/*
 * Shows the images attached to one comment and opens the picture browser on a tap. A single image
 * is sized to its own aspect ratio within a bounded box, while several images become equal square
 * tiles. The list supplies the thumbnails and biglist the pictures shown in the browser. The
 * isLandscape flag is shared by the whole adapter: it is set when a single image finishes loading
 * and is sent with the browser intent.
 */
package com.renledex.game.newfram.module.post;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.renledex.game.R;
import com.renledex.game.newfram.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

public class PostCommentSubImgAdapter extends RecyclerView.Adapter<PostCommentSubImgAdapter.ItemHolderView> {

    Context mContext;
    List<String> list;
    List<String> biglist;
    /**
     * Stays false unless the single-image branch has loaded its bitmap. Square images count as
     * landscape.
     */
    boolean isLandscape;

    public PostCommentSubImgAdapter(Context context, List<String> list, List<String> biglist) {
        mContext = context;
        this.list = list;
        this.biglist = biglist;
    }


    @Override
    public ItemHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolderView(LayoutInflater.from(mContext).inflate(R.layout.post_sub_img_itemview, parent, false));
    }

    @Override
    public void onBindViewHolder(final ItemHolderView holder, int position) {
        if (!TextUtils.isEmpty(list.get(position))) {

            if (getItemCount() == 1) {
                Glide.with(mContext).load(list.get(position)).asBitmap().into(new ImageViewTarget<Bitmap>(holder.img) {
                    @Override
                    protected void setResource(Bitmap resource) {
                        int imageWidth = resource.getWidth();
                        int imageHeight = resource.getHeight();
                        int height;
                        ViewGroup.LayoutParams para;
                        int width;
                        // The longer side is set to the value from ResourceUtils.geHeight divided
                        // by 4, minus 20, and the other side follows the aspect ratio. E.g. with
                        // 1920 that side is 460, so a 600 by 1200 image becomes 230 wide and 460
                        // high, and a 1200 by 600 image becomes 460 wide and 230 high.
                        if (imageHeight >= imageWidth) {
                            height = ResourceUtils.geHeight(mContext) / 4 - 20;
                            width = (imageWidth * height) / imageHeight;
                            para = view.getLayoutParams();
                            para.height = height;
                            para.width = width;
                            view.setLayoutParams(para);
                        } else {

                            width = ResourceUtils.geHeight(mContext) / 4 - 20;
                            height = imageHeight * width / imageWidth;
                            para = view.getLayoutParams();
                            para.height = height;
                            para.width = width;
                            view.setLayoutParams(para);
                        }
                        if (resource.getWidth() >= resource.getHeight()) {
                            isLandscape = true;
                        } else {
                            isLandscape = false;
                        }
                        view.setImageBitmap(resource);
                    }
                });

            } else {
                // Multi-image tiles are squares whose side is a quarter of ResourceUtils.getWidth
                // minus 10, and the bitmap is center-cropped to fill them.
                holder.img.setLayoutParams(new LinearLayout.LayoutParams(ResourceUtils.getWidth(mContext) / 4 - 10, ResourceUtils.getWidth(mContext) / 4 - 10));
                Glide.with(mContext).load(list.get(position)).centerCrop().into(holder.img);
            }

            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped position comes from the tag set at bind time and selects the
                    // starting page. biglist is copied into an ArrayList because the intent extra
                    // needs one.
                    int position = (int) v.getTag();
                    Intent intent = new Intent(mContext, PicBrowserActivity.class);
                    intent.putStringArrayListExtra(PicBrowserActivity.PIC_LIST, new ArrayList<String>(biglist));
                    intent.putExtra(PicBrowserActivity.INDEX, position);
                    // The flag is read when the tap happens, so it reflects the single image only
                    // if that image's load has completed by then.
                    intent.putExtra(PicBrowserActivity.SCAPE, isLandscape);
                    mContext.startActivity(intent);
                }
            });

        } else {
            // For an empty URL the pending load is cleared and the click handler removed, so a
            // recycled holder neither shows an earlier image nor opens the browser.
            Glide.clear(holder.img);
            holder.img.setImageDrawable(null);
            holder.itemView.setTag(null);
            holder.itemView.setOnClickListener(null);
        }


    }


    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public static class ItemHolderView extends RecyclerView.ViewHolder {

        ImageView img;

        public ItemHolderView(View itemView) {
            super(itemView);
            img = (ImageView) itemView.findViewById(R.id.cardview);
        }
    }
}
