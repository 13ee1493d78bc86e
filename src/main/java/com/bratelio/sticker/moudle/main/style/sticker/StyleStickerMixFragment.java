/*
 * Hosts a tabbed pager of child page fragments and keeps each child told whether it is the visible
 * one. The pager and tab strip are set up in onViewCreated, and each page change calls
 * notifyTabSelected over the shared mPageFragments list. setupTabLayout then replaces the tab at
 * index 2 with a custom icon view whose red dot is stored in LiteCache, and it widens tab margins
 * through a reflected internal strip. It must run after setupWithViewPager, because the tabs it
 * counts and replaces only exist once the pager is attached.
 */
package com.bratelio.sticker.moudle.main.style.sticker;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.Reflector;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.widgets.ViewPagerAdapter;

import java.util.LinkedList;
import java.util.List;

public class StyleStickerMixFragment extends BasePageFragment {

    private static final String TAG = "StyleStickerMixFragment";
    /**
     * Shared by the adapter and notifyTabSelected; a page's index here is its tab position.
     */
    private List<BaseFragment> mPageFragments = new LinkedList<>();
    private ViewPagerAdapter mPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;
    /**
     * LiteCache key for the red-dot flag; it defaults to true, so the dot shows until the tab at
     * index 2 is first selected.
     */
    private final String NEW_TAB_HD = "new_tab_hd";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_style_sticker_mix, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View rootView) {
        mViewPager = rootView.findViewById(R.id.sticker_pager_view);
        mTabLayout = rootView.findViewById(R.id.view_pager_tab);

        // The fragment can outlive its view, so the list is cleared before each new adapter to
        // avoid holding pages twice.
        mPageFragments.clear();
        // Child fragment manager scopes the pages to this fragment's lifecycle.
        mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mPageFragments);
        // notify child pages when page selected
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                notifyTabSelected(pos);
                //统计埋点
                try {
                    // Builds the event name from the key of the page at pos; any exception, such
                    // as an index out of range, is swallowed so analytics cannot break paging.
                    AnalysisManager.sendEvent("StyleStickerMixList_" + mPageFragments.get(pos).getKey() + "_Tab");
                } catch (Exception e) {
                }
            }
        });
        // Keeps every other page alive off screen; ViewPager replaces a limit below 1 with its
        // default of 1.
        mViewPager.setOffscreenPageLimit(mPageFragments.size() - 1);
        mViewPager.setAdapter(mPagerAdapter);
        // Creates the tabs from the adapter, which setupTabLayout needs before it can count or
        // replace them.
        mTabLayout.setupWithViewPager(mViewPager);

        setupTabLayout();

        // remove badge on select, scroll to top on reselect
        mTabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager) {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab.getBadge() != null) {
                    tab.removeBadge();
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // scroll to top
                RxBus.getDefault().post(new MsgEvent(101, "top"));
            }

        });
    }


    /**
     * Calls onPageSelected(true) on the page at pos and false on every other BasePageFragment; for
     * example, pos 1 with three pages gives false, true, false. Other page types are skipped, and
     * an exception ends the loop early without notifying the rest.
     */
    private void notifyTabSelected(int pos) {
        Logger.d(TAG, "msgevent:notifyTabSelectedcall :"+pos);
        if (CollectionUtils.isEmpty(mPageFragments)) {
            return;
        }
        try {
            for (int i = 0; i < mPageFragments.size(); i++) {
                if (!(mPageFragments.get(i) instanceof BasePageFragment)) {
                    continue;
                }
                ((BasePageFragment) mPageFragments.get(i)).onPageSelected(i == pos);
                Logger.d(TAG, "msgevent:call :"+pos);
            }
        } catch (Exception e) {
        }
    }

    private void setupTabLayout() {


        // Index 2 is taken to be the HD tab; with fewer than three tabs there is none to replace.
        if (mTabLayout.getTabCount() < 3) {
            return;
        }
        // A null parent is passed because the TabLayout attaches the custom view itself.
        View tabView = LayoutInflater.from(requireContext()).inflate(R.layout.tab_sticker_hd_customview, null);
        ImageView hd = tabView.findViewById(R.id.hd);
        ImageView red = tabView.findViewById(R.id.red_point);
        boolean hdisTip = LiteCache.getInstance().getBoolean(NEW_TAB_HD, true);
        red.setVisibility(hdisTip ? View.VISIBLE : View.GONE);

        // The selected icon variant depends on the project type; the unselected icon is the same
        // either way.
        int drawable = Constants.PROJECT_TYPE.isAnim() ? R.drawable.anim_hd_selected : R.drawable.hd_selected;
        // If index 2 is already selected when the tab is rebuilt, it starts with the selected
        // icon.
        hd.setImageDrawable(ContextCompat.getDrawable(requireContext(), mTabLayout.getSelectedTabPosition() == 2 ? drawable : R.drawable.hd_unselected));
        // Removing and re-adding at index 2 keeps the tab's position, so it still lines up with
        // pager page 2.
        mTabLayout.removeTabAt(2);
        TabLayout.Tab tab = mTabLayout.newTab();
        tab.setCustomView(tabView);
        mTabLayout.addTab(tab,2);

        // The listener captures hd, red and drawable and checks position 2 on every event.
        // Selecting that tab hides the dot and saves false, so the dot stays hidden in later
        // sessions.
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(tab.getPosition() == 2) {
                    hd.setImageDrawable(ContextCompat.getDrawable(requireContext(), drawable));
                    red.setVisibility(View.GONE);
                    LiteCache.getInstance().set(NEW_TAB_HD, Boolean.FALSE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if(tab.getPosition() == 2) {
                    hd.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.hd_unselected));
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });



        try {
            // Reads TabLayout's internal strip by field name; if it is missing or not a
            // LinearLayout, the default margins stay and the method returns.
            Object obj = Reflector.getFieldValue(mTabLayout, "slidingTabIndicator");
            if (!(obj instanceof LinearLayout)) {
                return;
            }
            LinearLayout mTabStrip = (LinearLayout) obj;

            // Sets the start and end margins of each TabView to the common_6 dimension converted
            // to pixels.
            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View mTabView = mTabStrip.getChildAt(i);
                if (mTabView instanceof TabLayout.TabView) {
                    ViewGroup.LayoutParams layoutParams = mTabView.getLayoutParams();
                    if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                        continue;
                    }
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_6));
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_6));
                    // Reapplies the params so the new margins take effect in layout.
                    mTabView.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
        }
    }


    /**
     * When this fragment becomes current, it re-sends the selection to the child under the
     * selected tab; a false value notifies no child. The mTabLayout null check covers calls that
     * arrive before the view exists.
     */
    @TaskMode(mode = 1)
    @Override
    public void onPageSelected(boolean isCurrent) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (isCurrent) {
                    if (mTabLayout != null) {
                        notifyTabSelected(mTabLayout.getSelectedTabPosition());
                    }
                }
            }
        }, 0L, 0L);

    }

}
