/*
 * Tests Dua_AltTab2's audio for one dua and Gnl_Video's choice of video source. setUp serves media
 * from a StandInServer whose base URL goes into AppVersionManager's sesUrl and videoUrl. It points
 * MainActivity.dataPath at the app's files folder, copies the database in and selects item 0
 * before building the detail screen. A local file under dataPath takes precedence over the server
 * URL, and tests place one with sample when they need it.
 */
package uyg.namazrehberifree.com.activty;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.util.DataSource;

import androidx.preference.PreferenceManager;

import java.io.File;
import java.nio.file.Files;

import app.quran.QuranDatabase;
import app.update.AppVersionManager;
import standin.StandInServer;
import uyg.namazrehberifree.com.MainActivity;
import uyg.namazrehberifree.com.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Audio of the chosen dua (downloaded or streamed, looping) and its video. */
@RunWith(RobolectricTestRunner.class)
public class DuaMediaTest {
    StandInServer server;
    Dua_AltTab2 detail;

    @Before
    public void setUp() throws Exception {
        // Runs asynchronous tasks inline on the test thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        server = StandInServer.start(0);
        AppVersionManager.sesUrl = server.baseUrl() + "media/ses/";
        AppVersionManager.videoUrl = server.baseUrl() + "media/video/";
        Context app = RuntimeEnvironment.getApplication();
        MainActivity.dataPath = app.getFilesDir() + "/iuyg_namaz/";
        QuranDatabase db = new QuranDatabase(app);
        db.getReadableDatabase();
        db.close();
        db.copyDatabaseFromAssets();
        // itemId and surahTitle are statics read when the activity is created, so they are set
        // before buildActivity.
        Dua_AltTab2.itemId = 0;
        Dua_AltTab2.surahTitle = "Sübhâneke";
        detail = Robolectric.buildActivity(Dua_AltTab2.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Copies the sample MP3 from the stubs folder to the given path, creating the parent folders
     * first. Files.copy throws if the target already exists.
     */
    static File sample(String path) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        Files.copy(new File("stubs/standin/media/ses/subhaneke.mp3").toPath(), file.toPath());
        return file;
    }

    MediaPlayer play(String expectedSource) {
        // Registers a duration of 500 ms with no preparation delay for the exact source expected.
        // ShadowMediaPlayer can then prepare that source, while any other source has no media
        // info.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(expectedSource), new ShadowMediaPlayer.MediaInfo(500, 0));
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.dua_dinle));
        // Idling lets the asynchronous prepare finish and playback start before the checks.
        shadowOf(detail.getMainLooper()).idle();
        assertTrue(Dua_AltTab2.audioPlaying);
        return detail.mediaPlayer;
    }

    @Test
    public void landscapeSettingTurnsTheScreen() {
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, detail.getRequestedOrientation());
        // commit writes at once, so the activity built next reads ekran_yon as true and asks for
        // landscape.
        PreferenceManager.getDefaultSharedPreferences(detail).edit().putBoolean("ekran_yon", true).commit();
        detail = Robolectric.buildActivity(Dua_AltTab2.class).setup().get();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, detail.getRequestedOrientation());
    }

    @Test
    public void downloadedFileIsPlayedAndLoops() throws Exception {
        File local = sample(MainActivity.dataPath + "sure/00.mp3");
        // Selecting dua_tekrar before playing sets loop mode 1, and the player below then loops.
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.dua_tekrar));
        assertEquals(1, detail.getLoopMode());

        MediaPlayer player = play(local.getAbsolutePath());
        assertEquals(DataSource.toDataSource(local.getAbsolutePath()), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertTrue(player.isLooping());
        // While audio plays, the menu offers dua_durdur. Stopping swaps it back to dua_dinle and
        // leaves mediaPlayer null.
        assertTrue(Dua_AltTab2.optionsMenu.findItem(R.id.dua_durdur).isVisible());

        detail.onOptionsItemSelected(new RoboMenuItem(R.id.dua_durdur));
        assertFalse(Dua_AltTab2.audioPlaying);
        assertEquals(null, detail.mediaPlayer);
        assertTrue(Dua_AltTab2.optionsMenu.findItem(R.id.dua_dinle).isVisible());
    }

    @Test
    public void withoutDownloadTheServerUrlIsStreamedOnce() {
        String url = server.baseUrl() + "media/ses/subhaneke.mp3";
        // With no file under dataPath, the source is sesUrl plus the file name. Loop mode was
        // never set, so the audio plays once.
        MediaPlayer player = play(url);
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        assertFalse(player.isLooping());
    }

    @Test
    public void videoPlaysLocalFileElseServerUrl() throws Exception {
        detail.onOptionsItemSelected(new RoboMenuItem(R.id.dua_video));
        Intent started = shadowOf(detail).getNextStartedActivity();
        // The video item stores item 0 in the static contentId and starts Gnl_Video with an intent
        // that is reused twice below.
        assertEquals(0, Gnl_Video.contentId);

        Gnl_Video video = Robolectric.buildActivity(Gnl_Video.class, started).setup().get();
        video.onOptionsItemSelected(new RoboMenuItem(R.id.video_baslat));
        // Without a local file, the path is videoUrl plus the id and ".mp3", while the local file
        // checked next ends in ".mp4".
        assertEquals(server.baseUrl() + "media/video/0.mp3", video.videoPath);

        File local = sample(MainActivity.dataPath + "video/0.mp4");
        // A new Gnl_Video is built because the path is chosen when video_baslat is handled, which
        // here happens after the file exists.
        video = Robolectric.buildActivity(Gnl_Video.class, started).setup().get();
        video.onOptionsItemSelected(new RoboMenuItem(R.id.video_baslat));
        assertEquals(local.getPath(), video.videoPath);
    }
}
