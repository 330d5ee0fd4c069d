/*
 * Checks a server for a newer app version and, when one exists, offers it in a CustomDialog that
 * can start a download. checkUpdate fetches update info, notifies the optional CheckUpdate
 * listener once the network answers, and compares the server's version code with the installed
 * one. The isShow flag decides whether a network error or an already-current version is reported
 * to the user. A newer version is offered regardless of isShow.
 */
package com.renledex.game.game7724.update;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.nispok.snackbar.Snackbar;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.base.http.DasHttp;
import com.renledex.game.game7724.base.http.DasHttpCallBack;
import com.renledex.game.game7724.base.statist.OnClickWithStatist;
import com.renledex.game.game7724.model.UpdateInfoBean;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.game7724.utils.PackageUtils;

import org.kymjs.kjframe.http.HttpParams;

public class HomeUpdate extends BaseSherlockItem {

	private Context mContext = null;
	private CheckUpdate mFace = null;
	private boolean isShow = false;

	/**
	 * Callback run after a check whose network request worked, before the version comparison; it
	 * is not run on network failure.
	 */
	public interface CheckUpdate {
		void checkFinish();
	}

	public HomeUpdate(Context context) {
		this.mContext = context;
	}

	public HomeUpdate(Context context, CheckUpdate mFace, boolean isShow) {
		this.mContext = context;
		this.mFace = mFace;
		this.isShow = isShow;
	}

	/**
	 * 
	 * @param updateUrl
	 *            检查更新地址
	 */
	public void checkUpdate(String updateUrl) {
		Log.e("updateUrl----------------->>", updateUrl);
		Object updatechannel = PackageUtils.getMetaDataString(mContext, "UMENG_CHANNEL");
		String updateChannel;
		if (updatechannel instanceof Integer) {
			updateChannel = updatechannel + "";
		} else {
			updateChannel = (String) updatechannel;
		}

		HttpParams params = new HttpParams();
		DasHttp.get(mContext, updateUrl, params, false, new DasHttpCallBack<UpdateInfoBean>(UpdateInfoBean.class) {
			@Override
			public void doFinish(boolean isNetCanWork, boolean fromCache, UpdateInfoBean bean) {
				if (!isNetCanWork) {
					if (HomeUpdate.this.isShow) {
						CommonUtils.showToast(mContext, mContext.getString(R.string.network_error));
					}
				} else {
					if (mFace != null) {
						mFace.checkFinish();
					}

					if (bean != null && bean.getData() != null) {
						int versionCode = PackageUtils.getVersionCode(mContext);
						String updateCode = bean.getData().getVersioncode();
						// The server code must be a decimal integer string for parseInt. For
						// example, a server code of "12" against installed version 11 opens the
						// dialog, while "11" counts as current.
						if (!TextUtils.isEmpty(updateCode) && Integer.parseInt(updateCode) > versionCode) {
							showUpgradeDialog(mContext, bean.getData().getIsmustupdate(), bean.getData().getDownloadurl(), bean.getData().getContent());
						} else {
							if (HomeUpdate.this.isShow) {
								// Needs mContext to be an Activity, since the snackbar is shown on
								// it.
								Snackbar.with(Game7724Application.context)
										.text(mContext.getString(R.string.already_the_latest_version))
										.show((Activity) mContext);
							}
						}
					}
				}
			}
		});
	}

	private void showUpgradeDialog(final Context context, final String isForce, final String url, String content) {
		final CustomDialog customDialog = new CustomDialog(mContext);
		customDialog.setContentView(R.layout.custom_dialog);
		customDialog.setTitle(R.string.text_update_notify);
		customDialog.setMessage(content);
		customDialog.setPositiveButton(R.string.text_sure, new OnClickWithStatist() {

			@Override
			public void onClick(View v) {
				// An isForce value of "1" marks a required update: the download dialog is told so
				// and cannot be cancelled.
				DownloadDialog downloadDialog = new DownloadDialog(context, url, "1".equals(isForce));
				downloadDialog.setCancelable("1".equals(isForce) ? false : true);
				downloadDialog.show();
				customDialog.cancel();
				super.onClick(v);
			}
		});

		// An optional update gets a cancel button that just closes the dialog; a required one has
		// no cancel button and the dialog is not cancelable.
		if (!"1".equals(isForce)) {
			customDialog.setNegativeButton(R.string.text_cancel, null);
		} else {
			customDialog.setCancelable(false);
		}

		customDialog.show();

	}
}
