// Stand-in for AccountService of Twitter Kit (com.twitter.sdk.android.core.services), which no
// registry here serves. Obtained from TwitterApiClient.getAccountService().
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.User;

import retrofit2.Call;

public interface AccountService {
    /** The profile of the signed-in account. */
    Call<User> verifyCredentials(Boolean includeEntities, Boolean skipStatus, Boolean includeEmail);
}
