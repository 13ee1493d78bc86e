/*
 * Hosts a ViewPager of tag sticker pages, built from the "tag" fragment argument. The pager
 * currently holds one TagStickerListFragment with key "New" and order 1. On every page selection,
 * each BasePageFragment in the list is told whether it is now the selected page, and a tab event
 * is sent. The ad container views are chosen by the configured ad style and start hidden.
 */
package com.bratelio.sticker.moudle.tag;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.widgets.ViewPagerAdapter;

import java.util.LinkedList;
import java.util.List;

public class TagStickerMixFragment extends BaseFragment {
    private static final String TAG = "StickerMixFragment";
    private final List<BaseFragment> mPageFragments = new LinkedList<>();
    private ViewPagerAdapter mPagerAdapter;
    private ViewPager mViewPager;
    private ViewGroup mAdView;
    private ViewGroup adArea, adPlaceHolder;
    private LoadingView loadingView;
    private ImageView adBadge;

    private void initView(View rootView) {
        mViewPager = rootView.findViewById(R.id.sticker_pager_view);

        Bundle arg = getArguments();
        // Without arguments, no page or adapter is created and the ad views are left untouched.
        if (arg == null) {
            return;
        }

        String tag = arg.getString("tag", "");

        TagStickerListFragment fragment = new TagStickerListFragment();
        fragment.setTitle(getString(com.yalantis.ucrop.R.string.main_pack_online));
        // The key feeds the tab analytics name: for key "New" the event is "STag_New_Tab".
        fragment.setKey("New");
        fragment.setTag(tag);
        fragment.setOrder(1);
        mPageFragments.clear();
        mPageFragments.add(fragment);

        mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mPageFragments);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyTabSelected(position);
                // Any exception from looking up the page or sending the event is ignored, so a
                // page change is never interrupted by it.
                try {
                    AnalysisManager.sendEvent("STag_" + mPageFragments.get(position).getKey() + "_Tab");
                } catch (Exception e) {

                }
            }
        });
        // With the single page added above, the value passed here is 0.
        mViewPager.setOffscreenPageLimit(mPageFragments.size() - 1);
        mViewPager.setAdapter(mPagerAdapter);
        // Selects the first page and notifies the pages directly, without relying on the
        // page-change listener for the initial tab.
        jumpToTab(0);

        // Style 0 takes the first set of ad view ids and any other value takes the "1" set; all
        // five lookups use the same rule, so the views come from one set.
        mAdView = rootView.findViewById(ConfigLoader.getInstance().getStickerTagListAdStyle() == 0 ? R.id.adView : R.id.adView1);
        adArea = rootView.findViewById(ConfigLoader.getInstance().getStickerTagListAdStyle() == 0 ? R.id.ad_area : R.id.ad_area1);
        adPlaceHolder = rootView.findViewById(ConfigLoader.getInstance().getStickerTagListAdStyle() == 0 ? R.id.ad_placeholder : R.id.ad_placeholder1);

        loadingView = rootView.findViewById(ConfigLoader.getInstance().getStickerTagListAdStyle() == 0 ? R.id.ad_loading : R.id.ad_loading1);
        adBadge = rootView.findViewById(ConfigLoader.getInstance().getStickerTagListAdStyle() == 0 ? R.id.ad_badge : R.id.ad_badge1);
        adArea.setVisibility(View.GONE);
        adBadge.setVisibility(View.GONE);
        adPlaceHolder.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    private void jumpToTab(int tabIndex) {
        // Out-of-range indexes are ignored; with one page, only index 0 is accepted.
        if (tabIndex < 0 || tabIndex >= mPagerAdapter.getCount()) {
            return;
        }

        mViewPager.setCurrentItem(tabIndex, false);
        notifyTabSelected(tabIndex);
    }


    /**
     * Passes true only to the page at selectedTab and false to every other BasePageFragment; pages
     * of other types are skipped.
     */
    private void notifyTabSelected(int selectedTab) {
        if (CollectionUtils.isEmpty(mPageFragments)) {
            return;
        }
        try {
            for (int i = 0; i < mPageFragments.size(); i++) {
                if (mPageFragments.get(i) instanceof BasePageFragment) {
                    ((BasePageFragment) mPageFragments.get(i)).onPageSelected(i == selectedTab);
                }
            }
        } catch (Exception e) {

        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tag_mix_sticker, container, false);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        loadBannerAd();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadBannerAd() {
    }
}
