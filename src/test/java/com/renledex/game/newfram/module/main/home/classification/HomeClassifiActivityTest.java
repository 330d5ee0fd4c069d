/*
 * Drives the home screen with the review flag on until the first row holds six new games, then
 * clicks that row's "more" button. The Intent it starts must carry type id "1" and the first
 * home_item_name title. The classification screen is then built from that same Intent and must
 * show six cells in a two-column grid. When the next page comes back empty, the footer and
 * load-more must stop. Finally, a click on the first cell must open the game detail screen with id
 * "103".
 */
package com.renledex.game.newfram.module.main.home.classification;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;
import com.renledex.game.newfram.module.main.MainActivity;
import com.renledex.game.newfram.module.main.home.MainHomeAdapter;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** A home row's "more" opens the paged grid of that row's games. */
public class HomeClassifiActivityTest extends AppTest {

    /**
     * Game7724Application.isOpen is static, so a value set by the test would carry into later
     * tests in the same JVM unless it is reset here.
     */
    @After
    public void closed() {
        Game7724Application.isOpen = false;
    }

    /**
     * Takes the second child of the RecyclerView's parent as the load-more footer; the assertions
     * below read its visibility as the loading state.
     */
    private static View footer(PullToRefreshRecyclerView list) {
        return ((ViewGroup) list.getRecyclerView().getParent()).getChildAt(1);
    }

    @Test
    public void moreOfTheNewRowListsItsGamesPaged() {
        Game7724Application.isOpen = true;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView rows = main.<PullToRefreshRecyclerView>findViewById(R.id.ptrrv).getRecyclerView();
        waitFor(() -> ((MainHomeAdapter) rows.getAdapter()).getNewgames().size() == 6);
        // findViewHolderForAdapterPosition returns null for a position that is not yet bound, so
        // the list is given time to lay out before row 0 is looked up.
        later(100);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btmore).performClick();
        Intent more = shadowOf(main).getNextStartedActivity();
        String title = main.getResources().getStringArray(R.array.home_item_name)[0];
        assertEquals(HomeClassifiActivity.class.getName(), more.getComponent().getClassName());
        assertEquals("1", more.getStringExtra("type_id"));
        assertEquals(title, more.getStringExtra("type_name"));

        HomeClassifiActivity c = Robolectric.buildActivity(HomeClassifiActivity.class, more).setup().get();
        assertEquals(title, ((TextView) c.findViewById(R.id.toolbar_title_text)).getText().toString());
        PullToRefreshRecyclerView grid = c.findViewById(R.id.ptrrv);
        RecyclerView cells = grid.getRecyclerView();
        // The spinner's GONE state is part of the condition so the checks run after loading has
        // ended, not merely once the adapter has items.
        waitFor(() -> cells.getAdapter() != null && cells.getAdapter().getItemCount() == 6
                && c.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(2, ((GridLayoutManager) cells.getLayoutManager()).getSpanCount());
        later(100);
        View first = cells.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("暗影忍者", ((TextView) first.findViewById(R.id.name)).getText().toString());

        // Page 2 is empty: the footer shows while it loads, then load-more stops.
        cells.scrollBy(0, 100000);
        later(200);
        assertEquals(View.VISIBLE, footer(grid).getVisibility());
        waitFor(() -> footer(grid).getVisibility() == View.GONE);
        // Scrolling away and back to the end would start another load if load-more were still on;
        // the footer staying GONE and the count staying 6 show it is off.
        cells.scrollBy(0, -100000);
        cells.scrollBy(0, 100000);
        assertEquals(View.GONE, footer(grid).getVisibility());
        assertEquals(6, cells.getAdapter().getItemCount());

        cells.scrollToPosition(0);
        later(100);
        cells.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(c).getNextStartedActivity();
        assertEquals(MobileGameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("103", detail.getStringExtra("game_id"));
    }
}
