/*
 * Runs the old feedback screen twice: once logged in, sending feedback with a phone contact, and
 * once refusing missing content or a missing contact. The send is checked against the stub
 * server's last suggest request and against the feedback list the account reads back.
 */
package com.renledex.game.game7724.activity;

import static com.renledex.game.game7724.activity.AccountSteps.api;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.EditText;

import com.renledex.game.AppTest;
import com.renledex.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Feedback with a QQ or phone contact (the old feedback screen, started by its Intent). */
public class FeedbackContactTest extends AppTest {
    private FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class, new Intent()).setup().get();
    }

    private static void type(FeedbackActivity f, int id, String text) {
        ((EditText) f.findViewById(id)).setText(text);
    }

    @Test
    public void feedbackWithPhoneContact() throws Exception {
        // Logs in first so the form carries the seed user's uid, which is 1.
        login("player01", "123456");
        FeedbackActivity f = open();
        type(f, R.id.feedback_edittext, "下载到一半会卡住");
        type(f, R.id.phoned, "13900001111");
        f.findViewById(R.id.inputBtn).performClick();
        // The screen finishing marks the send as done.
        waitFor(f::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());

        Map<String, String> sent = server.lastRequest("app/v2/hezi/suggest");
        assertEquals("13900001111", sent.get("mobilecontact"));
        // The empty QQ field still goes out, with an empty value.
        assertEquals("", sent.get("qqcontact"));
        assertEquals("1", sent.get("uid"));
        // Reads the account's feedback list with the stored token, and its first entry must be the
        // text just sent.
        assertEquals("下载到一半会卡住", api("api/user/feedbacklist").getJSONArray("data").getJSONObject(0).getString("feedback"));
    }

    @Test
    public void contentAndOneContactAreNeeded() {
        // Not logged in: both refusals show as toasts at once, with no wait.
        FeedbackActivity f = open();
        f.findViewById(R.id.inputBtn).performClick();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        type(f, R.id.feedback_edittext, "游戏打不开");
        f.findViewById(R.id.inputBtn).performClick();
        assertEquals("至少需要填写一种联系方式", ShadowToast.getTextOfLatestToast());
        assertFalse(f.isFinishing());
    }
}
