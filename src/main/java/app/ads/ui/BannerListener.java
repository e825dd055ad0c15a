/*
 * Request listener that passes an error's message to its banner's reportError(), while completion
 * does nothing.
 */
package app.ads.ui;

import aderror.SdkAdError;
import adrequest.AdRequestSender;

import com.meldador.ads.Banner;

public class BannerListener implements AdRequestSender.Listener {
    public final Banner banner;

    public BannerListener(Banner banner) {
        this.banner = banner;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(SdkAdError error) {
        String message = error.message;
        // The banner gets only the message text, not the error object.
        this.banner.reportError(message);
    }
}
