package com.renledex.game.newfram.module.download;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.game.AppTest;
import com.renledex.game.downloads.DownloadManager;
import com.renledex.game.downloads.DownloadUtils;
import com.renledex.game.download.HttpConstants;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Shared steps of the games, downloads and search tests. */
public abstract class GamesTest extends AppTest {

    /** A plain screen that hosts a fragment no screen of the app hosts. */
    public static class Host extends AppCompatActivity {
    }

    protected final Context app = RuntimeEnvironment.getApplication();
    private Slow slow;

    @After
    public void dropDownloads() {
        try (Cursor c = app.getContentResolver().query(DownloadUtils.URI, new String[]{"_id"}, null, null, null)) {
            while (c.moveToNext()) {
                new DownloadManager(app.getContentResolver(), app.getPackageName()).remove(c.getLong(0));
            }
        }
        if (slow != null) slow.close();
    }

    /** POSTs a form to the stand-in and returns its answer (the server's own view of the data). */
    protected static JsonObject api(String path, String... fields) {
        try {
            StringBuilder form = new StringBuilder();
            for (int i = 0; i < fields.length; i += 2) {
                form.append(i == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(server.baseUrl() + path).openConnection();
            c.setDoOutput(true);
            try (OutputStream os = c.getOutputStream()) {
                os.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                return new JsonParser().parse(new String(readAll(in), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static JsonObject game(String id) {
        return api("api/game/gamedetail", "game_id", id, "platform", "1").getAsJsonObject("data");
    }

    protected static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) out.write(b, 0, n);
        return out.toByteArray();
    }

    protected static RecyclerView list(View ptrrv) {
        return ((PullToRefreshRecyclerView) ptrrv).getRecyclerView();
    }

    /** Brings the row at the position into view and returns it. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static int count(RecyclerView rv) {
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen an Intent names. */
    protected static String target(Intent intent) {
        assertNotNull("no screen was started", intent);
        return intent.getComponent().getClassName();
    }

    protected Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The shown fragment of the class the screen holds (nested ones too), or null. */
    protected static <F extends Fragment> F fragment(FragmentActivity a, Class<F> type) {
        return fragment(a.getSupportFragmentManager(), type);
    }

    @SuppressWarnings("unchecked")
    private static <F extends Fragment> F fragment(android.support.v4.app.FragmentManager fm, Class<F> type) {
        for (Fragment f : fm.getFragments()) {
            if (f.getView() == null) continue;
            if (type.isInstance(f)) return (F) f;
            F inner = fragment(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Puts the fragment on a plain screen, as a host screen of the app would. */
    protected static <F extends Fragment> F host(F f) {
        Host h = Robolectric.buildActivity(Host.class).setup().get();
        h.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f;
    }

    protected void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** The active network: Wi-Fi, or (false) a 4G mobile network. */
    protected void network(boolean wifi) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                wifi ? ConnectivityManager.TYPE_WIFI : ConnectivityManager.TYPE_MOBILE,
                wifi ? 0 : TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(info);
    }

    /** Installs a package with a launcher screen on the device. */
    protected void install(String pkg, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.versionCode = versionCode;
        shadowOf(app.getPackageManager()).installPackage(info);
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg), ri);
    }

    /** Queues a download for the game as the app does; returns its row id. */
    protected long queue(String url, String name, String gameId) {
        return DownloadUtils.download(app, url, HttpConstants.DOWNLOAD_PATH, name + ".apk",
                null, "", name, 1, gameId);
    }

    protected int status(long id) {
        String s = column(id, "status");
        return s == null ? -1 : DownloadUtils.translateStatus(Integer.parseInt(s));
    }

    protected long currentBytes(long id) {
        String s = column(id, "current_bytes");
        return s == null ? -1 : Long.parseLong(s);
    }

    private String column(long id, String name) {
        try (Cursor c = app.getContentResolver().query(ContentUris.withAppendedId(DownloadUtils.URI, id), null, null, null, null)) {
            return c.moveToFirst() ? c.getString(c.getColumnIndex(name)) : null;
        }
    }

    /** A slow network: an apk host on loopback that answers as the test scripts it. */
    protected Slow slow() {
        if (slow == null) slow = new Slow();
        return slow;
    }

    /**
     * A loopback HTTP host for downloads that must stay unfinished: connection n (from 0) follows
     * the n-th script entry (the last one repeats): "500" answers that error, "half" sends the
     * headers of a 200000-byte apk, its first half, then one byte every 50 ms; "wait" sends
     * nothing. Connections stay open until the client or the test ends them.
     */
    protected static final class Slow {
        public static final int SIZE = 200000;
        private final ServerSocket socket;
        private final List<Socket> held = new ArrayList<>();
        private volatile String[] script = {"wait"};
        private int connections;

        Slow() {
            try {
                socket = new ServerSocket(0, 10, InetAddress.getLoopbackAddress());
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
            Thread t = new Thread(this::serve, "slow-apk-host");
            t.setDaemon(true);
            t.start();
        }

        public Slow script(String... steps) {
            script = steps;
            return this;
        }

        public String url() {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/slow.apk";
        }

        public synchronized int connections() {
            return connections;
        }

        private void serve() {
            try {
                while (true) {
                    Socket s = socket.accept();
                    String step;
                    synchronized (this) {
                        step = script[Math.min(connections, script.length - 1)];
                        connections++;
                        held.add(s);
                    }
                    Thread t = new Thread(() -> answer(s, step), "slow-apk-answer");
                    t.setDaemon(true);
                    t.start();
                }
            } catch (java.io.IOException closed) {
                // the test ended
            }
        }

        private void answer(Socket s, String step) {
            try {
                InputStream in = s.getInputStream();
                for (int c, nl = 0; nl < 2 && (c = in.read()) >= 0; ) nl = c == '\n' ? nl + 1 : c == '\r' ? nl : 0;
                OutputStream out = s.getOutputStream();
                if (step.equals("500")) {
                    out.write("HTTP/1.1 500 Error\r\nContent-Length: 0\r\nConnection: close\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                    s.close();
                } else if (step.equals("half")) {
                    out.write(("HTTP/1.1 200 OK\r\nContent-Type: application/vnd.android.package-archive\r\nConnection: close\r\n"
                            + "Content-Length: " + SIZE + "\r\n\r\n").getBytes(StandardCharsets.US_ASCII));
                    out.write(new byte[SIZE / 2]);
                    // then a byte now and then, so that the transfer stays near half way but never stalls a reader
                    for (int i = 0; i < 1000; i++) {
                        out.flush();
                        Thread.sleep(50);
                        out.write(0);
                    }
                }
                out.flush();
            } catch (Exception closed) {
                // the client or the test ended the connection
            }
        }

        synchronized void close() {
            try {
                socket.close();
                for (Socket s : held) s.close();
            } catch (java.io.IOException ignored) {
            }
        }
    }
}
