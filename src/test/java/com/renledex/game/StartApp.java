package com.renledex.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (not part of the test run): with the stand-in server up (AppTest), Robolectric
 * creates the manifest's Application and launches the launcher activity, lets the app run until
 * it waits for the user, and follows each activity the app starts by itself. For every screen it
 * reaches it prints the visible texts and writes target/start/NN-Name.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTest {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("server: " + server.baseUrl() + "   application: " + app.getClass().getName());
        Intent next = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        File dir = new File("target/start");
        dir.mkdirs();
        for (int n = 1; next != null && n <= 20; n++) {
            Activity a = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            boolean leaves = settle(a, app);
            String name = String.format("%02d-%s", n, a.getClass().getSimpleName());
            System.out.println("== screen " + name + (leaves ? " (moves on by itself)" : " (waits for the user)"));
            List<String> texts = texts(a.getWindow().getDecorView(), new ArrayList<String>());
            for (String t : texts) {
                System.out.println("   " + t);
            }
            if (texts.isEmpty()) {
                System.out.println("   (no text)");
            }
            File png = new File(dir, name + ".png");
            screenshot(a, png);
            System.out.println("   screenshot: " + png.getPath());
            next = shadowOf(app).getNextStartedActivity();
        }
    }

    /**
     * Runs the main looper on in 100 ms steps (network answers arrive meanwhile) until the app
     * starts another activity (true) or the screen has stayed the same for 3 s (false).
     */
    private static boolean settle(Activity a, Application app) throws InterruptedException {
        String last = null;
        long stableSince = System.currentTimeMillis(), end = stableSince + 60000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (shadowOf(app).peekNextStartedActivity() != null) {
                return true;
            }
            String now = String.join("\n", texts(a.getWindow().getDecorView(), new ArrayList<String>()));
            if (!now.equals(last)) {
                last = now;
                stableSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - stableSince > 3000) {
                return false;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** The texts of the shown TextViews (buttons and edit fields included), in view order. */
    private static List<String> texts(View v, List<String> out) {
        if (!v.isShown()) {
            return out;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t == null || t.length() == 0) {
                t = ((TextView) v).getHint();
            }
            if (t != null && t.toString().trim().length() > 0) {
                out.add(t.toString().trim().replace('\n', ' '));
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i), out);
            }
        }
        return out;
    }

    private static void screenshot(Activity a, File png) throws Exception {
        View decor = a.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(png)) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
