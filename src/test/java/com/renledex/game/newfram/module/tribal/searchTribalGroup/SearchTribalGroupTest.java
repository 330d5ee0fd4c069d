/*
 * Drives tribe search from the main screen's search view. Eleven tribes named after the keyword
 * plus a letter from a to k are made, so the search fills a page of 10 and a second page of 1. A
 * second screen must then list the keyword in its history, refill the field and search again when
 * the keyword is tapped, and hide the list on clear. A last search that matches nothing must show
 * the empty view and still hold exactly one result fragment, with none of the earlier rows.
 */
package com.renledex.game.newfram.module.tribal.searchTribalGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.renledex.game.R;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.newfram.module.main.MainActivity;
import com.renledex.game.newfram.module.tribal.TribalTest;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Searching tribes from the tribe tab, with the search history and paged results. */
public class SearchTribalGroupTest extends TribalTest {

    private static RecyclerView results(SearchTribalGroupActivity a) {
        // The list is looked up through the tribal_fragment container; each wait calls this again
        // instead of keeping one RecyclerView.
        return list(a.findViewById(R.id.tribal_fragment).findViewById(R.id.ptrrv));
    }

    @Test
    public void searchPagedWithHistory() {
        String keyword = uniqueName("S");
        for (char c = 'a'; c <= 'k'; c++) newTribe(token(newUser()), keyword + c);

        Game7724Application.isOpen = false;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.main__search_view);
        // Robolectric only records the start, so the Intent returned by started is used to build
        // the search screen by hand.
        SearchTribalGroupActivity search = Robolectric.buildActivity(SearchTribalGroupActivity.class,
                started(SearchTribalGroupActivity.class)).setup().get();
        assertEquals(View.GONE, search.findViewById(R.id.history_Text).getVisibility());
        ((EditText) search.findViewById(R.id.editText)).setText(keyword);
        click(search, R.id.search_Btn_Text);
        waitFor(() -> results(search).getAdapter() != null && results(search).getAdapter().getItemCount() == 10);
        scrollToEnd(results(search));
        waitFor(() -> results(search).getAdapter().getItemCount() == 11);
        row(results(search), 0).performClick();
        started(TribalGroupDetailActivity.class);

        // The keyword is kept: a later visit lists it, a tap searches it again, "clear" empties the list.
        SearchTribalGroupActivity again = Robolectric.buildActivity(SearchTribalGroupActivity.class).setup().get();
        RecyclerView history = (RecyclerView) again.findViewById(R.id.history_RecyclerView);
        assertEquals(View.VISIBLE, history.getVisibility());
        assertTrue(shows(row(history, 0), keyword));
        row(history, 0).performClick();
        assertEquals(keyword, text(again, R.id.editText));
        waitFor(() -> results(again).getAdapter() != null && results(again).getAdapter().getItemCount() == 10);
        click(again, R.id.clear_history_Text);
        // Clearing hides the history list on the same screen, without restarting it.
        assertEquals(View.GONE, history.getVisibility());

        // A second search shows only its own results.
        ((EditText) again.findViewById(R.id.editText)).setText(keyword + "zz");
        click(again, R.id.search_Btn_Text);
        waitFor(() -> again.findViewById(R.id.com_no_results_gamehot).isShown());
        // Exactly one SearchTribalGroupFragment is attached after the second search, so searching
        // again does not stack a new fragment on the old one.
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof SearchTribalGroupFragment).count());
        assertFalse(texts(again.findViewById(R.id.tribal_fragment)).contains(keyword + "a"));
    }
}
