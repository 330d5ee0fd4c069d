// Stand-in for the User model of Twitter Kit (com.twitter.sdk.android.core.models), which no
// registry here serves. The account's public profile.
package com.twitter.sdk.android.core.models;

public class User {

    public final long id;
    public final String name;
    public final String profileImageUrl;

    public User(long id, String name, String profileImageUrl) {
        this.id = id;
        this.name = name;
        this.profileImageUrl = profileImageUrl;
    }
}
