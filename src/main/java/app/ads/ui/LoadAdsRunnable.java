/*
 * Posted by the full InterstitialAdView constructor to start loading. It creates a LoadAdsTask
 * bound to its owner, stores it on the owner and executes it, reporting onAdLoaded on failure.
 */
package app.ads.ui;

public class LoadAdsRunnable implements Runnable {
    public final InterstitialAdView owner;

    public LoadAdsRunnable(InterstitialAdView interstitialAdView) {
        this.owner = interstitialAdView;
    }

    @Override
    public void run() {
        try {
            this.owner.loadTask = this.owner.new LoadAdsTask();
            this.owner.loadTask.execute();
        } catch (Exception unused) {
            this.owner.notifyAdReady();
        }
    }
}
