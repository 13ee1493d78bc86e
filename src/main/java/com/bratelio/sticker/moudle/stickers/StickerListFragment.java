/*
 * Builds the sticker screen's tab strip and pager. initView finds the pager and tab views, wires
 * the notification tip bar, then initFragments assembles the page list, attaches it to a
 * ViewPagerAdapter and selects the entry page. The page list holds an optional "sdcard" page
 * first, then the configured tabs, then one online page per remote tag. mPageFragments is the list
 * that the page listener, notifyTabSelected, parsePageId and onSelectTab index into, so its order
 * must match the adapter's. Lifecycle callbacks send analytics events carrying the portal held in
 * selectPortal, which onResume clears after reporting, and they refresh the tip bar; activity
 * results are forwarded to the child fragments.
 */
package com.bratelio.sticker.moudle.stickers;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.data.external.WAScanner;
import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.moudle.main.MainFragmentDelegate;
import com.bratelio.sticker.moudle.main.MainPortalDelegate;
import com.bratelio.sticker.moudle.main.base.SelectPortal;
import com.bratelio.sticker.moudle.main.base.TabBaseFragment;
import com.bratelio.sticker.moudle.main.config.MainTabConfig;
import com.bratelio.sticker.moudle.main.config.Tab;
import com.bratelio.sticker.moudle.stickers.wa.WAStickerDocListFragment;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.DailyRecord;
import com.bratelio.sticker.utils.DebugUtils;
import com.bratelio.sticker.utils.SAFHelper;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.widgets.ViewPagerAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

public class StickerListFragment extends BaseFragment implements MainFragmentDelegate, MainPortalDelegate {

    private static final String TAG = "Main.Sticker";
    /**
     * Written to LiteCache only when the selected tab's text equals the main_pack_online_anim
     * string; nothing here reads it back.
     */
    private static final String TAB_STICKER_ANIMATE_SELECTED_KEY = "tab_sticker_animate_selected";
    /**
     * Outside scoped storage, WAScanner must report at least this many stickers (or super mode
     * must be on) before the "sdcard" page is added.
     */
    private static final int WA_REQUIRED_COUNT = 10;
    /**
     * Remote tags whose key is in this list get no extra per-tag page in initFragments.
     */
    private static final List<String> sDefaultKeys = Arrays.asList(
            "sticker_tab_new",
            "sticker_tab_foryou",
            "sticker_tab_trending",
            "sticker_tab_dailytop"
    );

    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    private ViewPagerAdapter mPagerAdapter;
    /**
     * Pager positions index straight into this list, so pages must never be reordered without
     * rebuilding the adapter.
     */
    private List<TabBaseFragment> mPageFragments = new LinkedList<>();
    /**
     * Holds the portal passed to onChangePortal; onResume reports it and then clears it, so only
     * the first resume after a change carries it.
     */
    private final SelectPortal selectPortal = new SelectPortal();
    private View mNotifTipBar;

    /**
     * The bar shows only when the app's notifications are off and the user has not closed the bar.
     * The closed flag is persisted by the close button in initNotifTip. Before initNotifTip has
     * found the view, this does nothing.
     */
    private void checkTips() {
        if (mNotifTipBar == null) {
            return;
        }
        NotificationManager nm = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean isEnable = nm.areNotificationsEnabled();
        boolean isClosed = LiteCache.getInstance().getBoolean("notif_tipbar_closed");

        boolean toShow = !isEnable && !isClosed;
        mNotifTipBar.setVisibility(toShow ? View.VISIBLE : View.GONE);
    }

    private LoadingView mScanProgressView;
    private View mScanTipsContainer;
    private View mScanTipsBtn;

    /**
     * Does nothing until initView has set the pager. For example, if the current page's key is
     * "sdcard", the event name is "StickerList_sdcard_Tab".
     */
    private void collectTab() {
        if (mViewPager == null) {
            return;
        }
        AnalysisManager.sendEvent("StickerList_" + mPageFragments.get(mViewPager.getCurrentItem()).getKey() + "_Tab",
                EventParams.buildPortal(selectPortal.getPortal()));
    }

    /**
     * The whole list is built before the adapter is created, because the adapter, the offscreen
     * limit and parsePageId all read it.
     */
    private void initFragments() {
        // Falls back to "new" as the entrance key. The key picks the starting page and is copied
        // into every TabBaseFragment page.
        String pageEntrance = ConfigLoader.getInstance().getPageEntrance("sticker", "new");
        DailyRecord.appEntrance("sticker").markOpened();
        if (ConfigLoader.getInstance().isWAStickerEnable()) {
            // In scoped storage mode the document-based page is added without checking the scanned
            // sticker count.
            if (SAFHelper.inScopedStorageMode()) {
                WAStickerDocListFragment fragment = new WAStickerDocListFragment();
                fragment.setTitle(getString(R.string.sdcard));
                fragment.setKey("sdcard");
                ((List) mPageFragments).add(fragment);
            } else if (WAScanner.getWAStickersCount() >= WA_REQUIRED_COUNT
                    || DebugUtils.isSuperModeEnable()) {
                WAStickerListFragment fragment = new WAStickerListFragment();
                fragment.setTitle(getString(R.string.sdcard));
                fragment.setKey("sdcard");
                ((List) mPageFragments).add(fragment);
            }
        }

        // Configured tabs come after the optional "sdcard" page, so that page, when present, sits
        // at position 0.
        mPageFragments.addAll(MainTabConfig.INSTANCE.getStickerListFragment(MainTabConfig.INSTANCE.getStickerTabsConfig()));

        for (BaseFragment tabFragment : mPageFragments) {
            if (tabFragment instanceof TabBaseFragment) {
                ((TabBaseFragment) tabFragment).appEntranceConfig = pageEntrance;
            }
        }
        // Each tag not in sDefaultKeys becomes an online page after the configured tabs. It is
        // marked as a tag page and given this fragment's key as its parent.
        for (TabTag tabTag : ConfigLoader.getInstance().getStickerTabTags()) {
            if (sDefaultKeys.contains(tabTag.getTag())) {
                continue;
            }
            OnlineStickerListFragment fragment = new OnlineStickerListFragment();
            fragment.setTab(new Tab(tabTag.getTitle(), tabTag.getTag(), tabTag.getUiStyle(), 0, false,
                    "/r/t/tabs/stickers", null, 0, 0, 0));
            fragment.setTabTag(tabTag);
            fragment.setIsTagFragment();
            fragment.setParentTabKey(getKey());
            mPageFragments.add(fragment);
        }

        mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mPageFragments);
        // On each page change, this updates every page's selected state and then logs an event.
        // All tag pages share one event, with their key as the "portal" parameter. Any exception
        // is swallowed so analytics cannot break paging.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyTabSelected(position);
                try {
                    BaseFragment fragment = mPageFragments.get(position);
                    if (fragment instanceof OnlineStickerListFragment && ((OnlineStickerListFragment) fragment).isTagFragment()) {
                        HashMap<String, String> params = new HashMap<>();
                        params.put("portal", fragment.getKey());
                        AnalysisManager.sendEvent("Stickers_tag_Tab", params);
                    } else {
                        AnalysisManager.sendEvent("Stickers_" + mPageFragments.get(position).getKey() + "_Tab");
                    }
                } catch (Exception ignored) {
                }
            }
        });
        // Keeps every page alive off screen; with 5 pages the limit is 4. With a single page the
        // value is 0, which ViewPager raises to its default of 1.
        mViewPager.setOffscreenPageLimit(mPageFragments.size() - 1);
        mViewPager.setAdapter(mPagerAdapter);
        // Must follow setAdapter, because notifyPageTab rebuilds the tabs from the pager's
        // adapter.
        notifyPageTab();

        // Selecting a tab clears its badge and records when the animated-pack tab is chosen.
        // Reselecting a tab posts MsgEvent 201 "top" on RxBus.
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getBadge() != null) {
                    tab.removeBadge();
                }
                if (TextUtilsEx.equals(tab.getText(), getString(R.string.main_pack_online_anim))) {
                    LiteCache.getInstance().set(TAB_STICKER_ANIMATE_SELECTED_KEY, Boolean.TRUE);
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                RxBus.getDefault().post(new MsgEvent(201, "top"));
            }
        });

        // parsePageId returns -1 on an empty or unknown key, and jumpToTab ignores it, so the
        // pager stays at position 0.
        int index = parsePageId(pageEntrance);
        jumpToTab(index);
    }

    /**
     * Tapping the bar opens the app's notification settings. The close button persists a flag,
     * which makes checkTips keep the bar hidden on later resumes.
     */
    private void initNotifTip(View root) {
        mNotifTipBar = root.findViewById(com.dratetia.textsticker.R.id.notif_tip_bar);
        mNotifTipBar.setOnClickListener($ -> {
            PermissionHelper.openAppNotificationSettings(getContext());
            AnalysisManager.sendEvent("Noti_TipBar_Click");
        });
        ImageView closeTipsIv = root.findViewById(com.dratetia.textsticker.R.id.notif_tip_bar_close);
        closeTipsIv.setOnClickListener($ -> {
            AnalysisManager.sendEvent("Noti_TipBar_Close_Click");
            LiteCache.getInstance().set("notif_tipbar_closed", Boolean.TRUE);
            mNotifTipBar.setVisibility(View.GONE);
        });
    }

    /**
     * The pager and tab layout must be found before initFragments, which uses both.
     */
    private void initView(View view) {
        mViewPager = view.findViewById(com.dratetia.textsticker.R.id.sticker_pager_view);
        mTabLayout = view.findViewById(com.dratetia.textsticker.R.id.view_pager_tab);

        initNotifTip(view);
        initFragments();

        view.findViewById(com.dratetia.textsticker.R.id.tab_more_btn).setOnClickListener((v) -> {
            AnalysisManager.sendEvent("StickerList_Tag_More_Clicked");
            startActivity(new Intent(getContext(), StickerTagListActivity.class));
        });
    }

    /**
     * Drops all current tabs and their badges, inserts a new page at adapter position 0, and
     * re-sets the adapter so the pager re-reads it. It then re-decorates the tabs and selects the
     * new first page.
     */
    private void insertWAStickerPage() {
        // Remove page tab
        resetPageTab();

        BaseFragment fragment = new WAStickerListFragment();
        fragment.setTitle(getString(R.string.sdcard));
        mPagerAdapter.insertItem(fragment, 0);
        mViewPager.setAdapter(mPagerAdapter);
        notifyPageTab();
        jumpToTab(0);
    }

    /**
     * Out-of-range indexes, including the -1 from parsePageId, are ignored. notifyTabSelected is
     * called directly because ViewPager does not report a selection when the index equals the
     * current item.
     */
    private void jumpToTab(int index) {
        if (index >= 0 && index < mPagerAdapter.getCount()) {
            mViewPager.setCurrentItem(index, false);
            notifyTabSelected(index);
        }
    }

    /**
     * setupWithViewPager recreates one tab per adapter page, and the loop then restyles them. The
     * "sdcard" tab, found by its text, becomes an icon with a custom layout. The
     * "from_artist_sticker" tab gets a custom layout with its title copied in. Online pages that
     * report needShowHot get a red badge.
     */
    private void notifyPageTab() {
        mTabLayout.setupWithViewPager(mViewPager);
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            if (!(mPagerAdapter.getItem(i) instanceof BaseFragment)) {
                continue;
            }
            BaseFragment fragment = (BaseFragment) mPagerAdapter.getItem(i);
            Tab pageTab = fragment instanceof BasePageFragment ? ((BasePageFragment) fragment).getTab() : null;
            String pageKey = pageTab != null ? pageTab.getKey() : null;
            boolean hotShow = fragment instanceof OnlineStickerListFragment && ((OnlineStickerListFragment) fragment).needShowHot();
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null && TextUtilsEx.equals(tab.getText(), getString(R.string.sdcard))) {
                tab.setIcon(com.dratetia.textsticker.R.drawable.icon_wa_dark);
                // The text is cleared after matching so only the icon and custom view show.
                tab.setText("");
                tab.setCustomView(com.dratetia.textsticker.R.layout.tab_sticker_wa);
            }
            if (tab != null && TextUtilsEx.equals(pageKey, "from_artist_sticker")) {
                View v = LayoutInflater.from(getContext()).inflate(com.dratetia.textsticker.R.layout.tab_from_artist, null);
                TextView tv = v.findViewById(com.dratetia.textsticker.R.id.tab_title);
                tv.setText(tab.getText());
                tab.setCustomView(v);
            }
            if (hotShow && tab != null) {
                BadgeDrawable badgeDrawable = tab.getOrCreateBadge();
                badgeDrawable.setBackgroundColor(Color.parseColor("#FFFF6464"));
                badgeDrawable.setVisible(true);
            }
        }
    }

    /**
     * Tells each BasePageFragment whether it is the selected page; only the page at index gets
     * true. An index of -1 marks every page unselected, and exceptions are swallowed.
     */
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

    /**
     * The first page whose isCurrentTab accepts the id wins; an empty id or no match yields -1.
     */
    private int parsePageId(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        for (int i = 0; i < mPageFragments.size(); i++) {
            if (mPageFragments.get(i).isCurrentTab(id)) {
                Logger.d(TAG, "PageId : " + id + " -> " + i);
                return i;
            }
        }
        Logger.d(TAG, "PageId : " + id + " -> " + 0);
        return -1;
    }

    /**
     * Clears each tab's badge before removing all tabs, so notifyPageTab can rebuild them from the
     * adapter.
     */
    private void resetPageTab() {
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = mTabLayout.getTabAt(i);
            if (tab != null) {
                tab.removeBadge();
            }
        }
        mTabLayout.removeAllTabs();
    }

    /**
     * Passes each result to every fragment in the child fragment manager, which includes the
     * pager's pages.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<Fragment> fragments = getChildFragmentManager().getFragments();
        for (Fragment fragment : fragments) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Stores the portal and hands the same value to every page.
     */
    @Override
    public void onChangePortal(String portal) {
        selectPortal.setPortal(portal);
        for (int i = 0; i < mPageFragments.size(); i++) {
            mPageFragments.get(i).updateSelectPortal(selectPortal.getPortal());
        }
    }

    /**
     * Rechecks the tip bar each time this fragment is shown again, since notification settings may
     * have changed while it was hidden.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkTips();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        selectPortal.onPause();
    }

    /**
     * Reports the current tab and the screen opening with the stored portal, then clears the
     * portal so later events do not repeat it.
     */
    @Override
    public void onResume() {
        super.onResume();
        selectPortal.onResume();
        collectTab();
        checkTips();

        AnalysisManager.sendEvent("Main_Stickers_Open", EventParams.buildPortal(selectPortal.getPortal()));
        selectPortal.clearPortal();
    }

    /**
     * Selects the page matching the id. If that page is a StickerMixFragment, the same id is
     * forwarded so it can choose its own child page. Empty ids are ignored.
     */
    @Override
    public void onSelectTab(String id) {
        if (TextUtilsEx.isEmpty(id)) {
            return;
        }
        int index = parsePageId(id);
        jumpToTab(index);
        if (index >= 0 && index < mPageFragments.size()
                && mPageFragments.get(index) instanceof StickerMixFragment) {
            ((StickerMixFragment) mPageFragments.get(index)).onSelectTab(id);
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
        return inflater.inflate(com.dratetia.textsticker.R.layout.fragment_main_sticker, container, false);
    }
}
