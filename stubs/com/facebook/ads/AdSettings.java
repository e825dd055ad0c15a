package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the Facebook Audience Network SDK (not served to this build). It reaches no
 * network: by default every load answers no fill through onError, posted on the main looper as
 * the real SDK answers, so the screens fall back to the other network. Only a test may make it
 * fill, with setStandInFill(true); loads then report onAdLoaded and show() reports displayed.
 */
public class AdSettings {
    private static boolean fill = false;

    /**
     * Empty here; the SDK's addTestDevice marks the hashed device to get test ads.
     */
    public static void addTestDevice(String deviceIdHash) {
    }

    /** Test hook of the stand-in: true makes every later load fill. */
    public static void setStandInFill(boolean willFill) {
        fill = willFill;
    }

    /** Posts the load's answer on the main looper; the ad delivers it unless destroyed by then. */
    static void answer(final Answerable ad) {
        final boolean filled = fill;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ad.deliver(filled);
            }
        });
    }

    interface Answerable {
        void deliver(boolean filled);
    }
}
