package com.renledex.game.newfram.module.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.renledex.game.R;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.newfram.module.tribal.ShareTribalGroup.ShareTribalGroupActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.game.newfram.module.tribal.TribalTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

import javax.imageio.ImageIO;

/** A post, its comments and its actions on PostDetailActivity. */
public class PostDetailActivityTest extends TribalTest {

    /** Opens the post as the rows of the home, tribe, search and message lists do. */
    static ActivityController<PostDetailActivity> open(String groupId, String postId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostDetailActivity.class)
                .putExtra("groupId", Integer.parseInt(groupId)).putExtra("postId", Integer.parseInt(postId));
        ActivityController<PostDetailActivity> c = Robolectric.buildActivity(PostDetailActivity.class, intent).setup();
        waitFor(() -> text(c.get().findViewById(R.id.toolbar), R.id.toolbar_title_text).length() > 0
                || c.get().findViewById(R.id.com_no_results_gamehot).getVisibility() == 0);
        return c;
    }

    /** The text of a comment row. */
    static String comment(View row) {
        return ((TextView) ((ViewGroup) row.findViewById(R.id.expand_text_view)).getChildAt(0)).getText().toString();
    }

    @Test
    public void postDetail() {
        String owner = newUser(), token = token(owner), tribe = uniqueName("pd");
        String group = newTribe(token, tribe), post = newPost(token, group, "Ship guide");
        for (int i = 1; i <= 12; i++) data(api("api/post/postcomment", "access_token", token, "post_id", post, "content", "c" + i));

        ActivityController<PostDetailActivity> c = open(group, post);
        PostDetailActivity a = c.get();
        RecyclerView rv = list(a.findViewById(R.id.ptrrv));
        // Header: author, title, views and the content page from the server.
        View head = row(rv, 0);
        assertEquals(owner, text(head, R.id.nickname_text));
        assertEquals("Ship guide", text(head, R.id.post_title_text));
        assertTrue(text(head, R.id.fake_click_text).endsWith(a.getString(R.string.times_to_browse)));
        assertEquals(AppConf.URL_BASE_WAI + "api/post/posthtml?post_id=" + post,
                shadowOf((WebView) head.findViewById(R.id.webView)).getLastLoadedUrl());
        assertEquals(tribe, text(a.findViewById(R.id.toolbar), R.id.toolbar_title_text));
        View groupRow = row(rv, 1);
        assertEquals(tribe, text(groupRow, R.id.name_text));
        assertEquals("12", text(groupRow, R.id.sum_page_text));

        // Comments: newest first, 10 a page; the end of the list loads the rest.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        assertEquals("c12", comment(row(rv, 2)));
        assertEquals("1" + a.getString(R.string.lou), text(row(rv, 2), R.id.position_text));
        scrollToEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 14);
        assertEquals("c1", comment(row(rv, 13)));

        // Coming back to the screen shows page 1 again, with no page appended twice.
        c.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        later(1000);
        assertEquals(12, rv.getAdapter().getItemCount());

        // The group row opens the tribe.
        row(rv, 1).performClick();
        Intent tribePage = started(TribalGroupDetailActivity.class);
        assertEquals(group, tribePage.getStringExtra("group_id"));
        assertEquals(tribe, tribePage.getStringExtra("TITLE_KEY"));
    }

    /** A picture file on the device, as the image picker returns it; an empty file when rgb is 0. */
    static String picture(String name, int rgb) throws Exception {
        File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        f.getParentFile().mkdirs();
        if (rgb == 0) {
            f.createNewFile();
            return f.getPath();
        }
        BufferedImage img = new BufferedImage(8, 6, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 8; x++) for (int y = 0; y < 6; y++) img.setRGB(x, y, rgb);
        ImageIO.write(img, "png", f);
        return f.getPath();
    }

    /** Taps the add-picture button and answers the image picker with the files; returns its Intent. */
    static Intent pick(PostDetailActivity a, String... paths) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        a.findViewById(R.id.add_img).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(a).getNextStartedActivityForResult();
        shadowOf(a).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("select_result", new ArrayList<>(Arrays.asList(paths))));
        return picker.intent;
    }

    static JsonArray comments(String post) {
        return data(api("api/post/postcommentlist", "post_id", post, "page", "1", "page_size", "10")).getAsJsonObject().getAsJsonArray("list");
    }

    @Test
    public void comment() throws Exception {
        String owner = newUser(), token = token(owner);
        String group = newTribe(token, uniqueName("cm")), post = newPost(token, group, "Levels");
        String me = newUser();
        login(me, "123456");
        PostDetailActivity a = open(group, post).get();
        RecyclerView rv = list(a.findViewById(R.id.ptrrv));
        waitFor(() -> text(row(rv, 1), R.id.sum_page_text).equals("0"));

        // Text, an emoji from the emoji panel, and two pictures.
        EditText edit = (EditText) a.findViewById(R.id.comment_sub_edit);
        edit.append("Nice ");
        a.findViewById(R.id.add_emoji).performClick();
        GridView emoji = (GridView) ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication())
                .getLatestPopupWindow().getContentView()).getChildAt(0);
        emoji.performItemClick(null, 0, 0);
        assertEquals("Nice \uD83D\uDE00", edit.getText().toString());
        pick(a, picture("p/red.png", 0xFF0000), picture("p/blue.png", 0x0000FF));
        RecyclerView attached = (RecyclerView) a.findViewById(R.id.img_RecyclerView);
        assertEquals(2, attached.getAdapter().getItemCount());

        // Send: the pictures go up first, then the comment, which shows on top.
        a.findViewById(R.id.comment_sub_send_btn).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 3);
        assertEquals(a.getString(R.string.post_success), toast());
        assertEquals("Nice \uD83D\uDE00", comment(row(rv, 2)));
        assertEquals("1", text(row(rv, 1), R.id.sum_page_text));
        assertEquals("", edit.getText().toString());
        assertEquals(0, attached.getAdapter().getItemCount());
        JsonArray images = comments(post).get(0).getAsJsonObject().getAsJsonArray("image");
        assertEquals(2, images.size());

        // A picture of the comment opens the picture browser on it.
        RecyclerView pics = (RecyclerView) row(rv, 2).findViewById(R.id.img_recycler_view);
        assertEquals(2, pics.getAdapter().getItemCount());
        row(pics, 1).performClick();
        Intent browse = started(PicBrowserActivity.class);
        assertEquals(Arrays.asList(images.get(0).getAsString(), images.get(1).getAsString()),
                browse.getStringArrayListExtra(PicBrowserActivity.PIC_LIST));
        assertEquals(1, browse.getIntExtra(PicBrowserActivity.INDEX, -1));

        // A second comment goes on top, floor 1; the first moves down to floor 2 at once.
        edit.setText("Second");
        a.findViewById(R.id.comment_sub_send_btn).performClick();
        waitFor(() -> rv.getAdapter().getItemCount() == 4);
        assertEquals("2" + a.getString(R.string.lou), text(row(rv, 3), R.id.position_text));
    }

    @Test
    public void commentRules() throws Exception {
        String owner = newUser(), token = token(owner);
        String group = newTribe(token, uniqueName("cr")), post = newPost(token, group, "Rules");
        login(owner, "123456");
        PostDetailActivity a = open(group, post).get();
        EditText edit = (EditText) a.findViewById(R.id.comment_sub_edit);

        // A blank comment is refused on the screen; nothing reaches the server.
        edit.setText("   ");
        a.findViewById(R.id.comment_sub_send_btn).performClick();
        assertEquals(a.getString(R.string.edit_no_null), edit.getError().toString());

        // The picker allows up to 9 pictures, and a second pick starts from the first choice.
        Intent first = pick(a, picture("r/a.png", 0x00FF00));
        assertEquals(9, first.getIntExtra("max_select_count", 0));
        assertTrue(first.getBooleanExtra("select_count_mode", false));
        String empty = picture("r/empty.png", 0);
        Intent second = pick(a, picture("r/a.png", 0x00FF00), empty);
        assertEquals(Arrays.asList(picture("r/a.png", 0x00FF00)), second.getStringArrayListExtra("default_list"));

        // A picture the server refuses stops the comment: nothing is sent, the composer stays.
        edit.setText("with pictures");
        a.findViewById(R.id.comment_sub_send_btn).performClick();
        waitFor(() -> a.findViewById(R.id.progressBar).getVisibility() != 0);
        later(500);
        assertEquals("with pictures", edit.getText().toString());
        assertEquals(0, comments(post).size());
    }

    /** The toolbar's menu: which of share, unpin, pin, delete and report show. */
    static String shown(PostDetailActivity a) {
        later(100);
        Menu m = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu();
        StringBuilder b = new StringBuilder();
        for (int id : new int[]{R.id.action_my_gift, R.id.cancel_top, R.id.post_top, R.id.del, R.id.report_post}) {
            b.append(m.findItem(id).isVisible() ? "1" : "0");
        }
        return b.toString();
    }

    static void tap(PostDetailActivity a, int id) {
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
    }

    static JsonArray pinned(String group) {
        return data(api("api/post/grouptoppost", "group_id", group)).getAsJsonArray();
    }

    @Test
    public void postActions() {
        String owner = newUser(), token = token(owner);
        String group = newTribe(token, uniqueName("pa")), post = newPost(token, group, "Pin me");
        login(owner, "123456");
        PostDetailActivity a = open(group, post).get();
        // The author and chief may share, pin and delete; not unpin or report.
        assertEquals("10110", shown(a));

        // Share opens the share screen for the post, only while the app is open.
        Game7724Application.isOpen = false;
        tap(a, R.id.action_my_gift);
        assertNull(shadowOf(a).getNextStartedActivity());
        Game7724Application.isOpen = true;
        tap(a, R.id.action_my_gift);
        Game7724Application.isOpen = false;
        Intent share = started(ShareTribalGroupActivity.class);
        assertEquals(Integer.parseInt(post), share.getIntExtra("KEY_POST_ID", 0));

        // Pin: the toast, the screen closes, and the tribe lists the post on top.
        tap(a, R.id.post_top);
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.top_post_success), toast());
        assertEquals(1, pinned(group).size());

        // Unpin: the menu then offers pin again.
        PostDetailActivity b = open(group, post).get();
        assertEquals("11010", shown(b));
        tap(b, R.id.cancel_top);
        waitFor(() -> b.getString(R.string.cancel_top_post_success).equals(toast()));
        assertEquals(0, pinned(group).size());
        assertEquals("10110", shown(b));
        // The menu made anew follows the post's state from the server: pin, not unpin.
        waitFor(() -> { b.invalidateOptionsMenu(); return shown(b).equals("10110"); });

        // Delete: the toast, the screen closes, and the post is gone.
        tap(b, R.id.del);
        waitFor(b::isFinishing);
        assertEquals(b.getString(R.string.deleted_post_successfully), toast());
        assertEquals(40004, api("api/post/postdetail", "post_id", post).get("code").getAsInt());
    }

    @Test
    public void report() {
        String owner = newUser(), token = token(owner);
        String group = newTribe(token, uniqueName("rp")), post = newPost(token, group, "Report me");
        login(newUser(), "123456");
        PostDetailActivity a = open(group, post).get();
        // Someone else's post in someone else's tribe: share and report only.
        assertEquals("10001", shown(a));
        JsonArray types = data(api("api/post/reporttype")).getAsJsonArray();
        for (String expected : new String[]{a.getString(R.string.report_success), "您已经举报过该帖子"}) {
            tap(a, R.id.report_post);
            waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            RecyclerView reasons = (RecyclerView) dialog.findViewById(R.id.recycler);
            assertEquals(types.size(), reasons.getAdapter().getItemCount());
            View first = row(reasons, 0);
            assertEquals(types.get(0).getAsJsonObject().get("type_name").getAsString(), text(first, R.id.report_type_text));
            first.findViewById(R.id.report_type_ll).performClick();
            waitFor(() -> expected.equals(toast()));
            assertFalse(dialog.isShowing());
        }
    }
}
