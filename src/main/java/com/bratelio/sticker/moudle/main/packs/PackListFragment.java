/*
 * Main packs screen: a tab strip over a pager of pack list pages, a two-page banner carousel, and
 * a tip bar asking the user to enable notifications. Once the view exists, initView finds the
 * pager and tabs, wires the tip bar, builds the pages (an optional WA pack page first, then the
 * configured tabs) and then the banners, whose second page jumps to a tab by key. Swipes and
 * jumpToTab reach notifyTabSelected, which tells every BasePageFragment whether it is now the
 * shown page. A portal set through onChangePortal is pushed to every page, sent with the open
 * events on resume, then cleared.
 */
package com.bratelio.sticker.moudle.main.packs;

import android.app.NotificationManager;
import android.content.Context;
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
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.platform.BaseFragment;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.data.external.WAPackManager;
import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.moudle.main.MainFragmentDelegate;
import com.bratelio.sticker.moudle.main.MainPortalDelegate;
import com.bratelio.sticker.moudle.main.base.SelectPortal;
import com.bratelio.sticker.moudle.main.base.TabBaseFragment;
import com.bratelio.sticker.moudle.main.config.MainTabConfig;
import com.bratelio.sticker.moudle.main.config.Tab;
import com.bratelio.sticker.pgc.PgcArtistListFragment;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.DailyRecord;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.widgets.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

import org.jetbrains.annotations.NotNull;

public class PackListFragment extends BaseFragment implements MainFragmentDelegate, MainPortalDelegate {
    private final static String TAG = "Main.Pack";
    /**
     * Compared with >=, so exactly 6 packs already adds the page.
     */
    private static final int WA_REQUIRED_COUNT = 6;//最少的WA贴纸包数量，达到后才显示sdcard标签

    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private View mNotifTipBar;

    /**
     * Page order here is tab order: tab positions, pager positions and parsePageId results all
     * index this list.
     */
    private final List<TabBaseFragment> mPageFragments = new LinkedList<>();
    /**
     * Banner pages, filled once in initBanners and read by bannerAdapter by position.
     */
    private final ArrayList<View> bannerViewLists = new ArrayList<>();
    private ViewPagerAdapter mPagerAdapter;
    private PackListListener packListListener;

    /**
     * Holds the entry portal; onResume reports it with the open events and then clears it.
     */
    private final SelectPortal selectPortal = new SelectPortal();

    /**
     * Shows the bar only while notifications are off for the app and the user has not closed it,
     * e.g. off and never closed gives VISIBLE; once notifications are turned on, the next check
     * hides it.
     */
    private void checkTips() {
        // Skips calls made before initNotifTip has found the bar.
        if (mNotifTipBar == null) return;
        NotificationManager manager = (NotificationManager) requireActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        boolean enable = manager.areNotificationsEnabled();
        boolean closed = LiteCache.getInstance().getBoolean("notif_tipbar_closed");
        boolean show = !enable && !closed;
        mNotifTipBar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the tab event for the selected page, tagged with the current portal; onResume calls it
     * before the portal is cleared.
     */
    private void collectTab() {
        if (mTabLayout == null) return;
        TabBaseFragment fragment = mPageFragments.get(mTabLayout.getSelectedTabPosition());
        AnalysisManager.sendEvent("Packs_" + fragment.getKey() + "_Tab", EventParams.buildPortal(
                selectPortal.getPortal()
        ));
    }

    /**
     * Builds two full-width image pages: the first calls the registered PackListListener, the
     * second opens the page whose key matches "top_share" and does nothing if none matches, since
     * jumpToTab ignores -1.
     */
    private void initBanners(@NonNull View v) {
        ViewPager banner = v.findViewById(R.id.banner_viewpager);
        ImageView item = new ImageView(requireContext());
        item.setAdjustViewBounds(true);
        item.setScaleType(ImageView.ScaleType.FIT_XY);
        item.setOnClickListener(view -> {
            AnalysisManager.sendEvent("Packs_Banner_Designer_Click");
            if (this.packListListener != null) this.packListListener.onBannerDesignerTap();
        });
        this.bannerViewLists.add(item);

        item = new ImageView(requireContext());
        item.setAdjustViewBounds(true);
        item.setScaleType(ImageView.ScaleType.FIT_XY);
        item.setOnClickListener(view -> {
            AnalysisManager.sendEvent("Packs_Banner_Pack_Click");
            jumpToTab(parsePageId("top_share"));
        });
        this.bannerViewLists.add(item);

        // The adapter reads bannerViewLists, so both pages are added before it is attached.
        banner.setAdapter(this.bannerAdapter);
        CircleIndicator indicator = v.findViewById(R.id.indicator);//找到指示
        indicator.setViewPager(banner);
    }

    /**
     * Builds the page list, binds it to the pager and tab strip, customises individual tabs, then
     * opens the configured entrance page.
     */
    private void initFragments() {
        // Entrance key from config with "new" as fallback; it is given to every TabBaseFragment
        // and also picks the first page.
        String entrance = ConfigLoader.getInstance().getPageEntrance("pack", "new");
        DailyRecord.appEntrance("pack").markOpened();

        // The WA page is added before the configured tabs, so when present it takes position 0 and
        // shifts every other page by one.
        if (ConfigLoader.getInstance().isWAPackEnable() && WAPackManager.getPackCount() >= WA_REQUIRED_COUNT) {
            BaseFragment mWaPackListFragment = new WAPackListFragment();
            mWaPackListFragment.setTitle(getString(com.yalantis.ucrop.R.string.sdcard));
            mWaPackListFragment.setKey("sdcard");
            ((List) mPageFragments).add(mWaPackListFragment);
        }

        mPageFragments.addAll(MainTabConfig.INSTANCE.getPackListFragment(MainTabConfig.INSTANCE.getPackTabsConfig()));
        for (BaseFragment f : mPageFragments) {
            if (f instanceof TabBaseFragment) {
                ((TabBaseFragment) f).appEntranceConfig = entrance;
            }
        }

        mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mPageFragments);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyTabSelected(position);
            }
        });
        mViewPager.setAdapter(mPagerAdapter);
        // Keeps every page alive: with 5 pages the limit is 4, so no page is destroyed while
        // swiping.
        mViewPager.setOffscreenPageLimit(mPageFragments.size() - 1);
        mTabLayout.setupWithViewPager(mViewPager);

        // Handle Tabs
        for (int i = 0; i < mTabLayout.getTabCount(); i++) {
            // setupWithViewPager creates tabs in page order, so tab i belongs to page i.
            BaseFragment pageFragment = mPageFragments.get(i);
            Tab tab = pageFragment instanceof BasePageFragment ? ((BasePageFragment) pageFragment).getTab() : null;
            String tabKey = tab != null ? tab.getKey() : null;
            boolean shouldHot = pageFragment instanceof OnlinePackListFragment && ((OnlinePackListFragment) pageFragment).needShowHot();

            TabLayout.Tab removeTab = mTabLayout.getTabAt(i);

            // The WA tab is found by its title text, then drawn with an icon and a custom layout
            // instead of the text.
            if (removeTab != null && TextUtilsEx.equals(removeTab.getText(), getString(com.yalantis.ucrop.R.string.sdcard))) {
                removeTab.setIcon(R.drawable.icon_wa_dark);
                removeTab.setText("");
                removeTab.setCustomView(R.layout.tab_sticker_wa);
            }

            // A page keyed from_artist_pack gets the tab_from_artist layout, which carries the
            // tab's title in its own text view.
            if (removeTab != null && TextUtilsEx.equals(tabKey, "from_artist_pack")) {
                View tabView = LayoutInflater.from(getContext()).inflate(R.layout.tab_from_artist, null);
                TextView tabText = tabView.findViewById(R.id.tab_title);
                tabText.setText(removeTab.getText());
                removeTab.setCustomView(tabView);
            }

            // Red badge for online pages that report needShowHot; selecting that tab removes the
            // badge and calls markShowHot.
            if (shouldHot && removeTab != null) {
                BadgeDrawable drawable = removeTab.getOrCreateBadge();
                drawable.setBackgroundColor(Color.parseColor("#FFFF6464"));
                drawable.setVisible(true);
            }
        }

        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getBadge() != null) {
                    tab.removeBadge();
                }
                // Tabs with no text skip the hot-flag update and the analytics event.
                if (tab.getText() == null) return;

                if (mPagerAdapter.getItem(tab.getPosition()) instanceof OnlinePackListFragment) {
                    ((OnlinePackListFragment) mPagerAdapter.getItem(tab.getPosition())).markShowHot();
                }
                // Sent only while this fragment is visible, so selections made while hidden send
                // no tab event.
                if (isVisible()) {
                    BaseFragment fragment = mPageFragments.get(tab.getPosition());
                    AnalysisManager.sendEvent("Packs_" + ((TabBaseFragment) fragment).getKey() + "_Tab");
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                RxBus.getDefault().post(new MsgEvent(101, "top"));
            }
        });

        // A key matching no page gives -1, and jumpToTab then leaves the pager on its current
        // page.
        jumpToTab(parsePageId(entrance));
    }

    /**
     * Closing stores notif_tipbar_closed, which checkTips reads, so a closed bar stays hidden on
     * later checks; tapping the bar only opens settings, and a later check hides it if
     * notifications were enabled.
     */
    private void initNotifTip(@NonNull View root) {
        mNotifTipBar = root.findViewById(R.id.notif_tip_bar);
        mNotifTipBar.setOnClickListener(v -> {
            PermissionHelper.openAppNotificationSettings(getContext());
            AnalysisManager.sendEvent("Noti_TipBar_Click");
        });
        root.findViewById(R.id.notif_tip_bar_close).setOnClickListener(v -> {
            AnalysisManager.sendEvent("Noti_TipBar_Close_Click");
            LiteCache.getInstance().set("notif_tipbar_closed", true);
            mNotifTipBar.setVisibility(View.GONE);
        });
    }

    private void initView(@NonNull View v) {
        mViewPager = v.findViewById(R.id.pack_pager_view);
        mTabLayout = v.findViewById(R.id.view_pager_tab);
        initNotifTip(v);
        initFragments();
        initBanners(v);
    }

    /**
     * Calls notifyTabSelected itself as well as through the pager's page listener, so pages can
     * get the notice twice and must tolerate a repeated call; indices out of range, including -1
     * from parsePageId, are ignored.
     */
    private void jumpToTab(int index) {
        if (index < 0 || index >= mPagerAdapter.getCount()) return;
        mViewPager.setCurrentItem(index, false);
        notifyTabSelected(index);
    }

    /**
     * Tells each BasePageFragment whether it sits at position, e.g. position 2 gives true to page
     * 2 and false to the rest; an exception is only logged and stops the loop, so later pages miss
     * the notice.
     */
    private void notifyTabSelected(int position) {
        if (CollectionUtils.isEmpty(mPageFragments)) return;

        try {
            for (int i = 0; i < mPageFragments.size(); ++i) {
                if (mPageFragments.get(i) instanceof BasePageFragment) {
                    BasePageFragment fragment = (BasePageFragment) mPageFragments.get(i);
                    fragment.onPageSelected(i == position);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "notifyTabSelected: ", e);
        }
    }

    /**
     * Returns the index of the first page whose isCurrentTab accepts key, or -1 for an empty key
     * or no match.
     */
    private int parsePageId(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }

        for (int i = 0; i < mPageFragments.size(); i++) {
            TabBaseFragment fragment = mPageFragments.get(i);
            if (fragment.isCurrentTab(key)) {
                Logger.d(TAG, "PageId : " + key + " -> " + i);
                return i;
            }
        }
        Logger.d(TAG, "PageId : " + key + " -> 0");
        return -1;
    }

    private void testInsertPgc() {
        try {
            int target = -1;
            for (int i = 0; i < mPageFragments.size(); ++i) {
                BaseFragment fragment = mPageFragments.get(i);
                if (fragment instanceof TabBaseFragment && TextUtilsEx.equals(((TabBaseFragment) fragment).getTab().getKey(), "animate")) {
                    target = i + 1;
                    break;
                }
            }
            if (target == -1) return;
            PgcArtistListFragment pgcArtistListFragment = new PgcArtistListFragment();
            pgcArtistListFragment.setTab(new Tab("Artist", "pgc", 0, 0, false, "",
                    null, 0, 0, 0));
            mPageFragments.add(target, pgcArtistListFragment);
        } catch (Exception e) {

        }
    }

    /**
     * Stores the portal and pushes the stored value to every page; onResume later sends it with
     * Main_Packs_Open and clears it.
     */
    @Override
    public void onChangePortal(String portal) {
        this.selectPortal.setPortal(portal);
        for (int i = 0; i < this.mPageFragments.size(); i++) {
            this.mPageFragments.get(i).updateSelectPortal(this.selectPortal.getPortal());
        }
    }

    /**
     * Rechecks the tip bar when the fragment is shown again, because a hide/show switch does not
     * run onResume.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden)
            checkTips();
    }

    /**
     * The entrance is marked opened here as well as when the pages are built.
     */
    @Override
    public void onPause() {
        super.onPause();
        // 记录打开
        DailyRecord.appEntrance("pack").markOpened();
        this.selectPortal.onPause();
    }

    /**
     * Order matters: collectTab and Main_Packs_Open both read the portal, so clearPortal comes
     * last.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.selectPortal.onResume();
        collectTab();
        checkTips();
        AnalysisManager.sendEvent("Main_Packs_Open", EventParams.buildPortal(selectPortal.getPortal()));
        this.selectPortal.clearPortal();
    }

    /**
     * Jumps to the page matching tab; if that page is a PackMixFragment, the same key is passed on
     * to it too.
     */
    @Override
    public void onSelectTab(String tab) {
        if (TextUtilsEx.isEmpty(tab)) return;
        int target = parsePageId(tab);
        jumpToTab(target);
        // The range check keeps an unmatched key (-1) from indexing the list.
        if (target >= 0 && target < mPageFragments.size()) {
            BaseFragment target_fragment = mPageFragments.get(target);
            if (target_fragment instanceof PackMixFragment) {
               ((PackMixFragment) target_fragment).onSelectTab(tab);
            }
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
        return inflater.inflate(R.layout.fragment_main_pack, container, false);
    }

    //banner adapter
    private final PagerAdapter bannerAdapter = new PagerAdapter() {
        @NotNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(bannerViewLists.get(position));//添加页卡
            return bannerViewLists.get(position);//返回页卡
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(bannerViewLists.get(position));//删除页卡
        }

        @Override
        public int getCount() {
            // Size follows bannerViewLists, which initBanners fills before attaching the adapter.
            return bannerViewLists.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, so instantiateItem returns the view it adds.
            return view == object;
        }

    };

    /**
     * Receives the designer banner tap; if left unset, that tap only sends its event.
     */
    public void setPackListListener(PackListListener listener) {
        this.packListListener = listener;
    }

    public interface PackListListener {
        void onBannerDesignerTap();
    }
}
