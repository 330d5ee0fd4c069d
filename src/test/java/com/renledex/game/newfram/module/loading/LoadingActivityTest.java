/*
 * Launches LoadingActivity from the package's launch intent and follows it to MainActivity. A
 * first launch shows a three-page welcome pager with dots and no skip text, and a later launch,
 * marked by the welcome_load_first preference, shows the welcome image and skip text instead.
 * Either way an open-status request sets Game7724Application.isOpen, and MainActivity starts after
 * a delay that the tests step through with later. The server's outage and open status and the
 * static isOpen flag outlive a test, so the @Before and @After methods put them back.
 */
package com.renledex.game.newfram.module.loading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.request.Request;

import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.utils.SPUtils;
import com.renledex.game.newfram.module.main.MainActivity;
import com.renledex.game.newfram.utils.SharedPreferencesUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The launcher's splash, from the manifest's launch intent to MainActivity. */
public class LoadingActivityTest extends AppTest {
    /**
     * The Robolectric application, whose package manager resolves the launcher and whose
     * preferences the splash reads and writes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void closedUntilAsked() {
        // Starting from false lets each waitFor on isOpen detect the request's answer.
        Game7724Application.isOpen = false;
    }

    @After
    public void serverAsSeeded() {
        // Outage 0 lets requests through again, and status "2" is the open value the other tests
        // expect.
        server.outage(0);
        server.setOpenStatus("2");
        Game7724Application.isOpen = false;
    }

    private LoadingActivity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest names LoadingActivity as the launcher before building it with
        // that same intent.
        assertEquals(LoadingActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(LoadingActivity.class, launcher).setup().get();
    }

    private void launchedBefore() {
        // Sets the same preference the first tap writes, as the first test checks, so the splash
        // takes the returning path.
        SPUtils.setBooleanPreference(app, "game7724_default", "welcome_load_first", true);
    }

    private static int visibility(LoadingActivity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    private static void assertDotOn(LinearLayout dots, int on) {
        assertEquals(3, dots.getChildCount());
        for (int i = 0; i < 3; i++) {
            // getCreatedFromResId tells which drawable each dot was given, so on = 2 expects off,
            // off, on.
            int res = shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId();
            assertEquals("dot " + i, i == on ? R.drawable.on : R.drawable.off, res);
        }
    }

    private static void assertOpensMain(LoadingActivity a) {
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself when it starts MainActivity.
        assertTrue(a.isFinishing());
    }

    @Test
    public void firstLaunchPagerDotsFollowAndTapOpensMain() {
        LoadingActivity a = launch();
        ViewPager pager = a.findViewById(R.id.viewpager);
        LinearLayout dots = a.findViewById(R.id.welcome_point);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(View.GONE, visibility(a, R.id.welcome_imageview));
        assertEquals(View.GONE, visibility(a, R.id.goto_text));
        assertDotOn(dots, 0);
        pager.setCurrentItem(2);
        assertDotOn(dots, 2);

        // A tap on the current welcome page sends the request; MainActivity follows a second after
        // the answer, so nothing has started yet.
        pager.getChildAt(0).performClick();
        waitFor(() -> Game7724Application.isOpen);
        assertTrue(SPUtils.getBooleanPreference(a, "game7724_default", "welcome_load_first", false));
        // peek leaves any intent queued, so assertOpensMain can still take it.
        assertNull(shadowOf(a).peekNextStartedActivity());
        later(1000);
        assertOpensMain(a);
    }

    /** Real pictures, as the start shows them: the welcome image goes through Glide. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void laterLaunchSplashAsksThenOpensMainAfterOneSecond() {
        launchedBefore();
        LoadingActivity a = launch();
        assertEquals(View.VISIBLE, visibility(a, R.id.welcome_imageview));
        assertEquals(View.VISIBLE, visibility(a, R.id.goto_text));
        assertEquals(View.GONE, visibility(a, R.id.welcome_point));
        waitFor(() -> Game7724Application.isOpen);
        assertTrue(SharedPreferencesUtils.getCacheBooleanPreference(a, "isopen", false));
        // Frames drawn meanwhile may move Robolectric's clock on by a few ms, so not to the ms.
        later(900);
        // 900 ms after the answer nothing has started; 100 ms more reaches the one-second delay.
        assertNull(shadowOf(a).peekNextStartedActivity());
        later(100);
        assertOpensMain(a);
        ImageView welcome = a.findViewById(R.id.welcome_imageview);
        // Glide keeps its request as the ImageView's tag, which lets the test wait for the load to
        // end.
        Request picture = (Request) welcome.getTag();
        waitFor(() -> picture.isComplete() || picture.isFailed());
        assertTrue(picture.isComplete());
        assertNotNull(welcome.getDrawable());

        // Known open in this process: no request, 2 s, and "skip" leaves at once, only once.
        LoadingActivity b = launch();
        // isOpen is still true from the first launch; the skip text starts MainActivity at once,
        // and the later 2000 ms proves the timer does not start it a second time.
        b.findViewById(R.id.goto_text).performClick();
        // later(0) runs the posted work without moving the clock.
        later(0);
        assertOpensMain(b);
        later(2000);
        assertNull(shadowOf(b).getNextStartedActivity());
    }

    /** A second tap on the welcome pages asks again, and MainActivity still opens once. */
    @Test
    public void twoTapsOpenMainOnce() {
        LoadingActivity a = launch();
        View page = a.<ViewPager>findViewById(R.id.viewpager).getChildAt(0);
        page.performClick();
        waitFor(() -> Game7724Application.isOpen);
        // Clearing the flag lets the second wait observe the second answer.
        Game7724Application.isOpen = false;
        page.performClick();
        waitFor(() -> Game7724Application.isOpen);
        later(1000);
        assertOpensMain(a);
        // After the one expected start, no second intent is queued.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void failedRequestShowsRetryViewWhoseTapRetries() {
        launchedBefore();
        server.outage(503);
        LoadingActivity a = launch();
        waitFor(() -> visibility(a, R.id.net_erro_view) == View.VISIBLE);
        // Three seconds with no start shows a failed request stops the way to MainActivity.
        later(3000);
        assertNull(shadowOf(a).peekNextStartedActivity());

        server.outage(0);
        a.findViewById(R.id.net_erro_view).performClick();
        // The tap swaps the retry view for the progress bar at once, before the new answer.
        assertEquals(View.GONE, visibility(a, R.id.net_erro_view));
        assertEquals(View.VISIBLE, visibility(a, R.id.progressBar));
        waitFor(() -> Game7724Application.isOpen && visibility(a, R.id.progressBar) == View.GONE);
        later(1000);
        assertOpensMain(a);
    }

    @Test
    public void openStatusBranches() {
        // Code 0 with a status other than "2": closed, stored as such, and on to MainActivity.
        server.setOpenStatus("1");
        // isOpen starts true here, so the wait for false proves the answer with status "1" cleared
        // it.
        Game7724Application.isOpen = true;
        LoadingActivity a = launch();
        a.<ViewPager>findViewById(R.id.viewpager).getChildAt(0).performClick();
        waitFor(() -> !Game7724Application.isOpen);
        // Reading with a default of true makes the false result show a stored value, not a missing
        // one.
        assertFalse(SharedPreferencesUtils.getCacheBooleanPreference(a, "isopen", true));
        later(1000);
        assertOpensMain(a);

        // A code other than 0 (here on a retry): the splash stays, with no retry view; that is
        // the code's own choice.
        server.outage(503);
        LoadingActivity b = launch();
        waitFor(() -> visibility(b, R.id.net_erro_view) == View.VISIBLE);
        server.outage(200);
        b.findViewById(R.id.net_erro_view).performClick();
        assertEquals(View.VISIBLE, visibility(b, R.id.progressBar));
        // The retry's answer ends loading; the checks below show it starts nothing within five
        // seconds and leaves the activity running.
        waitFor(() -> visibility(b, R.id.progressBar) == View.GONE);
        later(5000);
        assertNull(shadowOf(b).peekNextStartedActivity());
        assertEquals(View.GONE, visibility(b, R.id.net_erro_view));
        assertFalse(b.isFinishing());
    }
}
