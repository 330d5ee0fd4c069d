// Stand-in for TwitterApiClient of Twitter Kit (com.twitter.sdk.android.core), which no registry
// here serves. No outside server is called: the account service answers from the session that the
// stand-in sign-in screen produced, through a retrofit2.Call delivered on the main thread.
package com.twitter.sdk.android.core;

import android.os.Handler;
import android.os.Looper;

import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.services.AccountService;

import java.io.IOException;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;

public class TwitterApiClient {

    private final TwitterSession session;

    public TwitterApiClient(TwitterSession session) {
        this.session = session;
    }

    public AccountService getAccountService() {
        return new AccountService() {
            @Override
            public Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail) {
                return new SessionCall();
            }
        };
    }

    /** Answers with the session's profile, or fails when there is no signed-in session. */
    private class SessionCall implements Call<User> {
        private boolean executed;
        private volatile boolean canceled;

        @Override
        public Response<User> execute() throws IOException {
            markExecuted();
            return answer();
        }

        private Response<User> answer() {
            if (session == null) {
                throw new TwitterException("No active session: sign in first");
            }
            return Response.success(new User(session.getUserId(), session.getUserName(),
                    session.getProfileImageUrl() == null ? "" : session.getProfileImageUrl()));
        }

        @Override
        public void enqueue(final retrofit2.Callback<User> callback) {
            markExecuted();
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if (canceled) {
                        callback.onFailure(SessionCall.this, new IOException("Canceled"));
                        return;
                    }
                    Response<User> response;
                    try {
                        response = answer();
                    } catch (RuntimeException e) {
                        callback.onFailure(SessionCall.this, e);
                        return;
                    }
                    callback.onResponse(SessionCall.this, response);
                }
            });
        }

        private synchronized void markExecuted() {
            if (executed) {
                throw new IllegalStateException("Already executed.");
            }
            executed = true;
        }

        @Override
        public synchronized boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<User> clone() {
            return new SessionCall();
        }

        @Override
        public Request request() {
            // Describes the request only; nothing is sent.
            return new Request.Builder().url("http://localhost/account/verify_credentials.json").build();
        }
    }
}
