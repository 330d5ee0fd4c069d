/*
 * Exercises MainActivity's download tab with data from the GamesTest harness. It covers the rank
 * list, the new-games list, the classification page with one row per category, the category
 * screen, and the tab's search and download-manager buttons; each tap is checked through the
 * intent it starts. Each main-screen test sets Game7724Application.isOpen to true before building
 * MainActivity. A second test switches to another tab and back and checks that the rank page sits
 * in the tab's pager again. A third opens a category with no games.
 */
package com.renledex.game.newfram.module.download;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.renledex.bottomnavigationbarlibrary.BottomNavigationBar;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.newfram.module.download.classification.ClassifiActivity;
import com.renledex.game.newfram.module.download.downloadbox.YDownloadListActivity;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;
import com.renledex.game.newfram.module.download.newgame.NewFragment;
import com.renledex.game.newfram.module.download.newgame.NewGameFragment;
import com.renledex.game.newfram.module.download.rank.RankFragment;
import com.renledex.game.newfram.module.download.searchmobilegame.SearchMobileGameActivity;
import com.renledex.game.newfram.module.main.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The download tab of the main screen and the category screen it opens. */
public class DownloadTabTest extends GamesTest {

    @Test
    public void downloadTab() {
        Game7724Application.isOpen = true;
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationBar) a.findViewById(R.id.bottom_navigation_bar)).selectTab(1);
        waitFor(() -> fragment(a, RankFragment.class) != null);

        // Rank list: most downloaded first, the top three with a rank image, then numbers.
        RecyclerView rank = list(fragment(a, RankFragment.class).getView().findViewById(R.id.ptrrv));
        // The rank list is complete at six rows.
        waitFor(() -> count(rank) == 6);
        View first = row(rank, 0);
        assertEquals("方块跳跳", text(first, R.id.name_text));
        assertEquals("12.8M", text(first, R.id.size_text));
        // The first row shows a rank image; row index 3 is fourth and shows its rank as the text
        // "4".
        assertEquals(View.VISIBLE, first.findViewById(R.id.index_imageview).getVisibility());
        assertEquals("4", text(row(rank, 3), R.id.index_text));
        row(rank, 0).findViewById(R.id.btn_text).performClick();
        // The button on the first rank row opens the detail screen for game 105.
        Intent detail = nextStarted();
        assertEquals(MobileGameDetailActivity.class.getName(), target(detail));
        assertEquals("105", detail.getStringExtra("game_id"));

        // New games: newest first; a row opens its game.
        RecyclerView newest = list(fragment(a, NewFragment.class).getView().findViewById(R.id.ptrrv));
        waitFor(() -> count(newest) == 6);
        assertEquals("暗影忍者", text(row(newest, 0), R.id.name_text));
        row(newest, 1).performClick();
        // The second new-games row opens game 106.
        assertEquals("106", nextStarted().getStringExtra("game_id"));

        // Classification: pages 1 and 2 of sections (4 categories), each a row of its games.
        ((android.support.v4.view.ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(2);
        waitFor(() -> fragment(a, NewGameFragment.class) != null);
        RecyclerView sections = list(fragment(a, NewGameFragment.class).getView().findViewById(R.id.ptrrv_recycler_view));
        waitFor(() -> count(sections) == 4);
        // Once four sections show, the test waits half a second and counts again, so a later load
        // that added or repeated rows would fail here.
        later(500);
        assertEquals(4, count(sections));
        View rpg = row(sections, 0);
        assertEquals("角色扮演", text(rpg, R.id.title_text));
        RecyclerView games = rpg.findViewById(R.id.recycler_view);
        // Each section row has its own nested RecyclerView; the first section holds 2 games.
        assertEquals(2, count(games));
        row(games, 0).performClick();
        assertEquals(MobileGameDetailActivity.class.getName(), target(nextStarted()));
        // The intent from "more" opens ClassifiActivity and is reused to build that screen, which
        // takes the section's name as its title.
        rpg.findViewById(R.id.more_btn).performClick();
        Intent more = nextStarted();
        assertEquals(ClassifiActivity.class.getName(), target(more));

        // The category screen lists that category's games; a row opens its game.
        ClassifiActivity c = Robolectric.buildActivity(ClassifiActivity.class, more).setup().get();
        assertEquals("角色扮演", text(c, R.id.toolbar_title_text));
        RecyclerView cat = list(c.findViewById(R.id.ptrrv));
        // The category screen lists the same 2 games; its second row opens game 101.
        waitFor(() -> count(cat) == 2);
        assertEquals("剑与魔法", text(row(cat, 0), R.id.name_text));
        row(cat, 1).performClick();
        assertEquals("101", nextStarted().getStringExtra("game_id"));

        // The tab's search box and download-manager button.
        View tab = fragment(a, MianDownloadFragment.class).getView();
        tab.findViewById(R.id.main__search_view).performClick();
        assertEquals(SearchMobileGameActivity.class.getName(), target(nextStarted()));
        tab.findViewById(R.id.download_manager).performClick();
        assertEquals(YDownloadListActivity.class.getName(), target(nextStarted()));
    }

    @Test
    public void tabPagesShowAgainAfterAnotherTab() {
        Game7724Application.isOpen = true;
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        BottomNavigationBar bar = a.findViewById(R.id.bottom_navigation_bar);
        bar.selectTab(1);
        waitFor(() -> fragment(a, RankFragment.class) != null);
        bar.selectTab(0);
        later(500);
        bar.selectTab(1);
        later(500);
        // After the tab switch, the rank page must be attached directly to this pager, which the
        // parent check below verifies.
        View pager = fragment(a, MianDownloadFragment.class).getView().findViewById(R.id.viewPager);
        waitFor(() -> fragment(a, RankFragment.class) != null);
        assertEquals(pager, fragment(a, RankFragment.class).getView().getParent());
        RecyclerView rank = list(fragment(a, RankFragment.class).getView().findViewById(R.id.ptrrv));
        waitFor(() -> count(rank) == 6);
    }

    @Test
    public void emptyCategoryShowsTheEmptyView() {
        // Category 99 has no games. The test waits for the progress bar to hide, which marks the
        // load as done, then expects the empty view and zero rows.
        Intent i = new Intent().putExtra("type_id", "99").putExtra("type_name", "无");
        ClassifiActivity c = Robolectric.buildActivity(ClassifiActivity.class, i).setup().get();
        View empty = c.findViewById(R.id.com_no_results_gamehot);
        waitFor(() -> c.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(0, count(list(c.findViewById(R.id.ptrrv))));
    }

    /**
     * Reads a TextView's text from the category screen by id; here it is used for the toolbar
     * title.
     */
    private static String text(ClassifiActivity c, int id) {
        return ((android.widget.TextView) c.findViewById(id)).getText().toString();
    }
}
