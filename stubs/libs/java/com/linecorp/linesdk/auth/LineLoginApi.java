// Stand-in for LineLoginApi of the LINE SDK (com.linecorp.linesdk.auth), which no registry here
// serves. The login Intent opens the stand-in login screen (LineLoginActivity); its result is read
// back with getLoginResultFromIntent.
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;

public class LineLoginApi {

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId) {
        Intent intent = new Intent(context, LineLoginActivity.class);
        intent.putExtra(LineLoginActivity.EXTRA_CHANNEL_ID, channelId);
        return intent;
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null,
                    new LineApiError("The login was canceled."));
        }
        String error = intent.getStringExtra(LineLoginActivity.EXTRA_ERROR);
        if (error != null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null, new LineApiError(error));
        }
        String userId = intent.getStringExtra(LineLoginActivity.EXTRA_USER_ID);
        if (TextUtils.isEmpty(userId)) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null,
                    new LineApiError("The login was canceled."));
        }
        String picture = intent.getStringExtra(LineLoginActivity.EXTRA_PICTURE_URL);
        LineProfile profile = new LineProfile(userId, intent.getStringExtra(LineLoginActivity.EXTRA_DISPLAY_NAME),
                TextUtils.isEmpty(picture) ? null : Uri.parse(picture));
        LineCredential credential = new LineCredential(
                new LineAccessToken(intent.getStringExtra(LineLoginActivity.EXTRA_ACCESS_TOKEN)));
        return new LineLoginResult(LineApiResponseCode.SUCCESS, profile, credential, new LineApiError(""));
    }
}
