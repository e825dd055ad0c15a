/*
 * Plays and shows one dua or sura chosen from a list, through static fields the list sets before
 * this screen starts. onCreate builds three tabs whose fragments each get itemId as an argument.
 * The play item stops any current player and starts MediaLoadTask. That task prepares a new
 * MediaPlayer off the main thread, from the downloaded file named by savedAudioName or else from
 * remoteAudioUrl. audioPlaying and the static optionsMenu keep the play and stop items in step
 * across the task's callbacks. Stale callbacks compare their player against mediaPlayer.
 */
package uyg.namazrehberifree.com.activty;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.io.File;

import app.dua.DuaArabicFragment;
import app.dua.DuaLatinFragment;
import app.dua.DuaTranslationFragment;
import app.update.AppVersionManager;
import uyg.namazrehberifree.com.MainActivity;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.fragment.Gnl_Ayarlar;

/**
 * Detail screen of a dua or sura: the chosen title, three tabs (Arabic, Latin reading, Turkish
 * meaning) and the options menu that plays or stops the item's audio and opens its video.
 */
public class Dua_AltTab2 extends BaseActivity {

    /**
     * Set by the list before this screen starts: the list id (0-33, or 190-193 for the Aşr-ı
     * Şerifler), the group name and the title.
     */
    public static long itemId;
    public static String groupName;
    public static String surahTitle;
    /**
     * True while the audio is playing; the menu shows stop instead of play.
     */
    public static boolean audioPlaying = false;
    /**
     * Static so that the static menu helpers can reach it from player callbacks; null before the
     * menu exists and after onDestroy.
     */
    public static Menu optionsMenu;

    /**
     * Remote audio names of list ids 0-18 under sesUrl; ids 19-33 are the suras below under
     * yasinSesUrl. The same names as the download list.
     */
    public static final String[] audioNames = {"subhaneke", "tahiyyat", "als", "alb", "rabbena_atina",
            "rabbenagfirli", "kunutduasi1", "kunutduasi2", "fatiha", "fil", "kureys", "maun", "kevser",
            "kafirun", "nasr", "tebbet", "ihlas", "felak", "nas"};
    /**
     * The index is itemId - 19: id 19 gives sura 36, id 20 gives 44, and id 33 gives the last
     * entry, 99.
     */
    public static final int[] yasinSuras = {36, 44, 48, 55, 56, 62, 67, 75, 78, 97, 103, 104, 94, 102, 99};

    /**
     * The current player; each MediaLoadTask replaces it, and stopPlayer releases and clears it.
     */
    public MediaPlayer mediaPlayer;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_tab);

        try {
            // Landscape when the "Yatay Ekran" setting is on, portrait otherwise.
            if (Gnl_Ayarlar.isScreenDirectionEnabled(Dua_AltTab2.this) == false)
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            else
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } catch (Exception ep) {
        }

        setToolbarTitle(surahTitle);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(new DuaPagerAdapter(getSupportFragmentManager()));
        TabLayout tabs = (TabLayout) findViewById(R.id.tabs);
        tabs.setupWithViewPager(viewPager);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_dua, menu);
        optionsMenu = menu;
        // The loop item's check mark mirrors the saved choice each time the menu is built.
        menu.findItem(R.id.dua_tekrar).setChecked(getLoopMode() != 0);
        if (audioPlaying)
            showPlaybackMenu();
        else
            showIdleMenu();
        return true;
    }

    /**
     * Static so MediaLoadTask and its completion listener can switch the items without an activity
     * reference; both helpers do nothing until a menu exists.
     */
    public static void showPlaybackMenu() {
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.dua_dinle).setVisible(false);
            optionsMenu.findItem(R.id.dua_durdur).setVisible(true);
        }
    }

    public static void showIdleMenu() {
        if (optionsMenu != null) {
            optionsMenu.findItem(R.id.dua_dinle).setVisible(true);
            optionsMenu.findItem(R.id.dua_durdur).setVisible(false);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.dua_dinle) {
            // The old player is released first so two clips never overlap; the menu flips to stop
            // at once, before preparation finishes.
            stopPlayer();
            audioPlaying = true;
            showPlaybackMenu();
            new MediaLoadTask(this).execute();
            return true;
        } else if (id == R.id.dua_durdur) {
            stopPlayer();
            audioPlaying = false;
            showIdleMenu();
            return true;
        } else if (id == R.id.dua_video) {
            // The video screen reads the item id from its own static field.
            Gnl_Video.contentId = itemId;
            startActivity(new Intent(this, Gnl_Video.class));
            return true;
        } else if (id == R.id.dua_tekrar) {
            // The toggle is saved with commit, which writes before returning. It is also applied
            // to the playing clip, so it takes effect mid-playback.
            boolean loop = !item.isChecked();
            item.setChecked(loop);
            getSharedPreferences("prefs_settings", MODE_PRIVATE).edit().putInt("set_loop", loop ? 1 : 0).commit();
            if (mediaPlayer != null)
                mediaPlayer.setLooping(loop);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The saved play choice: 0 plays once, 1 loops.
     */
    public int getLoopMode() {
        return getSharedPreferences("prefs_settings", MODE_PRIVATE).getInt("set_loop", 0);
    }

    /**
     * The name the download list saves this item's audio under; with Şafi chosen, the Şafi
     * recordings of Ettehıyyâtü, the Salli/Bârik pair and the Kunut duas.
     */
    public String savedAudioName() {
        // Worked examples: itemId 5 gives "05.mp3", 25 gives "25.mp3", 190 gives "190.mp3", and
        // with Şafi on, 3 gives "02s.mp3". The Şafi checks run first, so they win.
        boolean safi = AppVersionManager.getSafiSetting(this) != 0;
        if (safi && itemId == 1)
            return "01s.mp3";
        if (safi && (itemId == 2 || itemId == 3))
            return "02s.mp3";
        if (safi && (itemId == 6 || itemId == 7))
            return "06s.mp3";
        if (itemId < 10)
            return "0" + itemId + ".mp3";
        return itemId + ".mp3";
    }

    /**
     * The media URL of this item's audio, the one the download list fetches.
     */
    public String remoteAudioUrl() {
        // Checks run from most to least specific: Şafi cases, then 191, then other ids from 190,
        // then suras from 19, then the named clips. Example: 20 gives yasinSesUrl + "44.mp3", and
        // 192 gives sesUrl + "192.mp3".
        boolean safi = AppVersionManager.getSafiSetting(this) != 0;
        if (safi && itemId == 1)
            return AppVersionManager.sesUrl + "tahiyyatsafii.mp3";
        if (safi && (itemId == 2 || itemId == 3))
            return AppVersionManager.sesUrl + "albssafii.mp3";
        if (safi && (itemId == 6 || itemId == 7))
            return AppVersionManager.sesUrl + "kunutsafii.mp3";
        if (itemId == 191)
            return AppVersionManager.sesUrl + "ayk.mp3";
        if (itemId >= 190)
            return AppVersionManager.sesUrl + itemId + ".mp3";
        // Ids 34 to 189 fall past the end of yasinSuras and throw; inside MediaLoadTask that throw
        // becomes a failed load.
        if (itemId >= 19)
            return AppVersionManager.yasinSesUrl + yasinSuras[(int) itemId - 19] + ".mp3";
        return AppVersionManager.sesUrl + audioNames[(int) itemId] + ".mp3";
    }

    /**
     * Does nothing when no player exists. stop throws IllegalStateException for a player that is
     * not yet prepared, so that exception is caught and release still runs. Clearing the field
     * makes stale callbacks see a different player.
     */
    public void stopPlayer() {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onDestroy() {
        // The statics outlive this activity, so they are reset here; otherwise the next instance
        // would start out showing stop with an old menu.
        stopPlayer();
        audioPlaying = false;
        optionsMenu = null;
        super.onDestroy();
    }

    /**
     * Prepares a new player off the main thread from the downloaded file when it exists, else
     * from the media URL; PlayerPreparedListener starts it.
     */
    public static class MediaLoadTask extends AsyncTask<Void, Void, Boolean> {
        public final Dua_AltTab2 outer;
        public final MediaPlayer player;

        /**
         * Runs on the UI thread, from onOptionsItemSelected. It registers the player before any
         * background work, so a stop or a new load in the meantime sees it.
         */
        public MediaLoadTask(Dua_AltTab2 outer) {
            this.outer = outer;
            player = new MediaPlayer();
            outer.mediaPlayer = player;
        }

        @Override
        public Boolean doInBackground(Void... params) {
            try {
                // Example: with Şafi off, itemId 8 looks for dataPath + "sure/08.mp3".
                File local = new File(MainActivity.dataPath + "sure/" + outer.savedAudioName());
                player.setOnPreparedListener(new PlayerPreparedListener(this));
                player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // A completion from a replaced player, or from a looping one, leaves the
                        // menu alone.
                        if (mp == outer.mediaPlayer && !mp.isLooping()) {
                            audioPlaying = false;
                            showIdleMenu();
                        }
                    }
                });
                if (local.exists())
                    player.setDataSource(local.getAbsolutePath());
                else
                    player.setDataSource(outer.remoteAudioUrl());
                // prepare blocks until the source is ready, which for a URL includes network
                // buffering; that is why this runs in the background.
                player.prepare();
                return true;
            } catch (Exception e) {
                // Any failure, such as a missing network or an id with no audio, reports false
                // instead of crashing.
                return false;
            }
        }

        @Override
        public void onPostExecute(Boolean prepared) {
            // A failed load goes back to the idle menu, unless another load replaced this one.
            if (!prepared && player == outer.mediaPlayer) {
                outer.stopPlayer();
                audioPlaying = false;
                showIdleMenu();
            }
        }
    }

    public static class DuaPagerAdapter extends FragmentPagerAdapter {
        public static final String[] titles = {"Arapça", "Okunuşu", "Meali"};

        public DuaPagerAdapter(FragmentManager fm) {
            // Only the visible tab's fragment is resumed; the others stay started.
            super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (position == 0)
                fragment = new DuaArabicFragment();
            else if (position == 1)
                fragment = new DuaLatinFragment();
            else
                fragment = new DuaTranslationFragment();
            Bundle args = new Bundle();
            // The id is copied into the arguments, so a fragment keeps its id even if the static
            // changes later.
            args.putLong("DuaNo", itemId);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
