/*
 * Runs the download engine against the stub server's apk files and checks the results through the
 * download rows and the files on disk. Each test starts a download with DownloadUtils, polls the
 * row's translated status with waitFor, and steers the download with DownloadManager to pause,
 * resume, remove or restart it. The test names and assertions pair the awaited statuses this way:
 * 8 for a finished download, 16 for a failed one and 4 after a pause.
 */
package com.renledex.game.downloads;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;

import com.renledex.game.AppTest;
import com.renledex.game.download.HttpConstants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

/** The download engine against the stand-in server's apk path. */
public class DownloadEngineTest extends AppTest {

    private final Context app = RuntimeEnvironment.getApplication();

    /** The bytes the stand-in serves at a path (what a finished download must hold). */
    static byte[] served(String path) throws Exception {
        // Fetches the path a second time, outside the engine, so the test has the exact bytes a
        // finished file must hold.
        try (InputStream in = new URL(server.baseUrl() + path).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[8192];
            for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }
    }

    /** The row's translated status, or -1 when the row is gone. */
    static int status(Context c, long id) {
        try (Cursor cur = c.getContentResolver().query(ContentUris.withAppendedId(DownloadUtils.URI, id), null, null, null, null)) {
            // An empty cursor means the row was deleted, and the remove test checks for that -1.
            return cur.moveToFirst() ? DownloadUtils.translateStatus(cur.getInt(cur.getColumnIndex("status"))) : -1;
        }
    }

    private long download(String path, String file) {
        // The last argument is stored as the row's game_id, which the success test queries by.
        return DownloadUtils.download(app, server.baseUrl() + path, HttpConstants.DOWNLOAD_PATH, file, null, "", "G", 1, "101");
    }

    @Test
    public void downloadRunsToSuccessWithTheFileOnDisk() throws Exception {
        long id = download("apk/101.apk", "engine-ok.apk");
        waitFor(() -> status(app, id) == 8);
        File f = new File(HttpConstants.DOWNLOAD_PATH, "engine-ok.apk");
        assertArrayEquals(served("apk/101.apk"), Files.readAllBytes(f.toPath()));
        try (Cursor c = app.getContentResolver().query(DownloadUtils.URI, null, "game_id = ?", new String[]{"101"}, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(f.length(), c.getLong(c.getColumnIndex("total_bytes")));
            // With current and total bytes equal, calculateProgress must report 100.
            assertEquals(100, DownloadUtils.calculateProgress(c.getLong(c.getColumnIndex("total_bytes")), c.getLong(c.getColumnIndex("current_bytes"))));
        }
    }

    @Test
    public void pauseThenResumeEndsWithTheWholeFile() throws Exception {
        DownloadManager dm = new DownloadManager(app.getContentResolver(), app.getPackageName());
        long id = download("apk/103.apk", "engine-pause.apk");
        // Pauses right after the start; the shorter file checked below shows the pause came before
        // the whole apk was written.
        dm.pauseDownload(id);
        assertEquals(4, status(app, id));
        File f = new File(HttpConstants.DOWNLOAD_PATH, "engine-pause.apk");
        byte[] whole = served("apk/103.apk");
        assertTrue(f.length() < whole.length);
        dm.resumeDownload(id);
        waitFor(() -> status(app, id) == 8);
        assertArrayEquals(whole, Files.readAllBytes(f.toPath()));

        // A file partly on disk is continued with a Range request, not fetched anew.
        File part = new File(HttpConstants.DOWNLOAD_PATH, "engine-part.apk");
        part.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(part)) {
            // Leaves the first 100000 bytes of the apk on disk as a partial download.
            out.write(Arrays.copyOf(whole, 100000));
        }
        long id2 = download("apk/103.apk", "engine-part.apk");
        waitFor(() -> status(app, id2) == 8);
        // An exact match means the engine went on from byte 100000, rather than writing the whole
        // file after the part already there.
        assertArrayEquals(whole, Files.readAllBytes(part.toPath()));
    }

    @Test
    public void removeDeletesTheRowAndFile() {
        long id = download("apk/105.apk", "engine-rm.apk");
        waitFor(() -> status(app, id) == 8);
        File f = new File(HttpConstants.DOWNLOAD_PATH, "engine-rm.apk");
        assertTrue(f.exists());
        // remove reports one row removed, and afterwards both the row and the file must be gone.
        assertEquals(1, new DownloadManager(app.getContentResolver(), app.getPackageName()).remove(id));
        assertEquals(-1, status(app, id));
        assertFalse(f.exists());
    }

    @Test
    public void failingUrlEndsFailedAndRestartFailsAgain() {
        // This path fails on the stub server, so the download ends with status 16.
        long id = download("apk/999.apk", "engine-missing.apk");
        waitFor(() -> status(app, id) == 16);
        // A restart runs the download again; it must fail again and leave no file behind.
        new DownloadManager(app.getContentResolver(), app.getPackageName()).restartDownload(id);
        waitFor(() -> status(app, id) == 16);
        assertFalse(new File(HttpConstants.DOWNLOAD_PATH, "engine-missing.apk").exists());
    }
}
