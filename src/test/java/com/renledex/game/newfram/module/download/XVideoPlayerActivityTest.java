/*
 * Checks that XVideoPlayerActivity sets the URL extra on its VideoView and starts it, and shows
 * the TITLE extra. It then fires the activity's own prepared and error listeners and checks the
 * result: the cover hides, the play button appears, and clicking that button hides it and starts
 * the video again.
 */
package com.renledex.game.newfram.module.download;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.renledex.game.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

/** The video player plays the address it is given, and a failed source can be tried again. */
public class XVideoPlayerActivityTest extends GamesTest {

    @Test
    public void playsTheUrlItIsGiven() {
        String url = server.baseUrl() + "video/game103.mp4";
        Intent i = new Intent(app, XVideoPlayerActivity.class).putExtra("URL", url)
                .putExtra("IMG_URL", server.baseUrl() + "img/game103_video.png").putExtra("TITLE", "暗影忍者");
        XVideoPlayerActivity a = Robolectric.buildActivity(XVideoPlayerActivity.class, i).setup().get();
        VideoView video = a.findViewById(R.id.video_view);
        assertEquals(url, shadowOf(video).getVideoURIString());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals("暗影忍者", text(a.getWindow().getDecorView(), R.id.video_title_text));

        // The shadow returns the listeners the activity registered, and calling them with a null
        // player replays prepare and error without real media.
        shadowOf(video).getOnPreparedListener().onPrepared(null);
        assertEquals(View.GONE, a.findViewById(R.id.video_cover_img).getVisibility());
        shadowOf(video).getOnErrorListener().onError(null, 1, 0);
        assertEquals(View.VISIBLE, a.findViewById(R.id.video_play_img).getVisibility());
        a.findViewById(R.id.video_play_img).performClick();
        assertEquals(View.GONE, a.findViewById(R.id.video_play_img).getVisibility());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }
}
