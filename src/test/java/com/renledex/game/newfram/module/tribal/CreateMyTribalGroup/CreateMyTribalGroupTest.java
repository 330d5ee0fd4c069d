/*
 * Covers the tribe creation screen, the game binding screen and the tribe editor against the
 * server, checking the results through the group detail API. Before each test, an image fetched
 * from the server is written into the cache as the gallery's picture. pick hands that picture to a
 * screen as the gallery result, runs a real CropActivity and passes its result back; intro does
 * the same through the intro editor. gameScreen waits until the four categories and the first
 * category's games have loaded, so later taps find rows. nameAnswers walks the create screen's
 * checks in order, each one passing before the next can fire.
 */
package com.renledex.game.newfram.module.tribal.CreateMyTribalGroup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.jarrah.photo.CropActivity;
import com.renledex.game.R;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupIntroActivity;
import com.renledex.game.newfram.module.tribal.TribalTest;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;

/** Create a tribe, bind its game, edit it; and the answers of the name check. */
public class CreateMyTribalGroupTest extends TribalTest {
    /**
     * Written anew before each test; pick hands its file URI to the screen as the gallery's
     * answer.
     */
    private File picture;

    @Before
    public void galleryHoldsAPicture() throws Exception {
        // Read permission is granted so that the screens may open the picked file.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "gallery.png");
        Files.write(picture.toPath(), fetch("img/gallery.png"));
    }

    /** Taps the view, picks the picture in the gallery it opens and confirms the crop that follows. */
    private void pick(Activity a, int view) {
        a.findViewById(view).performClick();
        IntentForResult gallery = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        shadowOf(a).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        // The gallery answer starts the crop for result, and that intent builds the crop screen.
        IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        CropActivity c = Robolectric.buildActivity(CropActivity.class, crop.intent).setup().get();
        // The crop is confirmed by tapping its view that carries the platform's ok text, and its
        // result code and data go back to the screen as the crop's answer.
        find(c.getWindow().getDecorView(), TextView.class, c.getString(android.R.string.ok)).performClick();
        shadowOf(a).receiveResult(crop.intent, shadowOf(c).getResultCode(), shadowOf(c).getResultIntent());
    }

    /** Writes the intro in the intro editor the view opens. */
    private void intro(Activity a, int view, String text) {
        a.findViewById(view).performClick();
        IntentForResult open = shadowOf(a).getNextStartedActivityForResult();
        CreateTribalGroupNameActivity editor = Robolectric.buildActivity(CreateTribalGroupNameActivity.class, open.intent).setup().get();
        ((EditText) editor.findViewById(R.id.editText)).setText(text);
        click(editor, R.id.btn_text);
        // The editor's result, set by its confirm button, is handed back as the answer to the
        // screen's request.
        shadowOf(a).receiveResult(open.intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
    }

    private static JsonElement tribe(String id) {
        // Read anew on each call, so every assertion sees the server's current state.
        return data(api("api/group/groupdetail", "group_id", id));
    }

    /** The game screen with its categories and the first category's games loaded. */
    private static TribalGroupGameTypeActivity gameScreen(Intent intent) {
        TribalGroupGameTypeActivity g = Robolectric.buildActivity(TribalGroupGameTypeActivity.class, intent).setup().get();
        RecyclerView games = list(g.findViewById(R.id.ptrrv));
        // Four entries in the category list, and a non-empty game list for the first category.
        waitFor(() -> ((ListView) g.findViewById(R.id.listview_view)).getCount() == 4
                && games.getAdapter() != null && games.getAdapter().getItemCount() > 0);
        return g;
    }

    @Test
    public void createThenBindAGame() {
        String me = newUser();
        login(me, "123456");
        CreateMyTribalGroupActivity a = Robolectric.buildActivity(CreateMyTribalGroupActivity.class).setup().get();
        String name = uniqueName("C");
        ((EditText) a.findViewById(R.id.editText)).setText(name);
        intro(a, R.id.create_tribal_group_intro_ll, "Our tribe");
        assertEquals("Our tribe", text(a, R.id.intro_text));
        pick(a, R.id.logo_img);
        pick(a, R.id.top_bg_img);
        while (shadowOf(a).getNextStartedActivity() != null) ;
        click(a, R.id.btn_text);
        // Creation answers asynchronously, so the test waits until a start is queued before taking
        // it.
        waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = started(TribalGroupGameTypeActivity.class);
        // The game screen gets the new tribe's name as comeFromType and its id as the int extra
        // group_id.
        assertEquals(name, next.getStringExtra("comeFromType"));
        String id = "" + next.getIntExtra("group_id", 0);
        disbandAfter(token(me), id);
        assertEquals(name, field(tribe(id), "group_name"));
        assertEquals("Our tribe", field(tribe(id), "group_intro"));
        // Both pictures were uploaded, so the stored URLs lie under the server's upload path.
        assertTrue(field(tribe(id), "group_icon").startsWith(server.baseUrl() + "upload/"));
        assertTrue(field(tribe(id), "group_bgimg").startsWith(server.baseUrl() + "upload/"));
        assertTrue(a.isFinishing());

        // Pick the second category and bind its first game; the new tribe opens.
        TribalGroupGameTypeActivity g = gameScreen(next);
        ListView types = (ListView) g.findViewById(R.id.listview_view);
        // Position 1 is the second category, and 1 is also passed as the item id.
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        RecyclerView games = list(g.findViewById(R.id.ptrrv));
        // Waits until the second category's games show; the test expects this game there.
        waitFor(() -> shows(games, "消消乐园"));
        String game = text(row(games, 0), R.id.name_text);
        click(row(games, 0), R.id.btn_text);
        // Binding answers asynchronously and then opens the tribe page, with the id as a string
        // extra and the name as its title.
        waitFor(() -> shadowOf(g).peekNextStartedActivity() != null);
        Intent open = started(TribalGroupDetailActivity.class);
        assertEquals(id, open.getStringExtra("group_id"));
        assertEquals(name, open.getStringExtra("TITLE_KEY"));
        assertEquals(g.getString(R.string.bind_successfully), toast());
        // The bound game is the one named in the tapped row.
        assertEquals(game, field(tribe(id), "game_name"));
    }

    @Test
    public void gameRetryAsksForTheShownCategory() {
        // Opened directly, without creating a tribe, using the fixed group id 14 and a
        // comeFromType text.
        TribalGroupGameTypeActivity g = gameScreen(new Intent().putExtra("group_id", 14).putExtra("comeFromType", "塔防研究所"));
        RecyclerView games = list(g.findViewById(R.id.ptrrv));
        // Kept so that a new adapter can be told apart from it after the retry.
        RecyclerView.Adapter first = games.getAdapter();
        // The no-results retry is tapped even though games are loaded; the list must then get a
        // new adapter.
        click(g, R.id.com_no_results_gamehot);
        later(300);
        waitFor(() -> games.getAdapter() != first);
        // Still the first category's games (星海传说 and 剑与魔法), not every game.
        assertEquals(first.getItemCount(), games.getAdapter().getItemCount());
        assertTrue(shows(games, "星海传说"));
    }

    @Test
    public void nameAnswers() {
        String me = newUser(), token = token(me);
        login(me, "123456");
        CreateMyTribalGroupActivity a = Robolectric.buildActivity(CreateMyTribalGroupActivity.class).setup().get();
        EditText name = (EditText) a.findViewById(R.id.editText);
        // Eleven letters, which the screen refuses with the under-10 message; "Free1" below has
        // five and passes on to the next check.
        name.setText("Abcdefghijk");
        click(a, R.id.btn_text);
        assertEquals(a.getString(R.string.tribalnamem_less_10_please), toast());
        name.setText("Free1");
        // With a valid name, the next missing field reported is the intro.
        click(a, R.id.btn_text);
        assertEquals(a.getString(R.string.please_enter_the_tribal_introduction), toast());
        intro(a, R.id.create_tribal_group_intro_ll, "x");
        pick(a, R.id.logo_img);
        // With the logo but no background picture, the cover message is given.
        click(a, R.id.btn_text);
        assertEquals(a.getString(R.string.please_upload_the_tribal_cover), toast());
        pick(a, R.id.top_bg_img);

        // Taken name; then leading a tribe; then two tribes made and disbanded, the whole quota.
        String[] answers = {a.getString(R.string.the_tribe_name_already_exists), a.getString(R.string.already_exists_in_the_tribe),
                a.getString(R.string.the_number_of_creation_tribes_has_been_used_up)};
        // Round 0 needs a name the server already holds. Round 1 first makes this user lead a
        // tribe. Round 2 dissolves that tribe, the first one in myjoingroup, then makes and
        // dissolves one more, so two were made and none is left for the user to lead.
        for (int i = 0; i < 3; i++) {
            if (i == 1) newTribe(token, uniqueName("L"));
            if (i == 2) {
                data(api("api/group/dissolvegroup", "access_token", token, "group_id", field(data(api("api/group/myjoingroup",
                        "access_token", token)).getAsJsonArray().get(0), "group_id")));
                data(api("api/group/dissolvegroup", "access_token", token, "group_id", newTribe(token, uniqueName("L"))));
            }
            // Round 0 uses the fixed name; the other rounds use a unique one, so only the rule
            // under test can refuse.
            name.setText(i == 0 ? "星海舰队" : uniqueName("F"));
            click(a, R.id.btn_text);
            String answer = answers[i];
            // answer is copied into an effectively final local so that the lambda can use it.
            waitFor(() -> toast().equals(answer));
        }
    }

    @Test
    public void editChangedFieldsOnly() {
        String chief = newUser();
        String id = newTribe(token(chief), uniqueName("E"));
        String oldName = field(tribe(id), "group_name");
        login(chief, "123456");
        TribalGroupIntroActivity profile = Robolectric.buildActivity(TribalGroupIntroActivity.class,
                new Intent().putExtra("group_id", id)).setup().get();
        // Waits for both the edit entry and the loaded name before tapping.
        waitFor(() -> profile.findViewById(R.id.edit_tribal_group_intro_ll).getVisibility() == View.VISIBLE
                && oldName.equals(text(profile, R.id.name_text)));
        click(profile, R.id.edit_tribal_group_intro_ll);
        Intent edit = started(EditMyTribalGroupActivity.class);

        EditMyTribalGroupActivity same = Robolectric.buildActivity(EditMyTribalGroupActivity.class, edit).setup().get();
        // Submitting with nothing changed finishes the editor with the no-change message.
        click(same, R.id.btn_text);
        waitFor(same::isFinishing);
        assertEquals(same.getString(R.string.the_tribe_did_not_make_changes), toast());

        // A new intro, logo and game; the name stays.
        EditMyTribalGroupActivity e = Robolectric.buildActivity(EditMyTribalGroupActivity.class, edit).setup().get();
        assertEquals(oldName, text(e, R.id.editText));
        // A new tribe has no bound game, so the classification shows the unbound text.
        assertEquals(e.getString(R.string.unbound_tribal_classification), text(e, R.id.edit_classification));
        intro(e, R.id.create_tribal_group_intro_ll, "New words");
        pick(e, R.id.logo_img);
        // On this screen edit_tribal_group_intro_ll opens the game picker for result, with
        // comeFromType "0".
        click(e, R.id.edit_tribal_group_intro_ll);
        IntentForResult game = shadowOf(e).getNextStartedActivityForResult();
        assertEquals("0", game.intent.getStringExtra("comeFromType"));
        TribalGroupGameTypeActivity g = gameScreen(game.intent);
        // In a picker opened for result, the first game's button finishes the picker with a result
        // instead of opening a tribe page.
        row(list(g.findViewById(R.id.ptrrv)), 0).findViewById(R.id.btn_text).performClick();
        waitFor(g::isFinishing);
        shadowOf(e).receiveResult(game.intent, shadowOf(g).getResultCode(), shadowOf(g).getResultIntent());
        // The classification now shows the game that the server has bound.
        assertEquals(field(tribe(id), "game_name"), text(e, R.id.edit_classification));
        click(e, R.id.btn_text);
        waitFor(e::isFinishing);
        assertEquals(e.getString(R.string.edit_tribal_success), toast());
        assertEquals(oldName, field(tribe(id), "group_name"));
        assertEquals("New words", field(tribe(id), "group_intro"));
        assertTrue(field(tribe(id), "group_icon").startsWith(server.baseUrl() + "upload/"));
        // The background was not changed, so it keeps its path ending in img/tribe_bg.png rather
        // than an upload URL.
        assertTrue(field(tribe(id), "group_bgimg").endsWith("img/tribe_bg.png"));

        EditMyTribalGroupActivity taken = Robolectric.buildActivity(EditMyTribalGroupActivity.class, edit).setup().get();
        ((EditText) taken.findViewById(R.id.editText)).setText("忍者之道");
        click(taken, R.id.btn_text);
        waitFor(taken::isFinishing);
        assertEquals(taken.getString(R.string.tribal_name_already_exists), toast());
    }
}
