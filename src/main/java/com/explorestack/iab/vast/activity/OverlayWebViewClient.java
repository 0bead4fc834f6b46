package com.explorestack.iab.vast.activity;

import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The overlay page's web client, by kind: 1 keeps the links of the page inside the overlay.
 */
public final class OverlayWebViewClient extends WebViewClient {
    public final Object owner;
    public final int kind;

    public OverlayWebViewClient(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return kind != 1;
    }
}
