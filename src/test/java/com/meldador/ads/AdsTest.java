/*
 * Exercises the two banner networks placed in the reklam layout of Nmz_NamazveAbdestDulari, and
 * the in-app SDK's Banner and InterstitialAdView, against a StandInServer whose base URL reaches
 * the ad code through the namaz.ads.url system property. Static flags on AppVersionManager, set
 * again before each test, choose which network a screen shows. AdSettings.setStandInFill decides
 * whether a Facebook banner gets an ad. Loads run in the background and post back to the main
 * looper, so the tests advance and idle that looper and poll with await.
 */
package com.meldador.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;


import com.facebook.ads.AdSettings;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.Callable;

import aderror.SdkAdError;
import adrequest.AdRequest;
import app.ads.ui.InterstitialAdView;
import app.update.AppVersionManager;
import standin.StandInServer;
import uyg.namazrehberifree.com.MainActivity;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.activty.Nmz_NamazveAbdestDulari;

/** Both ad networks on a screen, and the in-app SDK's page ad from the stand-in ad server. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Shared by every test: it is started once before the class and stopped after it, and every
     * expected URL below is built from its base URL.
     */
    static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start(0);
        // The ad code reads this property for its base address, so it must be set before any
        // screen or ad view is made.
        System.setProperty("namaz.ads.url", server.baseUrl() + "ads/");
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
        // Setting the property again afterwards means code run later in the same JVM no longer
        // points at the stopped server.
        System.setProperty("namaz.ads.url", "http://127.0.0.1:9/ads/");
    }

    @Before
    public void setUp() {
        AdSettings.setStandInFill(false);
        // The helper and the flags are static, so each test sets them afresh instead of inheriting
        // what an earlier test changed.
        MainActivity.appHelper = new AppVersionManager(RuntimeEnvironment.getApplication());
        // No interstitial on the screen: both interstitial flags "0".
        AppVersionManager.versionLimit = "0";
        AppVersionManager.defaultFlag = "0";
    }

    /** Idles the main looper until the condition holds (background loads post back to it). */
    static void await(Callable<Boolean> condition) throws Exception {
        // Polls up to 500 times with 10 ms sleeps, about 5 s, idling the main looper between
        // checks. The final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.call());
    }

    static LinearLayout openScreen() {
        // Builds and fully sets up a new screen on every call and returns its reklam layout, where
        // the chosen banner is added.
        return Robolectric.buildActivity(Nmz_NamazveAbdestDulari.class).setup().get().findViewById(R.id.reklam);
    }

    @Test
    public void facebookPickFallsBackOnceToTheSdkBanner() throws Exception {
        AppVersionManager.sdkLimit = "0"; // forces the Facebook banner
        AppVersionManager.countDefault = "1";
        final LinearLayout reklam = openScreen();

        // Setting the screen up idled the main looper: the Facebook banner was made and its
        // stand-in answered no fill, so the in-app SDK's banner replaced it.
        assertTrue(Nmz_NamazveAbdestDulari.bannerAdView != null);
        // Exactly one child means the no-fill path replaced the Facebook banner instead of adding
        // a view beside it.
        assertEquals(1, reklam.getChildCount());
        assertTrue(reklam.getChildAt(0) instanceof Banner);

        // The banner loads the stand-in server's banner page after 3 s, and nothing falls back again.
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        final Banner banner = (Banner) reklam.getChildAt(0);
        await(() -> banner.getChildCount() == 1);
        // The Banner holds one group whose first child is the WebView, and Robolectric's shadow
        // records the URL it was asked to load.
        WebView page = (WebView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
        assertEquals(server.baseUrl() + "media/ads/banner.html", shadowOf(page).getLastLoadedUrl());
        // Checked again after the load, to show that no second fallback added or swapped a view.
        assertEquals(1, reklam.getChildCount());
        assertTrue(reklam.getChildAt(0) instanceof Banner);
    }

    @Test
    public void counterAndFlagsPickTheBannerNetwork() {
        AdSettings.setStandInFill(true); // a Facebook pick then stays
        AppVersionManager.sdkLimit = "1";
        AppVersionManager.countDefault = "1";
        // Count 1 (odd) gives Facebook, count 2 (even) the in-app SDK.
        assertTrue(openScreen().getChildAt(0) instanceof com.facebook.ads.AdView);
        assertTrue(openScreen().getChildAt(0) instanceof Banner);
        AppVersionManager.countDefault = "0"; // forces the in-app SDK on an odd count
        assertTrue(openScreen().getChildAt(0) instanceof Banner);
        AppVersionManager.sdkLimit = "0"; // both "0": no banner
        // With no network chosen, the reklam layout itself is hidden rather than left empty.
        assertEquals(View.GONE, openScreen().getVisibility());
    }

    @Test
    public void bannerMadeByTheLayoutConstructorLoadsItsPage() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        // This is the two-argument constructor that layout inflation calls, here with null
        // attributes. The listener is set before loadAd so that no callback is missed.
        final Banner banner = new Banner(screen, null);
        final ArrayList<String> events = new ArrayList<>();
        banner.setBannerAdListener(new Banner.Listener() {
            @Override public void onAdLoaded(Banner ad) { events.add("loaded " + (ad == banner)); }
            @Override public void onAdReady(Banner ad) { events.add("ready"); }
            @Override public void onAdFailed(SdkAdError error) { events.add("failed " + error.message); }
            @Override public void onAdStarted() { events.add("started"); }
            @Override public void onAdClosed() { events.add("closed"); }
        });
        banner.loadAd(new AdRequest("banner-unit", (byte) 0, Collections.<String>emptyList()));
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS);
        await(() -> banner.getChildCount() == 1);
        // Exactly one event, loaded, with the listener receiving this same Banner instance; no
        // ready, failed, started or closed call happened.
        assertEquals("[loaded true]", events.toString());
    }

    @Test
    public void pageAdOpensAdActivityAndCloseButtonClosesIt() throws Exception {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        final ArrayList<String> events = new ArrayList<>();
        // A one-element array lets the anonymous listener reach the view that is assigned only
        // after the listener is built, since captured locals must be effectively final.
        final InterstitialAdView[] view = new InterstitialAdView[1];
        view[0] = new InterstitialAdView(screen, new AdRequest("interstitial-unit", (byte) 0, Collections.<String>emptyList()),
                new InterstitialAdView.Listener() {
                    @Override public void onAdFailed(SdkAdError error) { events.add("failed " + error.message); }
                    // onAdShown calls showAd again, yet the final list holds a single shown event,
                    // so that call adds no further one.
                    @Override public void onAdShown() { events.add("shown"); view[0].showAd(); }
                    @Override public void onAdClicked() { events.add("clicked"); }
                    @Override public void onAdClosed() { events.add("closed"); }
                    @Override public void onAdLoaded(InterstitialAdView ad) { events.add("loaded"); }
                    @Override public void onAdRequested(InterstitialAdView ad) { events.add("requested"); }
                });

        // Ten seconds of looper time let the delayed request start, and await then waits for the
        // background load to set a URL.
        ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.SECONDS);
        final WebView web = view[0].getWebView();
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        assertEquals(server.baseUrl() + "media/ads/page.html", shadowOf(web).getLastLoadedUrl());
        // The page finished loading (Robolectric's web view loads nothing itself).
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());

        // Finishing the page makes the view start AdActivity from the screen, and the recorded
        // intent is then used to build that activity.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdActivity.class.getName(), intent.getComponent().getClassName());
        AdActivity activity = Robolectric.buildActivity(AdActivity.class, intent).setup().get();
        // AdActivity shows no action bar and loads the same page into its own web view.
        assertNull(activity.getSupportActionBar());
        assertEquals(server.baseUrl() + "media/ads/page.html", shadowOf(activity.webView).getLastLoadedUrl());

        ((FrameLayout) activity.findViewById(R.id.btnBackground)).getChildAt(0).performClick();
        // Clicking the first child of btnBackground finishes the activity and fires onAdClosed.
        // onAdLoaded and onAdClicked never fire along this path.
        assertTrue(activity.isFinishing());
        assertEquals("[requested, shown, closed]", events.toString());
    }
}
