/*
 * Shows one GiftBanner per banner page: createView inflates the item layout and keeps its
 * ImageView, and UpdateUI later loads the banner's image URL into that view with Glide, showing a
 * placeholder until the image arrives.
 */
package com.renledex.game.newfram.module.main.gift;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bigkoo.convenientbanner.holder.Holder;
import com.bumptech.glide.Glide;
import com.renledex.game.R;
import com.renledex.game.game7724.model.GiftBanner;

/**
 * 本地图片的Holder
 * 
 */
public class LocalImageHolderView implements Holder<GiftBanner> {
	/**
	 * Set only in createView, so UpdateUI must not run on a holder before createView has.
	 */
	private ImageView imageView;

	@Override
	public View createView(Context context) {
		View view = LayoutInflater.from(context).inflate(R.layout.main_banner_item_view, null);

		imageView = (ImageView)view.findViewById(R.id.imageview);
		return view;
	}

	@Override
	public void UpdateUI(Context context, int position, GiftBanner data) {
		// An empty or null URL skips loading, so the view keeps whatever it last showed.
		if (!TextUtils.isEmpty(data.getImg_url())) {
			Glide.with(context).load(data.getImg_url()).placeholder(R.drawable.lunb_default).into(imageView);
		}
	}
}
