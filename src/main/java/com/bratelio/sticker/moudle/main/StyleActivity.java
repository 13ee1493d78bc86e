/*
 * Runs a bottom-tab main screen in which each id in the tab list names a container view; the style
 * and mine ids also get a fragment placed in that container. A separate maker button opens the
 * sticker gallery once gallery permission is granted. onCreate builds the maker button before the
 * tabs, because tab setup shows the maker views. Switching tabs shows the chosen container and
 * fragment at RESUMED and hides the rest at STARTED. On resume the screen refreshes the
 * new-sticker hint, runs any "deep_link" extra, then loads ads unless the intent asked to skip
 * them once.
 */
package com.bratelio.sticker.moudle.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.utils.AnimationUtils;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.AddStickerPackActivity;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.moudle.main.helper.MainAdHelper;
import com.bratelio.sticker.moudle.main.helper.MainHelper;
import com.bratelio.sticker.moudle.main.style.StyleFragment;
import com.bratelio.sticker.moudle.main.style.mine.StyleMineFragment;
import com.bratelio.sticker.moudle.maker.anim.StickerGalleryActivity;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.utils.event.RxObserver;
import com.bratelio.sticker.widgets.MainPagerIndicator;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.LinkedHashSet;
import java.util.Set;

public class StyleActivity extends AddStickerPackActivity {
    private static final String TAG = "MainActivity";

    /**
     * These are layout view ids, so the same int serves as the fragment container id in
     * transactions and as the key stored in mTabList.
     */
    public static final int INDEX_MAKER = R.id.maker_content;
    public static final int INDEX_MINE = R.id.mine_content;
    public static final int INDEX_STYLE = R.id.style_content;

    private MainHelper mHelper;
    private MainAdHelper mAdHelper;
    /**
     * The array order sets the indicator order, because initMainPager adds indicators while
     * looping over it; click positions map back through it.
     */
    private final int[] mTabList = Constants.MAIN_TAB_LIST;
    private MainPagerIndicator mPagerIndicator;
    /**
     * Starts at -1, which matches no position, so the first jumpToTabWithId call always takes the
     * full switching path instead of the reselect branch.
     */
    private int mLastIndex = -1;
    /**
     * Holds the fragments created in initMainPager so onPreDestroy can remove exactly those; the
     * linked set keeps their insertion order.
     */
    private final Set<BaseFragment> mFragments = new LinkedHashSet<>();
    /**
     * 0 means the next back press is a first press; a scheduled task resets it to 0 two seconds
     * after the counter is raised.
     */
    private int mBackCount = 0;

    private View mMakeIndicator;
    private FrameLayout mMakerBtn;
    private Fragment mCurrentFragment;

    private FrameLayout mStylePopContainer;

    private CompositeDisposable mCompositeDisposable;

    /**
     * Indicator Click Listener
     */
    private final MainPagerIndicator.OnIndicatorClickListener mIndicatorClickListener = new MainPagerIndicator.OnIndicatorClickListener() {
        @Override
        public void onIndicatorClick(View v, int which) {
            // which is the indicator position; this relies on the indicators having been added in
            // mTabList order.
            jumpToTabWithId(mTabList[which]);
        }

        @Override
        public void onIndicatorDoubleClick(View v, int which) {

        }
    };

    /**
     * Only a Uri extra whose path has at least two segments and starts with "m" is used. For
     * example, /m/mine?tab=x opens the mine tab and passes "x" to its fragment. Any exception is
     * logged and swallowed.
     */
    private void execDeepLink(Intent intent) {
        try {
            if (intent != null && intent.getParcelableExtra("deep_link") instanceof Uri) {
                Uri uri = intent.getParcelableExtra("deep_link");
                if (uri.getPathSegments().size() < 2
                        || !TextUtilsEx.equals(uri.getPathSegments().get(0), "m")) {
                    return;
                }
                // The intent is cleared before the jump so a later resume does not replay the same
                // link.
                setIntent(null);
                String destination = uri.getPathSegments().get(1);
                String tab = uri.getQueryParameter("tab");
                if (TextUtilsEx.equals(destination, "style")) {
                    jumpToTabWithId(INDEX_STYLE, tab);
                } else if (TextUtilsEx.equals(destination, "mine")) {
                    jumpToTabWithId(INDEX_MINE, tab);
                }
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Must run after initMaker, because the maker branch touches mMakerBtn and mMakeIndicator,
     * which would still be null otherwise.
     */
    private void initMainPager() {
        mPagerIndicator = findViewById(R.id.main_pager_indicator);
        mPagerIndicator.setIndicatorClickListener(mIndicatorClickListener);
        mPagerIndicator.setEnableText(false);

        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        for (int id : mTabList) {
            BaseFragment baseFragment = null;
            if (id == R.id.style_content) {
                mPagerIndicator.addIndicator(R.drawable.nav_style_home, com.yalantis.ucrop.R.string.main_home);
                baseFragment = new StyleFragment();
            } else if (id == R.id.mine_content) {
                mPagerIndicator.addIndicator(R.drawable.nav_style_mine, com.yalantis.ucrop.R.string.main_mine);
                baseFragment = new StyleMineFragment();
            } else if (id == R.id.maker_content) {
                // The maker tab gets an icon-only indicator and no fragment; baseFragment stays
                // null, so nothing is added for it.
                mPagerIndicator.addIndicator(R.drawable.icon_maker, 0, false);
                mMakerBtn.setVisibility(View.VISIBLE);
                mMakeIndicator.setVisibility(View.VISIBLE);
            }

            if (baseFragment != null) {
                mFragments.add(baseFragment);
                transaction.replace(id, baseFragment);
                // Each fragment is capped at STARTED so it is not resumed until its tab is
                // selected in jumpToTabWithId.
                transaction.setMaxLifecycle(baseFragment, Lifecycle.State.STARTED);
            }
        }
        // commitNow makes the fragments findable by container id before jumpToTabWithId runs just
        // below.
        transaction.commitNow();

        // Hides the hint dot on the style indicator before that tab is selected.
        notifyTab(R.id.style_content, false);
        jumpToTabWithId(R.id.style_content);
    }

    private void initMaker() {
        mMakeIndicator = findViewById(R.id.make_btn_indicator);
        mMakerBtn = findViewById(R.id.maker_btn);
        // Rapid repeat clicks are dropped. If permission is denied, the emitted false ends the
        // flow without opening the gallery.
        mMakerBtn.setOnClickListener(view -> {
            if (ViewUtils.isClickTooFrequently(view)) {
                return;
            }
            AnalysisManager.sendEvent("Main_Maker");
            PermissionHelper.requestGallery(this)
                    .subscribe(aBoolean -> {
                        if (!aBoolean) {
                            return;
                        }
                        StickerGalleryActivity.startChoice(this);
                    });
        });
    }

    private void initView() {

        initMaker();
        initMainPager();
    }

    private void subscribeNewSticker() {
        mCompositeDisposable = new CompositeDisposable();
        // Of all MsgEvents, only code 400001 refreshes the maker hint. The subscription is stored
        // in the composite so unsubscribeRefreshAction can end it.
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(new RxObserver<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                if (msgEvent.getCode() == 400001) {
                    notifyNewSticker();
                }
            }
        });
    }

    /**
     * Can be called more than once: the null check and the final null assignment make repeat calls
     * return early.
     */
    private void unsubscribeRefreshAction() {
        if (mCompositeDisposable == null) {
            return;
        }
        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        mCompositeDisposable = null;
    }

    public void jumpToTabWithId(int id) {
        jumpToTabWithId(id, null);
    }

    public void jumpToTabWithId(int id, String tab) {
        // falls back to the last tab when the id is not in the list
        int index = 0;
        try {
            for (int i = 0; i < mTabList.length; i++) {
                index = i;
                if (id == mTabList[i]) {
                    break;
                }
            }
            FragmentManager manager = getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Reselecting the current tab commits no transaction. It only forwards tab to the
            // fragment, and for the style tab it also posts a refresh event with code 100.
            if (index == mLastIndex) {
                // 如果已经在当前页面
                Fragment fragment = manager.findFragmentById(id);
                if (fragment instanceof MainFragmentDelegate) {
                    ((MainFragmentDelegate) fragment).onSelectTab(tab);
                }

                if (id == R.id.style_content) {
                    RxBus.getDefault().post(new MsgEvent(100, "refresh"));
                }
                return;
            }
            mLastIndex = index;
            // mHelper must already exist here, which is why onCreate creates it before initView.
            AnalysisManager.sendEvent("Main_" + mHelper.getIndexName(id));

            mPagerIndicator.setCurrentItem(index);

            onPageFocused(id);

            // The selected container fades in, while the others become INVISIBLE, so they keep
            // their layout space. The selected fragment is raised to RESUMED and notified of tab.
            for (int item : mTabList) {
                boolean current = id == item;
                View layout = findViewById(item);
                if (current) {
                    AnimationUtils.fadeShow(layout, null);
                } else {
                    layout.setVisibility(View.INVISIBLE);
                }

                Fragment fragment = manager.findFragmentById(item);
                if (fragment != null) {
                    if (current) {
                        mCurrentFragment = fragment;
                        transaction.show(fragment);
                        transaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED);

                        if (fragment instanceof MainFragmentDelegate) {
                            ((MainFragmentDelegate) fragment).onSelectTab(tab);
                        }
                    } else {
                        // Hidden fragments are capped at STARTED again.
                        transaction.hide(fragment);
                        transaction.setMaxLifecycle(fragment, Lifecycle.State.STARTED);
                    }
                }
            }
            // Unlike initMainPager, this uses commit, which is scheduled rather than run
            // immediately; errors anywhere above are logged, not thrown.
            transaction.commit();
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    @Override
    public void onBackPressed() {
        if (isFinishing()) return;
        // The visible fragment gets the first chance to consume the back press.
        if (mCurrentFragment instanceof BaseFragment) {
            if (((BaseFragment) mCurrentFragment).onBackPressed()) {
                return;
            }
        }
        // A second press within two seconds exits. On a first press the counter is raised and a
        // toast shown, unless the ad helper shows a quit ad. In that case the counter stays 0, so
        // the next press counts as first again.
        if (mBackCount > 0) {
            AnalysisManager.sendEvent("Main_Exited");
            finish();
        } else if (!mAdHelper.showQuitAd()) {
            mBackCount++;
            ToastUtils.shortShow(ObjectStore.getContext(), "Press once again to exit");
            TaskHelper.exec(() -> mBackCount = 0, 2000L);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_style);


        GlobalSettings.setFirstIn();
        enableSystemBar(false);
        // Both helpers are created before initView, because initView ends in jumpToTabWithId,
        // which calls mHelper.
        mHelper = new MainHelper(this);
        mAdHelper = new MainAdHelper(this);
        initView();
        subscribeNewSticker();
        mHelper.onCreate();

        TaskHelper.exec(() -> {
            AnalysisManager.sendEvent("Main_Open");
            WAHelper.collectPackageInstall();
        });

        mStylePopContainer = findViewById(R.id.style_pop_container);
        // The pop container is shown only when the project type is style and the loaded config
        // enables the pop banner; otherwise it is GONE.
        boolean isShowPop = Constants.PROJECT_TYPE.isStyle() && ConfigLoader.getInstance().isPopBannerEnable();
        mStylePopContainer.setVisibility(isShowPop ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // onPreDestroy calls into both helpers, so it has to run before this point or it would
        // throw.
        mHelper = null;
        mAdHelper = null;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets the following onResume read this intent's deep link and
        // extras.
        setIntent(intent);
    }

    @Override
    protected void onPreDestroy() {
        super.onPreDestroy();
        mHelper.onDestroy();
        mAdHelper.destroy();
        unsubscribeRefreshAction();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // All tracked fragments are removed in one immediate transaction, and the set is then
        // emptied.
        for (BaseFragment fragment : mFragments) {
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commitNow();
        mFragments.clear();
    }

    @Override
    protected void onResume() {
        super.onResume();
        notifyNewSticker();
        mHelper.onResume();
        // The deep link runs before execIntent, and it may clear the intent, so execIntent can
        // receive null.
        execDeepLink(getIntent());

        Intent intent = getIntent();
        mHelper.execIntent(intent);
        // "enable_ad" set to false skips ad loading once; it is reset to true so the next resume
        // loads ads normally.
        if (intent != null && !intent.getBooleanExtra("enable_ad", true)) {
            intent.putExtra("enable_ad", true);
            return;
        }
        mAdHelper.startLoadAd();
    }

    @TaskMode(mode = 1)
    private void notifyNewSticker() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                findViewById(R.id.make_hint).setVisibility(LocalStickerHelper.hasNewStickers() ? View.VISIBLE : View.INVISIBLE);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void notifyTab(int id, boolean show) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // falls back to the last tab when the id is not in the list
                int index = 0;
                for (int i = 0; i < mTabList.length; i++) {
                    index = i;
                    if (id == mTabList[i]) {
                        break;
                    }
                }
                // The indicator child at index holds the hint view; show=false uses GONE, unlike
                // the maker hint, which uses INVISIBLE.
                mPagerIndicator.getChildAt(index).findViewById(R.id.hint).setVisibility(show ? View.VISIBLE : View.GONE);
            }
        }, 0L, 0L);
    }

    private void onPageFocused(int id) {
    }

    @Override
    protected String getPortal() {
        return "main";
    }
}
