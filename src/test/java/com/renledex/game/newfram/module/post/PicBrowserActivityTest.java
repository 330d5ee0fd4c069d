/*
 * Checks that the picture browser shows each uploaded picture on its own page in list order, opens
 * at the requested index and closes on a tap. Three one-colour PNGs are uploaded to the test
 * server and their URLs are passed in, so the centre colour of a page shows which picture it
 * holds. Native graphics mode keeps real pixel data in the bitmaps, which the colour reads depend
 * on.
 */
package com.renledex.game.newfram.module.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.renledex.game.R;
import com.renledex.game.newfram.module.tribal.TribalTest;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.List;

/** The picture browser a comment's picture opens. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PicBrowserActivityTest extends TribalTest {

    /** The picture's colour, at its centre, as the page shows it; 0 while it loads. */
    private static int shown(View page) {
        ImageView img = (ImageView) page.findViewById(R.id.loading_guide_img);
        if (!(img.getDrawable() instanceof BitmapDrawable)) return 0;
        Bitmap b = ((BitmapDrawable) img.getDrawable()).getBitmap();
        // Alpha is masked off, so a centre pixel of 0xFF00FF00 compares equal to 0x00FF00. A
        // bitmap one pixel wide or narrower counts as not yet loaded.
        return b.getWidth() > 1 ? b.getPixel(b.getWidth() / 2, b.getHeight() / 2) & 0xFFFFFF : 0;
    }

    @Test
    public void browse() throws Exception {
        int[] colours = {0xFF0000, 0x00FF00, 0x0000FF};
        ArrayList<String> urls = new ArrayList<>();
        for (int c : colours) {
            // PostDetailActivityTest.picture writes an 8 by 6 PNG filled with the colour. Its
            // bytes are sent as a base64 data URI, and the server's imgurl is kept.
            byte[] png = Files.readAllBytes(Paths.get(PostDetailActivityTest.picture("b/" + c + ".png", c)));
            urls.add(data(api("api/upload/image", "type", "1",
                    "image_content", "data:image/png;base64," + Base64.getEncoder().encodeToString(png)))
                    .getAsJsonObject().get("imgurl").getAsString());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PicBrowserActivity.class)
                .putStringArrayListExtra(PicBrowserActivity.PIC_LIST, urls).putExtra(PicBrowserActivity.INDEX, 1)
                .putExtra(PicBrowserActivity.SCAPE, false);
        ActivityController<PicBrowserActivity> controller = Robolectric.buildActivity(PicBrowserActivity.class, intent).setup();
        PicBrowserActivity a = controller.get();
        // The pager is taken as the first child of the banner view.
        ViewPager pager = (ViewPager) ((ViewGroup) a.findViewById(R.id.convenientBanner)).getChildAt(0);
        assertEquals(1, pager.getCurrentItem());

        // Each page shows its own picture, with no loading ring left.
        waitFor(() -> {
            for (int i = 0; i < pager.getChildCount(); i++) {
                int c = shown(pager.getChildAt(i));
                // A value of 0, or any colour outside the list, means a page is still loading. The
                // wait ends only when all three pages exist and each shows one of the colours.
                if (c != colours[0] && c != colours[1] && c != colours[2]) return false;
            }
            return pager.getChildCount() == 3;
        });
        // Pages side by side, left to right, hold the pictures in the list's order, also after the
        // browser was in the background.
        controller.pause().stop().restart().start().resume();
        later(500);
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < 3; i++) pages.add(pager.getChildAt(i));
        // Sorting by left edge gives the on-screen order, which need not match the pager's child
        // order.
        pages.sort(Comparator.comparingInt(View::getLeft));
        for (int i = 0; i < 3; i++) {
            assertEquals(colours[i], shown(pages.get(i)));
            assertEquals(View.GONE, pages.get(i).findViewById(R.id.progressBar).getVisibility());
        }
        View current = pages.get(1);
        // The middle page's left edge equals the pager's scroll offset, so the page in view is
        // index 1, the one requested.
        assertEquals(pager.getScrollX(), current.getLeft());

        // A tap on the picture closes the browser.
        current.findViewById(R.id.loading_guide_img).performClick();
        assertTrue(a.isFinishing());
    }
}
