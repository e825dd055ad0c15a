/*
 * Fills a list view with the guide's screen titles, lets the toolbar search narrow it, and starts
 * the matching activity on a tap. buildPrayers rebuilds the static entry lists each time the view
 * is created, and the adapter is handed the list to show. The search box passes every query to the
 * adapter's filter, which changes the adapter's items. A tap reads its entry from the adapter's
 * current items, and openScreen maps the entry's number to an activity class.
 */
package uyg.namazrehberifree.com.activty;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

import app.quran.NumberedText;
import uyg.namazrehberifree.com.R;

/**
 * Namazlar tab: the searchable list of the guide's screens. Each entry is a NumberedText whose text
 * is the title and whose timestamp tells which screen a tap opens.
 */
public class Nmz_Namazlar extends Fragment {

    /**
     * Every entry, in list order. NamazFilter searches it and puts the matches in prayerItems.
     */
    public static ArrayList<NumberedText> allPrayers = new ArrayList<NumberedText>();
    /**
     * The list the adapter is built on. buildPrayers points it at the same list object as
     * allPrayers, so until a search runs the two are one list.
     */
    public static ArrayList<NumberedText> prayerItems = new ArrayList<NumberedText>();

    public ListView listView;
    public PrayerListAdapter adapter;

    /**
     * Appends one entry. The screen number goes in the timestamp field, which openScreen switches
     * on and getItemId returns. The title is what the row shows.
     */
    public static void addPrayer(ArrayList<NumberedText> list, long screen, String title) {
        NumberedText note = new NumberedText();
        note.timestamp = screen;
        note.text = title;
        list.add(note);
    }

    /**
     * Builds the entries: 1 ablution pages, 2 prayer pages, 3 five daily prayers, 4 kamet,
     * 5 tesbihat, 6 reading order, 7 prayer table, 8 ablution prayer, 9 ezan prayer, 10 ezan.
     */
    public void buildPrayers() {
        // A fresh list is made on every call, so building a new view does not add the ten entries
        // twice.
        ArrayList<NumberedText> list = new ArrayList<NumberedText>();
        addPrayer(list, 1, "Abdest");
        addPrayer(list, 2, "Namaz Kılınışı");
        addPrayer(list, 3, "5 Vakit Namazlar");
        addPrayer(list, 4, "Kâmet");
        addPrayer(list, 5, "Tesbihat");
        addPrayer(list, 6, "Sûre Okuma Sırası");
        // Entries 7 to 10 take their titles from string resources, which needs the fragment
        // attached. It is attached here, since this runs from onCreateView.
        addPrayer(list, 7, getResources().getString(R.string.strmenu_3a));
        addPrayer(list, 8, getResources().getString(R.string.strmenu_8));
        addPrayer(list, 9, getResources().getString(R.string.strmenu_9));
        addPrayer(list, 10, getResources().getString(R.string.strmenu_9a));
        // Both statics are pointed at the new list, which drops any filtered result left from an
        // earlier view.
        allPrayers = list;
        prayerItems = list;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.namazlar_list, container, false);
        // Without this call the fragment's onCreateOptionsMenu is never called and no search box
        // appears.
        setHasOptionsMenu(true);
        buildPrayers();
        listView = (ListView) rootView.findViewById(R.id.list_namazlar);
        // The adapter keeps the list object that prayerItems holds now. Reassigning the static
        // later does not change what is shown; only the adapter's own items field does.
        adapter = new PrayerListAdapter(getActivity(), prayerItems);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is looked up in adapter.items, the filtered list on screen, not in
                // allPrayers. For example, after a search that leaves only Tesbihat, position 0
                // opens screen 5.
                openScreen(adapter.items.get(position));
            }
        });
        return rootView;
    }

    /**
     * Opens the entry's screen, setting first the statics that screen reads in onCreate.
     */
    public void openScreen(NumberedText note) {
        Class<?> screen;
        // The timestamp is a long. The cast keeps its low 32 bits, which is enough for the numbers
        // 1 to 10 set in buildPrayers.
        switch ((int) note.timestamp) {
            case 1:
                Nmz_NamazveAbdestoku.mode = 10;
                Nmz_NamazveAbdestoku.title = note.text;
                screen = Nmz_NamazveAbdestoku.class;
                break;
            case 2:
                Nmz_NamazveAbdestoku.mode = 11;
                Nmz_NamazveAbdestoku.title = note.text;
                screen = Nmz_NamazveAbdestoku.class;
                break;
            case 3:
                screen = Nmz_NamazRekatlarTab.class;
                break;
            case 4:
                screen = Nmz_NamazKametTab.class;
                break;
            case 5:
                screen = Nmz_NamazTesbihatTab.class;
                break;
            case 6:
                screen = Nmz_DuaOkumaSirasi.class;
                break;
            case 7:
                screen = Nmz_NamazTablo.class;
                break;
            case 8:
                Nmz_NamazveAbdestDulari.selectedPage = 0;
                screen = Nmz_NamazveAbdestDulari.class;
                break;
            case 9:
                Nmz_NamazveAbdestDulari.selectedPage = 1;
                screen = Nmz_NamazveAbdestDulari.class;
                break;
            // Reached by 10 and by any number not listed above. All of them open page 2 of the
            // same screen.
            default:
                Nmz_NamazveAbdestDulari.selectedPage = 2;
                screen = Nmz_NamazveAbdestDulari.class;
                break;
        }
        // No extras go on the intent. All per-entry choices travel through the statics set in the
        // cases above.
        startActivity(new Intent(getActivity(), screen));
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The activity has already put its own copy of this menu in; it is replaced so the items
        // do not appear twice.
        menu.clear();
        inflater.inflate(R.menu.menu_search, menu);
        SearchManager searchManager = (SearchManager) getActivity().getSystemService(Context.SEARCH_SERVICE);
        SearchView searchView = (SearchView) menu.findItem(R.id.menu_search).getActionView();
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getActivity().getComponentName()));
        // Lets the expanded search view take the toolbar's full width instead of its default
        // maximum.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setIconifiedByDefault(true);
        searchView.setQueryHint(getResources().getString(R.string.menu_search));
        // Styling looks up the inner text field by the support library's id. Any exception here is
        // swallowed, which leaves the default colours and still lets the query listener below be
        // attached.
        try {
            AutoCompleteTextView searchTextView = searchView.findViewById(R.id.search_src_text);
            searchTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.text_color_white));
            searchTextView.setHintTextColor(ContextCompat.getColor(getContext(), R.color.text_color_white));
            // setTextCursorDrawable(int) exists only from API 29, hence the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                searchTextView.setTextCursorDrawable(R.drawable.cursor);
            }
        } catch (Exception e) {
        }
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting and each keystroke both filter, so the list follows the text as it is
                // typed. Returning false leaves SearchView's own handling in place.
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                adapter.getFilter().filter(query);
                return false;
            }
        });
    }

    /**
     * Shows the entries' titles; NamazFilter swaps items for the matches.
     */
    public static class PrayerListAdapter extends BaseAdapter implements Filterable {
        public ArrayList<NumberedText> items;
        public Context context;
        public NamazFilter filter;

        public PrayerListAdapter(Context context, ArrayList<NumberedText> items) {
            this.context = context;
            this.items = items;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the screen number, not the position, so it stays with an entry when
            // filtering moves it.
            return items.get(position).timestamp;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is reused when the list passes one in, and only its title is set again.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.namazlar_row, parent, false);
            }
            TextView title = (TextView) convertView.findViewById(R.id.txt_namaz);
            title.setText(items.get(position).text);
            return convertView;
        }

        @Override
        public Filter getFilter() {
            // One filter per list, so a newer query supersedes an older one still pending.
            if (filter == null) {
                filter = new NamazFilter(this);
            }
            return filter;
        }
    }
}
