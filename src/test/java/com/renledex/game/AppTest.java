package com.renledex.game;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.widget.EditText;

import com.renledex.game.game7724.activity.LoginNewActivity;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.base.retrofit.AppClient;

import com.renledex.stubserver.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Base of the app's Robolectric tests: the stand-in server runs on a free loopback port and the
 * app's server setting (app.server, read by AppConf) points at it before any app class loads.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static final StubServer server;

    static {
        try {
            server = StubServer.start(0);
        } catch (Exception e) {
            throw new ExceptionInInitializerError(e);
        }
        System.setProperty("app.server", server.baseUrl());
    }

    /** Each test starts logged out, with a client built for this test's application. */
    @Before
    public void freshApp() {
        // Tests with another Robolectric config run in another class loader with a server of their
        // own; the setting names the server of this test's class loader again.
        System.setProperty("app.server", server.baseUrl());
        // A device always has an ANDROID_ID; Robolectric's has none, and AppClient sends it.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "0123456789abcdef");
        UserInfo.quit();
        AppClient.reSetRetrofit();
    }

    /** A request still under way must not answer into the next test's main looper. */
    @After
    public void stopCalls() {
        if (AppClient.mRetrofit != null) {
            ((okhttp3.OkHttpClient) AppClient.mRetrofit.callFactory()).dispatcher().cancelAll();
        }
    }

    /** Runs the main looper until the condition holds: network answers arrive on other threads. */
    protected static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("condition not met in 15 s");
    }

    /** Lets the main looper's clock run on, for the screens that post delayed work. */
    protected static void later(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Logs in through the login screen, as a person would; the seed user is player01/123456. */
    protected static void login(String name, String password) {
        LoginNewActivity a = Robolectric.buildActivity(LoginNewActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.usernameEditText)).setText(name);
        ((EditText) a.findViewById(R.id.passwordEditText)).setText(password);
        a.findViewById(R.id.loginButton).performClick();
        waitFor(UserInfo::isLogin);
    }
}
