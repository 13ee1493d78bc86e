/*
 * Builds a tabbed sticker page with one StyleStickerListFragment for each configured tab tag,
 * leaving out the tags in sDefaultKeys, shown in a ViewPager linked to a TabLayout. When a page is
 * swiped to, each child page is told whether it is now selected, and an analytics event is sent.
 * Reselecting a tab posts a code 101 "top" event on RxBus. While this fragment is current, an
 * incoming code 100 event is answered with a code 200 "top" event. The RxBus subscription lasts
 * from onCreate to onDestroy, and mIsCurrent, set by the parent through onPageSelected, gates it.
 */
package com.bratelio.sticker.moudle.main.style.recommend;

import android.content.Intent;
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
import com.calrolin.common.lang.Reflector;
import com.calrolin.platform.BaseFragment;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.base.BasePageFragment;
import com.bratelio.sticker.moudle.main.style.sticker.StyleStickerListFragment;
import com.bratelio.sticker.moudle.stickers.StickerTagListActivity;
import com.bratelio.sticker.moudle.stickers.TabTag;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.utils.event.RxObserver;
import com.bratelio.sticker.widgets.ViewPagerAdapter;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class StyleRecommendFragment extends BasePageFragment {

    private static final String TAG = "StyleRecommendFragment";
    /**
     * Pages in tab order, so position i here is tab i for the adapter, the page listener and
     * notifyTabSelected alike.
     */
    private List<BaseFragment> mPageFragments = new LinkedList<>();
    private ViewPagerAdapter mPagerAdapter;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    /**
     * Set only by onPageSelected(boolean); while it is false, the RxBus handler ignores every
     * event.
     */
    private boolean mIsCurrent = false;
    /**
     * Tab tags whose tag string is in this list get no page in initView.
     */
    private static final List<String> sDefaultKeys= Arrays.asList("sticker_tab_new","sticker_tab_foryou","sticker_tab_trending","sticker_tab_dailytop");
    private CompositeDisposable mCompositeDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_style_recommend, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View rootView) {
        mViewPager = rootView.findViewById(R.id.sticker_pager_view);
        mTabLayout = rootView.findViewById(R.id.view_pager_tab);

        View tabBtn = rootView.findViewById(R.id.tab_more_btn);
        tabBtn.setOnClickListener(view -> {
            AnalysisManager.sendEvent("StickerRecommend_Tag_More_Clicked");
            startActivity(new Intent(getContext(), StickerTagListActivity.class));
        });
        // The list is a field that outlives the view, so it is cleared first; without this, a
        // recreated view would append a second set of pages.
        mPageFragments.clear();
        List<TabTag> tabTags = ConfigLoader.getInstance().getStickerTabTags();
        for (TabTag tabTag : tabTags) {
            //过滤其他WS的标签，不展示在这里
            if(sDefaultKeys.contains(tabTag.getTag())) {
                continue;
            }
            StyleStickerListFragment stickerListFragment = new StyleStickerListFragment();
            stickerListFragment.setTitle(tabTag.getTitle());
            //用固定key
            stickerListFragment.setKey("tag");
            stickerListFragment.setState(4);
            stickerListFragment.setTabTag(tabTag);
            mPageFragments.add(stickerListFragment);
        }

        mPagerAdapter = new ViewPagerAdapter(getChildFragmentManager(), mPageFragments);
        // notify child pages when page selected
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int pos) {
                notifyTabSelected(pos);
                //统计埋点
                try {
                    // Any exception while building or sending this event is swallowed, so a
                    // failure here does not propagate out of the page change.
                    AnalysisManager.sendEvent("StyleStickerMixList_" + mPageFragments.get(pos).getKey() + "_Tab");
                } catch (Exception e) {
                }
            }
        });
        // Keeps every other page alive so swiping doesn't recreate them; for example, 5 pages give
        // a limit of 4. With one page or none the value drops below 1, and ViewPager then falls
        // back to its default of 1.
        mViewPager.setOffscreenPageLimit(mPageFragments.size() - 1);
        mViewPager.setAdapter(mPagerAdapter);
        // This must follow setAdapter, because setupWithViewPager builds the tabs from the
        // adapter's pages and setupTabLayout below needs those tab views to exist.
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
     * Calls onPageSelected(i == pos) on each BasePageFragment child; for example, pos 1 with three
     * pages gives false, true, false. Other fragment types are skipped, an empty list returns at
     * once, and any exception ends the loop silently.
     */
    private void notifyTabSelected(int pos) {
        if (CollectionUtils.isEmpty(mPageFragments)) {
            return;
        }
        try {
            for (int i = 0; i < mPageFragments.size(); i++) {
                if (!(mPageFragments.get(i) instanceof BasePageFragment)) {
                    continue;
                }
                ((BasePageFragment) mPageFragments.get(i)).onPageSelected(i == pos);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Reads TabLayout's internal tab strip through reflection and gives each tab view the common_6
     * dimension as its start and end margin. If the field is missing, isn't a LinearLayout, or
     * reflection throws, the tabs keep their default spacing.
     */
    private void setupTabLayout() {
        try {
            Object obj = Reflector.getFieldValue(mTabLayout, "slidingTabIndicator");
            if (!(obj instanceof LinearLayout)) {
                return;
            }
            LinearLayout mTabStrip = (LinearLayout) obj;

            for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                View mTabView = mTabStrip.getChildAt(i);
                if (mTabView instanceof TabLayout.TabView) {
                    ViewGroup.LayoutParams layoutParams = mTabView.getLayoutParams();
                    if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                        continue;
                    }
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMarginStart(ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_6));
                    ((ViewGroup.MarginLayoutParams) layoutParams).setMarginEnd(ViewUtils.getDPPX(com.calrolin.uikit.R.dimen.common_6));
                    mTabView.setLayoutParams(layoutParams);
                }
            }
        } catch (Exception e) {
        }
    }
    /**
     * Disposes any earlier subscription first, so calling this twice never leaves two live
     * handlers.
     */
    private void subscribeRefreshAction() {
        unsubscribeRefreshAction();
        // The container must exist before subscribe, because RxJava calls onSubscribe during
        // subscribe and onSubscribe adds the Disposable to this container.
        mCompositeDisposable = new CompositeDisposable();
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(new RxObserver<MsgEvent>() {

            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                if (!mIsCurrent) {
                    return;
                }
                // Only code 100 is answered, by posting code 200 "top"; all other codes, including
                // the 101 this fragment posts itself, are ignored.
                if (msgEvent.getCode() == 100) {
                    RxBus.getDefault().post(new MsgEvent(200, "top"));
                }
            }
        });
    }

    private void unsubscribeRefreshAction() {
        if (mCompositeDisposable == null) {
            return;
        }
        // clear disposes the held subscription and dispose closes the container. Nulling the
        // reference afterwards makes a repeat call a no-op and lets the next subscribe build a
        // fresh container.
        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        mCompositeDisposable = null;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Subscribing here rather than in onViewCreated ties the subscription to the fragment's
        // own life, matched by onDestroy, not to its view.
        subscribeRefreshAction();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unsubscribeRefreshAction();
    }

    @Override
    public void onPageSelected(boolean current) {
        mIsCurrent = current;
        if(mIsCurrent) {
            if(mTabLayout != null ){
                notifyTabSelected(mTabLayout.getSelectedTabPosition());
            }
        }
    }
}
