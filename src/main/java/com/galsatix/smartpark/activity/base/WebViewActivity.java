/*
 * A WebView built in code fills the whole screen. It loads the extra's URL once in onCreate with
 * the WebView's default settings.
 */
package com.galsatix.smartpark.activity.base;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the page at the extra WEBVIEW_URL_INTENT.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("WEBVIEW_URL_INTENT"));
    }
}
