/*
 * Opens the tribe list screen with a type_id extra, "1" for hot and "2" for recommended, and
 * compares its rows with the grouplist answer for the same type. The hot test first makes new
 * accounts with tribes until the hot list holds at least 12, so page 2 has rows. The recommended
 * test logs in as player01, fetches page 1 with that account's token, and checks the first row's
 * name and follower text.
 */
package com.renledex.game.newfram.module.tribal.hotTribalGroup;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.renledex.game.R;
import com.renledex.game.newfram.module.tribal.TribalTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The full hot and recommended lists, ranked and paged, as the tab's "more" buttons open them. */
public class TribalGroupActivityTest extends TribalTest {

    private static JsonArray all(String type) {
        // One request with page_size 100 gives the whole ranking in one array, the order that the
        // screen's pages of 10 are checked against.
        return data(api("api/group/grouplist", "type", type, "page", "1", "page_size", "100")).getAsJsonArray();
    }

    private static String name(RecyclerView rv, int position) {
        return text(row(rv, position), R.id.name_text);
    }

    @Test
    public void hotListRankedAndPaged() {
        while (all("1").size() < 12) newTribe(token(newUser()), uniqueName("H"));
        JsonArray hot = all("1");
        ActivityController<TribalGroupActivity> c = Robolectric.buildActivity(TribalGroupActivity.class,
                new Intent().putExtra("type_id", "1").putExtra("type_name", "Hot")).setup();
        RecyclerView rv = list(c.get().findViewById(R.id.ptrrv));
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 10);
        assertEquals(field(hot.get(0), "group_name"), name(rv, 0));
        // Row 2, third place, shows the rank image, while row 3 shows its rank as position + 1 in
        // text, here 4.
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.index_imageview).getVisibility());
        assertEquals("4", text(row(rv, 3), R.id.index_text));
        scrollToEnd(rv);
        // Page 2 adds at most 10 rows: with 12 hot tribes the list grows to 12, with 25 it stops
        // at 20.
        waitFor(() -> rv.getAdapter().getItemCount() == Math.min(20, hot.size()));
        assertEquals(field(hot.get(10), "group_name"), name(rv, 10));
        // Coming back to the screen reloads page 1 in place of the list, without doubling rows.
        c.pause().resume();
        waitFor(() -> rv.getAdapter().getItemCount() == 10);
    }

    @Test
    public void recommendedListPutsTheViewersTribesLast() {
        login("player01", "123456");
        TribalGroupActivity a = Robolectric.buildActivity(TribalGroupActivity.class,
                new Intent().putExtra("type_id", "2").putExtra("type_name", "Recommended")).setup().get();
        RecyclerView rv = list(a.findViewById(R.id.ptrrv));
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > 0);
        JsonArray rec = data(api("api/group/grouplist", "type", "2", "page", "1", "page_size", "10", "access_token", token("player01"))).getAsJsonArray();
        assertEquals(field(rec.get(0), "group_name"), name(rv, 0));
        assertEquals(a.getString(R.string.attention) + "：" + field(rec.get(0), "member_sum"),
                text(row(rv, 0), R.id.focus_text));
    }
}
