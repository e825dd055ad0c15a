/*
 * Supplies one PageFragment per entry of the static Nmz_NamazveAbdestoku.items. Each fragment
 * carries only its position and, when its view is built, reads the text from items and the
 * pictures from the hosting activity's prayerContent. The page count and the image arrays must
 * therefore stay in step with items.
 */
package adapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.quran.PrayerContent;
import uyg.namazrehberifree.com.R;
import uyg.namazrehberifree.com.activty.Nmz_NamazveAbdestoku;

/**
 * One page per item of Nmz_NamazveAbdestoku: the step's text with its picture from
 * PrayerContent (the ablution picture in mode 10, the male and female pictures in mode 11).
 */
public class ContentPagerAdapter extends FragmentStatePagerAdapter {

    public ContentPagerAdapter(FragmentManager fm) {
        // Only the page on screen is resumed, and the state adapter may destroy off-screen pages
        // and rebuild them later through getItem.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @Override
    public Fragment getItem(int position) {
        PageFragment page = new PageFragment();
        Bundle args = new Bundle();
        // Only the position is passed; everything else is looked up again in onCreateView.
        args.putInt(PageFragment.POSITION, position);
        page.setArguments(args);
        return page;
    }

    @Override
    public int getCount() {
        return Nmz_NamazveAbdestoku.items.size();
    }

    public static class PageFragment extends Fragment {
        public static final String POSITION = "position";

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.abdest_page, container, false);
            int position = getArguments().getInt(POSITION);
            // The hosting activity must be a Nmz_NamazveAbdestoku, or this cast throws
            // ClassCastException.
            PrayerContent content = ((Nmz_NamazveAbdestoku) getActivity()).prayerContent;
            TextView text = (TextView) rootView.findViewById(R.id.txt_page);
            ImageView image1 = (ImageView) rootView.findViewById(R.id.img_page1);
            ImageView image2 = (ImageView) rootView.findViewById(R.id.img_page2);
            text.setText(Nmz_NamazveAbdestoku.items.get(position).text);
            // Every mode other than 10 takes the two-picture branch, so maleImages and
            // femaleImages need an entry for each position. For example, position 3 in mode 11
            // reads maleImages[3] and femaleImages[3].
            if (Nmz_NamazveAbdestoku.mode == 10) {
                image1.setImageResource(content.ablutionImages[position]);
                // GONE also removes the second picture's space from the layout.
                image2.setVisibility(View.GONE);
            } else {
                image1.setImageResource(content.maleImages[position]);
                image2.setImageResource(content.femaleImages[position]);
            }
            return rootView;
        }
    }
}
