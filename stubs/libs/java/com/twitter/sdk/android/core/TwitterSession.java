// Stand-in for TwitterSession of Twitter Kit (com.twitter.sdk.android.core), which no registry here
// serves. The account signed in on the stand-in sign-in screen (TwitterLoginActivity).
package com.twitter.sdk.android.core;

public class TwitterSession {

    private final long userId;
    private final String userName;
    private final String profileImageUrl;

    public TwitterSession(long userId, String userName, String profileImageUrl) {
        this.userId = userId;
        this.userName = userName;
        this.profileImageUrl = profileImageUrl;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getProfileImageUrl() {
        return profileImageUrl;
    }
}
