package com.renledex.game.game7724.update;

import android.view.View;
import android.view.ViewParent;

public interface OnItemClickListener {
	/**
	 * Callback method to be invoked when an item in this view has been clicked.
	 * 
	 * @param position
	 *            The position of the item within the adapter's data set.
	 */
	void onItemClick( int position,View convertView,ViewParent parent);
}
