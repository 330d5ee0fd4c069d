/*
 * Loads AppConf.AgreementUrl, which carries the device language as a query, into the screen's
 * WebView under a toolbar titled with agreement_title.
 */
package com.renledex.game.game7724.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.renledex.game.R;
import com.renledex.game.game7724.base.AppConf;

/**
 * The user agreement page of the server, opened from the register screen.
 */
public class WebAgreementActivity extends BaseNewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_agreement_activity);
        initWhiteBackToolbar(getString(R.string.agreement_title));
        WebView webView = (WebView) findViewById(R.id.agreement_webview);
        // With a plain WebViewClient set, links followed on the page load inside this WebView
        // instead of being handed to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(AppConf.AgreementUrl);
    }
}
