/*
 * Walks an avatar change from the profile screen, with storage read permission granted. The avatar
 * view opens the gallery, a generated picture is picked and cropped, and the upload must change
 * the server's avatar to a numbered JPEG under /upload/. The same URL must reach the stored
 * current user, the profile image and the user-tab header. A second test stores a stale access
 * token so the upload is refused, and checks that the relogin message is shown.
 */
package com.renledex.game.newfram.module.main.user;

import static com.renledex.game.newfram.module.main.user.UserSteps.api;
import static com.renledex.game.newfram.module.main.user.UserSteps.crop;
import static com.renledex.game.newfram.module.main.user.UserSteps.glideModel;
import static com.renledex.game.newfram.module.main.user.UserSteps.pick;
import static com.renledex.game.newfram.module.main.user.UserSteps.picture;
import static com.renledex.game.newfram.module.main.user.UserSteps.serverUser;
import static com.renledex.game.newfram.module.main.user.UserSteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.widget.ImageView;

import com.renledex.game.AppTest;
import com.renledex.game.R;
import com.renledex.game.game7724.base.Game7724Application;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.newfram.module.main.MainActivity;
import com.renledex.game.newfram.utils.SharedPreferencesUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Change the avatar (gallery, crop, upload) and see it in the user-centre header. */
public class UserEditInfoActivityTest extends AppTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickCropUploadAndHeaderShowsIt() throws Exception {
        login("player01", "123456");
        String before = serverUser().getString("avatar");
        // Granting this permission beforehand lets the avatar click go straight to the picker
        // instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserEditInfoActivity edit = Robolectric.buildActivity(UserEditInfoActivity.class).setup().get();
        try {
            // Clears the toasts left by the login so the toast() check below waits for the
            // upload's own message.
            ShadowToast.reset();
            edit.findViewById(R.id.user_edit_info_avatar_view).performClick();
            pick(edit, picture("avatar", 0xff3366cc));
            crop(edit);
            // The upload is detected by the server's avatar changing from the value saved before.
            waitFor(() -> !serverUser().getString("avatar").equals(before));
            String uploaded = serverUser().getString("avatar");
            // Passing uploaded as the message shows the actual URL when it fails the pattern.
            assertTrue(uploaded, uploaded.matches(".*/upload/\\d+\\.jpg"));
            waitFor(() -> toast() != null && edit.findViewById(R.id.progressBar).getVisibility() == View.GONE);
            assertEquals(uploaded, UserInfo.getCurrentUser().getAvatar());
            assertEquals(uploaded, glideModel((ImageView) edit.findViewById(R.id.user_edit_info_avatar_img)));

            MainActivity main = UserSteps.userTab();
            waitFor(() -> uploaded.equals(glideModel((ImageView) main.findViewById(R.id.user_center_round_imageView))));
        } finally {
            Game7724Application.isOpen = false;
            api("api/user/avatar", "avatar", before);
        }
    }

    /** A refused upload (stale login) shows the server's answer, not a network failure. */
    @Test
    public void refusedUploadShowsTheServerAnswer() throws Exception {
        login("player01", "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        UserEditInfoActivity edit = Robolectric.buildActivity(UserEditInfoActivity.class).setup().get();
        // Replacing the saved token after login makes the server refuse the upload as a stale
        // login.
        SharedPreferencesUtils.setStringPreference(edit, "access_token", "stale");
        // The login's own toast must not pass for the upload's answer.
        ShadowToast.reset();
        edit.findViewById(R.id.user_edit_info_avatar_view).performClick();
        pick(edit, picture("refused", 0xffcc3333));
        crop(edit);
        waitFor(() -> toast() != null && edit.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // The toast must be the relogin string, showing the server's answer was passed on rather
        // than reported as a network error.
        assertEquals(edit.getString(R.string.relogin), toast());
    }
}
