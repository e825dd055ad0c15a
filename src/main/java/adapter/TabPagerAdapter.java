package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.dua.AsrWebFragment;
import app.dua.MaghribWebFragment;
import app.dua.OgleTesbihatFragment;
import app.dua.SabahTesbihatFragment;
import app.dua.YatsiTesbihatFragment;

/**
 * The tesbihat of the five prayers, one tab each.
 */
public class TabPagerAdapter extends FragmentPagerAdapter {
    public static final String[] TITLES = {"Sabah", "Öğle", "İkindi", "Akşam", "Yatsı"};
    public Context context;

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return new SabahTesbihatFragment();
            case 1:
                return new OgleTesbihatFragment();
            case 2:
                return new AsrWebFragment();
            case 3:
                return new MaghribWebFragment();
            default:
                return new YatsiTesbihatFragment();
        }
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }
}
