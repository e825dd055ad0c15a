package app.ads.ui;

import aderror.AdError2;
import adrequest.AdRequestSender;

import com.meldador.ads.AdActivity;

public class AdActivityListener implements AdRequestSender.Listener {
    /**
     * Completion and errors are both ignored, and the activity argument is not kept.
     */
    public AdActivityListener(AdActivity adActivity) {
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(AdError2 error) {
    }
}
