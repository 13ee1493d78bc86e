package com.bratelio.sticker.moudle.main.style;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.platform.BaseFragment;
import com.dratetia.textsticker.R;
import com.dratetia.textsticker.databinding.FragmentMainStyleBinding;
import com.google.android.material.tabs.TabLayout;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.moudle.main.MainFragmentDelegate;
import com.bratelio.sticker.moudle.main.style.pack.StylePackListFragment;
import com.bratelio.sticker.moudle.main.style.recommend.StyleRecommendFragment;
import com.bratelio.sticker.moudle.main.style.sticker.StyleStickerMixFragment;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.widgets.ViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The home tab of StyleActivity (the style flavor): the style pages (recommended sticker tags,
 * packs, stickers) in a pager under a tab bar, and a terms-of-service tip until the user closes
 * it. StyleActivity forwards the sub-tab of a "/m/style?tab=KEY" link through onSelectTab.
 */
public class StyleFragment extends BaseFragment implements MainFragmentDelegate {

    private static final String TAG = "StyleFragment";
    /**
     * LiteCache flag: once the tip is closed it stays hidden on later launches.
     */
    private static final String KEY_TOS_TIP_CLOSED = "style_tos_tip_closed";

    private final List<BasePageFragment> mPageFragments = new ArrayList<>();
    private FragmentMainStyleBinding mBinding;
    /**
     * A tab asked for before the pages exist is selected once they do.
     */
    private String mPendingTab;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = FragmentMainStyleBinding.inflate(inflater, container, false);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initPages();
        initTosTip();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding = null;
    }

    private void initPages() {
        mPageFragments.clear();
        addPage(new StyleRecommendFragment(), "recommend", getString(R.string.sticker_recommend));
        addPage(new StylePackListFragment(), "pack", getString(R.string.main_pack_online));
        addPage(new StyleStickerMixFragment(), "sticker", getString(R.string.main_stickers));

        ViewPager viewPager = mBinding.packPagerView;
        TabLayout tabLayout = mBinding.viewPagerTab;
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                notifyPageSelected(position);
                AnalysisManager.sendEvent("Style_" + mPageFragments.get(position).getKey() + "_Tab");
            }
        });
        viewPager.setAdapter(new ViewPagerAdapter(getChildFragmentManager(), mPageFragments));
        // Keeps every page alive, so switching tabs does not recreate them.
        viewPager.setOffscreenPageLimit(mPageFragments.size() - 1);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Same as the other tab bars: a second tap scrolls the page to the top.
                RxBus.getDefault().post(new MsgEvent(101, "top"));
            }
        });

        int index = indexOf(mPendingTab);
        mPendingTab = null;
        jumpToPage(Math.max(index, 0));
    }

    private void addPage(BasePageFragment fragment, String key, String title) {
        fragment.setKey(key);
        fragment.setTitle(title);
        mPageFragments.add(fragment);
    }

    private void initTosTip() {
        if (LiteCache.getInstance().getBoolean(KEY_TOS_TIP_CLOSED, false)) {
            mBinding.tosTip.setVisibility(View.GONE);
            return;
        }
        mBinding.tosTip.setVisibility(View.VISIBLE);
        mBinding.tosText.setText(Html.fromHtml(getString(R.string.tos_tips)));
        mBinding.tosText.setMovementMethod(LinkMovementMethod.getInstance());
        mBinding.tipClose.setOnClickListener(v -> {
            LiteCache.getInstance().set(KEY_TOS_TIP_CLOSED, true);
            mBinding.tosTip.setVisibility(View.GONE);
        });
    }

    private int indexOf(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        for (int i = 0; i < mPageFragments.size(); i++) {
            if (TextUtils.equals(mPageFragments.get(i).getKey(), key)) {
                return i;
            }
        }
        return -1;
    }

    private void jumpToPage(int index) {
        if (mBinding == null || index < 0 || index >= mPageFragments.size()) {
            return;
        }
        mBinding.packPagerView.setCurrentItem(index, false);
        // setCurrentItem on the page already shown fires no onPageSelected.
        notifyPageSelected(index);
    }

    private void notifyPageSelected(int position) {
        for (int i = 0; i < mPageFragments.size(); i++) {
            mPageFragments.get(i).onPageSelected(i == position);
        }
    }

    /**
     * Selects the page with this key; a null or unknown key leaves the current page.
     */
    @Override
    public void onSelectTab(String tab) {
        if (mBinding == null || mPageFragments.isEmpty()) {
            mPendingTab = tab;
            return;
        }
        jumpToPage(indexOf(tab));
    }
}
