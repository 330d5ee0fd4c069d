/*
 * Runs the password reset that starts from the login screen's link: captcha picture, SMS code,
 * resend countdown and new password. The result is checked by logging in through the API with the
 * old and new passwords. The successful test sets the seed password back to 123456 at its end,
 * because the other tests log in with it.
 */
package com.renledex.game.game7724.activity;

import static com.renledex.game.game7724.activity.AccountSteps.loginScreen;
import static com.renledex.game.game7724.activity.AccountSteps.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.utils.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Find the password by phone: captcha picture, SMS code with countdown, new password. */
public class FindPswActivityTest extends AppTest {
    private static final String PHONE = "13800138000";
    private FindPswActivity find;

    /** Opens the screen from the login screen's link; the captcha picture is fetched at once. */
    private void open() {
        // Notes the current captcha so that the wait below can tell when the screen has fetched a
        // new one.
        String before = server.lastCaptcha();
        LoginNewActivity login = loginScreen();
        login.findViewById(R.id.findpsw_text).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        find = Robolectric.buildActivity(FindPswActivity.class, next).setup().get();
        waitFor(() -> server.lastCaptcha() != null && !server.lastCaptcha().equals(before));
    }

    private void type(int id, String text) {
        ((EditText) find.findViewById(id)).setText(text);
    }

    /**
     * Returns the login answer's code; the assertions treat 0 as accepted.
     */
    private static int auth(String password) throws Exception {
        return post("api/user/auth", "grant_type", "password", "username", "player01", "password", MD5Util.getMD5(password)).getInt("code");
    }

    @Test
    public void resetWithSmsCode() throws Exception {
        open();
        type(R.id.usernameEt, PHONE);
        type(R.id.pic_text, server.lastCaptcha());
        TextView send = (TextView) find.findViewById(R.id.keycode_btn);
        send.performClick();
        waitFor(() -> server.smsCode(PHONE) != null);
        // The countdown starts at 60 s, and the button stays disabled while it runs.
        waitFor(() -> "Resend in 60 s".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        // Moves the looper clock on by one second, so the label ticks once, to 59.
        later(1000);
        assertEquals("Resend in 59 s", send.getText().toString());

        // The SMS code goes into passwordEt and the new password into ckepasswordEt.
        type(R.id.passwordEt, server.smsCode(PHONE));
        type(R.id.ckepasswordEt, "newpass9");
        find.findViewById(R.id.changeBtn).performClick();
        try {
            waitFor(find::isFinishing);
            assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());
            assertEquals(0, auth("newpass9"));
            assertTrue(auth("123456") != 0);
        } finally {
            String token = post("api/user/auth", "grant_type", "password", "username", "player01",
                    "password", MD5Util.getMD5("newpass9")).getJSONObject("data").getString("access_token");
            post("api/user/modifypass", "access_token", token, "oldpass", MD5Util.getMD5("newpass9"), "newpass", MD5Util.getMD5("123456"));
        }
        assertEquals(0, auth("123456"));
    }

    @Test
    public void wrongInputsAreRefused() {
        open();
        // Ten digits are one short of a phone number, and the screen refuses them at once, without
        // waiting.
        type(R.id.usernameEt, "1380013800");
        find.findViewById(R.id.keycode_btn).performClick();
        assertEquals("请输入正确的手机号码！", ShadowToast.getTextOfLatestToast());

        type(R.id.usernameEt, PHONE);
        // Five characters are below the six-character minimum that the toast names.
        type(R.id.ckepasswordEt, "abc12");
        find.findViewById(R.id.changeBtn).performClick();
        assertEquals("密码格式不正确，至少6位数字或字母!", ShadowToast.getTextOfLatestToast());

        type(R.id.passwordEt, "000000");
        type(R.id.ckepasswordEt, "abc123");
        find.findViewById(R.id.changeBtn).performClick();
        // This refusal depends on the server's answer, so the toast arrives later and the test
        // waits for it.
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
    }
}
