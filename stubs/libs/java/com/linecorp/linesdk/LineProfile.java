// Stand-in for LineProfile of the LINE SDK (com.linecorp.linesdk), which no registry here serves.
// The signed-in account's profile.
package com.linecorp.linesdk;

import android.net.Uri;

public class LineProfile {

    private final String userId;
    private final String displayName;
    private final Uri pictureUrl;

    public LineProfile(String userId, String displayName, Uri pictureUrl) {
        this.userId = userId;
        this.displayName = displayName;
        this.pictureUrl = pictureUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getDisplayName() {
        return displayName;
    }

    /** The profile picture's address, or null when the account has none. */
    public Uri getPictureUrl() {
        return pictureUrl;
    }
}
