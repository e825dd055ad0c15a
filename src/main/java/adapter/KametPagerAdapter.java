/*
 * Two fixed tabs: position 0 builds a HanefiKametFragment titled R.string.hanefi, and every other
 * position builds a SafiKametFragment titled R.string.safi. The context is kept only to resolve
 * those titles.
 */
package adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.dua.HanefiKametFragment;
import app.dua.SafiKametFragment;
import uyg.namazrehberifree.com.R;

/**
 * The kamet after the Hanefi and the Şafi school.
 */
public class KametPagerAdapter extends FragmentPagerAdapter {
    public Context context;

    public KametPagerAdapter(Context context, FragmentManager fm) {
        // Only the visible tab is resumed; the other one is created but held in the started state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        if (position == 0) {
            return new HanefiKametFragment();
        }
        return new SafiKametFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return context.getString(position == 0 ? R.string.hanefi : R.string.safi);
    }
}
