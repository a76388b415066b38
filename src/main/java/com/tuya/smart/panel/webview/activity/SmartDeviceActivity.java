package com.tuya.smart.panel.webview.activity;

import android.os.Bundle;
import android.webkit.WebView;

import unnamed.BaseToolbarActionActivity;

/**
 * A device panel made as a web page: the page at the "url" extra, for the device of the "devId"
 * extra.
 */
public class SmartDeviceActivity extends BaseToolbarActionActivity {

    private WebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public void onDestroy() {
        webView.destroy();
        super.onDestroy();
    }
}
