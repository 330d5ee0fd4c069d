/*
 * Drives MyTribalGroupActivity under Robolectric against the live server. Each test logs in,
 * builds the activity, reads its grid through the TribalTest helpers, and checks the rows against
 * what the server knows about that account. One test uses the seeded player01, who already belongs
 * to several tribes; the other uses a fresh account that has joined none.
 */
package com.renledex.game.newfram.module.tribal.MyTribalGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.renledex.game.R;
import com.renledex.game.newfram.module.tribal.CreateMyTribalGroup.CreateMyTribalGroupActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.game.newfram.module.tribal.TribalTest;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The grid of my tribes ("more" on the tab's my-tribes row). */
public class MyTribalGroupActivityTest extends TribalTest {

    @Test
    public void myTribesGrid() {
        login("player01", "123456");
        MyTribalGroupActivity a = Robolectric.buildActivity(MyTribalGroupActivity.class).setup().get();
        RecyclerView rv = list(a.findViewById(R.id.ptrrv));
        // The expected size is read straight from the server's myjoingroup answer, with the page
        // size of ten, so the grid must match the server row for row and hold no extra cell.
        int joined = data(api("api/group/myjoingroup", "access_token", token("player01"), "page", "1", "page_size", "10")).getAsJsonArray().size();
        // player01 leads 星海舰队: it comes first, marked as led, and there is no create cell.
        waitFor(() -> rv.getAdapter().getItemCount() == joined && joined >= 2);
        assertEquals("星海舰队", text(row(rv, 0), R.id.tv_group_name));
        assertEquals(a.getString(R.string.tab_user), text(row(rv, 0), R.id.top_type));
        assertTrue(shows(rv, "消除达人"));
        row(rv, 0).performClick();
        Intent open = started(TribalGroupDetailActivity.class);
        // The tapped tribe's id travels to the tribe page as the string extra group_id.
        assertEquals("11", open.getStringExtra("group_id"));
    }

    @Test
    public void newAccountGetsOnlyTheCreateCell() {
        login(newUser(), "123456");
        MyTribalGroupActivity a = Robolectric.buildActivity(MyTribalGroupActivity.class).setup().get();
        RecyclerView rv = list(a.findViewById(R.id.ptrrv));
        // With no tribes joined, the grid holds a single row, and that row is the create cell.
        waitFor(() -> rv.getAdapter().getItemCount() == 1);
        row(rv, 0).performClick();
        started(CreateMyTribalGroupActivity.class);
    }
}
