package app.ads.ui;

import model.AdError2;
import request.AdRequestSender;

/**
 * Both outcomes of the request are ignored, and the view argument is not kept.
 */
public class AdsLoadCallback implements AdRequestSender.ResponseListener {

    public AdsLoadCallback(AdPlayerView adPlayerView) {
    }

    @Override
    public void onSuccess() {

    }

    @Override
    public void onError(AdError2 error) {

    }
}
