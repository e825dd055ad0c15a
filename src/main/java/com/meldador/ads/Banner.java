/*
 * Loads a banner ad into a layout. loadAd sets the listener, works out whether this device is a
 * test device, saves the app id, creates an AdView and posts a delayed load task. AdLoaderTask
 * then sends a "GetAds" request on a background thread and, once a stored ad URL exists for the
 * hosting screen, loads it into the AdView and attaches it. The listener and the test-device flag
 * are static, so every Banner in the process shares them, and each loadAd or setter call replaces
 * them for all banners.
 */
package com.meldador.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.ads.ui.BannerListener;

import adrequest.AdRequest;

import aderror.SdkAdError;

import adrequest.AdRequestSender;

import adutil.AdUtils;
import adutil.AsyncCallback;
import adutil.SafeWebViewClient;

import java.util.ArrayList;

public class Banner extends LinearLayout{
    public String testDeviceId = "";
    public ArrayList<String> testDevices = new ArrayList<>();
    public AdView adView;
    public AdLoaderTask adLoader;
    public Context context;

    /**
     * 1 when the device's test id is in the latest request's test devices, otherwise 0. It is
     * reset at the start of every loadAd.
     */
    public static byte isTestDevice = 0;
    public Banner self;

    public static interface Listener {
        void onAdLoaded(Banner ad);

        void onAdReady(Banner ad);

        void onAdFailed(SdkAdError error);

        void onAdStarted();

        void onAdClosed();
    }

    /**
     * Static and shared by every Banner, so setting it on one banner changes the callbacks of all
     * banners.
     */
    public static Listener adListener;
    public Listener defaultListener = new Listener() {
        @Override public void onAdLoaded(Banner ad) { }
        @Override public void onAdReady(Banner ad) { }
        @Override public void onAdStarted() { }
        @Override public void onAdFailed(SdkAdError error) { }
        @Override public void onAdClosed() { }
    };

    public Banner(Context context) {
        super(context, null);
        this.context = context;
        this.self = Banner.this;
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.self = Banner.this;
    }

    /**
     * A null argument keeps the listener already set. The no-op defaultListener is used only when
     * no listener has been set yet.
     */
    public void setBannerAdListener(Listener listener) {
        try {
            if (listener != null) {
                adListener = listener;
            } else if (adListener == null) {
                adListener = defaultListener;
            }
        } catch(Exception ignored) {}
    }

    public void setListener(Listener listener) {
        if (listener != null) {
            adListener = listener;
        } else if (adListener == null) {
            adListener = defaultListener;
        }
    }

    public void loadAd(AdRequest request) {
        try {
            // After this block adListener is never null, so the direct listener calls below can
            // rely on it.
            if (adListener != null) {
                setListener(adListener);
            } else if (adListener == null) {
                setListener(defaultListener);
            }
        } catch(Exception ignored) {}

        try {
            Banner.isTestDevice = 0;
            this.testDeviceId = AdUtils.getTestDeviceId(this.context);
            if ( this.testDeviceId.trim().length() > 0) {
                Log.d("AdSdk", "addTestDevice (" + this.testDeviceId + ")");
            }

            this.testDevices.clear();
            // The list is rebuilt from the request each time, so test devices from an earlier
            // request do not carry over.
            this.testDevices.addAll(request.testDevices);

            for(int i = 0; i < this.testDevices.size(); i++) {
                String testDevice = this.testDevices.get(i);
                // Example: if the stored test id is "abc" and the request lists "xyz" and "abc",
                // the flag becomes 1 at the second entry and the loop stops.
                if (this.testDeviceId.equals(testDevice)) {
                    Banner.isTestDevice = 1;
                    break;
                }
            }

            try {
                this.context.getSharedPreferences("com.mobilerek.ads.Settings", Context.MODE_PRIVATE).edit().putString("banner_app_id", request.appId).apply();
            } catch (Exception ignored) {
            }

            // onAdLoaded fires before the network and app-id checks, so a listener can get
            // onAdLoaded followed by onAdFailed.
            adListener.onAdLoaded(this.self);

            if (AdUtils.isNetworkAvailable(this.context)) {
                // The app id is read back from preferences after being saved above. An empty id
                // ends the load with NO_FILL.
                if (AdUtils.getBannerAppId(this.context).length() == 0) {
                    adListener.onAdFailed(SdkAdError.NO_FILL);
                    return;
                }

                AdUtils.prepare(this.context);
                this.adView = new AdView(this.context, null);
                this.adView.setBackgroundColor(Color.TRANSPARENT);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                this.adView.setLayoutParams(layoutParams);

                // The Handler is bound to the calling thread's looper, so BannerLoadTask runs on
                // that thread 3000 ms later.
                new Handler().postDelayed(new BannerLoadTask(this), 3000L);
            } else {
                adListener.onAdFailed(SdkAdError.NETWORK_ERROR);
            }
        } catch (final Exception ex) {
            this.reportError(ex.getMessage());
        }
    }

    public class AdLoaderTask extends AsyncCallback {

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object data) {
            Banner self = Banner.this;
            Context context = self.context;
            try {
                String hash = AdUtils.getDeviceHash(context);

                // The screen width and height, device model and OS release go with the request.
                // The reply is handled by a BannerListener for this banner.
                new AdRequestSender(context).send(context, "GetAds", 0, String.valueOf(Banner.isTestDevice), String.valueOf(0), String.valueOf(1),
                    String.valueOf(1), AdUtils.getBannerAppId(context), String.valueOf(AdUtils.getScreenWidth(context.getResources())), String.valueOf(AdUtils.getScreenHeight(context)),
                    String.valueOf(Build.MODEL).trim(), String.valueOf(Build.VERSION.RELEASE), hash, new BannerListener(self));
            } catch (final Exception ex) {
                self.reportError(ex.getMessage());
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
            Banner self = Banner.this;
            try {
                Context context = self.context;
                // The ad URL is looked up under the hosting context's class name, so it is found
                // only after a reply has stored one for this screen.
                if (AdUtils.getAdUrl(context, context.getClass().getName()).trim().length() > 0) {
                    final SafeWebViewClient webClient = new SafeWebViewClient(new BannerCallback(this));

                    self.adView.setWebViewClient(webClient);
                    self.adView.loadUrl(AdUtils.getAdUrl(self.context, self.context.getClass().getName().trim()));
                    Context layoutContext = self.context;
                    LinearLayout container = new LinearLayout(layoutContext);
                    AdView bannerView = self.adView;
                    // The AdView is wrapped in a new LinearLayout before it is added to the
                    // banner.
                    container.addView(bannerView);
                    self.addView(container);
                    return;
                }

            } catch (final Exception ex) {
                Banner banner = Banner.this;
                String message = ex.getMessage();

                banner.reportError(message);
                return;
            }

            // Reached only when the stored URL is blank, because the branch above returns after
            // attaching the view. Exceptions thrown by onAdReady are swallowed.
            try {
                adListener.onAdReady(self);
            } catch (Exception e) { }
        }

        @Override
        public void onError(Exception ex) {

        }

        /**
         * The argument is not stored. The task reaches its banner through the enclosing instance.
         */
        public AdLoaderTask(Banner banner) {
            super();
        }
    }

    public final void reportError(String message) {
        try {
            // The raw exception message is passed to SdkAdError.valueOf. If that call or the
            // listener throws, the failure is dropped without any callback.
            adListener.onAdFailed(SdkAdError.valueOf(message));
        } catch(Exception ignored) { }
    }
}
