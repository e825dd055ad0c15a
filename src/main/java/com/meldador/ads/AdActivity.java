/*
 * Shows a full-screen interstitial ad whose kind comes from the launching intent's extras: type 0
 * loads the ad URL into a JavaScript-enabled WebView with a close button on top, and other types
 * build a video layout with an ExoPlayer and separate portrait and landscape overlays. Both paths
 * end in closeAd, which notifies the interstitial listener and finishes the activity. For type 1
 * only, lifecycle callbacks pause, resume and release the player, and orientation changes swap the
 * overlays through applyOrientation. Clicks go through openClickUrl, and click and watch events
 * are reported on a background task through sendAdEvent, keyed by the ad's two sequence numbers.
 */
package com.meldador.ads;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerView;

import app.ads.ui.MoreTextClickListener;
import app.ads.ui.LandscapeBackgroundClickListener;
import app.ads.ui.PortraitCloseButtonClickListener;
import app.ads.ui.AdActivityListener;
import app.ads.ui.LandscapeCloseButtonClickListener;
import app.ads.ui.PortraitMoreTextClickListener;
import app.ads.ui.LandscapeMoreTextClickListener;
import app.ads.ui.PortraitBackgroundClickListener;
import app.ads.ui.AdPlayerView;
import app.ads.ui.BackBlockingPlayer;
import app.ads.ui.InterstitialAdView;
import app.ads.ui.VolumeToggleListener;

import adutil.AdUtils;
import adutil.AsyncCallback;

import adrequest.AdRequestSender;

import startup.AppInit;

import com.google.android.exoplayer2.util.Util;

import uyg.namazrehberifree.com.R;

public class AdActivity extends AppCompatActivity {
    public Context context;
    public SimpleExoPlayer player;
    public PlayerView playerView;
    public FrameLayout portraitMoreFrame;
    public FrameLayout landscapeMoreFrame;
    public AppCompatButton landscapeCloseButton;
    public RelativeLayout landscapeImageFrame;
    public AppCompatButton portraitCloseButton;
    public FrameLayout portraitBackground;
    public FrameLayout landscapeBackground;
    public AppCompatButton closeButton;
    public LinearLayout webViewContainer;
    public WebView webView;
    /**
     * Type 0 selects the HTML layout. Any other value builds the video layout, but the focus,
     * orientation, pause, resume and destroy handlers act only when the value is 1.
     */
    public byte adType = (byte)0;
    public long detailSequenceNo = 0;
    public long adSequenceNo = 0;
    public String adUrl = "";
    public String moreTitle = "";
    public String clickUrl = "";
    public int orientation;
    /**
     * While true, applyOrientation leaves the two "more" frames' visibility as it is. Only the
     * other views are switched.
     */
    public boolean skipMoreToggle = false;
    public boolean isMuted = false;
    /**
     * Device volume captured once, just after playback starts.
     */
    public int volume = 0;
    public LinearLayout moreLayout;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Called after super so that the base context is already attached when AppInit.install
        // receives this activity.
        AppInit.install(this);
    }

    @Override
    public void onBackPressed() {
        getOnBackPressedDispatcher().onBackPressed();
        // closeAd runs after the dispatcher, so the listener's onAdClosed fires on every back
        // press.
        closeAd(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Only video ads go immersive. The flags are set again on each focus gain because the
        // window can lose them while another window has focus.
        if (adType == (byte)1) {
            if (Build.VERSION.SDK_INT > 19) {
                if (hasFocus) {
                    try {
                        if (Util.SDK_INT >= 19) {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
                        } else {
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN);
                        }
                    } catch (Exception ignored) { }
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT < 21) {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        }
        try {
            // Window features must be requested before setContentView, which comes later in this
            // method.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        } catch (Exception ignored) { }
        try {
            // Keeps the screen awake and drops the status bar for the life of the ad.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } catch (Exception ignored) { }
        this.context = this;

        Bundle extras = getIntent().getExtras();
        // Without extras the field defaults remain, so adType stays 0 and the HTML path runs with
        // an empty URL.
        if (extras == null) { } else {
            this.adType = extras.getByte("video");
            this.detailSequenceNo = extras.getLong("reklam_detay_sirano");
            this.adSequenceNo = extras.getLong("reklam_sirano");
            this.adUrl = extras.getString("reklam_url");
            this.moreTitle = extras.getString("daha_fazla_baslik");
            this.clickUrl = extras.getString("reklam_url_click");
        }

        if (adType == (byte)0) {
            this.setContentView(R.layout.interstitial_html_layout);
            try {
                webViewContainer = findViewById(R.id.webViewContainer);
                // Clears the container so the WebView built here is its only content before the
                // close button is added.
                webViewContainer.removeAllViews();
                InterstitialAdView adView = new InterstitialAdView(this);

                webView = adView.getWebView();
                webView = new WebView(this);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
                webView.setLayoutParams(lp);
                WebSettings webSettings = webView.getSettings();
                // JavaScript is turned on because the ad page talks to the app through the
                // AdJsBridge object, exposed to the page under the name "ok".
                webSettings.setJavaScriptEnabled(true);
                webView.loadUrl(adUrl);
                final AdJsBridge adInterface = new AdJsBridge(this);
                webView.addJavascriptInterface(adInterface, "ok");
                webViewContainer.addView(webView);
                // Called last so the close button's container can be raised above the WebView that
                // was just added.
                addCloseButton();
            } catch (Exception ignored) { }
        } else {
            this.setContentView(R.layout.interstitial_video_layout);
            // All video setup shares one try block. If any view lookup fails, every later step is
            // skipped silently, including creating the player and starting playback.
            try {
                this.skipMoreToggle = false;

                this.portraitMoreFrame = findViewById(R.id.fra_more_dikey);
                this.landscapeMoreFrame = findViewById(R.id.fra_more_yatay);
                this.landscapeImageFrame = findViewById(R.id.fra_img_yatay);
                this.portraitBackground = findViewById(R.id.btnBackground_dikey);
                this.landscapeBackground = findViewById(R.id.btnBackground_yatay);

                // Each orientation has its own background, close button and "more" text, and each
                // gets its own listener class that holds this activity.
                this.landscapeBackground.setOnClickListener(new LandscapeBackgroundClickListener(this));
                this.landscapeCloseButton = findViewById(R.id.close_button_yatay);

                int closeDrawableId = R.drawable.close_button;
                Drawable landscapeCloseDrawable = AppCompatResources.getDrawable(this, closeDrawableId);
                this.landscapeCloseButton.setBackgroundDrawable(landscapeCloseDrawable);

                this.landscapeCloseButton.setOnClickListener(new LandscapeCloseButtonClickListener(this));
                this.portraitBackground.setOnClickListener(new PortraitBackgroundClickListener(this));

                this.portraitCloseButton = findViewById(R.id.close_button_dikey);
                Drawable portraitCloseDrawable = AppCompatResources.getDrawable(this, closeDrawableId);
                this.portraitCloseButton.setBackgroundDrawable(portraitCloseDrawable);

                this.portraitCloseButton.setOnClickListener(new PortraitCloseButtonClickListener(this));
                playerView = findViewById(R.id.player_view);
                moreLayout = findViewById(R.id.layout_more);

                TextView txtMore = findViewById(R.id.txt_more);
                txtMore.setText(moreTitle);
                txtMore.setOnClickListener(new MoreTextClickListener(this));

                TextView txtMorelandscape = findViewById(R.id.txt_more_yatay);
                txtMorelandscape.setText(moreTitle);
                txtMorelandscape.setOnClickListener(new LandscapeMoreTextClickListener(this));

                TextView txtMoreportrait = findViewById(R.id.txt_more_dikey);
                txtMoreportrait.setText(moreTitle);
                txtMoreportrait.setOnClickListener(new PortraitMoreTextClickListener(this));

                // The starting orientation is read from resources so the first layout matches the
                // device before any onConfigurationChanged call.
                orientation = getResources().getConfiguration().orientation;

                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    applyOrientation(Configuration.ORIENTATION_PORTRAIT);

                    portraitMoreFrame.setVisibility(View.VISIBLE);
                    landscapeMoreFrame.setVisibility(View.GONE);
                    // Also shown here by applyOrientation; kept so the portrait background is
                    // visible even if that call failed part way.
                    portraitBackground.setVisibility(View.VISIBLE);
                } else {
                    applyOrientation(Configuration.ORIENTATION_LANDSCAPE);

                    portraitMoreFrame.setVisibility(View.GONE);
                    landscapeMoreFrame.setVisibility(View.VISIBLE);
                }

                isMuted = false;
                ImageView btnMute = findViewById(R.id.btnMute);
                btnMute.setOnClickListener(new VolumeToggleListener(this, btnMute));

                AdPlayerView adPlayerView = new AdPlayerView(this);
                player = adPlayerView.getPlayer();
                playerView.setPlayer(player);
                playerView.setKeepScreenOn(true);
                player.setPlayWhenReady(true);
                // setPlayWhenReady(true) followed by play() starts playback as soon as the player
                // is ready.
                player.play();
                volume = player.getDeviceVolume();

                // The wrapper is attached to the view in place of the raw player. The raw player
                // is still kept in the player field, which pause, resume and release use.
                BackBlockingPlayer playerWrapper = new BackBlockingPlayer(this, player);

                playerView.setPlayer(playerWrapper);
                player.addListener(new AdPlayerListener(this));

            } catch (Exception ignored) { }
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        if (adType == (byte)1) {
            // Orientations other than landscape and portrait leave the layout unchanged.
            int orientation = newConfig.orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
               applyOrientation(Configuration.ORIENTATION_LANDSCAPE);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                applyOrientation(Configuration.ORIENTATION_PORTRAIT);
            }
        }

        // super is called after the overlays are swapped, so the views already match the new
        // orientation when the base class handles the change.
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adType == (byte)1) {
            try {
                // Clearing playWhenReady pauses playback but keeps the loaded media, so onResume
                // can continue from the same position.
                player.setPlayWhenReady(false);
                player.getPlaybackState();
            } catch (Exception ignored) {}

        }

    }

    @Override
    public void onResume() {
        super.onResume();

        if (adType == (byte)1) {
            try {
                player.setPlayWhenReady(true);
                player.getPlaybackState();
            } catch (Exception ignored) {}

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if  (adType == (byte)1) {
            try{
                // The field is copied to a local and then cleared after release, so a second
                // onDestroy finds null and does not release again.
                SimpleExoPlayer player = this.player;
                if (player != null){
                    player.release();
                    this.player = null;
                }
            } catch (Exception ignored) {}
        } else if (webView != null) {
            // The WebView is detached from its parent before destroy() so it is no longer in the
            // view tree when torn down.
            webViewContainer.removeView(webView);
            webView.destroy();
        }

    }

    /**
     * Both the container and the button inside it close the ad, so a tap on either edge of the
     * close area has the same effect.
     */
    public void addCloseButton() {
        FrameLayout closeButtonContainer = findViewById(R.id.btnBackground);
        closeButtonContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd(AdActivity.this);
            }
        });

        // The null AttributeSet creates the button with default attributes only. Its look comes
        // entirely from the drawable set below.
        this.closeButton = new AppCompatButton(this, (AttributeSet) null);

        int closeDrawableId = R.drawable.close_button;
        Drawable closeDrawable = AppCompatResources.getDrawable(this, closeDrawableId);
        closeButton.setBackgroundDrawable(closeDrawable);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        closeButton.setLayoutParams(layoutParams);

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd(AdActivity.this);
            }
        });

        // Raises the close container within webViewContainer so it stays drawn above the WebView.
        webViewContainer.bringChildToFront(closeButtonContainer);
        closeButtonContainer.addView(closeButton);
    }

    /**
     * A fresh InterstitialAdView is built only to reach its listener. Errors from the listener are
     * swallowed so that finish() always runs.
     */
    public static void closeAd(AdActivity self) {
        InterstitialAdView adView = new InterstitialAdView(self);

        try {
            adView.listener.onAdClosed();
        } catch (Exception e) {}

        self.finish();
    }

    public void applyOrientation(int orientation) {
        try {
            // Portrait fits the whole video inside the view, keeping its aspect ratio. Landscape
            // uses RESIZE_MODE_FILL, which stretches the video to the view's bounds.
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                this.portraitBackground.setVisibility(View.VISIBLE);
                if (skipMoreToggle == false) {
                    this.portraitMoreFrame.setVisibility(View.VISIBLE);
                    this.landscapeMoreFrame.setVisibility(View.GONE);
                }

                this.landscapeImageFrame.setVisibility(View.GONE);
                this.landscapeBackground.setVisibility(View.GONE);
                this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);
            } else {
                this.portraitBackground.setVisibility(View.GONE);
                if (skipMoreToggle == false) {
                    this.portraitMoreFrame.setVisibility(View.GONE);
                    this.landscapeMoreFrame.setVisibility(View.VISIBLE);
                }

                this.landscapeImageFrame.setVisibility(View.VISIBLE);
                this.landscapeBackground.setVisibility(View.VISIBLE);
                this.playerView.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FILL);
            }
        } catch (Exception ignored) {
        }
    }

    public static void openClickUrl(AdActivity self) {
        // Nothing happens unless the click URL is non-blank and a network is available, so no
        // click is reported for an ad that cannot be opened.
        if (self.clickUrl.trim().length() > 0 && AdUtils.isNetworkAvailable(self.context)) {
            try {
                InterstitialAdView adView = new InterstitialAdView(self.context);
                try {
                    adView.listener.onAdClicked();
                } catch (Exception e) {}

                // The click is reported with status "0" on a background task before the browser
                // opens.
                self.new ClickAdsCallback().execute();
            } catch (Exception ignored) { }

            // This sits outside the try block, so the browser opens even if the listener or the
            // reporting step failed.
            Intent browserintent = new Intent(Intent.ACTION_VIEW, Uri.parse(self.clickUrl));
            self.startActivity(browserintent);
        }
    }

    /**
     * Sends a "SetAds" request carrying the test-device flag, the status, both sequence numbers,
     * the device hash and app details. The reply goes to an AdActivityListener for this activity,
     * and any exception is dropped.
     */
    public static void sendAdEvent(AdActivity self, String status) {
        try {
            String hash = AdUtils.getDeviceHash(self.context);

            new AdRequestSender(self.context).send(self.context, "SetAds", 2, String.valueOf(InterstitialAdView.isTestDevice), status, String.valueOf(self.detailSequenceNo),
                String.valueOf(self.adSequenceNo), hash, "1.0.0", AdUtils.getInterstitialAppId(self.context), AdUtils.getAppInfo(self.context), "", "",
                new AdActivityListener(self));

        } catch (Exception e) {}
    }

    /**
     * Background task that reports the ad as watched, with status "1". The other callbacks are
     * left empty.
     */
    public class WatchedAdsCallback extends AsyncCallback {

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object data) {
            sendAdEvent(AdActivity.this, "1");
            return null;
        }

        @Override
        public void onPostExecute(Object result) {
        }

        @Override
        public void onError(Exception ex) {
        }
    }

    /**
     * Background task that reports a click, with status "0". It is started only from openClickUrl.
     */
    public class ClickAdsCallback extends AsyncCallback {

        @Override
        public void onPreExecute() {
        }

        @Override
        public Object doInBackground(Object data) {
            sendAdEvent(AdActivity.this, "0");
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
