/*
 * Opens the feedback screen twice: first as a guest, where submit only asks for login with request
 * code 555, then after logging in as player01. Submitting checks the content field before the
 * contact field, and each empty field gets its own error. A picked picture is then added through
 * the image list. A full submit must close the screen with a success toast, and the server's list
 * and detail must show the text and exactly one non-empty image path.
 */
package com.renledex.game.newfram.module.main.user;

import static com.renledex.game.newfram.module.main.user.UserSteps.api;
import static com.renledex.game.newfram.module.main.user.UserSteps.pick;
import static com.renledex.game.newfram.module.main.user.UserSteps.picture;
import static com.renledex.game.newfram.module.main.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.activity.LoginNewActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** The customer feedback screen, started by its Intent (nothing in the app starts it). */
public class CustomerFeedbackActivityTest extends AppTest {

    /**
     * Casts whatever view has this id; a wrong id gives null and the caller then fails on
     * getError.
     */
    private static EditText field(CustomerFeedbackActivity a, int id) {
        return (EditText) a.findViewById(id);
    }

    @Test
    public void postWithContactAndPicture() throws Exception {
        CustomerFeedbackActivity guest = Robolectric.buildActivity(CustomerFeedbackActivity.class).setup().get();
        guest.findViewById(R.id.btn_text).performClick();
        ShadowActivity.IntentForResult login = shadowOf(guest).getNextStartedActivityForResult();
        assertEquals(LoginNewActivity.class.getName(), login.intent.getComponent().getClassName());
        assertEquals(555, login.requestCode);

        // The guest activity is left behind; a new one is built after login so it starts with the
        // logged-in state.
        login("player01", "123456");
        CustomerFeedbackActivity a = Robolectric.buildActivity(CustomerFeedbackActivity.class).setup().get();
        a.findViewById(R.id.btn_text).performClick();
        assertEquals("请输入您反馈问题或意见", field(a, R.id.content_EditText).getError().toString());
        field(a, R.id.content_EditText).setText("游戏闪退了，请帮忙看看");
        a.findViewById(R.id.btn_text).performClick();
        assertEquals("请输入您的联系方式邮箱或QQ号", field(a, R.id.contact_EditText).getError().toString());
        field(a, R.id.contact_EditText).setText("10001@qq.com");

        RecyclerView images = (RecyclerView) a.findViewById(R.id.img_RecyclerView);
        // The first cell's cardview opens the picker, which pick then answers with a generated
        // picture.
        images.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cardview).performClick();
        pick(a, picture("customer", 0xff22aa55));
        assertEquals(2, images.getAdapter().getItemCount());

        a.findViewById(R.id.btn_text).performClick();
        waitFor(a::isFinishing);
        assertEquals("成功", toast());
        // Takes index 0 of the server's list as the feedback just sent, so this holds only if that
        // list puts it first.
        JSONObject mine = api("api/user/feedbacklist").getJSONArray("data").getJSONObject(0);
        assertEquals("游戏闪退了，请帮忙看看", mine.getString("feedback"));
        JSONObject detail = api("api/user/feedbackdetail", "feedback_id", mine.getString("id")).getJSONObject("data");
        assertEquals(1, detail.getJSONArray("image").length());
        assertFalse(detail.getJSONArray("image").getString(0).isEmpty());
    }
}
