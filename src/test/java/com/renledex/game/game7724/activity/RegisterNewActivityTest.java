/*
 * Drives the register screen end to end on the AppTest harness. open() follows the login screen's
 * register link and keeps both the login activity and the started intent, then builds the register
 * activity from that intent. submit() fills the four inputs, taps register and returns the latest
 * toast. The fields login, started and reg are set only by open(), so each test calls it before
 * submit() or any assertion on them. One test registers and hands the result back so the new
 * account logs in; the others check the SMS button during its countdown and each local and
 * server-side rejection.
 */
package com.renledex.game.game7724.activity;

import static com.renledex.game.game7724.activity.AccountSteps.loginScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.game7724.utils.MD5Util;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Register: the form's rules, the server's answer, and the new account logging in. */
public class RegisterNewActivityTest extends AppTest {
    /**
     * Static so it outlives the per-test instance, giving each registration in a run its own name,
     * e.g. rookie_1 then rookie_2.
     */
    private static int next;
    private LoginNewActivity login;
    private ShadowActivity.IntentForResult started;
    private RegisterNewActivity reg;

    /** Opens the register screen from the login screen's link and waits for the captcha picture. */
    private void open() {
        login = loginScreen();
        login.findViewById(R.id.registerButton).performClick();
        // The register screen is started for a result; this record is kept so the result can later
        // be handed back to the login screen through receiveResult.
        started = shadowOf(login).getNextStartedActivityForResult();
        reg = Robolectric.buildActivity(RegisterNewActivity.class, started.intent).setup().get();
        // Waiting for the captcha picture ensures server.lastCaptcha() holds the captcha this
        // screen loaded before any submit reads it.
        waitFor(() -> ((ImageView) reg.findViewById(R.id.pic_img)).getDrawable() != null);
    }

    /**
     * Only the latest toast is read, so if a click shows no toast, the returned text is whatever
     * earlier toast is still latest.
     */
    private String submit(String name, String captcha, String password, boolean agree) {
        ((EditText) reg.findViewById(R.id.usernameEt)).setText(name);
        ((EditText) reg.findViewById(R.id.pic_text)).setText(captcha);
        ((EditText) reg.findViewById(R.id.ckepasswordEt)).setText(password);
        ((CheckBox) reg.findViewById(R.id.checkbox)).setChecked(agree);
        reg.findViewById(R.id.registerButton).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void registerThenLogIn() {
        open();
        String name = "rookie_" + ++next;
        // The captcha the server last issued is the one this screen shows, so the server accepts
        // it.
        submit(name, server.lastCaptcha(), "pass1234", true);
        waitFor(reg::isFinishing);
        assertEquals(RegisterNewActivity.RESULT_DONE, shadowOf(reg).getResultCode());
        // The register request carries the MD5 of the typed password, not the plain text.
        assertEquals(MD5Util.getMD5("pass1234"), server.lastRequest("api/user/register").get("pass"));

        // Feeding the register screen's result code and intent back to the login screen is what
        // leads to the login; the auth request then carries the new name.
        shadowOf(login).receiveResult(started.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        waitFor(UserInfo::isLogin);
        assertEquals(name, UserInfo.getCurrentUser().getName());
        assertEquals(name, server.lastRequest("api/user/auth").get("username"));
    }

    /** Editing the captcha while the SMS countdown runs leaves the send button off. */
    @Test
    public void smsButtonStaysOffDuringItsCountdown() {
        open();
        ((EditText) reg.findViewById(R.id.usernameEt)).setText("13800138001");
        EditText captcha = reg.findViewById(R.id.pic_text);
        captcha.setText(server.lastCaptcha());
        TextView send = reg.findViewById(R.id.keycode_btn);
        send.performClick();
        // The edit is made only once the countdown shows its first value, so it happens while the
        // timer runs.
        waitFor(() -> "Resend in 180 s".equals(send.getText().toString()));
        // Appending fires the captcha field's text-change handling; the assertion checks that this
        // does not turn the send button back on mid-countdown.
        captcha.append("1");
        assertFalse(send.isEnabled());
    }

    @Test
    public void eachRuleStopsTheForm() {
        open();
        String captcha = server.lastCaptcha();
        // Each submit breaks one input of an otherwise valid set, so the toast names the rule for
        // that input: empty account, captcha, password, agreement, then account format and length,
        // then password format.
        assertEquals(reg.getString(R.string.account_cannot_be_empty), submit("", captcha, "pass1234", true));
        assertEquals(reg.getString(R.string.please_enter_the_characters_on_the_pictures), submit("rookie_a", "", "pass1234", true));
        assertEquals(reg.getString(R.string.password_can_not_be_blank), submit("rookie_a", captcha, "", true));
        assertEquals(reg.getString(R.string.agree_agreement_first), submit("rookie_a", captcha, "pass1234", false));
        assertEquals(reg.getString(R.string.account_cannot_be_pure_digital), submit("12345678", captcha, "pass1234", true));
        assertEquals(reg.getString(R.string.please_edit_pw_or_name_without_special_char), submit("rookie#a", captcha, "pass1234", true));
        assertEquals(reg.getString(R.string.erro_emoji), submit("rookie\uD83D\uDE00", captcha, "pass1234", true));
        assertEquals(reg.getString(R.string.account_edit_erro), submit("玩家rookie", captcha, "pass1234", true));
        // "rook" has 4 characters and "rookie_abcdefghijk" has 18, both outside the 6 to 16 range
        // the message names.
        assertEquals(reg.getString(R.string.please_enter_6_16_account), submit("rook", captcha, "pass1234", true));
        assertEquals(reg.getString(R.string.please_enter_6_16_account), submit("rookie_abcdefghijk", captcha, "pass1234", true));
        assertEquals(reg.getString(R.string.erro_emoji), submit("rookie_a", captcha, "pass\uD83D\uDE0012", true));
        assertEquals(reg.getString(R.string.the_password_format_is_incorrect), submit("rookie_a", captcha, "12345", true));
        // None of the local rejections made the server issue a new captcha, so the same captcha is
        // still valid for the server checks below.
        assertEquals(captcha, server.lastCaptcha());
        reg.findViewById(R.id.btAgreement).performClick();
        assertEquals(WebAgreementActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());

        // The server's rules: a wrong captcha, then a name already taken.
        submit("rookie_a", "x" + captcha, "pass1234", true);
        // The server's own error text reaches the user in a toast prefixed with "ok:".
        waitFor(() -> "ok:图片验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // player01 is an existing account (the client tests log in with it), so the server refuses
        // the name.
        submit("player01", captcha, "pass1234", true);
        waitFor(() -> "ok:用户名已存在".equals(ShadowToast.getTextOfLatestToast()));
        // Neither server rejection closes the screen.
        assertFalse(reg.isFinishing());
    }
}
