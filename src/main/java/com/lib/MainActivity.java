package com.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Loading screen that the lobby starts on top of itself. It shows the DRAWABLE address in a
 * WebView over the COLOR background and closes itself once the page has finished loading.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.setBackgroundColor(Color.parseColor(getIntent().getStringExtra("COLOR")));
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                finish();
            }
        });
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("DRAWABLE"));
    }
}
