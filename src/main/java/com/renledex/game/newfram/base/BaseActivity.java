/*
 * Gives each screen shared helpers on top of AppCompatActivity. After every setContentView,
 * onContentChanged picks up the layout's CircleProgressBar, which the show and dismiss progress
 * methods toggle. The toolbar helpers set the layout's toolbar as the action bar, with a back
 * arrow that finishes the screen. Only one CustomProgressDialog is kept at a time, and onDestroy
 * closes it. A permission request stores one listener, asks only for what is missing, and answers
 * that listener from onRequestPermissionsResult.
 */
package com.renledex.game.newfram.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.renledex.game.R;
import com.renledex.game.game7724.dialog.CustomProgressDialog;
import com.renledex.game.game7724.utils.CommonUtils;
import com.renledex.game.newfram.widget.CircleProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Base of the app's screens: the toolbar with a back arrow, toasts, the progress view of the
 * layout (id progressBar), a loading dialog, input checks and run-time permissions.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Request code that marks the permission answers this class asked for; answers with other
     * codes are left to subclasses.
     */
    private static final int REQUEST_RUN_PERMISSION = 0x7b;
    /**
     * Matches one whitespace character; used with find, so a blank anywhere in the text counts.
     */
    private static final Pattern BLANK = Pattern.compile("\\s");

    public Activity mActivity;
    /**
     * getClass runs on the actual instance, so a subclass gets its own simple name; TAG holds the
     * same text.
     */
    protected String tag = getClass().getSimpleName();
    protected String TAG = tag;
    protected CircleProgressBar mCircleProgressBar;
    private CustomProgressDialog mLoadingDialog;
    /**
     * Listener of the request in flight; only one is kept, so a second request replaces the first
     * listener.
     */
    private PermissionListener mPermissionListener;

    public interface PermissionListener {
        void onGranted();

        /** The request was interrupted: no answer for the permissions. */
        void onDenied();

        void onDenied(List<String> deniedPermission);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // Runs after each setContentView, so the progress view follows the current layout.
        initProgressbar();
    }

    /** Takes the layout's progress view (id progressBar), if it has one. */
    public void initProgressbar() {
        View view = findViewById(R.id.progressBar);
        if (view instanceof CircleProgressBar) {
            mCircleProgressBar = (CircleProgressBar) view;
        }
    }

    /** The layout's toolbar with the title and a dark back arrow that closes the screen. */
    public Toolbar initBackToolbar(String title) {
        return initToolbar(title, R.drawable.back_dark);
    }

    public Toolbar initBackToolbar(int titleRes) {
        return initBackToolbar(getString(titleRes));
    }

    /** The layout's toolbar with the title and a white back arrow that closes the screen. */
    public Toolbar initWhiteBackToolbar(String title) {
        return initToolbar(title, R.drawable.back);
    }

    private Toolbar initToolbar(String title, int backIcon) {
        if (title == null) {
            title = "";
        }
        // Clears the activity's own title so the action bar does not show a second label next to
        // the toolbar's.
        setTitle("");
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar in the layout, the title goes to the window and null is returned.
        if (toolbar == null) {
            setTitle(title);
            return null;
        }
        setSupportActionBar(toolbar);
        TextView titleText = (TextView) toolbar.findViewById(R.id.toolbar_title_text);
        if (titleText != null) {
            // With a custom title view, the toolbar's own title is emptied so the text is not
            // shown twice.
            titleText.setText(title);
            toolbar.setTitle("");
        } else {
            toolbar.setTitle(title);
        }
        toolbar.setNavigationIcon(backIcon);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        return toolbar;
    }

    public void toastShow(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void toastShow(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showCircleProgress() {
        if (mCircleProgressBar != null) {
            mCircleProgressBar.setVisibility(View.VISIBLE);
        }
    }

    public void dismissCircleProgress() {
        if (mCircleProgressBar != null) {
            mCircleProgressBar.setVisibility(View.GONE);
        }
    }

    public void showLoadingProgressBar() {
        showCircleProgress();
    }

    public void hideLoadingProgressBar() {
        dismissCircleProgress();
    }

    public void showLoadingDialog(String text) {
        // Closes any earlier dialog first, so at most one is open and the field refers to it.
        dismissLoadingDialog();
        mLoadingDialog = new CustomProgressDialog(this, text, R.anim.frame_meituan);
        mLoadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /** Whether the text holds a blank (space, tab, line break). */
    public boolean hasKongge(String text) {
        return text != null && BLANK.matcher(text).find();
    }

    /** Whether the text holds a punctuation or symbol character (the underscore is allowed). */
    public boolean hasSpecialChar(String text) {
        return CommonUtils.hasSpecialChar(text);
    }

    /**
     * Asks for the permissions not granted yet; the listener hears onGranted when all are held,
     * else onDenied with the refused ones.
     */
    public void requestRunPermisssion(String[] permissions, PermissionListener listener) {
        mPermissionListener = listener;
        List<String> needed = new ArrayList<>();
        for (String permission : permissions) {
            // Only permissions not yet granted are requested; e.g. with CAMERA held and storage
            // not, only storage is asked for.
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                needed.add(permission);
            }
        }
        if (needed.isEmpty()) {
            // Answered at once, without a system dialog, when everything is already granted.
            listener.onGranted();
        } else {
            ActivityCompat.requestPermissions(this, needed.toArray(new String[needed.size()]), REQUEST_RUN_PERMISSION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Answers for other request codes, or when no listener is waiting, are ignored.
        if (requestCode != REQUEST_RUN_PERMISSION || mPermissionListener == null) {
            return;
        }
        PermissionListener listener = mPermissionListener;
        // Cleared before calling back, so the listener can start another request.
        mPermissionListener = null;
        // An empty result means the request was cancelled before the user answered.
        if (grantResults.length == 0) {
            listener.onDenied();
            return;
        }
        List<String> denied = new ArrayList<>();
        // permissions and grantResults are parallel arrays: [CAMERA, RECORD_AUDIO] with [GRANTED,
        // DENIED] gives onDenied([RECORD_AUDIO]).
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        if (denied.isEmpty()) {
            listener.onGranted();
        } else {
            listener.onDenied(denied);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog before the window goes away, so it is not left attached to a destroyed
        // activity.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
