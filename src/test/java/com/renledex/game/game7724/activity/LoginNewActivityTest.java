/*
 * Tests the login screen against the stub server: name and password with the remembered name, the
 * refusals for missing fields and a wrong password, and sign-in through Facebook, Google, Twitter
 * and LINE. For each third-party login the test feeds the login screen the result that the SDK's
 * screen would hand back. It then waits for UserInfo to report a login and reads what the app sent
 * to api/user/onekeylogin. A shadow keeps Facebook's Graph requests instead of sending them, and
 * the test answers the profile request itself.
 */
package com.renledex.game.game7724.activity;

import static com.renledex.game.game7724.activity.AccountSteps.loginScreen;
import static com.renledex.game.game7724.activity.AccountSteps.signInWith;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.facebook.AccessToken;
import com.facebook.AccessTokenSource;
import com.facebook.FacebookActivity;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestAsyncTask;
import com.facebook.GraphResponse;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.linecorp.linesdk.auth.LineLoginActivity;
import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.model.IUser;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game7724.hezi.common.SharedPre;
import com.twitter.sdk.android.core.identity.TwitterLoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Log in with name and password, and the four third-party sign-ins. */
public class LoginNewActivityTest extends AppTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void nameAndPasswordLoginRemembersTheName() {
        LoginNewActivity login = loginScreen();
        // No name has been saved yet, so the field starts empty.
        assertEquals("", ((EditText) login.findViewById(R.id.usernameEditText)).getText().toString());
        ((CheckBox) login.findViewById(R.id.save_username)).setChecked(true);
        type(login, R.id.usernameEditText, "player01");
        type(login, R.id.passwordEditText, "123456");
        login.findViewById(R.id.loginButton).performClick();
        waitFor(login::isFinishing);

        // The password went out as its MD5, the name as typed.
        Map<String, String> sent = server.lastRequest("api/user/auth");
        // This is the digest of the typed 123456, not the password itself.
        assertEquals("e14fcd72fc01736928c70c08a0328de5", sent.get("password"));
        assertEquals("player01", sent.get("username"));
        assertEquals("Welcome back", ShadowToast.getTextOfLatestToast());
        String token = AccessTokenManger.getAccess_token();
        // The profile fetch after the login used the new token.
        assertEquals(server.lastRequest("api/user/info").get("access_token"), token);
        // The token is also stored in the forum layer's preferences.
        assertEquals(token, new SharedPre(login).getAccessToken());
        assertNotNull(AccessTokenManger.getRefresh_Token());
        IUser me = UserInfo.getCurrentUser();
        // These are the seed user's profile fields as the stub server returns them.
        assertEquals("小明", me.getNickname());
        assertEquals("13800138000", me.getMobile());
        // The screens that wait for the login hear its result code.
        assertEquals(LoginNewActivity.RESULT_LOGIN, shadowOf(login).getResultCode());

        // A new login screen shows the remembered name, with the box still checked.
        LoginNewActivity again = loginScreen();
        assertEquals("player01", ((EditText) again.findViewById(R.id.usernameEditText)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.save_username)).isChecked());
    }

    @Test
    public void missingFieldsAndWrongPasswordKeepTheUserOut() {
        LoginNewActivity login = loginScreen();
        // With both fields empty the name is checked first; the password tip shows only after a
        // name is typed.
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(login.getString(R.string.user_verify_username_null_tip), ShadowToast.getTextOfLatestToast());
        type(login, R.id.usernameEditText, "player01");
        login.findViewById(R.id.loginButton).performClick();
        assertEquals(login.getString(R.string.user_verify_password_null_tip), ShadowToast.getTextOfLatestToast());

        type(login, R.id.passwordEditText, "654321");
        login.findViewById(R.id.loginButton).performClick();
        // This refusal depends on the server's answer, so the test waits for its toast.
        waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserInfo.isLogin());
        assertFalse(login.isFinishing());
        // No token is stored after the refusal.
        assertEquals(null, AccessTokenManger.getAccess_token());
    }

    /** Stands in for the Graph API's network: the requests the app and the SDK make are kept for the test to answer. */
    @Implements(GraphRequest.class)
    public static class ShadowGraphRequest {
        /**
         * The list is static, so it outlives a single test; the Facebook test clears it before
         * use.
         */
        static final List<GraphRequest> sent = new ArrayList<>();
        @RealObject
        GraphRequest real;

        @Implementation
        protected GraphRequestAsyncTask executeAsync() {
            sent.add(real);
            // Returns null: no request leaves the process, and the test later answers the kept
            // request through its callback.
            return null;
        }
    }

    /**
     * The shadow applies to this test only.
     */
    @Test
    @Config(shadows = ShadowGraphRequest.class)
    public void facebook() throws Exception {
        ShadowGraphRequest.sent.clear();
        LoginNewActivity login = loginScreen();
        login.findViewById(R.id.share_facebook_imageview).performClick();
        ShadowActivity.IntentForResult fb = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(FacebookActivity.class.getName(), fb.intent.getComponent().getClassName());

        // The Facebook screen hands back LoginClient's token result, as the SDK does.
        Parcelable request = fb.intent.getBundleExtra("com.facebook.LoginFragment:Request").getParcelable("request");
        AccessToken token = new AccessToken("fb-token", FacebookSdk.getApplicationId(), "1029384756",
                Arrays.asList("public_profile", "user_friends"), null, AccessTokenSource.WEB_VIEW, null, null, null);
        // createTokenResult is not public, so the test opens it by reflection to build the result
        // the Facebook screen returns.
        Method result = Class.forName("com.facebook.login.LoginClient$Result")
                .getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        result.setAccessible(true);
        shadowOf(login).receiveResult(fb.intent, Activity.RESULT_OK,
                new Intent().putExtra("com.facebook.LoginFragment:Result", (Parcelable) result.invoke(null, request, token)));

        // The Graph API answers the app's "me" request with the profile.
        GraphRequest me = null;
        // Keeps the last request that asks for a picture field, which is the app's profile
        // request.
        for (GraphRequest r : ShadowGraphRequest.sent) {
            if (r.getParameters().getString("fields", "").contains("picture")) {
                me = r;
            }
        }
        String picture = server.baseUrl() + "img/fb1029384756.png";
        JSONObject profile = new JSONObject().put("id", "1029384756").put("name", "Fiona Fb")
                .put("picture", new JSONObject().put("data", new JSONObject().put("url", picture)));
        // GraphResponse's constructor is not public either, so reflection builds a response that
        // carries the profile JSON.
        Constructor<GraphResponse> answer = GraphResponse.class.getDeclaredConstructor(
                GraphRequest.class, HttpURLConnection.class, String.class, JSONObject.class);
        answer.setAccessible(true);
        // Calling the callback directly plays the Graph API's answer on this thread.
        me.getCallback().onCompleted(answer.newInstance(me, null, profile.toString(), profile));
        waitFor(UserInfo::isLogin);

        Map<String, String> sent = server.lastRequest("api/user/onekeylogin");
        assertEquals("facebook", sent.get("platform"));
        assertEquals("1029384756", sent.get("key"));
        assertEquals("Fiona Fb", UserInfo.getCurrentUser().getNickname());
        // The picture was fetched, uploaded, and became the account's avatar.
        String avatar = UserInfo.getCurrentUser().getAvatar();
        // The avatar lies under the stub server's upload path, and its bytes equal those of the
        // Facebook picture.
        assertTrue(avatar, avatar.startsWith(server.baseUrl() + "upload/"));
        assertArrayEquals(bytes(picture), bytes(avatar));
        // The SDK holds no current token after the login.
        assertEquals(null, AccessToken.getCurrentAccessToken());
    }

    @Test
    public void google() throws Exception {
        LoginNewActivity login = loginScreen();
        // The person taps Google's own sign-in button.
        ((ViewGroup) login.findViewById(R.id.login_google)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult g = shadowOf(login).getNextStartedActivityForResult();
        // Checks the request code the screen used to start the sign-in hub.
        assertEquals(0x79, g.requestCode);
        // The sign-in hub returns the chosen account.
        String picture = server.baseUrl() + "img/g556677.png";
        // zaa builds an account from JSON; the expiry is one hour ahead in seconds, so a
        // currentTimeMillis of 5,000,000 gives 5000 + 3600 = 8600.
        GoogleSignInAccount account = GoogleSignInAccount.zaa(new JSONObject().put("id", "g556677")
                .put("displayName", "Gina G").put("photoUrl", picture).put("obfuscatedIdentifier", "g556677")
                .put("expirationTime", "" + (System.currentTimeMillis() / 1000 + 3600))
                .put("grantedScopes", new JSONArray().put("email")).toString());
        // The account comes back under the googleSignInAccount extra, the way the sign-in hub
        // returns it.
        shadowOf(login).receiveResult(g.intent, Activity.RESULT_OK, new Intent().putExtra("googleSignInAccount", account));
        waitFor(UserInfo::isLogin);

        assertEquals("google", server.lastRequest("api/user/onekeylogin").get("platform"));
        assertEquals("g556677", server.lastRequest("api/user/onekeylogin").get("key"));
        assertEquals("Gina G", UserInfo.getCurrentUser().getNickname());
        // Google's picture URL becomes the avatar as given.
        assertEquals(picture, UserInfo.getCurrentUser().getAvatar());
        // The login screen closes after a Google login.
        assertTrue(login.isFinishing());
    }

    @Test
    public void twitter() {
        LoginNewActivity login = loginScreen();
        login.findViewById(R.id.share_twitter_imageview).performClick();
        // Types the name and a picture URL ending in _normal into the Twitter sign-in screen.
        signInWith(TwitterLoginActivity.class, login, "tom_tw", server.baseUrl() + "img/tomtw_normal.png");
        waitFor(UserInfo::isLogin);

        Map<String, String> sent = server.lastRequest("api/user/onekeylogin");
        assertEquals("twitter", sent.get("platform"));
        // The key sent for Twitter is all digits.
        assertTrue(sent.get("key").matches("\\d+"));
        assertEquals("tom_tw", UserInfo.getCurrentUser().getNickname());
        // The stored avatar is the given picture URL without its _normal part.
        assertEquals(server.baseUrl() + "img/tomtw.png", UserInfo.getCurrentUser().getAvatar());
    }

    @Test
    public void line() {
        LoginNewActivity login = loginScreen();
        login.findViewById(R.id.login_line).performClick();
        signInWith(LineLoginActivity.class, login, "Lina", server.baseUrl() + "img/lina.png");
        waitFor(UserInfo::isLogin);

        Map<String, String> sent = server.lastRequest("api/user/onekeylogin");
        assertEquals("line", sent.get("platform"));
        // The LINE key starts with U.
        assertTrue(sent.get("key").startsWith("U"));
        assertEquals("Lina", UserInfo.getCurrentUser().getNickname());
        // The LINE picture is stored as given.
        assertEquals(server.baseUrl() + "img/lina.png", UserInfo.getCurrentUser().getAvatar());
    }

    private static byte[] bytes(String url) throws Exception {
        // Reads a whole URL into memory so the picture can be compared with its uploaded copy.
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        }
    }
}
