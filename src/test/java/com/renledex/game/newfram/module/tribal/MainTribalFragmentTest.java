package com.renledex.game.newfram.module.tribal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.db.DBManager;
import com.renledex.game.newfram.module.main.MainActivity;
import com.renledex.game.newfram.module.tribal.CreateMyTribalGroup.CreateMyTribalGroupActivity;
import com.renledex.game.newfram.module.tribal.MyTribalGroup.MyTribalGroupActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.game.newfram.module.tribal.hotTribalGroup.TribalGroupActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** The tribe tab of MainActivity (the first tab while the app is not open). */
public class MainTribalFragmentTest extends TribalTest {
    private ActivityController<MainActivity> controller;
    private RecyclerView rv;

    private void tribeTab() {
        Game7724Application.isOpen = false;
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        rv = list(controller.get().findViewById(R.id.ptrrv));
    }

    /** The list inside the section at the position. */
    private RecyclerView section(int position) {
        return (RecyclerView) row(rv, position).findViewById(R.id.recycler_view);
    }

    /** Opens the tribe the view leads to, lets its page load, and comes back to the tab. */
    private String visit(View v) {
        v.performClick();
        Intent open = started(TribalGroupDetailActivity.class);
        String name = open.getStringExtra("TITLE_KEY");
        TribalGroupDetailActivity detail = Robolectric.buildActivity(TribalGroupDetailActivity.class, open).setup().get();
        waitFor(() -> new DBManager(detail).queryLookTribalGroup().size() > 0);
        detail.finish();
        return name;
    }

    @Test
    public void tabLoggedIn() {
        // The newest tribe comes first among the recommended ones: it is the one followed below.
        newTribe(token(newUser()), uniqueName("R"));
        String me = newUser();
        login(me, "123456");
        tribeTab();
        // My tribes: a new account has none, so only the create cell shows, and it opens the create screen.
        waitFor(() -> section(0).getAdapter().getItemCount() == 1);
        click(row(section(0), 0), R.id.create_tribal_group);
        started(CreateMyTribalGroupActivity.class);

        // Hot tribes: the card and the grid show the server's ranking.
        String first = field(data(api("api/group/grouplist", "type", "1", "page", "1", "page_size", "5"))
                .getAsJsonArray().get(0), "group_name");
        waitFor(() -> text(row(section(1), 0), R.id.tv_group_name).equals(first));
        assertEquals(2, section(1).getAdapter().getItemCount());
        click(row(rv, 1), R.id.more_btn);
        Intent more = started(TribalGroupActivity.class);
        assertEquals("1", more.getStringExtra("type_id"));
        click(row(rv, 0), R.id.more_btn);
        started(MyTribalGroupActivity.class);

        // Browsing history: empty, then the tribe just opened, then cleared.
        View history = row(rv, 2);
        assertEquals(View.VISIBLE, history.findViewById(R.id.com_no_results_view).getVisibility());
        assertEquals(first, visit(row(section(1), 0).findViewById(R.id.item)));
        controller.pause().resume();
        waitFor(() -> shows(section(2), first));
        click(row(rv, 2), R.id.more_btn);
        assertEquals(0, new DBManager(controller.get()).queryLookTribalGroup().size());
        assertEquals(View.VISIBLE, row(rv, 2).findViewById(R.id.com_no_results_view).getVisibility());

        // Recommended tribes: follow the first one; its button and my tribes change.
        waitFor(() -> section(3).getAdapter().getItemCount() > 0);
        View pick = row(section(3), 0);
        String name = text(pick, R.id.tv_group_name);
        TextView follow = (TextView) pick.findViewById(R.id.btn_text);
        assertEquals(controller.get().getString(R.string.attention), follow.getText().toString());
        follow.performClick();
        String followed = controller.get().getString(R.string.followed);
        waitFor(() -> text(row(section(3), 0), R.id.btn_text).equals(followed));
        waitFor(() -> section(0).getAdapter().getItemCount() == 2 && shows(row(section(0), 1), name));
        assertTrue(data(api("api/group/myjoingroup", "access_token", token(me), "page", "1", "page_size", "10")).toString().contains("\"" + name + "\""));
    }

    @Test
    public void loggedOutHistoryIsTheRowRefreshed() {
        tribeTab();
        waitFor(() -> rv.getAdapter().getItemCount() == 3 && section(0).getAdapter() != null
                && section(0).getAdapter().getItemCount() > 0);
        String name = visit(row(section(0), 0).findViewById(R.id.item));
        List<Integer> changed = new ArrayList<>();
        rv.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                changed.add(positionStart);
            }
        });
        controller.pause().resume();
        // Logged out there is no "my tribes" section, so history is the second row.
        assertEquals(Integer.valueOf(1), changed.get(0));
        waitFor(() -> shows(section(1), name));
    }
}
