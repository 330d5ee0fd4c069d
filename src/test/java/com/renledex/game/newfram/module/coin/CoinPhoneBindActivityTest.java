/*
 * Walks the phone-binding screen. open() builds it from an intent and waits for the server to
 * issue a fresh captcha; type() and error() write to and read from its EditTexts. The first test
 * enters from the profile screen as a user logged in through lineLogin. It sends an SMS code,
 * follows the countdown, binds with a password, and checks that the phone and password now log in
 * and that the profile swaps rows. The second test checks the form errors in turn and a wrong SMS
 * code. IS_THIRD_KEY set to 1 shows the password rows; an intent without it hides them.
 */
package com.renledex.game.newfram.module.coin;

import static com.renledex.game.game7724.activity.AccountSteps.api;
import static com.renledex.game.game7724.activity.AccountSteps.lineLogin;
import static com.renledex.game.game7724.activity.AccountSteps.post;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.utils.MD5Util;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.module.main.user.UserEditInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** Bind a phone: captcha picture, SMS code with its 180 s countdown, bind; password rows for a third-party user. */
public class CoinPhoneBindActivityTest extends AppTest {
    private CoinPhoneBindActivity bind;

    /** Opens the screen as the profile screen does, and waits for its captcha picture. */
    private void open(Intent intent) {
        // The previous captcha is remembered so the wait demands a new one, and a captcha left by
        // an earlier screen is not taken for this one.
        String before = server.lastCaptcha();
        bind = Robolectric.buildActivity(CoinPhoneBindActivity.class, intent).setup().get();
        waitFor(() -> server.lastCaptcha() != null && !server.lastCaptcha().equals(before));
    }

    private void type(int id, String text) {
        ((EditText) bind.findViewById(id)).setText(text);
    }

    private CharSequence error(int id) {
        return ((EditText) bind.findViewById(id)).getError();
    }

    @Test
    public void thirdPartyUserBindsPhoneAndSetsPassword() throws Exception {
        lineLogin("Bind Lina");
        waitFor(UserInfo::isLogin);
        // Me -> header -> "Bind phone": the server says this user signed in with LINE.
        ActivityController<UserEditInfoActivity> profile = Robolectric.buildActivity(UserEditInfoActivity.class).setup();
        View phoneRow = profile.get().findViewById(R.id.user_edit_info_phone_view);
        // The click is repeated inside the wait until the profile has actually started an
        // activity.
        waitFor(() -> phoneRow.performClick() && shadowOf(profile.get()).peekNextStartedActivity() != null);
        Intent row = shadowOf(profile.get()).getNextStartedActivity();
        assertEquals(CoinPhoneBindActivity.class.getName(), row.getComponent().getClassName());
        open(row);
        // The password row shows because this user came in through lineLogin.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.pwd_EditText).getVisibility());
        String phone = "13912340001";
        TextView send = (TextView) bind.findViewById(R.id.phone_Code_Btn);
        // The send button starts off and turns on only once both the phone and the picture captcha
        // are filled.
        assertFalse(send.isEnabled());
        type(R.id.phone_EditText, phone);
        type(R.id.pic_Code_EditText, server.lastCaptcha());
        assertTrue(send.isEnabled());
        send.performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // The countdown starts at 180 s on send and reads 179 after 1000 ms.
        assertEquals("Resend in 180 s", send.getText().toString());
        later(1000);
        assertEquals("Resend in 179 s", send.getText().toString());
        // After 1 s plus 170 s, 9 s are still left, so the button still counts and stays off. 15 s
        // more brings the total to 186 s, past 180, so the button shows the send label again and
        // turns back on.
        later(170000);
        assertTrue(send.getText().toString().startsWith("Resend in"));
        assertFalse(send.isEnabled());
        later(15000);
        assertEquals(bind.getString(R.string.text_send_keycode), send.getText().toString());
        assertTrue(send.isEnabled());

        type(R.id.pwd_EditText, "bindpw12");
        type(R.id.reconfirm_Pwd_EditText, "bindpw12");
        // server.smsCode(phone) gives the code sent to that number.
        type(R.id.phone_Code_EditText, server.smsCode(phone));
        bind.findViewById(R.id.btn_text).performClick();
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        assertEquals(phone, api("api/user/info").getJSONObject("data").getString("mobile"));
        // The bound phone and the new password now pass the password grant, where code 0 is
        // success as in the token test.
        assertEquals(0, post("api/user/auth", "grant_type", "password", "username", phone,
                "password", MD5Util.getMD5("bindpw12")).getInt("code"));
        // Back on the profile: bound, so the phone row gives way to the password row.
        profile.pause().resume();
        waitFor(() -> phoneRow.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, profile.get().findViewById(R.id.user_edit_info_pwd_view).getVisibility());
    }

    @Test
    public void formRulesAndWrongSmsCode() {
        lineLogin("Rule Lina");
        waitFor(UserInfo::isLogin);
        open(new Intent().putExtra(CoinPhoneBindActivity.IS_THIRD_KEY, 1));
        // An empty submit puts the error on the first missing field; each fix that follows moves
        // the error to the next field.
        bind.findViewById(R.id.btn_text).performClick();
        assertEquals("请输入手机号", error(R.id.phone_EditText));
        type(R.id.phone_EditText, "13912340002");
        bind.findViewById(R.id.btn_text).performClick();
        assertEquals("请输入图片验证码", error(R.id.pic_Code_EditText));
        type(R.id.pic_Code_EditText, server.lastCaptcha());
        type(R.id.pwd_EditText, "bindpw12");
        // bindpw12 and bindpw13 differ in the last character, so the confirm field gets the
        // mismatch error.
        type(R.id.reconfirm_Pwd_EditText, "bindpw13");
        bind.findViewById(R.id.btn_text).performClick();
        assertEquals("再次输入密码不一致", error(R.id.reconfirm_Pwd_EditText));

        // A user with a password of its own sees no password rows; a wrong SMS code is refused.
        open(new Intent());
        assertEquals(View.GONE, bind.findViewById(R.id.pwd_view).getVisibility());
        type(R.id.phone_EditText, "13912340002");
        type(R.id.pic_Code_EditText, server.lastCaptcha());
        type(R.id.phone_Code_EditText, "000000");
        bind.findViewById(R.id.btn_text).performClick();
        waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        // With the password rows hidden, the bind request still sends a password field, and it is
        // empty.
        assertEquals("", server.lastRequest("app/v2/hezi/bindmobile").get("password"));
    }
}
