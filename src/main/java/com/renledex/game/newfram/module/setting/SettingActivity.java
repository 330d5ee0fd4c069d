/*
 * Settings screen that lets the user clear cached data, check for an app update, open the about
 * page and log out. onCreate inflates the layout, wires the rows, opens a DBManager and then asks
 * for external storage write access; a refusal closes the screen. Clearing the cache shows a
 * progress indicator, runs every clear call on the main thread, and three seconds later
 * cacheHandler hides the indicator and shows a toast. Logout asks for confirmation, then calls
 * UserInfo.quit, clears the tokens, deletes rows through mgr and finishes; onDestroy drops any
 * pending handler message and closes the database.
 */
package com.renledex.game.newfram.module.setting;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.renledex.game.R;
import com.renledex.game.game7724.activity.AboutActivity;
import com.renledex.game.game7724.base.AppConf;
import com.renledex.game.game7724.base.Log;
import com.renledex.game.game7724.base.http.DasHttp;
import com.renledex.game.game7724.callback.ConfirmationDialogCallback;
import com.renledex.game.game7724.db.DBManager;
import com.renledex.game.game7724.dialog.ConfirmationDialog;
import com.renledex.game.game7724.model.UserInfo;
import com.renledex.game.game7724.update.HomeUpdate;
import com.renledex.game.game7724.utils.DasBitmap;
import com.renledex.game.game7724.utils.DataCleanManager;
import com.renledex.game.newfram.base.BaseActivity;
import com.renledex.game.newfram.utils.AccessTokenManger;
import com.renledex.game.newfram.utils.SharedPreferencesUtils;

public class SettingActivity extends BaseActivity {

    /**
     * Opened in onCreate and closed in onDestroy; only the logout confirmation reads it.
     */
    DBManager mgr;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.setting_new_activity);
        // prepareView runs before mgr is assigned, which works because mgr is only read from click
        // callbacks, and those cannot fire until onCreate has returned.
        prepareView();
        mgr = new DBManager(this);
        // Runs after the views are wired; if the user refuses, onRequestPermissionsResult finishes
        // the activity.
        checkPermission();
    }

    private void prepareView() {
        initBackToolbar(getString(R.string.settings));

        findViewById(R.id.clear_Up_View).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The clear calls below block the main thread while they run, and the indicator
                // then stays up for a fixed 3000 ms (1000 * 3) however long they took.
                showCircleProgress();
                DasBitmap.getInstance().clear();
                DasHttp.httpQuit();
                DasHttp.clear();
                DataCleanManager.cleanExternalCache(mActivity);
                DataCleanManager.cleanInternalCache(mActivity);
                DataCleanManager.cleanXWalkViewFile(mActivity);
                // The handler ignores the message code, so any message it receives dismisses the
                // progress and shows the success toast.
                cacheHandler.sendEmptyMessageDelayed(1, 1000 * 3);
            }
        });

        findViewById(R.id.check_Up_View).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeUpdate update = new HomeUpdate(mActivity, new HomeUpdate.CheckUpdate() {
                    @Override
                    public void checkFinish() {

                    }
                }, true);
                update.checkUpdate(AppConf.URL_GIFT_UPDATE_WAI);
            }
        });

        findViewById(R.id.about_Us_View).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, AboutActivity.class));
            }
        });


        // The row is shown only for a logged-in user; the listener checks again at click time, and
        // logout checks a third time before building the dialog.
        if (UserInfo.isLogin()) {
            findViewById(R.id.logot_View).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.logot_View).setVisibility(View.GONE);
        }
        findViewById(R.id.logot_View).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserInfo.isLogin()) {
                    logout();
                }
            }
        });
    }

    /**
     * 101 is the request code matched in onRequestPermissionsResult. The rationale toast appears
     * only when the system reports an earlier refusal, but the request is sent either way.
     */
    private void checkPermission() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                Toast.makeText(this, R.string.permison_game_download, Toast.LENGTH_LONG).show();
            }
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only code 101 is handled. An empty grantResults array counts as a refusal, so the screen
        // still closes.
        switch (requestCode) {
            case 101:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {
                    toastShow(R.string.you_refuse_permisson);
                    finish();
                }
                break;
        }
    }

    /**
     * Created during activity construction on the main thread, so the no-argument Handler is bound
     * to the main looper and can touch the views.
     */
    Handler cacheHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            dismissCircleProgress();
            Toast.makeText(mActivity, getString(R.string.clear_the_cache_successfully), Toast.LENGTH_SHORT).show();
            super.handleMessage(msg);
        }
    };

    /**
     * Does nothing unless the user is logged in. On confirm, the session, tokens and mgr rows are
     * cleared before finish, so the calling screen resumes already logged out.
     */
    private void logout() {
        if (UserInfo.isLogin()) {
            ConfirmationDialog dialog = new ConfirmationDialog(this, new ConfirmationDialogCallback() {

                @Override
                public void onSureClick() {
                    UserInfo.quit();
                    AccessTokenManger.clear();
                    mgr.deleteLookTribalGroupHisAll();
                    // Only report whether the tokens are gone, never their values
                    Log.e("access_token------------->>", String.valueOf(TextUtils.isEmpty(SharedPreferencesUtils.getStringPreference(mActivity, "access_token"))));
                    Log.e("refresh_token------------->>", String.valueOf(TextUtils.isEmpty(SharedPreferencesUtils.getStringPreference(mActivity, "refresh_token"))));
                    finish();
                }

                @Override
                public void cancelClick() {
                }

            }, getString(R.string.confirm_cancellation_of_account));
            dialog.showDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the pending delayed message stops it from dismissing progress or toasting after
        // the activity is gone; the database opened in onCreate is closed after that.
        cacheHandler.removeCallbacksAndMessages(null);
        mgr.closeDB();
    }
}
