/*
 * Robolectric tests of the prayer screens: filtering the main list and the screens its taps start,
 * saved pages and tabs, sharing, and which interstitial or banner each screen shows. Every test
 * starts offline with a new AppVersionManager, and ends with the static ad switches reset, because
 * static fields keep their values from one test to the next. Ad tests first turn the network on
 * through adsOnFacebookInterstitial, then let reopened bring a screen's opening count to 5. Work
 * that finishes on other threads is awaited with waitFor, which turns the main looper until a
 * condition holds.
 */
package uyg.namazrehberifree.com.activty;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAd;
import com.meldador.ads.Banner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import app.dua.YatsiNamazFragment;
import app.update.AppVersionManager;
import uyg.namazrehberifree.com.MainActivity;
import uyg.namazrehberifree.com.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NamazlarTest {

    /**
     * The application shared by every test; the connectivity service, clipboard and preferences
     * used here are the same ones the screens use.
     */
    Context app = RuntimeEnvironment.getApplication();

    @Before
    public void offline() {
        // No network: the screens hide their ad areas and load no ads.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // Replaces whatever AppVersionManager an earlier test left in the static
        // MainActivity.appHelper, so each test starts from a new one.
        MainActivity.appHelper = new AppVersionManager(app);
    }

    @After
    public void adDefaults() {
        // Static fields outlive a test, so fill is turned off and the four AppVersionManager
        // fields go back to "1" after every test.
        AdSettings.setStandInFill(false);
        AppVersionManager.sdkLimit = AppVersionManager.countDefault = "1";
        AppVersionManager.versionLimit = AppVersionManager.defaultFlag = "1";
    }

    /** Network on, no banner; the Facebook interstitial is picked on counts divisible by 5. */
    void adsOnFacebookInterstitial() {
        // A connected Wi-Fi network overrides the null set in offline(), so the screens go on to
        // pick and load ads.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, true));
        // Only these three fields change here; defaultFlag keeps whatever value it has.
        AppVersionManager.sdkLimit = AppVersionManager.countDefault = AppVersionManager.versionLimit = "0";
    }

    /** Opens and closes the screen, opens it again on count 5 and waits the 7.5 s before its interstitial shows. */
    InterstitialAd reopened(Class<? extends Activity> screen, Supplier<InterstitialAd> ad) {
        // The first opening is destroyed at once; the count it saved is overwritten below, so only
        // the second opening decides which ad shows.
        Robolectric.buildActivity(screen).setup().destroy();
        // Each screen keeps its own counter under "reklam_" plus its simple class name; with 4
        // stored, the next opening brings it to 5, which 5 divides.
        app.getSharedPreferences("reklam_" + screen.getSimpleName(), 0).edit().putLong("count", 4).commit();
        Robolectric.buildActivity(screen).setup();
        // Advances the paused main looper's clock by 7.5 s, which also runs the posted AdSettings
        // answer before the delayed show.
        ShadowLooper.idleMainLooper(7500, TimeUnit.MILLISECONDS);
        // The supplier reads the screen's static field only now, after the screen has had the time
        // to set it.
        return ad.get();
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s of real time: the sleep gives the worker thread
        // time to finish, the idle runs what it posted back.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // A condition still false after the last round fails the test here instead of letting it
        // go on.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void namazlarTabFiltersAndATapOpensTheEntrysScreen() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs what MainActivity posted during setup, so the list and its adapter are in place.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = main.findViewById(R.id.list_namazlar);
        Nmz_Namazlar.PrayerListAdapter adapter = (Nmz_Namazlar.PrayerListAdapter) list.getAdapter();
        assertEquals(10, list.getCount());

        // "â" in the titles matches a plain "a"; the query's case does not matter.
        adapter.getFilter().filter("kamet");
        // Filter.filter works on a background thread and publishes on the main looper, so the
        // count changes only after waitFor turns it.
        waitFor(() -> list.getCount() == 1);
        // adapter.items holds the filtered entries in the order the list shows them.
        assertEquals("Kâmet", adapter.items.get(0).text);
        adapter.getFilter().filter("EZAN");
        waitFor(() -> list.getCount() == 2);

        // A tap on the filtered list opens the tapped entry: "Ezan Duası", page 1.
        list.performItemClick(list, 0, list.getItemIdAtPosition(0));
        // The tap only records the intent; the screen is built from it below.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Nmz_NamazveAbdestDulari.class.getName(), intent.getComponent().getClassName());
        // The list writes the chosen page into the static selectedPage before the screen is built
        // from the intent.
        assertEquals(1, Nmz_NamazveAbdestDulari.selectedPage);
        Activity screen = Robolectric.buildActivity(Nmz_NamazveAbdestDulari.class, intent).setup().get();
        assertEquals("Ezan Duası", ((androidx.appcompat.widget.Toolbar) screen.findViewById(R.id.toolbar)).getTitle());

        adapter.getFilter().filter("");
        waitFor(() -> list.getCount() == 10);
        // Not a copy: after an empty query prayerItems is the very list object held in allPrayers.
        assertSame(Nmz_Namazlar.allPrayers, Nmz_Namazlar.prayerItems);
        // Position 1 of the full list starts another screen, Nmz_NamazveAbdestoku, with 11 set in
        // its static mode.
        list.performItemClick(list, 1, list.getItemIdAtPosition(1));
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(Nmz_NamazveAbdestoku.class.getName(), intent.getComponent().getClassName());
        assertEquals(11, Nmz_NamazveAbdestoku.mode);
    }

    @Test
    public void prayerPagesShowTheCounterAndReopenAtTheSavedPage() throws Exception {
        // Page 3 is saved under key "110" in the Genel preferences; the screen below reads it for
        // mode 11.
        app.getSharedPreferences("uyg.hadisiseriffree.com.Genel", 0).edit().putInt("110", 3).commit();
        // mode is static and read when the screen is created, so it is set before buildActivity.
        Nmz_NamazveAbdestoku.mode = 11;
        Nmz_NamazveAbdestoku activity = Robolectric.buildActivity(Nmz_NamazveAbdestoku.class).setup().get();
        // The pages load in the background; the header progress view goes GONE once they are in.
        waitFor(() -> activity.findViewById(R.id.header_prog).getVisibility() == View.GONE);
        ViewPager pager = activity.findViewById(R.id.pager);
        TextView counter = activity.findViewById(R.id.txt_toplamhadisno);
        assertEquals(3, pager.getCurrentItem());
        // The pager is zero-based and the counter is not: item 3 of 14 pages shows "4/14".
        assertEquals("4/14", counter.getText().toString());

        // Volume down goes back a page, and the new page is saved for this mode.
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertEquals("3/14", counter.getText().toString());
        // Moving from item 3 to item 2 saves 2 under "110", while key "100" keeps its default 0.
        assertEquals(2, app.getSharedPreferences("uyg.hadisiseriffree.com.Genel", 0).getInt("110", -1));
        assertEquals(0, app.getSharedPreferences("uyg.hadisiseriffree.com.Genel", 0).getInt("100", 0));
    }

    @Test
    public void fiveDailyPrayersReopenTheSavedTabAndShareItsText() {
        // Tab index 4 is saved under the screen's simple class name in the "Settings" preferences.
        app.getSharedPreferences("Settings", 0).edit().putInt("Nmz_NamazRekatlarTab", 4).commit();
        Nmz_NamazRekatlarTab activity = Robolectric.buildActivity(Nmz_NamazRekatlarTab.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, activity.viewPager.getCurrentItem());

        // Only the shown tab (Yatsı) answers the share item.
        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.share));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // The share item wraps the send intent in a chooser; the send intent itself is the
        // chooser's EXTRA_INTENT.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Yatsı Namazı Paylaşım", shared.getStringExtra(Intent.EXTRA_SUBJECT));
        YatsiNamazFragment yatsi = (YatsiNamazFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof YatsiNamazFragment).findFirst().get();
        String text = shared.getStringExtra(Intent.EXTRA_TEXT);
        // The shared text is the shown fragment's text, then a blank line, then more text.
        assertTrue(text.startsWith(yatsi.textView.getText().toString() + "\n\n"));
        assertEquals(text, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

        activity.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, new RoboMenuItem(R.id.tablo));
        assertEquals(Nmz_NamazTablo.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void reopenedScreensShowTheirInterstitial() {
        adsOnFacebookInterstitial();
        // Every Facebook load in this test fills, so each reopened screen gets a loaded
        // interstitial to show.
        AdSettings.setStandInFill(true);
        // show() answers false once the screen itself has shown the loaded ad.
        assertFalse(reopened(Nmz_NamazKametTab.class, () -> Nmz_NamazKametTab.interstitialAd).show());
        assertFalse(reopened(Nmz_NamazRekatlarTab.class, () -> Nmz_NamazRekatlarTab.interstitialAd).show());
        assertFalse(reopened(Nmz_NamazTesbihatTab.class, () -> Nmz_NamazTesbihatTab.interstitialAd).show());
        assertFalse(reopened(Nmz_NamazveAbdestDulari.class, () -> Nmz_NamazveAbdestDulari.interstitialAd).show());
        assertFalse(reopened(Nmz_NamazveAbdestoku.class, () -> Nmz_NamazveAbdestoku.interstitialAd).show());
    }

    @Test
    public void tesbihatFallsBackToTheOtherNetworkWhenItsPickFails() {
        adsOnFacebookInterstitial();
        AppVersionManager.countDefault = "1"; // the Facebook banner
        // Count 4 becomes 5 on opening, the Facebook interstitial's turn; fill is false here, so
        // both Facebook loads answer no fill.
        app.getSharedPreferences("reklam_Nmz_NamazTesbihatTab", 0).edit().putLong("count", 4).commit();
        // No idle follows: the assertions rely on the posted no-fill answers having run during
        // setup().
        Nmz_NamazTesbihatTab activity = Robolectric.buildActivity(Nmz_NamazTesbihatTab.class).setup().get();
        // The stand-in answered no fill to both Facebook loads: the in-app SDK's banner and interstitial follow.
        assertTrue(Nmz_NamazTesbihatTab.adContainer.getChildAt(0) instanceof Banner);
        // A non-null adManager shows the fallback interstitial was set up.
        assertTrue(activity.adManager != null);
    }
}
