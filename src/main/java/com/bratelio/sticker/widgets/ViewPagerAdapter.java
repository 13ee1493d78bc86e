package com.bratelio.sticker.widgets;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.calrolin.platform.BaseFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pager over a fixed list of fragments, titled by each BaseFragment's title. It keeps its own
 * copy of the list; insertItem adds a page later. Fragments are identified by instance, so
 * inserting a page does not hand an old fragment to a shifted position.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> mFragments = new ArrayList<>();

    public ViewPagerAdapter(FragmentManager fm, List<? extends Fragment> fragments) {
        super(fm);
        if (fragments != null) {
            mFragments.addAll(fragments);
        }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(mFragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = mFragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        Fragment fragment = mFragments.get(position);
        return fragment instanceof BaseFragment ? ((BaseFragment) fragment).getTitle() : null;
    }

    /**
     * Inserts the page at index (clamped to the list) and refreshes the pager.
     */
    public void insertItem(Fragment fragment, int index) {
        int position = Math.max(0, Math.min(index, mFragments.size()));
        mFragments.add(position, fragment);
        notifyDataSetChanged();
    }
}
