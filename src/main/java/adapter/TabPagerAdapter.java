/*
 * Inherits the five titles, the count and the context from RekatlarPagerAdapter and overrides only
 * getItem, so tab i shows the tesbihat fragment under the prayer title TITLES[i].
 */
package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.dua.AsrWebFragment;
import app.dua.MaghribWebFragment;
import app.dua.OgleTesbihatFragment;
import app.dua.SabahTesbihatFragment;
import app.dua.YatsiTesbihatFragment;

/**
 * The tesbihat of the five prayers, one tab each, under the same titles as the prayers.
 */
public class TabPagerAdapter extends RekatlarPagerAdapter {

    public TabPagerAdapter(Context context, FragmentManager fm) {
        super(context, fm);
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
                // As in the parent, position 4 and anything unmatched fall to the last fragment.
                return new YatsiTesbihatFragment();
        }
    }
}
