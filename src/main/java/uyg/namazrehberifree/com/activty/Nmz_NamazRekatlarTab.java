/*
 * Shows the five daily prayers' pages as swipeable tabs fed by a RekatlarPagerAdapter, and keeps
 * the last selected tab in the "Settings" preferences across starts. With a network, onCreate
 * bumps this screen's launch counter and uses it with two pairs of AppVersionManager flags to
 * choose a banner network and possibly an interstitial network. The first choice marks its pending
 * field and calls its loader with retried false. A failing first choice calls the other network's
 * loader with retried true, whose callbacks do not hand back. The static destroyed flag and
 * Facebook ad fields link the delayed interstitial show with onDestroy.
 */
package uyg.namazrehberifree.com.activty;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSettings;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.material.tabs.TabLayout;
import com.meldador.ads.Banner;

import adrequest.AdRequest;

import app.ads.ui.InterstitialAdView;

import java.util.ArrayList;
import java.util.List;

import aderror.SdkAdError;

import adapter.RekatlarPagerAdapter;

import uyg.namazrehberifree.com.MainActivity;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;

import app.update.AppVersionManager;

public class Nmz_NamazRekatlarTab extends BaseActivity {


    /**
     * The Meldador interstitial view that loadAdLoader creates; onAdShown uses this field to
     * display it.
     */
    public InterstitialAdView adLoader = null;
    /**
     * Static fields are shared by all instances of this activity: onCreate resets destroyed,
     * onDestroy sets it and nulls the Facebook ad objects, and the delayed interstitial show tests
     * destroyed and interstitialAd first.
     */
    public static InterstitialAd interstitialAd;
    public static AdView bannerAdView;
    public static boolean destroyed;
    /**
     * Set again in each onCreate; each banner loader empties it and adds its own view, so the last
     * loader to run decides the visible banner.
     */
    public static LinearLayout adContainer;

    /**
     * Used by loadAdLoader when it throws; forwards retried to loadInterstitial and discards any
     * exception.
     */
    public final void retryInterstitial(boolean retried) {
        try {
            loadInterstitial(retried);
        } catch (Exception ex) {
            // Konsola veya log sistemine yazma yapabiliriz
        }
    }

    /**
     * Loads a Facebook interstitial and shows it 7.5 seconds after loading. onCreate calls it with
     * retried false after setting interstitialPending; the Meldador loader calls it with retried
     * true as a fallback.
     */
    public final void loadInterstitial(final boolean retried) {
        try {

            // Overwrites the static field, so the delayed show and onDestroy always work on the
            // newest request.
            interstitialAd = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");

            AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_HASH");

            InterstitialAdListener listener = new InterstitialAdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    // Example: as first choice (interstitialPending true, retried false) an error
                    // starts loadAdLoader(true); as a fallback, retried is true and the error ends
                    // the chain.
                    if (interstitialPending && !retried) {
                        loadAdLoader(true);
                    }
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    try {
                        // Waits 7.5 seconds after loading, then shows only if the destroyed flag
                        // is still unset and onDestroy has not released the ad.
                        new Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        if (!destroyed && interstitialAd != null) interstitialAd.show();
                                    }
                                }
                                , 7500);
                    } catch (Exception ex) {

                    }
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }

                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }
            };
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());

        } catch (Exception ex) {
            // An exception while building or requesting the ad is handled the same way as onError,
            // with the same check.
            if (interstitialPending && !retried) loadAdLoader(true);
        }
    }


    /**
     * Creates a Meldador InterstitialAdView with a single test device. As first choice
     * (loaderPending set, retried false) a failure or exception moves to the Facebook interstitial
     * with retried true; as a fallback, all its callbacks and its exception path test !retried, so
     * nothing further is loaded.
     */
    public final void loadAdLoader(final boolean retried) {
        try {

            final Activity ctx = this;
            adLoader = new InterstitialAdView(ctx);

            ArrayList<String> testDeviceList = new ArrayList<String>();
            //the string below is your test device id
            String TEST_DEVICE_ID = "YOUR_TEST_DEVICE_ID";
            testDeviceList.add(TEST_DEVICE_ID);


            String interstitialId = "YOUR_MELDADOR_INTERSTITIAL_ID";


            List<String> testDevices = new ArrayList<String>();
            testDevices.clear();
            testDevices.addAll(testDeviceList);


            AdRequest adRequest = new AdRequest(interstitialId, (byte) 0, testDevices);
            adLoader = new InterstitialAdView(this, adRequest,
                    new InterstitialAdView.Listener() {

                        @Override
                        public void onAdShown() {
                            // Skips display after onDestroy has set the shared flag.
                            if (!destroyed) adLoader.showAd();
                        }

                        @Override
                        public void onAdFailed(SdkAdError adError) {
                            // Switches to the Facebook interstitial only if this path was chosen
                            // first and this is not already a fallback.
                            if (loaderPending && !retried) {
                                try {
                                    loadInterstitial(true);
                                } catch (Exception ex) {

                                }
                            }
                        }

                        @Override
                        public void onAdLoaded(InterstitialAdView arg0) {
                            if (interstitialPending && !retried) {
                                try {
                                    loadInterstitial(true);
                                } catch (Exception ex) {

                                }
                            }
                        }

                        @Override
                        public void onAdRequested(InterstitialAdView arg0) {
                        }

                        @Override
                        public void onAdClicked() {
                        }

                        @Override
                        public void onAdClosed() {

                        }

                    });
        } catch (Exception ex) {
            // Goes through retryInterstitial when building throws, with the same first-choice test
            // as onAdFailed.
            if (loaderPending && !retried) retryInterstitial(true);
        }
    }

    /**
     * bannerPending and adViewPending mark which banner loader onCreate chose; loaderPending and
     * interstitialPending mark the chosen interstitial loader. Callbacks check them so that only
     * the first choice can start a fallback.
     */
    public boolean bannerPending = false;

    @Override
    public void onBackPressed() {
        // Ends the activity at once rather than using the default back handling.
        this.finish();
    }

    public boolean adViewPending = false;

    public boolean loaderPending = false;

    public boolean interstitialPending = false;

    public ViewPager viewPager;

    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reset on every create, because the static flag may still be true from a previous
        // instance's onDestroy and would otherwise block every ad display.
        destroyed = false;
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.fragment_tab);

        try {
            // Portrait when the screen-direction setting is off, landscape when it is on; an
            // exception keeps the current orientation.
            if (Gnl_Ayarlar.isScreenDirectionEnabled(Nmz_NamazRekatlarTab.this) == false)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (Exception ep) {
        }

        setToolbarTitle("5 Vakit Namazlar");

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        adContainer = (LinearLayout) findViewById(R.id.reklam);
        LinearLayout mLinearLayout = (LinearLayout) findViewById(R.id.buttonLayout_tmp);

        // With no network, the ad container and buttonLayout_tmp are hidden and no counting or ad
        // loading happens; the tab setup afterwards runs in both cases.
        if (!MainActivity.appHelper.isNetworkAvailable()) {
            adContainer.setVisibility(View.GONE);
            mLinearLayout.setVisibility(View.GONE);
        } else {
            String source = "reklam_Nmz_NamazRekatlarTab";
            // Runs before every getLaunchCount read below, under a key unique to this screen, so
            // the ad choice for this screen is computed from its own count.
            MainActivity.appHelper.incrementLaunchCount(source);

            // All four pending flags are cleared on each create; only the loaders chosen below
            // turn theirs on.
            bannerPending = false;
            adViewPending = false;
            loaderPending = false;
            interstitialPending = false;


            // Even counts give the Meldador banner (0) and odd counts the Facebook banner (1). The
            // both-"0" check must come last or a single-flag rule would overwrite its 2, which
            // hides the ad area.
            long network = MainActivity.appHelper.getLaunchCount(source) % 2;

            // Example with neither flag "0": count 9 gives 9 % 2 = 1, the Facebook banner, and
            // count 4 gives 0, the Meldador banner. sdkLimit "0" alone forces 1 and countDefault
            // "0" alone forces 0.
            if (AppVersionManager.sdkLimit.equals("0")) {
                network = 1;
            }

            if (AppVersionManager.countDefault.equals("0")) {
                network = 0;
            }

            if (AppVersionManager.sdkLimit.equals("0") && AppVersionManager.countDefault.equals("0")) {
                network = 2;
            }

            if (AppVersionManager.sdkLimit.equals("1") && AppVersionManager.countDefault.equals("1")) {

            }


            // Only one banner loader is started here; the other network is tried only as its
            // fallback. Choice 2 hides the ad container and the button row.
            if (network == 0) {
                try {
                    bannerPending = true;
                    loadBanner(false);
                } catch (Exception ex) {

                }
            } else if (network == 1) {
                adViewPending = true;
                loadAdView(false);
            } else {
                adContainer.setVisibility(View.GONE);
                mLinearLayout.setVisibility(View.GONE);
            }

            // The interstitial choice restarts from the same count with a second flag pair:
            // versionLimit "0" alone forces the Facebook interstitial, defaultFlag "0" alone the
            // Meldador one, and both "0" give 2, so no interstitial is loaded while the banner
            // area stays as set above.
            network = MainActivity.appHelper.getLaunchCount(source) % 2;


            if (AppVersionManager.versionLimit.equals("0")) {
                network = 1;
            }

            if (AppVersionManager.defaultFlag.equals("0")) {
                network = 0;
            }

            if (AppVersionManager.versionLimit.equals("0") && AppVersionManager.defaultFlag.equals("0")) {
                network = 2;
            }


            if (network == 0) // adLoader
            {
                try {

                    // Without a "0" flag only even counts reach here, so this test passes only for
                    // multiples of 6: counts 6 and 12 load, while 2 and 4 do not.
                    long countRemainder = MainActivity.appHelper.getLaunchCount(source) % 3;

                    if (countRemainder == 0) // karariz yuzde 33 ihtimal ile ac
                    {
                        loaderPending = true;
                        loadAdLoader(false);
                    }
                } catch (Exception ex) {

                }
            } else if (network == 1) //interstitial
            {
                // Without a "0" flag only odd counts reach here, so only odd multiples of 5 pass:
                // 5 and 25 load, 9 fails the test, and 20 takes the other branch.
                long countRemainder = MainActivity.appHelper.getLaunchCount(source) % 5;
                if (countRemainder == 0) // karariz yuzde 20 ihtimal ile ac
                {
                    interstitialPending = true;
                    try {
                        loadInterstitial(false);
                    } catch (Exception ex) {

                    }
                }


            }

        }
        // Adapter'i oluştur
        RekatlarPagerAdapter adapter = new RekatlarPagerAdapter(Nmz_NamazRekatlarTab.this, getSupportFragmentManager());

        // Adapter'i attach et
        viewPager.setAdapter(adapter);

        // PageChangeListener
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int arg0) {

            }

            @Override
            public void onPageSelected(int position) {
                // Remember the selected tab
                SharedPreferences.Editor editor = Nmz_NamazRekatlarTab.this.getSharedPreferences("Settings", MODE_PRIVATE).edit();
                // Keyed by class name, so each tab screen keeps a separate index in the shared
                // "Settings" file; commit stores it before returning.
                editor.putInt("Nmz_NamazRekatlarTab", position);
                editor.commit();

            }

        });

        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setBackgroundColor(getResources().getColor(R.color.colorPrimaryDark));
        // Comes after setAdapter, so the tabs are created from the adapter's pages.
        tabs.setupWithViewPager(viewPager);


        try {
            // The listener is already attached, so restoring a non-zero index may fire
            // onPageSelected and write the same value back; 0 is used when nothing was stored.
            int savedTabIndex = getSharedPreferences("Settings", MODE_PRIVATE).getInt("Nmz_NamazRekatlarTab", 0);
            viewPager.setCurrentItem(savedTabIndex);

        } catch (Exception ep) {
        }


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        MenuInflater inflater = getMenuInflater();
        // The tablo item stays visible on this screen, so the table shortcut in
        // onOptionsItemSelected can be chosen here.
        inflater.inflate(R.menu.menutabnamaz, menu);

        return true;
    }

    @Override
    public void onDestroy() {
        // Set first so that a pending 7.5 second show or a late onAdShown no longer displays an
        // ad.
        destroyed = true;

        try {
            // bannerAdView is null when the Meldador banner was shown or ads were skipped; the
            // exception is caught so the interstitial release below still runs.
            bannerAdView.destroy();
            bannerAdView = null;
        } catch (Exception ex) {

        }

        try {
            if (interstitialAd != null) {
                interstitialAd.destroy();
                // Nulled so a delayed show that still fires finds no ad and does nothing.
                interstitialAd = null;
            }
        } catch (Exception ex) {

        }

        super.onDestroy();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle arrow click here
        if (item.getItemId() == android.R.id.home) {
            finish(); // close this activity and return to preview activity (if there is any)
            return true;
        }

        if (item.getItemId() == R.id.tablo) {
            // Starts Nmz_NamazTablo on top of this screen.
            Intent intent = new Intent(this, Nmz_NamazTablo.class);
            startActivity(intent);
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * A callback error falls back to loadBanner only when this banner was picked first. An
     * exception falls back whatever the flags.
     */
    public void loadAdView(final boolean retried) {
        try {

            // Replaces the static view that onDestroy later destroys. It enters adContainer before
            // the request goes out, replacing any earlier view, for example a Meldador banner that
            // just failed.
            bannerAdView = new AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

            // Clear the previous banner
            adContainer.removeAllViews();

            // Add the new ad view to your activity layout
            adContainer.addView(bannerAdView);


            AdSettings.addTestDevice("YOUR_FB_TEST_DEVICE_HASH");

            AdListener listener = new AdListener() {
                @Override
                public void onError(Ad ad, AdError adError) {

                    // Example: this banner was chosen first (adViewPending true, retried false),
                    // so an error loads the Meldador banner with retried true, whose callbacks
                    // then take no action.
                    if (adViewPending && !retried) loadBanner(true);
                }

                @Override
                public void onAdLoaded(Ad ad) {
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            };
            // Request an ad
            bannerAdView.loadAd(bannerAdView.buildLoadAdConfig().withAdListener(listener).build());


        } catch (Exception ex) {
            // loadBanner gets retried true, so its callbacks and exception path stop, and the
            // chain ends even though this handler ignores the flags.
            loadBanner(true);
        }
    }

    /**
     * Ready and failed callbacks both move to the Facebook banner if this one was picked first. An
     * exception moves there unless this is already a retry.
     */
    public final void loadBanner(final boolean retried) {
        try {

            Banner mBanner = new Banner(this);

            ArrayList<String> testDeviceList = new ArrayList<String>();
            //the string below is your test device id
            String TEST_DEVICE_ID = "YOUR_TEST_DEVICE_ID";
            testDeviceList.add(TEST_DEVICE_ID);


            String bannerId = "YOUR_MELDADOR_BANNER_ID";

            List<String> testDevices = new ArrayList<String>();
            testDevices.clear();
            testDevices.addAll(testDeviceList);


            AdRequest adRequest = new AdRequest(bannerId, (byte) 0, testDevices);
            mBanner.setBannerAdListener(new Banner.Listener() {
                @Override
                public void onAdStarted() {
                }

                @Override
                public void onAdReady(Banner arg0) {

                    if (bannerPending && !retried) {
                        loadAdView(true);
                    }

                }

                @Override
                public void onAdLoaded(Banner arg0) {
                }

                @Override
                public void onAdFailed(SdkAdError adError) {
                    if (bannerPending && !retried) {
                        loadAdView(true);
                    }
                }

                @Override
                public void onAdClosed() {
                }
            });
            // The banner is added after the request goes out, replacing any earlier view; a later
            // switch to loadAdView replaces it again.
            mBanner.loadAd(adRequest);


            adContainer.removeAllViews();
            adContainer.addView(mBanner);

        } catch (Exception ex) {
            // Example: a first call (retried false) throws, so loadAdView(true) runs; if that
            // throws too, it calls loadBanner(true), and this handler then stops.
            if (!retried) loadAdView(true);
        }
    }

}
