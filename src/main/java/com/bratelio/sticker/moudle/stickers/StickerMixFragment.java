/*
 * Nests a second tab strip and pager inside one page of the sticker screen. Each child entry of
 * this fragment's own tab config becomes a page, and every TabBaseFragment child gets this
 * fragment's key as its parent. The key stored in appEntranceConfig chooses the first page when
 * the view is built. onSelectTab picks a child by key, forwarding the key into nested mix pages,
 * and stores it for initView if no pages exist yet. Page changes and resumes send
 * "StickerMixList_" analytics events.
 */
package com.bratelio.sticker.moudle.stickers;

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

public class StickerMixFragment extends TabBaseFragment {

    private static final String TAG = "Main.Sticker.Mix";

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mPagerAdapter;
    /**
     * Cleared and refilled in initView, so a recreated view does not duplicate pages.
     */
    private List<BaseFragment> mPageFragments = new LinkedList<>();

    /**
     * Does nothing until initView has set the pager. onResume calls this before clearing the
     * portal, so the event still carries it.
     */
    private void collectTab() {
        if (mViewPager == null) {
            return;
        }
        AnalysisManager.sendEvent("StickerMixList_" + mPageFragments.get(mViewPager.getCurrentItem()).getKey() + "_Tab",
                EventParams.buildPortal(selectPortal.getPortal()));
    }

    private void initView(View view) {
        mViewPager = view.findViewById(R.id.sticker_pager_view);
        mTabLayout = view.findViewById(R.id.view_pager_tab);

        // A fragment's view can be recreated while the instance survives, so old pages are dropped
        // before the child config is reloaded.
        mPageFragments.clear();
        mPageFragments.addAll(MainTabConfig.INSTANCE.getStickerListFragment(mCurrentTab.getChildren()));
        setParentKeyForChildren();
        mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mPageFragments);
        // Keeps every child page alive; a single page gives 0, which ViewPager raises to its
        // default of 1.
        mViewPager.setOffscreenPageLimit(mPageFragments.size() - 1);
        mViewPager.setAdapter(mPagerAdapter);
        // Tab views must exist before setupTabLayout can adjust their margins.
        mTabLayout.setupWithViewPager(mViewPager);
        setupTabLayout();
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getBadge() != null) {
                    tab.removeBadge();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                RxBus.getDefault().post(new MsgEvent(201, "top"));
            }
        });

        // Runs before the page-change listener is attached, so the initial selection updates page
        // state through jumpToTab but sends no analytics event.
        onSelectTab(appEntranceConfig);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyTabSelected(position);
                try {
                    // Logs only while this fragment is visible, so page changes made while it is
                    // hidden are not reported.
                    if (isVisible()) {
                        AnalysisManager.sendEvent("StickerMixList_" + mPageFragments.get(position).getKey() + "_Tab");
                    }
                } catch (Exception ignored) {
                }
            }
        });
    }

    private void jumpToTab(int index) {
        if (index >= 0 && index < mPagerAdapter.getCount()) {
            mViewPager.setCurrentItem(index, false);
            notifyTabSelected(index);
        }
    }

    private void notifyTabSelected(int index) {
        if (CollectionUtils.isEmpty(mPageFragments)) {
            return;
        }
        try {
            for (int i = 0; i < mPageFragments.size(); i++) {
                if (mPageFragments.get(i) instanceof BasePageFragment) {
                    ((BasePageFragment) mPageFragments.get(i)).onPageSelected(i == index);
                }
            }
        } catch (Exception ignored) {
        }
    }

    private void setParentKeyForChildren() {
        for (BaseFragment fragment : mPageFragments) {
            if (fragment instanceof TabBaseFragment) {
                ((TabBaseFragment) fragment).setParentTabKey(getKey());
            }
        }
    }

    /**
     * Reads TabLayout's internal "slidingTabIndicator" field by reflection and gives each TabView
     * start and end margins of common_6. If the field is missing, is not a LinearLayout, or
     * reflection throws, the tabs keep their default spacing.
     */
    private void setupTabLayout() {
        try {
            Object tabStrip = Reflector.getFieldValue(mTabLayout, "slidingTabIndicator");
            if (!(tabStrip instanceof LinearLayout)) {
                return;
            }
            LinearLayout linearLayout = (LinearLayout) tabStrip;
            for (int i = 0; i < linearLayout.getChildCount(); i++) {
                if (!(linearLayout.getChildAt(i) instanceof TabLayout.TabView)) {
                    continue;
                }
                TabLayout.TabView itemView = (TabLayout.TabView) linearLayout.getChildAt(i);
                if (!(itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
                    continue;
                }
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) itemView.getLayoutParams();
                mlp.setMarginStart(ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_6));
                mlp.setMarginEnd(ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_6));
                itemView.setLayoutParams(mlp);
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        collectTab();
        selectPortal.clearPortal();
    }

    /**
     * Assumes every page is a TabBaseFragment, because of the cast. If the view is not built yet,
     * the key is kept in appEntranceConfig and the loop has nothing to visit. A matching nested
     * mix page receives the same key, so one key can select through several levels.
     */
    public void onSelectTab(String key) {
        if (TextUtilsEx.isEmpty(key)) {
            return;
        }
        // Before the view exists there are no pages yet: initView selects the key then.
        if (mPageFragments.isEmpty()) appEntranceConfig = key;
        for (int i = 0; i < mPageFragments.size(); i++) {
            if (!((TabBaseFragment) mPageFragments.get(i)).isCurrentTab(key)) {
                continue;
            }
            Logger.d(TAG, "PageId : " + key + " -> " + i);
            jumpToTab(i);
            if (mPageFragments.get(i) instanceof StickerMixFragment) {
                ((StickerMixFragment) mPageFragments.get(i)).onSelectTab(key);
            }
            // Stops at the first matching page, so later pages with the same key are never
            // selected.
            break;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mix_sticker, container, false);
    }
}
