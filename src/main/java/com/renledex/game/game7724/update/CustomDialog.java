/*
 * Builds a styled dialog from one inflated layout with a title, message, progress text, item list,
 * custom content area and up to three buttons with dividers between them. Each section is revealed
 * only when its setter is called. The constructor inflates the layout and initView caches its
 * views, so every setter relies on that order. Button setters make the button visible, then
 * recompute which dividers show. A button given no listener falls back to this dialog's onClick,
 * which cancels the dialog.
 */
package com.renledex.game.game7724.update;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renledex.game.R;

public class CustomDialog extends Dialog implements View.OnClickListener {
	private Context context = null;
	private LayoutInflater mInflater;
	private View mMessageLayout, mProgressLayout;
	private TextView mTitleTextView, mProgressTextView, mContentTextView;
	private TextView mNegativeButton, mPositiveButton, mNeutralButton;
	private ListView mListview;
	private LinearLayout mContentLayout;
	private View mTitleLayout, mNegativeToNeutralView, mNeutralViewToPositive;
	/**
	 * Last view passed to or inflated by setContentView; null until one is added.
	 */
	private View mContentView;

	public CustomDialog(Context context) {
		super(context, R.style.myDialog);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.custom_dialog, null);
		WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
		// The window is 80 px narrower than the display, with x set to 40; for example, a 1080 px
		// display gives a 1000 px wide window.
		attributes.width = getWindow().getWindowManager().getDefaultDisplay().getWidth() - 80;
		attributes.x = 40;
		getWindow().setContentView(view, attributes);
		initView(view);
	}

	public CustomDialog(Context context, boolean isprogess) {
		super(context, R.style.myDialog);
		this.context = context;
		mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.custom_dialog, null);
		WindowManager.LayoutParams attributes = new WindowManager.LayoutParams();
		// Uses default layout params, so unlike the other constructor no width is set, and it adds
		// the popup window animation.
		getWindow().setContentView(view, attributes);
		getWindow().setWindowAnimations(R.style.PopupAnimation);
		initView(view);
	}

	/**
	 * Overrides Dialog so content is appended inside the dialog's content area instead of
	 * replacing the whole window; each call adds another child and needs initView to have run.
	 */
	@Override
	public void setContentView(int layoutResID) {
		mContentView = mInflater.inflate(layoutResID, null);
		mContentLayout.addView(mContentView);
	}

	@Override
	public void setContentView(View view) {
		mContentView = view;
		mContentLayout.addView(view);
	}

	public void initView(View view) {
		mTitleLayout = view.findViewById(R.id.dialog_title_layout);
		mTitleTextView = (TextView) view.findViewById(R.id.dialog_title);

		mNegativeButton = (TextView) view.findViewById(R.id.dialog_negative_button);
		mPositiveButton = (TextView) view.findViewById(R.id.dialog_positive_button);
		mNeutralButton = (TextView) view.findViewById(R.id.dialog_neutral_button);
		mNegativeToNeutralView = view.findViewById(R.id.dialog_negative_to_neutral);
		mNeutralViewToPositive = view.findViewById(R.id.dialog_neutral_to_positive);

		mListview = (ListView) view.findViewById(R.id.dialog_listview);

		mMessageLayout = view.findViewById(R.id.dialog_message_layout);
		mContentTextView = (TextView) view.findViewById(R.id.dialog_message);
		mContentLayout = (LinearLayout) view.findViewById(R.id.dialog_content_layout);

		mProgressLayout = view.findViewById(R.id.dialog_progress_layout);
		mProgressTextView = (TextView) view.findViewById(R.id.dialog_progress_textview);
	}

	@Override
	public void setTitle(int titleId) {
		mTitleLayout.setVisibility(View.VISIBLE);
		mTitleTextView.setText(titleId);
	}

	public void setTitle(String titleString) {
		mTitleLayout.setVisibility(View.VISIBLE);
		mTitleTextView.setText(titleString);
	}

	public void setMessage(int contentResID) {
		mMessageLayout.setVisibility(View.VISIBLE);
		mContentTextView.setText(contentResID);
	}

	public void setMessage(String contentString) {
		// Null or empty text returns early, leaving the message area hidden unless an earlier call
		// showed it.
		if (TextUtils.isEmpty(contentString)) {
			return;
		}
		mMessageLayout.setVisibility(View.VISIBLE);
		// Only text containing a </br> or <p> tag is parsed as HTML; if parsing throws, the raw
		// string is shown.
		if (contentString.contains("</br>") || contentString.contains("<p>")) {
			try {
				mContentTextView.setText(Html.fromHtml(contentString));
			} catch (Exception e) {
				mContentTextView.setText(contentString);
			}
		} else {
			mContentTextView.setText(contentString);
		}
	}

	public void setNegativeButton(String textString, View.OnClickListener listener) {
		// The button is made visible before showButtonLine runs, because the divider logic reads
		// the buttons' current visibility.
		if (!mNegativeButton.isShown()) {
			mNegativeButton.setVisibility(View.VISIBLE);
		}
		showButtonLine();
		mNegativeButton.setText(textString);
		// A null listener makes the dialog handle the click itself, so the button just cancels it.
		if (listener == null) {
			mNegativeButton.setOnClickListener(this);
		} else {
			mNegativeButton.setOnClickListener(listener);
		}

	}

	public void setNegativeButton(int textResId, View.OnClickListener listener) {
		setNegativeButton(context.getResources().getString(textResId), listener);
	}

	public void setPositiveButton(String textString, View.OnClickListener listener) {
		if (!mPositiveButton.isShown()) {
			mPositiveButton.setVisibility(View.VISIBLE);
		}
		showButtonLine();
		mPositiveButton.setText(textString);

		if (listener == null) {
			mPositiveButton.setOnClickListener(this);
		} else {
			mPositiveButton.setOnClickListener(listener);
		}
	}

	public void setPositiveButton(int textResId, View.OnClickListener listener) {
		setPositiveButton(context.getResources().getString(textResId), listener);
	}

	public void setNeutralButton(String textString, View.OnClickListener listener) {
		if (!mNeutralButton.isShown()) {
			mNeutralButton.setVisibility(View.VISIBLE);
		}
		showButtonLine();
		mNeutralButton.setText(textString);

		if (listener == null) {
			mNeutralButton.setOnClickListener(this);
		} else {
			mNeutralButton.setOnClickListener(listener);
		}
	}

	public void setNeutralButton(int textResId, View.OnClickListener listener) {
		setNeutralButton(context.getResources().getString(textResId), listener);
	}

	/**
	 * Reached only for buttons set with a null listener; any of the three button ids cancels the
	 * dialog, and other ids do nothing.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dialog_negative_button:
		case R.id.dialog_neutral_button:
		case R.id.dialog_positive_button:
			cancel();
			break;

		default:
			break;
		}
	}

	/**
	 * Picks the divider views from the three buttons' visibility. All three visible shows both
	 * dividers; negative and neutral shows only the first; negative and positive shows the first
	 * and hides the second; neutral and positive shows only the second; any other mix hides both.
	 * Each change is guarded by isShown, which is false for a view whose dialog is not yet on
	 * screen.
	 */
	private void showButtonLine() {
		if (mNegativeButton.getVisibility() == View.VISIBLE && mNeutralButton.getVisibility() == View.VISIBLE && mPositiveButton.getVisibility() == View.VISIBLE) {
			if (!mNegativeToNeutralView.isShown()) {
				mNegativeToNeutralView.setVisibility(View.VISIBLE);
			}
			if (!mNeutralViewToPositive.isShown()) {
				mNeutralViewToPositive.setVisibility(View.VISIBLE);
			}
		} else if (mNegativeButton.getVisibility() == View.VISIBLE && mNeutralButton.getVisibility() == View.VISIBLE && mPositiveButton.getVisibility() != View.VISIBLE) {
			if (!mNegativeToNeutralView.isShown()) {
				mNegativeToNeutralView.setVisibility(View.VISIBLE);
			}
			if (mNeutralViewToPositive.isShown()) {
				mNeutralViewToPositive.setVisibility(View.GONE);
			}
		} else if (mNegativeButton.getVisibility() == View.VISIBLE && mNeutralButton.getVisibility() != View.VISIBLE && mPositiveButton.getVisibility() == View.VISIBLE) {
			if (!mNegativeToNeutralView.isShown()) {
				mNegativeToNeutralView.setVisibility(View.VISIBLE);
			}
			if (mNeutralViewToPositive.isShown()) {
				mNeutralViewToPositive.setVisibility(View.GONE);
			}
		} else if (mNegativeButton.getVisibility() != View.VISIBLE && mNeutralButton.getVisibility() == View.VISIBLE && mPositiveButton.getVisibility() == View.VISIBLE) {
			if (mNegativeToNeutralView.isShown()) {
				mNegativeToNeutralView.setVisibility(View.GONE);
			}
			if (!mNeutralViewToPositive.isShown()) {
				mNeutralViewToPositive.setVisibility(View.VISIBLE);
			}
		} else {
			if (mNegativeToNeutralView.isShown()) {
				mNegativeToNeutralView.setVisibility(View.GONE);
			}
			if (mNeutralViewToPositive.isShown()) {
				mNeutralViewToPositive.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The list shown is the one initView found in the dialog layout; each string becomes one row
	 * and clicks go to the given listener.
	 */
	public void setItems(String[] items, AdapterView.OnItemClickListener listener) {
		setContentView(R.layout.custom_dialog);
		mListview.setVisibility(View.VISIBLE);
		ItemsAdapter adapter = new ItemsAdapter(items);
		mListview.setAdapter(adapter);
		mListview.setOnItemClickListener(listener);
	}

	public void setItems(int textArrayResId, AdapterView.OnItemClickListener listener) {
		setItems(context.getResources().getStringArray(textArrayResId), listener);
	}

	/**
	 * Adapter over the given string array; each row's id is its position.
	 */
	private class ItemsAdapter extends BaseAdapter {
		private String[] items = null;

		public ItemsAdapter(String[] item) {
			this.items = item;
		}

		@Override
		public int getCount() {
			return items.length;
		}

		@Override
		public Object getItem(int position) {
			return items[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses a recycled row when the list passes one and otherwise inflates a new one; the
			// row layout's root must be a TextView for the cast below.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.dialog_textview, null);
			}
			TextView textView = (TextView) convertView;
			textView.setText(items[position]);
			return convertView;
		}
	}

	public View getContentView() {
		return mContentView;
	}

	/**
	 * Reveals the progress area, which stays visible because nothing here hides it again.
	 */
	public void setProgressMessage(String message) {
		mProgressLayout.setVisibility(View.VISIBLE);
		mProgressTextView.setText(message);
	}

	public void setProgressMessage(int id) {
		mProgressLayout.setVisibility(View.VISIBLE);
		mProgressTextView.setText(id);
	}
}
