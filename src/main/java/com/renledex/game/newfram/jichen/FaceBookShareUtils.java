package com.renledex.game.newfram.jichen;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;

/**
 * Shares a link to Facebook through the SDK's share dialog. The dialog's result comes back to the
 * activity's onActivityResult with {@link #REQUEST_CODE}; the activity hands it to the callback
 * manager given here, which calls the callback.
 */
public class FaceBookShareUtils {
    private static final int REQUEST_CODE = 10010;
    private final ShareDialog mShareDialog;

    public FaceBookShareUtils(Activity activity, CallbackManager callbackManager, FacebookCallback callback) {
        mShareDialog = new ShareDialog(activity);
        mShareDialog.registerCallback(callbackManager, callback, REQUEST_CODE);
    }

    /**
     * Opens the dialog with a link to url, quoting name, with the picture at imgUrl when there
     * is one (the SDK marks the picture field deprecated; the dialogs that still show it use it).
     */
    @SuppressWarnings("deprecation")
    public void share(String name, String imgUrl, String url) {
        ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                .setQuote(name);
        if (!TextUtils.isEmpty(url)) {
            builder.setContentUrl(Uri.parse(url));
        }
        if (!TextUtils.isEmpty(imgUrl)) {
            builder.setImageUrl(Uri.parse(imgUrl));
        }
        ShareLinkContent content = builder.build();
        if (mShareDialog.canShow(content)) {
            mShareDialog.show(content);
        }
    }
}
