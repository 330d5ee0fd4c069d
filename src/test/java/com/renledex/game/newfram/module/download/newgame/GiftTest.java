/*
 * Drives the game-gift fragment and the gift-search fragment, each hosted in a test activity, and
 * compares what their lists show with answers fetched straight from the same server API. The first
 * test checks a game's gift rows and then presses the claim button twice: once logged out,
 * expecting the login screen, and once logged in, expecting a toast with the gift code. The search
 * tests call searchData on the fragment and watch the row count and the no-results view, which is
 * visible before any keyword is searched.
 */
package com.renledex.game.newfram.module.download.newgame;

import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.google.gson.JsonArray;
import com.renledex.game.R;
import com.renledex.game.game7724.activity.LoginNewActivity;
import com.renledex.game.newfram.module.download.GamesTest;
import com.renledex.game.newfram.module.download.searchmobilegame.SearchMobileGiftFragment;
import com.renledex.game.newfram.utils.AccessTokenManger;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A game's gifts and the gift search, with a claim. */
public class GiftTest extends GamesTest {

    @Test
    public void giftsOfAGameAndAClaim() {
        GameGiftFragment f = host(GameGiftFragment.newInstance(101));
        RecyclerView rv = list(f.getView().findViewById(R.id.ptrrv));
        // Asking the API with the same game id, page and page size as the fragment gives the row
        // count to wait for and the surplus value the first row must show.
        JsonArray gifts = api("app/v2/appgame/gamegift", "game_id", "101", "page", "1", "page_size", "10").getAsJsonArray("data");
        waitFor(() -> count(rv) == gifts.size());
        View first = row(rv, 0);
        assertEquals("星海传说", text(first, R.id.name_text));
        assertEquals(gifts.get(0).getAsJsonObject().get("surplus").getAsString(), text(first, R.id.progressbar_text));

        // Logged out, a claim asks for the login first.
        first.findViewById(R.id.gift_btn_text).performClick();
        assertEquals(LoginNewActivity.class.getName(), target(nextStarted()));

        // Logged in, the claim's answer (the gift code the server keeps for me) is shown.
        login("player01", "123456");
        // Resetting drops any toast from earlier steps, so the wait below can only end on the
        // toast this claim raises.
        ShadowToast.reset();
        row(rv, 0).findViewById(R.id.gift_btn_text).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The expected text comes from the receive endpoint called with the token the app now
        // holds, so the check depends on that endpoint answering with the same value it gave the
        // app's own claim.
        String code = api("app/v2/appgame/receive", "access_token", AccessTokenManger.getAccess_token(app), "gift_id", "301")
                .getAsJsonObject("data").get("value").getAsString();
        assertEquals(code, ShadowToast.getTextOfLatestToast());
        // A hidden progress bar shows the fragment left its loading state once the claim answered.
        assertEquals(View.GONE, f.getView().findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void giftSearchAsksTheRightPage() {
        SearchMobileGiftFragment f = host(SearchMobileGiftFragment.newInstance());
        RecyclerView rv = list(f.getView().findViewById(R.id.ptrrv));
        // Waiting for the no-results view first makes sure the fragment's initial load is over
        // before a keyword is searched.
        waitFor(() -> f.getView().findViewById(R.id.com_no_results_view).getVisibility() == View.VISIBLE);
        f.searchData("星海");
        // The count of two matches the two gift names asserted next, in server order.
        waitFor(() -> count(rv) == 2);
        assertEquals("星海传说新手礼包", text(row(rv, 0), R.id.name_text));
        assertEquals("星海传说周年礼包", text(row(rv, 1), R.id.name_text));
        assertEquals(View.GONE, f.getView().findViewById(R.id.com_no_results_view).getVisibility());
    }

    /** A keyword without gifts empties the list the previous search filled. */
    @Test
    public void giftSearchWithoutMatchesEmptiesTheList() {
        SearchMobileGiftFragment f = host(SearchMobileGiftFragment.newInstance());
        RecyclerView rv = list(f.getView().findViewById(R.id.ptrrv));
        View none = f.getView().findViewById(R.id.com_no_results_view);
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        f.searchData("星海");
        // Both conditions are needed, because the next search must start from a filled list or the
        // empty result below would prove nothing.
        waitFor(() -> count(rv) == 2 && none.getVisibility() == View.GONE);
        f.searchData("无此礼包");
        waitFor(() -> none.getVisibility() == View.VISIBLE);
        // The old rows are removed from the adapter, not merely covered by the no-results view.
        assertEquals(0, count(rv));
    }
}
