/*
 * Builds and fills one page of the picture browser. createView inflates the page and keeps the
 * context, the image and the progress ring, and UpdateUI later loads a URL into that image at full
 * width. The progress ring is shown while a load runs and hidden when it succeeds or fails.
 */
package com.renledex.game.newfram.module.post;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.renledex.game.R;
import com.renledex.game.newfram.utils.ResourceUtils;
import com.renledex.game.newfram.widget.CircleProgressBar;

public class PicImageHolderView implements Holder<String> {
    private ImageView img;
    private ImageView btn;
    Context mContext;
    CircleProgressBar mCircleProgressBar;

    @Override
    public View createView(Context context) {
        mContext = context;
        View view = LayoutInflater.from(context).inflate(R.layout.x_pic_img_itemview, null);
        img = (ImageView) view.findViewById(R.id.loading_guide_img);
        // Tapping the image closes the screen, which requires the context passed to createView to
        // be an Activity.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) mContext).finish();
            }
        });
        mCircleProgressBar = (CircleProgressBar) view.findViewById(R.id.progressBar);
        return view;
    }

    /**
     * Uses the context and views saved by createView rather than the parameter, so createView must
     * run first on this holder.
     */
    @Override
    public void UpdateUI(Context context, final int position, String data) {

        if (!TextUtils.isEmpty(data)) {
            Glide.with(mContext).load(data).asBitmap().into(new ImageViewTarget<Bitmap>(img) {
                @Override
                protected void setResource(Bitmap resource) {
                    int imageWidth = resource.getWidth();
                    int imageHeight = resource.getHeight();
                    int width = ResourceUtils.getWidth(mContext);
                    // Keeps the image's aspect ratio at the width from ResourceUtils.getWidth.
                    // Multiplying before dividing avoids integer truncation, e.g. an 800 by 600
                    // bitmap at width 1080 gets height 600 * 1080 / 800 = 810.
                    int height = imageHeight * width / imageWidth;
                    ViewGroup.LayoutParams para;
                    para = view.getLayoutParams();
                    para.height = height;
                    para.width = width;
                    view.setLayoutParams(para);
                    view.setImageBitmap(resource);
                    mCircleProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    super.onLoadStarted(placeholder);
                    view.setImageResource(R.drawable.tribal_defult);
                    mCircleProgressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    view.setImageResource(R.drawable.tribal_defult);
                    mCircleProgressBar.setVisibility(View.GONE);
                }
            });

        } else {
            // An empty URL only sets the default picture and leaves the progress ring as it was
            // inflated.
            img.setImageResource(R.drawable.tribal_defult);
        }

    }

}
