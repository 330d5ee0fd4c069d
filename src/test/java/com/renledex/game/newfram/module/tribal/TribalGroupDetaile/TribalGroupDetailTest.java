/*
 * Runs TribalGroupDetailActivity against the live server, using tribes built for each test.
 * tribeWithPosts makes a fresh chief, a tribe and eleven posts, and pins one of them. open builds
 * the page and keeps its controller and list in fields, which the text and row helpers then read.
 * The tests act as a visitor who joins, as the chief who pins and deletes, and on a tribe
 * dissolved after a first visit. They check rows, toasts, started intents, the local browsing
 * history kept by DBManager, and the server's own answers.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.renledex.game.R;
import com.renledex.game.game7724.db.DBManager;
import com.renledex.game.newfram.module.main.MainActivity;
import com.renledex.game.newfram.module.post.PostDetailActivity;
import com.renledex.game.newfram.module.post.PostEditActivity2;
import com.renledex.game.newfram.module.tribal.TribalTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The tribe page. */
public class TribalGroupDetailTest extends TribalTest {
    private ActivityController<TribalGroupDetailActivity> controller;
    private RecyclerView rv;

    /** A tribe of a new chief with eleven posts, the last listed one pinned; returns {chief, id, name, pinned title}. */
    private static String[] tribeWithPosts() {
        String chief = newUser(), token = token(chief), name = uniqueName("D");
        String id = newTribe(token, name);
        // Eleven posts are one more than the first page shows, so the second page of grouppost is
        // not empty.
        for (int i = 1; i <= 11; i++) newPost(token, id, "P" + i);
        JsonElement last = data(api("api/post/grouppost", "group_id", id, "page", "2")).getAsJsonArray().get(0);
        // posthandel with type 2 pins the first post found on page 2; that post's title is kept so
        // the test can find the pinned row later.
        data(api("api/post/posthandel", "access_token", token, "group_id", id, "post_id", field(last, "post_id"), "type", "2"));
        return new String[]{chief, id, name, field(last, "post_title")};
    }

    private TribalGroupDetailActivity open(String id, String name) {
        controller = Robolectric.buildActivity(TribalGroupDetailActivity.class,
                new Intent().putExtra("group_id", id).putExtra("TITLE_KEY", name)).setup();
        // Both fields are replaced on every open, so the row helpers always read the page built
        // last.
        rv = list(controller.get().findViewById(R.id.ptrrv_recycler_view));
        return controller.get();
    }

    private String text(int position, int id) {
        return text(row(rv, position), id);
    }

    /** Taps the view with the id in the bottom sheet that is open now. */
    private static void sheet(int id) {
        // getLatestDialog returns the sheet opened by the most recent more tap, so each call must
        // follow the tap that opened its sheet.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    @Test
    public void pageOfAVisitorWhoJoins() {
        String[] t = tribeWithPosts();
        login(newUser(), "123456");
        TribalGroupDetailActivity a = open(t[1], t[2]);
        // 12 rows on the first load: the header, the pinned row and ten posts. Matching the header
        // name also shows that the tribe's own data has arrived.
        waitFor(() -> rv.getAdapter().getItemCount() == 12 && text(0, R.id.name_text).equals(t[2]));
        assertEquals(a.getString(R.string.members) + ":1", text(0, R.id.member_sum));
        assertEquals(a.getString(R.string.topic) + ":11", text(0, R.id.post_sum));
        waitFor(() -> texts(row(rv, 1)).equals(t[3]));
        // Scrolling to the end loads the next page, which adds the one remaining post and brings
        // the count to 13.
        scrollToEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 13);
        // Opening the page has already put the tribe at the head of the local browsing history.
        assertEquals(t[2], new DBManager(a).queryLookTribalGroup().get(0).getGroup_name());

        // Only members write posts.
        click(a, R.id.start_btn);
        // Before joining, the write button shows only this toast and opens nothing.
        assertEquals(a.getString(R.string.not_joined_to_the_tribe), toast());
        click(row(rv, 0), R.id.btn_text);
        waitFor(() -> text(0, R.id.member_sum).endsWith(":2"));
        assertEquals(a.getString(R.string.followed), text(0, R.id.btn_text));
        assertEquals(a.getString(R.string.join_the_tribe), toast());
        controller.pause().resume();
        // Resuming reloads the list from its first page, so the count drops back to 12.
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        while (shadowOf(a).getNextStartedActivity() != null) ;
        // The loop above empties the queue of started intents, so started reads the one this click
        // opens.
        click(a, R.id.start_btn);
        Intent write = started(PostEditActivity2.class);
        assertEquals(Integer.parseInt(t[1]), write.getIntExtra("groupId", 0));

        // Like, then unlike: the count moves up and back.
        click(row(rv, 2), R.id.postfav_ll);
        // A fresh post starts with 0 likes, so one tap shows 1 and a second tap takes it back to
        // 0.
        waitFor(() -> text(2, R.id.give_like_text).equals("1"));
        assertEquals(a.getString(R.string.likes_success), toast());
        click(row(rv, 2), R.id.postfav_ll);
        waitFor(() -> text(2, R.id.give_like_text).equals("0"));

        // Report a post; a second report of it is refused with the server's words.
        for (String answer : new String[]{a.getString(R.string.report_success), "您已经举报过该帖子"}) {
            // Each pass reports the same post. The first report is accepted with the app's own
            // text; the second is refused, and the server's message is shown as it comes.
            click(row(rv, 3), R.id.more_img);
            sheet(R.id.report_ll);
            // The report sheet carries its own list of report types, and the first type is picked.
            RecyclerView types = (RecyclerView) ShadowDialog.getLatestDialog().findViewById(R.id.recycler_view);
            click(row(types, 0), R.id.report_type_ll);
            waitFor(() -> toast().equals(answer));
        }

        click(row(rv, 2), R.id.item);
        Intent post = started(PostDetailActivity.class);
        assertEquals(Integer.parseInt(t[1]), post.getIntExtra("groupId", 0));
        // Tapping the header row opens the tribe profile with the same group id.
        row(rv, 0).performClick();
        Intent profile = started(TribalGroupIntroActivity.class);
        assertEquals(t[1], profile.getStringExtra("group_id"));
    }

    @Test
    public void chiefPinsAndDeletes() {
        String[] t = tribeWithPosts();
        login(t[0], "123456");
        TribalGroupDetailActivity a = open(t[1], t[2]);
        waitFor(() -> rv.getAdapter().getItemCount() == 12);
        // Row 2 is the first post that is not pinned; once it is pinned, row 1 must show its
        // title.
        String pin = text(2, R.id.title_name_text);
        click(row(rv, 2), R.id.more_img);
        sheet(R.id.top_ll);
        waitFor(() -> shows(row(rv, 1), pin));
        assertEquals(a.getString(R.string.sticky_post_success), toast());

        String gone = text(3, R.id.title_name_text);
        click(row(rv, 3), R.id.more_img);
        sheet(R.id.delete_post_ll);
        // Deleting one post takes the list from 12 rows to 11.
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals(a.getString(R.string.deleted_post_successfully), toast());
        // A page size of 20 covers all eleven posts, so the deleted title is checked against the
        // whole tribe.
        assertFalse(data(api("api/post/grouppost", "group_id", t[1], "page_size", "20")).toString().contains("\"" + gone + "\""));
    }

    @Test
    public void dissolvedTribeSendsBackToTheTab() {
        String chief = newUser(), token = token(chief), name = uniqueName("X");
        String id = newTribe(token, name);
        // The first visit puts the tribe into the browsing history, which the visit after
        // dissolving must empty again.
        TribalGroupDetailActivity alive = open(id, name);
        waitFor(() -> new DBManager(alive).queryLookTribalGroup().size() == 1);
        alive.finish();
        // The chief dissolves the tribe directly through the server, while no page is open.
        data(api("api/group/dissolvegroup", "access_token", token, "group_id", id));
        TribalGroupDetailActivity a = open(id, name);
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.the_tribe_has_dissolved), toast());
        Intent main = started(MainActivity.class);
        assertEquals(1, main.getIntExtra("TribalGroupIntroActivity", 0));
        assertTrue(new DBManager(a).queryLookTribalGroup().isEmpty());
    }
}
