/*
 * Checks the settings screen's actions against the server: clearing the cache, the update check in
 * its three outcomes, the about link and logging out. Each test builds a fresh SettingActivity
 * through open, which also stores it in the settings field that checkUpdate reads, so open must
 * come first. The server's update answer is set per test with setUpdate and reset after each test.
 * Write permission is granted up front, and the downloaded apk is read back from
 * HttpConstants.DOWNLOAD_PATH. Dialog views are found by walking the window's view tree and
 * keeping only views that are shown.
 */
package com.renledex.game.newfram.module.setting;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.download.HttpConstants;
import com.renledex.game.game7724.activity.AboutActivity;
import com.renledex.game.game7724.db.DBManager;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.game7724.update.CustomDialog;
import com.renledex.game.game7724.update.DownloadDialog;
import com.renledex.game.newfram.model.TribalGroupDetailModel;
import com.renledex.game.newfram.utils.AccessTokenManger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Settings: clear cache, check for update (newer, forced, latest), about, log out. */
public class SettingActivityTest extends AppTest {
    /**
     * Set by open and read by checkUpdate, so it always refers to the screen opened last.
     */
    private SettingActivity settings;

    @Before
    public void storageAllowed() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void releaseAsSeeded() {
        // Puts back the server's usual update answer; the tests show the pairs at work: ("3", "1")
        // gives a forced update and ("1", "0") gives the latest-version answer.
        server.setUpdate("2", "0");
    }

    private SettingActivity open() {
        settings = Robolectric.buildActivity(SettingActivity.class, new Intent()).setup().get();
        return settings;
    }

    private CustomDialog checkUpdate() {
        settings.findViewById(R.id.check_Up_View).performClick();
        // The check answers asynchronously, and waiting on the dialog's type passes over any other
        // dialog shown before it.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        return (CustomDialog) ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    /** The view of the id that is on screen (the update dialog holds a second, hidden copy of its layout). */
    private static View shown(Dialog d, int id) {
        // Starting at the decor view covers the whole window.
        return find(d.getWindow().getDecorView(), id);
    }

    private static View find(View v, int id) {
        // Depth first, so the first shown match in child order wins; a match that is hidden is
        // passed over, but its children are still searched.
        if (v.getId() == id && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        // Null when nothing shown matches; forcedUpdateCannotBeDismissed uses this to prove that
        // the cancel button is absent.
        return null;
    }

    @Test
    public void clearCache() throws Exception {
        open();
        File cached = new File(settings.getCacheDir(), "old.tmp");
        // An empty file in the cache directory is enough, because only its removal is checked.
        new FileOutputStream(cached).close();
        settings.findViewById(R.id.clear_Up_View).performClick();
        // The file is deleted at once on the tap, while the progress bar stays up until the
        // delayed step has run.
        assertFalse(cached.exists());
        assertEquals(View.VISIBLE, settings.findViewById(R.id.progressBar).getVisibility());
        // later(3000) lets that step run; after it the bar must be hidden and the success toast
        // shown.
        later(3000);
        assertEquals(View.GONE, settings.findViewById(R.id.progressBar).getVisibility());
        assertEquals(settings.getString(R.string.clear_the_cache_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newerVersionIsOfferedAndDownloaded() throws Exception {
        open();
        CustomDialog offer = checkUpdate();
        assertEquals(settings.getString(R.string.text_update_notify), text(offer, R.id.dialog_title));
        // The message holds the server's release notes, and only their start is compared.
        assertTrue(text(offer, R.id.dialog_message).startsWith("1. 部落帖子支持多图"));
        // A normal update can be dismissed and shows a cancel button.
        assertTrue(shadowOf(offer).isCancelable());
        assertNotNull(shown(offer, R.id.dialog_negative_button));

        shown(offer, R.id.dialog_positive_button).performClick();
        // Accepting closes the offer and opens a DownloadDialog, which closes once the download
        // ends.
        assertFalse(offer.isShowing());
        Dialog download = ShadowDialog.getLatestDialog();
        assertTrue(download instanceof DownloadDialog);
        waitFor(() -> !download.isShowing());
        // The finished download starts an install: ACTION_VIEW with the apk MIME type.
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The saved file must equal the bytes the server serves at apk/app.apk, which served
        // fetches separately.
        assertArrayEquals(served("apk/app.apk"), Files.readAllBytes(new File(HttpConstants.DOWNLOAD_PATH, "app.apk").toPath()));
    }

    @Test
    public void forcedUpdateCannotBeDismissed() {
        server.setUpdate("3", "1");
        open();
        CustomDialog offer = checkUpdate();
        assertFalse(shadowOf(offer).isCancelable());
        // A null from shown means the offer has no visible cancel button.
        assertNull(shown(offer, R.id.dialog_negative_button));
        shown(offer, R.id.dialog_positive_button).performClick();
        Dialog download = ShadowDialog.getLatestDialog();
        // In the forced case the download dialog can't be dismissed either.
        assertFalse(shadowOf(download).isCancelable());
        waitFor(() -> !download.isShowing());
    }

    @Test
    public void latestVersionIsSaidSo() {
        server.setUpdate("1", "0");
        open();
        settings.findViewById(R.id.check_Up_View).performClick();
        String latest = settings.getString(R.string.already_the_latest_version);
        // Waits for the text to appear in any shown view of the screen, then checks that no update
        // offer was the last dialog.
        waitFor(() -> shows(settings.getWindow().getDecorView(), latest));
        assertFalse(ShadowDialog.getLatestDialog() instanceof CustomDialog);
    }

    @Test
    public void aboutOpensTheAboutScreen() {
        open();
        settings.findViewById(R.id.about_Us_View).performClick();
        assertEquals(AboutActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void logOutAfterConfirmation() {
        // Before login the log-out row is hidden.
        assertEquals(View.GONE, open().findViewById(R.id.logot_View).getVisibility());
        login("player01", "123456");
        // A viewed tribe is recorded in the local database so that the log out can be shown to
        // clear it.
        TribalGroupDetailModel.DataBean seen = new TribalGroupDetailModel.DataBean();
        seen.group_id = "1";
        seen.group_name = "星海部落";
        DBManager db = new DBManager(RuntimeEnvironment.getApplication());
        db.addLookTribalGroup(seen);
        assertEquals(1, db.queryLookTribalGroup().size());

        // A new screen is opened after login, because the first one was built logged out; open
        // also points settings at it.
        open().findViewById(R.id.logot_View).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(settings.getString(R.string.confirm_cancellation_of_account), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The log out runs after the positive button and completes asynchronously; afterwards both
        // tokens are null, the viewed-tribe list is empty and the screen finishes.
        waitFor(() -> !UserInfo.isLogin());
        assertNull(AccessTokenManger.getAccess_token());
        assertNull(AccessTokenManger.getRefresh_Token());
        assertEquals(0, db.queryLookTribalGroup().size());
        assertTrue(settings.isFinishing());
        // Closes the DBManager this test opened.
        db.closeDB();
    }

    private static byte[] served(String path) throws Exception {
        // try-with-resources closes the stream even when the read fails.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            return in.readAllBytes();
        }
    }

    private static boolean shows(View v, String text) {
        // Needs the exact full text on a shown TextView; buttons count too, since they are
        // TextViews.
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString()) && v.isShown()) {
            return true;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (shows(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
