/*
 * Shows the about layout, sets its toolbar title through initWhiteBackToolbar, and fills the
 * version line by formatting the about_version string with the version name PackageUtils reports
 * for this app.
 */
package com.renledex.game.game7724.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.renledex.game.R;
import com.renledex.game.game7724.utils.PackageUtils;

/**
 * About the app: its name, logo and version (opened from the settings).
 */
public class AboutActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.about_activity);
        initWhiteBackToolbar(getString(R.string.about_title));
        TextView version = (TextView) findViewById(R.id.about_version);
        version.setText(getString(R.string.about_version, PackageUtils.getCurrentVersionName(this)));
    }
}
