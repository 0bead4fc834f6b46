/*
 * Thin wrapper whose two overloads of a pass straight to WebViewScripts, one unregistering a
 * message from a WebView, the other registering it with handler names and a callback.
 */
package com.iab.omid.library.vungle.utils;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import java.util.Set;

import webview.ScriptCallback;
import webview.WebViewScripts;

public class i_2 {
    public void a(@NonNull WebView webView, @NonNull String message) {
        WebViewScripts.unregister(webView, message);
    }

    public void a(@NonNull WebView webView, @NonNull String message, @NonNull Set<String> handlerNames, @NonNull ScriptCallback callback) {
        WebViewScripts.register(webView, message, handlerNames, callback);
    }
}
