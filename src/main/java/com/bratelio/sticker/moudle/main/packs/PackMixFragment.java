/*
 * Hosts a ViewPager of child page fragments, built from the children of the inherited current tab,
 * with a TabLayout bound to it. initView runs from onViewCreated and does the setup: it fills
 * mPageFragments, wires the adapter and listeners, widens the tab margins, then applies any tab
 * key stored earlier in appEntranceConfig. Page changes tell every BasePageFragment page whether
 * it is now current, and send an analytics event named after the page key. onSelectTab finds the
 * page whose isCurrentTab matches a key, jumps to it, and passes the key on into a nested
 * PackMixFragment.
 */
package com.bratelio.sticker.moudle.main.packs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.Reflector;
import com.calrolin.platform.BaseFragment;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.moudle.main.base.TabBaseFragment;
import com.bratelio.sticker.moudle.main.config.MainTabConfig;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.widgets.ViewPagerAdapter;

import java.util.LinkedList;
import java.util.List;

public class PackMixFragment extends TabBaseFragment {

    private static final String TAG = "Main.Pack.Mix";

    private ViewPagerAdapter mPagerAdapter;
    private TabLayout        mTabLayout;
    private ViewPager        mViewPager;
    /**
     * Pages in pager order, so a list index equals a ViewPager position. The list stays empty
     * until initView runs, and onSelectTab relies on that to tell whether the view exists yet.
     */
    private List<BaseFragment> mPageFragments = new LinkedList<>();

    /**
     * Does nothing before initView has set mViewPager. Otherwise it reports the page now shown,
     * together with the inherited selectPortal.
     */
    private void collectTab() {
        if (mViewPager == null) return;
        int currentItem = mViewPager.getCurrentItem();
        BaseFragment fragment = mPageFragments.get(currentItem);
        // For a page whose key is "hot", the event name is "PackMixList_hot_Tab".
        AnalysisManager.sendEvent("PackMixList_" + fragment.getKey() + "_Tab", EventParams.buildPortal(selectPortal.getPortal()));
    }
    private void initView(View rootView) {
        mViewPager = rootView.findViewById(R.id.pack_pager_view);
        mTabLayout = rootView.findViewById(R.id.view_pager_tab);
        mPageFragments.clear();
        // Cleared first so that a recreated view rebuilds the list instead of appending a second
        // copy of the pages.
        mPageFragments.addAll(MainTabConfig.INSTANCE.getPackListFragment(mCurrentTab.getChildren()));
        mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(),
                mPageFragments);
        // Fires both for swipes and for tab taps, because setupWithViewPager links the two.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Runs outside the try, so page state updates even if the analytics call below
                // throws; any error from that call is swallowed.
                notifyTabSelected(position);
                try {
                    // Only counts selections made while this fragment is visible.
                    if (isVisible()) {
                        AnalysisManager.sendEvent("PackMixList_" + mPageFragments.get(position).getKey() + "_Tab");
                    }
                } catch (Exception e) {
                }
            }
        });
        // Keeps every page alive off screen. With 4 pages the limit is 3, so no page is destroyed
        // while swiping.
        mViewPager.setOffscreenPageLimit(mPageFragments.size() - 1);
        mViewPager.setAdapter(mPagerAdapter);
        // Must follow setAdapter: the tabs are created from the adapter here, and setupTabLayout
        // below can only restyle tabs that already exist.
        mTabLayout.setupWithViewPager(mViewPager);

        setupTabLayout();

        // The paging itself is driven by the listener that setupWithViewPager installed; this one
        // only clears badges and reacts to reselection.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // remove badge
                if (tab.getBadge() != null) {
                    tab.removeBadge();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected posts code 201 with "top" on the shared
                // RxBus.
                RxBus.getDefault().post(new MsgEvent(201, "top"));
            }
        });

        // Applies a key that onSelectTab stored before the pages existed. An empty key makes this
        // a no-op.
        onSelectTab(appEntranceConfig);
    }

    /**
     * Indexes outside 0 to count-1 are ignored. The explicit notify covers a jump to the current
     * index, which fires no page-change callback.
     */
    private void jumpToTab(int index) {
        if (index >= 0 && index < mPagerAdapter.getCount()) {
            mViewPager.setCurrentItem(index, false);
            notifyTabSelected(index);
        }
    }


    /**
     * Gives each BasePageFragment page true only at the chosen index. With 3 pages and index 1 the
     * flags are false, true, false. Other fragment types are skipped, and errors are swallowed.
     */
    private void notifyTabSelected(int index) {
        if (CollectionUtils.isEmpty(mPageFragments)) return;
        try {
            for (int i = 0; i < mPageFragments.size(); i++) {
                if (mPageFragments.get(i) instanceof BasePageFragment) {
                    ((BasePageFragment) mPageFragments.get(i)).onPageSelected(i == index);
                }
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Reads TabLayout's private field "slidingTabIndicator", a LinearLayout holding the TabViews,
     * and sets common_6 start and end margins on each tab. If the field is missing, has another
     * type, or anything throws, the default spacing stays.
     */
    private void setupTabLayout() {
        try {
            Object slidingTabIndicator = Reflector.getFieldValue(mTabLayout, "slidingTabIndicator");
            if (!(slidingTabIndicator instanceof LinearLayout)) return;

            LinearLayout layout = (LinearLayout) slidingTabIndicator;
            for (int i = 0; i < layout.getChildCount(); i++) {
                if (layout.getChildAt(i) instanceof TabLayout.TabView) {
                    TabLayout.TabView child = (TabLayout.TabView) layout.getChildAt(i);
                    if (child.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
                        layoutParams.setMarginStart(ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_6));
                        layoutParams.setMarginEnd(ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_6));
                        child.setLayoutParams(layoutParams);
                    }
                }
            }
        } catch (Exception ignore) {

        }
    }

    /**
     * Sends the tab event before clearing the portal, so the event still carries the portal that
     * led here.
     */
    @Override
    public void onResume() {
        super.onResume();
        collectTab();
        selectPortal.clearPortal();
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mix_pack, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView needs the inflated view for its findViewById calls.
        initView(view);
    }

    /**
     * Every page must be a TabBaseFragment, or the cast throws. Only the first matching page is
     * used. If no page matches, the selection stays as it was.
     */
    public void onSelectTab(String children) {
        if (TextUtilsEx.isEmpty(children)) {
            return;
        }
        // Before the view exists there are no pages yet: initView selects the key then.
        if (mPageFragments.isEmpty()) appEntranceConfig = children;
        for (int i = 0; i < mPageFragments.size(); i++) {
            if (((TabBaseFragment) mPageFragments.get(i)).isCurrentTab(children)) {
                Logger.d(TAG, "PageId : " + children + " -> " + i);
                jumpToTab(i);
                // Passes the same key into a nested mix fragment so that it can pick its own inner
                // tab.
                if (mPageFragments.get(i) instanceof PackMixFragment) {
                    ((PackMixFragment) mPageFragments.get(i)).onSelectTab(children);
                }
                return;
            }
        }
    }
}
