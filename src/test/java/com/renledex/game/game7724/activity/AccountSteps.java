package com.renledex.game.game7724.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.renledex.game.R;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.stubserver.StubServer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.Scanner;

/** Shared steps of the account tests: the server as another client sees it, and the stand-in SDK screens. */
public final class AccountSteps {
    private AccountSteps() {
    }

    /** Posts a form to the stand-in with the stored access token and returns its JSON answer. */
    public static JSONObject api(String path, String... kv) throws Exception {
        String[] all = Arrays.copyOf(kv, kv.length + 2);
        all[kv.length] = "access_token";
        all[kv.length + 1] = String.valueOf(AccessTokenManger.getAccess_token());
        return post(path, all);
    }

    /** Posts a form to the stand-in, as another client would, and returns its JSON answer. */
    public static JSONObject post(String path, String... kv) throws Exception {
        StringBuilder form = new StringBuilder();
        for (int i = 0; i < kv.length; i += 2) {
            form.append(i == 0 ? "" : "&").append(kv[i]).append('=').append(URLEncoder.encode(kv[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(AppConf.URL_BASE_WAI + path).openConnection();
        c.setDoOutput(true);
        try (OutputStream os = c.getOutputStream()) {
            os.write(form.toString().getBytes("UTF-8"));
        }
        try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8")) {
            return new JSONObject(s.useDelimiter("\\A").next());
        }
    }

    /** Binds the mobile to the logged-in account straight through the server (captcha, SMS code, bind). */
    public static void bindByApi(StubServer server, String mobile) throws Exception {
        new URL(server.baseUrl() + "app/v2/hezi/captcha").openStream().close();
        api("app/v2/hezi/mobilecode", "mobile", mobile, "picCode", server.lastCaptcha(), "flag", "2");
        JSONObject bound = api("app/v2/hezi/bindmobile", "mobile", mobile, "code", server.smsCode(mobile), "password", "");
        if (bound.getInt("code") != 1) {
            throw new AssertionError(bound.toString());
        }
    }

    /** Opens the login screen the way the screens that wait for it do. */
    public static LoginNewActivity loginScreen() {
        return Robolectric.buildActivity(LoginNewActivity.class, new Intent()).setup().get();
    }

    /**
     * Plays a stand-in SDK sign-in screen (Twitter, LINE) that the login screen started for a
     * result: types the account name and picture, presses OK and hands the result back.
     */
    public static void signInWith(Class<? extends Activity> sdkScreen, LoginNewActivity login, String name, String picture) {
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        if (!started.intent.getComponent().getClassName().equals(sdkScreen.getName())) {
            throw new AssertionError("started " + started.intent);
        }
        Activity sdk = Robolectric.buildActivity(sdkScreen, started.intent).setup().get();
        ViewGroup root = (ViewGroup) sdk.findViewById(android.R.id.content);
        ViewGroup form = (ViewGroup) root.getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(name);
        ((EditText) form.getChildAt(1)).setText(picture);
        ((ViewGroup) form.getChildAt(2)).getChildAt(1).performClick();
        shadowOf(login).receiveResult(started.intent, shadowOf(sdk).getResultCode(), shadowOf(sdk).getResultIntent());
    }

    /** Signs a new LINE account in through the login screen (a third-party user). */
    public static LoginNewActivity lineLogin(String name) {
        LoginNewActivity login = loginScreen();
        login.findViewById(R.id.login_line).performClick();
        signInWith(com.linecorp.linesdk.auth.LineLoginActivity.class, login, name, "");
        return login;
    }
}
