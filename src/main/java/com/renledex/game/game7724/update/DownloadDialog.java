/*
 * Runs one OkHttp download at a time and mirrors it in the dialog. show starts the request, and
 * the bytes are written to a file under HttpConstants.DOWNLOAD_PATH on OkHttp's worker thread.
 * Progress, success and failure are handed back to the main thread through post. The field call
 * marks the download under way; it is null when idle or after a failure, which turns the button
 * into start or retry. Dismissing cancels the request, and post drops the results of any call that
 * is no longer the current one.
 */
package com.renledex.game.game7724.update;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.download.FileUtils;
import com.renledex.game.download.HttpConstants;
import com.renledex.game.game7724.base.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the app update from its URL while showing the progress, then opens the installer.
 * A forced update has no cancel button; after a failure the button offers a retry.
 */
public class DownloadDialog extends Dialog {

    private static final String TAG = "DownloadDialog";

    private final Context context;
    private final String url;
    private final boolean force;
    /**
     * Main-thread handler: OkHttp callbacks run on a background thread, so every view change goes
     * through post.
     */
    private final Handler main = new Handler(Looper.getMainLooper());
    private final ProgressBar progressBar;
    private final TextView percentText;
    private final Button button;
    /**
     * Current request, or null; both the button and post decide what to do from it.
     */
    private Call call;

    public DownloadDialog(Context context, String url, boolean force) {
        super(context, R.style.myDialog);
        this.context = context;
        this.url = url;
        this.force = force;
        setContentView(R.layout.download_dialog);
        setCanceledOnTouchOutside(false);
        progressBar = (ProgressBar) findViewById(R.id.download_progress);
        percentText = (TextView) findViewById(R.id.download_percent);
        button = (Button) findViewById(R.id.download_button);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request under way means the last one failed, so the button retries; otherwise
                // it cancels by dismissing.
                if (call == null) {
                    start();
                } else {
                    dismiss();
                }
            }
        });
    }

    @Override
    public void show() {
        super.show();
        // Each show begins a fresh download.
        start();
    }

    @Override
    public void dismiss() {
        // Cancelling and clearing call first makes any result still queued for that call fail the
        // check in post.
        if (call != null) {
            call.cancel();
            call = null;
        }
        super.dismiss();
    }

    private void start() {
        progressBar.setProgress(0);
        percentText.setText(context.getString(R.string.update_progress, 0));
        button.setText(R.string.base_dialog_cancel);
        // A forced update hides the button so the download cannot be cancelled; failed shows it
        // again as a retry.
        button.setVisibility(force ? View.GONE : View.VISIBLE);
        // The file is named after the URL's last path segment, e.g. .../files/game.apk?v=2 gives
        // game.apk; with no segment it falls back to update.apk.
        String name = Uri.parse(url).getLastPathSegment();
        final File file = new File(HttpConstants.DOWNLOAD_PATH, TextUtils.isEmpty(name) ? "update.apk" : name);
        call = new OkHttpClient().newCall(new Request.Builder().url(url).build());
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // A cancelled call also ends here with an IOException; that is not logged or
                // shown, since the dialog is already closing.
                if (!c.isCanceled()) {
                    failed(c, e.toString());
                }
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    // An error status or a missing body counts as a failure; the finally still
                    // closes the response.
                    if (!response.isSuccessful() || response.body() == null) {
                        failed(c, "status " + response.code());
                        return;
                    }
                    save(c, response, file);
                    // Reached only when the whole body was written without an exception.
                    finished(c, file);
                } catch (IOException e) {
                    // A cancel while reading surfaces as an IOException here and is not reported.
                    if (!c.isCanceled()) {
                        failed(c, e.toString());
                    }
                } finally {
                    response.close();
                }
            }
        });
    }

    private void save(Call c, Response response, File file) throws IOException {
        // Makes sure the download folder exists; an existing file of the same name is overwritten.
        file.getParentFile().mkdirs();
        // contentLength is -1 when the server sends no length; the percent then stays 0 until the
        // download finishes.
        long total = response.body().contentLength();
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long done = 0;
            int lastPercent = -1;
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                done += n;
                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                // Posts only when the whole percent changes, so there are at most about 101 UI
                // updates; e.g. total 2,000,000 and done 500,000 give 25.
                if (percent != lastPercent) {
                    lastPercent = percent;
                    post(c, new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(percent);
                            percentText.setText(context.getString(R.string.update_progress, percent));
                        }
                    });
                }
            }
        } finally {
            out.close();
        }
    }

    private void finished(Call c, final File file) {
        post(c, new Runnable() {
            @Override
            public void run() {
                // Clearing call before dismiss stops dismiss from cancelling the finished call.
                call = null;
                dismiss();
                // Opens the saved file only after the dialog is gone.
                FileUtils.openFile(context, file.getAbsolutePath());
            }
        });
    }

    private void failed(Call c, String why) {
        Log.e(TAG, url + ": " + why);
        post(c, new Runnable() {
            @Override
            public void run() {
                // With call null the button's next click calls start again.
                call = null;
                percentText.setText(R.string.update_download_failed);
                button.setText(R.string.update_retry);
                button.setVisibility(View.VISIBLE);
            }
        });
    }

    /** Runs on the main thread while the call is still this dialog's current one. */
    private void post(final Call c, final Runnable r) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Skips the work when the dialog was dismissed, or a newer download started, after
                // this call was made.
                if (c == call) {
                    r.run();
                }
            }
        });
    }
}
