/*
 * Runs Twitter Kit login in two steps. go() authorizes on a TwitterAuthClient created once, and
 * reports to the TwitterSession callback passed to the constructor. getTwitterUserInfo() then
 * builds an API client on TwitterCore's active session, requests the account asynchronously and
 * passes the name, id string and avatar URL to a LoginCallback. That second step relies on a
 * session that an earlier authorization stored.
 */
package com.renledex.game.newfram.jichen;

import android.app.Activity;

import com.renledex.game.game7724.base.Log;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;
import com.twitter.sdk.android.core.services.AccountService;

import retrofit2.Call;

public class MyTwitterAuthorClient {

    public interface LoginCallback {
        void onSuccess(String nickname, String uid, String imgurl);
        void onFailure();
    }
    private TwitterAuthClient client;

    Callback<TwitterSession> callback;

    public MyTwitterAuthorClient(Callback<TwitterSession> callback){
        this.callback=callback;
    }

    public void go(Activity activity) {
            Log.i("twitter", " name  id");
            // The client is created on the first call and reused afterwards, so getClient()
            // returns the same object that go() authorized with, or null before the first go().
            if (null == client) {
                client = new TwitterAuthClient();
            }
            client.authorize(activity, callback);
    }
    public TwitterAuthClient getClient(){
        return client;
    }

    public void getTwitterUserInfo(long userId,final LoginCallback callback){
        TwitterSession activeSession = TwitterCore.getInstance().getSessionManager().getActiveSession();
        TwitterApiClient twitterApiClient = new TwitterApiClient(activeSession);
        AccountService accountService = twitterApiClient.getAccountService();
        Call<com.twitter.sdk.android.core.models.User> userCall = accountService.verifyCredentials(false, false, false);
        userCall.enqueue(new Callback<com.twitter.sdk.android.core.models.User>() {
            @Override
            public void success(Result<com.twitter.sdk.android.core.models.User> userResult) {
                com.twitter.sdk.android.core.models.User data = userResult.data;
                String profileImageUrl = data.profileImageUrl;
                // Removes every occurrence of "_normal"; for example, a URL ending in
                // abc_normal.jpg becomes one ending in abc.jpg.
                profileImageUrl=profileImageUrl.replace("_normal","");
                String name = data.name;
                String Uid=data.id+"";
                com.renledex.game.game7724.base.Log.i("twitter",profileImageUrl+" name  "+name+"id"+data.id);
                // Here callback is the LoginCallback parameter, which shadows the field of the
                // same name.
                callback.onSuccess(name,Uid,profileImageUrl);
            }
            @Override
            public void failure(TwitterException e) {
                com.renledex.game.game7724.base.Log.e("tw",e.getMessage().toString());
                e.printStackTrace();
                // No detail reaches the caller; the cause goes only to the log and the stack
                // trace.
                callback.onFailure();
            }
        });

    }
}
