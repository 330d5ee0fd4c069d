// Stand-in for Callback of Twitter Kit (com.twitter.sdk.android.core), which no registry here
// serves. A retrofit2.Callback that turns a response into success(Result) and anything else into
// failure(TwitterException); also the callback of TwitterAuthClient.authorize.
package com.twitter.sdk.android.core;

import retrofit2.Call;
import retrofit2.Response;

public abstract class Callback<T> implements retrofit2.Callback<T> {

    public abstract void success(Result<T> result);

    public abstract void failure(TwitterException exception);

    @Override
    public final void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            success(new Result<T>(response.body(), response));
        } else {
            failure(new TwitterException("HTTP " + response.code() + " " + response.message()));
        }
    }

    @Override
    public final void onFailure(Call<T> call, Throwable t) {
        failure(t instanceof TwitterException ? (TwitterException) t
                : new TwitterException(String.valueOf(t.getMessage()), t));
    }
}
