/*
 * A Dialog that runs a frame animation from the given drawable resource while it is visible. The
 * animation starts after the window is shown and stops before it is dismissed. A null or empty
 * message hides the text line.
 */
package com.renledex.game.game7724.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.game.R;

/**
 * A small modal dialog with a frame animation and a message, shown while work runs.
 */
public class CustomProgressDialog extends Dialog {

    private final ImageView animView;

    public CustomProgressDialog(Context context, String message, int animRes) {
        super(context, R.style.CustomProgressDialog);
        setContentView(R.layout.custom_progress_dialog);
        // Touches outside do not close it; the back key still can.
        setCanceledOnTouchOutside(false);
        animView = (ImageView) findViewById(R.id.loadingImageView);
        // Frames play only when animRes is an animation-list drawable; any other drawable stays
        // still, since show() starts only an AnimationDrawable.
        animView.setBackgroundResource(animRes);
        TextView messageView = (TextView) findViewById(R.id.id_tv_loadingmsg);
        if (TextUtils.isEmpty(message)) {
            messageView.setVisibility(View.GONE);
        } else {
            messageView.setText(message);
        }
    }

    @Override
    public void show() {
        // The animation is started only after the window is up.
        super.show();
        Drawable background = animView.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).start();
        }
    }

    @Override
    public void dismiss() {
        Drawable background = animView.getBackground();
        if (background instanceof AnimationDrawable) {
            ((AnimationDrawable) background).stop();
        }
        // Dialog.cancel(), used by the back key, also ends in dismiss(), so the animation is
        // stopped on that path as well.
        super.dismiss();
    }
}
