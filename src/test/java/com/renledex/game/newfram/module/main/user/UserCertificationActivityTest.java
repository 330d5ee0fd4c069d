/*
 * Logs in through lineLogin as Cert Ann and confirms the Me tab shows the not-certified view. It
 * then follows the certification entry, submits a name and ID, and checks that the entry now opens
 * the certified-info screen with the same values. A second test covers the form's local rules and
 * the network failure paths of both the form and the info screen. Every submit goes through the
 * submit helper, so each click carries both field values.
 */
package com.renledex.game.newfram.module.main.user;

import static com.renledex.game.game7724.activity.AccountSteps.lineLogin;
import static com.renledex.game.newfram.module.main.user.UserSteps.offline;
import static com.renledex.game.newfram.module.main.user.UserSteps.text;
import static com.renledex.game.newfram.module.main.user.UserSteps.toast;
import static com.renledex.game.newfram.module.main.user.UserSteps.userTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.module.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Real-name certification from the Me tab, then the certified info from the same entry. */
public class UserCertificationActivityTest extends AppTest {

    /**
     * The static flag is reset after each test, so no value set during the test carries into later
     * ones.
     */
    @After
    public void closed() {
        Game7724Application.isOpen = false;
    }

    /**
     * Sets both fields before each click, so a test can vary one field while the other holds a
     * valid value.
     */
    private static void submit(UserCertificationActivity a, String name, String id) {
        ((EditText) a.findViewById(R.id.current_name_editText)).setText(name);
        ((EditText) a.findViewById(R.id.new_num_editText)).setText(id);
        a.findViewById(R.id.btn_text).performClick();
    }

    /**
     * Returns null when no error is set on the field.
     */
    private static CharSequence error(UserCertificationActivity a, int id) {
        return ((EditText) a.findViewById(id)).getError();
    }

    @Test
    public void certifiedThenInfoShowsNameAndId() {
        lineLogin("Cert Ann");
        // The Me tab is opened only once the login is in place, so the header reads the logged-in
        // account.
        waitFor(UserInfo::isLogin);
        MainActivity me = userTab();
        waitFor(() -> me.findViewById(R.id.no_certified_text).getVisibility() == View.VISIBLE);
        me.findViewById(R.id.user_center_certification_view).performClick();
        Intent form = shadowOf(me).getNextStartedActivity();
        assertEquals(UserCertificationActivity.class.getName(), form.getComponent().getClassName());
        UserCertificationActivity a = Robolectric.buildActivity(UserCertificationActivity.class, form).setup().get();
        submit(a, "张三", "11010519491231002X");
        // Success swaps the form (ll_conten) for the confirmation block (ll_conten_ok).
        waitFor(() -> a.findViewById(R.id.ll_conten_ok).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.ll_conten).getVisibility());
        assertEquals("成功", toast());
        // The confirmation button must finish the form screen.
        a.findViewById(R.id.btn_text_ok).performClick();
        assertEquals(true, a.isFinishing());

        // Back on Me: the header shows the certified view and the entry opens the certified info.
        MainActivity back = userTab();
        waitFor(() -> back.findViewById(R.id.ok_certified_ll).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, back.findViewById(R.id.no_certified_text).getVisibility());
        back.findViewById(R.id.user_center_certification_view).performClick();
        Intent info = shadowOf(back).getNextStartedActivity();
        // This Intent's class is not asserted; building UserCertificationOkActivity from it checks
        // only that the stored values load.
        UserCertificationOkActivity ok = Robolectric.buildActivity(UserCertificationOkActivity.class, info).setup().get();
        // The name appears only after a load, so it is waited for; the ID, the empty-result view
        // and the spinner are then checked at once.
        waitFor(() -> "张三".equals(text(ok, R.id.current_name_editText)));
        assertEquals("11010519491231002X", text(ok, R.id.new_num_editText));
        assertEquals(View.GONE, ok.findViewById(R.id.com_no_results_gamehot).getVisibility());
        assertEquals(View.GONE, ok.findViewById(R.id.progressBar).getVisibility());
    }

    /** Empty name, empty ID and an ID failing its check stay local; a failed request ends the spinner. */
    @Test
    public void idRulesAndErrors() {
        login("player01", "123456");
        UserCertificationActivity a = Robolectric.buildActivity(UserCertificationActivity.class).setup().get();
        // A name of one space fails like an empty one, so blank input is rejected too.
        submit(a, " ", "11010519491231002X");
        assertEquals("请输入您的真实姓名，如张三", error(a, R.id.current_name_editText).toString());
        submit(a, "张三", "");
        assertEquals("请输入您的16或18位身份证号码", error(a, R.id.new_num_editText).toString());
        // Each value must be refused on the device with the same toast; one is a character short
        // of the accepted 18-character ID, and the others differ from it in content.
        for (String bad : new String[]{"110105194912310039", "11010519491231002", "99010519491231002X",
                "110105209912310023"}) {
            submit(a, "张三", bad);
            // Passing bad as the message names the rejected ID when this assertion fails.
            assertEquals(bad, "输入的身份证号不合法，请重新输入！", toast());
        }
        // Spinner GONE and form shown confirm that none of these submits started a request.
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_conten).getVisibility());

        // Later requests fail as a network error; the form must hide the spinner again and stay
        // visible.
        offline();
        UserCertificationActivity b = Robolectric.buildActivity(UserCertificationActivity.class).setup().get();
        submit(b, "张三", "11010519491231002X");
        // A valid ID sets no field error, so the failure below comes from the request, not from
        // local checks.
        assertNull(error(b, R.id.new_num_editText));
        assertEquals(View.VISIBLE, b.findViewById(R.id.progressBar).getVisibility());
        waitFor(() -> b.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(b.getString(R.string.network_problem_please_try_again_later), toast());
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_conten).getVisibility());

        // Offline, the info screen must show its empty-result view and the network toast instead
        // of certified data.
        UserCertificationOkActivity ok = Robolectric.buildActivity(UserCertificationOkActivity.class).setup().get();
        waitFor(() -> ok.findViewById(R.id.com_no_results_gamehot).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ok.findViewById(R.id.progressBar).getVisibility());
        assertEquals(b.getString(R.string.network_problem_please_try_again_later), toast());
    }
}
