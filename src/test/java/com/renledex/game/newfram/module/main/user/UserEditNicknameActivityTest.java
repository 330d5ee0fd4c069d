/*
 * Drives the nickname editor with Robolectric against the test server. One test opens it from the
 * profile screen and submits a padded name, then checks the trimmed name on the profile screen, on
 * the server and in the cached current user. The other covers the local refusals and the
 * unchanged-name path, which sends no request. Both tests read the starting name first and write
 * it back in a finally block, so each run leaves the account as it found it.
 */
package com.renledex.game.newfram.module.main.user;

import static com.renledex.game.newfram.module.main.user.UserSteps.api;
import static com.renledex.game.newfram.module.main.user.UserSteps.serverUser;
import static com.renledex.game.newfram.module.main.user.UserSteps.text;
import static com.renledex.game.newfram.module.main.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Change the nickname from the profile screen. */
public class UserEditNicknameActivityTest extends AppTest {

    /**
     * Types the name and presses submit in one step, then returns the same activity so a freshly
     * built one can be created and kept in a single expression.
     */
    private UserEditNicknameActivity submit(UserEditNicknameActivity a, String name) {
        ((EditText) a.findViewById(R.id.editText)).setText(name);
        a.findViewById(R.id.btn_text).performClick();
        return a;
    }

    @Test
    public void savedAndShown() throws Exception {
        login("player01", "123456");
        String before = serverUser().getString("nickname");
        UserEditInfoActivity edit = Robolectric.buildActivity(UserEditInfoActivity.class).setup().get();
        try {
            assertEquals(before, text(edit, R.id.user_edit_info_nickname_text));
            edit.findViewById(R.id.user_edit_info_nickname_view).performClick();
            // The profile screen must have started the editor for a result with the nickname
            // request code; that intent is reused to build the editor, so the editor gets the
            // extras a real launch would give it.
            ShadowActivity.IntentForResult request = shadowOf(edit).getNextStartedActivityForResult();
            assertEquals(UserEditInfoActivity.REQUEST_CODE_NICKNAME, request.requestCode);
            UserEditNicknameActivity nick = Robolectric.buildActivity(UserEditNicknameActivity.class, request.intent).setup().get();
            assertEquals(before, text(nick, R.id.editText));

            // The name is padded with spaces; the three asserts after the result expect it trimmed
            // everywhere.
            submit(nick, " 新的名字 ");
            waitFor(nick::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(nick).getResultCode());
            // Robolectric does not route the editor's result back on its own, so it is handed to
            // the profile screen here; the data is null, so the name shown afterwards does not
            // come from the result intent.
            shadowOf(edit).receiveResult(request.intent, Activity.RESULT_OK, null);
            assertEquals("新的名字", text(edit, R.id.user_edit_info_nickname_text));
            assertEquals("新的名字", serverUser().getString("nickname"));
            assertEquals("新的名字", UserInfo.getCurrentUser().getNickname());
        } finally {
            api("api/user/modifynickname", "nickname", before);
        }
    }

    /** The current name closes without a request; empty, emoji and over-9 names are refused. */
    @Test
    public void nicknameRules() throws Exception {
        login("player01", "123456");
        String current = UserInfo.getCurrentUser().getNickname();
        // The unchanged name closes the screen at once with the success toast, and no wait is
        // needed.
        UserEditNicknameActivity same = submit(
                Robolectric.buildActivity(UserEditNicknameActivity.class).setup().get(), current);
        assertEquals(same.getString(R.string.edit_successfull), toast());
        assertTrue(same.isFinishing());

        UserEditNicknameActivity a = Robolectric.buildActivity(UserEditNicknameActivity.class).setup().get();
        // All-space input counts as empty, so the text is trimmed before the emptiness check; one
        // activity takes all three refusals because each leaves it open.
        submit(a, "   ");
        assertEquals(a.getString(R.string.nikename_cannot_be_empty), toast());
        submit(a, "名字\uD83D\uDE00");
        assertEquals(a.getString(R.string.erro_emoji), toast());
        // Ten characters is refused while nine is accepted below, so the longest accepted name is
        // nine characters.
        submit(a, "abcdefghij");
        assertEquals(a.getString(R.string.erro_nikename_less_than_30), toast());
        assertFalse(a.isFinishing());
        try {
            submit(a, "abcdefghi");
            waitFor(a::isFinishing);
            assertEquals("abcdefghi", serverUser().getString("nickname"));
        } finally {
            api("api/user/modifynickname", "nickname", current);
        }
    }
}
