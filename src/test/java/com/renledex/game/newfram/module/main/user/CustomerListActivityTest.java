/*
 * Checks the customer-service chat buttons against the package manager. With no matching package
 * installed, a click starts nothing and shows a toast. Once a package with the checked name is
 * registered through the Robolectric shadow, each button starts an ACTION_VIEW Intent whose URI
 * carries its own account number.
 */
package com.renledex.game.newfram.module.main.user;

import static com.renledex.game.newfram.module.main.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.renledex.game.AppTest;
import com.renledex.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Contact customer service over QQ. */
public class CustomerListActivityTest extends AppTest {

    @Test
    public void qqChatOpensOnlyWithQqInstalled() {
        CustomerListActivity a = Robolectric.buildActivity(CustomerListActivity.class).setup().get();
        assertTrue(((TextView) a.findViewById(R.id.text_one)).isTextSelectable());
        a.findViewById(R.id.btn_text_one).performClick();
        // Null here means the click started no activity at all.
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("您还未安装QQ!", toast());

        // Registers a package with the checked name in the shadow package manager, so the screen's
        // installed check now passes.
        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        qq.applicationInfo = new ApplicationInfo();
        qq.applicationInfo.packageName = qq.packageName;
        shadowOf(a.getPackageManager()).installPackage(qq);
        a.findViewById(R.id.btn_text_one).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000001", chat.getDataString());
        a.findViewById(R.id.btn_text_two).performClick();
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000002", shadowOf(a).getNextStartedActivity().getDataString());
    }
}
