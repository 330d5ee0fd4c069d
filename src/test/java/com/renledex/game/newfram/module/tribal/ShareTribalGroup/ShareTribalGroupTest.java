/*
 * Opens ShareTribalGroupActivity for a tribe or for a post and checks what each share target
 * receives. The share helper marks the app as open, builds the activity and waits until it has
 * loaded the expected name; tweet then walks through the Twitter sign-in and composer steps,
 * handing each result back by hand through Robolectric shadows. The before hook re-enables
 * ButterKnife clicks and grants the internet permission, and the after hook clears the static open
 * flag, because both are static state that lives on from one test into the next.
 */
package com.renledex.game.newfram.module.tribal.ShareTribalGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.game7724.activity.LoginNewActivity;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.newfram.module.tribal.TribalTest;
import com.twitter.sdk.android.core.identity.TwitterLoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import butterknife.internal.DebouncingOnClickListener;

import java.lang.reflect.Field;

/** Sharing a tribe or a post to Facebook (the served SDK) and Twitter (its stand-in). */
public class ShareTribalGroupTest extends TribalTest {

    /**
     * The share buttons are ButterKnife clicks, which ignore a click until the main looper has run
     * once after the last one; that flag is static, so a test that ended right after a click
     * would leave it set for the next.
     */
    @Before
    public void clicksEnabled() throws Exception {
        // The field is private and static, so it is reached by reflection and set with a null
        // receiver.
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
    }

    @After
    public void closed() {
        // isOpen is static on the application class, so it is cleared after each test or it would
        // carry over into the next.
        Game7724Application.isOpen = false;
    }

    private static ShareTribalGroupActivity share(Intent intent, String shown) {
        // It is set before the activity is built, so the activity sees the app as open from its
        // first lifecycle call.
        Game7724Application.isOpen = true;
        ShareTribalGroupActivity a = Robolectric.buildActivity(ShareTribalGroupActivity.class, intent).setup().get();
        // group_name is filled only once the activity's data has arrived, and matching it against
        // the expected text also shows that the right tribe or post was loaded.
        waitFor(() -> a.group_name != null && a.group_name.equals(shown));
        return a;
    }

    /** Signs in on the Twitter stand-in's screen and returns the tweet the share hands on. */
    private static String tweet(ShareTribalGroupActivity a) {
        // Lets the looper move on first, so a click made just before, such as the Facebook one,
        // does not hold back this one.
        later(1);
        click(a, R.id.share_twitter_imageview);
        ShadowActivity.IntentForResult signIn = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(TwitterLoginActivity.class.getName(), target(signIn.intent));
        TwitterLoginActivity t = Robolectric.buildActivity(TwitterLoginActivity.class, signIn.intent).setup().get();
        find(t.getWindow().getDecorView(), EditText.class, null).setText("player01");
        find(t.getWindow().getDecorView(), TextView.class, t.getString(android.R.string.ok)).performClick();
        // Robolectric does not pass results between activities by itself, so the sign-in screen's
        // result code and intent are delivered to the share activity by hand.
        shadowOf(a).receiveResult(signIn.intent, shadowOf(t).getResultCode(), shadowOf(t).getResultIntent());
        ShadowActivity.IntentForResult composer = shadowOf(a).getNextStartedActivityForResult();
        // The sending intent travels inside the composer's intent as EXTRA_INTENT, and its
        // EXTRA_TEXT is the text of the tweet.
        Intent send = composer.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        // Reporting RESULT_OK for the composer is what makes the activity show its success toast.
        shadowOf(a).receiveResult(composer.intent, Activity.RESULT_OK, null);
        assertEquals(a.getString(R.string.twitter_share_success), toast());
        return send.getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void shareATribe() throws Exception {
        login("player01", "123456");
        ShareTribalGroupActivity a = share(new Intent().putExtra(ShareTribalGroupActivity.KEY_GROUP_ID, 11), "星海舰队");
        assertEquals(a.getString(R.string.join_tibal_with_your_friends), text(a, R.id.title));
        // The link is built from the base URL, the language part, the tribe id 11 and uid 1, which
        // is the uid this test expects for the signed-in player01.
        String url = AppConf.URL_BASE_WAI + "api/html/groupshare" + AppConf.LANG + "&group_id=11&uid=1";
        assertTrue(new String(fetch(url), "UTF-8").contains("小明 邀请你加入"));

        // Facebook: the served SDK's share dialog gets the link and the tribe's name.
        click(a, R.id.share_facebook_imageview);
        ShadowActivity.IntentForResult facebook = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(10010, facebook.requestCode);
        // The dialog's arguments sit in a params bundle nested inside the METHOD_ARGS extra of the
        // Facebook protocol.
        Bundle args = facebook.intent.getBundleExtra("com.facebook.platform.protocol.METHOD_ARGS").getBundle("params");
        assertEquals(url, args.getString("link"));
        assertEquals("星海舰队", args.getString("quote"));
        // The tweet is the tribe's name, then a space, then the same link that was handed to
        // Facebook.
        assertEquals("星海舰队 " + url, tweet(a));
    }

    @Test
    public void shareAPostAndLoggedOut() {
        String des = "影分身后立刻跳跃，再接空中斩，可以打出高额伤害。";
        // While logged out, the post still loads and its description shows, but a share tap only
        // sends the user to the login screen.
        ShareTribalGroupActivity out = share(new Intent().putExtra(ShareTribalGroupActivity.KEY_POST_ID, 203), des);
        click(out, R.id.share_facebook_imageview);
        started(LoginNewActivity.class);
        assertEquals(out.getString(R.string.please_log_in_first), toast());

        login("player01", "123456");
        ShareTribalGroupActivity a = share(new Intent().putExtra(ShareTribalGroupActivity.KEY_POST_ID, 203), des);
        assertEquals("连招分享：影分身接空中斩", text(a, R.id.title));
        // For a post, the tweet is the description and then the postshare link, which is built
        // like the tribe link but carries post_id and no uid.
        assertEquals(des + " " + AppConf.URL_BASE_WAI + "api/html/postshare" + AppConf.LANG + "&post_id=203", tweet(a));
    }
}
