/*
 * Holds a replaceable list of fragments for a view pager and keeps every page's fragment alive
 * when it leaves view. The constructor and setItems fill the adapter's own list, and getCount and
 * getItem read from it. getItemPosition lets the pager drop fragments that setItems removed.
 */
package com.bratelio.sticker.widgets;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.calrolin.common.appertizers.Logger;

import java.util.ArrayList;
import java.util.List;

public class NoDestroyViewPagerAdapter extends NoDestroyItemFragmentAdapter {

	private static final String TAG = "UI.PagerAdapter";

	/**
	 * The adapter's own list: pages are copied in, so later changes to the caller's list do not
	 * affect it.
	 */
	private List<Fragment> mFragments = new ArrayList<>();
	private FragmentManager mFragmentManager;

	public NoDestroyViewPagerAdapter(FragmentManager fm, List<Fragment> pageViews) {
		super(fm);
		mFragmentManager = fm;
		mFragments.addAll(pageViews);
	}

	@Override
	public int getItemPosition(@NonNull Object object) {
		// A fragment that setItems removed is reported as POSITION_NONE, so the pager treats that
		// page as gone.
		if (!mFragments.contains(object)) {
			return POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
	}

	/**
	 * Replaces the whole list and then notifies the pager, which asks getItemPosition about each
	 * page it holds.
	 */
	public void setItems(List<Fragment> fragments) {
		mFragments.clear();
		mFragments.addAll(fragments);
		this.notifyDataSetChanged();
	}

	@Override
	public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// Any exception from the superclass is logged and swallowed, so it does not reach the
		// pager.
		try {
			super.setPrimaryItem(container, position, object);
		} catch (Exception e) {
			Logger.e(TAG, "catch NullPointerException about performPendingDeferredStart", e);
		}
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		// Pages are kept alive; nothing is destroyed here.
	}

	@Override
	public int getCount() {
		return mFragments.size();
	}

	@NonNull
	@Override
	public Fragment getItem(int position) {
		return mFragments.get(position);
	}
}
