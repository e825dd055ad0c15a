/*
 * Each run builds a fresh AdLoaderTask, stores it in the banner in place of any earlier one, then
 * starts it.
 */
package com.meldador.ads;

/**
 * Posted 3 s after Banner.loadAd: starts the banner's background load.
 */
public class BannerLoadTask implements Runnable {
    public final Banner banner;

    public BannerLoadTask(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void run() {
        try {
            this.banner.adLoader = this.banner.new AdLoaderTask(this.banner);
            this.banner.adLoader.execute();
        } catch (Exception ex) {
            // The exception's message, which may be null, is passed on as it is.
            this.banner.reportError(ex.getMessage());
        }
    }
}
