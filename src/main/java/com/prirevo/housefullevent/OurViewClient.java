/*
 * Provides a method that loads the given URL into the supplied WebView and returns true.
 */
package com.prirevo.housefullevent;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public class OurViewClient extends WebViewClient {
    public boolean Urloverriding(WebView v, String url) {
        v.loadUrl(url);
        return true;
    }
}
