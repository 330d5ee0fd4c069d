/*
 * Logs the outcome of an upload broadcast: an intent whose action equals the upload-success action
 * is logged as success, and any other action, including the failure action, is logged as failure,
 * tagged with the receiver's simple class name.
 */
package com.renledex.game.newfram.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renledex.game.game7724.base.Log;

public class MyResultReceiver extends BroadcastReceiver {
    final String tag = getClass().getSimpleName().toString();
    final String twitter_upliad_success = "com.twitter.sdk.android.tweetcomposer.UPLOAD_SUCCESS";
    final String twitter_upload_faile = "com.twitter.sdk.android.tweetcomposer.UPLOAD_FAILURE";

    public void onReceive(Context context, Intent intent) {
        String result = intent.getAction();
        if (twitter_upliad_success.equals(result)) {
            Log.i(tag, "twitter_upliad_success");
        } else {
            Log.i(tag, "twitter_upload_faile");
        }
    }
}
