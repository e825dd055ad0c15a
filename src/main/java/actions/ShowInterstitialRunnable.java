/*
 * run reads only Gnl_DosyaIndirme's static destroyed flag and interstitialAd, never the stored
 * activity, so whether the ad shows depends on those statics at the moment the runnable runs.
 */
package actions;

import uyg.namazrehberifree.com.activty.Gnl_DosyaIndirme;

/**
 * Posted after the download screen's Audience interstitial has loaded; shows it unless the screen
 * has been destroyed meanwhile.
 */
public class ShowInterstitialRunnable implements Runnable {
    public final Gnl_DosyaIndirme activity;

    public ShowInterstitialRunnable(Gnl_DosyaIndirme activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!Gnl_DosyaIndirme.destroyed) Gnl_DosyaIndirme.interstitialAd.show();
    }
}
