package com.renledex.game.newfram.module.tribal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.game.AppTest;
import com.renledex.game.game7724.utils.MD5Util;

import org.junit.After;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Shared steps of the tribe tests: other people's doings go straight to the stand-in server (new
 * accounts, their tribes, posts and comments); the person tested acts through the app.
 */
public abstract class TribalTest extends AppTest {
    private static final OkHttpClient http = new OkHttpClient();
    private static final List<String[]> made = new ArrayList<>();
    private static int serial;

    /** The body at the path (a form POST when fields are given). */
    protected static byte[] fetch(String path, String... fields) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < fields.length; i += 2) form.add(fields[i], fields[i + 1]);
        Request.Builder r = new Request.Builder().url(path.startsWith("http") ? path : server.baseUrl() + path);
        try (Response answer = http.newCall(fields.length == 0 ? r.build() : r.post(form.build()).build()).execute()) {
            return answer.body().bytes();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    protected static JsonObject api(String path, String... fields) {
        return new JsonParser().parse(new String(fetch(path, fields), java.nio.charset.StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** The answer's data, after checking its code is 0. */
    protected static JsonElement data(JsonObject answer) {
        assertEquals(answer.toString(), 0, answer.get("code").getAsInt());
        return answer.get("data");
    }

    protected static String field(JsonElement e, String name) {
        return e.getAsJsonObject().get(name).getAsString();
    }

    /** Registers a new account (password 123456) and returns its name. */
    protected static String newUser() {
        String name = "tb" + Long.toString(System.nanoTime() % 2176782336L, 36) + (++serial);
        fetch("api/user/captcha");
        data(api("api/user/register", "name", name, "pass", MD5Util.getMD5("123456"), "captcha", server.lastCaptcha()));
        return name;
    }

    protected static String token(String name) {
        return field(data(api("api/user/auth", "username", name, "password", MD5Util.getMD5("123456"), "grant_type", "password")), "access_token");
    }

    /** A tribe the account leads, disbanded after the test; returns its id. */
    protected static String newTribe(String token, String name) {
        String id = field(data(api("api/group/creategroup", "access_token", token, "group_name", name, "group_intro", name + " intro")), "group_id");
        disbandAfter(token, id);
        return id;
    }

    /** The tribe goes when the test ends, and its posts with it, so other tests see the seed's lists. */
    protected static void disbandAfter(String token, String id) {
        made.add(new String[]{token, id});
    }

    @After
    public void disbandMadeTribes() {
        for (String[] t : made) api("api/group/dissolvegroup", "access_token", t[0], "group_id", t[1]);
        made.clear();
    }

    protected static String newPost(String token, String groupId, String title) {
        return field(data(api("api/post/createpost", "access_token", token, "group_id", groupId, "post_title", title, "content", title + " text")), "post_id");
    }

    /** A name no other run uses, at most 10 characters. */
    protected static String uniqueName(String prefix) {
        return prefix + Long.toString(System.nanoTime() % 1679616L, 36) + (++serial);
    }

    /** The list inside a pull-to-refresh view. */
    protected static RecyclerView list(View ptrrv) {
        return ((PullToRefreshRecyclerView) ptrrv).getRecyclerView();
    }

    /** Brings the row at the position into view and returns it. */
    protected static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        waitFor(() -> rv.findViewHolderForAdapterPosition(position) != null);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Scrolls down to the end of the list, as a finger would, so that it asks for its next page. */
    protected static void scrollToEnd(RecyclerView rv) {
        waitFor(() -> rv.getChildCount() > 0);
        rv.scrollBy(0, 100000);
        later(300);
    }

    /** All texts shown in the view and its children, joined by "|". */
    protected static String texts(View v) {
        List<String> out = new ArrayList<>();
        collect(v, out);
        return String.join("|", out);
    }

    /** Whether one of the texts shown in the view is exactly the given one. */
    protected static boolean shows(View v, String text) {
        return ("|" + texts(v) + "|").contains("|" + text + "|");
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
    }

    /** The first view of the type in the tree, with the given text unless that is null. */
    protected static <T extends View> T find(View v, Class<T> type, String text) {
        if (type.isInstance(v) && (text == null || text.equals(((TextView) v).getText().toString()))) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null) return found;
        }
        return null;
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
    }

    protected static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    protected static String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The next screen the app started, after checking it is the given one. */
    protected static Intent started(Class<?> screen) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), target(intent));
        return intent;
    }

    /** Answers the open question dialog with its positive button. */
    protected static void confirm() {
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The screen an Intent names. */
    protected static String target(Intent intent) {
        assertNotNull("no screen was started", intent);
        return intent.getComponent().getClassName();
    }
}
