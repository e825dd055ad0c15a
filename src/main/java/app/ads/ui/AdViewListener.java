/*
 * Request listener for an ad view that ignores its argument and does nothing on completion or
 * error.
 */
package app.ads.ui;

import aderror.SdkAdError;
import adrequest.AdRequestSender;

import com.meldador.ads.AdView;

public class AdViewListener implements AdRequestSender.Listener {
    public AdViewListener(AdView adView) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(SdkAdError error) {
    }
}
