/*
 * Exercises the user tab of MainActivity through the shared main field, which each test sets
 * before the view, text and opens helpers read from it. The header is checked logged out and again
 * after a login result is delivered. The download counter must rise when a download starts and
 * keep its value across a tab switch. Other tests check where each entry leads logged in and
 * logged out, and that the game and download entries hide with the review flag off. A last test
 * checks that a nickname changed on the server reaches the header and the profile screen.
 */
package com.renledex.game.newfram.module.main.user;

import static com.renledex.game.newfram.module.main.user.UserSteps.api;
import static com.renledex.game.newfram.module.main.user.UserSteps.glideModel;
import static com.renledex.game.newfram.module.main.user.UserSteps.serverUser;
import static com.renledex.game.newfram.module.main.user.UserSteps.userTab;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.bottomnavigationbarlibrary.BottomNavigationBar;
import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.downloads.DownloadUtils;
import com.renledex.game.game7724.activity.LoginNewActivity;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.newfram.module.download.downloadbox.YDownloadListActivity;
import com.renledex.game.newfram.module.main.MainActivity;
import com.renledex.game.newfram.module.main.user.collectitem.CollectActivity;
import com.renledex.game.newfram.module.main.user.feedback.FeedbackActivity;
import com.renledex.game.newfram.module.setting.SettingActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupMsg.TribalGroupMsgActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The user tab of MainActivity: header, entries, download count and version. */
public class UserCenterFragmentTest extends AppTest {
    /**
     * Null until a test assigns it; the helpers below read views from whichever activity is stored
     * here.
     */
    private MainActivity main;

    @After
    public void closed() {
        Game7724Application.isOpen = false;
    }

    private View view(int id) {
        return main.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    /** Clicks the entry and returns the class name of the screen it starts. */
    private String opens(int id) {
        // getNextStartedActivity returns null if the click started nothing, so a dead entry fails
        // here with a NullPointerException rather than an assertion message.
        view(id).performClick();
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void headerLoggedOutThenLoggedIn() throws Exception {
        main = userTab();
        assertEquals(View.VISIBLE, view(R.id.user_center_unlogin_text).getVisibility());
        assertEquals(View.GONE, view(R.id.user_center_username_text).getVisibility());
        assertEquals(main.getString(R.string.current_version) + "：1.0", text(R.id.user_center_version_code_text));
        // Waits for the counter to settle at 0 before a download is started, so the later 1 can
        // only come from that download.
        waitFor(() -> "0".equals(text(R.id.downlaod_size_tv)));
        // Starts a download from the test server; the counter must then go from 0 to 1.
        DownloadUtils.download(main, server.baseUrl() + "apk/101.apk", main.getCacheDir().getPath(), "101.apk",
                null, "", "game", 1, "101");
        waitFor(() -> "1".equals(text(R.id.downlaod_size_tv)));

        view(R.id.user_center_login_view).performClick();
        ShadowActivity.IntentForResult login = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginNewActivity.class.getName(), login.intent.getComponent().getClassName());
        login("player01", "123456");
        // Delivers the login result by hand, because the login screen never actually runs; the
        // header is expected to refresh only after this result arrives.
        shadowOf(main).receiveResult(login.intent, LoginNewActivity.RESULT_LOGIN, new Intent());
        waitFor(() -> view(R.id.user_center_username_text).getVisibility() == View.VISIBLE);
        assertEquals(serverUser().getString("nickname"), text(R.id.user_center_username_text));
        assertEquals("UID:1", text(R.id.user_center_uid_text));
        assertEquals(View.GONE, view(R.id.user_center_unlogin_text).getVisibility());
        String avatar = serverUser().getString("avatar");
        waitFor(() -> avatar.equals(glideModel((ImageView) view(R.id.user_center_round_imageView))));
        // Home and back to Me: the new view shows the count at once.
        BottomNavigationBar bar = (BottomNavigationBar) view(R.id.bottom_navigation_bar);
        bar.selectTab(0);
        later(0);
        bar.selectTab(3);
        later(0);
        // Asserted without waitFor, so a count that arrives only through a later callback would
        // fail this line.
        assertEquals("1", text(R.id.downlaod_size_tv));
    }

    @Test
    public void eachEntryOpensItsScreen() {
        // Logging in before the tab is built makes each entry open its own screen instead of the
        // login screen.
        login("player01", "123456");
        main = userTab();
        // With a login, the header view opens the profile editor rather than login.
        assertEquals(UserEditInfoActivity.class.getName(), opens(R.id.user_center_login_view));
        assertEquals(YDownloadListActivity.class.getName(), opens(R.id.user_center_my_downlaod_view));
        assertEquals(CollectActivity.class.getName(), opens(R.id.user_center_my_game_view));
        assertEquals(FeedbackActivity.class.getName(), opens(R.id.user_center_question_posts));
        assertEquals(TribalGroupMsgActivity.class.getName(), opens(R.id.user_center_my_msg_view));
        assertEquals(CustomerListActivity.class.getName(), opens(R.id.user_center_feedback_view));
        assertEquals(UserCertificationActivity.class.getName(), opens(R.id.user_center_certification_view));
        assertEquals(SettingActivity.class.getName(), opens(R.id.user_center_setting_view));
    }

    /** Logged out, the entries that need an account ask for login (request 555); the others open. */
    @Test
    public void loggedOutEntriesAskForLogin() {
        main = userTab();
        // Every id in this list must start LoginNewActivity for a result; the header arrow is
        // included as a second way into login.
        for (int id : new int[]{R.id.user_center_login_view, R.id.user_center_double_arrow_img,
                R.id.user_center_my_game_view, R.id.user_center_question_posts, R.id.user_center_my_msg_view,
                R.id.user_center_certification_view}) {
            view(id).performClick();
            ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
            assertEquals(LoginNewActivity.class.getName(), next.intent.getComponent().getClassName());
            // Masking keeps the low 16 bits, because a request started from a support Fragment
            // carries the fragment's index in the upper bits of the code the activity records.
            assertEquals(555, next.requestCode & 0xffff);
        }
        // These two entries need no account and open directly even when logged out.
        assertEquals(CustomerListActivity.class.getName(), opens(R.id.user_center_feedback_view));
        assertEquals(SettingActivity.class.getName(), opens(R.id.user_center_setting_view));

        // Without the review switch the game and download entries are not offered.
        Game7724Application.isOpen = false;
        // With the flag off, the test selects tab 1 rather than tab 3 as in the first test, and
        // the entries are looked up only once that tab's view exists, hence the wait.
        Activity review = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((com.renledex.bottomnavigationbarlibrary.BottomNavigationBar) review.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        waitFor(() -> review.findViewById(R.id.user_center_my_game_view) != null);
        assertEquals(View.GONE, review.findViewById(R.id.user_center_my_game_view).getVisibility());
        assertEquals(View.GONE, review.findViewById(R.id.user_center_my_downlaod_view).getVisibility());
    }

    /** The header's fresh api/user/info answer is what the profile screen then shows, without a restart. */
    @Test
    public void freshUserInfoReachesTheProfileScreen() throws Exception {
        login("player01", "123456");
        String before = serverUser().getString("nickname");
        // The server account is shared by all tests, so the nickname is put back in finally even
        // when an assertion fails.
        try {
            api("api/user/modifynickname", "nickname", "别处改的");
            main = userTab();
            // The header must show the name set on the server, not one kept from the login.
            waitFor(() -> "别处改的".equals(text(R.id.user_center_username_text)));
            Activity edit = Robolectric.buildActivity(UserEditInfoActivity.class).setup().get();
            // The profile screen is built fresh and must show the same name without the app being
            // restarted.
            assertEquals("别处改的", UserSteps.text(edit, R.id.user_edit_info_nickname_text));
        } finally {
            api("api/user/modifynickname", "nickname", before);
        }
    }
}
