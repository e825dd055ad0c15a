package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for the Facebook Audience Network SDK: an interstitial. Loads are answered as
 * AdSettings describes; show() of a loaded ad reports it displayed (the stand-in shows nothing
 * else) and returns true, otherwise it returns false. A destroyed ad reports nothing more.
 */
public class InterstitialAd implements Ad, AdSettings.Answerable {
    private InterstitialAdListener listener;
    private boolean loaded;
    private boolean destroyed;

    /**
     * The placement id is ignored here, unlike the SDK, which requests ads for that placement.
     */
    public InterstitialAd(Context context, String placementId) {
    }

    public InterstitialLoadAdConfigBuilder buildLoadAdConfig() {
        return new InterstitialLoadAdConfigBuilder();
    }

    public void loadAd(InterstitialLoadAdConfig config) {
        this.listener = config.listener;
        this.loaded = false;
        AdSettings.answer(this);
    }

    @Override
    public void deliver(boolean filled) {
        if (destroyed || listener == null) {
            return;
        }
        if (filled) {
            loaded = true;
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    /**
     * Nothing is drawn, and onInterstitialDismissed is never called, unlike the SDK's show, which
     * opens the full-screen ad and reports its dismissal when closed.
     */
    public boolean show() {
        if (!loaded || destroyed) {
            return false;
        }
        loaded = false;
        listener.onInterstitialDisplayed(this);
        return true;
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public static class InterstitialLoadAdConfig {
        final InterstitialAdListener listener;

        InterstitialLoadAdConfig(InterstitialAdListener listener) {
            this.listener = listener;
        }
    }

    public static class InterstitialLoadAdConfigBuilder {
        private InterstitialAdListener listener;

        public InterstitialLoadAdConfigBuilder withAdListener(InterstitialAdListener adListener) {
            this.listener = adListener;
            return this;
        }

        public InterstitialLoadAdConfig build() {
            return new InterstitialLoadAdConfig(listener);
        }
    }
}
