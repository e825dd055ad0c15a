package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * Stand-in for the Facebook Audience Network SDK: a banner view. Loads are answered as AdSettings
 * describes; a destroyed banner reports nothing more.
 */
public class AdView extends RelativeLayout implements Ad, AdSettings.Answerable {
    private AdListener listener;
    private boolean destroyed;

    /**
     * The placement id and ad size are ignored here, unlike the SDK's AdView, which requests a
     * banner of that size for that placement.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public AdViewLoadConfigBuilder buildLoadAdConfig() {
        return new AdViewLoadConfigBuilder();
    }

    public void loadAd(AdViewLoadConfig config) {
        this.listener = config.listener;
        AdSettings.answer(this);
    }

    @Override
    public void deliver(boolean filled) {
        if (destroyed || listener == null) {
            return;
        }
        if (filled) {
            listener.onAdLoaded(this);
        } else {
            listener.onError(this, AdError.NO_FILL);
        }
    }

    @Override
    public void destroy() {
        destroyed = true;
    }

    public static class AdViewLoadConfig {
        final AdListener listener;

        AdViewLoadConfig(AdListener listener) {
            this.listener = listener;
        }
    }

    public static class AdViewLoadConfigBuilder {
        private AdListener listener;

        public AdViewLoadConfigBuilder withAdListener(AdListener adListener) {
            this.listener = adListener;
            return this;
        }

        public AdViewLoadConfig build() {
            return new AdViewLoadConfig(listener);
        }
    }
}
