// Stand-in for TwitterException of Twitter Kit (com.twitter.sdk.android.core), which no registry
// here serves. The failure handed to Callback.failure.
package com.twitter.sdk.android.core;

public class TwitterException extends RuntimeException {

    public TwitterException(String message) {
        super(message);
    }

    public TwitterException(String message, Throwable cause) {
        super(message, cause);
    }
}
