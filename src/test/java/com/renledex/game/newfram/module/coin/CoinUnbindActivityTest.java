/*
 * Changes a bound phone on CoinUnbindActivity. The user logs in through lineLogin and has a phone
 * bound through bindByApi. The screen is built with PHONE_KEY holding that number and shows it in
 * its header text. After the new captcha arrives, the old number, the new number and the captcha
 * are entered, and an SMS code is requested for the new number. Entering that code and submitting
 * closes the screen, and the server's profile then shows the new number.
 */
package com.renledex.game.newfram.module.coin;

import static com.renledex.game.game7724.activity.AccountSteps.api;
import static com.renledex.game.game7724.activity.AccountSteps.bindByApi;
import static com.renledex.game.game7724.activity.AccountSteps.lineLogin;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.model.UserInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Change the bound phone (the screen nothing starts, opened by its Intent with PHONE_KEY). */
public class CoinUnbindActivityTest extends AppTest {
    private CoinUnbindActivity change;

    private void type(int id, String text) {
        ((EditText) change.findViewById(id)).setText(text);
    }

    @Test
    public void changeBoundPhone() throws Exception {
        lineLogin("Move Lina");
        waitFor(UserInfo::isLogin);
        String old = "13912340003", now = "13912340004";
        bindByApi(server, old);

        String before = server.lastCaptcha();
        change = Robolectric.buildActivity(CoinUnbindActivity.class,
                new Intent().putExtra(CoinUnbindActivity.PHONE_KEY, old)).setup().get();
        // The header is built from the PHONE_KEY extra and is checked before the server has
        // answered anything.
        assertEquals("当前绑定手机号：" + old, ((TextView) change.findViewById(R.id.current_phone_text)).getText().toString());
        // The wait needs a captcha different from the one before the screen opened, so the captcha
        // typed below belongs to this screen.
        waitFor(() -> !server.lastCaptcha().equals(before));
        type(R.id.current_phone_EditText, old);
        type(R.id.phone_EditText, now);
        type(R.id.pic_Code_EditText, server.lastCaptcha());
        change.findViewById(R.id.phone_Code_Btn).performClick();
        waitFor(() -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        // Sending the code also marks the still-empty SMS field with a prompt error.
        assertEquals("请输入手机验证码", ((EditText) change.findViewById(R.id.phone_Code_EditText)).getError());

        type(R.id.phone_Code_EditText, server.smsCode(now));
        change.findViewById(R.id.btn_text).performClick();
        waitFor(change::isFinishing);
        // The profile data fetched from the server now holds the new number.
        assertEquals(now, api("api/user/info").getJSONObject("data").getString("mobile"));
    }
}
