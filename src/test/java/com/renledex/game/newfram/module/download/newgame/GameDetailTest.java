/*
 * Logs in and makes sure game 103 starts collected on the server. It then opens
 * MobileGameDetailActivity and compares its header, tabs and collect icon with the game detail
 * read from the server through api. The storage request is answered by hand before the detail
 * loads. The test then walks the detail tab's image strip and the tribes tab, checking the intent
 * each row starts, and toggles collect twice, checking the icon, the toast and the server's state
 * each time.
 */
package com.renledex.game.newfram.module.download.newgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.renledex.game.R;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.newfram.module.download.GamesTest;
import com.renledex.game.newfram.module.download.XVideoPlayerActivity;
import com.renledex.game.newfram.module.tribal.TribalGroupDetaile.TribalGroupDetailActivity;
import com.renledex.game.newfram.utils.AccessTokenManger;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The game detail screen: its info, its two tabs, and collect/uncollect. */
public class GameDetailTest extends GamesTest {

    /**
     * Tells the collect icons apart by the drawable resource each was created from, read through
     * the Robolectric shadow.
     */
    private static int icon(MobileGameDetailActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.game_collect)).getDrawable()).getCreatedFromResId();
    }

    /**
     * From the toggles below, result 2 goes with the uncollected icon and 1 with the collected
     * one.
     */
    private static String collectState(String token) {
        return api("api/game/gamecollectstatus", "access_token", token, "game_id", "103")
                .getAsJsonObject("data").get("result").getAsString();
    }

    @Test
    public void detailTabsAndCollect() {
        login("player01", "123456");
        String token = AccessTokenManger.getAccess_token(app);
        // An uncollected game is collected first, so the run always starts from the collected icon
        // whatever an earlier run left.
        if (collectState(token).equals("2")) api("api/user/collect", "access_token", token, "type", "1", "id", "103");
        JsonObject g = game("103");

        // Storage is asked for first; once granted, the detail and the collect state load.
        Intent i = new Intent(app, MobileGameDetailActivity.class).putExtra("game_id", "103")
                .putExtra("game_logo", g.get("game_logo").getAsString());
        MobileGameDetailActivity a = Robolectric.buildActivity(MobileGameDetailActivity.class, i).setup().get();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowOf(a).getLastRequestedPermission().requestedPermissions[0]);
        grantStorage();
        // The grant is delivered by calling the callback directly with request code 101.
        a.onRequestPermissionsResult(101, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> text(a.getWindow().getDecorView(), R.id.name_text).equals("暗影忍者"));
        View d = a.getWindow().getDecorView();
        assertEquals(g.get("download_num").getAsString() + a.getString(R.string.text_downloads_time), text(d, R.id.download_sum_text));
        assertEquals("动作冒险", text(d, R.id.download_type_text));
        assertEquals("4.7", text(d, R.id.ratingbar_num_text));
        // The score 4.7 shows as progress 47 on the rating bar, ten times the score.
        assertEquals(47, ((RatingBar) a.findViewById(R.id.ratingBar)).getProgress());
        assertEquals("动作|横版", text(d, R.id.tag1) + "|" + text(d, R.id.tag2));
        assertEquals(View.GONE, a.findViewById(R.id.tag3).getVisibility());
        waitFor(() -> icon(a) == R.drawable.game_collected);
        TabLayout tabs = a.findViewById(R.id.tabLayout);
        // The tribes tab title adds the server's group_sum, in parentheses, to the tribe label.
        assertEquals(a.getString(R.string.tab_tribal) + "(" + g.get("group_sum").getAsString() + ")",
                text(tabs.getTabAt(1).getCustomView(), R.id.custom_tab_text));

        // Detail tab: the description page, and the strip of the video cover and the images.
        waitFor(() -> fragment(a, MobileGameNewDetailFragment.class) != null);
        View tab0 = fragment(a, MobileGameNewDetailFragment.class).getView();
        RecyclerView strip = tab0.findViewById(R.id.img_content_recycleview);
        waitFor(() -> count(strip) == 3);
        // The description page loads from the AppConf base with the game id in the query.
        assertEquals(AppConf.URL_BASE_WAI + "api/html/gamedesc?game_id=103",
                shadowOf((WebView) tab0.findViewById(R.id.webView)).getLastLoadedUrl());
        row(strip, 0).performClick();
        Intent video = nextStarted();
        assertEquals(XVideoPlayerActivity.class.getName(), target(video));
        assertEquals(server.baseUrl() + "video/game103.mp4", video.getStringExtra("URL"));
        // Row 0 of the strip is the video cover, so row 2 is the second image. The viewer gets
        // index 1, and picList entry 1 matches game_image[1].
        row(strip, 2).performClick();
        Intent pic = nextStarted();
        assertEquals(1, pic.getIntExtra("index", -1));
        assertEquals(g.getAsJsonArray("game_image").get(1).getAsString(), pic.getStringArrayListExtra("picList").get(1));

        // Tribes tab: the game's tribes; a row opens its tribe.
        RecyclerView tribes = list(fragment(a, GameTribalGroupFragment.class).getView().findViewById(R.id.ptrrv));
        // The tribes list must hold exactly group_sum rows before its first row is opened.
        waitFor(() -> count(tribes) == g.get("group_sum").getAsInt());
        row(tribes, 0).performClick();
        Intent tribe = nextStarted();
        assertEquals(TribalGroupDetailActivity.class.getName(), target(tribe));

        // Collect toggles: the icon and the toast follow the server's answer.
        a.findViewById(R.id.game_collect).performClick();
        // The first click uncollects, with its toast and server state 2; the second collects
        // again, with state 1.
        waitFor(() -> icon(a) == R.drawable.game_collect);
        assertEquals(a.getString(R.string.canclecellectsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals("2", collectState(token));
        a.findViewById(R.id.game_collect).performClick();
        waitFor(() -> icon(a) == R.drawable.game_collected);
        assertEquals(a.getString(R.string.cellectsuccess), ShadowToast.getTextOfLatestToast());
        assertEquals("1", collectState(token));
    }
}
