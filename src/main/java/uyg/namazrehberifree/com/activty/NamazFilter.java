package uyg.namazrehberifree.com.activty;

import android.widget.Filter;

import java.util.ArrayList;

import app.quran.NumberedText;

/**
 * Namaz listesini metne göre süzer; "â" ve "î" harflerini sadeleştirerek arar.
 */
public class NamazFilter extends Filter {
    public final Nmz_Namazlar.PrayerListAdapter adapter;

    public NamazFilter(Nmz_Namazlar.PrayerListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence cs) {

        FilterResults results = new FilterResults();
        ArrayList<NumberedText> filterList;

        String filter_query = cs.toString().replace("â", "a").replace("î","ı");

        if (filter_query.isEmpty()) {
            // An empty query makes prayerItems the same list object as allPrayers, not a copy.
            Nmz_Namazlar.prayerItems = Nmz_Namazlar.allPrayers;
        } else {
            filterList = new ArrayList<>();
            int max_length = Nmz_Namazlar.allPrayers.size();

            for (int i = 0; i < max_length; i++) {
                // The item text and the query both have "â" changed to "a" and "î" to "ı", so
                // "fatiha" and "fâtiha" both match "Fâtiha".
                if (Nmz_Namazlar.allPrayers.get(i).text.replace("â", "a").replace("î","ı").toLowerCase().contains(filter_query.toLowerCase())) {

                    filterList.add(Nmz_Namazlar.allPrayers.get(i));
                }

            }
            Nmz_Namazlar.prayerItems = filterList;
        }

        results.values = Nmz_Namazlar.prayerItems;
        return results;
    }

    @Override
    public void publishResults( CharSequence constraint,  Filter.FilterResults results) {
        // Runs on the UI thread, so the adapter's list is swapped and redrawn there.
        this.adapter.items = ( ArrayList<NumberedText>) results.values;
        this.adapter.notifyDataSetChanged();
    }
}
