/*
 * Five tabs whose count and titles come from TITLES, with getItem choosing the fragment for each
 * position; TabPagerAdapter reuses the titles and count and swaps only the fragments.
 */
package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.dua.AfternoonPrayerFragment;
import app.dua.DhuhrPrayerFragment;
import app.dua.EveningPrayerFragment;
import app.dua.FajrPrayerFragment;
import app.dua.YatsiNamazFragment;

/**
 * The five daily prayers, one tab each.
 */
public class RekatlarPagerAdapter extends FragmentPagerAdapter {
    /**
     * Public and static, so the subclass shares it; adding a title here raises getCount and sends
     * the extra position to the default branch.
     */
    public static final String[] TITLES = {"Sabah", "Öğle", "İkindi", "Akşam", "Yatsı"};
    public Context context;

    public RekatlarPagerAdapter(Context context, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new FajrPrayerFragment();
            case 1:
                return new DhuhrPrayerFragment();
            case 2:
                return new AfternoonPrayerFragment();
            case 3:
                return new EveningPrayerFragment();
            default:
                // Position 4 and any other position not matched above land here.
                return new YatsiNamazFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A position outside 0 to 4 throws ArrayIndexOutOfBoundsException.
        return TITLES[position];
    }
}
