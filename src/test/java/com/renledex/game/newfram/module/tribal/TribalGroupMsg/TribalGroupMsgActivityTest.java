/*
 * Checks the screen that lists replies other accounts left under the player's posts. A second
 * account writes 11 comments with pictures under a post in the player's tribe, and then the player
 * opens the screen. The first page holds 10 rows. Scrolling to the end adds the 11th row. A tap
 * starts the post screen with both ids. A pause and resume reloads page 1 alone.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupMsg;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renledex.game.R;
import com.renledex.game.newfram.module.post.PostDetailActivity;
import com.renledex.game.newfram.module.tribal.TribalTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Player messages, what others wrote under my posts, paged; a row opens its post. */
public class TribalGroupMsgActivityTest extends TribalTest {

    @Test
    public void messagesPagedAndOpenThePost() {
        String me = newUser(), other = newUser(), mine = token(me), theirs = token(other);
        String tribe = newTribe(mine, uniqueName("M"));
        String post = newPost(mine, tribe, "Ask");
        // Both accounts are new, so these eleven are the post's only comments: Reply 11 is row 0
        // and Reply 1 becomes row 10, the only row on page 2.
        for (int i = 1; i <= 11; i++) {
            data(api("api/post/postcomment", "access_token", theirs, "group_id", tribe, "post_id", post,
                    "content", "Reply " + i + "[img]img/r.png[/img]"));
        }
        login(me, "123456");
        ActivityController<TribalGroupMsgActivity> c = Robolectric.buildActivity(TribalGroupMsgActivity.class).setup();
        RecyclerView rv = list(c.get().findViewById(R.id.ptrrv));
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        // Newest first, the text cut where the picture begins.
        assertEquals("Reply 11", text(row(rv, 0), R.id.content_text));
        assertEquals("Ask", text(row(rv, 0), R.id.post_title_text));
        assertEquals(other, text(row(rv, 0), R.id.nickname_text));
        scrollToEnd(rv);
        waitFor(() -> rv.getAdapter().getItemCount() == 11);
        assertEquals("Reply 1", text(row(rv, 10), R.id.content_text));

        row(rv, 10).performClick();
        Intent open = started(PostDetailActivity.class);
        // The extras are ints while the server's ids are strings, so the ids are parsed to
        // compare; getIntExtra gives 0 if the extra is missing.
        assertEquals(Integer.parseInt(tribe), open.getIntExtra("groupId", 0));
        assertEquals(Integer.parseInt(post), open.getIntExtra("postId", 0));
        // Back from the post, page 1 is loaded again in place of the list.
        c.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
    }
}
