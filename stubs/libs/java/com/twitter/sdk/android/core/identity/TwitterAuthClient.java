// Stand-in for TwitterAuthClient of Twitter Kit (com.twitter.sdk.android.core.identity), which no
// registry here serves. authorize() opens the stand-in sign-in screen (TwitterLoginActivity) for a
// result with request code 140; onActivityResult turns that result into the active session and
// the callback's success, or into failure when the screen was left without signing in.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

public class TwitterAuthClient {

    private static final int REQUEST_CODE = 140;

    private Callback<TwitterSession> pending;

    public TwitterAuthClient() {
    }

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null || callback == null) {
            throw new IllegalArgumentException("activity and callback must not be null");
        }
        if (activity.isFinishing()) {
            callback.failure(new TwitterException("Cannot authorize, activity is finishing."));
            return;
        }
        pending = callback;
        activity.startActivityForResult(new Intent(activity, TwitterLoginActivity.class), REQUEST_CODE);
    }

    /** Passes on the sign-in screen's result; results of other request codes are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE || pending == null) {
            return;
        }
        Callback<TwitterSession> callback = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK && data != null
                && data.hasExtra(TwitterLoginActivity.EXTRA_USER_ID)) {
            TwitterSession session = new TwitterSession(
                    data.getLongExtra(TwitterLoginActivity.EXTRA_USER_ID, 0),
                    data.getStringExtra(TwitterLoginActivity.EXTRA_USER_NAME),
                    data.getStringExtra(TwitterLoginActivity.EXTRA_PROFILE_IMAGE));
            TwitterCore.getInstance().getSessionManager().setActiveSession(session);
            callback.success(new Result<TwitterSession>(session, null));
        } else {
            callback.failure(new TwitterException("Authorize failed: the sign-in was canceled."));
        }
    }
}
