/*
 * Exercises the combined search activity by typing keywords into its edit text, pressing the
 * search button and reading the result list of SearchMobileGameFragment, whose rows are sections
 * with a title, an inner list and a "more" button. The tests check that tapping items opens the
 * game, tribe and post detail screens with the right ids, and that "more" opens the paged game,
 * group and post searches carrying the keyword. They also check how search history is stored
 * through DBManager, shown newest first, searched again and cleared. The helpers read the fields a
 * and result, so open must run before any of them.
 */
package com.renledex.game.newfram.module.download.searchmobilegame;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.renledex.game.R;
import com.renledex.game.game7724.db.DBManager;
import com.renledex.game.newfram.module.download.GamesTest;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;
import com.renledex.game.newfram.module.download.searchmobilegame.searchgame.SearchGameActivity;
import com.renledex.game.newfram.module.download.searchmobilegame.searchgroup.SearchGroupActivity;
import com.renledex.game.newfram.module.download.searchmobilegame.searchpost.SearchPostActivity;
import com.renledex.game.newfram.module.post.PostDetailActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.util.Arrays;

/** The search screen (combined games, tribes and posts), its "more" lists and its history. */
public class SearchTest extends GamesTest {

    /**
     * Each call to open sets this again; the history part calls open a second time to get a fresh
     * activity that reads the stored history.
     */
    private SearchMobileGameActivity a;
    private RecyclerView result;

    private void open() {
        a = Robolectric.buildActivity(SearchMobileGameActivity.class).setup().get();
        // The result fragment exists only some time after setup, so its list is looked up once the
        // fragment is found.
        waitFor(() -> fragment(a, SearchMobileGameFragment.class) != null);
        result = list(fragment(a, SearchMobileGameFragment.class).getView().findViewById(R.id.ptrrv));
    }

    /**
     * Only sets the text; history is written when the search button is pressed, which search adds.
     */
    private void type(String keyword) {
        ((EditText) a.findViewById(R.id.editText)).setText(keyword);
    }

    private void search(String keyword) {
        type(keyword);
        a.findViewById(R.id.search_Btn_Text).performClick();
    }

    /** The list inside the result section at the position. */
    private RecyclerView section(int position) {
        // Section positions follow the result order; for "关" they are 0 games, 1 tribes and 2
        // posts.
        return row(result, position).findViewById(R.id.recycleview);
    }

    private String title(int position) {
        return text(row(result, position), R.id.item_name);
    }

    private View more(int position) {
        return row(result, position).findViewById(R.id.btmore);
    }

    /** Four new tribes named after the keyword, and four posts in the first one. */
    private static void tribesAndPosts(String keyword) throws Exception {
        for (int n = 1; n <= 4; n++) {
            // Opening the captcha URL makes the server issue a captcha, which lastCaptcha then
            // supplies to the register call.
            new URL(server.baseUrl() + "api/user/captcha").openStream().close();
            // substring(2) drops the "sx" prefix, so for a keyword "sxk3f" the four user names are
            // "srchk3f1" to "srchk3f4".
            String token = api("api/user/register", "name", "srch" + keyword.substring(2) + n, "pass", "e10adc3949ba59abbe56e057f20f883e",
                    "captcha", server.lastCaptcha()).getAsJsonObject("data").get("access_token").getAsString();
            String group = api("api/group/creategroup", "access_token", token, "group_name", keyword + "队" + n, "group_intro", "x")
                    .getAsJsonObject("data").get("group_id").getAsString();
            if (n == 1) {
                for (int p = 1; p <= 4; p++) {
                    api("api/post/createpost", "access_token", token, "group_id", group, "post_title", keyword + " 心得" + p, "content", "x");
                }
            }
        }
    }

    @Test
    public void combinedSearchMoreListsAndHistory() throws Exception {
        open();
        assertEquals(View.GONE, a.findViewById(R.id.history_Text).getVisibility());

        // "关" is in a game, a tribe and two posts: three sections, none with "more".
        search("关");
        waitFor(() -> count(result) == 3);
        assertEquals(Arrays.asList(a.getString(R.string.tab_download), a.getString(R.string.tab_tribal), a.getString(R.string.postt)),
                Arrays.asList(title(0), title(1), title(2)));
        assertEquals(View.GONE, more(0).getVisibility());
        assertEquals("暗影忍者", text(row(section(0), 0), R.id.name));
        row(section(0), 0).findViewById(R.id.item).performClick();
        Intent game = nextStarted();
        assertEquals(MobileGameDetailActivity.class.getName(), target(game));
        assertEquals("103", game.getStringExtra("game_id"));
        row(section(1), 0).performClick();
        Intent tribe = nextStarted();
        assertEquals(TribalGroupDetailActivity.class.getName(), target(tribe));
        assertEquals("12", tribe.getStringExtra("group_id"));
        assertEquals(2, count(section(2)));
        row(section(2), 0).findViewById(R.id.item).performClick();
        assertEquals(PostDetailActivity.class.getName(), target(nextStarted()));

        // "an" is in all six games' pinyin names: the games section offers "more", the paged game list.
        search("an");
        waitFor(() -> title(0).equals(a.getString(R.string.tab_download)) && count(section(0)) == 3);
        assertEquals(View.VISIBLE, more(0).getVisibility());
        more(0).performClick();
        Intent moreGames = nextStarted();
        assertEquals(SearchGameActivity.class.getName(), target(moreGames));
        assertEquals("an", moreGames.getStringExtra("keyword"));
        SearchGameActivity games = Robolectric.buildActivity(SearchGameActivity.class, moreGames).setup().get();
        waitFor(() -> count(list(games.findViewById(R.id.ptrrv))) == 6);

        // Four tribes and four posts: both sections offer "more".
        String kw = "sx" + Long.toString(System.nanoTime() % 1679616L, 36);
        tribesAndPosts(kw);
        search(kw);
        // With no games section, tribes sit at position 0 and posts at 1, which more(0) and
        // more(1) below rely on.
        waitFor(() -> count(result) == 2 && title(0).equals(a.getString(R.string.tab_tribal)));
        more(0).performClick();
        SearchGroupActivity groups = Robolectric.buildActivity(SearchGroupActivity.class, nextStarted()).setup().get();
        waitFor(() -> count(list(groups.findViewById(R.id.ptrrv))) == 4);
        more(1).performClick();
        SearchPostActivity posts = Robolectric.buildActivity(SearchPostActivity.class, nextStarted()).setup().get();
        waitFor(() -> count(list(posts.findViewById(R.id.ptrrv))) == 4);

        // History: shown newest first on the next visit; a tap searches again; clear empties it.
        open();
        RecyclerView history = a.findViewById(R.id.history_RecyclerView);
        assertEquals(View.VISIBLE, a.findViewById(R.id.history_Text).getVisibility());
        assertEquals(3, count(history));
        // Newest first: the random keyword, then "an", then "关", so row 2 holds the oldest
        // keyword.
        assertEquals(kw + "|an|关", text(row(history, 0), R.id.history_keyword_text) + "|"
                + text(row(history, 1), R.id.history_keyword_text) + "|" + text(row(history, 2), R.id.history_keyword_text));
        row(history, 2).performClick();
        assertEquals("关", ((EditText) a.findViewById(R.id.editText)).getText().toString());
        // The tap both fills the edit text and searches, as the three sections for "关" come back.
        waitFor(() -> count(result) == 3);
        a.findViewById(R.id.clear_history_Text).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.history_RecyclerView).getVisibility());
        // Clearing empties the stored history too, not only the list on screen.
        assertEquals(0, new DBManager(a).querySearchMobileGameHis().size());
    }

    @Test
    public void historyRules() {
        open();
        // A blank keyword is refused with a hint and not kept.
        type("   ");
        a.findViewById(R.id.search_Btn_Text).performClick();
        assertEquals(a.getString(R.string.please_enter_the_game_name), ShadowToast.getTextOfLatestToast());
        // Typing searches letter by letter but keeps nothing; the button keeps what is typed.
        type("a");
        type("an");
        // Nothing is stored while only type has been called, even though the text changed twice.
        assertEquals(0, new DBManager(a).querySearchMobileGameHis().size());
        // A keyword searched again is kept once, as the newest.
        search("an");
        search("关");
        search("an");
        waitFor(() -> count(result) > 0 && title(0).equals(a.getString(R.string.tab_download)));
        // "an" was searched twice yet is stored once, at the head, above "关".
        assertEquals(Arrays.asList("an", "关"), new DBManager(a).querySearchMobileGameHis());
    }
}
