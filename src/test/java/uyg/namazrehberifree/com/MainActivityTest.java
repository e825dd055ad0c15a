/*
 * Checks MainActivity's start through the manifest launcher and AdsApplication, and its database
 * copy, including a copy that fails. It also checks the bottom navigation tabs with the tab saved
 * for the next start, and the about dialog's share and store actions.
 * ShadowPausedAsyncTask.overrideExecutor(Runnable::run) runs background tasks at once on the
 * calling thread, so their results are there when setup returns. Preferences last across
 * activities within one test, which lets a second start see the first one's choices.
 */
package uyg.namazrehberifree.com;

import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.content.ComponentName;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.button.MaterialButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import app.quran.QuranDatabase;

import uyg.namazrehberifree.com.activty.AdsApplication;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Builds a fresh MainActivity through its whole start-up, then idles the main looper so that
     * posted navigation work has run.
     */
    static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void startsThroughTheApplicationWithThreeTabsAndCopiesTheDatabase() throws Exception {
        // Runs asynchronous tasks inline, so the database copy finishes inside launch.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = (MainActivity) StartApp.launch();
        assertTrue(activity.getApplication() instanceof AdsApplication);
        // Collects every visible text under the bottom bar; containsAll ignores order and any
        // extra texts.
        assertTrue(StartApp.texts(activity.findViewById(R.id.nav_view)).containsAll(
                java.util.Arrays.asList("Namazlar", "Dualar ve Sûreler", "Ayarlar")));
        // dataPath is a static set during start-up and must end in the iuyg_namaz folder.
        assertTrue(MainActivity.dataPath.endsWith("/iuyg_namaz/"));
        // The copy ran into a databases folder that did not exist before, and stored its version.
        assertEquals(MainActivity.latestVersion, activity.getSharedPreferences(activity.versionKey, 0).getString(activity.versionKey, "0"));
        // A non-empty file at the database path shows that the copy wrote data and did not just
        // create the file.
        assertTrue(activity.getDatabasePath(QuranDatabase.databaseName).length() > 0);
    }

    @Test
    public void failedDatabaseCopyLeavesTheAppRunningAndCopiesAgainNextStart() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MainActivity activity = Robolectric.buildActivity(WithoutAssets.class).setup().get();
        // The preference keeps its default "0", so the failed copy stored no version and the next
        // start copies again. Building the activity without an exception shows the app kept
        // running.
        assertEquals("0", activity.getSharedPreferences(activity.versionKey, 0).getString(activity.versionKey, "0"));
    }

    /** A start whose assets lack the database, so its copy fails with an I/O error. */
    public static class WithoutAssets extends MainActivity {
        @Override
        public AssetManager getAssets() {
            // A new empty AssetManager is returned on every call, so the copy never sees the
            // packaged assets.
            return new AssetManager();
        }
    }

    @Test
    public void savedTabOpensOnTheNextStart() {
        MainActivity first = start();
        assertEquals(R.id.navigation_namazlar, first.navController.getCurrentDestination().getId());
        BottomNavigationView bar = first.findViewById(R.id.nav_view);
        // Selecting through the bar rather than navController checks that the bar drives
        // navigation; idling the looper then applies the change.
        bar.setSelectedItemId(R.id.navigation_duavesureler);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(R.id.navigation_duavesureler, first.navController.getCurrentDestination().getId());
        assertEquals("Dualar ve Sûreler", first.getSupportActionBar().getTitle().toString());

        // The second activity opens on the saved tab, and the bar's selected item matches it.
        MainActivity second = start();
        assertEquals(R.id.navigation_duavesureler, second.navController.getCurrentDestination().getId());
        assertEquals(R.id.navigation_duavesureler, ((BottomNavigationView) second.findViewById(R.id.nav_view)).getSelectedItemId());
    }

    @Test
    public void aboutShareCopiesTheTextAndStartsAChooser() {
        MainActivity activity = start();
        activity.showAboutDialog();
        // The dialog's buttons are drawn in the app's primary colour, not the light theme's grey.
        MaterialButton close = activity.aboutDialog.findViewById(R.id.close_button);
        // Reads the tint for the button's current drawable state, with 0 returned only when no
        // state matches.
        assertEquals(activity.getColor(R.color.colorPrimary), close.getBackgroundTintList().getColorForState(close.getDrawableState(), 0));
        activity.aboutDialog.findViewById(R.id.img_share).performClick();
        // Sharing dismisses the dialog before starting the chooser.
        assertTrue(!activity.aboutDialog.isShowing());
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the actual share intent in EXTRA_INTENT. Its text ends with the app's
        // store page address, and the same text goes to the clipboard.
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String link = "https://play.google.com/store/apps/details?id=uyg.namazrehberifree.com";
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith(link));
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getText().toString().endsWith(link));
    }

    @Test
    public void aboutStoreTriesMarketThenWebThenToasts() {
        MainActivity activity = start();
        // With activity checking on, starting an intent that nothing resolves throws instead of
        // being recorded. The first click therefore finds neither a market app nor a browser and
        // falls back to a toast.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        activity.showAboutDialog();
        activity.aboutDialog.findViewById(R.id.img_store).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.marketmesaj), ShadowToast.getTextOfLatestToast());

        ComponentName browser = new ComponentName("web.browser", "web.browser.Main");
        // Registering a browser for https VIEW intents in the default category lets the second
        // attempt succeed through the web fallback.
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme("https");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, filter);
        activity.showAboutDialog();
        activity.aboutDialog.findViewById(R.id.img_store).performClick();
        Intent web = shadowOf(activity).getNextStartedActivity();
        // The web fallback opens a store search by publisher, not the app's own page.
        assertEquals("https://play.google.com/store/search?q=pub:Example Studio", web.getDataString());
    }
}
