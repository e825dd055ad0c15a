/*
 * Both callbacks swallow exceptions from the listener, so a failing or unset Banner.adListener
 * never reaches the page loader.
 */
package com.meldador.ads;

import aderror.SdkAdError;
import adutil.WebLoadListener;

/**
 * Told how the banner's ad page load ended: a finished page reports onAdStarted, a failed one
 * reports its error to the banner's listener.
 */
public class BannerCallback implements WebLoadListener {
    public final Banner.AdLoaderTask loadTask;

    public BannerCallback(Banner.AdLoaderTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void onResult(String status) {
        // Only this exact status string reports a start; any other value is ignored.
        if (status.equals("Succes")) {
            try {
                Banner.adListener.onAdStarted();
            } catch (Exception ignored) {
            }
        }
    }

    @Override
    public void onError(SdkAdError error) {
        // An error with an empty message is not reported.
        if (error.message.length() > 0) {
            try {
                Banner.adListener.onAdFailed(error);
            } catch (Exception ignored) {
            }
        }
    }
}
