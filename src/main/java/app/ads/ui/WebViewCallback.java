/*
 * Passes web view load outcomes from an interstitial load on to the static InterstitialAdView
 * listener, swallowing listener exceptions.
 */
package app.ads.ui;

import aderror.SdkAdError;
import adutil.WebLoadListener;

public class WebViewCallback implements WebLoadListener {
    public final InterstitialAdView.LoadAdsTask loadTask;

    public WebViewCallback(InterstitialAdView.LoadAdsTask loadAdsTask) {
        this.loadTask = loadAdsTask;
    }

    @Override
    public void onResult(String status) {
        // Only the exact status "Succes" counts; any other value reports nothing.
        if (status.equals("Succes")) {
            try {
                InterstitialAdView.listener.onAdShown();
            } catch (Exception unused) {
            }
        }
    }

    @Override
    public void onError(SdkAdError error) {
        // Errors with an empty message are dropped without notice.
        if (error.message.length() > 0) {
            try {
                InterstitialAdView.listener.onAdFailed(error);
            } catch (Exception unused) {
            }
        }
    }
}
