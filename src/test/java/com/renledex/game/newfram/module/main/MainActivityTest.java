/*
 * Builds MainActivity with Game7724Application.isOpen set or not and checks its bottom navigation
 * bar. When open there are four tabs (home, download, tribes, user), otherwise two (tribes, user),
 * and each click must put its fragment into sub_content. A third test sends back twice and checks
 * the exit hint toast and the listener call. isOpen is static, so the @After method clears it.
 */
package com.renledex.game.newfram.module.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.newfram.module.download.MianDownloadFragment;
import com.renledex.game.newfram.module.main.home.MainHomeFragement;
import com.renledex.game.newfram.module.main.user.UserCenterFragment;
import com.renledex.game.newfram.module.tribal.MainTribalFragment;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The main screen's bottom bar and its fragments, and leaving with back twice. */
public class MainActivityTest extends AppTest {

    @After
    public void closed() {
        Game7724Application.isOpen = false;
    }

    private static ViewGroup tabs(MainActivity m) {
        // The tabs are the children of the bar's first child, and each tab is a group whose second
        // child is its title TextView, as title reads it.
        return (ViewGroup) ((ViewGroup) m.findViewById(R.id.bottom_navigation_bar)).getChildAt(0);
    }

    private static String title(ViewGroup tabs, int i) {
        return ((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText().toString();
    }

    private static void assertShown(MainActivity m, Class<? extends Fragment> type) {
        // Idling the main looper runs pending fragment transactions before the fragment is looked
        // up.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = m.getSupportFragmentManager().findFragmentById(R.id.sub_content);
        // The fragment's toString is the failure message, so a wrong fragment is named.
        assertTrue(String.valueOf(f), type.isInstance(f));
        assertTrue(f.isVisible());
        assertNotNull(f.getView().getParent());
    }

    @Test
    public void openShowsFourTabsEachWithItsFragment() {
        Game7724Application.isOpen = true;
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = tabs(m);
        assertEquals(4, tabs.getChildCount());
        assertEquals(m.getString(R.string.tab_home), title(tabs, 0));
        assertEquals(m.getString(R.string.tab_user), title(tabs, 3));
        assertShown(m, MainHomeFragement.class);
        Class<?>[] shown = {MainHomeFragement.class, MianDownloadFragment.class, MainTribalFragment.class, UserCenterFragment.class};
        // Clicking 1, 2 and 3 and then 0 checks each fragment after switching from another, and
        // checks that home shows again after being hidden.
        for (int i : new int[]{1, 2, 3, 0}) {
            tabs.getChildAt(i).performClick();
            assertShown(m, shown[i].asSubclass(Fragment.class));
        }
    }

    @Test
    public void notOpenShowsTribesAndUserOnly() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup tabs = tabs(m);
        assertEquals(2, tabs.getChildCount());
        assertEquals(m.getString(R.string.tab_tribal), title(tabs, 0));
        assertShown(m, MainTribalFragment.class);
        tabs.getChildAt(1).performClick();
        assertShown(m, UserCenterFragment.class);
    }

    @Test
    public void backTwiceLeaves() {
        MainActivity m = Robolectric.buildActivity(MainActivity.class).setup().get();
        boolean[] left = {false};
        // The array lets the lambda change a flag, since a lambda can only capture effectively
        // final locals.
        m.setIMainListener(() -> left[0] = true);
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The first press only shows the hint, without calling the listener or finishing.
        assertEquals(m.getString(R.string.press_again_to_exit_the_program), ShadowToast.getTextOfLatestToast());
        assertFalse(left[0]);
        assertFalse(m.isFinishing());
        m.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(left[0]);
        // The second press posts finish() and System.exit(0) on the window's handler for 200 ms
        // later: the test drops it there so that the test JVM lives on.
        m.getWindow().getDecorView().getHandler().removeCallbacksAndMessages(null);
    }
}
