// Part of the stand-in for the LINE SDK (com.linecorp.linesdk.auth), which no registry here serves.
// The login screen of LineLoginApi.getLoginIntent: the person types a display name (and, if they
// like, a picture address); OK returns that account, whose user id follows from the name, and a
// new access token. Cancel or back returns without an account (read as CANCEL).
package com.linecorp.linesdk.auth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.nio.charset.Charset;
import java.util.UUID;

public class LineLoginActivity extends Activity {

    static final String EXTRA_CHANNEL_ID = "channel_id";
    static final String EXTRA_ERROR = "error";
    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_DISPLAY_NAME = "display_name";
    static final String EXTRA_PICTURE_URL = "picture_url";
    static final String EXTRA_ACCESS_TOKEN = "access_token";

    private EditText name;
    private EditText picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_CHANNEL_ID))) {
            setResult(RESULT_CANCELED, new Intent().putExtra(EXTRA_ERROR, "No channel id was given."));
            finish();
            return;
        }
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        name = new EditText(this);
        name.setHint("name");
        name.setSingleLine(true);
        root.addView(name, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        picture = new EditText(this);
        picture.setHint("https://… (picture, optional)");
        picture.setSingleLine(true);
        picture.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
        root.addView(picture, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button ok = new Button(this);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logIn();
            }
        });
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    private void logIn() {
        String displayName = name.getText().toString().trim();
        if (TextUtils.isEmpty(displayName)) {
            name.setError("name");
            return;
        }
        String userId = "U" + UUID.nameUUIDFromBytes(displayName.getBytes(Charset.forName("UTF-8")))
                .toString().replace("-", "");
        Intent data = new Intent();
        data.putExtra(EXTRA_USER_ID, userId);
        data.putExtra(EXTRA_DISPLAY_NAME, displayName);
        data.putExtra(EXTRA_PICTURE_URL, picture.getText().toString().trim());
        data.putExtra(EXTRA_ACCESS_TOKEN, UUID.randomUUID().toString().replace("-", ""));
        setResult(RESULT_OK, data);
        finish();
    }
}
