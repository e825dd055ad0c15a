package app.ads.ui;

import aderror.AdError2;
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
    public void onError(AdError2 error) {
        try {
            InterstitialAdView.listener.onAdFailed(AdError2.NO_FILL);
        } catch (Exception unused) {
        }
    }
}
