/*
 * Checks how AppClient keeps a session. Requests carry shared headers and fields, a password grant
 * returns a token, an expired access token is refreshed and the failed call replayed, and a token
 * the server does not know ends the session. rename() opens the nickname screen and submits,
 * producing a request that needs the access token, so each test that uses it logs in first. The
 * server fake records requests, which lets assertions read exactly what was sent.
 */
package com.renledex.game.newfram.base.retrofit;

import static com.renledex.game.game7724.activity.AccountSteps.api;
import static com.renledex.game.game7724.activity.AccountSteps.lineLogin;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.widget.EditText;

import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.model.AuthModel;
import com.renledex.game.newfram.module.main.user.UserEditNicknameActivity;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.utils.SharedPreferencesUtils;
import com.renledex.game7724.hezi.common.SharedPre;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Locale;
import java.util.Map;

/** Session upkeep in AppClient: common headers and fields, token refresh and retry, forced re-login. */
public class AppClientTest extends AppTest {

    /** Renames the user on the nickname screen, a call that carries the access token. */
    private UserEditNicknameActivity rename(String nickname) {
        UserEditNicknameActivity edit = Robolectric.buildActivity(UserEditNicknameActivity.class, new Intent()).setup().get();
        ((EditText) edit.findViewById(R.id.editText)).setText(nickname);
        edit.findViewById(R.id.btn_text).performClick();
        return edit;
    }

    @Test
    public void commonHeadersAndFieldsReachTheServer() {
        // A plain login is enough to see the fields every request carries.
        login("player01", "123456");
        Map<String, String> sent = server.lastRequest("api/user/auth");
        assertEquals("[version=1]", sent.get("header:user-agent"));
        assertEquals("1", sent.get("header:appversion"));
        assertEquals("0123456789abcdef", sent.get("guid"));
        assertEquals("1", sent.get("APPVERSION"));
        // lang follows the device locale, so the expected value is read at run time rather than
        // fixed.
        assertEquals(Locale.getDefault().getLanguage(), sent.get("lang"));
    }

    @Test
    public void passwordGrantAnswersWithTheToken() throws Exception {
        // Calls the API interface directly, with no screen involved. The password is the digest
        // AccountRulesTest pins for 123456, player01's password in the test above.
        AuthModel auth = AppClient.retrofit().create(ApiStores.class).getAccessTokenByPwAndName("password", "player01",
                "e10adc3949ba59abbe56e057f20f883e", null, "android").execute().body();
        assertEquals(0, auth.getCode());
        assertNotNull(auth.getData().getAccess_token());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        lineLogin("Token Lina");
        waitFor(UserInfo::isLogin);
        // Both tokens are kept before expiry, so the test can prove the refresh replaced each of
        // them.
        String stale = AccessTokenManger.getAccess_token(), staleRefresh = AccessTokenManger.getRefresh_Token();
        server.expireAccessTokens();

        UserEditNicknameActivity edit = rename("Lina Two");
        waitFor(edit::isFinishing);
        String fresh = AccessTokenManger.getAccess_token();
        // After the retried call, the new access token must be held in AccessTokenManger, stored
        // in SharedPre and sent on the replayed modifynickname request, and the rename must have
        // reached the server.
        assertNotEquals(stale, fresh);
        assertNotEquals(staleRefresh, AccessTokenManger.getRefresh_Token());
        assertEquals(fresh, new SharedPre(edit).getAccessToken());
        assertEquals(fresh, server.lastRequest("api/user/modifynickname").get("access_token"));
        assertEquals("Lina Two", api("api/user/info").getJSONObject("data").getString("nickname"));
    }

    @Test
    public void unknownTokenLogsTheUserOut() {
        lineLogin("Gone Lina");
        waitFor(UserInfo::isLogin);
        // Overwrites the stored access token with one the server never issued, so the next call
        // fails in a way that refreshing does not recover.
        SharedPreferencesUtils.setStringPreference(RuntimeEnvironment.getApplication(), "access_token", "no-such-token");

        UserEditNicknameActivity edit = rename("Lina Gone");
        String relogin = edit.getString(R.string.relogin);
        waitFor(() -> relogin.equals(ShadowToast.getTextOfLatestToast()));
        // The forced logout clears the login state and both tokens.
        assertFalse(UserInfo.isLogin());
        assertNull(AccessTokenManger.getAccess_token());
        assertNull(AccessTokenManger.getRefresh_Token());
        // The nickname screen stays open after the logout; the relogin toast is what the user
        // sees.
        assertFalse(edit.isFinishing());
    }
}
