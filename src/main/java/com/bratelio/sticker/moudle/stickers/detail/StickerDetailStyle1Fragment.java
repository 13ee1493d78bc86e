/*
 * Runs a sticker detail page: a header with the preview, an operation bar, a WA connect banner and
 * an ad slot, above a two-column staggered list of related stickers and WA doc items. It is the UI
 * side of an MVP pair. StickerDetailPtrImpl loads the data and calls back through the notify*,
 * download* and prepare* methods, and each of those posts its work to the UI thread through
 * TaskHelper. A download goes from a click listener, through an optional interstitial ad in
 * showSACAD, to presenter.downloadSticker. The progress dialog is then created in downloadStart,
 * updated by dldDialogState, downloadSucc and downloadFailed, and cleared when it is dismissed.
 * Share link, short id, sticker id and cache file are held in pre* fields so that a dialog created
 * later still receives them. Two RxBus subscriptions run alongside: box-pack status from
 * onViewCreated to onDestroy, and refresh from onResume to onPause.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.internal.FlowLayout;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.analysis.EventParams;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.derivative.DerivativeGPUrl;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uc.UserCenter;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.calrolin.uikit.widget.SnackBarUtils;
import com.calrolin.uikit.widget.loading.LoadingView;
import com.calrolin.uikit.widget.loading.LoadingWithTitleFragment;
import com.calrolin.uikit.widget.loading.LoadingWithTitleStyle;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.bratelio.serverAnalysis.Item;
import com.bratelio.serverAnalysis.click.ItemClickReporter;
import com.bratelio.serverAnalysis.view.impl.ItemViewFragmentVisibility;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.base.AdRender;
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.CloudStorageManagerKt;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.data.StickerHelper;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.data.external.WAScanner;
import com.bratelio.sticker.data.external.WAStickerManager;
import com.bratelio.sticker.data.saver.Saver;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.helper.DldAdDialogHelper;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.MainCountRecordHelper;
import com.bratelio.sticker.helper.PackBoxHelper;
import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.helper.StickerFloatHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.helper.WhitelistCheck;
import com.bratelio.sticker.helper.ui.StickerPackUiHelper;
import com.bratelio.sticker.http.RequestTagRecorder;
import com.bratelio.sticker.http.Result;
import com.bratelio.sticker.http.ResultListener;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.moudle.base.FeedWAStickerItem;
import com.bratelio.sticker.moudle.base.FeedWaDocItem;
import com.bratelio.sticker.moudle.detail.SimpleSticker;
import com.bratelio.sticker.moudle.detail.SimulateDownloadDialog;
import com.bratelio.sticker.moudle.dialogs.BottomSheetSelectDialog;
import com.bratelio.sticker.moudle.dialogs.ShareSendDialogFragment;
import com.bratelio.sticker.moudle.ipPack.IpPackBtnDelegate;
import com.bratelio.sticker.moudle.main.ad.FeedAdHelper;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.maker.anim.StickerGalleryActivity;
import com.bratelio.sticker.moudle.maker.pack.connect.PackEditPageActivity;
import com.bratelio.sticker.moudle.share.area.imp.RcShareArea;
import com.bratelio.sticker.moudle.share.entity.ShareCollectData;
import com.bratelio.sticker.moudle.share.entity.SharePageUiConfig;
import com.bratelio.sticker.moudle.share.entity.ShareToFriendPageData;
import com.bratelio.sticker.moudle.stickers.detail.helper.SpreadHelper;
import com.bratelio.sticker.moudle.stickers.detail.tag.StickerDetailTagBarFragment;
import com.bratelio.sticker.moudle.vip.RewardTipDialog;
import com.bratelio.sticker.mvp.base.impl.PlatformBaseMVPFragment;
import com.bratelio.sticker.mvp.sticker.adapter.StickerBaseAdapter;
import com.bratelio.sticker.mvp.sticker.detail.DownloadParams;
import com.bratelio.sticker.mvp.sticker.detail.StickerDetailContacts;
import com.bratelio.sticker.mvp.sticker.detail.StickerDetailPtrImpl;
import com.bratelio.sticker.opener.OpenStickerDetailParams;
import com.bratelio.sticker.pojo.MixSticker;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.pojo.VirtualSticker;
import com.bratelio.sticker.pojo.WASticker;
import com.bratelio.sticker.stats.StickerParams;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.SAFHelper;
import com.bratelio.sticker.utils.StickerUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;
import com.bratelio.sticker.utils.event.RxObserver;
import com.bratelio.sticker.widgets.ConnectWABanner;
import com.bratelio.sticker.widgets.CustomTitleBar;
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The presenter is always a StickerDetailPtrImpl, because onBindPresenter creates one. Helpers
 * such as getOnlineSticker therefore normally get a real sticker, or null until one has loaded.
 */
public class StickerDetailStyle1Fragment extends PlatformBaseMVPFragment<StickerDetailContacts.StickerDetailPtr> implements StickerDetailContacts.StickerDetailUI {
    private static final String TAG = "SDFra";

    /**
     * This value is used both as the span count of the staggered layout manager and as the column
     * count of StickerSpaceItemDecoration. The two must stay equal, or the spacing will not line
     * up with the columns.
     */
    private static final int COLUMN_COUNT = 2;

    private IpPackBtnDelegate ipPackBtnDelegate;
    private FrameLayout dividerContainer;
    private ViewGroup mAdView;
    private FrameLayout mAdPlaceholder;

    SimpleDraweeView mStickerPreviewView;

    LoadingView mLoadingView;

    private View mHeaderView;

    /**
     * Created in initView, which onViewCreated runs. onResume, onPause and the notify callbacks
     * use it without a null check, so they depend on the view having been set up first.
     */
    private StickerBaseAdapter<FeedStickerItem> mAdapter;
    RecyclerView mStickersView;

    CardView mLeftBtn;
    private TextView mLeftTv;
    private View mWAStickerTip;
    private ConnectWABanner mScanTipContainer;
    private CompositeDisposable mCompositeDisposable;
    /**
     * The listener currently on the left button, chosen by setLeftBtn. notifyWAAppStatus compares
     * it by identity with addClick and hdAddClickListener to decide whether to restyle the button.
     */
    private View.OnClickListener leftClick;
    private FrameLayout mBookmarkSuccessContainer;
    private View mOperateContainer;
    FlowLayout mTagView;

    StickerOperationBarView mStickerOperationBarView;
    private StickerDetailTagBarFragment tagBarFragment;

    /**
     * Non-null only while a download dialog exists. It is created in showDownloadDlg, which does
     * nothing when the SDD1 ad config disallows it, and it is set back to null on dismiss. Every
     * dialog callback checks for null first, so with the dialog disabled those callbacks do
     * nothing.
     */
    DldAdDialogHelper dldAdDialogHelper;
    Uri currentImageUri;
    Uri sourceUri;
    // set once a reward ad has been shown from this page
    private boolean isBackFromRewardAd = false;
    /**
     * preStickerId, preShortId, preCacheFile and preShareLink hold values that can arrive before
     * any dialog exists. showDownloadDlg copies all four into each new dialog, and the
     * prepare*Succ methods and recallCacheFile push updates into the current one.
     */
    String preStickerId = null;
    String preShortId = null;
    private File preCacheFile = null;
    /**
     * These flags are set once in onViewCreated from the kind of sticker passed in the arguments,
     * or from the "source" argument for isMemeSticker. They decide whether the share button shows
     * and which DIY portal label is sent with analytics.
     */
    boolean isTenorPage = false;
    boolean isMixSticker = false;
    boolean isMineSticker = false;
    private boolean isMemeSticker = false;
    /**
     * Written by showSACAD on every add or download click. It is read back when the interstitial
     * ad finishes, so the deferred download keeps the same HD choice.
     */
    private boolean mDownloadHD = false;

    /**
     * Both values are observed in onViewCreated and passed to the operation bar's bind methods
     * whenever they change.
     */
    private MutableLiveData<Boolean> isCollected = new MutableLiveData<>();
    private MutableLiveData<Boolean> isFavorited = new MutableLiveData<>();
    final HashSet<String> functionBanList = new HashSet<>();

    private CompositeDisposable mBoxPackStatusDisposable;
    /**
     * Registered only by showSACAD when it shows the cached "sac1" interstitial. On extra event
     * code 9 it unregisters itself first, so one registration triggers at most one download. It
     * then starts the download that the ad put off, with the HD flag saved in mDownloadHD, and
     * marks any open dialog as an add-to-WA operation.
     */
    private final SimpleAdListener mDownloadAdListener = new SimpleAdListener() {
        @Override
        public void onAdExtraEvent(AdWrapper wrapper, int event, Map<String, Object> extra) {
            if (event == 9) {
                AdManager.getInstance().unregistListner(mDownloadAdListener);
                getPresenter().downloadSticker(mDownloadHD);
                if (dldAdDialogHelper != null) {
                    dldAdDialogHelper.setOprate(DldAdDialogHelper.Oprate.ADD_WA);
                }
            }
        }
    };

    private Runnable mResumeWACallback = null;
    private String preShareLink;

    @Nullable
    private OpenStickerDetailParams openParams;
    /**
     * Set to true by notifyRecommendStickers and to false by onDataLoadFailed. The observer added
     * in onResume reacts only to false, setting the list footer status to 4 and refreshing it.
     */
    private final MutableLiveData<Boolean> onlineRelatedStickersState = new MutableLiveData<>();
    /**
     * Set by all four add/download listeners when they pass the click throttle. openDocSticker
     * reads it to report "Added" or "NotAdd" as the click type.
     */
    private boolean hasAddClicked = false;

    private boolean showingGuide = false;

    /**
     * isFirstDiyShow starts as true and is cleared here, so the edit-show event goes out at most
     * once per fragment instance.
     */
    final void collectDiyShow() {
        if (isFirstDiyShow) {
            AnalysisManager.sendEvent("StickerDetail_Edit_Show");
            isFirstDiyShow = false;
        }
    }

    @SuppressLint("CheckResult")
    private void connectWA() {
        // The permission result itself is not checked. PermissionHelper.storageEnable decides
        // whether to continue, so a grant that the helper does not confirm stops here without a
        // message.
        RxPermissions rxPermissions = new RxPermissions(requireActivity());
        rxPermissions.request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    if (!PermissionHelper.storageEnable()) {
                        return;
                    }
                    if (mScanTipContainer != null) {
                        mScanTipContainer.connecting();
                    }
                    // After an 800 ms delay the banner is hidden, local stickers are enabled
                    // globally and WA stickers are reloaded. In the meantime the banner shows its
                    // connecting state. The list status is set to 2 before the reload starts.
                    TaskHelper.execUI(() -> {
                        AnalysisManager.sendEvent("StickerDetail_Connect_Click");
                        mScanTipContainer.setVisibility(View.GONE);
                        mAdapter.setStatus(2);
                        GlobalSettings.enableStickerLocal();
                        getPresenter().loadWASticker();
                    }, 800L);
                }, e -> {
                    Logger.e(TAG, e);
                });
    }

    /**
     * Asks for confirmation, then deletes through the API. On success the id is also recorded as
     * reported and the local file "<id>.webp" is removed, so the sticker is dropped locally as
     * well. The API callbacks move back to the UI thread with TaskHelper.execUI before touching
     * the UI.
     */
    private void deleteSticker(String stickerId) {
        final DefaultDialog dialog = new DefaultDialog(requireContext());
        dialog.setTitle(getString(com.yalantis.ucrop.R.string.warning_tip));
        dialog.setMessage("Delete this sticker?");
        dialog.onPositive(v -> {
            dialog.dismiss();
            AnalysisManager.sendEvent("StickerDetail_Online_Delete");
            StickerApiHelper.deleteSticker(stickerId, new ResultListener() {
                @Override
                public void onSuccess(Result result) {
                    AnalysisManager.sendEvent("StickerDetail_Online_Delete_Success");
                    LocalStickerHelper.reportSticker(stickerId);
                    LocalStickerHelper.deleteMyShowSticker(stickerId + ".webp");
                    TaskHelper.execUI(() -> showDeleteSuccess());
                }

                @Override
                public void onFailed(Result result) {
                    AnalysisManager.sendEvent("StickerDetail_Online_Delete_Fail");
                    TaskHelper.execUI(() -> showDeleteFail());
                }

                private void showDeleteSuccess() {
                    ToastUtils.shortShow(ObjectStore.getContext(), com.yalantis.ucrop.R.string.delete_success);
                    // After the toast, the activity is finished only if it is still alive, because
                    // the request can finish after the user has left the page.
                    if (!ViewUtils.activityIsDead(getContext())) {
                        requireActivity().finish();
                    }
                }

                private void showDeleteFail() {
                    ToastUtils.shortShow(ObjectStore.getContext(), com.yalantis.ucrop.R.string.delete_fail);
                }
            });
        });
        dialog.onNegative(v -> {
            AnalysisManager.sendEvent("StickerDetail_Online_DeleteDlg_Cancel");
            dialog.dismiss();
        });
        dialog.show();
        AnalysisManager.sendEvent("StickerDetail_Online_DeleteDlg_Show");
    }

    /**
     * Filters the adapter's own item list in place, first reported and then downloaded stickers,
     * and refreshes the whole list. With no adapter or an empty list it does nothing. onResume
     * calls it only when no download dialog is showing.
     */
    private void doEliminate() {
        List<FeedItem> items;
        if (mAdapter == null || CollectionUtils.isEmpty(items = mAdapter.getItems())) {
            return;
        }
        eliminateReportedStickers(items);
        eliminateDownloadedStickers(items);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Ensures the dialog exists before the download starts, though it stays null when the ad
     * config disallows it. A watermark of true picks portal "FwDown_succDlg" and false picks
     * "Down_succDlg". Its only caller, waterDownloadClick, passes false, so the dialog gets
     * "Down_succDlg" with the DOWNLOAD operation.
     */
    private void downloadStickerWaterOrNo(boolean watermark) {
        if (dldAdDialogHelper == null) {
            showDownloadDlg();
        }
        String portal;
        if (watermark) {
             portal = "FwDown_succDlg";
        } else {
             portal = "Down_succDlg";
        }

        if (dldAdDialogHelper != null) {
            dldAdDialogHelper.setPortal(portal);
            dldAdDialogHelper.setOprate(DldAdDialogHelper.Oprate.DOWNLOAD);
        }
        DownloadParams downloadParams = new DownloadParams(DldAdDialogHelper.Oprate.DOWNLOAD, watermark);
        getPresenter().downloadSticker(false, downloadParams);
    }

    /**
     * Triggered by the operation bar's download tap. Unlike the left-button listeners, it does not
     * go through showSACAD and does not set hasAddClicked.
     */
    private final View.OnClickListener waterDownloadClick = view -> {
        if (ViewUtils.isClickTooFrequently(view)) {
            return;
        }
        if (getPresenter().fromPush()) {
            AnalysisManager.sendEvent("Noti_Sticker_Detail_Dld");
        }
        AnalysisManager.sendEvent("StickerDetail_Download_Click",     new StickerParams()
                .withPortal(getPortal())
                .withFrom(getDownloadFrom())
                .with("isAnim", String.valueOf(getIsAnim())));
        downloadStickerWaterOrNo(false);
    };

    private void eliminateDownloadedStickers(List<FeedItem> items) {
        // Reads the ids stored in LiteCache under "OnlineStickersDownloaded". Matches are gathered
        // in a separate list and removed afterwards, because removing while iterating would throw
        // ConcurrentModificationException. Only FeedStickerItem entries are checked, so ads and
        // doc items are kept.
        List<String> downloaded = new ArrayList<>(Arrays.asList(LiteCache.getInstance().getArray("OnlineStickersDownloaded")));
        List<FeedItem> toRemove = new ArrayList<>();
        for (FeedItem item : items) {
            if (item instanceof FeedStickerItem && downloaded.contains(((FeedStickerItem) item).getId())) {
                toRemove.add(item);
            }
        }
        items.removeAll(toRemove);
    }

    private void eliminateReportedStickers(List<FeedItem> items) {
        // Works like the downloaded filter, but against the set of ids recorded through
        // LocalStickerHelper.reportSticker, including ones reported from this page's menus.
        Set<String> reports = LocalStickerHelper.loadReportedStickers();
        List<FeedItem> toRemove = new ArrayList<>();
        for (FeedItem item : items) {
            if (item instanceof FeedStickerItem && reports.contains(((FeedStickerItem) item).getId())) {
                toRemove.add(item);
            }
        }
        items.removeAll(toRemove);
    }

    /**
     * Checks run in this order: isTenorPage gives "tenoro"; a non-empty ip pack gives
     * "SinglePack"; a mix sticker gives "MemeSticker" when isMemeSticker is set and "mixsticker"
     * otherwise; anything else gives the online sticker's classification, or "" when there is no
     * online sticker. For example, a mix sticker opened with source "MemeSticker" reports
     * "MemeSticker".
     */
    private String getDiyPortal() {
        if (isTenorPage) {
            return "tenoro";
        } else if (!TextUtilsEx.isEmpty(getIpPack())) {
            return "SinglePack";
        } else if (isTenorPage) {
            return "tenoro";
        } else if (isMixSticker) {
            if (isMemeSticker) {
                return "MemeSticker";
            }
            return "mixsticker";
        } else {
            if (getOnlineSticker() == null) {
                return "";
            }
            return getOnlineSticker().getClassification();
        }
    }

    /**
     * Maps the activity's "portal" intent extra to a "from" label for download analytics.
     * isTenorPage wins over any portal. An empty or missing extra becomes "unknown", which matches
     * no branch and ends as "OnlineList". For example, "search_all" or "search" gives "Search",
     * and "relateds", the portal this page passes when it opens a related sticker, gives
     * "Related".
     */
    private String getDownloadFrom() {
        String from;
        String portal = "";
        // The catch turns a missing activity or intent into the empty default instead of a crash.
        try {
            portal = getActivity().getIntent().getStringExtra("portal");
        } catch (Exception ignored) {
        }

        if (TextUtils.isEmpty(portal)) {
            portal = "unknown";
        }
        if (isTenorPage) {
            from = "Tenor";
        } else if (TextUtils.equals(portal, "search_all") || TextUtils.equals(portal, "search")) {
            from = "Search";
        } else if (TextUtils.equals("MixSticker", portal)) {
            from = "MixSticker";
        } else if (TextUtils.equals("relateds", portal)) {
            from = "Related";
        } else if (TextUtils.equals(portal, "MemeSticker")) {
            from = "MemeSticker";
        } else if (TextUtils.equals(portal, "MainTag")) {
            from = "MainTag";
        } else if (TextUtils.equals(portal, "TagChoose")) {
            from = "TagChoose";
        } else if (TextUtils.equals(portal, "SuperTag")) {
            from = "SuperTag";
        } else if (TextUtils.equals(portal, "Like")) {
            from = "Like";
        } else if (TextUtils.equals("HDStickerDlg", portal)) {
            from = "HDStickerDlg";
        } else {
            from = "OnlineList";
        }
        return from;
    }

    private String getExtraDiyKey() {
        OnlineSticker onlineSticker = getOnlineSticker();
        if (onlineSticker == null) {
            return null;
        }
        return onlineSticker.getId();
    }

    /**
     * Returns null unless the presenter is a StickerDetailPtrImpl. Even then it is null while no
     * online sticker is held, so every caller checks for null.
     */
    @Nullable
    private OnlineSticker getOnlineSticker() {
        if (getPresenter() instanceof StickerDetailPtrImpl) {
            return ((StickerDetailPtrImpl) getPresenter()).getOnlineSticker();
        }
        return null;
    }

    final String getIpPack() {
        OnlineSticker onlineSticker = getOnlineSticker();
        return onlineSticker != null ? onlineSticker.getIpPack() : null;
    }

    /**
     * Starts at -1. Bundle.getInt returns 0 for a missing key, so when arguments exist the
     * fallback to the sticker's own anim value is used only if "isAnim" was stored as -1. With no
     * arguments the sticker's value is used, or -1 when there is no sticker.
     */
    private int getIsAnim() {
        Bundle args = getArguments();
        int isAnim = -1;
        if (args != null) {
            isAnim = args.getInt("isAnim");
        }
        if (args != null) {
            args.getInt("isHd");
        }
        if (isAnim == -1) {
            OnlineSticker onlineSticker = getOnlineSticker();
            if (onlineSticker != null) {
                isAnim = onlineSticker.getAnim();
            }
        }
        return isAnim;
    }

    /**
     * Unlike getDownloadFrom, an empty portal here becomes "default", not "unknown". The catch
     * covers a fragment that is not attached, where requireActivity throws.
     */
    private String getPortal() {
        String portal = "";
        try {
            portal = requireActivity().getIntent().getStringExtra("portal");
        } catch (Exception ignored) {
        }
        return TextUtils.isEmpty(portal) ? "default" : portal;
    }

    private boolean isFirstDiyShow = true;
    /**
     * Returns "" when there is no online sticker or it has no spread info, so the spread analytics
     * event always gets a non-null portal.
     */
    private String getSpreadPortal() {
        if (getOnlineSticker() == null) { return ""; }
        if (getOnlineSticker().getSdSpreadInfo() == null) { return ""; }
        return getOnlineSticker().getSdSpreadInfo().getKey();
    }

    private HashMap<String, String> getPortalMap() {
        HashMap<String, String> ps = new HashMap<>();
        ps.put("portal", "StickerDetail");
        return ps;
    }

    /**
     * Needs mHeaderView to be inflated and mAdapter to exist, because initScanTip sets the adapter
     * status. The preview click only sends analytics. The method ends by asking the presenter for
     * local WA stickers and the first page of related stickers.
     */
    private void initHeaderFooterView() {
        mStickerPreviewView = mHeaderView.findViewById(com.dratetia.textsticker.R.id.sticker_preview);
        mTagView = mHeaderView.findViewById(com.yalantis.ucrop.R.id.tag_container);
        mStickerPreviewView.setOnClickListener(view -> {
            if (ViewUtils.isClickTooFrequently(view)) {
                return;
            }
            AnalysisManager.sendEvent("StickerDetail_Preview_Click");
        });
        mLoadingView = mHeaderView.findViewById(com.dratetia.textsticker.R.id.header_loading);
        // The loading view shows at once and is hidden by operationSuccess through smoothToHide.
        mLoadingView.setIndicatorColor(getResources().getColor(com.yalantis.ucrop.R.color.colorAccent));
        mLoadingView.show();
        mOperateContainer = mHeaderView.findViewById(com.dratetia.textsticker.R.id.operate_layout);
        mLeftBtn = mHeaderView.findViewById(com.dratetia.textsticker.R.id.download_btn);
        mLeftTv = mHeaderView.findViewById(com.dratetia.textsticker.R.id.download_txt);
        mWAStickerTip = mHeaderView.findViewById(com.dratetia.textsticker.R.id.wa_sticker_tip);
        mHeaderView.findViewById(com.dratetia.textsticker.R.id.tip_close).setOnClickListener(v -> {
            AnalysisManager.sendEvent("StickerDetail_WA_Tip_Click");
            GlobalSettings.distablStickerLocalTip();
            mWAStickerTip.setVisibility(View.GONE);
        });
        mScanTipContainer = mHeaderView.findViewById(com.dratetia.textsticker.R.id.connect_banner);
        mStickerOperationBarView = mHeaderView.findViewById(com.dratetia.textsticker.R.id.operation_bar);
        initScanTip();

        getPresenter().loadWASticker();
        getPresenter().loadMore();
    }

    /**
     * notifyOperationArea can call this more than once, and each call resets every listener and
     * visibility. Share is hidden for the isTenorPage, meme and mine sticker kinds. Collection and
     * favor buttons are hidden on every call.
     */
    private void initOperationBar() {
        if (mStickerOperationBarView == null) return;
        if (isTenorPage || isMemeSticker || isMineSticker) {
            Logger.d(TAG, "share gone");
            mStickerOperationBarView.binding.shareBtn.setVisibility(View.GONE);
        } else {
            mStickerOperationBarView.binding.shareBtn.setVisibility(View.VISIBLE);
            Logger.d(TAG, "share visible");
        }
        // Share is forwarded with the real share button as the view, so
        // ViewUtils.isClickTooFrequently throttles it on that button.
        mStickerOperationBarView.setOnShare(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                shareClickListener.onClick(mStickerOperationBarView.binding.shareBtn);
                return null;
            }
        });
        mStickerOperationBarView.setVisibility(View.VISIBLE);
        getOnlineSticker();

        mStickerOperationBarView.setOnDownloadTap(() -> {
            waterDownloadClick.onClick(mStickerOperationBarView.binding.normalDownloadBtn);
            return Unit.INSTANCE;
        });
        // A sticker with a non-empty text field opens the text maker with that text. Otherwise the
        // meme editor opens through toEdit. This matches textFieldClickListener and
        // diyClickListener.
        mStickerOperationBarView.setOnEditTap(() -> {
            if (isTextDiy()) {
                AnalysisManager.sendEvent("StickerDetail_Edit_Click", new StickerParams().withPortal("text"));
                String textField = getOnlineSticker() != null ? getOnlineSticker().getTextField() : null;
                ToolsMakerProcess.Build().openText(getContext(), textField, "DIY");
            } else {
                toEdit();
            }
            return Unit.INSTANCE;
        });
        mStickerOperationBarView.binding.collectionBtn.setVisibility(View.GONE);
        mStickerOperationBarView.binding.favorBtn.setVisibility(View.GONE);
    }

    /**
     * The banner stays visible only when local stickers are still off, the config enables WA
     * stickers and WAStickerManager reports at least 10 stickers. For example, with 9 stickers it
     * is hidden. When shown, it hides the separate WA tip and starts connectWA when tapped.
     */
    private void initScanTip() {
        mScanTipContainer.setVisibility(View.VISIBLE);
        mAdapter.setStatus(2);
        if (!GlobalSettings.isStickerLocalEnable()
                && ConfigLoader.getInstance().isWAStickerEnable()
                && WAStickerManager.getWAStickerCount() >= 10) {
            mWAStickerTip.setVisibility(View.GONE);
            AnalysisManager.sendEvent("StickerDetail_Connect_Show");
            mScanTipContainer.setOnConnect(() -> {
                connectWA();
                return Unit.INSTANCE;
            });
        } else {
            mScanTipContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Records the tags as "view" tags, hides the tag bar when the list is null or empty, then
     * creates the child tag fragment on the first call or rebinds tags on later calls. Any
     * Throwable is swallowed so that a tag bar failure cannot break the page.
     */
    private void initTagBar(List<String> tags) {
        try {
            if (getContext() != null && tags != null && !CollectionUtils.isEmpty(tags)) {
                RequestTagRecorder.addStickerTags(getContext(), "view", tags);
            }

            ((FrameLayout) mHeaderView.findViewById(com.dratetia.textsticker.R.id.tag_bar_container))
                    .setVisibility(CollectionUtils.isEmpty(tags) ? View.GONE : View.VISIBLE);
            if (tagBarFragment == null) {
                tagBarFragment = StickerDetailTagBarFragment.newInstance(tags);
                getChildFragmentManager()
                        .beginTransaction()
                        .replace(com.dratetia.textsticker.R.id.tag_bar_container, tagBarFragment)
                        .commit();
            } else {
                tagBarFragment.bindTag(tags);
            }
        } catch (Throwable ignored) {
        }
    }

    private void initView(ViewGroup view) {

        mBookmarkSuccessContainer = view.findViewById(com.dratetia.textsticker.R.id.bookmark_success_container);

        // Pads the activity's decor view by the bottom navigation-bar inset, so the list and
        // header stay above the system navigation bar.
        ViewCompat.setOnApplyWindowInsetsListener(requireActivity().getWindow().getDecorView(), (v, insets) -> {
            v.setPadding(0, 0, 0, insets.getInsets(WindowInsetsCompat.Type.navigationBars()).bottom);
            return insets;
        });

        mStickersView = view.findViewById(com.dratetia.textsticker.R.id.detail_sticker_list);
        // Staggered GridLayoutManager
        SafeStaggeredGridLayoutManager layoutManager = new SafeStaggeredGridLayoutManager(COLUMN_COUNT, StaggeredGridLayoutManager.VERTICAL);
        mStickersView.setLayoutManager(layoutManager);

        // The header is inflated against the list for its layout params but not attached (false).
        // The adapter adds it as a header view instead.
        mHeaderView = getLayoutInflater().inflate(com.dratetia.textsticker.R.layout.sticker_detail_header_style_1, mStickersView, false);
        mAdView = mHeaderView.findViewById(com.dratetia.textsticker.R.id.adView);
        mAdPlaceholder = mHeaderView.findViewById(com.dratetia.textsticker.R.id.ad_placeholder);
        dividerContainer = mHeaderView.findViewById(com.dratetia.textsticker.R.id.divider_container);
        mAdapter = new StickerBaseAdapter<>(getLayoutInflater(), mOnItemAction);
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.bindOnStickerDocAction(mOnStickerDocAction);
        mAdapter.enableObserver(new ItemViewFragmentVisibility(this), "related");
        // Footer actions are logged under portal "StickerDetail". Action 3 only sends a show
        // event, and action 1 opens the link from DerivativeGPUrl.obtainGPLink in a browser. Other
        // action values are ignored, and onLoadMore does nothing.
        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
            @Override
            public void onLoadMore() {

            }
            @Override
            public void onAction(int action) {
                if (action == 3) {
                    AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "StickerDetail"));
                } else if (action == 1) {
                    DerivativeGPUrl.startBrowserNoChoice(getActivity(), DerivativeGPUrl.obtainGPLink(), true);
                    AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "StickerDetail"));
                }
            }
        });
        mAdapter.setStatus(1);
        mAdapter.setUiStyle(2);

        // The common_15 dimension is converted to pixels and used as item spacing across
        // COLUMN_COUNT columns.
        int dimen = ViewUtils.getDPPX(com.yalantis.ucrop.R.dimen.common_15);
        mStickersView.addItemDecoration(new StickerSpaceItemDecoration(dimen, COLUMN_COUNT));
        mStickersView.setAdapter(mAdapter);

        View appbarDivider = view.findViewById(com.dratetia.textsticker.R.id.appbar_divider);
        appbarDivider.setVisibility(Constants.PROJECT_TYPE.isStyle() ? View.VISIBLE : View.GONE);
        // This must come after the adapter is created, because initHeaderFooterView calls
        // initScanTip, which calls mAdapter.setStatus.
        initHeaderFooterView();
    }

    private boolean isTextDiy() {
        return getOnlineSticker() != null ? !TextUtilsEx.isEmpty(getOnlineSticker().getTextField()): false;
    }

    private void onFavor() {
    }

    /**
     * Runs on the UI thread through TaskHelper. The dialog cannot be cancelled by back or outside
     * taps, so only the two buttons close it. Confirming records the item id as reported and
     * removes the item from the adapter, so doEliminate also filters it on later resumes.
     */
    @TaskMode(mode = 1)
    private void reportSticker(FeedStickerItem item) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AnalysisManager.sendEvent("StickerDetail_List_Report_Show", StickerStats.newParams()
                        .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                        .build());
                final DefaultDialog dialog = new DefaultDialog(getActivity());
                dialog.setTitle(getString(com.yalantis.ucrop.R.string.warning_tip));
                dialog.setMessage(getString(com.yalantis.ucrop.R.string.report_pack_tip));
                dialog.setCancelable(false);
                dialog.onNegative(view -> {
                    dialog.dismiss();
                    AnalysisManager.sendEvent("StickerDetail_List_Report_Cancel", StickerStats.newParams()
                            .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                            .build());
                });
                dialog.onPositive(view -> {
                    dialog.dismiss();
                    LocalStickerHelper.reportSticker(item.getId());
                    mAdapter.removeItem(item);
                    AnalysisManager.sendEvent("StickerDetail_List_Report_Submit", StickerStats.newParams()
                            .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                            .build());
                });

                dialog.show();
            }
        }, 0L, 0L);
    }

    /**
     * Like initScanTip's test, but it also requires that SAFHelper is not in scoped-storage mode,
     * and it counts through WAScanner instead of WAStickerManager. For example, with scoped
     * storage on, the banner is hidden whatever the count is. connect() is called on the banner in
     * both cases.
     */
    private void resetCanTip() {
        if (mScanTipContainer == null) {
            return;
        }
        boolean show = !SAFHelper.inScopedStorageMode() && !GlobalSettings.isStickerLocalEnable()
                && ConfigLoader.getInstance().isWAStickerEnable()
                && WAScanner.getWAStickersCount() >= 10;
        mScanTipContainer.setVisibility(show ? View.VISIBLE : View.GONE);
        mScanTipContainer.connect();
    }

    /**
     * Returns early when the fragment is detached, since it needs both a context and the
     * activity's title bar. Users for whom isUserShowMe is false get the "more" icon, which opens
     * the report flow. Otherwise the archive/delete menu from buildShowMeRightItem is used.
     */
    final void resetTitleBar(String stickerId, String shortId) {
        Logger.d(TAG, "short Id" + shortId + " sticker id:" + stickerId);
        if (getContext() == null || getActivity() == null) {
            return;
        }
        BaseTitleBar.MenuItem menuItem;
        if (!getPresenter().isUserShowMe()) {
            menuItem = new BaseTitleBar.ImageMenuItem(
                    requireContext(), com.dratetia.textsticker.R.drawable.ic_sd_more
            );
            menuItem.setOnMenuItemClick(view -> {
                reportSticker();
            });
        } else {
            menuItem = buildShowMeRightItem(stickerId);
        }
        BaseTitleBar bar = (CustomTitleBar) requireActivity().findViewById(com.ironsource.sdk.mediation.R.id.title_bar);
        bar.setConfig(new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(com.dratetia.textsticker.R.color.titlebar_title_color))
                .setBackListener(v -> {
                    if (!ViewUtils.activityIsDead(getActivity())) {
                        getActivity().finish();
                    }
                }).addRightMenuItem(menuItem)
                .setBackBtn(com.dratetia.textsticker.R.drawable.thin_back)
                .enableTitleBackBtn(true)
                .build());

        // The title is set only while the PGC config flag is off. An id starting with
        // "sticker_show" in the style project gives "Show". For example, "sticker_show_1" in
        // another project type gets the main_stickers string.
        if (!ConfigLoader.getInstance().getSdPgcOpen()) {
            String title = TextUtilsEx.startsWith(stickerId, "sticker_show")
                    && Constants.PROJECT_TYPE.isStyle() ? "Show" : getString(com.yalantis.ucrop.R.string.main_stickers);
            bar.setTitle(title);
        }
    }

    /**
     * Branches are taken in this order: the send style, which needs the send-queue config, an
     * online sticker and a non-WA sticker; then the WA add button, HD or normal, when WA2 download
     * is disabled; then the plain download button, HD or normal. -1 means leave unchanged, so the
     * WA branches keep the default wa_icon drawable, while the others leave the text drawable as
     * it was.
     */
    private void setLeftBtn(boolean isHd) {
        int string = -1;
        int drawable = com.dratetia.textsticker.R.drawable.wa_icon;
        OnlineSticker onlineSticker = getOnlineSticker();
        Logger.d(TAG, "setLeftBtn: " + isLeftSendStyle + "  " + onlineSticker);
        if (isLeftSendStyle && onlineSticker != null && !getPresenter().isWASticker()) {
            string = com.yalantis.ucrop.R.string.send_to_friends;
            drawable = -1;
            leftClick = sendClick;
        } else if (!WAHelper.isWA2DownloadEnable(false) && isHd) {
            string = com.yalantis.ucrop.R.string.add_to_whatsapp_hd;
            leftClick = hdAddClickListener;
        } else if (!WAHelper.isWA2DownloadEnable(false)) {
            string = com.yalantis.ucrop.R.string.add_to_whatsapp;
            leftClick = addClick;
        } else if (isHd) {
            string = com.yalantis.ucrop.R.string.add_to_download_hd;
            drawable = -1;
            leftClick = hdNormalDownloadClick;
        } else {
            string = com.yalantis.ucrop.R.string.add_to_download;
            drawable = -1;
            leftClick = normalDownloadClick;
        }

        if (-1 != string) {
            mLeftTv.setText(string);
        }
        if (-1 != drawable) {
            mLeftTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), drawable), null, null, null);
        }
        mLeftBtn.setOnClickListener(leftClick);
    }

    /**
     * Both flags are read from config once, when the fragment instance is built, so later config
     * changes do not affect this page.
     */
    private final boolean openSend = !TextUtilsEx.isEmpty(ConfigLoader.getInstance().getSdSendQueue());
    private final boolean isLeftSendStyle = !CollectionUtils.isEmpty(RcShareArea.Companion.getEnableSharePlatforms("sd_send_queue"));

    /**
     * If showSACAD shows the interstitial, the method returns before downloading and
     * mDownloadAdListener starts the download later. Note that hasAddClicked and the push event
     * are recorded before that check. Otherwise a non-HD download starts, the dialog is marked
     * ADD_WA, and the sticker's tags are recorded as "download" tags.
     */
    private final View.OnClickListener addClick = view -> {
        if (ViewUtils.isClickTooFrequently(view)) {
            return;
        }
        hasAddClicked = true;
        if (getPresenter().fromPush()) {
            AnalysisManager.sendEvent("Noti_Sticker_Detail_Dld");
        }
        if (showSACAD(false)) {
            return;
        }
        getPresenter().downloadSticker(false);
        if (dldAdDialogHelper != null) {
            dldAdDialogHelper.setOprate(DldAdDialogHelper.Oprate.ADD_WA);
        }
        AnalysisManager.sendEvent("StickerDetail_Download_Click", new StickerParams()
                .withPortal(getPortal())
                .withFrom(getDownloadFrom())
                .with("isAnim", String.valueOf(getIsAnim())));
        if (getOnlineSticker() != null) {
            List<String> tags = getOnlineSticker().getTags();
            if (!CollectionUtils.isEmpty(tags)) {
                RequestTagRecorder.addStickerTags(requireContext(), "download", tags);
            }
        }
    };

    /**
     * The HD version of addClick. It tags mLeftBtn with "clicked" and asks for an HD download.
     * Here showSACAD(true) returns false whenever the reward-limit conditions hold, so the
     * interstitial only competes when those fail.
     */
    private final View.OnClickListener hdAddClickListener = view -> {
        if (ViewUtils.isClickTooFrequently(view)) {
            return;
        }
        hasAddClicked = true;
        if (getPresenter().fromPush()) {
            AnalysisManager.sendEvent("Noti_Sticker_Detail_Dld");
        }
        if (showSACAD(true)) {
            return;
        }
        mLeftBtn.setTag("clicked");
        getPresenter().downloadSticker(true);

        AnalysisManager.sendEvent("StickerDetail_Download_Click",     new StickerParams()
                .withPortal(getPortal())
                .withFrom(getDownloadFrom())
                .with("isAnim", String.valueOf(getIsAnim())));
        if (getOnlineSticker() != null) {
            List<String> tags = getOnlineSticker().getTags();
            if (!CollectionUtils.isEmpty(tags)) {
                RequestTagRecorder.addStickerTags(requireContext(), "download", tags);
            }
        }
    };

    /**
     * Same flow as addClick for the plain download button, except that it does not set the dialog
     * operation to ADD_WA.
     */
    private final View.OnClickListener normalDownloadClick = view -> {
        if (ViewUtils.isClickTooFrequently(view)) {
            return;
        }
        hasAddClicked = true;
        if (getPresenter().fromPush()) {
            AnalysisManager.sendEvent("Noti_Sticker_Detail_Dld");
        }
        if (showSACAD(false)) {
            return;
        }
        getPresenter().downloadSticker(false);

        AnalysisManager.sendEvent("StickerDetail_Download_Click", new StickerParams()
                .withPortal(getPortal())
                .withFrom(getDownloadFrom())
                .with("isAnim", String.valueOf(getIsAnim())));
        if (getOnlineSticker() != null) {
            List<String> tags = getOnlineSticker().getTags();
            if (!CollectionUtils.isEmpty(tags)) {
                RequestTagRecorder.addStickerTags(requireContext(), "download", tags);
            }
        }
    };

    /**
     * The HD version of normalDownloadClick. Like hdAddClickListener, it tags the left button with
     * "clicked" before the HD download.
     */
    private final View.OnClickListener hdNormalDownloadClick = view -> {
        if (ViewUtils.isClickTooFrequently(view)) {
            return;
        }
        hasAddClicked = true;
        if (getPresenter().fromPush()) {
            AnalysisManager.sendEvent("Noti_Sticker_Detail_Dld");
        }
        if (showSACAD(true)) {
            return;
        }
        mLeftBtn.setTag("clicked");
        getPresenter().downloadSticker(true);

        AnalysisManager.sendEvent("StickerDetail_Download_Click", new StickerParams()
                .withPortal(getPortal())
                .withFrom(getDownloadFrom())
                .with("isAnim", String.valueOf(getIsAnim())));
        if (getOnlineSticker() != null) {
            List<String> tags = getOnlineSticker().getTags();
            if (!CollectionUtils.isEmpty(tags)) {
                RequestTagRecorder.addStickerTags(requireContext(), "download", tags);
            }
        }
    };

    /**
     * Does nothing when the first value of AdConfig.getSDD1Conf is false. In that case no dialog
     * is created and downloads run without one. Otherwise the banner ad is paused until
     * onDldDialogDismiss loads it again.
     */
    private void showDownloadDlg() {
        boolean allow = AdConfig.getSDD1Conf().first;
        if (!allow) {
            return;
        }
        getPresenter().pauseBannerAd();
        dldAdDialogHelper = new DldAdDialogHelper();
        dldAdDialogHelper.init(SimulateDownloadDialog.Type.STICKER);
        // The portal is read from the operation before onDldDialogDismiss sets the helper to null.
        // Reversing the order would always report "Add_succ".
        dldAdDialogHelper.setOnDismiss(() -> {
            String portal;
            if (dldAdDialogHelper != null && dldAdDialogHelper.getOprate() == DldAdDialogHelper.Oprate.DOWNLOAD) {
                portal = "Down_succ";
            } else {
                portal = "Add_succ";
            }
            onDldDialogDismiss();
            HashMap<String, String> p = new HashMap<>();
            p.put("portal", portal);
            AnalysisManager.sendEvent("StickerDetail_Dlg_Show", p);
            dldAdDialogHelper = null;
            return Unit.INSTANCE;
        });
        dldAdDialogHelper.setOnRetry(() -> {
            AnalysisManager.sendEvent("StickerDetail_Dlg_Retry_Download");
            getPresenter().downloadSticker(false);
            return Unit.INSTANCE;
        });
        // The check reads as "no box pack, or box pack whitelisted". In that case the user is sent
        // to the sticker gallery (anim or style project) or the pack editor. Only an existing,
        // non-whitelisted box pack is added to WA directly.
        dldAdDialogHelper.setOnAdd(() -> {
            StickerPack boxPack = PackBoxHelper.getBoxPack(getPresenter().isAnimSticker());
            if (!(boxPack != null &&
                    !WhitelistCheck.isWhitelisted(ObjectStore.getContext(), boxPack.getIdentifier()))) {
                if (Constants.PROJECT_TYPE.isAnim() || Constants.PROJECT_TYPE.isStyle()) {
                    StickerGalleryActivity.startChoice(getActivity());
                } else {
                    PackEditPageActivity.start(getActivity(), "SDetail");
                }
            } else {
                WAHelper.addStickerPackToWA(getActivity(), boxPack, "box");
            }
            return Unit.INSTANCE;
        });
        Logger.d(TAG, "showDownloadDlg: " + getOnlineSticker() + " " + getPresenter().isWASticker());
        // Values that arrived before this dialog existed are replayed here. Null values are passed
        // on as they are.
        dldAdDialogHelper.setCacheFile(preCacheFile);
        dldAdDialogHelper.setShareLink(preShareLink);
        dldAdDialogHelper.setShortId(preShortId);
        dldAdDialogHelper.setStickerId(preStickerId);
        dldAdDialogHelper.setOnPrepareShareLink(() -> getPresenter().getOrGenerateShareLink());
        dldAdDialogHelper.setOnRecordShareOperation(() -> {
            getPresenter().recordShareOperation();
            return Unit.INSTANCE;
        });
        dldAdDialogHelper.show(getChildFragmentManager());
        AnalysisManager.sendEvent("StickerDetail_Dlg_Show_Download");
    }

    /**
     * Only ever makes the container visible, never hides it. A second call does nothing.
     */
    final void showOrHideOperateContainer() {
        Logger.d(TAG, "is gone = false");
        if (mOperateContainer.getVisibility() == View.VISIBLE) {
            return;
        }
        mOperateContainer.setVisibility(View.VISIBLE);
    }

    private void showRecommendTipsView() {
        if (mHeaderView != null) {
            mHeaderView.findViewById(com.dratetia.textsticker.R.id.divider_container).setVisibility(View.VISIBLE);
        }
    }

    /**
     * sourceName serves both as the share-area key that picks the platform list and as the
     * fragment tag of the dialog. The share data also carries the cached watermark file and the
     * source Uri as text.
     */
    private void showShareSendDialog(String sourceName, SharePageUiConfig uiConfig, String action, OnlineSticker onlineSticker, boolean sourceType) {
        RcShareArea rcShareArea = new RcShareArea();
        rcShareArea.setTargetRcKey(sourceName);
        ShareToFriendPageData shareData = new ShareToFriendPageData(
                uiConfig,
                new ShareCollectData("StickerDetail", action),
                "sdd1",
                rcShareArea.getShareList(),
                onlineSticker,
                preCacheFile,
                sourceType, TextUtilsEx.toString(sourceUri), () -> Unit.INSTANCE);
        ShareSendDialogFragment dialog = ShareSendDialogFragment.Companion.newInstance(shareData);
        dialog.show(getChildFragmentManager(), sourceName);
    }

    /**
     * Saves the HD choice first, for the deferred download. The HD reward path needs rewards
     * allowed, a non-pro user and a non-negative "hd_sticker_download_count"; when it applies, the
     * method returns false and leaves the limit handling to the presenter. Otherwise, if the
     * download counter allows an ad and a cached "sac1" ad exists, it shows that ad, records that
     * it was shown and returns true, telling the caller to stop.
     */
    private boolean showSACAD(boolean hd) {
        mDownloadHD = hd;
        boolean needShow = hd && ConfigLoader.getInstance().isAllowRewards()
                && !UserCenter.getInstance().isPro()
                && LiteCache.getInstance().getInt("hd_sticker_download_count") >= 0;
        if (!needShow) {
            if (MainCountRecordHelper.getStickerDownloadI().checkCount(true)) {
                AdInfo adInfo = AdConfig.getAdInfo("sac1");
                AdWrapper ad = AdManager.getInstance().loadAdFromCache(AdConfig.getAdInfo("sac1"), true);
                if (ad != null) {
                    AdManager.getInstance().registListener(adInfo, mDownloadAdListener);
                    AdRender.render(getActivity(), ad, "sac1");
                    MainCountRecordHelper.getStickerDownloadI().markShowAd();
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Lives from onViewCreated to onDestroy. Message code 500000 carries the box-pack install
     * result to receiveInstallBoxPackStatus. Code 400011 carries the text "true" or another value
     * to onApiUploadStatus. Other codes are only logged.
     */
    private void subscribeBoxPackStatusAction() {
        mBoxPackStatusDisposable = new CompositeDisposable();
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(new RxObserver<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                mBoxPackStatusDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull MsgEvent msgEvent) {
                Logger.d(TAG, "onNext: code=" + msgEvent.getCode() + "; msg=" +msgEvent.getMsg());
                if (msgEvent.getCode() == 500000) {
                    receiveInstallBoxPackStatus(msgEvent.getMsg());
                } else if (msgEvent.getCode() == 400011) {
                    onApiUploadStatus(msgEvent.getMsg().equals(String.valueOf(true)));
                }
            }
        });
    }

    /**
     * Checks that the page is still alive before touching the dialog, because the event can arrive
     * after the view is gone. Only a dialog that is currently showing gets hideShare.
     */
    @TaskMode(mode = 1)
    private void onApiUploadStatus(boolean hide) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (ViewUtils.activityIsDead(getActivity()) || getView() == null || !isAdded() || dldAdDialogHelper == null) {
                    return;
                }
                Logger.d(TAG, "onApiUploadStatus: "+hide);
                if(dldAdDialogHelper.isShowing()){
                    dldAdDialogHelper.hideShare(hide);
                }
            }
        }, 0L, 0L);
    }

    /**
     * Cancels any earlier subscription first, so repeated onResume calls never stack subscribers.
     * While the page is resumed, message code 1000 closes a showing download dialog.
     */
    private void subscribeRefreshAction() {
        unsubscribeRefreshAction();
        mCompositeDisposable = new CompositeDisposable();
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(new RxObserver<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(@NonNull MsgEvent msgEvent) {
                Logger.d(TAG, "onNext: code=" + msgEvent.getCode() + "; msg=" +msgEvent.getMsg());
                if (msgEvent.getCode() == 1000) {
                    if (dldAdDialogHelper != null && dldAdDialogHelper.isShowing()) {
                        dldAdDialogHelper.dismiss();
                    }
                }
            }
        });
    }

    /**
     * Logs the edit click with the same portal logic as diyClickListener and then has the
     * presenter open the meme editor.
     */
    private void toEdit() {
        AnalysisManager.sendEvent("StickerDetail_Edit_Click", StickerStats.buildPortalParams(getActivity())
                .with("portal", getDiyPortal())
                .build());
        getPresenter().openMemeEditor();
    }

    /**
     * Casts the presenter straight to StickerDetailPtrImpl. When there is no sticker object,
     * nothing is unlocked.
     */
    private void unlockNoWater() {
        Object sticker = ((StickerDetailPtrImpl) getPresenter()).getSticker();
        if (sticker != null) {
            Saver.with(sticker).unlockWaterMark();
        }
    }

    /**
     * The delegate is created lazily and its after-click hook is installed once. Every call passes
     * the current sticker's ip pack so the delegate can restyle mLeftBtn. With no online sticker
     * it returns without doing anything.
     */
    final void updateIpPack() {
        OnlineSticker onlineSticker = getOnlineSticker();
        if (onlineSticker == null) return;
        if (ipPackBtnDelegate == null) {
            ipPackBtnDelegate = new IpPackBtnDelegate();
        }
        if (ipPackBtnDelegate.getAfterIpPackClick() == null) {
            ipPackBtnDelegate.setAfterIpPackClick(() -> {
                AnalysisManager.sendEvent("StickerDetail_SinglePack_Click");
                return null;
            });
        }
        ipPackBtnDelegate.updateIpPack(getContext(), mLeftBtn, onlineSticker.getIpPack());
    }

    boolean needShowGuide = true;

    /**
     * Clears and disposes the disposable, then sets the field to null, so a later subscribe builds
     * a fresh container and a second call returns early.
     */
    private void unsubscribeBoxPackStatus() {
        if (mBoxPackStatusDisposable == null)
            return;

        if (!mBoxPackStatusDisposable.isDisposed()) {
            mBoxPackStatusDisposable.clear();
            mBoxPackStatusDisposable.dispose();
        }
        mBoxPackStatusDisposable = null;
    }

    private void unsubscribeRefreshAction() {
        if (mCompositeDisposable == null)
            return;

        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        mCompositeDisposable = null;
    }

    /**
     * Starts a preload only when no "sac1" ad is cached. This gives showSACAD a chance to find one
     * at click time.
     */
    private void loadSACAD() {
        AdInfo adInfo = AdConfig.getAdInfo("sac1");
        if (AdManager.getInstance().loadAdFromCache(adInfo, false) == null) {
            AdManager.getInstance().startPreload(adInfo);
        }
    }

    private void notifyWATip() {
        if (GlobalSettings.isStickerLocalTipEnable()) {
            AnalysisManager.sendEvent("StickerDetail_WA_Tip_Show");
            mWAStickerTip.setVisibility(View.VISIBLE);
        } else {
            mWAStickerTip.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the dialog state before setting the helper to null, so that a successful download can
     * trigger the floating-sticker notice. It reloads the banner paused in showDownloadDlg, and
     * scrolls to the recommended list when the smooth-recommend config's sd value is 1.
     */
    private void onDldDialogDismiss() {
        boolean dld = dldAdDialogHelper != null && dldAdDialogHelper.getState() == DldAdDialogHelper.State.SUCCESS;
        if (dld) {
            StickerFloatHelper.notifyFloat(getActivity(), true, "StickerDetail");
        }
        getPresenter().loadBannerAd();
        dldAdDialogHelper = null;
        if (StickerPackUiHelper.INSTANCE.getGetSmooth2Recommend().getSd() == 1) {
            positionToRecommend();
        }

    }

    /**
     * Copies the picked document into a cache file on a background thread. If the copy fails and
     * returns null, nothing is logged or opened. The uri string is also passed to the opener next
     * to the cache path.
     */
    @TaskMode(mode = 0)
    private void openDocSticker(Uri uri) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                File cacheFile = SAFHelper.createCacheWaSticker(uri);
                if (cacheFile == null) {
                    return;
                }
                String type = hasAddClicked ? "Added" : "NotAdd";
                AnalysisManager.sendEvent("StickerDetail_Item_Click", StickerStats.newParams()
                        .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                        .with("portal", "relatedWA")
                        .with("type", type)
                        .build());
                ContentOpener.openSticker(getActivity(), cacheFile.getAbsolutePath(), null, uri.toString(), false, "local_list", null, -1, -1, null, null);
            }
        }, 0L);
    }

    /**
     * Builds or fetches the share link and copies it to the clipboard as plain text labelled
     * "link", on a background task, then shows a toast.
     */
    @TaskMode(mode = 0)
    private void toCopyLink() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                ClipboardManager clipboard = (ClipboardManager) ObjectStore.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("link", getPresenter().getOrGenerateShareLink());
                clipboard.setPrimaryClip(clip);
                ToastUtils.shortShow(ObjectStore.getContext(), com.yalantis.ucrop.R.string.copied);
            }
        }, 0L);
    }

    /**
     * Moves to the UI thread before handing the cache file to the dialog. This only happens if
     * both exist at that moment; a dialog created later picks the file up in showDownloadDlg.
     */
    @TaskMode(mode = 1)
    private void recallCacheFile() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (dldAdDialogHelper != null && preCacheFile != null) {
                    dldAdDialogHelper.setCacheFile(preCacheFile);
                }
            }
        }, 0L, 0L);
    }

    /**
     * Downloads the sticker file and adds a watermark in the background. A null from either step
     * stops the work and keeps the earlier preCacheFile. On success the file is cached for later
     * dialogs and passed to the current one.
     */
    @TaskMode(mode = 0)
    final void downloadAndGenWaterMark(String stickerId, String packageId) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                File file = CloudStorageManagerKt.okDownloadStickerFile(stickerId, packageId);
                if (file == null) {
                    return;
                }
                file = CloudStorageManagerKt.tryAddWatermark(file, stickerId);
                if (file == null) {
                    return;
                }
                preCacheFile = file;
                recallCacheFile();
            }
        }, 0L);
    }

    /**
     * show == true makes the sticker searchable ("show"), false archives it. For example, false
     * sends "StickerList_Online_archive" and then "_Success" or "_Fail". On success allowSearch is
     * set to 1 or 0 locally, the presenter gets the updated sticker, and a snackbar confirms the
     * change on the UI thread.
     */
    @TaskMode(mode = 0)
    private void recallSticker(String stickerId, boolean show) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                String action = show ? "show" : "archive";
                AnalysisManager.sendEvent("StickerList_Online_" + action);
                OnlineSticker sticker = StickerApiHelper.changeStickerAllowSearch(stickerId, show);
                if (sticker != null) {
                    sticker.setAllowSearch(show ? 1 : 0);
                    getPresenter().reSetOnlineSticker(sticker);
                    StickerHelper.showOrArchiveSticker(stickerId, show);
                    AnalysisManager.sendEvent("StickerList_Online_" + action + "_Success");
                    TaskHelper.execUI(() -> SnackBarUtils.confirm(getActivity())
                            .withMessage(getString(show ? com.yalantis.ucrop.R.string.show_success : com.yalantis.ucrop.R.string.archive_success))
                            .show());
                } else {
                    AnalysisManager.sendEvent("StickerList_Online_" + action + "_Fail");
                    TaskHelper.execUI(() -> SnackBarUtils.alert(getActivity())
                            .withMessage(getString(show ? com.yalantis.ucrop.R.string.show_fail : com.yalantis.ucrop.R.string.archive_fail))
                            .show());
                }
            }
        }, 0L);
    }

    /**
     * The menu item builds its own view and handles taps itself, which is why setOnMenuItemClick
     * is empty. The view is hidden when the sticker id is empty.
     */
    private BaseTitleBar.MenuItem buildShowMeRightItem(String stickerId) {
        return new BaseTitleBar.MenuItem() {
            @SuppressLint("RestrictedApi")
            @Override
            public View getView() {
                FrameLayout layout = new FrameLayout(requireContext());
                AppCompatImageView imageView = new AppCompatImageView(requireContext());
                imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), com.dratetia.textsticker.R.drawable.menu_icon));
                imageView.setOnClickListener(v -> showMenu(stickerId, v));
                layout.addView(imageView);
                // addView has already given the image FrameLayout.LayoutParams, which is what
                // makes this cast valid before the margins and the 20dp size are applied.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                layoutParams.setMarginEnd(Utils.dip2px(15.0F));
                layoutParams.setMarginStart(Utils.dip2px(10.0F));
                layoutParams.width = Utils.dip2px(20.0F);
                layoutParams.height = Utils.dip2px(20.0F);
                imageView.setLayoutParams(layoutParams);
                layout.setVisibility(TextUtilsEx.isEmpty(stickerId) ? View.GONE : View.VISIBLE);
                return layout;
            }

            @Override
            public void setOnMenuItemClick(View.OnClickListener listener) {
            }

            private void showMenu(String id, View anchor) {
                AnalysisManager.sendEvent("StickerList_Online_Item_Menu_Click", StickerStats.newParams()
                        .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                        .build());
                // The style project uses a bottom sheet. Option 0 toggles between archive and
                // show, with its label taken from the current allowSearch value, and option 1
                // deletes. Other projects use a popup whose recall action only archives.
                if (Constants.PROJECT_TYPE.isStyle()) {
                    ArrayList<String> options = new ArrayList<>();
                    boolean allowSearch = getPresenter().isAllowSearch();
                    options.add(allowSearch ? "Archive" : "Show");
                    options.add("Delete");
                    BottomSheetSelectDialog.show(getChildFragmentManager(), options,
                            index -> onOptionSelected(id, allowSearch, index));
                    AnalysisManager.sendEvent("StickerDetail_ArchiveDlg_Show");
                    return;
                }
                PopupMenu popupMenu = ViewUtils.showPopMenu(requireContext(), anchor, com.dratetia.textsticker.R.menu.the_show_item);
                if (popupMenu == null) {
                    return;
                }
                popupMenu.show();
                popupMenu.setOnMenuItemClickListener(menuItem -> {
                    if (menuItem.getItemId() == com.dratetia.textsticker.R.id.action_recall) {
                        recallSticker(id, false);
                    }
                    return true;
                });
            }

            // Any index other than 0 or 1, or null, does nothing. allowSearch is the value
            // captured when the menu opened, not a value read again at selection time.
            private Unit onOptionSelected(String id, boolean allowSearch, Integer index) {
                if (index != null) {
                    if (index == 0) {
                        recallSticker(id, !allowSearch);
                    } else if (index == 1) {
                        deleteSticker(id);
                    }
                }
                return null;
            }
        };
    }

    /**
     * Works only with an OnlineSticker or a VirtualSticker, which is adapted into one. Any other
     * current sticker ends the click silently. The share action is recorded before the send dialog
     * opens under the "sd_send_queue" key, the same key that sets isLeftSendStyle.
     */
    private final View.OnClickListener sendClick = view -> {
        if (ViewUtils.isClickTooFrequently(view)) {
            return;
        }

        if (getPresenter() instanceof StickerDetailPtrImpl) {
            StickerDetailContacts.StickerDetailPtr presenter = getPresenter();
            Object sticker = presenter.getCurrentSticker();
            OnlineSticker onlineSticker = null;
            if (sticker instanceof OnlineSticker) {
                onlineSticker = (OnlineSticker) sticker;
            }
            if (sticker instanceof VirtualSticker) {
                onlineSticker = StickerUtils.INSTANCE.adapt((VirtualSticker) sticker);
            }

            if (onlineSticker == null) {
                return;
            }

            AnalysisManager.sendEvent("StickerDetail_Send_Click");
            getPresenter().recordShareActionToApi(null);
            showShareSendDialog("sd_send_queue", new SharePageUiConfig(getString(com.yalantis.ucrop.R.string.send_sticker_to), false, false, ""),
                    "Send", onlineSticker, true);
        }

    };

    @NonNull
    private String getAuthorTypeName(){
        return getOnlineSticker() == null ? "User" : getOnlineSticker().getAuthorTypeName();
    }

    /**
     * The presenter runs the share itself. The click event carries the author type, which is
     * "User" when no online sticker is loaded.
     */
    private final View.OnClickListener shareClickListener = view -> {
        if (ViewUtils.isClickTooFrequently(view)) {
            return;
        }

        getPresenter().shareSticker();

        AnalysisManager.sendEvent("StickerDetail_Share_Click", StickerStats.newParams()
                .with("author", getAuthorTypeName()).build());
    };

    final void setBtnStyle(boolean hd, boolean noAdd) {
        setLeftBtn(hd);
    }

    @Nullable
    private VirtualSticker getVirtualSticker() {
        return getPresenter().getVirtualSticker();
    }

    final void showDownloadAnim() {
    }

    final void hideDownloadAnim() {
    }

    @NonNull
    private final StickerBaseAdapter.OnItemAction<FeedStickerItem> mOnItemAction = new StickerBaseAdapter.OnItemAction<FeedStickerItem>() {
        @Override
        public void onClick(View v, FeedStickerItem item) {
            // WA stickers open from their file path. Online stickers report the stored server view
            // item, if there is one, and then open with portal "relateds", which the next page's
            // getDownloadFrom turns into "Related".
            if (item.getItem() instanceof WASticker) {
                ContentOpener.openSticker(getActivity(), ((WASticker) item.getItem()).getPath(), null, null, false, "local_list", null, -1, -1, null, null);
            } else if (item.getItem() instanceof OnlineSticker) {
                OnlineSticker stk = (OnlineSticker) item.getItem();
                Object itemView = stk.getExtras().getObjectExtra("ONLINE_STICKER_EXTRA_VIEW_ITEM_KEY");
                Item vi = (itemView instanceof Item) ? (Item) itemView : null;
                if (vi != null) {
                    ItemClickReporter.INSTANCE.addReport(vi);
                }

                ContentOpener.openSticker(getActivity(), ((OnlineSticker) item.getItem()).getId(), null, null, false, "relateds", null,
                        ((OnlineSticker) item.getItem()).getIsHD(), ((OnlineSticker) item.getItem()).getAnim(), null,
                        new OpenStickerDetailParams(null, null, -1, stk.getStrategy(), vi));
            }
            boolean paid = hasAddClicked;
            // The index sent to analytics is the adapter's position for the item. A "strategy"
            // value is added only for online stickers that have one.
            EventParams params = EventParams.build("index", String.valueOf(mAdapter.getItemIndex(item)));
            if (item.getItem() instanceof OnlineSticker) {
                String strategy = ((OnlineSticker) item.getItem()).getStrategy();
                if (!TextUtils.isEmpty(strategy)) {
                    params.addParams("strategy", strategy);
                }
            }

            AnalysisManager.sendEvent("StickerDetail_Item_Click", params);
        }

        @SuppressLint("NonConstantResourceId")
        @Override
        public void onMenu(View v, FeedStickerItem item) {
            // A null popup means no menu was shown, so no analytics are sent. Every menu item
            // click is consumed, and only the report action does anything.
            PopupMenu popupMenu = ViewUtils.showPopMenu(v.getContext(), v, com.dratetia.textsticker.R.menu.sticker_detail);
            if (popupMenu == null) {
                return;
            }
            AnalysisManager.sendEvent("StickerDetail_Item_Menu_Click", StickerStats.newParams()
                    .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                    .build());
            popupMenu.setOnMenuItemClickListener(menuItem -> onMenuItemClick(item, menuItem));
        }

        private boolean onMenuItemClick(FeedStickerItem item, MenuItem menuItem) {
            int id = menuItem.getItemId();
            if (id == com.dratetia.textsticker.R.id.action_report) {
                reportSticker(item);
            }
            return true;
        }

    };

    private final StickerBaseAdapter.OnStickerDocAction mOnStickerDocAction = new StickerBaseAdapter.OnStickerDocAction() {
        @Override
        public void onReport(Uri docUri) {
            reportStickerDoc(docUri);
        }

        @Override
        public void onClick(Uri docUri) {
            openDocSticker(docUri);
        }
    };

    /**
     * The uri string serves as the reported id. The removal loop goes over a copy of the items,
     * because removeItem changes the adapter's own list. Every doc item with a matching uri is
     * removed.
     */
    @TaskMode(mode = 1)
    private void reportStickerDoc(Uri docUri) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AnalysisManager.sendEvent("StickerDetail_List_Report_Show", StickerStats.newParams()
                        .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                        .build());
                final DefaultDialog dialog = new DefaultDialog(getActivity());
                dialog.setTitle(getString(com.yalantis.ucrop.R.string.warning_tip));
                dialog.setMessage(getString(com.yalantis.ucrop.R.string.report_pack_tip));
                dialog.setCancelable(false);
                dialog.onNegative(view -> {
                    dialog.dismiss();
                });
                dialog.onPositive(view -> {
                    dialog.dismiss();
                    LocalStickerHelper.reportSticker(docUri.toString());
                    List<FeedItem> items = new ArrayList<>(mAdapter.getItems());
                    for (FeedItem item: items) {
                        if (item instanceof FeedWaDocItem && TextUtilsEx.equals(docUri.toString(),
                                ((FeedWaDocItem) item).getUri().toString())) {
                            mAdapter.removeItem(item);
                        }
                    }
                    AnalysisManager.sendEvent("StickerDetail_List_Report_Submit", StickerStats.newParams()
                            .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                            .build());
                });

                dialog.show();
            }
        }, 0L, 0L);
    }

    /**
     * Same analytics and editor call as toEdit, plus the click throttle.
     */
    private final View.OnClickListener diyClickListener = view -> {
        if (ViewUtils.isClickTooFrequently(view)) {
            return;
        }
        AnalysisManager.sendEvent("StickerDetail_Edit_Click", StickerStats.buildPortalParams(getActivity())
                .with("portal", getDiyPortal())
                .build());

        getPresenter().openMemeEditor();
    };

    private final View.OnClickListener textFieldClickListener = view -> {
        if (ViewUtils.isClickTooFrequently(view)) {
            return;
        }
        AnalysisManager.sendEvent("StickerDetail_Edit_Click", new StickerParams().withPortal("text"));
        String textField = getOnlineSticker() != null ? getOnlineSticker().getTextField() : null;
        ToolsMakerProcess.Build().openText(getContext(), textField, "DIY");
    };

    /**
     * Maps the box-pack status text to dialog states: "Ok", "Failed" and "Cancel". Any other text
     * is ignored. dldDialogState moves to the UI thread itself, so running this on a background
     * task is fine.
     */
    @TaskMode(mode = 0)
    private void receiveInstallBoxPackStatus(String msg) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                switch (msg) {
                    case "Ok":
                        dldDialogState(DldAdDialogHelper.State.SUCCESS);
                        break;
                    case "Failed":
                        dldDialogState(DldAdDialogHelper.State.FAIL);
                        break;
                    case "Cancel":
                        dldDialogState(DldAdDialogHelper.State.CANCEL);
                        break;
                }
            }
        }, 0L);
        
    }

    /**
     * Drops the box-pack subscription and the interstitial listener, so a late ad event cannot
     * start a download for a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        unsubscribeBoxPackStatus();
        AdManager.getInstance().unregistListner(mDownloadAdListener);
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mAdapter.onPause();

        unsubscribeRefreshAction();
    }

    /**
     * Reloads data and resubscribes on every resume. Banner reload and list filtering happen only
     * when no download dialog is showing.
     */
    @Override
    public void onResume() {
        super.onResume();
        mAdapter.onResume();

        getPresenter().loadData(false);
        subscribeRefreshAction();
        if (dldAdDialogHelper == null || !dldAdDialogHelper.isShowing()) {
            getPresenter().loadBannerAd();
            if (!isBackFromRewardAd) {
                isBackFromRewardAd = false;
            }

            doEliminate();
        }

        // When returning to a dialog that is already in SUCCESS, the share option is worked out
        // again: always true with WA2 download, otherwise whether the box pack is whitelisted now.
        // For example, returning after adding the pack can turn sharing on.
        if (dldAdDialogHelper != null && dldAdDialogHelper.isShowing()
                && dldAdDialogHelper.getState() == DldAdDialogHelper.State.SUCCESS) {
            if (WAHelper.isWA2DownloadEnable(false)) {
                dldAdDialogHelper.success(true);
            } else {
                StickerPack boxPack = PackBoxHelper.getBoxPack(getPresenter().isAnimSticker());
                boolean whitelisted = boxPack != null ? WhitelistCheck.isWhitelisted(ObjectStore.getContext(), boxPack.getIdentifier(), false) : false;
                dldAdDialogHelper.success(whitelisted);
            }
        }

        // Removing earlier observers stops them from piling up over resumes. LiveData replays the
        // last value, so a false stored earlier reapplies footer status 4 at once.
        onlineRelatedStickersState.removeObservers(getViewLifecycleOwner());
        onlineRelatedStickersState.observe(getViewLifecycleOwner(), b -> {
            if (!b) {
                mAdapter.setStatus(4, false);
                mAdapter.notifyDataSetChanged();
            }
        });

    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The arguments are checked in order: virtualSticker sets isTenorPage, mixToolSticker
            // sets isMixSticker, and mineLocalSticker sets isMineSticker. Only the first match is
            // used.
            if (args.get("virtualSticker") instanceof VirtualSticker) {
                VirtualSticker virtualSticker = (VirtualSticker) args.get("virtualSticker");
                getPresenter().setSticker(virtualSticker);
                isTenorPage = true;
            }else if(args.get("mixToolSticker") instanceof MixSticker){
                    MixSticker mixSticker= (MixSticker) args.get("mixToolSticker");
                    getPresenter().setSticker(mixSticker);
                    isMixSticker=true;
            } else if (args.get("mineLocalSticker") instanceof SimpleSticker) {
                SimpleSticker mixSticker = (SimpleSticker) args.get("mineLocalSticker");
                getPresenter().setSticker(mixSticker);
                isMineSticker = true;
            } else if (args.get("mixToolSticker") instanceof MixSticker) {
                MixSticker mixSticker = (MixSticker) args.get("mixToolSticker");
                getPresenter().setSticker(mixSticker);
                isMixSticker = true;
            }

            getPresenter().initArgs(args.getString("sticker"));
            if (TextUtils.equals(args.getString("source"), "MemeSticker")) {
                isMemeSticker = true;
            }
            openParams = args.getParcelable("openParams");
            getPresenter().setSource(args.getString("source"));
            getPresenter().setOpenParams(openParams);
            getPresenter().setTemplateId(args.getString("templateId"));
        }

        // Layout setup, and with it the adapter, happens only when the root view is a ViewGroup.
        if (view instanceof ViewGroup) {
            initView((ViewGroup) view);
        }
        // The subscription lives until onDestroy, and the interstitial preload runs on every view
        // creation.
        subscribeBoxPackStatusAction();
        loadSACAD();


        // 收藏和喜欢
        isCollected.observe(getViewLifecycleOwner(), it -> {
            if (mStickerOperationBarView != null) {
                mStickerOperationBarView.bindCollectionState(it);
            }
        });
        isFavorited.observe(getViewLifecycleOwner(), it -> {
            if (mStickerOperationBarView != null) {
                mStickerOperationBarView.bindFavorState(it);
            }
        });
    }

    @Override
    public StickerDetailContacts.StickerDetailPtr onBindPresenter() {
        return new StickerDetailPtrImpl(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(com.dratetia.textsticker.R.layout.fragment_sticker_detail_style_1, container, false);
    }

    /**
     * If the presenter handles the report itself and returns true, no dialog is shown. Otherwise
     * confirming records both parts of the sticker key pair as reported; when the presenter has no
     * key pair, the dialog still shows but confirming only closes it.
     */
    void reportSticker() {
        if (getPresenter().reportSticker()) {
            return;
        }
        Pair keys = getPresenter().getStickerKey();
        AnalysisManager.sendEvent("StickerDetail_Report_Show", StickerStats.newParams()
                .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                .build());
        final DefaultDialog dialog = new DefaultDialog(getActivity());
        dialog.setTitle(getString(com.yalantis.ucrop.R.string.warning_tip));
        dialog.setMessage(getString(com.yalantis.ucrop.R.string.report_pack_tip));
        dialog.setCancelable(false);
        dialog.onNegative(view -> {
            dialog.dismiss();
        });
        dialog.onPositive(view -> {
            dialog.dismiss();
            if (keys == null) {
                return;
            }
            LocalStickerHelper.reportSticker((String) keys.first);
            LocalStickerHelper.reportSticker((String) keys.second);
            AnalysisManager.sendEvent("StickerDetail_Report_Submit", StickerStats.newParams()
                    .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                    .build());
        });

        dialog.show();
    }

    /**
     * Stores false, which the observer registered in onResume turns into footer status 4.
     */
    @Override
    @TaskMode(mode = 1)
    public void onDataLoadFailed(String msg) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                onlineRelatedStickersState.setValue(Boolean.FALSE);
            }
        }, 0L, 0L);
    }

    @Override
    public void boxFailed() {
        // Do nothing
    }

    @Override
    public void boxStart() {
        // Do nothing
    }

    @Override
    public void boxSucc() {
        // Do nothing
    }

    /**
     * Runs on the UI thread and ignores every state while there is no dialog. SUCCESS enables
     * sharing when WA2 download is on; otherwise it enables sharing only if a box pack exists and
     * is whitelisted, and with no box pack sharing stays false.
     */
    @Override
    @TaskMode(mode = 1)
    public void dldDialogState(DldAdDialogHelper.State state) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "dlg state = " + String.valueOf(state));
                if (dldAdDialogHelper == null) {
                    return;
                }
                switch (state) {
                    case CONNECT:
                        dldAdDialogHelper.connect();
                        break;
                    case PREPARE:
                        dldAdDialogHelper.prepare();
                        break;
                    case FAIL:
                        dldAdDialogHelper.fail();
                        break;
                    case OOPS:
                        dldAdDialogHelper.oops();
                        break;
                    case CANCEL:
                        dldAdDialogHelper.cancel();
                        break;
                    case SUCCESS:
                        if(WAHelper.isWA2DownloadEnable(false)){
                            dldAdDialogHelper.success(true);
                        }else {
                            boolean canShare = false;
                            StickerPack boxPack = PackBoxHelper.getBoxPack(getPresenter().isAnimSticker());
                            if (boxPack != null) {
                                canShare = WhitelistCheck.isWhitelisted(ObjectStore.getContext(), boxPack.getIdentifier(), false);
                            }
                            dldAdDialogHelper.success(canShare);
                        }
                        break;
                    default:
                        break;
                }
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    @Override
    public void downloadConnect() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (dldAdDialogHelper != null) {
                    dldAdDialogHelper.connect();
                }
            }
        }, 0L, 0L);
    }

    /**
     * Restores the left label through operationFailed, which posts its own UI task. It then moves
     * the dialog to the fail state and shows a toast only when asked to.
     */
    @TaskMode(mode = 1)
    @Override
    public void downloadFailed(boolean showToast) {

        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                operationFailed();
                if (dldAdDialogHelper != null) {
                    dldAdDialogHelper.fail();
                }
                if (showToast) {
                    ToastUtils.shortShow(getActivity(), com.yalantis.ucrop.R.string.download_failed);
                }
            }
        }, 0L, 0L);
    }

    /**
     * Creates the dialog on first use. It can still be null if the ad config disallows it, in
     * which case HD and prepare are skipped.
     */
    @TaskMode(mode = 1)
    @Override
    public void downloadStart(boolean hd) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (dldAdDialogHelper == null) {
                    showDownloadDlg();
                }
                if (dldAdDialogHelper != null) {
                    dldAdDialogHelper.setHd(hd);
                    dldAdDialogHelper.prepare();
                }
                mOperateContainer.isShown();
            }
        }, 0L, 0L);
    }

    /**
     * Updates the dialog, then finishes the button and loading state through operationSuccess and
     * sends the tap-show event. Without WA2 download, sharing depends on the box pack being
     * whitelisted, as in dldDialogState.
     */
    @TaskMode(mode = 1)
    @Override
    public void downloadSucc(boolean wa, boolean showAnim) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (dldAdDialogHelper != null) {
                    if(WAHelper.isWA2DownloadEnable(false)){
                        dldAdDialogHelper.success(true);
                    }else {
                        dldAdDialogHelper.success(false);
                        boolean canShare = false;
                        StickerPack boxPack = PackBoxHelper.getBoxPack(getPresenter().isAnimSticker());
                        if (boxPack != null) {
                            canShare = WhitelistCheck.isWhitelisted(ObjectStore.getContext(), boxPack.getIdentifier(), false);
                        }
                        dldAdDialogHelper.success(canShare);
                    }
                }
                operationSuccess(showAnim);
                AnalysisManager.sendEvent("StickerDetail_Tap_Show", StickerStats.newParams()
                        .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                        .build());
            }
        }, 0L, 0L);
    }

    /**
     * Lets the presenter reach the current dialog. The result is null whenever no dialog is open.
     */
    @Nullable
    @Override
    public DldAdDialogHelper getDldAdDialogHelper() {
        return dldAdDialogHelper;
    }

    @TaskMode(mode = 1)
    @Override
    public void hideProgress() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                LoadingWithTitleFragment.dismissLoading(getChildFragmentManager());
            }
        }, 0L, 0L);
    }

    public boolean isShowingGuide() {
        return showingGuide;
    }

    /**
     * Opens the spread URL only when the online sticker has spread info. The click is logged even
     * when it does not.
     */
    private final View.OnClickListener openSpreadClick = v -> {
        if (ViewUtils.isClickTooFrequently(v)) {
            return;
        }
        AnalysisManager.sendEvent("StickerDetail_Spread_Click", StickerStats.newParams()
                .with("portal", getSpreadPortal())
                .build());
        OnlineSticker stk = getOnlineSticker();
        if (stk != null) {
            SpreadHelper.SpreadInfo spreadInfo = stk.getSdSpreadInfo();
            if (spreadInfo != null) {
                SpreadHelper.openSpreadUrl(getActivity(), spreadInfo.getUrl());
            }
        }
    };

    /**
     * The counts and publish time are only logged. When the page is alive and showOperationArea is
     * true, the operation bar is set up again.
     */
    @TaskMode(mode = 1)
    @Override
    public void notifyOperationArea(boolean showOperationArea, OnlineSticker sticker, long thumbsUpCount, long forwardCount, long publishTime) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "notifyOperationArea: visible=" + showOperationArea +
                        "; thumbup num=" + thumbsUpCount+"; favor num="+forwardCount+"; createTime="+publishTime);
                if (ViewUtils.activityIsDead(getActivity())|| !isAdded()) {
                    return;
                }
                if (!showOperationArea) {
                    return;
                }
                initOperationBar();
            }
        }, 0L, 0L);
    }

    /**
     * On refresh, all existing doc items are removed first. The new uris are then appended at the
     * end, each as a FeedWaDocItem.
     */
    @TaskMode(mode = 1)
    @Override
    public void notifyRecommendDocSticker(List<Uri> uris, boolean isRefresh) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (ViewUtils.activityIsDead(getActivity()) || !isAdded()) {
                    return;
                }
                if (isRefresh) {
                    List<FeedItem> removes = new ArrayList<>();
                    for (FeedItem it : mAdapter.getItems()) {
                        if (it instanceof FeedWaDocItem) {
                            removes.add(it);
                        }
                    }
                    mAdapter.removeItems(removes);
                }
                List<FeedItem> docItems = new ArrayList<>();
                for (Uri uri : uris) {
                    docItems.add(new FeedWaDocItem(uri));
                }
                mAdapter.appendItems(new ArrayList<>(docItems));
            }
        }, 0L, 0L);
    }

    /**
     * On refresh, only items of the incoming kind are replaced: WA items when showWA is true,
     * online items otherwise. WA results get feed ads woven in against the current items and are
     * appended. Online results get ads only when the list is empty, and are inserted at position
     * 0.
     */
    @Override
    @TaskMode(mode = 1)
    public void notifyRecommendStickers(List<FeedStickerItem> items, boolean showWA, boolean isRefresh) {

        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (ViewUtils.activityIsDead(getActivity()) || !isAdded()) {
                    return;
                }
                onlineRelatedStickersState.setValue(true);
                if (isRefresh) {
                    List<FeedItem> removes = new ArrayList<>();
                    for (FeedItem it : mAdapter.getItems()) {
                        if (it instanceof FeedWAStickerItem && showWA) {
                            removes.add(it);
                        } else if (it instanceof FeedOnlineStickerItem && !showWA) {
                            removes.add(it);
                        }
                    }
                    mAdapter.removeItems(removes);
                }
                List<FeedItem> temp = new ArrayList<>(items);

                if (showWA) {
                    FeedAdHelper.insertFeedAd("sticker_related", mAdapter.getItems(), temp, 2);
                    mAdapter.appendItems(temp);
                } else {
                    if (mAdapter.isEmpty()) {
                        FeedAdHelper.insertFeedAd("sticker_related", mAdapter.getItems(), temp, 2);
                    }
                    mAdapter.insertItems(0, temp);
                }
                // The recommendation divider appears only when this batch held at least one item,
                // ads included. Either way the footer then moves to status 4.
                if (!CollectionUtils.isEmpty(temp)) {
                    showRecommendTipsView();
                }
                mAdapter.setStatus(4, false);
                mAdapter.notifyDataSetChanged();
            }
        }, 0L, 0L);
    }

    /**
     * The arguments reach NotifyStickerTask in a different order from this signature, with
     * photoSticker, noWaterMark and categories before shortId, shareLinkUrl, noAddAu and hd. Keep
     * both in step when changing either one.
     */
    @TaskMode(mode = 1)
    @Override
    public void notifySticker(Uri preview, String stickerId, long size, boolean hd, boolean noAddAu, boolean photoSticker, boolean noWaterMark, List<String> categories, String shareLinkUrl, String shortId) {
        TaskHelper.exec(new NotifyStickerTask(this, preview, stickerId, size, photoSticker, noWaterMark, categories, shortId, shareLinkUrl, noAddAu, hd), 0L, 0L);
    }

    /**
     * Acts only while the left button holds one of the WA add listeners and the send queue is off.
     * It then paints the card in color_1ad685 and sets the wa_icon drawable.
     */
    @TaskMode(mode = 1)
    @Override
    public void notifyWAAppStatus(boolean installed) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (ViewUtils.activityIsDead(getActivity()) || getView() == null || !isAdded()) {
                    return;
                }
                if (!(leftClick == addClick || leftClick == hdAddClickListener)) {
                    return;
                }
                if (openSend) return;
                Drawable drawable = ContextCompat.getDrawable(ObjectStore.getContext(), com.dratetia.textsticker.R.drawable.wa_icon);
                mLeftBtn.setCardBackgroundColor(ContextCompat.getColor(ObjectStore.getContext(), com.dratetia.textsticker.R.color.color_1ad685));
                mLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }, 0L, 0L);
    }

    /**
     * Removes any earlier banner before rendering the new one into mAdView under key "sdb1", and
     * hides the placeholder.
     */
    @TaskMode(mode = 1)
    @Override
    public void onBannerAdLoaded(AdWrapper adWrapper) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mAdView.removeAllViews();
                mAdView.setVisibility(View.VISIBLE);
                mAdPlaceholder.setVisibility(View.GONE);
                View adOuterView = View.inflate(getActivity(), com.dratetia.textsticker.R.layout.ads_banner_content, null);
                AdRender.render(getActivity(), mAdView, adOuterView, adWrapper, "sdb1");
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    @Override
    public void onLoadMoreStart() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mAdapter.setStatus(2);
            }
        }, 0L, 0L);
    }

    @Override
    public void onPageSelected(boolean selected) {
    }

    /**
     * Renders the reward ad under "pdr1" and records that a reward ad was shown from this page.
     */
    @TaskMode(mode = 1)
    @Override
    public void onRewardAdLoaded(AdWrapper adWrapper) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AdRender.render(getActivity(), adWrapper, "pdr1");
                isBackFromRewardAd = true;
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    @Override
    public void operationFailed() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mLeftTv.setVisibility(View.VISIBLE);
            }
        }, 0L, 0L);
    }

    /**
     * With noWater, a UITask fires after a 200 ms delay, and its callback posts hideDownloadAnim.
     * Otherwise the left label is shown again. The header loading view is hidden in both cases.
     */
    @TaskMode(mode = 1)
    @Override
    public void operationSuccess(boolean noWater) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (noWater) {
                    mOperateContainer.isShown();
                    TaskHelper.exec(new TaskHelper.UITask() {
                        @Override
                        public void callback(Exception e) {
                            TaskHelper.exec(new InjectUITask() {
                                @Override
                                public void run() {
                                    hideDownloadAnim();
                                }
                            }, 0L, 0L);
                        }
                    }, 0L, 200L);
                } else {
                    mLeftTv.setVisibility(View.VISIBLE);
                    mOperateContainer.isShown();
                }
                mLoadingView.smoothToHide();
            }
        }, 0L, 0L);
    }

    private void collectDownloadEvent(boolean show) {
    }

    /**
     * Scrolls the list to the recommendation divider. onDldDialogDismiss calls it when the
     * smooth-recommend config's sd value is 1.
     */
    public void positionToRecommend() {
        StickerPackUiHelper.smoothToRecommend(mStickersView, dividerContainer);
    }

    /**
     * Empty links are ignored so they never overwrite a cached one. The link is kept for dialogs
     * created later and pushed into the current dialog.
     */
    @TaskMode(mode = 1)
    @Override
    public void prepareShareLinkSucc(String shareLink) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (TextUtilsEx.isEmpty(shareLink)) {
                    return;
                }
                preShareLink = shareLink;

                if (dldAdDialogHelper != null) {
                    dldAdDialogHelper.setShareLink(preShareLink);
                }
            }
        }, 0L, 0L);
    }

    /**
     * Same rule as prepareShareLinkSucc, for the short id.
     */
    @TaskMode(mode = 1)
    @Override
    public void prepareShortIdSucc(String shortId) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (TextUtilsEx.isEmpty(shortId)) {
                    return;
                }
                preShortId = shortId;

                if (dldAdDialogHelper != null) {
                    dldAdDialogHelper.setShortId(preShortId);
                }
            }
        }, 0L, 0L);
    }

    /**
     * Same rule as prepareShareLinkSucc, for the sticker id.
     */
    @TaskMode(mode = 1)
    @Override
    public void prepareStickerIdSucc(String stickerId) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (TextUtilsEx.isEmpty(stickerId)) {
                    return;
                }
                preStickerId = stickerId;
                if (dldAdDialogHelper != null) {
                    dldAdDialogHelper.setStickerId(preStickerId);
                }
            }
        }, 0L, 0L);
    }

    /**
     * The reward button asks the presenter for a reward ad. When it loads, onRewardAdLoaded
     * renders it. Closing the dialog only sends analytics.
     */
    @TaskMode(mode = 1)
    @Override
    public void showHDDownloadLimitDialog() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                RewardTipDialog rewardTipDialog = new RewardTipDialog(getActivity());
                rewardTipDialog.setOnCloseClick(v -> {
                    AnalysisManager.sendEvent("StickerDetail_RewardDlg_Close");
                    rewardTipDialog.dismiss();
                });
                rewardTipDialog.setOnRewardClick(v -> {
                    getPresenter().loadRewardAd();
                    rewardTipDialog.dismiss();
                    AnalysisManager.sendEvent("StickerDetail_RewardDlg_Reward");
                });
                rewardTipDialog.show();
                AnalysisManager.sendEvent("StickerDetail_RewardDlg_Show");
            }
        }, 0L, 0L);
    }

    /**
     * Shows a loading fragment with the given message in the child fragment manager, passing 5000L
     * to showLoading. hideProgress dismisses it through the same manager.
     */
    @TaskMode(mode = 1)
    @Override
    public void showProgress(long timestamp, String msg) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                LoadingWithTitleFragment.newInstance(LoadingWithTitleStyle.STYLE_WHILE, false, msg).showLoading
                        (getChildFragmentManager(), 5000L);
            }
        }, 0L, 0L);
    }

    public void setShowingGuide(boolean showingGuide) {
        this.showingGuide = showingGuide;
    }

}
