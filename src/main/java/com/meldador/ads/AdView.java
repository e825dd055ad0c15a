/*
 * A banner WebView that turns a confirmed single tap into an ad click. The tap opens the stored
 * click URL in a browser, signals the banner listener's onAdClosed, loads the banner's sequence
 * numbers from shared preferences, and reports a "SetAds" click event on a background task. All
 * stored values are looked up by keys that end with the class name of the hosting context, so each
 * screen keeps its own banner data.
 */
package com.meldador.ads;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.meldador.sdk.util.BaseWebView;

import app.ads.ui.AdViewListener;

import adutil.AdUtils;
import adutil.AsyncCallback;

import adrequest.AdRequestSender;

public class AdView extends BaseWebView {
    public final GestureDetector gestureDetector;
    public final Context context;
    public static final int adType;
    public long detailSequenceNo = 0;
    public long adSequenceNo = 0;

    static {
        adType = 0;
    }

    public AdView(Context _context, AttributeSet attrs) {
        super(_context, attrs);
        this.context = _context;
        this.gestureDetector = new GestureDetector(_context, new TapGestureListener());
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector first, then to the WebView's normal handling,
        // so scrolling and page input keep working.
        this.gestureDetector.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Taking the double tap makes the detector report a single tap only for taps that no
            // second tap follows.
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent event) {
            if (AdUtils.isNetworkAvailable(AdView.this.context) && AdUtils.isNetworkAvailable(AdView.this.context)) {
                // The URL is looked up under the hosting context's class name, so each screen
                // opens its own banner's target.
                if (AdUtils.getClickUrl(AdView.this.context, AdView.this.context.getClass().getName()).trim().length() > 0) {
                    String click_url = AdUtils.getClickUrl(AdView.this.context, AdView.this.context.getClass().getName()).trim().toString();
                    Intent browserintent = new Intent(Intent.ACTION_VIEW, Uri.parse(click_url));
                    AdView.this.context.startActivity(browserintent);
                }

                Banner banner = new Banner(AdView.this.context);
                try {
                    // adListener is static on Banner, so this temporary Banner reaches whatever
                    // listener was last set on any banner.
                    banner.adListener.onAdClosed();
                } catch (Exception ignored) {
                }

                // Both sequence numbers must be stored in the fields before the task starts,
                // because doInBackground reads them from these fields.
                AdView.this.detailSequenceNo = AdView.this.context.getSharedPreferences("com.mobilerek.ads.Settings", Context.MODE_PRIVATE).getLong("banner_reklam_detay_sira_no" + AdView.this.context.getClass().getName(),0);
                AdView.this.adSequenceNo = AdView.this.context.getSharedPreferences("com.mobilerek.ads.Settings", Context.MODE_PRIVATE).getLong("banner_reklam_sira_no" + AdView.this.context.getClass().getName(),0);

                new ClickAdsCallback().execute();
            }
            return true;
        }
    }

    public class ClickAdsCallback extends AsyncCallback {
        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object data) {
            try {
                String hash = AdUtils.getDeviceHash(AdView.this.context);

                // Status "0" marks a click. The fixed order of arguments is the request layout
                // that AdRequestSender expects for "SetAds".
                new AdRequestSender(AdView.this.context).send(AdView.this.context, "SetAds", 2, String.valueOf(Banner.isTestDevice), "0", String.valueOf(detailSequenceNo),
                        String.valueOf(adSequenceNo), hash, "1.0.0", AdUtils.getBannerAppId(AdView.this.context), AdUtils.getAppInfo(AdView.this.context), "", "",
                        new AdViewListener(AdView.this));
            } catch (final Exception ex) {
            }
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }
}
