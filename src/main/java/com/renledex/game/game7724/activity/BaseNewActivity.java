/*
 * Base activity that caches the application object, swallows the menu key, sets up a toolbar with
 * a back arrow that closes the screen, and offers toast and loading-dialog helpers to subclasses.
 * Subclasses must call super.onCreate before they touch application, because that field is only
 * set there.
 */
package com.renledex.game.game7724.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.game.R;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.dialog.CustomProgressDialog;
import com.renledex.game.game7724.utils.CommonUtils;

public abstract  class BaseNewActivity extends Activity  {
	private Handler handler = new Handler();
	protected final String TAG = this.getClass().getSimpleName();
	/**
	 * Only the most recently created dialog is kept: each showLoadingDialog call overwrites this
	 * field, so dismissLoadingDialog closes just that latest one.
	 */
	private CustomProgressDialog customProgressDialog;
	private boolean mLoaded;
	protected Game7724Application application;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The cast works only if the manifest declares Game7724Application as the application
		// class; otherwise it throws ClassCastException here.
		application = (Game7724Application) getApplicationContext();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the menu key so the framework never handles it; every other key
		// goes through the normal path.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}



	/** 初始化Toolbar(普通模式:白色箭头返回) */
	public Toolbar initWhiteBackToolbar(String title) {


		// A null title is turned into an empty string so neither setText nor setTitle receives
		// null.
		if (title == null) title = "";

		Toolbar toolbar = initToolbar();
		// If the toolbar layout has its own title TextView, the text goes there and the window
		// title is blanked so only one title shows; otherwise the activity title carries it.
		final TextView toolbar_title = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
		if(toolbar_title != null) {
			toolbar_title.setText(title);
			setTitle("");
        }else {
			setTitle(title);
		}

        toolbar.setNavigationIcon(R.drawable.back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return toolbar;
	}

    public Toolbar initToolbar() {
		// The content view must contain R.id.toolbar; if it does not, this returns null and
		// initWhiteBackToolbar throws on toolbar.findViewById.
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setTitle("");
        return toolbar;
    }

	public void toastShow(String resId) {
		// The argument is shown as literal text, not looked up as a string resource.
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}
	public void showLoadingDialog(String text) {
		customProgressDialog=new CustomProgressDialog(this,text,R.anim.frame_meituan);
		customProgressDialog.show();
	}
	public boolean hasSpecialChar(String text) {
		return CommonUtils.hasSpecialChar(text);
	}
	public void dismissLoadingDialog() {
		if(customProgressDialog!=null){
			customProgressDialog.dismiss();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
