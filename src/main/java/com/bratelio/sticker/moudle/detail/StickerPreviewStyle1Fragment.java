/*
 * Shows a swipeable preview of a list of stickers with a thumbnail strip beneath it, and runs the
 * download, add-to-pack, send and edit actions for whichever sticker is current. onCreate fills
 * mStickers and picks mCurrSticker from the arguments, and both RecyclerViews share that list.
 * Taps and pager scrolls move mCurrSticker, refresh curWrapperOnlineSticker and call notifyBtn to
 * rebuild the left button and the operation bar. Download work runs as a back task and reports
 * through downloadStart, downloadFailed and downloadSucc, which change views as UI tasks. A cached
 * ad may be shown before the add action, and then the download starts later from the ad listener;
 * a banner ad is loaded on resume and stopped on pause.
 */
package com.bratelio.sticker.moudle.detail;

import android.annotation.SuppressLint;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.google.android.material.card.MaterialCardView;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.collection.CollectionManager;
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
import com.bratelio.sticker.data.config.ABConfig;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.data.saver.Saver;
import com.bratelio.sticker.helper.DldAdDialogHelper;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.MainCountRecordHelper;
import com.bratelio.sticker.helper.PackBoxHelper;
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
import com.bratelio.sticker.moudle.stickers.detail.StickerOperationBarView;
import com.bratelio.sticker.moudle.stickers.detail.helper.SpreadHelper;
import com.bratelio.sticker.mvp.sticker.detail.DownloadParams;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.send.SendShareDialogFragment;
import com.bratelio.sticker.send.area.imp.ShareFunctionHelper;
import com.bratelio.sticker.stats.StickerParams;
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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public class StickerPreviewStyle1Fragment extends BaseFragment {
    private static final String TAG = "StickerPreview";
    private FrameLayout mDownloadContainer;
    private FrameLayout adContainer;
    private CardView leftBtn;
    private TextView leftTv;
    private View leftAdLogo;
    private LoadingView mDownloadingView;
    /**
     * Spinner used by the download callbacks. When it is null they fall back to mDownloadingView
     * and also hide leftTv's label while loading. addClick sets it to null before each download it
     * starts.
     */
    private LoadingView targetDownloadingView;
    private CoordinatorLayout coordinator_layout;
    private View mAddedTipContainer;
    private RecyclerView mStickerPager;
    private RecyclerView mStickerGallery;
    private ViewGroup galleryParent;
    /**
     * Sticker the pager currently shows. It is replaced on gallery taps and when the pager
     * settles, and downloads, edit and send all read it.
     */
    private SimpleSticker mCurrSticker;
    /**
     * Stickers from the arguments, minus placeholder entries. Both adapters hold this same list,
     * so it is filled before bindData and only changed in place.
     */
    private final List<SimpleSticker> mStickers = new ArrayList<>();
    private boolean withCollection = false;
    private Drawable mWADrawable;
    private boolean isAnim = false;
    private String ipPack = null;
    private ABConfig boxPackAddStrategy = null;

    /**
     * Collection and favourite flags for the current sticker. onViewCreated observes them to
     * update the operation bar.
     */
    private MutableLiveData<Boolean> isCollected = new MutableLiveData<>();
    private MutableLiveData<Boolean> isFavorited = new MutableLiveData<>();
    /**
     * One reusable instance. updateWrapperSticker overwrites its cover and id whenever the current
     * sticker changes, so code holding it sees the latest sticker.
     */
    private OnlineSticker curWrapperOnlineSticker; //当前操作的sticker

    private boolean isLeftAddClick;
    /**
     * Banner container that renderBanner clears and refills on each loaded banner.
     */
    private ViewGroup mAdView;
    /**
     * Handle of the 3-second dialog timer started in handleDownloadDlg. onDestroyView disposes it.
     */
    private Disposable timerDisposable;
    private NestedScrollView sv;
    /**
     * One-shot portal value read by initSource. It is attached as the source extra when a download
     * is recorded.
     */
    private String source;
    private DldAdDialogHelper dldAdDialogHelper;
    private FrameLayout bookmarkContainer;
    private StickerOperationBarView mStickerOperationBarView;

    /**
     * Listener for the spac1 cached ad shown by showSPACAd. It is registered in onViewCreated and
     * unregistered in onDestroyView.
     */
    private final SimpleAdListener mDownloadListener = new SimpleAdListener() {

        @Override
        public void onAdImpression(AdWrapper adWrapper) {
            super.onAdImpression(adWrapper);
            // After an impression the next spac1 ad is preloaded, so showSPACAd can find one in
            // cache next time.
            AdManager.getInstance().startPreload(AdConfig.getAdInfo("spac1"));
        }

        @Override
        public void onAdExtraEvent(AdWrapper adWrapper, int event, Map<String, Object> extras) {
            // Extra event 9 is where the add flow resumes: addToWA starts the download that
            // addClick held back when the ad was shown.
            if (event == 9) {
                addToWA();
            }
        }
    };
    /**
     * Container of the pager. initView gives it ratio 0 in fixed preview mode and 1 otherwise.
     */
    private RectFrameLayout previewLayout;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pack_sticker_preview_style_1, container, false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every argument is read through requireArguments, which throws if the fragment was
        // created without a Bundle.
        withCollection = requireArguments().getBoolean("withCollection", false);
        isAnim = requireArguments().getBoolean("isAnim", false);
        ipPack = requireArguments().getString("ipPack", null);
        try {
            // pos indexes the unfiltered stickers list. mCurrSticker can therefore be an entry
            // that the filter below dropped from mStickers.
            int pos = requireArguments().getInt("pos");
            List<SimpleSticker> stickers = requireArguments().getParcelableArrayList("stickers");
            // A missing list throws here. The empty catch then leaves mStickers empty and
            // mCurrSticker null.
            Objects.requireNonNull(stickers);
            mStickers.clear();
            if (!CollectionUtils.isEmpty(stickers)) {
                for (SimpleSticker sticker: stickers) {//过滤掉兜底的空贴图
                    // Drops placeholder entries whose URI contains empty_sticker, so they never
                    // reach the pager or the gallery.
                    if(!TextUtilsEx.contains(sticker.getUri().toString(), "empty_sticker")) {
                        mStickers.add(sticker);
                    }
                }
            } else if (mCurrSticker != null) {
                mStickers.add(mCurrSticker);
            }
            mCurrSticker = stickers.get(pos);
            // Builds curWrapperOnlineSticker for the first sticker, so send and save have an id
            // before any scrolling.
            updateWrapperSticker(mCurrSticker);
        } catch (Throwable t) {}
        // Read outside the try, so the fixed-image setting loads even when argument parsing fails.
        // initView and the pager adapter depend on it.
        isPreviewImageFixed = ConfigLoader.getInstance().isPreviewImageFixed();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before initOperationBar and bindData, because both dereference the
        // views it looks up.
        if(view instanceof ViewGroup) {
            initView((ViewGroup) view);
        }
        initOperationBar();
        // This call passes true; every other isWA2DownloadEnable call in this class passes false.
        WAHelper.isWA2DownloadEnable(true);
        AdInfo adInfo = AdConfig.getAdInfo("spac1");
        // The listener is registered before the preload, so an impression or extra event from this
        // ad reaches mDownloadListener.
        AdManager.getInstance().registListener(adInfo, mDownloadListener);
        AdManager.getInstance().startPreload(adInfo);
        // bindData sets up both lists and queues the first notifyBtn. initSource runs after it and
        // only affects later download records.
        bindData();
        initSource();
        // Looked up on the hosting activity, not on this fragment's view.
        bookmarkContainer = requireActivity().findViewById(R.id.collection_frame);
        // The lambda parameter shadows the field. Values posted in initOperationBar arrive here on
        // the main thread while the view lifecycle is active.
        isCollected.observe(getViewLifecycleOwner(), isCollected -> {
            if(mStickerOperationBarView != null) {
                mStickerOperationBarView.bindCollectionState(isCollected);
            }
        });
        isFavorited.observe(getViewLifecycleOwner(), isFavorited -> {
            if(mStickerOperationBarView != null) {
                mStickerOperationBarView.bindFavorState(isFavorited);
            }
        });
    }

    private void initSource() {
        // Read once and then removed, so a later preview does not inherit this portal. A value
        // that is not a String leaves source null.
        Object adPortal = ObjectStore.get("preview_pd_portal");
        if (adPortal instanceof String) {
            source = (String) adPortal;
        }
        ObjectStore.remove("preview_pd_portal");
        Logger.d(TAG, "source = " + source);
    }

    private boolean isPreviewImageFixed;
    private void initView(ViewGroup container) {
        mAdView = container.findViewById(R.id.adView);
        coordinator_layout = container.findViewById(R.id.coordinator_layout);
        previewLayout = container.findViewById(R.id.preview_layout);
        // Ratio 0 when the preview image is fixed-size, 1 otherwise. PagerViewHolder applies the
        // matching item size.
        previewLayout.setRatio(isPreviewImageFixed ? 0 : 1);
        sv = container.findViewById(R.id.sv);
        mDownloadContainer = container.findViewById(R.id.download_container);
        adContainer = container.findViewById(com.ironsource.sdk.mediation.R.id.ad_container);
        leftBtn = container.findViewById(R.id.download_btn);
        leftTv = container.findViewById(R.id.download_txt);
        mDownloadingView = container.findViewById(R.id.downloading);
		mStickerOperationBarView = container.findViewById(R.id.operation_bar);
        // The main spinner starts hidden; downloadStart shows it.
        mDownloadingView.hide();
        mAddedTipContainer = container.findViewById(R.id.added_tips);
        leftAdLogo = container.findViewById(R.id.ad_logo);
        mStickerPager = container.findViewById(R.id.sticker_pager_group);
        mStickerGallery = container.findViewById(R.id.sticker_gallery);
        galleryParent = container.findViewById(R.id.sticker_gallery_parent);
    }

    /**
     * notifyBind also calls this on every refresh, so the listeners and button states below are
     * rebuilt for the current sticker each time.
     */
    private void initOperationBar() {
        if (mStickerOperationBarView == null) {
            return;
        }
        mStickerOperationBarView.setVisibility(View.VISIBLE);
        // Edit opens the DIY maker with the current sticker's URI as a string. With no current
        // sticker the tap is only logged.
        mStickerOperationBarView.setOnEditTap(() -> {
            AnalysisManager.sendEvent("StickerPreview_Edit_Click");
            if (mCurrSticker != null) {
                mCurrSticker.getId();
                Uri uri = mCurrSticker.getUri();
                ToolsMakerProcess.Build().openDIY(getContext(), null, String.valueOf(uri), "diy", TAG, null);
            }
            return Unit.INSTANCE;
        });

        // Collection state is queried only for stickers that have a server id. Stickers without
        // one lose both the collection and the favourite button.
        if (mCurrSticker != null && !TextUtilsEx.isEmpty(mCurrSticker.getId())) {
            OnlineSticker stickerWrapper = new OnlineSticker();
            stickerWrapper.setId(mCurrSticker.getId());
            stickerWrapper.setThumbnail(mCurrSticker.getUri().toString());
            if(isAnim) {
                stickerWrapper.setAnim(1);
            } else {
                stickerWrapper.setAnim(0);
            }
            // Two lookups on the same id: SOURCE_TYPE_NOT_DEFAULT drives the collection button and
            // SOURCE_TYPE_DEFAULT drives the favourite button.
            boolean isCollect = CollectionManager.getInstance().isCollectionSticker(stickerWrapper.getId(), CollectionManager.SOURCE_TYPE_NOT_DEFAULT);
            // postValue delivers later on the main thread. The direct bind calls below update the
            // bar at once, and the observers repeat the update.
            isCollected.postValue(isCollect);
            boolean isFavorite = CollectionManager.getInstance().isCollectionSticker(stickerWrapper.getId(), CollectionManager.SOURCE_TYPE_DEFAULT);
            isFavorited.postValue(isFavorite);
            mStickerOperationBarView.bindCollectionState(isCollect);
            mStickerOperationBarView.bindFavorState(isFavorite);
        } else {
            mStickerOperationBarView.binding.collectionBtn.setVisibility(View.GONE);
            mStickerOperationBarView.binding.favorBtn.setVisibility(View.GONE);
        }
        // A hidden favourite button bans COLLECT and SF. The set is a HashSet, so repeated
        // refreshes add no duplicates, and nothing here removes an entry once added.
        if (mStickerOperationBarView.binding.favorBtn.getVisibility() != View.VISIBLE) {
            functionBanList.add("COLLECT");
            functionBanList.add("SF");
        }
    }


    /**
     * Per-position cache of the edit-button decision made in notifyDiy. Keys are indexes into
     * mStickers; values are NO_DIY or EXTRA_DIY.
     */
    private final Map<Integer, Integer> extraDiyMap = new HashMap<>();
    /**
     * NO_SET means neither the cache nor SpreadHelper gave a decision.
     */
    private final int NO_SET = -1;
    private final int NO_DIY = 1;
    private final int EXTRA_DIY = 2;

    /**
     * Keeps the first value stored for a position and ignores later calls for it, so a decision
     * holds for the fragment's life.
     */
    private void cacheExtraDiy(int position, int eType) {
        if (!extraDiyMap.containsKey(position)) {
            extraDiyMap.put(position, eType);
        }
    }

    /**
     * Runs the whole download pipeline as a back task; its view changes go through downloadStart,
     * downloadFailed and downloadSucc. A null downloadParams means the add flow, Oprate.ADD_WA,
     * with the watermark kept.
     */
    @TaskMode(mode = 0)
    private void downloadSticker(@Nullable DownloadParams downloadParams){
        TaskHelper.exec(new InjectBackTask(){
            @Override
            public void run() {
                // Shows the spinner before any work, so every exit below, failed or successful,
                // has a spinner to hide.
                downloadStart();
                String id;
                // A sticker without a server id falls back to an id parsed from its local URL. An
                // empty result aborts with downloadFailed.
                if(TextUtilsEx.isEmpty(mCurrSticker.getId())) {
                    id = LocalStickerHelper.parseIdFromLocalUrl(mCurrSticker.getUri().toString());
                } else {
                    id = mCurrSticker.getId();
                }
                if (TextUtilsEx.isEmpty(id)) {
                    downloadFailed();
                    return;
                }
                // Local files are keyed by id plus .webp. For example, id 42 gives 42.webp, the
                // same name that notifyBtn and toEdit check.
                String fileName = id + ".webp";
                String downloadUrl = mCurrSticker.getUri().toString();
                // When the local file already exists, fetching and the bookkeeping below are
                // skipped, and repeat taps go straight to the save or box step.
                if (!LocalStickerHelper.isStickerExisted(fileName)) {
                    // Only network and content URLs are fetched. Any other URI goes straight to
                    // the bookkeeping as if it were already local.
                    if(URLUtil.isNetworkUrl(downloadUrl) || URLUtil.isContentUrl(downloadUrl)) {
                        //下载最新的资源
                        File file = CloudStorageManagerKt.okDownloadStickerFile(id, downloadUrl);
                        if(file == null) {
                            downloadFailed();
                            return;
                        }
                        //保存到手机
                        if(WAHelper.isWA2DownloadEnable(false)) {
                            File tryAddWatermark = CloudStorageManagerKt.tryAddWatermark(file, id);
                            if(tryAddWatermark == null) {
                                downloadFailed();
                                return;
                            }
                            file = tryAddWatermark;
                            File saveFile = CloudStorageManagerKt.savePictures(file, id);
                            if(saveFile == null) {
                                downloadFailed();
                                return;
                            }
                            ToastUtils.longShow(ObjectStore.getContext(), "Saved: "+saveFile.getPath());
                        }
                    }
                    // mark as imported
                    LocalStickerHelper.saveStickerOnlyPath(fileName);
                    if (!TextUtilsEx.isEmpty(id)) {
                        LocalStickerHelper.recordOnlineStickerDownloaded(id);
                    }
                    //下载的sticker要加入到new集合
                    LocalStickerHelper.insertNewSticker(fileName);
                }
                boolean noWaterMarker = false;
                // The defaults are ADD_WA with the watermark kept, used when addClick or addToWA
                // call without params.
                DldAdDialogHelper.Oprate oprate = DldAdDialogHelper.Oprate.ADD_WA;
                if(downloadParams != null) {
                    noWaterMarker = downloadParams.getNoWaterMaker();
                    oprate = downloadParams.getOprate();
                }
                // DOWNLOAD saves through Saver using curWrapperOnlineSticker, unlocking the
                // watermark first when noWaterMarker is set, and the callback toasts the first
                // saved path. Without a wrapper nothing is saved, but the success path still runs.
                if(DldAdDialogHelper.Oprate.DOWNLOAD == oprate) {
                    if(curWrapperOnlineSticker != null) {
                        Logger.d(TAG, "save sticker");
                        Function2<Boolean, List<? extends File>, Unit> callback = new Function2<Boolean, List<? extends File>, Unit>() {
                            @Override
                            public Unit invoke(Boolean isSucc, List<? extends File> files) {
                                if(files != null && !files.isEmpty()) {
                                    File saveFile = files.get(0);
                                    ToastUtils.shortShow(getContext(), "Saved: "+saveFile.getPath());
                                }
                                return Unit.INSTANCE;
                            }
                        };
                        if(noWaterMarker) {
                            Saver.with(curWrapperOnlineSticker).unlockWaterMark().save(callback);
                        } else {
                            Saver.with(curWrapperOnlineSticker).save(callback);
                        }
                    }
                } else if (!WAHelper.isWA2DownloadEnable(false) && !PackBoxHelper.isStickerBoxed(fileName)) {
                    StickerPack pack = PackBoxHelper.boxSticker(fileName);
                    // A non-null pack that is not whitelisted is handed to WA with portal box. A
                    // null pack or a whitelisted one is counted as Install_Succ instead.
                    if (pack != null && !WhitelistCheck.isWhitelisted(ObjectStore.getContext(), pack.getIdentifier())) {
                        // add to whatsapp
                        WAHelper.addStickerPackToWA(getActivity(), pack, "box");
                    } else {
                        // added successfully
                        AnalysisManager.sendEvent("Install_Succ", new StickerParams().withPortal("sticker"));
                    }
                }

                // Posts MsgEvent 400001 on the RxBus, including when the file already existed.
                RxBus.getDefault().post(new MsgEvent(400001, "new online pack sticker"));
                // A throwaway OnlineSticker carries the id and the portal source for the DOWNLOAD
                // operation record.
                OnlineSticker onlineSticker = new OnlineSticker();
                onlineSticker.setId(id);
                onlineSticker.getExtras().putExtra("source", source);
                StickerApiHelper.recordOperation(onlineSticker, StickerApiHelper.StickerOperate.DOWNLOAD);
                // downloadSucc runs notifyBtn again, so the left button reflects that the sticker
                // is now stored or boxed.
                downloadSucc();
            }
        }, 0L);
    }

    private Drawable getWADrawable() {
        if (mWADrawable == null) {
            mWADrawable = getResources().getDrawable(R.drawable.wa_icon);
        }
        return mWADrawable;
    }

    /**
     * Picks the left button's click, label and icon. Download mode off gives addClick with the WA
     * icon; download mode on gives waterDownloadClick with no icon. isLeftSendStyle overrides both
     * with sendClick.
     */
    private void setDownloadStyle() {
        boolean addEnable = !WAHelper.isWA2DownloadEnable(false);
        View.OnClickListener clickListener;
        int stringId;
        int drawableId;
        if (addEnable) {
            clickListener = addClick;
            stringId = com.yalantis.ucrop.R.string.add_to_whatsapp;
            drawableId = R.drawable.wa_icon;
        } else {
            clickListener = waterDownloadClick;
            stringId = com.yalantis.ucrop.R.string.add_to_download;
            drawableId = 0;
        }
        isLeftAddClick = addEnable;

        if(isLeftSendStyle) {
            clickListener = sendClick;
            stringId = com.yalantis.ucrop.R.string.send_to_friends;
            drawableId = 0;
        }
        isLeftAddClick = false;
        leftBtn.setOnClickListener(clickListener);
        leftTv.setText(stringId);
        // A drawableId of 0 passes null, which clears any icon left from a previous style.
        leftTv.setCompoundDrawablesWithIntrinsicBounds(
                drawableId == 0 ? null : getResources().getDrawable(drawableId), null, null, null
        );
        leftAdLogo.setVisibility(View.GONE);
        // In this method the operation bar's download tap goes through waterDownloadClick,
        // whatever the left button does.
        mStickerOperationBarView.setOnDownloadTap(() -> {
            waterDownloadClick.onClick(null);
            return Unit.INSTANCE;
        });
    }

    private void setSendStyle() {
        WAHelper.isWA2DownloadEnable(false);
    }
    /**
     * Share functions to hide. initOperationBar adds COLLECT and SF here when the favourite button
     * is not visible.
     */
    private final HashSet<String> functionBanList = new HashSet<>();

    /**
     * Add flow. When showSPACAd shows a cached ad, the download waits for mDownloadListener's
     * extra event; otherwise it starts now on the main spinner. The click is logged in both cases.
     */
    private final View.OnClickListener addClick = view -> {
        Logger.d(TAG, "click in initView");
        if(!showSPACAd()) {
            targetDownloadingView = null;
            downloadSticker();
        }
        //点击上报统计
        AnalysisManager.sendEvent("StickerPreview_Download_Click", new StickerParams().withPortal("AddWA").with("isbox", String.valueOf(true)));
    };

    /**
     * Returns true only when the preview count rule allows an ad, the activity is alive and a
     * spac1 ad is already in cache. A false result lets the caller download right away.
     */
    private boolean showSPACAd() {
        MainCountRecordHelper countRecordHelper = MainCountRecordHelper.Companion.getStickerPreviewAddSuccessI();
        if (countRecordHelper.checkCount(true)) {
            FragmentActivity activity = getActivity();
            if (ViewUtils.activityIsDead(activity)) {
                return false;
            }
            AdInfo adInfo = AdConfig.getAdInfo("spac1");
            AdWrapper adWrapper = AdManager.getInstance().loadAdFromCache(adInfo, true);
            if (adWrapper != null) {
                // The showing is recorded in countRecordHelper before the ad is rendered on the
                // activity.
                countRecordHelper.markShowAd();
                AdRender.render(activity, adWrapper, "spac1");
                return true;
            }
        }
        return false;
    }


    private final View.OnClickListener sendClick1 = view -> {
        if (ViewUtils.isClickTooFrequently(view)) {
            return;
        }
        if(mCurrSticker == null) {
            return;
        }
        AnalysisManager.sendEvent("StickerPreview_Send_Click");
        SendShareDialogFragment dialogFragment = SendShareDialogFragment.Companion.newInstanceForSend(RcShareArea.ListType.SP_SEND, ShareFunctionHelper.FunctionType.NONE, "pdd1");
        File resultFile = ImageLoader.getCacheInMemOrDisk(mCurrSticker.getUri().toString());
        if(resultFile == null) {
            String id = mCurrSticker.getId();
            if(TextUtilsEx.isEmpty(id)) {
                id = LocalStickerHelper.parseIdFromLocalUrl(mCurrSticker.getUri().toString());
            }
            String dwName = id + ".webp";
            resultFile = new File(getContext().getFilesDir(), dwName);
            if(!resultFile.exists()) {
                Logger.d(TAG, "send file not exists");
                resultFile = null;
            }
        }
        dialogFragment.setShareFile(resultFile);
        dialogFragment.setImgUri(mCurrSticker.getUri());
        dialogFragment.setFunctionBanList(functionBanList);
        dialogFragment.show(getChildFragmentManager(), null);
    };
    private final boolean openSend = !TextUtilsEx.isEmpty(ConfigLoader.getInstance().getSpSendQueue());

    /**
     * Send needs a wrapper with a non-empty id. The share is recorded as a back task and the
     * dialog is built from the spd_send_queue share list.
     */
    private final View.OnClickListener sendClick = view -> {
        if (ViewUtils.isClickTooFrequently(view)) {
            return;
        }
        if(curWrapperOnlineSticker == null || TextUtilsEx.isEmpty(curWrapperOnlineSticker.getId())) {
            return;
        }
        AnalysisManager.sendEvent("StickerPreview_Send_Click");
        recordShare(curWrapperOnlineSticker);
        showShareSendDialog("spd_send_queue", new SharePageUiConfig(getString(com.yalantis.ucrop.R.string.send_sticker_to), false, false, ""), "Send", true);
    };

    @TaskMode(mode = 0)
    private void recordShare(OnlineSticker onlineSticker) {
        TaskHelper.exec(new InjectBackTask(){
            @Override
            public void run() {
                if(onlineSticker == null) {
                    return;
                }
                ShareHelper.recordShareForSticker(onlineSticker);
            }
        }, 0L);
    }
    /**
     * Builds the share dialog from the target key's share list and the current wrapper, passing
     * its cached original file and URL. The final callback runs noWaterDownloadClick, so saving
     * from the dialog downloads without a watermark.
     */
    private void showShareSendDialog(String targetRcKey, SharePageUiConfig uiConfig, String operationPortal, boolean needSave){
        RcShareArea dataArea =  new RcShareArea();
        dataArea.setTargetRcKey(targetRcKey);
        ShareSendDialogFragment.Companion.newInstance(new ShareToFriendPageData(uiConfig, new ShareCollectData("StickerDetail", operationPortal), "spd1", dataArea.getShareList(), curWrapperOnlineSticker, ImageLoader.getCacheInMemOrDisk(curWrapperOnlineSticker.getOriginal()), needSave, curWrapperOnlineSticker.getOriginal(), ()->{noWaterDownloadClick.onClick(leftBtn); return Unit.INSTANCE;}))
                .show(getChildFragmentManager(), targetRcKey);
    }
    /**
     * Watermarked download. It is skipped once the fragment is detached; otherwise it starts a
     * DOWNLOAD-mode download and logs the click. The operation bar calls it with a null view.
     */
    private final View.OnClickListener waterDownloadClick = view -> {
        if(getContext() == null) {
            return;
        }
        downloadStickerWaterOrNo(false);
        //点击上报统计
        AnalysisManager.sendEvent("StickerPreview_Download_Click", new StickerParams().withPortal("Download").with("isbox", String.valueOf(true)));
    };

    /**
     * Passing true makes the DOWNLOAD branch ask Saver to unlock the watermark before saving.
     */
    private void downloadStickerWaterOrNo(boolean noWaterMarker) {
        downloadSticker(new DownloadParams(DldAdDialogHelper.Oprate.DOWNLOAD, noWaterMarker));
    }

    private final View.OnClickListener makeClick = view -> {
        Logger.d(TAG, "click in notifyBtn isAdded");
        toEdit();
    };

    /**
     * Style and anim projects open the gallery picker. Other projects first put a stored local
     * file of the current sticker into the new set, then open the pack editor.
     */
    private void toEdit() {
        if(Constants.PROJECT_TYPE.isStyle() || Constants.PROJECT_TYPE.isAnim()) {
            StickerGalleryActivity.startChoice(requireActivity());
        } else {
            // containsInNew returns true when there is no current sticker, so the short-circuit
            // stops mCurrSticker from being dereferenced in that case.
            if (!containsInNew() && !TextUtilsEx.isEmpty(mCurrSticker.getUri().toString())) {
                String id = LocalStickerHelper.parseIdFromLocalUrl(mCurrSticker.getUri().toString());
                String fileName = id + ".webp";
                if (LocalStickerHelper.isStickerExisted(fileName)) {
                    LocalStickerHelper.insertNewSticker(fileName);
                }
            }
            PackEditPageActivity.start(requireActivity(), "SPreview");
        }
    }

    /**
     * Returns true when there is no current sticker. Otherwise it checks whether the parsed id
     * plus .webp is in the new stickers set.
     */
    private boolean containsInNew() {
        if(mCurrSticker == null) {
            return true;
        }
        // Uses the id parsed from the URL, even for stickers that have a server id.
        String id = LocalStickerHelper.parseIdFromLocalUrl(mCurrSticker.getUri().toString());
        String fileName = id + ".webp";
        return LocalStickerHelper.getNewStickers().contains(fileName);
    }

    /**
     * Watermark-free download, reached from the share dialog's save callback.
     */
    private final View.OnClickListener noWaterDownloadClick = view -> {
        downloadStickerWaterOrNo(true);
        AnalysisManager.sendEvent("StickerPreview_Fwdown_Click");
    };

    /**
     * Computed once when the fragment is constructed. A non-empty enabled platform list for
     * spd_send_queue turns the left button into Send and makes notifyBtn skip its added-state
     * styling.
     */
    private final boolean isLeftSendStyle = !CollectionUtils.isEmpty(RcShareArea.Companion.getEnableSharePlatforms("spd_send_queue"));

    /**
     * Acts only while the download dialog is showing. It waits 3 seconds and then, if the dialog
     * is still showing, marks it successful through leftTv. The disposable is kept so
     * onDestroyView can cancel the wait.
     */
    private void handleDownloadDlg() {
        if(dldAdDialogHelper != null && dldAdDialogHelper.isShowing()) {
            Logger.d(TAG, "downloadSucc timer start ");
            Observable.timer(3, TimeUnit.SECONDS)
                    .subscribe(new Observer<Long>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            timerDisposable = d;
                        }

                        @Override
                        public void onNext(Long aLong) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {
                            Logger.d(TAG, "downloadSucc timer finish ");
                            // 弹窗仍在显示,显示下载成功
                            if(dldAdDialogHelper != null && dldAdDialogHelper.isShowing()) {
                                // Observable.timer completes on an RxJava scheduler thread by
                                // default, so View.post moves the dialog update onto the main
                                // thread.
                                leftTv.post(this::showSuccessDialog);
                            }
                        }
                        private void showSuccessDialog() {
                            dldAdDialogHelper.success(true);
                        }
                    });
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the registration made in onViewCreated and cancels a pending dialog timer, so the
        // timer cannot touch the dialog after the view is gone.
        AdManager.getInstance().unregistListner(mDownloadListener);
        if(timerDisposable != null) {
            timerDisposable.dispose();
        }
    }


    private void onDldDialogDismiss() {
        dldAdDialogHelper = null;
        isUnLockNoWater();
    }

    private void unlockNoWater() {
        if(curWrapperOnlineSticker != null){
            Saver.with(curWrapperOnlineSticker).unlockWaterMark();
        }
    }

    private boolean isUnLockNoWater() {
        if(curWrapperOnlineSticker != null){
            return Saver.with(curWrapperOnlineSticker).isUnlockWaterMark();
        }
        return false;
    }

    private boolean isNoWaterUnlock() {
        if(curWrapperOnlineSticker != null){
            return Saver.with(curWrapperOnlineSticker).isUnlockWaterMark();
        }
        return false;
    }

    private void showDownloadDlg() {
        dldAdDialogHelper = new DldAdDialogHelper();
        dldAdDialogHelper.init(SimulateDownloadDialog.Type.STICKER);
        dldAdDialogHelper.setOnDismiss(() -> {
            onDldDialogDismiss();
            String portal;
            if(dldAdDialogHelper != null && dldAdDialogHelper.getOprate() == DldAdDialogHelper.Oprate.DOWNLOAD) {
                portal = isNoWaterUnlock() ? "FwDown_succ" : "Down_succ";
            } else {
                portal = "Add_succ";
            }
            HashMap<String, String> params = new HashMap<>();
            params.put("portal", portal);
            AnalysisManager.sendEvent("StickerPreview_Dlg_Show", params);
            return Unit.INSTANCE;
        });
        dldAdDialogHelper.show(getChildFragmentManager());
        dldAdDialogHelper.prepare();
        dldAdDialogHelper.connect();
        AnalysisManager.sendEvent("StickerPreview_Dlg_Show_Download");
    }

    /**
     * Starts the spb1 banner load and auto refresh at the configured interval with no first delay.
     * onPause stops both.
     */
    private void loadBannerAd() {
        AdInfo adInfo = AdConfig.getAdInfo("spb1");
        AdManager.getInstance().startLoad(adInfo, mBannerAdListener);
        AdManager.getInstance().autoRefresh(adInfo, 0, AdConfig.getAdRefreshInterval());
    }

    private final SimpleAdListener mBannerAdListener = new SimpleAdListener() {
        @Override
        public void onAdLoadFailed(AdInfo adInfo, boolean success, AdLoadException error) {
            // Only a failed load schedules a retry, 2000 ms later, at the normal refresh interval.
            if (success) {
                return;
            }
            Logger.d(TAG, "onAdLoadFailed: " + adInfo.getPid());
            AdManager.getInstance().autoRefresh(AdConfig.getAdInfo("spb1"), 2000, AdConfig.getAdRefreshInterval());
        }

        @Override
        public void onAdImpression(AdWrapper adWrapper) {
            // Each impression preloads the next banner.
            AdManager.getInstance().startPreload(AdConfig.getAdInfo("spb1"));
        }

        @Override
        public void onAdLoadSucc(AdInfo adInfo, AdWrapper adWrapper, boolean isPreload) {
            // Rendering is posted to the UI thread.
            TaskHelper.execUI(() -> renderBanner(adWrapper));
        }

        private void renderBanner(AdWrapper adWrapper) {
            // Skips rendering once the fragment has no activity. Otherwise it replaces whatever
            // banner mAdView held.
            if (getActivity() == null) {
                return;
            }
            mAdView.removeAllViews();
            mAdView.setVisibility(View.VISIBLE);
            View contentView = View.inflate(getActivity(), R.layout.ads_banner_content, null);
            AdRender.render(getActivity(), mAdView, contentView, adWrapper, "spb1");
        }
    };

    @Override
    public void onPause() {
        super.onPause();
        // Stops banner listening and refresh while paused; onResume restarts both.
        AdManager.getInstance().unregistListner(mBannerAdListener);
        AdManager.getInstance().stopAutoRefresh(AdConfig.getAdInfo("spb1"));
    }

    @Override
    public void onResume() {
        super.onResume();
        loadBannerAd();
    }

    /**
     * Resets whichever spinner the download used, restores the label and toasts the failure.
     */
    @TaskMode(mode = 1)
    private void downloadFailed() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (targetDownloadingView == null) {
                    mDownloadingView.hide();
                } else {
                    targetDownloadingView.hide();
                }
                leftTv.setVisibility(View.VISIBLE);
                ToastUtils.shortShow(getActivity(), com.yalantis.ucrop.R.string.download_failed);
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void downloadStart() {
        TaskHelper.exec(new InjectUITask(){
            @Override
            public void run() {
                if (targetDownloadingView == null) {
                    mDownloadingView.smoothToShow();
                    // The main spinner takes the label's place. The label is hidden here and
                    // restored by downloadFailed or downloadSucc.
                    leftTv.setVisibility(View.INVISIBLE);
                } else {
                    targetDownloadingView.setVisibility(View.VISIBLE);
                    targetDownloadingView.smoothToShow();
                }
            }
        }, 0L, 0L);
    }

    @SuppressLint("CheckResult")
    @TaskMode(mode = 1)
    private void downloadSucc() {
        TaskHelper.exec(new InjectUITask(){

            @Override
            public void run() {
                if(targetDownloadingView == null) {
                    mDownloadingView.hide();
                } else {
                    targetDownloadingView.hide();
                }
                leftTv.setVisibility(View.VISIBLE);
                notifyBtn();
                StickerFloatHelper.notifyFloat(getActivity(), true, "StickerPreview");
                handleDownloadDlg();
            }
        }, 0L, 0L);
    }



    /**
     * Called from mDownloadListener's extra event. It posts downloadSticker as a UI task, which
     * then runs the download as a back task with default params.
     */
    @TaskMode(mode = 1)
    private void addToWA() {
        TaskHelper.exec(new InjectUITask(){
            @Override
            public void run() {
                downloadSticker();
            }
        }, 0L, 0L);
    }
    /**
     * No params means ADD_WA with the watermark kept.
     */
    private void downloadSticker() {
        downloadSticker(null);
    }

    /**
     * Thumbnail cell of the gallery strip. The selected cell gets a stroke of common_2; all others
     * get none.
     */
    private static class StickerGalleryHolder extends RecyclerView.ViewHolder {
        private MaterialCardView stickerCard;
        private RectSimpleDraweeView stickerImage;
        public StickerGalleryHolder(@NonNull View itemView) {
            super(itemView);
            stickerCard = itemView.findViewById(R.id.sticker_container);
            stickerImage = itemView.findViewById(R.id.sticker_image);
            stickerImage.setRatio(1);
        }

        private void bindSticker(SimpleSticker sticker, boolean isSelected) {
            ImageLoader.loadImage(stickerImage, sticker.getUri());
            if(isSelected) {
                stickerCard.setStrokeWidth(DisplayUtils.getDimensPX(com.calrolin.uikit.R.dimen.common_2));
            } else {
                stickerCard.setStrokeWidth(0);
            }
        }
    }

    interface ItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Gallery adapter over the shared mStickers list. It tracks the selected index and redraws
     * only the old and new selected cells.
     */
    private static class StickerGalleryAdapter extends RecyclerView.Adapter<StickerGalleryHolder> {
        private Context context;
        private List<SimpleSticker> stickers;
        /**
         * Both start at -1, meaning nothing is selected.
         */
        private int selectedPosition = -1;
        private int lastSelectedPosition = -1;
        private ItemClickListener itemClickListener;

        private StickerGalleryAdapter(Context context, List<SimpleSticker> stickers) {
            this.context = context;
            this.stickers = stickers;
        }

        @NonNull
        @Override
        public StickerGalleryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new StickerGalleryHolder(LayoutInflater.from(context).inflate(R.layout.galler_sticker_item, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull StickerGalleryHolder holder, int position) {
            SimpleSticker stickerInfo = stickers.get(position);
            // The listener captures the position given at bind time and forwards it to the
            // fragment's click handler.
            holder.stickerCard.setOnClickListener((v) -> {
                dispatchItemClick(position, v);
            });
            holder.bindSticker(stickerInfo, selectedPosition == position);
        }

        private void dispatchItemClick(int position, View view) {

            if (itemClickListener == null) {
                return;
            }
            itemClickListener.onItemClick(position);
        }

        public void setItemClickListener(ItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }

        /**
         * Redraws only the new and previous cells. For example, moving from 2 to 5 refreshes items
         * 5 and 2 and remembers 5; selecting the same index again does nothing.
         */
        public void setSelectedPosition(int pos) {
            selectedPosition = pos;
            if (selectedPosition == lastSelectedPosition) {
                return;
            }
            notifyItemChanged(selectedPosition);
            notifyItemChanged(lastSelectedPosition);
            lastSelectedPosition = selectedPosition;
        }

    }

    private static class PagerViewHolder extends RecyclerView.ViewHolder {
        private View container;
        private RectSimpleDraweeView stickerImage;

        /**
         * Fixed preview mode sizes the image to 512 by 512 pixels. Otherwise it fills the width
         * and is 100 dp tall.
         */
        public PagerViewHolder(@NonNull View itemView, boolean isPreviewImageFixed) {
            super(itemView);
            container = itemView.findViewById(R.id.sticker_container);
            stickerImage = itemView.findViewById(R.id.sticker_image);
            stickerImage.setRatio(1);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) stickerImage.getLayoutParams();
            layoutParams.width = isPreviewImageFixed ? 512 : ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = isPreviewImageFixed ? 512 : Utils.dip2px(100);
            stickerImage.setLayoutParams(layoutParams);
        }

        private void bindSticker(SimpleSticker sticker) {
            ImageLoader.loadImage(stickerImage, sticker.getUri());
        }
    }

    /**
     * Full-size pager adapter over the same list as the gallery; its item size depends on
     * previewImageFixed.
     */
    private static class StickerPagerAdapter extends RecyclerView.Adapter<PagerViewHolder> {
        private Context context;
        private List<SimpleSticker> stickers;
        private final boolean previewImageFixed;

        private StickerPagerAdapter(Context context, List<SimpleSticker> stickers, boolean previewImageFixed) {
            this.context = context;
            this.stickers = stickers;
            this.previewImageFixed = previewImageFixed;
        }

        @Override
        public void onBindViewHolder(@NonNull PagerViewHolder holder, int position) {
            SimpleSticker sticker = stickers.get(position);
            holder.bindSticker(sticker);
        }

        @NonNull
        @Override
        public PagerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new PagerViewHolder(LayoutInflater.from(context).inflate(R.layout.pager_sticker_item, parent, false), previewImageFixed);
        }

        @Override
        public int getItemCount() {
            return stickers.size();
        }
    }

    /**
     * Any exception while building the lists is swallowed, leaving whatever part was already set
     * up.
     */
    private void bindData() {
        try {
            notifyUI();
        } catch (Exception ignore) {

        }

    }

    private void notifyUI() {
        // Starting index. It is -1 when the sticker picked in onCreate was filtered out or is
        // missing.
        int position = mStickers.indexOf(mCurrSticker);
        RecyclerView.LayoutManager layoutManager = new WrapContentLinearLayoutManager(getContext());
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        mStickerPager.setLayoutManager(layoutManager);

        StickerPagerAdapter stickerPagerAdapter = new StickerPagerAdapter(getContext(), mStickers, isPreviewImageFixed);
        // PagerSnapHelper makes the horizontal pager stop on one sticker at a time.
        SnapHelper helper = new PagerSnapHelper();
        helper.attachToRecyclerView(mStickerPager);
        mStickerPager.setAdapter(stickerPagerAdapter);
        mStickerPager.scrollToPosition(position);
        RecyclerView.LayoutManager gridLayoutManager = new WrapContentLinearLayoutManager(getContext());
        ((LinearLayoutManager) gridLayoutManager).setOrientation(LinearLayoutManager.HORIZONTAL);
        mStickerGallery.setLayoutManager(gridLayoutManager);
        // Adds common_4 spacing between gallery cells.
        mStickerGallery.addItemDecoration(new SpaceItemDecoration(getResources().getDimensionPixelSize(com.calrolin.uikit.R.dimen.common_4),1));
        StickerGalleryAdapter myAdapter = new StickerGalleryAdapter(getContext(), mStickers);
        // Gallery tap. It is ignored when the pager already shows that index; otherwise the
        // current sticker and selection change first, then the pager moves.
        myAdapter.setItemClickListener((pos) -> {
            int exist = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            if (exist == pos) {
                return;
            }
            mCurrSticker = mStickers.get(pos);
            myAdapter.setSelectedPosition(pos);
            updateWrapperSticker(mCurrSticker);
            // Jumps of more than three items scroll instantly, for example 2 to 7 (distance 5).
            // scrollToPosition reports no idle scroll state, so notifyBtn is called directly.
            // Short hops such as 2 to 4 smooth-scroll and rely on the listener below to refresh.
            if (Math.abs(exist - pos) > 3) {
                mStickerPager.scrollToPosition(pos);
                notifyBtn();
            } else {
                mStickerPager.smoothScrollToPosition(pos);
            }

        });
        SnapHelper gallerySnapHelper = new LinearSnapHelper();
        gallerySnapHelper.attachToRecyclerView(mStickerGallery);
        mStickerGallery.setAdapter(myAdapter);

        mStickerGallery.scrollToPosition(position);
        myAdapter.setSelectedPosition(position);
        // Rebinds every gallery cell 300 ms later, after the initial selection set just above.
        TaskHelper.execUI(new Runnable() {
            @Override
            public void run() {
                myAdapter.notifyDataSetChanged();
            }
        }, 300);

        notifyBtn();
        // When the pager comes to rest, the fully visible item becomes current. The selection,
        // wrapper and buttons follow it, and the gallery scrolls only when that item is outside
        // its fully visible range.
        mStickerPager.addOnScrollListener(new RecyclerView.OnScrollListener() {

            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // findFirstCompletelyVisibleItemPosition returns -1 when no item is fully
                        // visible, and then the check below changes nothing.
                        int exist = ((LinearLayoutManager) layoutManager).findFirstCompletelyVisibleItemPosition();
                        if (exist >= 0 && exist <= mStickers.size()) {
                            myAdapter.setSelectedPosition(exist);
                            mCurrSticker = mStickers.get(exist);
                            updateWrapperSticker(mCurrSticker);
                            notifyBtn();
                            int first = ((LinearLayoutManager) gridLayoutManager).findFirstCompletelyVisibleItemPosition();
                            int last = ((LinearLayoutManager) gridLayoutManager).findLastCompletelyVisibleItemPosition();
                            // Example: the gallery fully shows 3 to 8 and the pager rests on 10,
                            // so the gallery scrolls. Resting on 5 leaves it where it is.
                            if (exist >= first && exist <= last) {
                                break;
                            }
                            // The gallery scroll is posted 32 ms later instead of running inside
                            // the scroll callback.
                            mStickerGallery.postDelayed(() -> smoothScrollGalleryTo(exist), 32);

                        }

                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                    case RecyclerView.SCROLL_STATE_SETTLING:
                    default:
                        break;
                }
            }

            private void smoothScrollGalleryTo(int exist) {
                mStickerGallery.smoothScrollToPosition(exist);
            }
        });
        updateIpPack();
    }

    /**
     * Acts only for a non-empty ipPack. It creates the delegate on first use, sets the analytics
     * click hook once and lets the delegate restyle leftBtn.
     */
    private void updateIpPack() {
        if (TextUtilsEx.isEmpty(ipPack)) {
            return;
        }
        if (ipPackBtnDelegate == null) {
            ipPackBtnDelegate = new IpPackBtnDelegate();
        }
        if (ipPackBtnDelegate.getAfterIpPackClick() == null) {
            ipPackBtnDelegate.setAfterIpPackClick(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    AnalysisManager.sendEvent("StickerPreview_SinglePack_Click");
                    return null;
                }
            });
        }
        ipPackBtnDelegate.updateIpPack(getContext(), leftBtn, ipPack);
    }

    private IpPackBtnDelegate ipPackBtnDelegate;


    @TaskMode(mode = 1)
    private void notifyBtn() {
        TaskHelper.exec(new InjectUITask(){

            @Override
            public void run() {
                String id = TextUtilsEx.isEmpty(mCurrSticker.getId()) ? LocalStickerHelper.parseIdFromLocalUrl(mCurrSticker.getUri().toString()) : mCurrSticker.getId();
                String fileName = id + ".webp";
                boolean isAdded = PackBoxHelper.isStickerBoxed(fileName);
                boolean enable = WAHelper.isWA2DownloadEnable(false);
                boolean exist = LocalStickerHelper.isStickerExisted(fileName);
                Logger.d(TAG, "notify ui isAdded = " + isAdded + " enable = " + enable + " exist = " + exist);
                initOperationBar();
                notifyDiy();
                leftBtn.setEnabled(true);
                if (!leftBtn.isShown()) {
                    AnimationUtils.fadeShow(leftBtn, null);
                }
                // Not boxed, and either download mode off or file not stored, gives the download
                // or add style. Example: not boxed, download mode on and file missing runs
                // setDownloadStyle; with the file present the else branch runs.
                if (!isAdded && (!enable || !exist)) {
                    leftBtn.setVisibility(View.VISIBLE);
                    mAddedTipContainer.setVisibility(View.INVISIBLE);
                    leftBtn.setEnabled(true);
                    if (!leftBtn.isShown()) {
                        AnimationUtils.fadeShow(leftBtn, null);
                    }
                    setDownloadStyle();
                } else {
                    mStickerOperationBarView.setOnDownloadTap(() -> {
                        waterDownloadClick.onClick(null);
                        return Unit.INSTANCE;
                    });
                    // Send style returns here, leaving the left button's previous setup and
                    // skipping setSendStyle.
                    if(isLeftSendStyle) {
                        return;
                    }
                    // Style projects hide the left button and show the added tip. Other projects
                    // turn it into make sticker pack, which leads to toEdit.
                    if (Constants.PROJECT_TYPE.isStyle()) {
                        leftBtn.setEnabled(false);
                        AnimationUtils.fadeHide(leftBtn, null);
                        mAddedTipContainer.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        leftBtn.setVisibility(View.VISIBLE);
                        mAddedTipContainer.setVisibility(View.INVISIBLE);
                        leftBtn.setEnabled(true);
                        leftTv.setText(com.yalantis.ucrop.R.string.make_sticker_pack);
                        leftTv.setCompoundDrawables(null, null, null, null);
                        leftBtn.setOnClickListener(makeClick);
                        leftAdLogo.setVisibility(View.GONE);
                    }
                }
                setSendStyle();
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    private void notifyDiy() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                int position = mStickers.indexOf(mCurrSticker);
                int cachedOp = NO_SET;
                if (extraDiyMap.containsKey(position)) {
                    Integer value = extraDiyMap.get(position);
                    if (value != null) {
                        cachedOp = value;
                        Logger.d(TAG, "notifyDiy 缓存取到value  = " + cachedOp + " position = " + position);
                    }
                }

                if (cachedOp == EXTRA_DIY) {
                    mStickerOperationBarView.binding.editBtn.setVisibility(View.VISIBLE);
                    return;
                }
                // Only a cached NO_DIY or no cached value reaches this point; a missing config
                // leaves NO_SET.
                if (cachedOp == NO_SET) {
                    SpreadHelper.SpreadDiy spreadDiy = SpreadHelper.INSTANCE.getSdSpreadDiy();
                    if (spreadDiy != null) {
                        if (SpreadHelper.isExtraDiy(spreadDiy)) {
                            cachedOp = EXTRA_DIY;
                        } else {
                            cachedOp = NO_DIY;
                        }
                    }
                }
                // With no config yet, the button is hidden without caching, so the next refresh
                // asks SpreadHelper again.
                if (cachedOp == NO_SET) {
                    mStickerOperationBarView.binding.editBtn.setVisibility(View.GONE);
                    return;
                }
                int op = cachedOp;
                if(op == NO_DIY) {
                    cacheExtraDiy(position, NO_DIY);
                    Logger.d(TAG, "notifyDiy 存入缓存value  = " + NO_DIY + " position = " + position);
                    mStickerOperationBarView.binding.editBtn.setVisibility(View.GONE);
                } else if(op == EXTRA_DIY) {
                    cacheExtraDiy(position, EXTRA_DIY);
                    Logger.d(TAG, "notifyDiy 存入缓存value  = " + EXTRA_DIY + " position = " + position);
                    mStickerOperationBarView.binding.editBtn.setVisibility(View.VISIBLE);
                }
            }
        }, 0L, 0L);
    }


    /**
     * Copies the sticker's URI as cover, and its id, into the one shared wrapper. An empty id is
     * replaced by one parsed from the local URL. An empty URI string leaves the wrapper unchanged.
     */
    private void updateWrapperSticker(SimpleSticker simpleSticker) {
        if (TextUtilsEx.isEmpty(simpleSticker.getUri().toString())) {
            return;
        }
        if(curWrapperOnlineSticker == null) {
            curWrapperOnlineSticker = new OnlineSticker();
        }
        curWrapperOnlineSticker.setCover(simpleSticker.getUri().toString());
        String id;
        if(TextUtilsEx.isEmpty(simpleSticker.getId())){
            id = LocalStickerHelper.parseIdFromLocalUrl(simpleSticker.getUri().toString());
        } else {
            id = simpleSticker.getId();
        }
        curWrapperOnlineSticker.setId(id);
    }
}
