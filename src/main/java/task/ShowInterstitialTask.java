/*
 * One task type serves two screens: the constructor fixes which one, and run reads that screen
 * class's static destroyed flag and interstitial.
 */
package task;

import uyg.namazrehberifree.com.activty.Nmz_NamazveAbdestDulari;
import uyg.namazrehberifree.com.activty.Nmz_NamazveAbdestoku;

/**
 * Posted 7.5 s after a screen's Facebook interstitial loaded: shows that screen's interstitial
 * unless the screen was destroyed meanwhile.
 */
public class ShowInterstitialTask implements Runnable {
    /**
     * Typed Object so either screen fits; the two constructors keep any other type out.
     */
    public final Object screen;

    public ShowInterstitialTask(Nmz_NamazveAbdestoku screen) {
        this.screen = screen;
    }

    public ShowInterstitialTask(Nmz_NamazveAbdestDulari screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
            if (screen instanceof Nmz_NamazveAbdestoku) {
                if (!Nmz_NamazveAbdestoku.destroyed) Nmz_NamazveAbdestoku.interstitialAd.show();
            } else {
                if (!Nmz_NamazveAbdestDulari.activityDestroyed) Nmz_NamazveAbdestDulari.interstitialAd.show();
            }
        } catch (Exception ignored) {
        }
    }
}
