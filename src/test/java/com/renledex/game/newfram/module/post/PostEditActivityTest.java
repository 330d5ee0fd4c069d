/*
 * Drives the tribe post editors against the server: a post is written from a tribe page through
 * PostEditActivity2 and read back through the post API, and the editor rules are checked for
 * PostEditActivity2, PostEditActivity1 and PostEditActivity. Before each test the Pictures
 * provider is registered under the authority "pictures", so a gallery URI that the editor resolves
 * leads back to a real file path. pick and press wrap the tap, the captured ACTION_PICK intent and
 * its answer. newest reads the tribe's first post from the server, so each outcome is checked on
 * the server side and not only on screen.
 */
package com.renledex.game.newfram.module.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.renledex.game.R;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.game.newfram.module.tribal.TribalTest;
import com.renledex.game.newfram.utils.ImageUpUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** Writing a post in a tribe with the post editors. */
public class PostEditActivityTest extends TribalTest {

    /** The device's picture store, as the gallery answers: content://pictures/<path> has that file. */
    public static class Pictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{uri.getPath()});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as PNG, whatever file it names.
            return "image/png";
        }

        /**
         * The store is read-only here: inserts give no URI, and deletes and updates touch no rows.
         */
        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void gallery() {
        Robolectric.setupContentProvider(Pictures.class, "pictures");
    }

    /** Taps the picture button and picks the file in the gallery the editor opens. */
    private static void pick(Activity editor, int button, String path) {
        press(editor, button);
        // The tap must have started an activity for result; the next queued one is taken, so an
        // earlier start that no one read would be returned instead.
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // Answering with the captured intent sends the result to the editor under the request code
        // it used; the data URI is the path appended to the provider's authority.
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://pictures" + path)));
    }

    /** Taps a button bound by ButterKnife, which takes one tap until the main thread runs again. */
    private static void press(Activity a, int id) {
        click(a, id);
        later(1);
    }

    private static JsonObject newest(String group) {
        // Page 1 with page size 10; the test relies on element 0 being the post it just wrote, and
        // an empty tribe fails here with an index error.
        return data(api("api/post/grouppost", "group_id", group, "page", "1", "page_size", "10")).getAsJsonArray().get(0).getAsJsonObject();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void writeInTribe() throws Exception {
        String me = newUser();
        String group = newTribe(token(me), uniqueName("ed"));
        login(me, "123456");
        Intent tribe = new Intent(RuntimeEnvironment.getApplication(), TribalGroupDetailActivity.class)
                .putExtra("group_id", group).putExtra("TITLE_KEY", "t");
        TribalGroupDetailActivity page = Robolectric.buildActivity(TribalGroupDetailActivity.class, tribe).setup().get();
        // The button is not tapped until the page shows it.
        waitFor(() -> page.findViewById(R.id.start_btn).getVisibility() == View.VISIBLE);
        click(page, R.id.start_btn);
        Intent write = started(PostEditActivity2.class);
        // The tribe page received the group id as the string extra group_id and passes it on as
        // the int extra groupId.
        assertEquals(Integer.parseInt(group), write.getIntExtra("groupId", 0));

        PostEditActivity2 a = Robolectric.buildActivity(PostEditActivity2.class, write).setup().get();
        ((EditText) a.findViewById(R.id.edit_thread_title)).setText("Fleet night");
        EditText content = (EditText) a.findViewById(R.id.edit_thread_content);
        // Focus comes first so that the emoji and the picture go into the content field after "See
        // you ", as the server-side check below expects.
        content.requestFocus();
        content.append("See you ");
        // An emoji from the editor's panel.
        press(a, R.id.iview_thread_em);
        // Gives the panel time to open before its visibility is checked.
        later(300);
        RecyclerView emoji = (RecyclerView) a.findViewById(R.id.gridview_thread_emojicon);
        assertEquals(View.VISIBLE, emoji.getVisibility());
        row(emoji, 0).performClick();
        // A picture goes up as soon as it is picked and shows in the text.
        String path = PostDetailActivityTest.picture("e/ship.png", 0x336699);
        pick(a, R.id.iview_thread_img, path);
        // The upload answers asynchronously; only then is the local path put into the text as an
        // img tag.
        waitFor(() -> content.getText().toString().contains("<img src=\"" + path + "\">"));

        press(a, R.id.tview_thread_send);
        // The editor finishes itself after a successful send, and the toast is checked only after
        // that.
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.create_post_successufll), toast());
        // The tribe now has the post, with the uploaded picture in place of the file.
        JsonObject post = newest(group);
        assertEquals("Fleet night", field(post, "post_title"));
        // Only the start is compared, because more follows the emoji in the stored description.
        assertTrue(field(post, "post_des").startsWith("See you \uD83D\uDE00"));
        assertEquals(1, post.getAsJsonArray("post_img").size());
        // The stored picture is a URL under the server's upload path, not the local file path.
        assertTrue(post.getAsJsonArray("post_img").get(0).getAsString().startsWith(server.baseUrl() + "upload/"));
        page.finish();
        // A new page instance loads its list again, so the post must come from the server.
        TribalGroupDetailActivity again = Robolectric.buildActivity(TribalGroupDetailActivity.class, tribe).setup().get();
        waitFor(() -> texts(again.findViewById(R.id.ptrrv_recycler_view)).contains("Fleet night"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void directUploadAnswersOnTheMainThreadAndEndsItsLoading() throws Exception {
        String me = newUser(), group = newTribe(token(me), uniqueName("du"));
        login(me, "123456");
        PostEditActivity2 a = Robolectric.buildActivity(PostEditActivity2.class,
                new Intent().putExtra("groupId", Integer.parseInt(group))).setup().get();
        // The presenter is read from the mvpPresenter field so that postimage1 can be called
        // without going through the gallery.
        PostEditPresenter2 presenter = ReflectionHelpers.getField(a, "mvpPresenter");
        EditText content = (EditText) a.findViewById(R.id.edit_thread_content);
        String path = PostDetailActivityTest.picture("e/direct.png", 0x669933);
        presenter.postimage1(path, ImageUpUtils.getUpString(path));
        waitFor(() -> content.getText().toString().contains("<img src=\"" + path + "\">"));
        // After a successful answer the loading bar is hidden again.
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
        // outage(503) makes the server fail requests until outage(0); the finally restores it even
        // if waitFor fails, so the tests that follow get a working server.
        server.outage(503);
        try {
            presenter.postimage1(path, ImageUpUtils.getUpString(path));
            waitFor(() -> a.getString(R.string.network_problem_please_try_again_later).equals(toast()));
        } finally {
            server.outage(0);
        }
        // The failure path must hide the bar too, not only show the network toast.
        assertEquals(View.GONE, a.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void editorRules() throws Exception {
        String me = newUser(), group = newTribe(token(me), uniqueName("er"));
        String other = newTribe(token(newUser()), uniqueName("eo"));
        login(me, "123456");
        // The editor is opened for a tribe that another user created and this user never joined;
        // the refusal check below depends on that.
        PostEditActivity2 a = Robolectric.buildActivity(PostEditActivity2.class,
                new Intent().putExtra("groupId", Integer.parseInt(other))).setup().get();
        EditText title = (EditText) a.findViewById(R.id.edit_thread_title);
        EditText content = (EditText) a.findViewById(R.id.edit_thread_content);
        // Title and content are both needed.
        press(a, R.id.tview_thread_send);
        assertEquals(a.getString(R.string.please_fill_title), toast());
        title.setText("Hi");
        // Whitespace-only content counts as empty: the title passes, and the content is then
        // refused.
        content.setText("  ");
        press(a, R.id.tview_thread_send);
        assertEquals(a.getString(R.string.fill_content), toast());
        // A picture the server refuses, or that cannot go up, is left out of the text with a word why.
        pick(a, R.id.iview_thread_img, PostDetailActivityTest.picture("e/empty.png", 0));
        // Waits for loading to end, then gives the toast time to appear.
        waitFor(() -> a.findViewById(R.id.progressBar).getVisibility() != View.VISIBLE);
        later(300);
        // The content is unchanged, so no img tag was added for the refused picture.
        assertEquals("  ", content.getText().toString());
        assertEquals("图片为空", toast());
        server.outage(503);
        try {
            pick(a, R.id.iview_thread_img, PostDetailActivityTest.picture("e/down.png", 0x336699));
            waitFor(() -> a.getString(R.string.network_problem_please_try_again_later).equals(toast()));
        } finally {
            server.outage(0);
        }
        assertEquals("  ", content.getText().toString());
        // Writing in a tribe one has not joined: the server's refusal is shown, the editor stays.
        content.setText("Hello");
        press(a, R.id.tview_thread_send);
        // The server's refusal text is shown as given, and the editor does not finish.
        waitFor(() -> "请先加入部落".equals(toast()));
        assertFalse(a.isFinishing());

        // PostEditActivity1 uploads the pictures on send and turns line breaks into <br/>.
        PostEditActivity1 b = Robolectric.buildActivity(PostEditActivity1.class,
                new Intent().putExtra("groupId", Integer.parseInt(group))).setup().get();
        ((EditText) b.findViewById(R.id.edit_thread_title)).setText("Two lines");
        EditText text = (EditText) b.findViewById(R.id.edit_thread_content);
        text.append("one\ntwo");
        String path = PostDetailActivityTest.picture("e/inline.png", 0x993366);
        pick(b, R.id.iview_thread_img, path);
        // Checked right after the pick with no waiting: this editor puts in the tag at once and
        // uploads only on send.
        assertTrue(text.getText().toString().endsWith("<img src=\"" + path + "\">"));
        press(b, R.id.tview_thread_send);
        waitFor(b::isFinishing);
        JsonObject post = newest(group);
        assertEquals("Two lines", field(post, "post_title"));
        assertEquals(1, post.getAsJsonArray("post_img").size());
        String html = new String(fetch("api/post/posthtml?post_id=" + field(post, "post_id")), "UTF-8");
        // The stored HTML holds <br/> for the newline and the uploaded URL in place of the local
        // path; html is also passed as the failure message.
        assertTrue(html, html.contains("one<br/>two<img src=\"" + post.getAsJsonArray("post_img").get(0).getAsString() + "\">"));

        // PostEditActivity only opens the gallery.
        PostEditActivity c = Robolectric.buildActivity(PostEditActivity.class).setup().get();
        press(c, R.id.pic_imageview);
        ShadowActivity.IntentForResult gallery = shadowOf(c).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The test pins the request code that the gallery pick uses.
        assertEquals(1001, gallery.requestCode);
    }
}
