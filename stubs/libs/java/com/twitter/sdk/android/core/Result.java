// Stand-in for Result of Twitter Kit (com.twitter.sdk.android.core), which no registry here serves.
// What Callback.success receives: the data, and the HTTP-style response it came in (may be null).
package com.twitter.sdk.android.core;

import retrofit2.Response;

public class Result<T> {

    public final T data;
    public final Response response;

    public Result(T data, Response response) {
        this.data = data;
        this.response = response;
    }
}
