/*
 * Tests TribalGroupIntroActivity and TribalGroupMemberActivity using tribes made on the live
 * server. tribeOfThree builds a chief and two members and stores their names and the tribe id in
 * the field t, which profile and the tests then read. members asks the server whether a name is
 * still listed in a tribe. The tests play the chief, a plain member and a logged-out visitor, and
 * check which controls each one sees and what the invite and more buttons open. They also check
 * that removing members, leaving and disbanding really reach the server. The after hook clears the
 * static isOpen flag that some of the tests set.
 */
package com.renledex.game.newfram.module.tribal.TribalGroupDetaile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.game7724.activity.LoginNewActivity;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.newfram.module.main.MainActivity;
import com.renledex.game.newfram.module.tribal.ShareTribalGroup.ShareTribalGroupActivity;
import com.renledex.game.newfram.module.tribal.TribalTest;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The tribe profile, and its members, which only the chief removes. */
public class TribalGroupIntroTest extends TribalTest {
    /** {chief, member, member, tribe id} */
    private String[] t;

    /**
     * The two members join directly through entergroup, so the tribe already has three people
     * before any screen opens.
     */
    private void tribeOfThree() {
        String chief = newUser(), m1 = newUser(), m2 = newUser();
        String id = newTribe(token(chief), uniqueName("I"));
        data(api("api/group/entergroup", "access_token", token(m1), "group_id", id));
        data(api("api/group/entergroup", "access_token", token(m2), "group_id", id));
        t = new String[]{chief, m1, m2, id};
    }

    /**
     * Reads t, so tribeOfThree must run first. It waits until the lower block is visible and the
     * name has text, which together show that the tribe's details have loaded.
     */
    private TribalGroupIntroActivity profile() {
        TribalGroupIntroActivity a = Robolectric.buildActivity(TribalGroupIntroActivity.class,
                new Intent().putExtra("group_id", t[3])).setup().get();
        waitFor(() -> a.findViewById(R.id.next_top_ll).getVisibility() == View.VISIBLE
                && ((TextView) a.findViewById(R.id.name_text)).length() > 0);
        return a;
    }

    private static boolean members(String id, String name) {
        // A page size of 50 covers every tribe made here, the largest having thirteen people. The
        // check is a plain substring match on the quoted name, taken from the raw JSON.
        return data(api("api/group/groupmember", "group_id", id, "page_size", "50")).toString().contains("\"" + name + "\"");
    }

    @After
    public void closed() {
        Game7724Application.isOpen = false;
    }

    @Test
    public void chiefSeesEditInviteMembersAndDisbands() {
        tribeOfThree();
        login(t[0], "123456");
        // The flag is set after login and before the screen is built, so the screen sees the app
        // as open from the start.
        Game7724Application.isOpen = true;
        TribalGroupIntroActivity a = profile();
        assertTrue(text(a, R.id.intro_text).endsWith(" intro"));
        assertTrue(text(a, R.id.time_text).startsWith(a.getString(R.string.built_in) + ":20"));
        // 3 counts the chief and both members.
        assertEquals("3", text(a, R.id.person_num_text));
        // A new account may create two tribes; this chief has made one, so the tip shows 1.
        assertEquals(" 1 ", text(a, R.id.tip_text));
        assertEquals(View.VISIBLE, a.findViewById(R.id.edit_tribal_group_intro_ll).getVisibility());
        assertEquals(a.getString(R.string.disband_the_horde), text(a, R.id.edit_tribal_group_text));
        // The strip: the chief, two members, then the invite cell, which opens sharing of this tribe.
        RecyclerView strip = (RecyclerView) a.findViewById(R.id.recycler_view);
        // Four cells: the chief, the two members and, last of all, the invite cell.
        assertEquals(4, strip.getAdapter().getItemCount());
        row(strip, 3).performClick();
        Intent share = started(ShareTribalGroupActivity.class);
        assertEquals(Integer.parseInt(t[3]), share.getIntExtra("KEY_GROUP_ID", 0));
        click(a, R.id.more_btn);
        Intent more = started(TribalGroupMemberActivity.class);
        // The chief's more button passes is_admin as the string "1", and that string is what turns
        // on management on the member screen.
        assertEquals("1", more.getStringExtra("is_admin"));

        // The chief removes a member.
        TribalGroupMemberActivity m = Robolectric.buildActivity(TribalGroupMemberActivity.class, more).setup().get();
        RecyclerView list = list(m.findViewById(R.id.ptrrv));
        // The member list shows 2 rows, the members without the chief. The wait also covers the
        // menu item, which management needs before it can be tapped.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && m.findViewById(R.id.menu_text) != null);
        assertEquals(m.getString(R.string.members) + "(2" + m.getString(R.string.people) + ")", text(m, R.id.member_number_text));
        String gone = text(row(list, 0), R.id.name_text);
        // The menu item drives management: the first tap enters it, a tap on a row picks that
        // member, the second tap asks to delete, and confirm accepts the warning.
        click(m, R.id.menu_text);
        row(list, 0).performClick();
        click(m, R.id.menu_text);
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(m.getString(R.string.successfully_deleted), toast());
        assertEquals(m.getString(R.string.members) + "(1" + m.getString(R.string.people) + ")", text(m, R.id.member_number_text));
        // The server no longer lists the removed name.
        assertFalse(members(t[3], gone));

        // Disband, after the warning.
        click(a, R.id.logot_View);
        confirm();
        waitFor(a::isFinishing);
        Intent main = started(MainActivity.class);
        assertEquals(1, main.getIntExtra("TribalGroupIntroActivity", 0));
        assertEquals("0", field(data(api("api/group/groupdetail", "group_id", t[3])), "status"));
    }

    /** A tap outside management picks nobody, and the header counts the whole tribe, not the rows shown. */
    @Test
    public void chiefRemovesOnlyThePickedMemberOfALargeTribe() {
        String chief = newUser();
        String id = newTribe(token(chief), uniqueName("L"));
        for (int i = 0; i < 12; i++) {
            // Twelve new accounts join, so with the chief the tribe has 13 people.
            data(api("api/group/entergroup", "access_token", token(newUser()), "group_id", id));
        }
        login(chief, "123456");
        TribalGroupMemberActivity m = Robolectric.buildActivity(TribalGroupMemberActivity.class, new Intent()
                .putExtra("group_id", Integer.parseInt(id)).putExtra("is_admin", "1")).setup().get();
        RecyclerView list = list(m.findViewById(R.id.ptrrv));
        // The first page of the list shows only 10 of the 12 members.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10 && m.findViewById(R.id.menu_text) != null);
        String kept = text(row(list, 0), R.id.name_text), gone = text(row(list, 1), R.id.name_text);
        // Entering management and leaving it at once means the tap on row 0 falls outside
        // management and must pick nobody; only row 1 is picked, after management is entered
        // again.
        click(m, R.id.menu_text);
        click(m, R.id.menu_text);
        row(list, 0).performClick();
        click(m, R.id.menu_text);
        row(list, 1).performClick();
        click(m, R.id.menu_text);
        confirm();
        waitFor(() -> list.getAdapter().getItemCount() == 9);
        // The header counts the whole tribe's 12 members less the one removed, giving 11, while
        // only 9 rows are on screen.
        assertEquals(m.getString(R.string.members) + "(11" + m.getString(R.string.people) + ")", text(m, R.id.member_number_text));
        assertTrue(members(id, kept));
        assertFalse(members(id, gone));
    }

    @Test
    public void memberLeavesAndCannotRemoveOthers() {
        tribeOfThree();
        login(t[1], "123456");
        TribalGroupIntroActivity a = profile();
        // A plain member does not get the edit block.
        assertEquals(View.GONE, a.findViewById(R.id.edit_tribal_group_intro_ll).getVisibility());
        assertEquals(a.getString(R.string.exit_the_tribe), text(a, R.id.edit_tribal_group_text));
        // A new account may still create two tribes.
        assertEquals(" 2 ", text(a, R.id.tip_text));
        click(a, R.id.more_btn);
        Intent more = started(TribalGroupMemberActivity.class);
        assertEquals("0", more.getStringExtra("is_admin"));

        // A member has no management; forced into it, the server refuses and the list stays.
        TribalGroupMemberActivity m = Robolectric.buildActivity(TribalGroupMemberActivity.class, more).setup().get();
        RecyclerView shown = list(m.findViewById(R.id.ptrrv));
        waitFor(() -> shown.getAdapter() != null && shown.getAdapter().getItemCount() == 2);
        // Without admin rights, the menu item is either missing or not shown.
        assertTrue(m.findViewById(R.id.menu_text) == null || !m.findViewById(R.id.menu_text).isShown());
        // Rebuilding the screen with is_admin forced to "1" shows management to a member, and the
        // server must still refuse the removal.
        TribalGroupMemberActivity forced = Robolectric.buildActivity(TribalGroupMemberActivity.class,
                new Intent(more).putExtra("is_admin", "1")).setup().get();
        RecyclerView list = list(forced.findViewById(R.id.ptrrv));
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2 && forced.findViewById(R.id.menu_text) != null);
        click(forced, R.id.menu_text);
        row(list, 1).performClick();
        click(forced, R.id.menu_text);
        confirm();
        waitFor(() -> forced.getString(R.string.failed_deleted).equals(toast()));
        // After the refusal, both rows stay and the other member is still listed on the server.
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(members(t[3], t[2]));

        // For a member this button leaves the tribe at once; unlike disbanding, no confirm step
        // comes before it.
        click(a, R.id.logot_View);
        waitFor(a::isFinishing);
        assertEquals(a.getString(R.string.exit_the_tribe_success), toast());
        assertFalse(members(t[3], t[1]));
    }

    @Test
    public void visitorIsAskedToLogInToInvite() {
        tribeOfThree();
        Game7724Application.isOpen = true;
        TribalGroupIntroActivity a = profile();
        // A logged-out visitor gets neither the leave button nor the disband button.
        assertEquals(View.GONE, a.findViewById(R.id.logot_View).getVisibility());
        RecyclerView strip = (RecyclerView) a.findViewById(R.id.recycler_view);
        // Row 3 is still the invite cell after the chief and two members, and while logged out it
        // leads to the login screen instead of sharing.
        row(strip, 3).performClick();
        started(LoginNewActivity.class);
    }
}
