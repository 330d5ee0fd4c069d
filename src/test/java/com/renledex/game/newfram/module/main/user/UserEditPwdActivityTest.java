/*
 * Exercises the password editor with Robolectric against the test server. The first test reaches
 * the editor from the profile screen and changes the password, then logs out and logs in again
 * with the new one. Its finally block restores the old password with a direct call that sends both
 * passwords as MD5 hashes. The second test walks the local checks one field at a time, then the
 * two ways a sent request can fail: the server refusing the old password, and a server that cannot
 * be reached.
 */
package com.renledex.game.newfram.module.main.user;

import static com.renledex.game.newfram.module.main.user.UserSteps.api;
import static com.renledex.game.newfram.module.main.user.UserSteps.offline;
import static com.renledex.game.newfram.module.main.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.text.InputType;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.game7724.utils.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Change the password with the old one; the new one then logs in. */
public class UserEditPwdActivityTest extends AppTest {

    private static EditText field(UserEditPwdActivity a, int id) {
        return (EditText) a.findViewById(id);
    }

    /**
     * All three field errors are cleared before each try, so an error left by the previous call
     * cannot satisfy the next assertion; the null check after the wrong-old-password submit
     * depends on this.
     */
    private static void submit(UserEditPwdActivity a, String current, String fresh, String again) {
        for (int id : new int[]{R.id.current_pwd_editText, R.id.new_pwd_editText, R.id.new_reconfirm_pwd_editText}) {
            field(a, id).setError(null);
        }
        field(a, R.id.current_pwd_editText).setText(current);
        field(a, R.id.new_pwd_editText).setText(fresh);
        field(a, R.id.new_reconfirm_pwd_editText).setText(again);
        a.findViewById(R.id.btn_text).performClick();
    }

    @Test
    public void changedAndTheNewOneLogsIn() throws Exception {
        login("player01", "123456");
        UserEditInfoActivity edit = Robolectric.buildActivity(UserEditInfoActivity.class).setup().get();
        edit.findViewById(R.id.user_edit_info_pwd_view).performClick();
        UserEditPwdActivity a = Robolectric.buildActivity(UserEditPwdActivity.class,
                shadowOf(edit).getNextStartedActivity()).setup().get();
        try {
            submit(a, "123456", "654321", "654321");
            waitFor(a::isFinishing);
            assertEquals("成功", toast());
            // The session is dropped so that the next call logs in afresh with the new password
            // rather than keeping the old session.
            UserInfo.quit();
            login("player01", "654321");
        } finally {
            api("api/user/modifypass", "oldpass", MD5Util.getMD5("654321"), "newpass", MD5Util.getMD5("123456"));
        }
    }

    /** Local rules stop the request; the server's refusal and a failed request end the spinner. */
    @Test
    public void passwordRulesAndErrors() {
        login("player01", "123456");
        UserEditPwdActivity a = Robolectric.buildActivity(UserEditPwdActivity.class).setup().get();
        String blank = a.getString(R.string.password_can_not_be_blank);
        // Each blank field gets the blank-password error on that same field, tried in field order.
        submit(a, "", "654321", "654321");
        assertEquals(blank, field(a, R.id.current_pwd_editText).getError().toString());
        submit(a, "123456", "", "654321");
        assertEquals(blank, field(a, R.id.new_pwd_editText).getError().toString());
        submit(a, "123456", "654321", "");
        assertEquals(blank, field(a, R.id.new_reconfirm_pwd_editText).getError().toString());
        // The emoji and length rules report on the new-password field. Both 5 and 17 characters
        // are refused, so the accepted lengths lie between 6 and 16.
        submit(a, "123456", "6543\uD83D\uDE00", "6543\uD83D\uDE00");
        assertEquals(a.getString(R.string.erro_emoji), field(a, R.id.new_pwd_editText).getError().toString());
        submit(a, "123456", "12345", "12345");
        assertEquals(a.getString(R.string.please_edit_pw_6_16), field(a, R.id.new_pwd_editText).getError().toString());
        submit(a, "123456", "12345678901234567", "12345678901234567");
        assertEquals(a.getString(R.string.please_edit_pw_6_16), field(a, R.id.new_pwd_editText).getError().toString());
        submit(a, "123456", "654321", "654322");
        assertEquals(a.getString(R.string.edit_new_pw_again_erro),
                field(a, R.id.new_reconfirm_pwd_editText).getError().toString());
        // The spinner never showed during the seven local refusals above (three blanks, emoji, too
        // short, too long, mismatch), so none of them sent a request.
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());

        ((CheckBox) a.findViewById(R.id.pw_check_box)).setChecked(true);
        // Ticking the check box switches the new-password field to visible-password text input.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
                field(a, R.id.new_pwd_editText).getInputType());

        // A wrong old password passes every local check, so the spinner shows and the request goes
        // out. Once the spinner hides, the server's own message appears as a toast and the screen
        // stays open.
        submit(a, "wrong-old", "654321", "654321");
        assertNull(field(a, R.id.new_reconfirm_pwd_editText).getError());
        assertEquals(View.VISIBLE, a.findViewById(R.id.progressBar).getVisibility());
        waitFor(() -> a.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals("原密码错误", toast());
        assertFalse(a.isFinishing());

        offline();
        // This screen is built after offline(), so its request goes to a refused loopback port.
        // The failure must hide the spinner, show the generic network message and leave the screen
        // open.
        UserEditPwdActivity b = Robolectric.buildActivity(UserEditPwdActivity.class).setup().get();
        submit(b, "123456", "654321", "654321");
        assertEquals(View.VISIBLE, b.findViewById(R.id.progressBar).getVisibility());
        waitFor(() -> b.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(b.getString(R.string.network_problem_please_try_again_later), toast());
        assertFalse(b.isFinishing());
    }
}
