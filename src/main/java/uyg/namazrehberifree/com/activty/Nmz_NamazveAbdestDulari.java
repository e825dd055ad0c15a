/*
 * Shows one of three bundled HTML prayer pages in a zoomable WebView and, when a network is
 * available, loads banner and full-screen ads from two ad networks. onCreate sets the orientation
 * and advances a launch counter for this screen. It then derives one network choice for the banner
 * and one for the interstitial from that counter and four string flags on AppVersionManager, and
 * loads the page picked by the static selectedPage. Each ad load method takes a retried flag and,
 * on error, falls back to the other network, guided by the four enabled fields set in onCreate.
 * onDestroy releases the Facebook ads held in static fields.
 */
package uyg.namazrehberifree.com.activty;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.meldador.ads.Banner;

import aderror.SdkAdError;
import app.ads.ui.InterstitialAdView;
import adrequest.AdRequest;
import task.ShowInterstitialTask;
import app.update.AppVersionManager;

import java.util.ArrayList;
import java.util.List;

import uyg.namazrehberifree.com.MainActivity;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;

public class Nmz_NamazveAbdestDulari extends BaseActivity {

    /**
     * Static so onDestroy can destroy the Facebook banner; each call to loadFacebookBanner
     * replaces the reference.
     */
    public static AdView bannerAdView;
    /**
     * Both banner loaders empty this container before adding their view, so a fallback replaces
     * the other network's banner instead of sitting beside it.
     */
    public static LinearLayout adContainer;
    public WebView web;
    /**
     * Read by the Meldador interstitial callback so an ad that arrives after onDestroy is not
     * shown.
     */
    public static boolean activityDestroyed = false;
    public static InterstitialAd interstitialAd;
    public InterstitialAdView meldadorInterstitial = null;
    /**
     * Read once in onCreate: 0 and 1 pick the first two pages, and any other value falls through
     * to the third.
     */
    public static long selectedPage = 0;
    /**
     * These four flags are reset in each onCreate, and only the network chosen first is switched
     * on; the fallback listeners test them before handing off.
     */
    public boolean meldadorBannerEnabled = false;
    public boolean facebookBannerEnabled = false;
    public boolean meldadorInterstitialEnabled = false;
    public boolean interstitialAdEnabled = false;

    /*(non-Javadoc)
     * @see android.app.Activity#onCreate(android.os.Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activityDestroyed = false;
        // Keeps the display awake while the page is read.
        getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.web);
        try {
            // Portrait unless the user setting is on, then landscape; any exception from the
            // setting lookup is swallowed and the default orientation stays.
            if(!Gnl_Ayarlar.isScreenDirectionEnabled(this)){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            else{
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        }catch(Exception ex){}
        web = (WebView) findViewById(R.id.web);
        web.getSettings().setBuiltInZoomControls(true);
        // Minimum and default size are both 13, so text starts at that size and pinch zoom from
        // the built-in controls enlarges it.
        web.getSettings().setMinimumFontSize(13);
        web.getSettings().setDefaultFontSize(13);

        adContainer = (LinearLayout) findViewById(R.id.reklam);
        LinearLayout buttonContainer = (LinearLayout) findViewById(R.id.buttonLayout_tmp);

        // Without a connection no ad is requested and the counter is not advanced, so the rotation
        // counts only launches that had a network; both rows collapse to free the space.
        if (!MainActivity.appHelper.isNetworkAvailable()) {
            adContainer.setVisibility(LinearLayout.GONE);
            buttonContainer.setVisibility(LinearLayout.GONE);
        } else {
            // Incremented before both reads below, so the banner and the interstitial choice see
            // the same count for this launch.
            MainActivity.appHelper.incrementLaunchCount("reklam_Nmz_NamazveAbdestDulari");
            this.meldadorBannerEnabled = false;
            this.facebookBannerEnabled = false;
            this.meldadorInterstitialEnabled = false;
            this.interstitialAdEnabled = false;

            // banner network: 0 = meldador, 1 = facebook, 2 = none
            long switchValue = MainActivity.appHelper.getLaunchCount("reklam_Nmz_NamazveAbdestDulari") % 2L;
            // Order matters: sdkLimit "0" forces Facebook, countDefault "0" then forces Meldador,
            // and the last check turns both being "0" into no banner. Example: count 7 gives 7 % 2
            // = 1, a Facebook banner, unless one of these flags is "0".
            if (AppVersionManager.sdkLimit.equals("0")) {
                switchValue = 1L;
            }

            if (AppVersionManager.countDefault.equals("0")) {
                switchValue = 0L;
            }

            if (AppVersionManager.sdkLimit.equals("0") && AppVersionManager.countDefault.equals("0")) {
                switchValue = 2L;
            }

            if (!AppVersionManager.sdkLimit.equals("1")) {
                AppVersionManager.countDefault.equals("1");
            }

            if (switchValue == 0L) {
                try {
                    this.meldadorBannerEnabled = true;
                    this.loadMeldadorBanner(false);
                } catch (Exception e) {
                }
            } else if (switchValue == 1L) {
                this.facebookBannerEnabled = true;
                this.loadFacebookBanner(false);
            } else {
                // Value 2 hides the banner area and the button row.
                adContainer.setVisibility(LinearLayout.GONE);
                buttonContainer.setVisibility(LinearLayout.GONE);
            }

            // full screen network: 0 = meldador, 1 = facebook, 2 = none
            switchValue = MainActivity.appHelper.getLaunchCount("reklam_Nmz_NamazveAbdestDulari") % 2L;
            // Same override pattern as the banner, using versionLimit and defaultFlag instead.
            if (AppVersionManager.versionLimit.equals("0")) {
                switchValue = 1L;
            }

            if (AppVersionManager.defaultFlag.equals("0")) {
                switchValue = 0L;
            }

            if (AppVersionManager.versionLimit.equals("0") && AppVersionManager.defaultFlag.equals("0")) {
                switchValue = 2L;
            }

            if (switchValue == 0L) {
                try {
                    // With the plain rotation, this branch needs an even count that is also
                    // divisible by 3, so the in-app SDK interstitial runs on counts 6, 12, 18. When defaultFlag
                    // forces 0, only the divisibility by 3 applies.
                    if (MainActivity.appHelper.getLaunchCount("reklam_Nmz_NamazveAbdestDulari") % 3L == 0L) {
                        this.meldadorInterstitialEnabled = true;
                        this.loadMeldadorInterstitial(false);
                    }
                } catch (Exception e) {
                }
            } else if (switchValue == 1L && MainActivity.appHelper.getLaunchCount("reklam_Nmz_NamazveAbdestDulari") % 5L == 0L) {
                this.interstitialAdEnabled = true;
                try {
                    this.loadInterstitial(false);
                } catch (Exception e) {
                }
            }
        }

        String title = "";
        // The toolbar title is chosen together with the asset, so they always match.
        if (selectedPage == 0) {
            title = getResources().getString(R.string.strmenu_8);
            web.loadUrl("file:///android_asset/abdestdua.html"); //Abdest Duası
        } else if (selectedPage == 1) {
            title = getResources().getString(R.string.strmenu_9);
            web.loadUrl("file:///android_asset/ezandua.html"); //Ezan Duası
        } else {
            title = getResources().getString(R.string.strmenu_9a);
            web.loadUrl("file:///android_asset/ezan.html"); //Ezan
        }

        setToolbarTitle(title);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home arrow closes the screen, the same as back.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /* (non-Javadoc)
     * @see android.app.Activity#onBackPressed()
     */
    @Override
    public void onBackPressed() {
        // Finishes at once instead of stepping back through the WebView's history, so links
        // followed inside the page are not revisited.
        finish();
    }

    @Override
    public void onDestroy() {
        // Set first, so that ad callbacks arriving during teardown see it.
        activityDestroyed = true;
        try {
            // When no Facebook banner was built, bannerAdView is null and the catch absorbs the
            // exception.
            bannerAdView.destroy();
            bannerAdView = null;
        } catch (Exception e) {
        }
        try {
            // Null only when no Facebook interstitial was created, or after a previous destroy.
            if (interstitialAd != null) {
                interstitialAd.destroy();
                interstitialAd = null;
            }
        } catch (Exception e) {
        }
        // Called last so ad teardown happens while the activity is still intact.
        super.onDestroy();
    }

    /**
     * retried is true when this call is already a fallback from Facebook. The listener and
     * catch then skip the Facebook retry, so the two networks cannot hand off to each other
     * endlessly.
     */
    public final void loadMeldadorBanner(final boolean retried) {
        try {
            Banner meldadorBanner = new Banner(this);
            List list = new ArrayList<>();
            String id = "YOUR_MELDADOR_TEST_DEVICE_ID";
            list.add(id);
            List devices = new ArrayList<>();
            devices.clear();
            devices.addAll(list);
            // The request carries a single test device id in its device list.
            AdRequest adRequestB = new AdRequest("YOUR_MELDADOR_BANNER_ID", (byte) 0, devices);
            meldadorBanner.setBannerAdListener(new Banner.Listener() {
                @Override
                public void onAdLoaded(Banner banner) {

                }

                @Override
                public void onAdReady(Banner banner) {
                    // try facebook
                    if (meldadorBannerEnabled && !retried) {
                        loadFacebookBanner(true);
                    }
                }

                @Override
                public void onAdFailed(SdkAdError adError) {
                    // try facebook
                    if (meldadorBannerEnabled && !retried) {
                        loadFacebookBanner(true);
                    }
                }

                @Override
                public void onAdStarted() {

                }

                @Override
                public void onAdClosed() {

                }
            });
            meldadorBanner.loadAd(adRequestB);
            // Emptied first so a banner from the other network is replaced, not stacked.
            adContainer.removeAllViews();
            adContainer.addView(meldadorBanner);
        } catch (Exception e) {
            // try facebook
            if (!retried) {
                loadFacebookBanner(true);
            }
        }
    }

    /**
     * retried marks a call that is itself a fallback from Meldador. It stops the error path
     * from calling Meldador again.
     */
    public void loadFacebookBanner(final boolean retried) {
        try {
            bannerAdView = new AdView(this, "YOUR_FACEBOOK_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);
            adContainer.removeAllViews();
            adContainer.addView(bannerAdView);
            // Registers the test device before the load request is built.
            AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH");
            AdListener adListener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {
                    // try meldador
                    if (facebookBannerEnabled && !retried) {
                        loadMeldadorBanner(true);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

                @Override
                public void onAdClicked(Ad ad) {

                }
            };
            // The listener is attached through the load config, so errors from this request reach
            // onError above.
            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(adListener).build());

        } catch (Exception e) {
            // The fallback passes true, so the Meldador path will not return here.
            loadMeldadorBanner(true);
        }
    }

    /**
     * retried marks a call made as a fallback from the Facebook interstitial. It blocks a
     * second hand-off back to it.
     */
    public final void loadMeldadorInterstitial(final boolean retried) {

        try {
            meldadorInterstitial = new InterstitialAdView(Nmz_NamazveAbdestDulari.this);
            List list = new ArrayList();
            String id = "YOUR_MELDADOR_TEST_DEVICE_ID";
            list.add(id);
            List devices = new ArrayList();
            devices.clear();
            devices.addAll(list);
            AdRequest adRequest = new AdRequest("YOUR_MELDADOR_INTERSTITIAL_ID", (byte) 0, devices);
            meldadorInterstitial = new InterstitialAdView(Nmz_NamazveAbdestDulari.this, adRequest, new InterstitialAdView.Listener() {
                @Override
                public void onAdRequested(InterstitialAdView interstitialAdView) {

                }

                @Override
                public void onAdLoaded(InterstitialAdView interstitialAdView) {
                    // try interstitial ad
                    if (interstitialAdEnabled && !retried) {
                        try {
                            loadInterstitial(true);
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                }

                @Override
                public void onAdShown() {
                    // A callback that arrives after onDestroy has set the flag does not show the
                    // ad on a finished screen.
                    if (!activityDestroyed) {
                        meldadorInterstitial.showAd();
                    }
                }

                @Override
                public void onAdFailed(SdkAdError adError) {
                    // try interstitial ad
                    if (meldadorInterstitialEnabled && !retried) {
                        try {
                            loadInterstitial(true);
                        } catch (Exception e) {
                            // do nothing
                        }
                    }
                }

                @Override
                public void onAdClosed() {

                }

                @Override
                public void onAdClicked() {

                }
            });
        } catch (Exception e) {
            // try  interstitial
            if (meldadorInterstitialEnabled && !retried) {
                // Passes true so a Facebook error will not call back into Meldador.
                retryInterstitial(true);
            }
        }
    }

    /**
     * Loads the Facebook interstitial and swallows any exception; retried is passed through
     * unchanged to decide whether that load may fall back again.
     */
    public final void retryInterstitial(final boolean retried) {
        try {
            loadInterstitial(retried);
        } catch (Exception e) {
            // do nothing
        }
    }

    /**
     * retried is true when this call is already the in-app SDK interstitial's fallback. In that
     * case an error does not start that interstitial again.
     */
    public final void loadInterstitial(final boolean retried) {
        try {
            // Kept in the static field so onDestroy can destroy it.
            interstitialAd = new InterstitialAd(this, "YOUR_FACEBOOK_INTERSTITIAL_PLACEMENT_ID");
            AdSettings.addTestDevice("YOUR_FACEBOOK_TEST_DEVICE_HASH");
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // try the in-app SDK interstitial
                    if (interstitialAdEnabled && !retried) {
                        loadMeldadorInterstitial(true);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    try {
                        // Showing is deferred by 7500 ms (7.5 s) through ShowInterstitialTask; the
                        // new Handler is bound to the looper of the thread running this callback.
                        new Handler().postDelayed(new ShowInterstitialTask(Nmz_NamazveAbdestDulari.this), 7500L);
                    } catch (Exception e) {
                        // do nothing
                    }
                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }
            };
            // The listener goes in through the load config, so onAdLoaded and onError above belong
            // to this request.
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialAdListener).build());
        } catch (Exception e) {
            // try the in-app SDK interstitial
            if (interstitialAdEnabled && !retried) {
                loadMeldadorInterstitial(true);
            }
        }
    }

}
