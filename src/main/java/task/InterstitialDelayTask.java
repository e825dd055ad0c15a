/*
 * The check reads the screen class's static flag and static ad, not the stored screen. Any
 * exception, such as one from an unset ad, is swallowed.
 */
package task;

import uyg.namazrehberifree.com.activty.Nmz_NamazTesbihatTab;

/**
 * Posted 7.5 s after the tesbihat screen's Facebook interstitial loaded: shows it unless the
 * screen was destroyed meanwhile.
 */
public class InterstitialDelayTask implements Runnable {
    public final Nmz_NamazTesbihatTab screen;

    public InterstitialDelayTask(Nmz_NamazTesbihatTab screen) {
        this.screen = screen;
    }

    @Override
    public void run() {
        try {
            if (!Nmz_NamazTesbihatTab.isDestroyed) Nmz_NamazTesbihatTab.interstitialAd.show();
        } catch (Exception ignored) {
        }
    }
}
