/*
 * Robolectric tests of the Dua_AnaTab expandable list and the Dua_AltTab2 screen a child tap
 * opens, with its Arabic, Latin and translation tabs. setUp makes AsyncTask work run at once on
 * the calling thread, copies the verse database out of the assets and adds the list to a bare
 * AppCompatActivity. open taps a child, builds the screen from the recorded intent and turns its
 * looper; listOf then finds a tab's ListView by fragment type. The last two tests swap the
 * executor to queue or drop loads, to check what happens when loads finish late or never.
 */
package uyg.namazrehberifree.com.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

import app.dua.DuaArabicFragment;
import app.dua.DuaLatinFragment;
import app.dua.DuaTranslationFragment;
import app.quran.QuranDatabase;
import app.quran.NumberedText;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.activty.Dua_AltTab2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Dualar ve Sûreler list, its detail screen and the verse database asset. */
@RunWith(RobolectricTestRunner.class)
public class DuaListTest {
    AppCompatActivity host;
    Dua_AnaTab list;

    @Before
    public void setUp() throws Exception {
        // Background loads now run at once on the calling thread instead of on an executor thread,
        // so no test has to wait for them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The database copy the app makes at start, from the encrypted asset the build made.
        QuranDatabase db = new QuranDatabase(host);
        // SQLiteOpenHelper creates the database file and its folder on the first open; the helper
        // is closed before copyDatabaseFromAssets writes over that file.
        db.getReadableDatabase();
        db.close();
        db.copyDatabaseFromAssets();
        list = new Dua_AnaTab();
        // commitNow adds the fragment at once, so its view and expandableListView exist before any
        // test uses them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, list).commitNow();
    }

    /** Taps a child of the list and opens the screen it starts. */
    Dua_AltTab2 open(int group, int child) {
        ExpandableListView elv = list.expandableListView;
        // ExpandableListView clicks take a flat position, so group and child are packed and mapped
        // to one first.
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // The child's own view is passed, with the child index as id, so the list's child-click
        // handling starts the screen.
        elv.performItemClick(elv.getExpandableListAdapter().getChildView(group, child, false, null, elv), flat, child);
        Intent started = shadowOf(host).getNextStartedActivity();
        Dua_AltTab2 detail = Robolectric.buildActivity(Dua_AltTab2.class, started).setup().get();
        // Turns the detail screen's looper so the tabs' posted work and their loads complete.
        shadowOf(detail.getMainLooper()).idle();
        return detail;
    }

    ListView listOf(Dua_AltTab2 detail, Class<? extends Fragment> type) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (ListView) f.getView().findViewById(R.id.list);
        }
        // A ViewPager creates only the pages next to the current one, so a tab further away is not
        // found until the pager moves to it.
        throw new AssertionError(type + " not shown");
    }

    @Test
    public void searchKeepsOnlyMatchingChildren() {
        MenuBuilder menu = new MenuBuilder(host);
        // Calling onCreateOptionsMenu on a standalone MenuBuilder gives the SearchView without an
        // action bar.
        list.onCreateOptionsMenu(menu, host.getMenuInflater());
        ((SearchView) menu.findItem(R.id.menu_search).getActionView()).setQuery("kafirun", false);

        ExpandableListAdapter adapter = list.expandableListView.getExpandableListAdapter();
        // The search keeps all three groups and empties those with no match; only group 1 keeps
        // one child.
        assertEquals(3, adapter.getGroupCount());
        assertEquals(0, adapter.getChildrenCount(0));
        assertEquals(1, adapter.getChildrenCount(1));
        assertEquals(0, adapter.getChildrenCount(2));
        // A child is a List whose first element's text ends with the surah name.
        assertTrue(((List<?>) adapter.getChild(1, 0)).get(0).toString().endsWith("Kâfirûn Sûresi"));
    }

    @Test
    public void fatihaShowsSevenVersesInEachTab() {
        Dua_AltTab2 detail = open(1, 0);
        assertEquals("Fâtiha Sûresi", Dua_AltTab2.surahTitle);
        ListView arabic = listOf(detail, DuaArabicFragment.class);
        // The Arabic tab has one row more than the seven verses: row 0 carries timestamp 999, and
        // row 7 carries 7.
        assertEquals(8, arabic.getCount());
        assertEquals(999, ((NumberedText) arabic.getItemAtPosition(0)).timestamp);
        assertEquals(7, ((NumberedText) arabic.getItemAtPosition(7)).timestamp);
        assertEquals(7, listOf(detail, DuaLatinFragment.class).getCount());
        // The translation tab is page 2, beyond the pages the pager creates at first, so the pager
        // moves there before listOf looks for it.
        detail.viewPager.setCurrentItem(2);
        shadowOf(detail.getMainLooper()).idle();
        assertEquals(7, listOf(detail, DuaTranslationFragment.class).getCount());
    }

    @Test
    public void safiShowsTheInlineEttehiyyatu() {
        // Clicking safi before the tap makes child 1 of group 0 open with a single Arabic row.
        list.getView().findViewById(R.id.safi).performClick();
        Dua_AltTab2 detail = open(0, 1);
        ListView arabic = listOf(detail, DuaArabicFragment.class);
        assertEquals(1, arabic.getCount());
        assertTrue(((NumberedText) arabic.getItemAtPosition(0)).text.startsWith("اَلتَّحِيَّاتُ اَلْمُبارَكاتُ"));
    }

    @Test
    public void longPressSharesTheVerse() {
        Dua_AltTab2 detail = open(1, 0);
        ListView arabic = listOf(detail, DuaArabicFragment.class);
        // Row 1 comes after the extra row 0, so its share text names verse 1.
        arabic.getOnItemLongClickListener().onItemLongClick(arabic, arabic.getAdapter().getView(1, null, arabic), 1, 1);

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        String text = share.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text.startsWith("Fâtiha Sûresi 1. Ayet\n\n"));
        assertTrue(text.contains("\ufd3f\u0661\ufd3e"));
        ClipboardManager clipboard = (ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text, clipboard.getText().toString());
    }

    @Test
    public void leavingBeforeTheVersesLoadCrashesNothing() {
        List<Runnable> queued = new ArrayList<>();
        // From here loads are queued instead of run, so the test decides when each one finishes.
        ShadowPausedAsyncTask.overrideExecutor(queued::add);
        ActivityController<Dua_AltTab2> screen = Robolectric.buildActivity(Dua_AltTab2.class).setup();
        screen.get().viewPager.setCurrentItem(2);
        shadowOf(screen.get().getMainLooper()).idle();
        // Moving the pager to page 2 leaves three loads queued, one per tab.
        assertEquals(3, queued.size());
        // One load finishes while the screen is alive; the other two only after it is destroyed.
        queued.remove(0).run();
        screen.pause().stop().destroy();
        queued.forEach(Runnable::run);
        shadowOf(screen.get().getMainLooper()).idle();
        // After the late loads finish and the looper turns, no fragment is still added and nothing
        // has thrown.
        for (Fragment f : screen.get().getSupportFragmentManager().getFragments()) assertFalse(f.isAdded());
    }

    @Test
    public void shownRowsStayWhenAnotherScreenStartsLoading() {
        ListView arabic = listOf(open(1, 0), DuaArabicFragment.class);
        // Loads of the next screen are dropped, so they never fill its lists.
        ShadowPausedAsyncTask.overrideExecutor(task -> { });
        Robolectric.buildActivity(Dua_AltTab2.class).setup();
        // Starting the second screen empties the static DuaArabicFragment.duas.
        assertEquals(0, DuaArabicFragment.duas.size());
        TextView row = arabic.getAdapter().getView(1, null, arabic).findViewById(R.id.txt_ayetarapca);
        // The first screen's row 1 still shows its text, so the rows already shown do not come
        // from that static list.
        assertTrue(row.getText().toString().startsWith(((NumberedText) arabic.getItemAtPosition(1)).text));
    }
}
