/*
 * Requests interstitial ads and shows the first one returned. The full constructor records the
 * listener and test-device flag, saves the app id, and after a 10 second delay posts
 * LoadAdsRunnable, which runs LoadAdsTask. That task fetches the ad list, then either loads the
 * first ad's url into the web view or reports the ad shown. showAd() later opens AdActivity at
 * once, or once a player view signals ready. Outcomes go through the static listener, which each
 * full constructor overwrites for every instance.
 */
package app.ads.ui;

import adrequest.AdRequest;
import aderror.SdkAdError;
import adrequest.AdItem;
import adrequest.AdRequestSender;
import adutil.AdUtils;
import adutil.AsyncCallback;
import adutil.SafeWebViewClient;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.widget.RelativeLayout;

import com.meldador.ads.AdActivity;
import com.meldador.sdk.util.BaseWebView;

import java.util.ArrayList;

public class InterstitialAdView extends RelativeLayout {
    /**
     * Set by LoadAdsRunnable when the delayed load starts, and null before then.
     */
    public LoadAdsTask loadTask;
    /**
     * Holds 0 or 1, is shared by all instances and is sent as a string in the ad request. The full
     * constructor resets it to 0 and sets it to 1 when this device id is in the request's test
     * list.
     */
    public static byte isTestDevice;
    /**
     * Static, so each full constructor replaces the listener that every instance, LoadAdsTask,
     * NoFillListener and WebViewCallback report to.
     */
    public static Listener listener;
    /**
     * Url of the first fetched ad, or empty. It is set in onPostExecute and passed to the player
     * for video ads.
     */
    public String adUrl;
    /**
     * Result of the last fetch; only its first item is read, by onPostExecute and showAd().
     */
    public ArrayList<AdItem> ads;
    /**
     * Assigned only on the full constructor's network path, so it stays null otherwise.
     */
    public Context context;
    /**
     * Always equals this; it is what listener callbacks receive.
     */
    public InterstitialAdView self;
    public String testDeviceId;
    public ArrayList<String> testDeviceIds;
    /**
     * Created alongside context on the network path; it loads the url of a non-video ad.
     */
    public BaseWebView webView;

    public interface Listener {
        void onAdFailed(SdkAdError error);

        void onAdShown();

        void onAdClicked();

        void onAdClosed();

        void onAdLoaded(InterstitialAdView ad);

        void onAdRequested(InterstitialAdView ad);
    }

    public class LoadAdsTask extends AsyncCallback {
        public LoadAdsTask() {
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public void onPostExecute(Object obj) {
            // Reset so that an empty result leaves no earlier url behind.
            InterstitialAdView.this.adUrl = "";
            try {
                if (InterstitialAdView.this.ads.size() > 0) {
                    InterstitialAdView.this.adUrl = InterstitialAdView.this.ads.get(0).url;
                }
                // With an empty list this get(0) throws, and the catch calls notifyAdReady(). A
                // videoType of 0 takes the web view path; any other value skips it and falls
                // through to onAdShown().
                if (InterstitialAdView.this.ads.get(0).videoType == 0) {
                    if (InterstitialAdView.this.adUrl.trim().length() > 0) {
                        // The client wraps a WebViewCallback around this task, so the page's
                        // result or error reaches the static listener.
                        InterstitialAdView.this.webView.setWebViewClient(new SafeWebViewClient(new WebViewCallback(this)));
                        InterstitialAdView.this.webView.loadUrl(InterstitialAdView.this.adUrl);
                        return;
                    }
                    // An empty url skips loading and reports the ad loaded straight away.
                    InterstitialAdView.this.notifyAdReady();
                    return;
                }
            } catch (Exception unused) {
                InterstitialAdView.this.notifyAdReady();
                return;
            }
            try {
                // Reached only for a non-zero videoType; listener exceptions are swallowed.
                listener.onAdShown();
            } catch (Exception unused) {
            }
        }

        @Override
        public void onError(Exception exc) {
        }

        @Override
        public Object doInBackground(Object obj) {
            Context context = InterstitialAdView.this.context;
            try {
                // Cleared first, so if the fetch throws, ads is an empty list rather than the
                // previous result.
                InterstitialAdView.this.ads = new ArrayList<>();
                String clientInfo = AdUtils.getDeviceHash(context);
                // Request values come from the test flag, the stored app id, the screen size, the
                // device model, the OS release and the device hash. NoFillListener turns any
                // request error into a NO_FILL report.
                InterstitialAdView.this.ads = new AdRequestSender(context).fetchAds(context, "GetAds", 1, String.valueOf(InterstitialAdView.isTestDevice), String.valueOf(0), String.valueOf(1), String.valueOf(2), AdUtils.getInterstitialAppId(context), String.valueOf(AdUtils.getScreenWidth(context.getResources())), String.valueOf(AdUtils.getScreenHeight(context)), String.valueOf(Build.MODEL).trim(), String.valueOf(Build.VERSION.RELEASE), clientInfo, new NoFillListener(InterstitialAdView.this));
            } catch (Exception unused) {
                // A failed fetch is reported through onAdLoaded, as in the class's other catch
                // blocks.
                InterstitialAdView.this.notifyAdReady();
            }
            return null;
        }
    }

    /**
     * Reports onAdLoaded with this instance. The catch blocks and the video player's end callback
     * also call it, and any listener exception is ignored.
     */
    public final void notifyAdReady() {
        try {
            listener.onAdLoaded(this.self);
        } catch (Exception unused) {
        }
    }

    /**
     * Call after loading finishes; with no ads it does nothing. A videoType of 0 opens AdActivity
     * at once, with the first ad's ids, urls, type and title as extras. Any other value builds an
     * AdPlayerView and opens the same activity only when that view reports ready.
     */
    public void showAd() {
        try {
            if (this.ads.size() > 0) {
                if (this.ads.get(0).videoType == 0) {
                    Intent intent = new Intent(this.context, AdActivity.class);
                    intent.putExtra("reklam_detay_sirano", this.ads.get(0).detailId);
                    intent.putExtra("reklam_sirano", this.ads.get(0).adId);
                    intent.putExtra("reklam_url", this.ads.get(0).url);
                    intent.putExtra("reklam_url_click", this.ads.get(0).clickUrl);
                    intent.putExtra("video", this.ads.get(0).videoType);
                    intent.putExtra("daha_fazla_baslik", this.ads.get(0).moreTitle);
                    this.context.startActivity(intent);
                } else {
                    // onReady reads ads.get(0) when it fires, not when showAd() ran, so a fetch in
                    // between changes the extras it sends.
                    AdPlayerView.PlayerListener playerListener = new AdPlayerView.PlayerListener() {
                        @Override
                        public void onReady() {
                            Intent intent = new Intent(InterstitialAdView.this.context, AdActivity.class);
                            intent.putExtra("reklam_detay_sirano", InterstitialAdView.this.ads.get(0).detailId);
                            intent.putExtra("reklam_sirano", InterstitialAdView.this.ads.get(0).adId);
                            intent.putExtra("reklam_url", InterstitialAdView.this.ads.get(0).url);
                            intent.putExtra("reklam_url_click", InterstitialAdView.this.ads.get(0).clickUrl);
                            intent.putExtra("video", InterstitialAdView.this.ads.get(0).videoType);
                            intent.putExtra("daha_fazla_baslik", InterstitialAdView.this.ads.get(0).moreTitle);
                            InterstitialAdView.this.context.startActivity(intent);
                        }

                        @Override
                        public void onEnded() {
                            // When playback ends, the listener hears onAdLoaded.
                            InterstitialAdView.this.notifyAdReady();
                        }
                    };
                    // The new view is not stored by this class; its listener is the only link
                    // back.
                    new AdPlayerView(this.context, this.adUrl, this.ads.get(0).detailId, this.ads.get(0).adId, this.ads.get(0).subtitleUrl, playerListener);
                }
            }
        } catch (Exception unused) {
            notifyAdReady();
        }
    }

    /**
     * No-op Listener in which every callback is empty.
     */
    public final Listener defaultListener = new Listener() {
        @Override
        public void onAdShown() {
        }

        @Override
        public void onAdFailed(SdkAdError error) {
        }

        @Override
        public void onAdClicked() {
        }

        @Override
        public void onAdClosed() {
        }

        @Override
        public void onAdRequested(InterstitialAdView interstitialAdView) {
        }

        @Override
        public void onAdLoaded(InterstitialAdView interstitialAdView) {
        }
    };

    /**
     * Must run on a thread with a Looper, because the no-argument Handler binds to the current
     * thread's looper. The steps run in order: log a test device id, set the static listener and
     * flag, call onAdRequested, then check the network.
     */
    public InterstitialAdView(Context context, AdRequest adRequest, Listener adListener) {
        super(context);
        this.testDeviceId = "";
        this.adUrl = "";
        this.testDeviceIds = new ArrayList<>();
        this.ads = new ArrayList<>();
        this.self = this;
        this.testDeviceId = AdUtils.getTestDeviceId(context);
        // Only a non-empty device id is logged.
        if (this.testDeviceId.trim().length() > 0) {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("addTestDevice (");
            stringBuilder.append(this.testDeviceId);
            stringBuilder.append(")");
            Log.d("MeldaDor", stringBuilder.toString());
        }
        String appId = adRequest.appId;
        try {
            listener = adListener;
            isTestDevice = 0;
            this.testDeviceIds.clear();
            this.testDeviceIds.addAll(adRequest.testDevices);
            // Uses an exact string match, and the loop stops at the first hit, so duplicates in
            // the list change nothing.
            for (int i = 0; i < this.testDeviceIds.size(); i++) {
                if (this.testDeviceId.equals(this.testDeviceIds.get(i))) {
                    isTestDevice = 1;
                    break;
                }
            }
            listener.onAdRequested(this.self);
            if (AdUtils.isNetworkAvailable(context)) {
                // The app id is written before getInterstitialAppId() is checked. If that returns
                // empty, the listener gets NO_FILL and no load is scheduled.
                SharedPreferences.Editor edit = context.getSharedPreferences("com.mobilerek.ads.Settings", Context.MODE_PRIVATE).edit();
                edit.putString("interstitial_app_id", appId);
                edit.apply();
                if (AdUtils.getInterstitialAppId(context).length() == 0) {
                    listener.onAdFailed(SdkAdError.NO_FILL);
                    return;
                }
                AdUtils.prepare(context);
                // webView and context are set only here, before the load is scheduled, because
                // LoadAdsTask and showAd() read them.
                this.webView = new BaseWebView(context, null);
                this.context = context;
                // The load starts 10000 ms (10 s) later, on this thread's looper.
                new Handler().postDelayed(new LoadAdsRunnable(this), 10000);
                return;
            }
            // With no network, it fails without saving the app id.
            listener.onAdFailed(SdkAdError.NETWORK_ERROR);
        } catch (Exception unused) {
            // Any exception above, including one thrown by a listener callback, is reported as
            // onAdLoaded.
            notifyAdReady();
        }
    }

    /**
     * Sets defaults only: no listener, context or web view is set, and no load is scheduled.
     */
    public InterstitialAdView(Context context) {
        super(context);
        this.testDeviceId = "";
        this.adUrl = "";
        this.testDeviceIds = new ArrayList<>();
        this.ads = new ArrayList<>();
        this.self = this;
    }

    /**
     * Null unless the full constructor took the network path with a non-empty app id.
     */
    public BaseWebView getWebView() {
        return this.webView;
    }
}
