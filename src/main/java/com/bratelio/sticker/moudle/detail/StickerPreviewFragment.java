/*
 * Shows a horizontally paged preview of a sticker list with a thumbnail strip underneath, plus one
 * action button that downloads or adds the current sticker, sends it to friends, or opens pack
 * editing. The current sticker is held in mCurrSticker, which both strips update, and notifyBtn
 * reads it to rebuild the button, the spread/DIY entry and the "added" tip. Downloads run as a
 * background task that reports back through small UI-task helpers. A banner ad is loaded while the
 * fragment is resumed. A cached interstitial may be shown before a download, and that ad's
 * listener later starts the download. The arguments must be parsed in onCreate before
 * onViewCreated finds the views and binds the adapters.
 */
package com.bratelio.sticker.moudle.detail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.card.MaterialCardView;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.platform.BaseFragment;
import com.calrolin.uikit.utils.AnimationUtils;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.base.AdRender;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.widget.RectFrameLayout;
import com.bratelio.sticker.data.CloudStorageManagerKt;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.MainCountRecordHelper;
import com.bratelio.sticker.helper.PackBoxHelper;
import com.bratelio.sticker.helper.RedDotTool;
import com.bratelio.sticker.helper.ShareHelper;
import com.bratelio.sticker.helper.StickerFloatHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.helper.WhitelistCheck;
import com.bratelio.sticker.moudle.dialogs.ShareSendDialogFragment;
import com.bratelio.sticker.moudle.ipPack.IpPackBtnDelegate;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.maker.anim.StickerGalleryActivity;
import com.bratelio.sticker.moudle.maker.pack.connect.PackEditPageActivity;
import com.bratelio.sticker.moudle.share.area.imp.RcShareArea;
import com.bratelio.sticker.moudle.share.entity.ShareCollectData;
import com.bratelio.sticker.moudle.share.entity.SharePageUiConfig;
import com.bratelio.sticker.moudle.share.entity.ShareToFriendPageData;
import com.bratelio.sticker.moudle.stickers.detail.helper.SpreadHelper;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.stats.StickerParams;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.DisplayUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.SpaceItemDecoration;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.widgets.RectSimpleDraweeView;
import com.bratelio.sticker.widgets.WrapContentLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class StickerPreviewFragment extends BaseFragment {

    private static final String TAG = "StickerPreviewFragment";

    private IpPackBtnDelegate ipPackBtnDelegate;
    private ViewGroup mAdView;
    private ViewGroup adPlaceholder;
    private LoadingView loadingView;

    private RecyclerView mStickerPager;
    private RecyclerView mStickerGallery;
    private boolean isPreviewImageFixed;

    private RectFrameLayout previewLayout;

    private CardView mDownloadBtn;
    private TextView mDownloadTV;
    private ConstraintLayout spreadLayout;
    private LottieAnimationView icSpread;
    private LoadingView mDownloadingView;
    private FrameLayout mDownloadContainer;
    private View mAddedTipContainer;

    private Drawable mWADrawable;
    /**
     * Filled once in onCreate from the arguments and shared by reference with both adapters, so
     * its indexes are the positions used by the pager, the gallery and the DIY cache.
     */
    private List<SimpleSticker> mStickers = new ArrayList<>();
    /**
     * Sticker the button and spread views refer to; reassigned by gallery clicks and by the pager
     * settling on a page. It stays null if the argument list is missing or every entry was
     * filtered out.
     */
    private SimpleSticker mCurrSticker;
    /**
     * Entry point read once from ObjectStore in initSource and sent as an extra with the download
     * record.
     */
    private String source;
    /**
     * Optional pack key; when empty, updateIpPack does nothing.
     */
    private String ipPack;

    private final int NO_SET = -1;//未设置状态
    private final int NO_DIY = 1;//不需要扩量方式
    private final int EXTRA_DIY = 2;//扩量方式
    /**
     * Caches the spread/DIY decision per sticker position so SpreadHelper is asked at most once
     * per position that gets a definite answer; only NO_DIY or EXTRA_DIY are ever stored.
     */
    private final Map<Integer, Integer> extraDiyMap = new HashMap<>();

    /**
     * Evaluated once when the fragment is constructed: if any share platform is enabled for the
     * send queue, setSendStyle turns the add button into a send-to-friends button.
     */
    private final boolean isLeftSendStyle = !CollectionUtils.isEmpty(RcShareArea.Companion.getEnableSharePlatforms("spd_send_queue"));

    /**
     * Send action installed by setSendStyle; it ignores rapid repeat taps and stickers without an
     * id, records the share on a background task, then opens the share dialog for the send queue.
     */
    private final View.OnClickListener sendClick = view -> {
        if (ViewUtils.isClickTooFrequently(view)) {
            return;
        }

        if (mCurrSticker == null || TextUtilsEx.isEmpty(mCurrSticker.getId())) {
            Logger.d(TAG, "mCurrSticker = null || mCurrSticker.getId = null");
            return;
        }
        AnalysisManager.sendEvent("StickerPreview_Send_Click");
        recordShare(adaptToOnlineSticker(mCurrSticker));
        showShareSendDialog("spd_send_queue", new SharePageUiConfig(getString(R.string.send_sticker_to), false, false, ""), "Send", true);
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // pos indexes the list after empty stickers are removed. If it is out of range the
            // second get throws, the exception is swallowed, and the first sticker set by the line
            // above stays current.
            int pos = requireArguments().getInt("pos", 0);
            ipPack = requireArguments().getString("ipPack", null);
            ArrayList<SimpleSticker> stickers = requireArguments().getParcelableArrayList("stickers");
            // A null list makes requireNonNull throw inside the try, leaving mStickers empty and
            // mCurrSticker null.
            for (SimpleSticker sticker : Objects.requireNonNull(stickers)) {
                //过滤掉empty_sticker
                if (TextUtilsEx.contains(sticker.getUri().toString(), "empty_sticker"))
                    continue;
                mStickers.add(sticker);
            }
            mCurrSticker = mStickers.get(0);
            mCurrSticker = mStickers.get(pos);
        } catch (Exception ignore) {
        }

        // Read outside the try so the layout mode is set even when argument parsing fails.
        isPreviewImageFixed = ConfigLoader.getInstance().isPreviewImageFixed();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pack_sticker_preview, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onViewCreated, so interstitial callbacks stop reaching
        // this fragment's views once they are gone.
        AdManager.getInstance().unregistListner(mDownloadListener);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The banner listener and its auto refresh only live between onResume and onPause;
        // loadBannerAd registers them again on every resume.
        AdManager.getInstance().unregistListner(mBannerAdListener);
        AdManager.getInstance().stopAutoRefresh(AdConfig.getAdInfo("spb1"));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBannerAd();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (view instanceof ViewGroup) {
            initView((ViewGroup) view);
        }

        WAHelper.isWA2DownloadEnable(true);

        AdInfo adInfo = AdConfig.getAdInfo("spac1");
        // Registers the interstitial listener and preloads it so that showSPACAd can find a cached
        // ad on the first tap.
        AdManager.getInstance().registListener(adInfo, mDownloadListener);
        AdManager.getInstance().startPreload(adInfo);

        // bindData runs before initSource; source is only read later, when a download task runs.
        bindData();

        initSource();
    }

    private void bindData() {
        try {
            // Any exception while building the pager and gallery is swallowed, leaving the lists
            // empty rather than crashing the screen.
            notifyUI();
        } catch (Exception e) {
        }
    }

    private void initSource() {
        // The portal is consumed: it is removed after reading, so a later preview without a fresh
        // value gets no source from this key.
        Object obj = ObjectStore.get("preview_pd_portal");
        if (obj instanceof String) {
            source = (String) obj;
        }
        ObjectStore.remove("preview_pd_portal");
        Logger.d(TAG, "source = " + source);
    }

    private void initView(ViewGroup root) {
        mAdView = root.findViewById(R.id.adView);
        adPlaceholder = root.findViewById(R.id.ad_placeholder);
        loadingView = root.findViewById(R.id.ad_loading);
        previewLayout = root.findViewById(R.id.preview_layout);
        // Ratio 0 is used in fixed-image mode and 1 otherwise; the pager items size themselves to
        // match, in PagerHolder.
        previewLayout.setRatio(isPreviewImageFixed ? 0 : 1);
        mDownloadContainer = root.findViewById(R.id.download_container);
        mDownloadBtn = root.findViewById(R.id.download_btn);
        mDownloadTV = root.findViewById(R.id.download_txt);
        mDownloadingView = root.findViewById(R.id.downloading);
        // Initial click handler; notifyBtn replaces it with one chosen from the sticker's state.
        // If showSPACAd shows an ad, the download is started later by mDownloadListener instead of
        // here.
        mDownloadBtn.setOnClickListener(v -> {
            Logger.d(TAG, "click in initView");
            if (showSPACAd()) {
                return;
            }
            downloadSticker();
        });
        mDownloadingView.hide();
        mAddedTipContainer = root.findViewById(R.id.added_tips);
        mStickerPager = root.findViewById(R.id.sticker_pager_group);
        mStickerGallery = root.findViewById(R.id.sticker_gallery);
        if (WAHelper.isWA2DownloadEnable(false)) {
            mDownloadTV.setText(R.string.add_to_download);
            mDownloadTV.setCompoundDrawables(null, null, null, null);
        } else {
            mDownloadTV.setText(R.string.add_to_whatsapp);
            Drawable wadrawable = getWADrawable();
            // setCompoundDrawables draws with the drawable's own bounds, so they must be set first
            // or the icon would not appear.
            wadrawable.setBounds(0, 0, wadrawable.getMinimumWidth(), wadrawable.getMinimumHeight());
            mDownloadTV.setCompoundDrawables(wadrawable, null, null, null);
        }

        spreadLayout = root.findViewById(R.id.sd_spread_layout);
        icSpread = root.findViewById(R.id.ic_spread);
    }

    private Drawable getWADrawable() {
        // Loaded once and reused by initView and notifyBtn, which both set its bounds before
        // attaching it.
        if (mWADrawable == null) {
            mWADrawable = getResources().getDrawable(R.drawable.wa_icon);
        }
        return mWADrawable;
    }

    private void loadBannerAd() {
        AdInfo adInfo = AdConfig.getAdInfo("spb1");
        AdManager.getInstance().startLoad(adInfo, mBannerAdListener);
        // Starts refreshing immediately with zero delay; mBannerAdListener reschedules it with a
        // delay after a failed load.
        AdManager.getInstance().autoRefresh(adInfo, 0L, AdConfig.getAdRefreshInterval());
    }

    private void notifyUI() {
        // Position to open at; both strips scroll there and the gallery marks it as selected.
        int currentIndex = mStickers.indexOf(mCurrSticker);
        WrapContentLinearLayoutManager pageManager = new WrapContentLinearLayoutManager(getContext());
        pageManager.setOrientation(RecyclerView.HORIZONTAL);
        mStickerPager.setLayoutManager(pageManager);
        PagerAdapter2 pagerAdapter = new PagerAdapter2(getContext(), mStickers, isPreviewImageFixed);
        // PagerSnapHelper makes a swipe settle on exactly one page, so the first fully visible
        // item read in the scroll listener is the page being shown.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(mStickerPager);
        mStickerPager.setAdapter(pagerAdapter);
        mStickerPager.scrollToPosition(currentIndex);
        WrapContentLinearLayoutManager galleryManager = new WrapContentLinearLayoutManager(getContext());
        galleryManager.setOrientation(RecyclerView.HORIZONTAL);
        mStickerGallery.setLayoutManager(galleryManager);
        mStickerGallery.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(com.calrolin.uikit.R.dimen.common_4), 1));
        GalleryAdapter galleryAdapter = new GalleryAdapter(getContext(), mStickers);
        // Gallery taps move the pager. Taps on the page already at the left edge are ignored.
        galleryAdapter.setOnItemClickListener((position, data) -> {
            int first = pageManager.findFirstVisibleItemPosition();
            if (first == position) {
                return;
            }
            mCurrSticker = mStickers.get(position);
            galleryAdapter.setSelectedPosition(position);
            // Example: pager at 0, tap on 5 gives a distance of 5 > 3, so it jumps without
            // animation. A plain scrollToPosition does not pass through the idle state the scroll
            // listener waits for, so notifyBtn is called here. A tap on 2 instead scrolls smoothly
            // and lets the listener update the button.
            if (Math.abs(first - position) > 3) {
                mStickerPager.scrollToPosition(position);//防止多次卡顿
                notifyBtn();
                return;
            }
            mStickerPager.smoothScrollToPosition(position);
        });
        LinearSnapHelper linearSnapHelper = new LinearSnapHelper();
        linearSnapHelper.attachToRecyclerView(mStickerGallery);
        mStickerGallery.setAdapter(galleryAdapter);
        mStickerGallery.scrollToPosition(currentIndex);
        galleryAdapter.setSelectedPosition(currentIndex);
        // refresh the gallery once more after a short delay
        TaskHelper.execUI(galleryAdapter::notifyDataSetChanged, 300);
        notifyBtn();
        // Once the pager stops, the page it settled on becomes current and the button is rebuilt.
        // The gallery only scrolls when that item is not already fully visible there.
        mStickerPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                    return;
                }
                int first = pageManager.findFirstCompletelyVisibleItemPosition();
                // -1 means no item is fully visible, for example mid-layout, and is skipped.
                if (first < 0 || first > mStickers.size()) {
                    return;
                }
                galleryAdapter.setSelectedPosition(first);
                mCurrSticker = mStickers.get(first);
                notifyBtn();
                int firstInGallery = galleryManager.findFirstCompletelyVisibleItemPosition();
                int lastInGallery = galleryManager.findLastCompletelyVisibleItemPosition();
                if (first >= firstInGallery && first <= lastInGallery) {
                    return;
                }
                // Posted with a short delay so the gallery scroll starts after the pager's idle
                // handling has finished.
                mStickerGallery.postDelayed(() -> scrollGallery(first), 32);
            }

            private void scrollGallery(int position) {
                mStickerGallery.smoothScrollToPosition(position);
            }
        });
    }

    @TaskMode(mode = 1)
    private void downloadFailed() {
        // Called from the background download task, so the view changes are handed to TaskHelper
        // as an InjectUITask rather than run inline.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mDownloadingView.hide();
                mDownloadTV.setVisibility(View.VISIBLE);
                ToastUtils.shortShow(getActivity(), R.string.download_failed);
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    private void downloadStart() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mDownloadingView.smoothToShow();
                mDownloadTV.setVisibility(View.INVISIBLE);
            }
        }, 0, 0);
    }

    @TaskMode(mode = 0)
    private void downloadSticker() {
        // Full download/add flow run as an InjectBackTask. It fetches and stores the file,
        // registers it as a local sticker, optionally boxes it into a pack for WhatsApp, notifies
        // listeners and records the operation, then restores the button through downloadSucc. Each
        // failure stops the task through downloadFailed.
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                downloadStart();
                AnalysisManager.sendEvent("StickerPreview_Download_Click", StickerStats.newMap("portal",
                        (WAHelper.isWA2DownloadEnable(false) ? "Download" : "AddWA")));
                // The sticker is read inside the task, so it is whichever one is current when the
                // task runs.
                String url = mCurrSticker.getUri().toString();
                // Stickers without an id fall back to the id parsed from a local URL. If neither
                // yields one, nothing can be named and the download fails.
                String stickerId = TextUtilsEx.isEmpty(mCurrSticker.getId()) ?
                        LocalStickerHelper.parseIdFromLocalUrl(url) : mCurrSticker.getId();
                if (TextUtilsEx.isEmpty(stickerId)) {
                    downloadFailed();
                    return;
                }
                // Local files are keyed by id plus extension; for example id "abc" gives
                // "abc.webp", the same key notifyBtn and toEdit check.
                String desc = stickerId + ".webp";
                // Already-saved stickers skip the fetch and registration and go straight to the
                // pack step.
                if (!LocalStickerHelper.isStickerExisted(desc)) {
                    // Only network and content URLs are fetched. Other URLs still get registered
                    // below without a copy being made here.
                    if (URLUtil.isNetworkUrl(url) || URLUtil.isContentUrl(url)) {//下载网络图片
                        File tmpFile = CloudStorageManagerKt.okDownloadStickerFile(stickerId, url);
                        if (tmpFile == null) {
                            downloadFailed();
                            return;
                        }
                        // In download mode the fetched file is watermarked and saved as a picture,
                        // and the saved path is shown to the user. Any null result along the way
                        // fails the download.
                        if (WAHelper.isWA2DownloadEnable(false)) {
                            File newFile = CloudStorageManagerKt.tryAddWatermark(tmpFile, stickerId);
                            if (newFile == null) {
                                downloadFailed();
                                return;
                            }
                            File file = CloudStorageManagerKt.savePictures(newFile, stickerId, null);
                            if (file == null) {
                                downloadFailed();
                                return;
                            }
                            String msg = "Saved: " + file.getPath();
                            ToastUtils.longShow(ObjectStore.getContext(), msg);
                        }
                    }
                    // Registers the new sticker locally, marks it as downloaded and bumps the
                    // red-dot counters for the Mine tab and nav entry.
                    LocalStickerHelper.saveStickerOnlyPath(desc);

                    LocalStickerHelper.insertNewSticker(desc);
                    if (!TextUtilsEx.isEmpty(stickerId)) {
                        LocalStickerHelper.recordOnlineStickerDownloaded(stickerId);
                    }
                    RedDotTool.INSTANCE.increaseTabMine();
                    RedDotTool.INSTANCE.increaseNavMine();

                }

                // In WhatsApp mode the sticker is added to a box pack once. The pack is sent to
                // WhatsApp unless boxing returned null or the pack is already whitelisted there,
                // in which case only the install event is logged.
                if (!WAHelper.isWA2DownloadEnable(false)) {
                    boolean inPack = PackBoxHelper.isStickerBoxed(desc);
                    if (!inPack) {
                        StickerPack stickerPack = PackBoxHelper.boxSticker(desc);
                        if (stickerPack != null && !WhitelistCheck.isWhitelisted(ObjectStore.getContext(), stickerPack.getIdentifier())) {
                            WAHelper.addStickerPackToWA(getActivity(), stickerPack, "box");
                        } else {
                            AnalysisManager.sendEvent("Install_Succ", new StickerParams().withPortal("sticker"));
                        }
                    }
                }

                // Broadcast on every successful run, including when the sticker already existed,
                // so other screens can refresh.
                RxBus.getDefault().post(new MsgEvent(400001, "new online pack sticker"));

                // Minimal online sticker carrying just the id and source, enough for the operation
                // record.
                OnlineSticker sticker = new OnlineSticker();
                sticker.setId(stickerId);
                sticker.getExtras().putExtra("source", source);

                StickerApiHelper.recordOperation(sticker, StickerApiHelper.StickerOperate.DOWNLOAD);

                downloadSucc();
            }
        }, 0);
    }

    @TaskMode(mode = 1)
    private void downloadSucc() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mDownloadingView.hide();
                mDownloadTV.setVisibility(View.VISIBLE);
                // Rebuilds the button so it reflects the new state, for example the "added" tip or
                // the make-pack label.
                notifyBtn();
                StickerFloatHelper.notifyFloat(getActivity(), true, "StickerPreview");
            }
        }, 0, 0);
    }

    private HashMap<String, String> getPortalMap() {
        // Collects the portal fields for analytics from the hosting activity.
        return StickerStats.buildPortalParams(getActivity()).build();
    }

    /**
     * Click handler for the make-pack state set by notifyBtn.
     */
    private View.OnClickListener editClick = view -> toEdit();

    @TaskMode(mode = 1)
    private void notifyBtn() {
        // Recomputes the button, tips and spread view for mCurrSticker. It is called whenever the
        // current sticker changes and after a successful download.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Same id fallback and ".webp" key as downloadSticker, so both agree on whether
                // the sticker is saved.
                String stickerId = TextUtilsEx.isEmpty(mCurrSticker.getId()) ? LocalStickerHelper.parseIdFromLocalUrl(mCurrSticker.getUri().toString()) : mCurrSticker.getId();
                String desc = stickerId + ".webp";
                boolean inPack = PackBoxHelper.isStickerBoxed(desc);
                // notifyDiy queues its own UI task, so the spread view may update after the button
                // below.
                notifyDiy();
                mDownloadBtn.setEnabled(true);
                if(!mDownloadBtn.isShown()) {
                    AnimationUtils.fadeShow(mDownloadBtn, null);
                }
                // not boxed yet; in WA2 download mode the local file must also be missing
                if (!inPack && (!WAHelper.isWA2DownloadEnable(false) || !LocalStickerHelper.isStickerExisted(desc))) {
                    mDownloadBtn.setVisibility(View.VISIBLE);
                    mAddedTipContainer.setVisibility(View.INVISIBLE);
                    mDownloadBtn.setEnabled(true);
                    if(!mDownloadBtn.isShown()) {
                        AnimationUtils.fadeShow(mDownloadBtn, null);
                    }
                    if (WAHelper.isWA2DownloadEnable(false)) {
                        mDownloadTV.setText(R.string.add_to_download);
                        mDownloadTV.setCompoundDrawables(null, null, null, null);
                    } else {
                        mDownloadTV.setText(R.string.add_to_whatsapp);
                        Drawable wadrawable = getWADrawable();
                        wadrawable.setBounds(0, 0, wadrawable.getMinimumWidth(), wadrawable.getMinimumHeight());
                        mDownloadTV.setCompoundDrawables(wadrawable, null, null, null);
                    }
                    // The click listener is reattached each time because the other branches
                    // replace it with editClick or sendClick.
                    mDownloadBtn.setOnClickListener(v -> {
                        Logger.d(TAG, "click in notifyBtn not added");
                        if (showSPACAd()) {
                            return;
                        }
                        downloadSticker();
                    });
                    // Called after the label is set so the send style can override it;
                    // updateIpPack runs last so the pack delegate acts on the final button.
                    setSendStyle();
                    updateIpPack();
                } else if (Constants.PROJECT_TYPE.isStyle()) {
                    mDownloadBtn.setEnabled(false);
                    AnimationUtils.fadeHide(mDownloadBtn, null);
                    mAddedTipContainer.setVisibility(View.VISIBLE);
                } else {
                    mDownloadBtn.setVisibility(View.VISIBLE);
                    mAddedTipContainer.setVisibility(View.INVISIBLE);
                    mDownloadBtn.setEnabled(true);
                    mDownloadTV.setText(R.string.make_sticker_pack);
                    mDownloadTV.setCompoundDrawables(null, null, null, null);
                    mDownloadBtn.setOnClickListener(editClick);
                    updateIpPack();
                }
            }
        }, 0, 0);
    }

    /**
     * Turns the add button into a send button when sending is enabled. It needs a non-null id, and
     * sendClick further rejects an empty one.
     */
    private void setSendStyle() {
        if (!isLeftSendStyle) return;
        if (mCurrSticker == null || mCurrSticker.getId() == null) {
            Logger.d(TAG, "mCurrSticker = null || mCurrSticker.getId = null");
            return;
        }
        mDownloadTV.setText(R.string.send_to_friends);
        mDownloadTV.setCompoundDrawables(null, null, null, null);
        mDownloadBtn.setOnClickListener(sendClick);
    }

    /**
     * Returns true only when an interstitial was actually rendered, which tells the caller not to
     * download now. A false return, when the count check fails, the activity is dead or no ad is
     * cached, lets the click download straight away.
     */
    private boolean showSPACAd() {
        MainCountRecordHelper helper = MainCountRecordHelper.Companion.getStickerPreviewAddSuccessI();
        if (helper.checkCount(true)) {
            FragmentActivity activity = getActivity();
            if (ViewUtils.activityIsDead(activity)) {
                return false;
            }
            //loading广告
            AdInfo interstitialAdInfo = AdConfig.getAdInfo("spac1");
            AdWrapper adWrapper = AdManager.getInstance().loadAdFromCache(interstitialAdInfo, true);
            if (adWrapper != null) {
                // The helper is marked before rendering so its count reflects that an ad was
                // shown.
                helper.markShowAd();
                AdRender.render(activity, adWrapper, "spac1");
                return true;
            }
        }
        return false;
    }

    @TaskMode(mode = 1)
    private void notifyDiy() {
        // Decides whether the spread/DIY entry is shown for the current position: the cached
        // answer is used first, otherwise SpreadHelper is asked and a definite answer is cached.
        // Example: first visit to position 3 with the extra mode on stores 3→EXTRA_DIY and shows
        // the entry; revisiting 3 shows it from the cache.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The position is found by identity within mStickers; a null current sticker gives
                // -1 here and is cached under that key.
                int position = mStickers.indexOf(mCurrSticker);
                int diyValue = NO_SET;
                if (extraDiyMap.containsKey(position)) {
                    Integer diy = extraDiyMap.get(position);
                    if (diy != null) {
                        diyValue = diy;
                        Logger.d(TAG, "notifyDiy 缓存取到value  = " + diyValue + " position = " + position);
                    }
                }
                if (diyValue == EXTRA_DIY) {
                    showSpread();
                    return;
                }
                if (diyValue == NO_SET) {//没有缓存,需要判断一次状态
                    SpreadHelper.SpreadDiy sdSpreadDiy = SpreadHelper.INSTANCE.getSdSpreadDiy();
                    // With no spread config the state stays NO_SET, nothing is cached, and the
                    // spread view keeps whatever visibility it had.
                    if (sdSpreadDiy != null) {
                        boolean extraDiy = SpreadHelper.isExtraDiy(sdSpreadDiy);
                        diyValue = extraDiy ? EXTRA_DIY : NO_DIY;
                    }
                }
                //如果以上确定了diy状态,那么更新UI和进行缓存
                if (diyValue == NO_SET) return;//未确定状态,即使返回了也不处理,默认是没有diy,处理了则说明确定状态下
                if (diyValue == NO_DIY) {
                    cacheExtraDiy(position, NO_DIY);
                    spreadLayout.setVisibility(View.INVISIBLE);
                    Logger.d(TAG, "notifyDiy 存入缓存value  = " + NO_DIY + " position = " + position);
                } else if (diyValue == EXTRA_DIY) {
                    cacheExtraDiy(position, EXTRA_DIY);
                    Logger.d(TAG, "notifyDiy 存入缓存value  = " + EXTRA_DIY + " position = " + position);
                    showSpread();
                }
            }
        }, 0, 0);
    }

    private void showSpread() {
        spreadLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadImageByGlide(icSpread, R.drawable.edit_draw);
        mCurrSticker.getId();
        Uri uri = mCurrSticker.getUri();
        // The URI is captured when the entry is shown, so a click opens DIY for that sticker.
        // Every call replaces the previous listener.
        spreadLayout.setOnClickListener(v -> {
            AnalysisManager.sendEvent("StickerPreview_Edit_Click", EventParams.build("portal", "diy"));
            ToolsMakerProcess.Build().openDIY(getActivity(), null, String.valueOf(uri), "diy", "StickerPreview", null);
        });
    }

    /**
     * The first value stored for a position wins; later calls for the same position are ignored.
     */
    private void cacheExtraDiy(int position, int diyValue) {
        if (!extraDiyMap.containsKey(position)) {
            extraDiyMap.put(position, diyValue);
        }
    }

    private void toEdit() {
        // Style and anim project types open sticker selection instead of pack editing.
        if (Constants.PROJECT_TYPE.isStyle() || Constants.PROJECT_TYPE.isAnim()) {
            StickerGalleryActivity.startChoice(requireActivity());
            return;
        }

        if (mCurrSticker != null) {
            String stickerId = TextUtilsEx.isEmpty(mCurrSticker.getId()) ? LocalStickerHelper.parseIdFromLocalUrl(mCurrSticker.getUri().toString()) : mCurrSticker.getId();
            if (!TextUtilsEx.isEmpty(stickerId)) {
                String desc = stickerId + ".webp";
                // Before editing, a sticker that exists on disk but is not yet in the new list is
                // added there and the red dots are bumped. This mirrors the registration in
                // downloadSticker without fetching anything.
                if (!LocalStickerHelper.getNewStickers().contains(desc) && LocalStickerHelper.isStickerExisted(desc)) {
                    LocalStickerHelper.insertNewSticker(desc);
                    RedDotTool.INSTANCE.increaseTabMine();
                    RedDotTool.INSTANCE.increaseNavMine();
                }
            }
        }

        PackEditPageActivity.start(requireActivity(), "SPreview");
    }

    @TaskMode(mode = 0)
    private void recordShare(OnlineSticker sticker) {
        // Runs on a background task; a null sticker is skipped.
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                if (sticker == null) {
                    return;
                }
                ShareHelper.recordShareForSticker(sticker);
            }
        }, 0);
    }

    /**
     * Applies the pack button from ipPack onto the download button. The delegate is created once
     * and its click callback is set once, so repeated notifyBtn calls only refresh the button.
     */
    private void updateIpPack() {
        if (TextUtilsEx.isEmpty(ipPack)) return;
        if (ipPackBtnDelegate == null) {
            ipPackBtnDelegate = new IpPackBtnDelegate();
        }
        if (ipPackBtnDelegate.getAfterIpPackClick() == null) {
            ipPackBtnDelegate.setAfterIpPackClick(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    AnalysisManager.sendEvent("StickerPreview_SinglePack_Click");
                    // Returning null satisfies the Kotlin Unit signature; the caller only needs
                    // the side effect.
                    return null;
                }
            });
        }
        ipPackBtnDelegate.updateIpPack(getContext(), mDownloadBtn, ipPack);
    }

    /**
     * Holder for one full-width pager page.
     */
    private static class PagerHolder extends RecyclerView.ViewHolder {

        private RectSimpleDraweeView image;
        private View container;

        public PagerHolder(@NonNull View itemView, boolean isPreviewFixed) {
            super(itemView);
            container = itemView.findViewById(R.id.sticker_container);
            image = itemView.findViewById(R.id.sticker_image);

            image.setRatio(1);

            // The cast requires the image's parent in pager_sticker_item to be a FrameLayout.
            // Fixed mode uses a 512x512 px image with 12dp margins; otherwise the image fills the
            // width at 100dp high with no margins.
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) image.getLayoutParams();
            lp.width = isPreviewFixed ? 512 : ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = isPreviewFixed ? 512 : Utils.dip2px(100);
            int px = isPreviewFixed ? Utils.dip2px(12) : 0;
            lp.setMargins(px, px, px, px);
            image.setLayoutParams(lp);
        }

        private void bind(SimpleSticker test) {
            ImageLoader.loadImage(image, test.getUri());
        }
    }

    /**
     * Pager adapter that reads the fragment's list directly, so its positions match the gallery
     * and mCurrSticker lookups.
     */
    private static class PagerAdapter2 extends RecyclerView.Adapter<PagerHolder> {

        private Context context;
        private List<SimpleSticker> stickers;
        private final boolean previewFixed;

        private PagerAdapter2(Context context, List<SimpleSticker> stickers, boolean previewFixed) {
            this.context = context;
            this.stickers = stickers;
            this.previewFixed = previewFixed;
        }

        @Override
        public void onBindViewHolder(@NonNull PagerHolder holder, int position) {
            holder.bind(stickers.get(position));
        }

        @NonNull
        @Override
        public PagerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PagerHolder(LayoutInflater.from(context).inflate(R.layout.pager_sticker_item, parent, false), previewFixed);
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }
    }

    private static class GalleryHolder extends RecyclerView.ViewHolder {

        private RectSimpleDraweeView image;
        private MaterialCardView cardView;

        public GalleryHolder(@NonNull View itemView) {
            super(itemView);
            cardView = itemView.findViewById(R.id.sticker_container);
            image = itemView.findViewById(R.id.sticker_image);

            image.setRatio(1);
        }

        /**
         * A selected thumbnail gets a stroke border; every other thumbnail has a stroke width of
         * 0, which clears any border left over from a recycled view.
         */
        private void bind(Uri uri, boolean selected) {
            ImageLoader.loadImage(image, uri);
            if (selected) {
                cardView.setStrokeWidth(DisplayUtils.getDimensPX(com.calrolin.uikit.R.dimen.common_2));
            } else {
                cardView.setStrokeWidth(0);
            }
        }
    }

    private static class GalleryAdapter extends RecyclerView.Adapter<GalleryHolder> {

        private Context context;
        private List<SimpleSticker> stickers;
        private OnItemClickListener listener;

        private int selectedPosition = -1;
        private int lastSelectedPosition = -1;

        private GalleryAdapter(Context context, List<SimpleSticker> stickers) {
            this.context = context;
            this.stickers = stickers;
        }

        @Override
        public void onBindViewHolder(@NonNull GalleryHolder holder, int position) {
            SimpleSticker data = stickers.get(position);
            // The listener captures the position given at bind time, which is what the fragment
            // then uses to index mStickers.
            holder.cardView.setOnClickListener(v -> dispatchClick(position, data, v));
            holder.bind(data.getUri(), selectedPosition == position);
        }

        @NonNull
        @Override
        public GalleryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new GalleryHolder(LayoutInflater.from(context).inflate(R.layout.galler_sticker_item, parent, false));
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }

        private void dispatchClick(int position, SimpleSticker data, View v) {
            if (listener == null) {
                return;
            }
            listener.onItemClick(position, data);
        }

        public void setOnItemClickListener(OnItemClickListener listener) {
            this.listener = listener;
        }

        /**
         * Only the newly selected item and the previously selected one are rebound. Example:
         * moving from 2 to 5 refreshes items 5 and 2 and remembers 5. Selecting the same position
         * again does nothing.
         */
        public void setSelectedPosition(int position) {
            selectedPosition = position;
            if (selectedPosition == lastSelectedPosition) {
                return;
            }
            notifyItemChanged(selectedPosition);
            notifyItemChanged(lastSelectedPosition);
            lastSelectedPosition = selectedPosition;
        }
    }

    /**
     * Callback from a gallery tap carrying the tapped position and sticker.
     */
    interface OnItemClickListener {

        void onItemClick(int position, SimpleSticker data);
    }

    /**
     * Builds a minimal online sticker from the URI and id, used for share recording and the share
     * dialog.
     */
    private OnlineSticker adaptToOnlineSticker(SimpleSticker sticker) {
        OnlineSticker onlineSticker = new OnlineSticker();
        onlineSticker.setOriginal(sticker.getUri().toString());
        onlineSticker.setId(sticker.getId());
        return onlineSticker;
    }

    /**
     * Opens the share sheet for the given share key. The key also serves as the dialog's tag in
     * the child fragment manager, and the current sticker's cached image and URI are passed along
     * with it.
     */
    private void showShareSendDialog(String targetRc, SharePageUiConfig pageConfig, String type, boolean useIdMsg) {
        RcShareArea rcShareArea = new RcShareArea();
        rcShareArea.setTargetRcKey(targetRc);

        ShareToFriendPageData shareData = new ShareToFriendPageData(pageConfig,
                new ShareCollectData("StickerDetail", type),
                "spd1",
                rcShareArea.getShareList(),
                adaptToOnlineSticker(mCurrSticker),
                ImageLoader.getCacheInMemOrDisk(mCurrSticker.getUri().toString()),
                useIdMsg,
                mCurrSticker.getUri().toString(),
                () -> Unit.INSTANCE
        );
        ShareSendDialogFragment fragment = ShareSendDialogFragment.Companion.newInstance(shareData);
        fragment.show(getChildFragmentManager(), targetRc);
    }

    /**
     * Listener for the interstitial shown by showSPACAd. It is registered in onViewCreated and
     * removed in onDestroyView.
     */
    private final SimpleAdListener mDownloadListener = new SimpleAdListener() {
        @Override
        public void onAdImpression(AdWrapper adInfo) {
            super.onAdImpression(adInfo);
            // Preloads the next interstitial as soon as this one is seen, so a later tap can find
            // a cached ad.
            AdInfo interstitialAdInfo = AdConfig.getAdInfo("spac1");
            AdManager.getInstance().startPreload(interstitialAdInfo);
        }

        @Override
        public void onAdExtraEvent(AdWrapper adWrapper, int event, Map<String, Object> extra) {
            // An extra event with code 9 starts the download that the click deferred when it
            // showed the ad.
            if (event == 9) {
                downloadSticker();
            }
        }
    };

    /**
     * Banner listener, registered through startLoad in onResume and removed in onPause.
     */
    private final SimpleAdListener mBannerAdListener = new SimpleAdListener() {
        @Override
        public void onAdLoadFailed(AdInfo adinfo, boolean isTimeout, AdLoadException errorCode) {
            // Timeouts are left to the running auto refresh; other failures restart it with a 2000
            // delay.
            if (isTimeout) return;
            Logger.d(TAG, "onAdLoadFailed: " + adinfo.getPid());
            AdManager.getInstance().autoRefresh(AdConfig.getAdInfo("spb1"), 2000, AdConfig.getAdRefreshInterval());
        }

        @Override
        public void onAdLoadSucc(AdInfo adinfo, AdWrapper ad, boolean isTimeout) {
            // Rendering touches views, so it is passed to the UI thread.
            TaskHelper.execUI(() -> renderBanner(ad));
        }

        @Override
        public void onAdImpression(AdWrapper adInfo) {
            AdManager.getInstance().startPreload(AdConfig.getAdInfo("spb1"));
        }

        private void renderBanner(AdWrapper ad) {
            // Returns early once the fragment has no activity, so a late load result is dropped.
            if (getActivity() == null) {
                return;
            }
            // Clears the previous banner and swaps the placeholder and loading view for the ad
            // container before rendering into it.
            mAdView.removeAllViews();
            mAdView.setVisibility(View.VISIBLE);
            adPlaceholder.setVisibility(View.GONE);
            loadingView.setVisibility(View.GONE);
            View contentView = View.inflate(getActivity(), R.layout.ads_banner_content, null);
            AdRender.render(getActivity(), mAdView, contentView, ad, "spb1");
        }
    };
}
