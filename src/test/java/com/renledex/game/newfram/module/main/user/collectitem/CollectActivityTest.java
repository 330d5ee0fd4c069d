/*
 * Checks the collection screen against the test server. It first seeds the account with games 101
 * and 102 where needed, then compares the first row's fields with the server's first item. Through
 * edit mode it then deletes one ticked row, and after that every row. After each delete it checks
 * that the adapter count and the server's list agree.
 */
package com.renledex.game.newfram.module.main.user.collectitem;

import static com.renledex.game.newfram.module.main.user.UserSteps.api;
import static com.renledex.game.newfram.module.main.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.game.AppTest;
import com.renledex.game.R;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

/** My collection: the list, selecting rows and deleting them. */
public class CollectActivityTest extends AppTest {

    /**
     * Returns the server's first page of up to 10 collected items of type 1. The rows are compared
     * with this answer, not with fixed data.
     */
    private static JSONArray serverList() throws Exception {
        return api("api/user/collectlist", "type", "1", "page", "1", "page_size", "10").getJSONArray("data");
    }

    private static View row(RecyclerView list, int position, int id) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    /** A tap, then the main looper runs on (ButterKnife takes one click per frame). */
    private static void tap(View v) {
        v.performClick();
        later(0);
    }

    @Test
    public void listSelectAndDelete() throws Exception {
        login("player01", "123456");
        for (String game : new String[]{"101", "102"}) {
            // The collect call goes out only when the status answer's result is 2. The later
            // checks use only what serverList returns afterwards.
            if (api("api/game/gamecollectstatus", "game_id", game).getJSONObject("data").getInt("result") == 2) {
                api("api/user/collect", "type", "1", "id", game);
            }
        }
        JSONArray held = serverList();
        CollectActivity a = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView list = ((PullToRefreshRecyclerView) a.findViewById(R.id.recycler)).getRecyclerView();
        // The wait needs both the item count and a bound first row, because row() dereferences the
        // view holder and would throw on null if row 0 were not laid out yet.
        waitFor(() -> list.getAdapter().getItemCount() == held.length()
                && list.findViewHolderForAdapterPosition(0) != null);
        JSONObject first = held.getJSONObject(0);
        assertEquals(first.getString("game_name"), ((TextView) row(list, 0, R.id.name_text)).getText().toString());
        assertEquals(first.getString("game_size") + "M", ((TextView) row(list, 0, R.id.size_text)).getText().toString());
        assertEquals(a.getString(R.string.how_many_downloads_start) + first.getString("download_num")
                + a.getString(R.string.how_many_downloads_end), ((TextView) row(list, 0, R.id.download_sum_text)).getText().toString());
        // The rating bar shows ten steps per star: a star value of "4.5" gives Math.round(45.0) =
        // 45.
        assertEquals(Math.round(Float.parseFloat(first.getString("star")) * 10), ((RatingBar) row(list, 0, R.id.ratingBar)).getProgress());
        assertEquals(View.GONE, row(list, 0, R.id.index_imageview).getVisibility());

        // The edit button shows the selection panel and turns into cancel; pressing delete with
        // nothing ticked only shows a toast.
        tap(a.findViewById(R.id.eidtbt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.item).getVisibility());
        assertEquals(a.getString(R.string.cancel), ((TextView) a.findViewById(R.id.eidtbt)).getText().toString());
        tap(a.findViewById(R.id.delete));
        assertEquals(a.getString(R.string.select_one_at_lease), toast());

        ((CheckBox) row(list, 0, R.id.index_imageview)).setChecked(true);
        tap(a.findViewById(R.id.delete));
        // Ticking row 0 and deleting removes exactly one item. The server's new first item is the
        // old second one, so the deleted item was the first and the order of the rest is kept.
        waitFor(() -> a.getString(R.string.deleted_successfully).equals(toast())
                && list.getAdapter().getItemCount() == held.length() - 1);
        assertEquals(held.length() - 1, serverList().length());
        assertEquals(held.getJSONObject(1).getString("cid"), serverList().getJSONObject(0).getString("cid"));

        // Select all followed by delete must empty both the adapter and the server's list.
        tap(a.findViewById(R.id.selectall));
        tap(a.findViewById(R.id.delete));
        waitFor(() -> list.getAdapter().getItemCount() == 0);
        assertEquals(0, serverList().length());
    }
}
