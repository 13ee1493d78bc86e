/*
 * Builds a tabbed picker in a ViewPager linked to a TabLayout. Library and Gallery image-picker
 * pages are always present, and an animation template page is added only when the current project
 * type is animated. Each page change is passed to every BasePageFragment page through
 * onPageSelected. Selecting a tab bolds its title and jumps straight to its page. While the
 * fragment is resumed, a banner for placement "sgb1" is loaded and auto-refreshed; it stops on
 * pause, and each loaded ad is rendered into the ad container.
 */
package com.bratelio.sticker.moudle.maker.anim;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.base.AdRender;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.moudle.main.MainFragmentDelegate;
import com.bratelio.sticker.moudle.picker.ImagePickerFragment;
import com.bratelio.sticker.project.ProjectType;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.widgets.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class StickerGalleryFragment extends BaseFragment implements MainFragmentDelegate {
    private final String TAG = "StickerGalleryFragment";
    /**
     * Insertion order fixes page indexes: 0 Library, 1 Gallery, and 2 DIY when present. The
     * hard-coded index 2 in initView and onSelectTab depends on this.
     */
    private final List<BaseFragment> pageFragments = new ArrayList<>();
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ViewGroup mAdView;
    private ImageView mAdBadge;

    private void initView(View view) {
        mAdView = view.findViewById(R.id.adView);
        mAdBadge = view.findViewById(R.id.ad_badge);
        viewPager = view.findViewById(R.id.view_pager);
        tabLayout = view.findViewById(R.id.tab_layout);

        pageFragments.clear();
        //启动跳转： libary
        BaseFragment libraryFragment = ImagePickerFragment.getInstance(null);
        libraryFragment.setKey("Library");
        libraryFragment.setTitle("Library");
        pageFragments.add(libraryFragment);

        //启动跳转： Gallery
        BaseFragment galleryFragment = ImagePickerFragment.getInstance(ImagePickerFragment.EXT_PICTURES_PATH);
        galleryFragment.setKey("Gallery");
        galleryFragment.setTitle("Gallery");
        pageFragments.add(galleryFragment);

        //模板页，仅在动效时展示
        ProjectType currentType = Constants.PROJECT_TYPE;
        if (currentType.isAnim()) {
            BaseFragment fragment = new AnimTemplateFragment();
            fragment.setKey("DIY");
            fragment.setTitle("DIY");
            pageFragments.add(fragment);
        }
        // Keeps every page except the current one alive offscreen: three pages give a limit of 2,
        // two pages give 1.
        viewPager.setOffscreenPageLimit(pageFragments.size() - 1);
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), pageFragments));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyTabSelected(position);
            }
        });

        TabLayout.OnTabSelectedListener listener = new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setTabTextTypeface(tab, Typeface.BOLD);
                viewPager.setCurrentItem(tab.getPosition(), false);
                AnalysisManager.sendEvent("StickerGallery_Tab_select_" + tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                setTabTextTypeface(tab, Typeface.NORMAL);
            }
        };
        tabLayout.addOnTabSelectedListener(listener);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager installs its own tab-selected listener. Clearing all listeners and
        // re-adding only the local one leaves tab taps handled solely by it, which switches pages
        // without smooth scrolling and logs the tab event.
        tabLayout.clearOnTabSelectedListeners();
        tabLayout.addOnTabSelectedListener(listener);

        boolean hasNew = LocalStickerHelper.hasNewStickers();
        //有如果DIY存在模板页，默认进入模板页
        int currentTab = 0;
        // Example: with no new stickers and an animated project, the pager opens on tab 2 (DIY).
        // If new stickers exist, it opens on tab 0 and the new flags are cleared, so a later visit
        // can go to the template page.
        if (!hasNew && currentType.isAnim()) {
            currentTab = 2;
        }
        viewPager.setCurrentItem(currentTab, false);
        if (hasNew) {
            LocalStickerHelper.clearNewStickers();
        }
    }

    /**
     * Tells each page whether it is now the visible one. Pages that are not BasePageFragment are
     * skipped, and any exception from a page is logged so the pager keeps working.
     */
    private void notifyTabSelected(int newPosition) {
        if (CollectionUtils.isEmpty(pageFragments)) {
            return;
        }
        try {
            for (int i = 0; i < pageFragments.size(); i++) {
                if (pageFragments.get(i) instanceof BasePageFragment) {
                    ((BasePageFragment) pageFragments.get(i)).onPageSelected(i == newPosition);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, "notifyTabSelected: ", e);
        }
    }

    /**
     * Rebuilds the tab title as a span styled across its whole length, for example Typeface.BOLD
     * for selected and NORMAL for unselected. Empty titles are left unchanged.
     */
    private void setTabTextTypeface(TabLayout.Tab tab, int typeface) {
        if (TextUtilsEx.isEmpty(tab.getText())) {
            return;
        }
        String text = tab.getText().toString();
        SpannableString spannableString = new SpannableString(text);
        spannableString.setSpan(new StyleSpan(typeface), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tab.setText(spannableString);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_anim_select, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBannerAd();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Undoes what loadBannerAd started on resume: the listener is removed and auto refresh for
        // "sgb1" stops, so no ads are rendered while the fragment is paused.
        AdManager.getInstance().unregistListner(mBannerAdListener);
        AdManager.getInstance().stopAutoRefresh(AdConfig.getAdInfo("sgb1"));
    }

    private void loadBannerAd() {
        AdInfo info = AdConfig.getAdInfo("sgb1");
        AdManager.getInstance().startLoad(info, mBannerAdListener);
        // Refresh starts with zero initial delay, at the configured interval.
        AdManager.getInstance().autoRefresh(info, 0L, AdConfig.getAdRefreshInterval());
    }

    @Override
    public void onSelectTab(String tab) {
        // Only "template" is handled. Index 2 is the DIY page, which exists only for animated
        // projects.
        if (TextUtilsEx.equals(tab, "template")) {
            viewPager.setCurrentItem(2);
        }
    }

    private final SimpleAdListener mBannerAdListener = new SimpleAdListener() {
        @Override
        public void onAdLoadFailed(AdInfo adInfo, boolean autoRequest, AdLoadException e) {
            // A failed automatic request is left to the running refresh cycle. A failed manual
            // request restarts auto refresh after a 2000 ms delay.
            if (autoRequest) {
                return;
            }
            Logger.d(TAG, "onAdLoadFailed: " + adInfo.getPid());
            AdManager.getInstance().autoRefresh(adInfo, 2000L, AdConfig.getAdRefreshInterval());
        }

        @Override
        public void onAdImpression(AdWrapper adWrapper) {
            // Once a banner has been shown, the next one for the same placement is preloaded.
            AdManager.getInstance().startPreload(AdConfig.getAdInfo("sgb1"));
        }

        @Override
        public void onAdLoadSucc(AdInfo adInfo, AdWrapper adWrapper, boolean autoRequest) {
            onBannerAdLoaded(adWrapper);
        }
    };

    @TaskMode(mode = 1)
    private void onBannerAdLoaded(AdWrapper adWrapper) {
        // Rendering is handed to TaskHelper as a UI task with no delay or interval, so view
        // changes do not run directly inside the ad callback.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // isAdded guards requireContext, which throws once the fragment is detached. The
                // old banner is removed before the new one is rendered, so only one is ever shown.
                if (mAdView.isEnabled() && isAdded()) {
                    mAdView.removeAllViews();
                    mAdView.setVisibility(View.VISIBLE);
                    mAdBadge.setVisibility(View.VISIBLE);
                    View adContent = View.inflate(requireContext(), R.layout.ads_banner_content, null);
                    AdRender.render(requireContext(), mAdView, adContent, adWrapper, "sgb1");
                }
            }
        }, 0L, 0L);
    }
}
