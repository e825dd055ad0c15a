/*
 * Request listener for interstitial fetches. It reports any request error to the static
 * InterstitialAdView listener as NO_FILL, whatever the original error was, while completion does
 * nothing. Listener exceptions are swallowed.
 */
package app.ads.ui;

import aderror.SdkAdError;
import adrequest.AdRequestSender;

public class NoFillListener implements AdRequestSender.Listener {
    public final InterstitialAdView adView;

    public NoFillListener(InterstitialAdView interstitialAdView) {
        this.adView = interstitialAdView;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(SdkAdError error) {
        try {
            InterstitialAdView.listener.onAdFailed(SdkAdError.NO_FILL);
        } catch (Exception unused) {
        }
    }
}
