/*
 * A WebView that reports each scroll of its content to an optional callback, as the change from
 * the previous scroll offset.
 */
package com.ixrilin.view.webView;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The overlay page's web view; it tells a callback when its content scrolls.
 */
public class IxriLinStarMyWebView extends WebView {
    public interface OnScrollChangedCallback {
        void onScroll(int dx, int dy);
    }

    private OnScrollChangedCallback onScrollChangedCallback;

    public IxriLinStarMyWebView(Context context) {
        super(context);
    }

    public IxriLinStarMyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollChangedCallback(OnScrollChangedCallback callback) {
        onScrollChangedCallback = callback;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // The deltas are new minus old offsets: a scroll from y 100 to y 160 reports dy 60. With
        // no callback set, only the default scroll handling runs.
        if (onScrollChangedCallback != null) onScrollChangedCallback.onScroll(l - oldl, t - oldt);
    }
}
