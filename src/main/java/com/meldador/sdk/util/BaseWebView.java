/*
 * Every ad web view gets the same settings in its constructor, so pages that rely on scripts or
 * localStorage work without further setup.
 */
package com.meldador.sdk.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * The web view ad pages load in: JavaScript and DOM storage on, no scroll bars.
 */
public class BaseWebView extends WebView {

    /**
     * Silences the lint warning about enabling JavaScript.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setVerticalScrollBarEnabled(false);
        setHorizontalScrollBarEnabled(false);
    }
}
