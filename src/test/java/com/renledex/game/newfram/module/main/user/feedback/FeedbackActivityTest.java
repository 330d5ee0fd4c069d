/*
 * Follows feedback from writing to reading against the test server. The first test fills three
 * picture slots on the post screen through the gallery and crop screens and sends a padded text.
 * It then expects the list to grow by one with the trimmed text on top, and the detail screen to
 * show the server's three image URLs in order. A tapped picture must open the browser on that
 * picture. The second test covers the local length check and a post sent while the server cannot
 * be reached.
 */
package com.renledex.game.newfram.module.main.user.feedback;

import static com.renledex.game.newfram.module.main.user.UserSteps.api;
import static com.renledex.game.newfram.module.main.user.UserSteps.crop;
import static com.renledex.game.newfram.module.main.user.UserSteps.glideModel;
import static com.renledex.game.newfram.module.main.user.UserSteps.offline;
import static com.renledex.game.newfram.module.main.user.UserSteps.pick;
import static com.renledex.game.newfram.module.main.user.UserSteps.picture;
import static com.renledex.game.newfram.module.main.user.UserSteps.text;
import static com.renledex.game.newfram.module.main.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.newfram.module.post.PicBrowserActivity;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.List;

/** My feedback: post with up to 3 pictures, the list, and one entry with its pictures. */
public class FeedbackActivityTest extends AppTest {

    /** A tap, then the main looper runs on (ButterKnife takes one click per frame). */
    private static void tap(View v) {
        v.performClick();
        later(0);
    }

    /**
     * Returns the tappable view of picture slot i. It waits until that slot's row exists, because
     * the adapter may lay it out only after the previous pick.
     */
    private static View slot(FeedbackPostActivity post, int i) {
        RecyclerView slots = (RecyclerView) post.findViewById(R.id.recycler);
        waitFor(() -> slots.findViewHolderForAdapterPosition(i) != null);
        return slots.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.item);
    }

    @Test
    public void postWithThreePicturesThenListAndDetail() throws Exception {
        login("player01", "123456");
        // The permission is granted before any slot is tapped; pick() asserts that the next
        // activity started for a result is a gallery pick.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity list = controller.get();
        RecyclerView rows = ((PullToRefreshRecyclerView) list.findViewById(R.id.feeddata_recycleview)).getRecyclerView();
        // The server's current count is the baseline, so the test works with whatever feedback the
        // account already holds; the post made below is not removed afterwards.
        int before = api("api/user/feedbacklist", "page", "1", "page_size", "10").getJSONArray("data").length();
        waitFor(() -> rows.getAdapter().getItemCount() == before);

        tap(list.findViewById(R.id.write_feedback));
        FeedbackPostActivity post = Robolectric.buildActivity(FeedbackPostActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        // Each pass taps slot i, answers the gallery with a fresh one-colour PNG and runs the crop
        // screen. The colours differ per pass: 0xff102030, 0xff402030, 0xff702030. The adapter's
        // picture list must grow by one on each pass.
        for (int i = 0; i < 3; i++) {
            tap(slot(post, i));
            pick(post, picture("feedback" + i, 0xff102030 + i * 0x300000));
            crop(post);
            assertEquals(i + 1, ((FeedbackPostAdapter) ((RecyclerView) post.findViewById(R.id.recycler)).getAdapter()).getImgs().size());
        }
        // The queue of started activities is cleared so that a leftover entry cannot decide the
        // null check. With three pictures in place, a tapped slot opens no gallery, so three is
        // the most a post takes.
        shadowOf(post).clearNextStartedActivities();
        tap(slot(post, 0));
        assertNull(shadowOf(post).getNextStartedActivityForResult());

        ((EditText) post.findViewById(R.id.editText)).setText("  签到页面打不开，一直转圈  ");
        // The text was set with surrounding spaces; both the list row and the detail screen below
        // must show it trimmed.
        tap(post.findViewById(R.id.btpost));
        waitFor(post::isFinishing);
        assertEquals(post.getString(R.string.feedback_success), toast());

        // Pausing and resuming the list screen must bring it to one more than the baseline, with
        // the new entry at position 0.
        controller.pause().resume();
        waitFor(() -> rows.getAdapter().getItemCount() == before + 1 && rows.findViewHolderForAdapterPosition(0) != null);
        View first = rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("签到页面打不开，一直转圈", ((android.widget.TextView) first.findViewById(R.id.des)).getText().toString());
        first.findViewById(R.id.item).performClick();
        // The row's tap starts the detail screen. Its id extra is the feedback id used for the
        // server lookup below.
        Intent open = shadowOf(list).getNextStartedActivity();
        assertEquals(FeedbackDetailActivity.class.getName(), open.getComponent().getClassName());

        FeedbackDetailActivity detail = Robolectric.buildActivity(FeedbackDetailActivity.class, open).setup().get();
        waitFor(() -> "签到页面打不开，一直转圈".equals(text(detail, R.id.content)));
        JSONArray images = api("api/user/feedbackdetail", "feedback_id", open.getStringExtra("id"))
                .getJSONObject("data").getJSONArray("image");
        assertEquals(3, images.length());
        // Each of the three detail image views must be visible and must have been handed to Glide
        // with the server's URL at the same index.
        List<Integer> views = Arrays.asList(R.id.imageView3, R.id.imageView4, R.id.imageView5);
        for (int i = 0; i < 3; i++) {
            ImageView v = (ImageView) detail.findViewById(views.get(i));
            assertEquals(View.VISIBLE, v.getVisibility());
            assertEquals(images.getString(i), glideModel(v));
        }
        assertEquals(View.GONE, detail.findViewById(R.id.feeditem).getVisibility());
        assertFalse(text(detail, R.id.time).isEmpty());

        // imageView4 is the second picture, so the browser receives the whole URL list with index
        // 1.
        tap(detail.findViewById(R.id.imageView4));
        Intent browse = shadowOf(detail).getNextStartedActivity();
        assertEquals(PicBrowserActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals(images.getString(2), browse.getStringArrayListExtra(PicBrowserActivity.PIC_LIST).get(2));
        assertEquals(1, browse.getIntExtra(PicBrowserActivity.INDEX, 0));
    }

    /** Under 10 characters is refused on the spot; a failed post ends the spinner with a message. */
    @Test
    public void shortTextAndFailedPost() {
        login("player01", "123456");
        FeedbackPostActivity post = Robolectric.buildActivity(FeedbackPostActivity.class).setup().get();
        ((EditText) post.findViewById(R.id.editText)).setText("  太短了  ");
        // Trimmed, the text has fewer than ten characters, so the refusal comes at once and the
        // spinner never shows.
        tap(post.findViewById(R.id.btpost));
        assertEquals(post.getString(R.string.edit_no_less_ten), toast());
        assertEquals(View.GONE, post.findViewById(R.id.progressBar).getVisibility());

        // Screens built after this call send their requests to a refused loopback port. The failed
        // post must hide the spinner, show the network message and leave the screen open.
        offline();
        FeedbackPostActivity failing = Robolectric.buildActivity(FeedbackPostActivity.class).setup().get();
        ((EditText) failing.findViewById(R.id.editText)).setText("这是一条足够长的反馈内容");
        tap(failing.findViewById(R.id.btpost));
        waitFor(() -> failing.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(failing.getString(R.string.network_problem_please_try_again_later), toast());
        assertFalse(failing.isFinishing());
    }
}
