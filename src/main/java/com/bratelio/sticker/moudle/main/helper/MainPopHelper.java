/*
 * Drives a collapsible pop panel on the main screen and a rotating title strip above it. onCreate
 * binds the views and maps the app bar's collapse offset to the panel's dimmed background, title
 * fade and bottom-bar slide. onResume first refreshes per-kind entries in mInsertedItems from
 * HPDataHelper, then updateFlippingData copies them plus fixed entries into mFlippingTextList. A
 * runnable posted on the ViewSwitcher then shows the next entry every FLIPPING_INTERVAL
 * milliseconds until onPause stops it. View changes are routed to the UI thread through
 * TaskHelper, and list rebuilding runs as a background task.
 */
package com.bratelio.sticker.moudle.main.helper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.ColorRes;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.lang.Triple;
import com.calrolin.common.utils.RandomUtils;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.base.PlatformBaseActivity;
import com.bratelio.sticker.data.helpers.HPDataHelper;
import com.bratelio.sticker.helper.SpecialToastHelper;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.DisplayUtils;
import com.bratelio.sticker.utils.HexUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.widgets.FixedAppBarLayoutBehavior;

import java.io.InputStream;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class MainPopHelper {
    private static final String TAG = "MainPopHelper";
    /**
     * Delay in milliseconds between two title switches.
     */
    private static final int FLIPPING_INTERVAL = 5500;
    /**
     * Background colors for the icon card; one is picked at random each time a title is built.
     */
    @ColorRes
    private static final int[] mIconColors = new int[]{R.color.hp_icon_blue, R.color.hp_icon_brown, R.color.hp_icon_purple, R.color.hp_icon_teal};
    /**
     * Kind tags stored as the first element of each title entry; insertFlippingItem uses them to
     * keep at most one inserted entry per kind.
     */
    private static final int FLAG_JOIN_WA = 1;
    private static final int FLAG_BILLING = 2;
    private static final int FLAG_DESINGER = 3;
    private static final int FLAG_NEW_STICKER = 4;
    private static final int FLAG_NEW_PACK = 5;
    private static final int FLAG_NEW_DOWNLOAD_STICKER = 6;
    private static final int FLAG_NEW_STATUS = 7;

    private PlatformBaseActivity mActivity;
    private CoordinatorLayout mPopContainer;
    private AppBarLayout mAppBarLayout;
    private CollapsingToolbarLayout mPopPlaceholderTop;
    private View mPopPlaceholder;
    private View mBottomBarContainer;
    private View mPopTitle, mPopTitleArr;
    private ViewSwitcher mPtViewSwitcher;

    private final AtomicInteger mFlippingIndex = new AtomicInteger(0);
    private final AtomicBoolean isFlipping = new AtomicBoolean(false);
    /**
     * Entries currently rotating in the title: (kind flag, icon as a Uri or a drawable resource
     * id, title text), shared between the background rebuild and the UI-thread runnable.
     */
    private List<Triple<Integer, Object, String>> mFlippingTextList = Collections.synchronizedList(new LinkedList<>());

    /**
     * Entries produced by the update*Item methods; they go to the front of the rotation on the
     * next rebuild.
     */
    private List<Triple<Integer, Object, String>> mInsertedItems = Collections.synchronizedList(new LinkedList<>());
    /**
     * Corner radius and square edge length, in pixels, for icons decoded from a Uri.
     */
    private final float mIconRadius = ObjectStore.getContext().getResources().getDimensionPixelSize(com.calrolin.uikit.R.dimen.common_4);
    private final int mIconSize = ObjectStore.getContext().getResources().getDimensionPixelSize(com.yalantis.ucrop.R.dimen.common_16);

    /**
     * Last values seen by each update*Item method; they start empty so that the first non-empty
     * value found counts as new.
     */
    private Pair<String, String> mNewStickerPair = new Pair<>("", "");
    private Pair<String, String> mNewPackPair = new Pair<>("", "");
    private String mNewDownloadStickerPath = "";
    private String mNewStatusPath = "";

    public MainPopHelper(PlatformBaseActivity activity) {
        mActivity = activity;
    }

    /**
     * Advances and shows one entry, then reschedules itself. With 3 entries and index 0 it shows
     * entries 1 and 2, then index 3 maps to entry 3 % 3 = 0 and is reset to 0, so the cycle
     * repeats. Returns at once once stopFlipping has cleared isFlipping, so a run already queued
     * does nothing.
     */
    private final Runnable mFlippingRunnable = () -> {
        if (!isFlipping.get()) {
            return;
        }
        mFlippingIndex.incrementAndGet();
        Triple<Integer, Object, String> item = mFlippingTextList.get(mFlippingIndex.get() % mFlippingTextList.size());
        setNextTitleContent(item.second, item.third);
        if (mFlippingIndex.get() == mFlippingTextList.size()) {
            mFlippingIndex.set(0);
        }
        startFlipping();
    };

    /**
     * Fills one switcher child: a Uri icon is decoded, scaled to mIconSize square and given
     * rounded corners; an Integer is used as a drawable resource. Any other type leaves the icon
     * unchanged.
     */
    private void buildTitleContent(View parent, Object resource, String title) {
        ImageView ptIcon = parent.findViewById(R.id.pt_icon);
        TextView ptText = parent.findViewById(R.id.pt_text);
        CardView cardView = parent.findViewById(R.id.pt_icon_layout);

        if (resource instanceof Uri) {
            try (InputStream inputStream = mActivity.getContentResolver().openInputStream((Uri) resource)) {
                Bitmap originBitmap = BitmapFactory.decodeStream(inputStream);
                Bitmap scaledBitmap = BitmapUtils.getResizedBitmap(originBitmap, mIconSize, mIconSize);
                Bitmap destBitmap = BitmapUtils.getRoundedCornerBitmap(scaledBitmap, mIconRadius);
                // The intermediate bitmaps are recycled once the rounded copy exists; only
                // destBitmap is attached to the view.
                BitmapUtils.recycle(originBitmap, scaledBitmap);
                ptIcon.setImageBitmap(destBitmap);
            } catch (Exception e) {
                Logger.e(TAG, "buildTitleContent: ", e);
            }


        } else if (resource instanceof Integer) {
            ptIcon.setImageResource((Integer) resource);
        }
        ptText.setText(title);
        int index = RandomUtils.randomRange(0, mIconColors.length);
        // 随机颜色
        cardView.setCardBackgroundColor(mActivity.getResources().getColor(mIconColors[index]));
    }

    public void onCreate() {
        // 容器
        mPopContainer = mActivity.findViewById(R.id.pop_container);
        mAppBarLayout = mActivity.findViewById(R.id.pop_app_bar_layout);
        mPopPlaceholder = mActivity.findViewById(R.id.pop_placeholder);
        mPopPlaceholderTop = mActivity.findViewById(R.id.pop_placeholder_top);
        mBottomBarContainer = mActivity.findViewById(R.id.bottom_bar_container);
        mPopTitle = mActivity.findViewById(R.id.pop_title);
        mPopTitleArr = mActivity.findViewById(R.id.pt_arr);
        mPtViewSwitcher = mActivity.findViewById(R.id.pt_title_switcher);
        // Posted so the placeholder has been laid out and has a real height; the top part is sized
        // to that height minus two title heights.
        mPopPlaceholder.post(() -> {
            ViewGroup.LayoutParams params = mPopPlaceholderTop.getLayoutParams();
            params.height = mPopPlaceholder.getHeight() - DisplayUtils.getDimensPX(R.dimen.hp_title_height) * 2;
            mPopPlaceholderTop.setLayoutParams(params);
        });
        // verticalOffset is 0 with the bar fully expanded and grows negative as it collapses. With
        // height 400 and offset -200, percentage = 1 - 200/400 = 0.5, the alpha byte is 0.5 * 0.8
        // * 255 = 102, the bottom bar slides down half its height and the title alpha is 1 - 1.5,
        // clamped by min only from above.
        mAppBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            int height = mPopPlaceholderTop.getHeight();
            // Before layout the height is 0 and the division below would be meaningless.
            if (height == 0) {
                return;
            }
            float percentage = Math.max(Math.min(1 - (height + verticalOffset * 1.0f) / height, 1), 0);
            String hex = HexUtils.intTohex((int) (percentage * 0.8f * 255));
            mPopContainer.setBackgroundColor(Color.parseColor("#" + hex + "000000"));
            float translationY = mBottomBarContainer.getHeight() * percentage;
            mBottomBarContainer.setTranslationY(translationY);
            mPopTitle.setAlpha(Math.min(1, 1 - 3 * percentage));
            mPopTitle.setTranslationY(verticalOffset);
            // Fully expanded bar means the panel is closed; its alpha of 0 is what isPopExpanded
            // reads.
            if (percentage == 0) {
                mPopTitleArr.setVisibility(View.INVISIBLE);
                mPopContainer.setAlpha(0f);
            } else {
                mPopTitleArr.setVisibility(View.VISIBLE);
                mPopContainer.setAlpha(1f);
            }
        });
        mPopTitleArr.setOnClickListener(v -> hideHomePop());
        ViewGroup.LayoutParams layoutParams = mAppBarLayout.getLayoutParams();
        // The custom behavior reports taps on the title area, which open the panel through
        // titleViewClicked.
        FixedAppBarLayoutBehavior cab = new FixedAppBarLayoutBehavior();
        cab.setOnCustomClickListener(this::titleViewClicked);
        ((CoordinatorLayout.LayoutParams) layoutParams).setBehavior(cab);
        // Consumes every touch on the bottom bar so nothing beneath it receives them.
        mBottomBarContainer.setOnTouchListener((v, event) -> true);
        // Both switcher children are inflated from the same title layout, so current and next
        // views share ids.
        mPtViewSwitcher.setFactory(() -> View.inflate(mActivity, R.layout.view_main_pop_title, null));
    }

    private void startFlipping() {
        if (CollectionUtils.isEmpty(mFlippingTextList)) {
            return;
        }
        // Clearing any pending run first keeps only one scheduled runnable at a time.
        mPtViewSwitcher.removeCallbacks(mFlippingRunnable);
        isFlipping.set(true);
        mPtViewSwitcher.postDelayed(mFlippingRunnable, FLIPPING_INTERVAL);
    }

    private void stopFlipping() {
        isFlipping.set(false);
        mPtViewSwitcher.removeCallbacks(mFlippingRunnable);
    }

    /**
     * A tap while the panel is open is ignored; otherwise the panel opens and the click is
     * reported.
     */
    private void titleViewClicked() {
        if (isPopExpanded()) {
            return;
        }
        toggleHomePop();
        AnalysisManager.sendEvent("Main_Home_Pop_Title_Click");
    }

    /**
     * Removes the fragment in local_fragment synchronously, even after state was saved; the
     * activity reference is cleared only when such a fragment exists.
     */
    public void onDestroy() {
        Fragment fragment = mActivity.getSupportFragmentManager().findFragmentById(R.id.local_fragment);
        if (fragment == null) {
            return;
        }
        mActivity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNowAllowingStateLoss();
        mActivity = null;
    }

    public void onPause() {
        stopFlipping();
        hideHomePop();
    }

    /**
     * Inserted entries are refreshed before updateFlippingData copies them, so new items appear in
     * this resume's rotation.
     */
    public void onResume() {
        updateNewStickerItem();
        updateNewPackItem();
        updateNewDownloadStickerItem();
        updateNewStatusItem();
        updateFlippingData();
    }

    @TaskMode(mode = 1)
    private void setCurrentTitleContent(Object resource, String title) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                View current = mPtViewSwitcher.getCurrentView();
                buildTitleContent(current, resource, title);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void setNextTitleContent(Object resource, String title) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                View next = mPtViewSwitcher.getNextView();
                buildTitleContent(next, resource, title);
                mPtViewSwitcher.showNext();
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 0)
    private void updateFlippingData() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                if (mFlippingTextList == null) {
                    mFlippingTextList = Collections.synchronizedList(new LinkedList<>());
                }
                if (isFlipping.get()) {
                    stopFlipping();
                }
                mFlippingTextList.clear();
                if (!CollectionUtils.isEmpty(mInsertedItems)) {
                    mFlippingTextList.addAll(mInsertedItems);
                }

                if (SpecialToastHelper.needShow(0)) {
                    Triple<Integer, Object, String> joinWaItem = new Triple<>(FLAG_JOIN_WA, R.drawable.status_wa, mActivity.getString(R.string.main_pop_more_stickers));
                    mFlippingTextList.add(joinWaItem);
                }

                // The designer entry is always added, so the list is never empty when entry 0 is
                // read below.
                Triple<Integer, Object, String> designer = new Triple<>(FLAG_DESINGER, R.drawable.designer_icon, mActivity.getString(R.string.designer_title));
                mFlippingTextList.add(designer);
                Triple<Integer, Object, String> item = mFlippingTextList.get(0);
                mFlippingIndex.set(0);
                setCurrentTitleContent(item.second, item.third);
                // A single entry is shown statically; rotation starts only with two or more.
                if (CollectionUtils.count(mFlippingTextList) > 1) {
                    startFlipping();
                }
            }
        }, 0L);
    }

    @TaskMode(mode = 1)
    public void disableHomePop() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (mPopPlaceholder != null) {
                    mPopPlaceholder.setVisibility(View.GONE);
                }
                if (mPopContainer != null) {
                    mPopContainer.setVisibility(View.GONE);
                }
                if (mPopTitle != null) {
                    mPopTitle.setVisibility(View.GONE);
                }
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    public void hideHomePop() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (mAppBarLayout != null) {
                    mAppBarLayout.setExpanded(true, true);
                }
            }
        }, 0L, 0L);
    }

    public boolean isPopExpanded() {
        return mPopContainer != null && mPopContainer.getAlpha() != 0;
    }

    @TaskMode(mode = 1)
    public void toggleHomePop() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (mAppBarLayout != null) {
                    mAppBarLayout.setExpanded(false, true);
                }
                AnalysisManager.sendEvent("Main_Home_Pop_Toggle");
            }
        }, 0L, 0L);
    }

    private void updateNewStickerItem() {
        // The previous pair is kept to compare against, and the stored pair is replaced before the
        // pack lookup, so a missing pack still records the new value.
        Pair<String, String> pair = mNewStickerPair;
        Pair<String, String> photoSticker = HPDataHelper.getPhotoSticker();
        if (photoSticker == null) {
            return;
        }
        mNewStickerPair = photoSticker;
        StickerPack pack = StickerPackLoader.fetchStickerPack(mActivity, mNewStickerPair.first);
        if (pack == null) {
            return;
        }
        // An entry is added only when both the pack id and the sticker differ from the last seen
        // ones; with the initial empty pair, the first non-empty sticker qualifies.
        if (!TextUtilsEx.equals(pair.first, mNewStickerPair.first) && !TextUtilsEx.equals(pair.second, mNewStickerPair.second)) {
            String msg = mActivity.getString(R.string.main_pop_new_sticker_title, pack.getName());
            insertFlippingItem(FLAG_NEW_STICKER, StickerPackLoader.getStickerFileUri(mNewStickerPair.second), msg);
        }
    }

    private void updateNewDownloadStickerItem() {
        // Only personal or text project types show this entry.
        if (!Constants.PROJECT_TYPE.isPersonal() && !Constants.PROJECT_TYPE.isText()) {
            return;
        }
        List<String> paths = HPDataHelper.getStickerDownloaded();
        // Fewer than three downloaded stickers shows nothing; the entry uses the first path and is
        // added only when it changed.
        if (CollectionUtils.count(paths) < 3) {
            return;
        }
        String path = paths.get(0);
        if (!TextUtilsEx.isEmpty(path) && !TextUtilsEx.equals(path, mNewDownloadStickerPath)) {
            mNewDownloadStickerPath = path;
            insertFlippingItem(FLAG_NEW_DOWNLOAD_STICKER, StickerPackLoader.getStickerFileUri(mNewDownloadStickerPath), ObjectStore.getContext().getString(R.string.quick_pack));
        }
    }


    private void updateNewPackItem() {
        if (!Constants.PROJECT_TYPE.isPersonal() && !Constants.PROJECT_TYPE.isText()) {
            return;
        }
        StickerPack pack = HPDataHelper.getPackUnActived();
        if (pack == null) {
            return;
        }
        Pair<String, String> pair = mNewPackPair;
        mNewPackPair = new Pair<>(pack.getIdentifier(), pack.getTrayImageFile());
        // Unlike the sticker check, a match on either the identifier or the tray file skips the
        // entry.
        if (TextUtilsEx.equals(pair.first, mNewPackPair.first) || TextUtilsEx.equals(pair.second, mNewPackPair.second)) {
            return;
        }
        String msg = ObjectStore.getContext().getString(R.string.main_pop_pack_msg, pack.getName());
        insertFlippingItem(FLAG_NEW_PACK, StickerPackLoader.getStickerAssetUri(pack.getIdentifier(), pack.getTrayImageFile()), msg);

    }


    private void updateNewStatusItem() {
        if (!Constants.PROJECT_TYPE.isPersonal() && !Constants.PROJECT_TYPE.isText()) {
            return;
        }
        List<String> paths = HPDataHelper.getStatusSaved();
        if (CollectionUtils.isEmpty(paths)) {
            return;
        }
        String path = paths.get(0);
        if (!TextUtilsEx.isEmpty(path) && !TextUtilsEx.equals(path, mNewStatusPath)) {
            mNewStatusPath = path;
            // The saved status path is wrapped in a file-scheme Uri so buildTitleContent can open
            // it through the content resolver.
            insertFlippingItem(FLAG_NEW_STATUS, (new Uri.Builder()).scheme("file").path(mNewStatusPath).build(), ObjectStore.getContext().getString(R.string.main_pop_status_view));
        }
    }

    /**
     * Skips a null icon or empty title. An existing entry of the same kind is replaced at its
     * position; otherwise the new one goes to the front. With [NEW_STICKER, NEW_PACK], inserting
     * NEW_PACK gives index 1 again, while inserting NEW_STATUS lands at index 0.
     */
    private void insertFlippingItem(int flag, Uri iconUri, String title) {
        if (iconUri == null || TextUtilsEx.isEmpty(title)) {
            return;
        }
        if (mInsertedItems == null) {
            mInsertedItems = Collections.synchronizedList(new LinkedList<>());
        }
        int finalIndex = 0;
        for (int i = 0; i < mInsertedItems.size(); i++) {
            Triple<Integer, Object, String> triple = mInsertedItems.get(i);
            if (triple.first == flag) {
                mInsertedItems.remove(i);
                finalIndex = i;
                break;
            }
        }
        mInsertedItems.add(finalIndex, new Triple<>(flag, iconUri, title));
    }
}
