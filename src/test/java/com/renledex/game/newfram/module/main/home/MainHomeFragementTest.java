/*
 * Opens MainActivity with isOpen true so the home tab shows, then reads its MainHomeAdapter: six
 * newest, four hot and three chosen games, three head posts and a first page of posts. The tests
 * check these against server data, load more by scrolling to the end, refresh through the swipe
 * layout's listener, and look at the cached rows with the server down and at the retry view. They
 * also tap into the game, post, tribe, search and message screens. Each home call builds a new
 * activity and replaces main, which list, footer, item and started read. The @After method resets
 * isOpen and the outage.
 */
package com.renledex.game.newfram.module.main.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.activity.LoginNewActivity;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.newfram.model.bean.HomeGameDataBean;
import com.renledex.game.newfram.model.bean.HomePost;
import com.renledex.game.newfram.module.download.newgame.MobileGameDetailActivity;
import com.renledex.game.newfram.module.download.searchmobilegame.SearchMobileGameActivity;
import com.renledex.game.newfram.module.main.MainActivity;
import com.renledex.game.newfram.module.post.PostDetailActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupMsg.TribalGroupMsgActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home tab of the open main screen, against the stand-in's games and posts. */
public class MainHomeFragementTest extends AppTest {
    /**
     * Expected order of the newest-games row, checked both after the first load and when read back
     * from the cache.
     */
    static final String[] NEWEST = {"暗影忍者", "剑与魔法", "星海传说", "方块跳跳", "消消乐园", "王城守卫"};
    private MainActivity main;

    @Before
    public void open() {
        Game7724Application.isOpen = true;
    }

    @After
    public void closed() {
        Game7724Application.isOpen = false;
        server.outage(0);
    }

    private MainHomeAdapter home() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (MainHomeAdapter) list().getRecyclerView().getAdapter();
    }

    private PullToRefreshRecyclerView list() {
        return main.findViewById(R.id.ptrrv);
    }

    /**
     * posts is the expected post count, which grows with paging; the other sizes are fixed, so the
     * check also waits until every row has arrived.
     */
    static boolean loaded(MainHomeAdapter a, int posts) {
        return a.getNewgames().size() == 6 && a.getHotgames().size() == 4 && a.getJinxuangames().size() == 3
                && a.getHotpostshead().size() == 3 && a.getHomePosts().size() == posts;
    }

    private static List<String> games(List<HomeGameDataBean.DataBean> games) {
        List<String> out = new ArrayList<>();
        for (HomeGameDataBean.DataBean g : games) {
            out.add(g.getGame_name());
        }
        return out;
    }

    private static List<String> posts(List<HomePost.DataBean> posts) {
        List<String> out = new ArrayList<>();
        for (HomePost.DataBean p : posts) {
            out.add(p.getPost_id());
        }
        return out;
    }

    /** The texts of the shown rows of the home list (the list is scrolled to the row first). */
    private List<String> shownTexts(int row) {
        RecyclerView rv = list().getRecyclerView();
        // Scrolling first and letting 100 ms pass lays the row out, since only bound rows have
        // views to read.
        rv.scrollToPosition(row);
        later(100);
        List<String> out = new ArrayList<>();
        collect(rv, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        // isShown skips hidden views, so texts in GONE blocks are not collected.
        if (v instanceof TextView && v.isShown()) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Scrolls from the top to the end of the list, as a finger does. */
    private void loadMore() {
        list().getRecyclerView().scrollToPosition(0);
        later(100);
        // A scroll of 100000 px goes past the end of the list, which makes the list ask for the
        // next page.
        list().getRecyclerView().scrollBy(0, 100000);
        later(200);
    }

    private View footer() {
        // The footer is the second child of the RecyclerView's parent, beside the list itself.
        return ((ViewGroup) list().getRecyclerView().getParent()).getChildAt(1);
    }

    /** What a finished pull-down ends in: the refresh listener of the swipe layout. */
    private void pullToRefresh() throws Exception {
        list().getRecyclerView().scrollToPosition(0);
        later(100);
        // The refresh listener is a private field of SwipeRefreshLayout, so reflection reads
        // mListener from the pull-to-refresh list and calls onRefresh as a finished pull would.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(list())).onRefresh();
        later(200);
    }

    @Test
    public void rowsAndPostsFromServerRefreshAndLoadMore() throws Exception {
        MainHomeAdapter a = home();
        waitFor(() -> loaded(a, 4));
        assertEquals(Arrays.asList(NEWEST), games(a.getNewgames()));
        assertEquals(Arrays.asList("方块跳跳", "消消乐园", "剑与魔法", "王城守卫"), games(a.getHotgames()));
        assertEquals(Arrays.asList("星海传说", "消消乐园", "王城守卫"), games(a.getJinxuangames()));
        assertEquals(Arrays.asList("201", "202", "205"), posts(a.getHotpostshead()));
        assertEquals(Arrays.asList("201", "202", "203", "204"), posts(a.getHomePosts()));
        String[] titles = main.getResources().getStringArray(R.array.home_item_name);
        List<String> top = shownTexts(0);
        // The top of the list shows the first two section titles and the first newest game.
        assertTrue(top.toString(), top.contains(titles[0]) && top.contains("暗影忍者") && top.contains(titles[1]));
        List<String> bottom = shownTexts(4);
        assertTrue(bottom.toString(), bottom.contains(titles[4]) && bottom.contains("周末舰队活动预告"));
        // The post rows have no "More": nothing listens to it there.
        assertEquals(View.GONE, list().getRecyclerView().findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.btmore).getVisibility());

        loadMore();
        // The first page had four posts and the next adds two, making six; the footer hides once
        // loading ends.
        waitFor(() -> a.getHomePosts().size() == 6 && footer().getVisibility() == View.GONE);
        assertTrue(shownTexts(4).contains("大家最喜欢哪个关卡"));
        loadMore();
        // The next scroll shows the footer while it asks for another page, and that page leaves
        // the count at six.
        assertEquals(View.VISIBLE, footer().getVisibility());
        waitFor(() -> footer().getVisibility() == View.GONE);
        loadMore();
        // Right after this scroll the footer stays hidden and the count stays at six.
        assertEquals(View.GONE, footer().getVisibility());
        assertEquals(6, a.getHomePosts().size());

        // Keeping the list object lets the refresh be told apart by identity.
        List<HomeGameDataBean.DataBean> hot = a.getHotgames();
        pullToRefresh();
        // A different hot-games list shows the refresh replaced the rows, and the posts go back to
        // the first page of four.
        waitFor(() -> loaded(a, 4) && a.getHotgames() != hot && a.getHomePosts().size() == 4);
        assertEquals(Arrays.asList("201", "202", "203", "204"), posts(a.getHomePosts()));
    }

    @Test
    public void nextStartShowsTheCacheBeforeAnyAnswer() {
        MainHomeAdapter first = home();
        waitFor(() -> loaded(first, 4));

        // The server is down now: what the next start shows can only come from the cache.
        server.outage(503);
        MainHomeAdapter a = home();
        // No wait here: the rows are already filled before any answer, since the server is down.
        assertTrue(loaded(a, 4));
        assertEquals(Arrays.asList(NEWEST), games(a.getNewgames()));
        assertTrue(shownTexts(0).contains("星海传说"));
    }

    /** A first start with the server down offers a retry, and the retry loads the posts. */
    @Test
    public void firstStartOfflineOffersARetryThatLoadsThePosts() {
        server.outage(503);
        MainHomeAdapter a = home();
        View retry = main.findViewById(R.id.com_no_results_view);
        waitFor(() -> retry.getVisibility() == View.VISIBLE);
        server.outage(0);
        retry.performClick();
        waitFor(() -> retry.getVisibility() == View.GONE);
        // The retry loads the first page of four posts.
        assertEquals(4, a.getHomePosts().size());
    }

    /** The item at position of the sub-list in the home row (the row is scrolled to first). */
    private View item(int row, int position) {
        RecyclerView rv = list().getRecyclerView();
        rv.scrollToPosition(row);
        later(100);
        // Each home row holds its own inner RecyclerView, read only after the row is laid out.
        RecyclerView sub = rv.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.recycleview);
        return sub.findViewHolderForAdapterPosition(position).itemView;
    }

    private Intent started(Class<?> type) {
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(type.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void tapsOpenGamePostAndTribe() {
        MainHomeAdapter a = home();
        waitFor(() -> loaded(a, 4));
        // The first newest game, 暗影忍者, opens with game_id "103".
        item(0, 0).findViewById(R.id.item).performClick();
        assertEquals("103", started(MobileGameDetailActivity.class).getStringExtra("game_id"));

        // Row 2, third post (205): a tribe without a game, so the plain post block shows.
        View plain = item(2, 2);
        assertEquals(View.GONE, plain.findViewById(R.id.gameitem).getVisibility());
        plain.performClick();
        Intent post = started(PostDetailActivity.class);
        // The post screen gets int extras, unlike the string group_id the tribe screen gets.
        assertEquals(14, post.getIntExtra("groupId", 0));
        assertEquals(205, post.getIntExtra("postId", 0));
        plain.findViewById(R.id.post_author).performClick();
        Intent tribe = started(TribalGroupDetailActivity.class);
        assertEquals("14", tribe.getStringExtra("group_id"));
        assertEquals("塔防研究所", tribe.getStringExtra("TITLE_KEY"));

        // Row 4, first post (201): its tribe's game shows under it and opens that game.
        View withGame = item(4, 0);
        assertEquals("星海传说", ((TextView) withGame.findViewById(R.id.game_name)).getText().toString());
        withGame.findViewById(R.id.gameitem).performClick();
        assertEquals("101", started(MobileGameDetailActivity.class).getStringExtra("game_id"));
        withGame.findViewById(R.id.post_image).performClick();
        assertEquals(201, started(PostDetailActivity.class).getIntExtra("postId", 0));
    }

    @Test
    public void searchAndMessagesButtons() {
        home();
        main.findViewById(R.id.serch).performClick();
        Intent search = started(SearchMobileGameActivity.class);
        // Building the started activity checks it sets up without throwing.
        Robolectric.buildActivity(SearchMobileGameActivity.class, search).setup();

        main.findViewById(R.id.message).performClick();
        // Logged out, the messages button starts the login screen for a result, so the intent
        // comes from the for-result queue.
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(LoginNewActivity.class.getName(), login.getComponent().getClassName());

        login("player01", "123456");
        main.findViewById(R.id.message).performClick();
        Intent messages = started(TribalGroupMsgActivity.class);
        Robolectric.buildActivity(TribalGroupMsgActivity.class, messages).setup();
    }
}
