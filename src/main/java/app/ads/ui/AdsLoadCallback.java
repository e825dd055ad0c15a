/*
 * Receives the outcome of the SetAds report sent after a setup failure; its constructor and both
 * callbacks do nothing.
 */
package app.ads.ui;

import aderror.SdkAdError;
import adrequest.AdRequestSender;

public class AdsLoadCallback implements AdRequestSender.Listener {

    public AdsLoadCallback(AdPlayerView adPlayerView) {
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(SdkAdError error) {

    }
}
