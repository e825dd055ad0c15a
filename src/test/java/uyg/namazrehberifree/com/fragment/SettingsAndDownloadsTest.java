/*
 * Robolectric tests that start MainActivity against a local StandInServer, then work the settings
 * tab and the audio download screen it opens. startApp points the update check at the server and
 * waits for its answer to fill in AppVersionManager's media URLs; stopServer pauses any download
 * screen and stops the server. Downloads run as Android would run them: a tap records a
 * DataService start, runDownloadService builds that service and calls onHandleIntent on the test
 * thread, and idle delivers what it posted. This waitFor returns false on timeout, so each caller
 * asserts on it itself.
 */
package uyg.namazrehberifree.com.fragment;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.preference.ListPreference;
import androidx.preference.SeekBarPreference;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.update.AppVersionManager;
import standin.StandInServer;
import uyg.namazrehberifree.com.MainActivity;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.activty.Gnl_DosyaIndirme;
import uyg.namazrehberifree.com.activty.Gnl_DosyaIndirme.TranslationItem;
import uyg.namazrehberifree.com.srv.DataService;
import uyg.namazrehberifree.com.srv.DefaultDownloadReceiver;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The settings tab and the audio download manager, from the app's start, on the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class SettingsAndDownloadsTest {

    private StandInServer server;
    private MainActivity main;
    private Application app;
    private ActivityController<Gnl_DosyaIndirme> downloadsScreen;

    @Before
    public void startApp() throws Exception {
        server = StandInServer.start(0);
        // The update check is pointed at the local server through this system property.
        System.setProperty("namaz.update.url", server.baseUrl() + "android/app/asp/ver.asp");
        app = RuntimeEnvironment.getApplication();
        // The version check sends the signature's hash, so the package needs one.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("c0ffee")};
        // Starting MainActivity sends the version check, whose answer sets the media URLs.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The update answer sets the media URLs; once it is in, the tests may change them.
        waitFor(() -> AppVersionManager.sesUrl.startsWith(server.baseUrl()));
    }

    @After
    public void stopServer() {
        // Leaving the screen unregisters its receiver from the app-wide LocalBroadcastManager.
        if (downloadsScreen != null) downloadsScreen.pause();
        server.stop();
        // Points the property back at a fixed local address, so nothing later reaches this stopped
        // server's URL.
        System.setProperty("namaz.update.url", "http://127.0.0.1:9/android/app/asp/ver.asp");
    }

    @Test
    public void backgroundAndTextSizeChangeTheirSummaries() {
        Gnl_Ayarlar settings = openSettings();
        ListPreference background = settings.findPreference("arkaplan");
        SeekBarPreference textSize = settings.findPreference("txtSize");
        assertEquals("Kahverengi", background.getSummary());
        assertEquals("Yazı Boyutu 20", textSize.getSummary());

        // As the preference library commits a choice: the listener first, then the value.
        if (background.callChangeListener("4")) background.setValue("4");
        if (textSize.callChangeListener(24)) textSize.setValue(24);

        assertEquals("Mavi", background.getSummary());
        assertEquals("Yazı Boyutu 24", textSize.getSummary());
        // The chosen values are stored and read back through Gnl_Ayarlar's static getters.
        assertEquals("4", Gnl_Ayarlar.getBackgroundSetting(main));
        assertEquals(24, Gnl_Ayarlar.getTextSize(main));
    }

    @Test
    public void grantedPermissionOpensVideoDownloads() {
        Gnl_Ayarlar settings = openSettings();
        // A result with no grants starts nothing.
        settings.onRequestPermissionsResult(78, new String[0], new int[0]);
        assertNull(shadowOf(app).getNextStartedActivity());

        // A granted write permission starts Gnl_DosyaIndirme with 1 set in its static mediaType.
        settings.onRequestPermissionsResult(78, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Gnl_DosyaIndirme.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, Gnl_DosyaIndirme.mediaType);
    }

    @Test
    public void downloadedItemMovesToDownloadedSection() throws Exception {
        // Audio files are fetched from the server's media/ses/ folder.
        AppVersionManager.sesUrl = server.baseUrl() + "media/ses/";
        Gnl_DosyaIndirme downloads = openAudioDownloads();
        TranslationItem item = find(downloads, "Sübhâneke");
        assertFalse(item.isDownloaded);

        tap(downloads, item);
        // The tap only records the service start; runDownloadService performs the download.
        runDownloadService();

        assertTrue(item.isDownloaded);
        int position = downloads.displayItems.indexOf(item);
        // Row 0 is a header, so a downloaded item sits between 1 and downloadedCount: with one
        // download, at exactly 1.
        assertTrue(position >= 1 && position <= downloads.downloadedCount);
        // The file is saved as sure/00.mp3 under MainActivity.dataPath, byte for byte the file the
        // server sent.
        File saved = new File(MainActivity.dataPath + "sure/00.mp3");
        assertArrayEquals(Files.readAllBytes(new File("stubs/standin/media/ses/subhaneke.mp3").toPath()),
                Files.readAllBytes(saved.toPath()));
    }

    @Test
    public void downloadFinishedWhilePausedShowsOnReturn() {
        AppVersionManager.sesUrl = server.baseUrl() + "media/ses/";
        Gnl_DosyaIndirme downloads = openAudioDownloads();
        TranslationItem item = find(downloads, "Sübhâneke");
        tap(downloads, item);
        downloadsScreen.pause();
        // The finished download's broadcast is sent while the screen is paused, so resume alone
        // must pick up the new file.
        runDownloadService();

        downloadsScreen.resume();
        assertTrue(item.isDownloaded);
    }

    @Test
    public void sdkAdsFallBackToFacebookWhenTheirServerFails() {
        // The in-app SDK's banner, and its interstitial on every third opening (count 2 becomes 3).
        AppVersionManager.countDefault = "0";
        AppVersionManager.defaultFlag = "0";
        // Count 2 becomes 3 on opening, a multiple of 3, so the SDK interstitial is tried.
        app.getSharedPreferences("reklam_TranslationManagerActivity", 0).edit().putLong("count", 2).commit();
        // Cleared so an ad left by an earlier test cannot satisfy the check below.
        Gnl_DosyaIndirme.interstitialAd = null;
        openAudioDownloads();

        // The SDK's server is a closed port: its banner fails after 3 s, its interstitial after 10 s.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        // The Facebook fallbacks are posted back to the main looper, so waitFor turns it until the
        // container holds an AdView and a new interstitial is set.
        assertTrue(waitFor(() -> Gnl_DosyaIndirme.adContainer.getChildAt(0) instanceof com.facebook.ads.AdView
                && Gnl_DosyaIndirme.interstitialAd != null));
    }

    @Test
    public void failedDownloadReportsFailureAndItemStaysAvailable() throws Exception {
        // No file is served under media/none/, so the download fails.
        AppVersionManager.sesUrl = server.baseUrl() + "media/none/";
        Gnl_DosyaIndirme downloads = openAudioDownloads();
        TranslationItem item = find(downloads, "Sübhâneke");
        tap(downloads, item);
        List<Integer> failures = new ArrayList<>();
        // Set after the tap but before the service runs, so the failure broadcast reaches this
        // listener, which still hands it to the screen's own handler.
        downloads.downloadReceiver.setListener(new DefaultDownloadReceiver.DownloadListener() {
            public void handleDownloadSuccess() {
                fail("reported success");
            }

            public void handleDownloadFailure(int errorId) {
                failures.add(errorId);
                downloads.handleDownloadFailure(errorId);
            }
        });
        runDownloadService();

        assertEquals(1, failures.size());
        // The error id is non-zero; its value is not checked.
        assertNotEquals(0, (int) failures.get(0));
        downloads.refreshTranslationList();
        assertFalse(item.isDownloaded);
        assertEquals(0, downloads.downloadedCount);
        // The sure/ folder must exist and be empty: File.list() gives null for a missing folder,
        // which would not equal the empty array.
        assertArrayEquals(new String[0], new File(MainActivity.dataPath + "sure/").list());
    }

    @Test
    public void deleteRemovesTheFile() throws Exception {
        File saved = new File(MainActivity.dataPath + "sure/00.mp3");
        // A three-byte file at the expected path is enough for the screen to list the item as
        // downloaded.
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), new byte[]{1, 2, 3});
        Gnl_DosyaIndirme downloads = openAudioDownloads();
        TranslationItem item = find(downloads, "Sübhâneke");
        assertTrue(item.isDownloaded);

        int position = downloads.displayItems.indexOf(item);
        // Clicking the row's right_image opens a confirm dialog for the deletion.
        downloads.adapter.getView(position, null, downloads.translationList).findViewById(R.id.right_image).performClick();
        // Confirms with the positive button; idle then runs what the deletion posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        assertFalse(saved.exists());
        assertFalse(item.isDownloaded);
        assertEquals(0, downloads.downloadedCount);
    }

    private Gnl_Ayarlar openSettings() {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(R.id.navigation_settings);
        idle();
        Fragment host = main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment);
        // The NavHostFragment's primary navigation fragment is the destination now shown, here
        // Gnl_Ayarlar.
        return (Gnl_Ayarlar) host.getChildFragmentManager().getPrimaryNavigationFragment();
    }

    /** The audio entry of the settings tab, then the screen it starts, with its list loaded. */
    private Gnl_DosyaIndirme openAudioDownloads() {
        openSettings().findPreference("dosya_indir").performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        // Kept in the field so stopServer can pause it.
        downloadsScreen = Robolectric.buildActivity(Gnl_DosyaIndirme.class, intent).setup();
        Gnl_DosyaIndirme downloads = downloadsScreen.get();
        // The list loads after setup; once translations is set, displayItems is ready for find.
        assertTrue(waitFor(() -> downloads.translations != null));
        return downloads;
    }

    private static TranslationItem find(Gnl_DosyaIndirme downloads, String title) {
        for (TranslationItem item : downloads.displayItems) {
            // Headers are skipped, so only an item with exactly this title matches.
            if (!item.isHeader && item.title.equals(title)) return item;
        }
        throw new AssertionError(title);
    }

    private static void tap(Gnl_DosyaIndirme downloads, TranslationItem item) {
        int position = downloads.displayItems.indexOf(item);
        // Clicks the row by position, with no row view and the position as id.
        downloads.translationList.performItemClick(null, position, position);
    }

    /** Runs the service that the tap started, as Android would, with the real HTTP download. */
    private void runDownloadService() {
        // Robolectric records a started service but does not run it.
        Intent intent = shadowOf(app).getNextStartedService();
        assertEquals(DataService.class.getName(), intent.getComponent().getClassName());
        // onHandleIntent is called directly, so the HTTP download runs to its end on the test
        // thread instead of on a worker.
        Robolectric.buildService(DataService.class, intent).create().get().onHandleIntent(intent);
        // Delivers what the service posted to the main looper, such as its broadcasts.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean waitFor(BooleanSupplier done) {
        // Up to 500 rounds of idle and 10 ms of real sleep, about 5 s.
        for (int i = 0; i < 500; i++) {
            idle();
            if (done.getAsBoolean()) return true;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure.
                return false;
            }
        }
        return false;
    }
}
