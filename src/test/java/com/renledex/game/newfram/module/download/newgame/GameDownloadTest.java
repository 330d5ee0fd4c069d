/*
 * Opens MobileGameDetailActivity and checks its download button against real download rows. The
 * cases are a full download from the test server, a half download on the Slow host that is paused
 * and resumed, a failed one retried, a pause on a mobile network, and installed packages. Each
 * test sets the network and the Slow script first, starts the download by queueing it or clicking,
 * then waits on the button text, the provider status and the count of Slow connections.
 */
package com.renledex.game.newfram.module.download.newgame;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.widget.ProgressBar;

import com.renledex.game.R;
import com.renledex.game.downloads.DownloadUtils;
import com.renledex.game.game7724.activity.LoginNewActivity;
import com.renledex.game.newfram.helper.DownloadManagerHelper;
import com.renledex.game.newfram.module.download.GamesTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Downloading a game from its detail screen, and the button's states. */
public class GameDownloadTest extends GamesTest {

    private MobileGameDetailActivity open(String id) {
        grantStorage();
        Intent i = new Intent(app, MobileGameDetailActivity.class).putExtra("game_id", id).putExtra("game_logo", "");
        return Robolectric.buildActivity(MobileGameDetailActivity.class, i).setup().get();
    }

    private static String button(MobileGameDetailActivity a) {
        return text(a.getWindow().getDecorView(), R.id.download_status_text);
    }

    private static void click(MobileGameDetailActivity a) {
        a.findViewById(R.id.download_view).performClick();
    }

    /** The started screens, oldest first, until the one asked for; null when none. */
    private Intent started(String action) {
        // Intents with other actions are taken and dropped, so a later call will not see them.
        for (Intent i = nextStarted(); i != null; i = nextStarted()) {
            if (action.equals(i.getAction())) return i;
        }
        return null;
    }

    @Test
    public void downloadFromDetailThenInstall() throws Exception {
        network(true);
        MobileGameDetailActivity a = open("105");
        // Before any download, the button shows the download label with the game's size, 12.8M,
        // and the bar is full.
        waitFor(() -> button(a).equals(a.getString(R.string.downloads) + "(12.8M)")
                && ((ProgressBar) a.findViewById(R.id.download_progressBar)).getProgress() == 100);
        click(a);
        // Without a login, the first click opens the login screen instead of downloading.
        assertEquals(LoginNewActivity.class.getName(), target(nextStarted()));

        login("player01", "123456");
        click(a);
        waitFor(() -> button(a).equals(a.getString(R.string.installation)));
        String path;
        try (Cursor c = app.getContentResolver().query(DownloadUtils.URI, null, "game_id = ?", new String[]{"105"}, null)) {
            assertTrue(c.moveToFirst());
            path = c.getString(c.getColumnIndex("_data"));
            assertEquals("方块跳跳", c.getString(c.getColumnIndex("appName")));
        }
        try (InputStream in = new URL(server.baseUrl() + "apk/105.apk").openStream()) {
            // The saved file must match the apk fetched straight from the server, byte for byte.
            assertArrayEquals(readAll(in), Files.readAllBytes(new File(path).toPath()));
        }
        // The finished download opens the installer by itself, and the button opens it again.
        Intent[] install = new Intent[1];
        // A one-slot array lets the lambda keep the intent it found, since a lambda cannot assign
        // a local.
        waitFor(() -> (install[0] = started(Intent.ACTION_VIEW)) != null);
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        click(a);
        assertEquals("application/vnd.android.package-archive", started(Intent.ACTION_VIEW).getType());
    }

    @Test
    public void progressPauseResumeAndTheCount() {
        network(true);
        // The queued download must raise the server's count by exactly one, and the resume must
        // not raise it again.
        int before = game("104").get("download_num").getAsInt();
        slow().script("half", "wait");
        long id = queue(slow().url(), "王城守卫", "104");
        waitFor(() -> currentBytes(id) >= Slow.SIZE / 2);
        MobileGameDetailActivity a = open("104");
        // 100000 of the 200000-byte apk shows as 50% on the button and 50 on the bar.
        waitFor(() -> button(a).equals("50%"));
        assertEquals(50, ((ProgressBar) a.findViewById(R.id.download_progressBar)).getProgress());
        waitFor(() -> game("104").get("download_num").getAsInt() == before + 1);

        click(a);
        waitFor(() -> button(a).equals(a.getString(R.string.carry_on)));
        assertEquals(4, status(id));
        click(a);
        // Resuming opens connection 1, which is scripted to wait, so progress stays at 50%.
        waitFor(() -> slow().connections() == 2 && button(a).equals("50%"));
        assertEquals(1, status(id));
        assertEquals(before + 1, game("104").get("download_num").getAsInt());
    }

    @Test
    public void failedDownloadRetriesFromTheButton() {
        network(true);
        // Connection 0 fails with a 500. The retry gets connection 1 with half the apk, so the
        // button reaches 50%.
        slow().script("500", "half", "wait");
        long id = queue(slow().url(), "星海传说", "101");
        waitFor(() -> status(id) == 16);
        MobileGameDetailActivity a = open("101");
        waitFor(() -> button(a).equals(a.getString(R.string.downloads) + "(85.6M)"));
        click(a);
        waitFor(() -> slow().connections() == 2 && button(a).equals("50%"));
        assertEquals(2, status(id));
    }

    @Test
    public void mobileNetworkPausesAndAsks() {
        network(false);
        // The flag is set before the screen opens. Once the mobile-network question shows, the
        // flag is cleared and the download sits paused.
        DownloadManagerHelper.setIsGNetWork(true);
        slow().script("half", "wait");
        long id = queue(slow().url(), "剑与魔法", "106");
        waitFor(() -> currentBytes(id) >= Slow.SIZE / 2);
        MobileGameDetailActivity a = open("106");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && button(a).equals(a.getString(R.string.carry_on)));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您正在使用移动网络下载应用，是否继续？", shadowOf(ask).getMessage().toString());
        assertEquals(4, status(id));
        assertFalse(DownloadManagerHelper.isGNetWork);

        // Agreeing resumes the download on connection 1, which is scripted to wait, so progress
        // stays at 50%.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> slow().connections() == 2 && button(a).equals("50%"));
        assertEquals(1, status(id));
    }

    @Test
    public void installedGameOpensOrOffersItsUpdate() {
        network(true);
        // At versionCode 0 the button offers an update. Reinstalled at 1, it offers to open the
        // game, and its click starts that package.
        install("com.example.citydefense", 0);
        MobileGameDetailActivity older = open("104");
        waitFor(() -> button(older).equals(older.getString(R.string.update_new_version)));

        install("com.example.citydefense", 1);
        MobileGameDetailActivity a = open("104");
        waitFor(() -> button(a).equals(a.getString(R.string.open_the_game)));
        while (nextStarted() != null) ;
        click(a);
        assertEquals("com.example.citydefense", nextStarted().getComponent().getPackageName());

        // Update asks for a login first, as Download does, then downloads the new version.
        click(older);
        assertEquals(LoginNewActivity.class.getName(), target(nextStarted()));
        login("player01", "123456");
        click(older);
        waitFor(() -> button(older).equals(older.getString(R.string.installation)));
    }
}
