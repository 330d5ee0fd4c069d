// Part of the stand-in for Twitter Kit (com.twitter.sdk.android.core.identity), which no registry
// here serves. The sign-in screen TwitterAuthClient opens: the person types the account name (and,
// if they like, a picture address); OK returns that account, whose id follows from the name, so
// the same name always signs in as the same account. Cancel or back returns RESULT_CANCELED.
package com.twitter.sdk.android.core.identity;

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
import java.util.Locale;
import java.util.UUID;

public class TwitterLoginActivity extends Activity {

    static final String EXTRA_USER_ID = "user_id";
    static final String EXTRA_USER_NAME = "screen_name";
    static final String EXTRA_PROFILE_IMAGE = "profile_image_url";

    private EditText name;
    private EditText picture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        name = new EditText(this);
        name.setHint("@account");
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
                signIn();
            }
        });
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        setContentView(root);
    }

    private void signIn() {
        String account = name.getText().toString().trim();
        if (account.startsWith("@")) {
            account = account.substring(1);
        }
        if (TextUtils.isEmpty(account)) {
            name.setError("@account");
            return;
        }
        long id = UUID.nameUUIDFromBytes(account.toLowerCase(Locale.ROOT).getBytes(Charset.forName("UTF-8")))
                .getMostSignificantBits() & Long.MAX_VALUE;
        Intent data = new Intent();
        data.putExtra(EXTRA_USER_ID, id);
        data.putExtra(EXTRA_USER_NAME, account);
        data.putExtra(EXTRA_PROFILE_IMAGE, picture.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }
}
