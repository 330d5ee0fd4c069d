/*
 * Drives YDownloadListActivity and the older DownloadListActivity against real rows in the
 * download provider, then checks both the screen and the provider after each click. threeDownloads
 * builds a paused, a failed and a finished download from the Slow host and the test server. Slow's
 * script runs across connections, so each resume or restart opens the next scripted connection,
 * and the tests wait on connections() to see that it happened. The second test uses a finished
 * download whose file is deleted, plus an installed package, to reach the deleted and open states.
 */
package com.renledex.game.newfram.module.download.downloadbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renledex.game.R;
import com.renledex.game.downloads.DownloadUtils;
import com.renledex.game.newfram.module.download.GamesTest;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/** The download manager and the old download list. */
public class DownloadListTest extends GamesTest {
    private long paused, failed, done;

    /**
     * Reads the row's _data column, the file the download wrote, so a test can check the file on
     * disk before and after a delete.
     */
    private String path(long id) {
        try (Cursor c = app.getContentResolver().query(DownloadUtils.URI, null, "_id = ?", new String[]{"" + id}, null)) {
            c.moveToFirst();
            return c.getString(c.getColumnIndex("_data"));
        }
    }

    /** A paused download, a failed one and a finished one (newest first: finished, failed, paused). */
    private void threeDownloads() {
        grantStorage();
        network(true);
        // Connection 0 (paused) gets half the apk and connection 1 (failed) gets a 500. Every
        // later connection, from a resume or restart, waits with no data. The finished download
        // comes from the test server and opens no Slow connection.
        slow().script("half", "500", "wait");
        paused = queue(slow().url(), "王城守卫", "104");
        // The pause comes only after 100000 of Slow.SIZE 200000 bytes have landed, so the paused
        // row has progress to show.
        waitFor(() -> currentBytes(paused) >= Slow.SIZE / 2);
        new com.renledex.game.downloads.DownloadManager(app.getContentResolver(), app.getPackageName()).pauseDownload(paused);
        failed = queue(slow().url(), "星海传说", "101");
        waitFor(() -> status(failed) == 16);
        done = queue(server.baseUrl() + "apk/102.apk", "消消乐园", "102");
        waitFor(() -> status(done) == 8);
        assertEquals(4, status(paused));
    }

    private static String status(RecyclerView rv, int row) {
        return text(row(rv, row), R.id.status_text);
    }

    private static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void managerSectionsActionsAndDelete() {
        threeDownloads();
        YDownloadListActivity a = Robolectric.buildActivity(YDownloadListActivity.class).setup().get();
        RecyclerView rv = list(a.findViewById(R.id.ptrrv_recycler_view));
        // Five rows: a header for the two unfinished downloads, the failed and paused rows under
        // it newest first, then a header for the one finished download and that download.
        waitFor(() -> count(rv) == 5);
        assertEquals(a.getString(R.string.downloading_game) + "(2)", text(row(rv, 0), R.id.title_text));
        assertEquals(a.getString(R.string.text_downlaod_fail), status(rv, 1));
        assertEquals(a.getString(R.string.text_pausing), status(rv, 2));
        assertEquals(a.getString(R.string.already_downloaded) + "(1)", text(row(rv, 3), R.id.title_text));
        waitFor(() -> status(rv, 4).equals(a.getString(R.string.installation)));
        assertEquals("消消乐园", text(row(rv, 4), R.id.name_text));
        later(1000);
        assertEquals(View.GONE, a.findViewById(R.id.com_no_results_view).getVisibility());

        // Resume and pause again the paused one, restart the failed one, install the finished one.
        row(rv, 2).findViewById(R.id.status_view).performClick();
        // The status control toggles. The first click resumes the paused row on connection 2 and
        // it shows downloading; the second click pauses it again.
        waitFor(() -> status(rv, 2).equals(a.getString(R.string.downloading)));
        row(rv, 2).findViewById(R.id.status_view).performClick();
        waitFor(() -> status(rv, 2).equals(a.getString(R.string.text_pausing)));
        row(rv, 1).findViewById(R.id.status_view).performClick();
        // Restarting the failed row opens connection 3, so four connections in all show that both
        // the resume and the restart reached the host.
        waitFor(() -> slow().connections() == 4 && status(rv, 1).equals(a.getString(R.string.downloading)));
        while (nextStarted() != null) ;
        // The started-screen queue was emptied just above, so nextStarted returns what this click
        // starts: an intent typed as an apk.
        row(rv, 4).findViewById(R.id.status_view).performClick();
        Intent install = nextStarted();
        assertEquals("application/vnd.android.package-archive", install.getType());

        // Delete the finished one after the question: its row and its file are gone.
        File apk = new File(path(done));
        assertTrue(apk.exists());
        // The cancel button only asks. After the dialog's positive button, the finished row and
        // its header are gone, leaving three rows. The provider has no row left (status -1), and
        // the apk is gone.
        row(rv, 4).findViewById(R.id.cancel_btn).performClick();
        confirm();
        waitFor(() -> count(rv) == 3);
        assertEquals(-1, status(done));
        assertFalse(apk.exists());
    }

    @Test
    public void finishedGameWhoseFileIsGoneOpensTheInstalledApp() {
        grantStorage();
        network(true);
        YDownloadListActivity empty = Robolectric.buildActivity(YDownloadListActivity.class).setup().get();
        later(1000);
        assertEquals(View.VISIBLE, empty.findViewById(R.id.com_no_results_view).getVisibility());

        // The detail screen records which package a game name belongs to.
        Intent i = new Intent(app, MobileGameDetailActivity.class).putExtra("game_id", "102").putExtra("game_logo", "");
        MobileGameDetailActivity detail = Robolectric.buildActivity(MobileGameDetailActivity.class, i).setup().get();
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.name_text).equals("消消乐园"));
        long id = queue(server.baseUrl() + "apk/102.apk", "消消乐园", "102");
        waitFor(() -> status(id) == 8);
        assertTrue(new File(path(id)).delete());

        YDownloadListActivity a = Robolectric.buildActivity(YDownloadListActivity.class).setup().get();
        RecyclerView rv = list(a.findViewById(R.id.ptrrv_recycler_view));
        // Row 1, under its header, shows the deleted label because the finished row's file is gone
        // and no matching package is installed yet.
        waitFor(() -> count(rv) == 2 && status(rv, 1).equals(a.getString(R.string.deleted)));
        install("com.example.matchpark", 1);
        // A fresh screen is built after the install so it reads the new package. The same row now
        // offers to open it, and its click starts that package.
        YDownloadListActivity again = Robolectric.buildActivity(YDownloadListActivity.class).setup().get();
        RecyclerView rv2 = list(again.findViewById(R.id.ptrrv_recycler_view));
        waitFor(() -> count(rv2) == 2 && status(rv2, 1).equals(again.getString(R.string.turn_on)));
        while (nextStarted() != null) ;
        row(rv2, 1).findViewById(R.id.status_view).performClick();
        assertEquals("com.example.matchpark", nextStarted().getComponent().getPackageName());
    }

    @Test
    public void oldDownloadList() {
        threeDownloads();
        DownloadListActivity a = Robolectric.buildActivity(DownloadListActivity.class, new Intent()).setup().get();
        // The old list has no section headers: three rows, newest first, finished, failed, paused.
        RecyclerView rv = a.findViewById(R.id.recyclerview);
        waitFor(() -> count(rv) == 3);
        assertEquals("消消乐园", text(row(rv, 0), R.id.download_name_text));
        assertEquals(a.getString(R.string.installation), text(row(rv, 0), R.id.download_status_text));
        assertEquals(a.getString(R.string.toast_download_fail), text(row(rv, 1), R.id.download_status_text));
        assertEquals(a.getString(R.string.text_pausing), text(row(rv, 2), R.id.download_status_text));
        // Only one row is expanded at a time. The first row starts open, and expanding row 1
        // collapses it.
        assertEquals(View.VISIBLE, row(rv, 0).findViewById(R.id.download_expand_view).getVisibility());
        row(rv, 1).findViewById(R.id.download_content_view).performClick();
        waitFor(() -> row(rv, 1).findViewById(R.id.download_expand_view).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, row(rv, 0).findViewById(R.id.download_expand_view).getVisibility());

        // Resume, restart, open.
        row(rv, 2).findViewById(R.id.download_status_view).performClick();
        waitFor(() -> text(row(rv, 2), R.id.download_status_text).equals(a.getString(R.string.downloading)));
        row(rv, 1).findViewById(R.id.download_status_view).performClick();
        // The resume and the restart open connections 2 and 3, both scripted to wait.
        waitFor(() -> slow().connections() == 4);
        while (nextStarted() != null) ;
        row(rv, 0).findViewById(R.id.download_status_view).performClick();
        assertEquals("application/vnd.android.package-archive", nextStarted().getType());

        // Delete every row after its question: the rows go, then the empty view shows.
        String apk = path(done);
        // Row 0 is deleted on each pass, so the finished row with the apk goes first. n is a final
        // copy for the lambda, and the last pass may end either on the count or on the empty view.
        for (int left = 3; left > 0; left--) {
            row(rv, 0).findViewById(R.id.download_delete_view).performClick();
            confirm();
            int n = left - 1;
            waitFor(() -> count(rv) == n || n == 0 && a.findViewById(R.id.com_no_results_view).getVisibility() == View.VISIBLE);
        }
        assertFalse(new File(apk).exists());
        assertEquals(View.VISIBLE, a.findViewById(R.id.com_no_results_view).getVisibility());
        assertEquals(0, count(rv));
    }
}
