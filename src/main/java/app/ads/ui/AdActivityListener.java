/*
 * Request listener tied to an ad activity; the constructor keeps nothing, and both the completion
 * and error callbacks do nothing.
 */
package app.ads.ui;

import aderror.SdkAdError;
import adrequest.AdRequestSender;

import com.meldador.ads.AdActivity;

public class AdActivityListener implements AdRequestSender.Listener {
    public AdActivityListener(AdActivity adActivity) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(SdkAdError error) {
    }
}
