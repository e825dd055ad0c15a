/*
 * WebView calls JavascriptInterface methods on a background thread, so both methods only post
 * their work to the activity's UI thread and return at once.
 */
package com.meldador.ads;

import android.webkit.JavascriptInterface;

/**
 * The page ad's script interface ("ok"): ok.click() opens the ad's click URL, ok.close() closes
 * the ad. Both run on the activity's UI thread.
 */
public class AdJsBridge {
    public final AdActivity activity;

    public AdJsBridge(AdActivity activity) {
        this.activity = activity;
    }

    @JavascriptInterface
    public void click() {
        // The click handling runs later on the UI thread, and the script gets no result back.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdActivity.openClickUrl(activity);
            }
        });
    }

    @JavascriptInterface
    public void close() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdActivity.closeAd(activity);
            }
        });
    }
}
