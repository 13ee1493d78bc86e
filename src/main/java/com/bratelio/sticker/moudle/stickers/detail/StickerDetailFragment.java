/*
 * Shows one sticker's detail page. A header holds the preview, a left and a right action button,
 * vote counters, a tag bar and a banner ad, and it sits above a two-column staggered list of
 * related, local and document stickers. The presenter built in onBindPresenter loads and downloads
 * the sticker, then calls back through the StickerDetailUI methods, and most of those post their
 * work through TaskHelper. The download dialog helper and the cached pre* fields are shared
 * between those callbacks and the dialog. onViewCreated/onDestroy and onResume/onPause each open
 * and close one RxBus subscription, and initView must run before any header view is touched.
 */
package com.bratelio.sticker.moudle.stickers.detail;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.PopupMenu;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.bumptech.glide.request.target.Target;
import com.facebook.drawee.view.SimpleDraweeView;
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
import com.calrolin.uc.User;
import com.calrolin.uc.UserCenter;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.calrolin.uikit.dialog.ProgressDialog;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.calrolin.uikit.widget.AVLoadingIndicatorView;
import com.calrolin.uikit.widget.SnackBarUtils;
import com.dratetia.textsticker.R;
import com.tbruyelle.rxpermissions2.RxPermissions;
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
import com.bratelio.sticker.data.api.http.UserApiHelper;
import com.bratelio.sticker.data.config.ABConfig;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.data.external.WAScanner;
import com.bratelio.sticker.data.external.WAStickerManager;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.feed.HeaderFooterViewHolder;
import com.bratelio.sticker.helper.DldAdDialogHelper;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.MainCountRecordHelper;
import com.bratelio.sticker.helper.PackBoxHelper;
import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.helper.PgcHelper;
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
import com.bratelio.sticker.mvp.sticker.detail.StickerDetailContacts;
import com.bratelio.sticker.mvp.sticker.detail.StickerDetailPtrImpl;
import com.bratelio.sticker.pojo.MixSticker;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.pojo.VirtualSticker;
import com.bratelio.sticker.pojo.WASticker;
import com.bratelio.sticker.stats.StickerParams;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.SAFHelper;
import com.bratelio.sticker.utils.StickerUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.TimeUtils;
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
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Unit;

/**
 * Acts as the view for a StickerDetailPtr. Members that need sticker-specific data such as the
 * online sticker or the sticker object downcast the presenter to StickerDetailPtrImpl, and they
 * give null or skip their work when it is some other implementation.
 */
public class StickerDetailFragment extends PlatformBaseMVPFragment<StickerDetailContacts.StickerDetailPtr> implements StickerDetailContacts.StickerDetailUI {
    private static final String TAG = "SDFra";

    /**
     * Passed to FeedAdHelper.insertFeedAd when ads are mixed into related-sticker pages. The
     * layout manager and the item decoration in initView use the literal 2, so all three must
     * change together.
     */
    private static final int COLUMN_COUNT = 2;
    /**
     * LiteCache counter that both non-HD download handlers increment. The handler that raises it
     * to 1 also sends a one-time "_1" event, and later clicks do not.
     */
    private static final String DOWNLOAD_COUNT_KEY = "sticker_download_click_count";
    /**
     * Handed to the share-send dialog as text through TextUtilsEx.toString. It has package
     * visibility, so code outside this class body can assign it.
     */
    Uri sourceUri;

    SimpleDraweeView mStickerPreviewView;
    TextView mAuthorTV;

    CardView mLeftBtn;

    AVLoadingIndicatorView mLoadingView;
    private AVLoadingIndicatorView mDownloadingView;

    private TextView mLeftTv;
    RecyclerView mStickersView;
    private StickerBaseAdapter<FeedStickerItem> mAdapter;
    View mOperateContainer;
    LinearLayout mOperationContainer;

    private ConnectWABanner mScanTipContainer;

    private View mHeaderView;
    DldAdDialogHelper dldAdDialogHelper;
    private IpPackBtnDelegate ipPackBtnDelegate;
    private ViewGroup mAdView;
    private FrameLayout mAdPlaceholder;
    private View.OnClickListener leftClick;
    private View.OnClickListener rightClick;
    private View mWAStickerTip;
    /**
     * Set to true when a reward ad is rendered in onRewardAdLoaded.
     */
    private boolean isBackFromRewardAd = false;
    /**
     * Holds the refresh subscription. subscribeRefreshAction creates it in onResume and
     * unsubscribeRefreshAction disposes it and sets it to null in onPause.
     */
    private CompositeDisposable mCompositeDisposable;
    /**
     * Holds the box-pack and upload-status subscription. It is created in onViewCreated and
     * disposed in onDestroy.
     */
    private CompositeDisposable mBoxPackStatusDisposable;
    /**
     * preStickerId, preShortId, preShareLink and preCacheFile cache values that the presenter or
     * the watermark job produce before any download dialog exists. showDownloadDlg seeds a new
     * dialog from them, and each prepare*Succ callback also pushes its value into a dialog that is
     * already showing.
     */
    String preStickerId = null;
    String preShortId = null;
    private String preShareLink;
    private File preCacheFile = null;
    private View mShareBtnContainer;
    private View rightDownloadBtn;

    boolean isTenorPage = false;
    boolean isMixSticker = false;
    boolean isMemeSticker = false;
    boolean isMineSticker = false;
    /**
     * Quality chosen at the last showSACAD call. mDownloadAdListener reads it to resume the
     * download with the same HD flag once the ad reports back.
     */
    private boolean mDownloadHD = false;
    private boolean bottomBarShowed = false;
    /**
     * Read once when the fragment is built. It decides which showSACAD path may show the "sac1"
     * ad: the click path (isA true) needs it true, and the after-dialog path (isA false) needs it
     * false.
     */
    private final boolean isSacOptA = ABConfig.AD_SAC_OCCASION.isA();
    /**
     * Registered on the "sac1" ad in loadSACAD and removed in onDestroy.
     */
    private final SimpleAdListener mDownloadAdListener = new SimpleAdListener() {
        @Override
        public void onAdExtraEvent(AdWrapper adWrapper, int eventId, Map<String, Object> extralMap) {
            // In the A variant the click handler returned early after showing the ad, so the
            // download starts here instead, when the ad reports extra event 9, using the stored
            // mDownloadHD.
            if (eventId == 9 && isSacOptA) {
                getPresenter().downloadSticker(mDownloadHD);
            }
        }
    };
    /**
     * Set to true when recommended stickers arrive and to false when loading fails. The observer
     * attached in onResume reacts only to false, by putting the adapter into status 4 and
     * redrawing.
     */
    private final MutableLiveData<Boolean> onlineRelatedStickersState = new MutableLiveData<>();
    private TextView mThumbupBtnNum;
    private TextView mFavorBtnNum;
    private ImageView mFavorBtn;
    private ImageView mThumbupBtn;
    private TextView mFavorNum;
    private TextView mThumbupNum;
    private TextView mDateTv;
    private ImageView mFavorIv;
    private ImageView mThumbupIv;
    private User pgcUser;

    TextView mCreateTimeTV;
    private AppCompatImageView rightLogoView;
    private TextView rightDownloadTv;
    private View mRightAdLogo;
    private View mLeftAdLogo;
    private View rightBg;
    private FrameLayout mFavorShadow;
    private FrameLayout mThumbupShadow;
    private View mThumbupExpand;
    private View mFavorExpand;

    private View avatarParent;
    private SimpleDraweeView pgcAvatar;
    private TextView pgcNickname;
    private TextView pgcFollow;
    /**
     * Created on the first initTagBar call and added as a child fragment. Later calls only rebind
     * the tags.
     */
    private StickerDetailTagBarFragment tagBarFragment;
    private FrameLayout dividerContainer;
    private ConstraintLayout mShowContainer;
    private LottieAnimationView icSpread;
    private ConstraintLayout sdSpreadLayout;
    LinearLayout mUserContainer;

    /**
     * Only read and written through isShowingGuide/setShowingGuide. No method here changes it.
     */
    private boolean showingGuide = false;
    /**
     * Filled by getExtraDiy. setRightBtn reads it for stickers that are not animated and have no
     * text field, and shows the DIY layout when it is true.
     */
    private boolean extraDiy = false;

    /**
     * Handles taps and menu presses on related-list items.
     */
    private final StickerBaseAdapter.OnItemAction<FeedStickerItem> mOnItemAction = new StickerBaseAdapter.OnItemAction<FeedStickerItem>() {
        @Override
        public void onClick(View view, FeedStickerItem item) {
            // Taps are ignored while the download spinner is visible, so no other sticker can be
            // opened during a download.
            if (mDownloadingView.isShown()) return;
            AnalysisManager.sendEvent("StickerDetail_Item_Click",
                    StickerStats.newParams().with("author", getAuthorTypeName()).build());
            // A local WASticker opens by file path. An OnlineSticker opens by id and carries its
            // HD, anim and author-type flags. Any other item type only produces the analytics
            // event.
            if (item.getItem() instanceof WASticker) {
                ContentOpener.openSticker(getActivity(), ((WASticker) item.getItem()).getPath(), false, "local_list");
            } else if (item.getItem() instanceof OnlineSticker) {
                ContentOpener.openSticker(getActivity(),
                        ((OnlineSticker) item.getItem()).getId(), false, "relateds",
                        ((OnlineSticker) item.getItem()).getIsHD(),
                        ((OnlineSticker) item.getItem()).getAnim(),
                        ((OnlineSticker) item.getItem()).getAuthorTypeName());
            }
        }

        // Shows the per-item popup. Report is the only menu entry this handler acts on.
        @Override
        public void onMenu(View view, FeedStickerItem item) {
            PopupMenu popupMenu = ViewUtils.showPopMenu(view.getContext(), view, R.menu.sticker_detail);
            // showPopMenu can give null. In that case no menu appears and no event is sent.
            if (popupMenu == null) return;
            String portal = "StickerDetail";
            AnalysisManager.sendEvent(portal + "_Item_Menu_Click",
                    StickerStats.newParams().with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang())).build());
            popupMenu.setOnMenuItemClickListener(menuItem -> {
                if (menuItem.getItemId() == R.id.action_report) {
                    reportSticker(item);
                }
                return true;
            });
        }
    };

    /**
     * Cleared by hideDownloadAnim. No method in this class sets it back to true.
     */
    boolean needShowGuide = true;
    /**
     * Fixed at construction. It is true when the "sd_send_queue" share area has enabled platforms.
     * setLeftBtn then turns the left button into a send button, and the show/hide download width
     * animations return at once.
     */
    private final boolean isLeftSendStyle = !CollectionUtils.isEmpty(RcShareArea.Companion.getEnableSharePlatforms("sd_send_queue"));
    /**
     * Makes collectDiyShow send its event at most once per fragment instance, however often
     * setRightBtn runs.
     */
    private boolean isFirstDiyShow = true;
    /**
     * Recomputed on each setRightBtn call from whether the online sticker has a non-empty spread
     * URL.
     */
    boolean isSdSpread = false;
    /**
     * Keeps the PGC follow item from being added to the title bar more than once across repeated
     * resetTitleBar calls.
     */
    private boolean pgcItemAdded = false;

    /**
     * Callbacks for document stickers, which the list identifies by content Uri rather than by id.
     */
    private final StickerBaseAdapter.OnStickerDocAction mOnStickerDocAction = new StickerBaseAdapter.OnStickerDocAction() {
        @Override
        public void onClick(Uri uri) {
            openDocSticker(uri);
        }

        @Override
        public void onReport(Uri uri) {
            reportStickerDoc(uri);
        }
    };

    /**
     * Used as the left button in send style. It runs only when the presenter is
     * StickerDetailPtrImpl.
     */
    private final View.OnClickListener sendClick = v -> {
        if (ViewUtils.isClickTooFrequently(v)) return;
        if (getPresenter() instanceof StickerDetailPtrImpl) {
            Object currentSticker = getPresenter().getCurrentSticker();
            OnlineSticker onlineSticker = currentSticker instanceof OnlineSticker ? (OnlineSticker) currentSticker : null;
            // A VirtualSticker is converted into an OnlineSticker so the share dialog gets one
            // type. Any other sticker type leaves onlineSticker null, and the click then does
            // nothing.
            if (currentSticker instanceof VirtualSticker) {
                onlineSticker = StickerUtils.INSTANCE.adapt(((VirtualSticker) currentSticker));
            }
            //分享到聊天框，在分享前，先记录操作
            if (onlineSticker == null) return;
            String portal = "StickerDetail";
            AnalysisManager.sendEvent(portal + "_Send_Click");
            // The share action is recorded with the presenter before the dialog opens, so it is
            // counted even if the user then closes the dialog without sending.
            getPresenter().recordShareActionToApi(null);
            showShareSendDialog("sd_send_queue",
                    new SharePageUiConfig(getString(R.string.send_sticker_to), false, false, ""),
                    "Send", onlineSticker, true);
        }
    };

    /**
     * Opens the meme editor for the current sticker. The analytics portal comes from getDiyPortal.
     */
    private final View.OnClickListener diyClickListener = v -> {
        if (ViewUtils.isClickTooFrequently(v)) return;
        AnalysisManager.sendEvent("StickerDetail_Edit_Click",
                StickerStats.buildPortalParams(getActivity()).with("portal", getDiyPortal()).build());
        getPresenter().openMemeEditor();
    };
    /**
     * Opens the text maker seeded with the online sticker's text field. The seed is null when
     * there is no online sticker.
     */
    private final View.OnClickListener textFieldClickListener = v -> {
        if (ViewUtils.isClickTooFrequently(v)) return;
        AnalysisManager.sendEvent("StickerDetail_Edit_Click",
                StickerStats.buildPortalParams(getActivity()).with("portal", "text").build());
        String oTF = getOnlineSticker() != null ? getOnlineSticker().getTextField() : null;
        ToolsMakerProcess.Build().openText(getContext(), oTF, "DIY");
    };
    /**
     * Opens the spread URL of the current online sticker. A click does nothing beyond the event
     * when the sticker or its spread info is missing.
     */
    private final View.OnClickListener openSpreadClick = v -> {
        if (ViewUtils.isClickTooFrequently(v)) return;
        AnalysisManager.sendEvent("StickerDetail_Spread_Click",
                StickerStats.newParams().with("portal", getSpreadPortal()).build());
        OnlineSticker onlineSticker = getOnlineSticker();
        if (onlineSticker != null) {
            SpreadHelper.SpreadInfo sdSpreadInfo = onlineSticker.getSdSpreadInfo();
            if (sdSpreadInfo != null) {
                SpreadHelper.openSpreadUrl(getActivity(), sdSpreadInfo.getUrl());
            }
        }
    };

    /**
     * Non-HD left-button handler chosen when WA2 download is disabled.
     */
    private final View.OnClickListener addClick = view -> {
        if (ViewUtils.isClickTooFrequently(view)) return;
        // While a download runs, downloadStart makes mLeftTv INVISIBLE, so this check drops
        // repeated taps until the button text is restored.
        if (!mLeftTv.isShown()) return;
        if (getPresenter().fromPush()) AnalysisManager.sendEvent("Noti_Sticker_Detail_Dld");
        // In the A variant a cached "sac1" ad is shown and the download waits for
        // mDownloadAdListener. In the other variant showSACAD(false) returns false at once and the
        // download starts here.
        if (showSACAD(false)) {
            return;
        }
        getPresenter().downloadSticker(false);
        AnalysisManager.sendEvent("StickerDetail_Download_Click",
                new StickerParams().withPortal(getDownloadClickPortal()).withFrom(getDownloadFrom()).with("author", getAuthorTypeName()));

        // incr gives the counter after it is raised. For example, the first-ever click gives 1 and
        // sends the extra event, and the second click gives 2 and does not.
        int downloadCount = LiteCache.getInstance().incr(DOWNLOAD_COUNT_KEY);
        if (downloadCount == 1) {
            AnalysisManager.sendEvent("StickerDetail_Download_Click_" + downloadCount, StickerStats.newParams().with("author", getAuthorTypeName()).with("portal", getDownloadClickPortal()).build());
        }
        // The sticker's tags are recorded under "download" so tag-based recommendations can use
        // them. Empty or missing tags are skipped.
        if (getOnlineSticker() != null) {
            List<String> tags = getOnlineSticker().getTags();
            if (!CollectionUtils.isEmpty(tags)) {
                RequestTagRecorder.addStickerTags(requireContext(), "download", tags);
            }
        }

    };

    /**
     * Non-HD handler chosen by setLeftBtn when WA2 download is enabled. It follows the same guard,
     * ad, download, counter and tag steps as addClick.
     */
    private final View.OnClickListener normalDownloadClick = view -> {
        if (ViewUtils.isClickTooFrequently(view)) return;
        if (!mLeftTv.isShown()) return;
        if (getPresenter().fromPush()) AnalysisManager.sendEvent("Noti_Sticker_Detail_Dld");
        if (showSACAD(false)) {
            return;
        }
        getPresenter().downloadSticker(false);
        AnalysisManager.sendEvent("StickerDetail_Download_Click",
                new StickerParams().withPortal(getDownloadClickPortal()).withFrom(getDownloadFrom()).with("author", getAuthorTypeName()));

        int downloadCount = LiteCache.getInstance().incr(DOWNLOAD_COUNT_KEY);
        if (downloadCount == 1) {
            AnalysisManager.sendEvent("StickerDetail_Download_Click_" + downloadCount, StickerStats.newParams().with("author", getAuthorTypeName()).with("portal", getDownloadClickPortal()).build());
        }
        if (getOnlineSticker() != null) {
            List<String> tags = getOnlineSticker().getTags();
            if (!CollectionUtils.isEmpty(tags)) {
                RequestTagRecorder.addStickerTags(requireContext(), "download", tags);
            }
        }
    };

    /**
     * HD handler used when WA2 download is disabled. Unlike the non-HD handlers it has no mLeftTv
     * visibility check and does not touch the download counter.
     */
    private final View.OnClickListener hdAddClick = view -> {
        if (ViewUtils.isClickTooFrequently(view)) return;
        if (getPresenter().fromPush()) AnalysisManager.sendEvent("Noti_Sticker_Detail_Dld");
        if (showSACAD(true)) {
            return;
        }
        // Tags the left button with "clicked" before the HD download starts.
        mLeftBtn.setTag("clicked");
        getPresenter().downloadSticker(true);
        AnalysisManager.sendEvent("StickerDetail_Download_Click",
                new StickerParams().withPortal(getDownloadClickPortal()).withFrom(getDownloadFrom()).with("author", getAuthorTypeName()));

        if (getOnlineSticker() != null) {
            List<String> tags = getOnlineSticker().getTags();
            if (!CollectionUtils.isEmpty(tags)) {
                RequestTagRecorder.addStickerTags(requireContext(), "download", tags);
            }
        }
    };

    /**
     * HD handler chosen when WA2 download is enabled. Its steps match hdAddClick.
     */
    private final View.OnClickListener hdDownloadClick = view -> {
        if (ViewUtils.isClickTooFrequently(view)) return;
        if (getPresenter().fromPush()) AnalysisManager.sendEvent("Noti_Sticker_Detail_Dld");
        if (showSACAD(true)) {
            return;
        }
        mLeftBtn.setTag("clicked");
        getPresenter().downloadSticker(true);
        AnalysisManager.sendEvent("StickerDetail_Download_Click",
                new StickerParams().withPortal(getDownloadClickPortal()).withFrom(getDownloadFrom()).with("author", getAuthorTypeName()));

        if (getOnlineSticker() != null) {
            List<String> tags = getOnlineSticker().getTags();
            if (!CollectionUtils.isEmpty(tags)) {
                RequestTagRecorder.addStickerTags(requireContext(), "download", tags);
            }
        }
    };

    /**
     * The right button's default action. The presenter performs the share and the event records
     * the author type.
     */
    private final View.OnClickListener shareClickListener = v -> {
        if (ViewUtils.isClickTooFrequently(v)) return;
        getPresenter().shareSticker();
        AnalysisManager.sendEvent("StickerDetail_Share_Click", StickerStats.newParams().with("author", getAuthorTypeName()).build());
    };

    /**
     * Sends the edit-button exposure event the first time any DIY entry is shown, and afterwards
     * does nothing.
     */
    private void collectDiyShow() {
        if (isFirstDiyShow) {
            AnalysisManager.sendEvent("StickerDetail_Edit_Show");
            isFirstDiyShow = false;
        }
    }

    /**
     * The permission result is not used directly. After the request completes,
     * PermissionHelper.storageEnable decides, so a denial ends here. Request errors are only
     * logged.
     */
    @SuppressLint("CheckResult")
    private void connectWA() {
        new RxPermissions(getActivity()).request("android.permission.WRITE_EXTERNAL_STORAGE")
                .subscribe(granted -> {
                    // Returns without changing the banner if storage is still unavailable.
                    if (!PermissionHelper.storageEnable()) return;
                    if (mScanTipContainer != null) {
                        mScanTipContainer.connecting();
                    }
                    // The banner shows its connecting state for 800 ms. Then it is hidden, the
                    // adapter goes to status 2, local stickers are enabled and the WA stickers are
                    // reloaded.
                    TaskHelper.execUI(() -> {
                        AnalysisManager.sendEvent("StickerDetail_Connect_Click");
                        mScanTipContainer.setVisibility(View.GONE);
                        mAdapter.setStatus(2);
                        GlobalSettings.enableStickerLocal();
                        getPresenter().loadWASticker();
                    }, 800L);
                }, t -> Logger.e(TAG, t));
    }

    /**
     * Asks for confirmation, then deletes the user's own online sticker on the server. The result
     * callbacks post their toasts through execUI.
     */
    private void deleteSticker(String stickerId) {
        DefaultDialog defaultDialog = new DefaultDialog(requireContext());
        defaultDialog.setTitle(getString(R.string.warning_tip));
        defaultDialog.setMessage("Delete this sticker?");
        // The dialog is dismissed before the request, so a slow response leaves no dialog open.
        defaultDialog.onPositive(v -> {
            defaultDialog.dismiss();
            AnalysisManager.sendEvent("StickerDetail_Online_Delete");
            StickerApiHelper.deleteSticker(stickerId, new ResultListener() {
                @Override
                public void onSuccess(Result result) {
                    AnalysisManager.sendEvent("StickerDetail_Online_Delete_Success");
                    // After a successful delete the id is also marked as reported, so it is
                    // filtered out of lists, and the local copy named id + ".webp" is removed.
                    LocalStickerHelper.reportSticker(stickerId);
                    LocalStickerHelper.deleteMyShowSticker(stickerId + ".webp");
                    TaskHelper.execUI(() -> {
                        ToastUtils.shortShow(ObjectStore.getContext(), R.string.delete_success);
                        // The page closes only if the activity is still alive when the callback
                        // lands.
                        if (!ViewUtils.activityIsDead(StickerDetailFragment.this.getContext())) {
                            requireActivity().finish();
                        }
                    });
                }

                @Override
                public void onFailed(Result result) {
                    AnalysisManager.sendEvent("StickerDetail_Online_Delete_Fail");
                    TaskHelper.execUI(() -> ToastUtils.shortShow(ObjectStore.getContext(), R.string.delete_fail));
                }
            });
        });
        defaultDialog.onNegative(v -> {
            AnalysisManager.sendEvent("StickerDetail_Online_DeleteDlg_Cancel");
            defaultDialog.dismiss();
        });
        defaultDialog.show();
        AnalysisManager.sendEvent("StickerDetail_Online_DeleteDlg_Show");
    }

    /**
     * Removes reported and already-downloaded stickers from the adapter's items and redraws the
     * whole list. It returns when there is no adapter or the list is empty.
     */
    private void doEliminate() {
        if (mAdapter == null || CollectionUtils.isEmpty(mAdapter.getItems())) {
            return;
        }
        eliminateReportedStickers(mAdapter.getItems());
        eliminateDownloadedStickers(mAdapter.getItems());
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Matches FeedStickerItem ids against the "OnlineStickersDownloaded" array in LiteCache. For
     * example, with downloaded ["a1"] and items [sticker a1, sticker b2, doc item], only a1 is
     * removed. Items of other types are kept.
     */
    private void eliminateDownloadedStickers(List<FeedItem> items) {
        // The array is copied into an ArrayList so contains() can be used on it.
        List<String> downloaded = new ArrayList<>(Arrays.asList(LiteCache.getInstance().getArray("OnlineStickersDownloaded")));
        List<FeedItem> eliminateItems = new ArrayList<>();
        for (FeedItem item : items) {
            if (!(item instanceof FeedStickerItem)) {
                continue;
            }
            if (downloaded.contains(((FeedStickerItem) item).getId())) {
                eliminateItems.add(item);
            }
        }
        // Matches are collected first and removed afterwards, because removing from a list while a
        // for-each loop walks it throws ConcurrentModificationException.
        items.removeAll(eliminateItems);
    }

    /**
     * Same collect-then-remove pass, with ids taken from the locally stored set of reported
     * stickers.
     */
    private void eliminateReportedStickers(List<FeedItem> items) {
        Set<String> reportedStickers = LocalStickerHelper.loadReportedStickers();
        List<FeedItem> eliminateItems = new ArrayList<>();
        for (FeedItem item : items) {
            if (!(item instanceof FeedStickerItem)) {
                continue;
            }
            if (reportedStickers.contains(((FeedStickerItem) item).getId())) {
                eliminateItems.add(item);
            }
        }
        items.removeAll(eliminateItems);
    }

    /**
     * Chooses the portal for the edit-click event.
     */
    private String getDiyPortal() {
        // A Tenor page gives "tenoro". Without an online sticker the intent's "portal" extra is
        // used, or "unknown" when it is null or reading it throws, for example when there is no
        // activity. Otherwise the sticker's classification is used.
        if (isTenorPage) return "tenoro";
        if (getOnlineSticker() == null) {
            try {
                String value = getActivity().getIntent().getStringExtra("portal");
                return value != null ? value : "unknown";
            } catch (Throwable e) {
                Logger.e(TAG, "getDiyPortal: " + e);
                return "unknown";
            }
        } else {
            return getOnlineSticker().getClassification();
        }
    }

    /**
     * The intent's "portal" extra, or "Others" when it is null or empty. It reads getActivity()
     * without a try block.
     */
    private String getDownloadClickPortal() {
        String portal = getActivity().getIntent().getStringExtra("portal");
        if (TextUtils.isEmpty(portal)) portal = "Others";
        return portal;
    }

    /**
     * Maps the intent portal to the download source label.
     */
    private String getDownloadFrom() {
        String portal;
        try {
            portal = getActivity().getIntent().getStringExtra("portal");
        } catch (Exception e) {
            portal = "";
        }
        if (TextUtils.isEmpty(portal)) portal = "unknown";
        // Tenor wins over any portal. After that, "search" or "search_all" gives Search,
        // "MixSticker" and "MemeSticker" keep their names, "relateds" gives Related,
        // "HDStickerDlg" stays HDStickerDlg, and anything else gives OnlineList. For example, a
        // missing portal becomes "unknown" and then OnlineList.
        String from = "HDStickerDlg";
        if (isTenorPage) {
            from = "Tenor";
        } else if (TextUtils.equals(portal, "search_all")
                || TextUtils.equals(portal, "search")) {
            from = "Search";
        } else if (TextUtils.equals("MixSticker", portal)) {
            from = "MixSticker";
        } else if (TextUtils.equals("MemeSticker", portal)) {
            from = "MemeSticker";
        } else if (TextUtils.equals("relateds", portal)) {
            from = "Related";
        } else if (!TextUtils.equals("HDStickerDlg", portal)) {
            from = "OnlineList";
        }
        return from;
    }

    /**
     * Sets extraDiy for the current online sticker id.
     */
    final void getExtraDiy() {
        // A live SpreadDiy config decides when present. Otherwise the cached flag for the id is
        // used, and Boolean.TRUE.equals turns a null cache entry into false.
        SpreadHelper.SpreadDiy diy = SpreadHelper.INSTANCE.getSdSpreadDiy();
        if (diy != null) {
            extraDiy = SpreadHelper.isExtraDiy(diy, getExtraDiyKey());
        } else {
            extraDiy = Boolean.TRUE.equals(SpreadHelper.findDiyExtraCache(getExtraDiyKey()));
        }
    }

    /**
     * Null when there is no online sticker yet, so both lookups in getExtraDiy then run with a
     * null key.
     */
    private String getExtraDiyKey() {
        OnlineSticker onlineSticker = getOnlineSticker();
        return onlineSticker == null ? null : onlineSticker.getId();
    }

    /**
     * The online sticker's IP pack name, or null without an online sticker.
     */
    final String getIpPack() {
        OnlineSticker onlineSticker = getOnlineSticker();
        return onlineSticker != null ? onlineSticker.getIpPack() : null;
    }

    /**
     * Non-null only when the presenter is StickerDetailPtrImpl and already holds an online
     * sticker. Callers must handle null.
     */
    @Nullable
    private OnlineSticker getOnlineSticker() {
        OnlineSticker onlineSticker = null;
        if (getPresenter() instanceof StickerDetailPtrImpl) {
            onlineSticker = ((StickerDetailPtrImpl) getPresenter()).getOnlineSticker();
        }
        return onlineSticker;
    }

    /**
     * The spread key for analytics, or "" when there is no online sticker or it has no spread
     * info.
     */
    private String getSpreadPortal() {
        if (getOnlineSticker() == null) {
            return "";
        }
        if (getOnlineSticker().getSdSpreadInfo() == null) {
            return "";
        }
        return getOnlineSticker().getSdSpreadInfo().getKey();
    }

    /**
     * Grows the share container until it fills the row, then hides the left button. Calling it
     * also clears needShowGuide.
     */
    final void hideDownloadAnim() {
        // Returns at once in send style, and when the right button opens a spread link.
        if (isLeftSendStyle) return;
        if (rightClick == openSpreadClick) return;
        needShowGuide = false;
        Logger.d(TAG, "download anim hide");
        mDownloadingView.smoothToHide();
        // Animates from 0 to 1 over 500 ms. Each frame recomputes the width because the parent's
        // width can change. For example, with a minimum of 150 px and a maximum of 994 px, the
        // width at 0.5 is 150 + 844 * 0.5 = 572 px.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener((value) -> {
            // getResources needs an attached fragment, so frames that arrive after detaching are
            // skipped.
            if (!isAdded()) return;
            float fraction = (float) value.getAnimatedValue();
            View parentView = (View) mShareBtnContainer.getParent();
            int shareBtnMinWidth = getResources().getDimensionPixelSize(R.dimen.common_50);
            int shareBtnMaxWidth =
                    parentView.getWidth() - getResources().getDimensionPixelSize(R.dimen.common_6);
            ViewGroup.LayoutParams shareBtnLayoutParams = mShareBtnContainer.getLayoutParams();

            // Linear interpolation from the common_50 width up to the parent's width minus
            // common_6.
            int curWidth = (int) (shareBtnMinWidth + (shareBtnMaxWidth - shareBtnMinWidth) * fraction);
            shareBtnLayoutParams.width = curWidth;
            shareBtnLayoutParams.height = Utils.dip2px(40);
            Logger.d(TAG, "share btn update width = " + curWidth);
            mShareBtnContainer.requestLayout();
            // Only the final frame hides the left button, so it stays visible while the share
            // container grows.
            if (fraction < 1) {
                return;
            }
            mLeftBtn.setVisibility(View.GONE);
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    /**
     * Looks up and sets up the header views. It needs mHeaderView inflated and mAdapter created,
     * and it ends by starting the first WA sticker load and the first load-more.
     */
    private void initHeaderFooterView() {
        mOperationContainer = mHeaderView.findViewById(R.id.operation_container);
        mThumbupIv = mHeaderView.findViewById(R.id.thumbup_iv);
        mThumbupBtnNum = mHeaderView.findViewById(R.id.thumbup_num_tv);
        mFavorIv = mHeaderView.findViewById(R.id.favor_iv);
        mFavorBtnNum = mHeaderView.findViewById(R.id.favor_num_tv);
        mThumbupExpand = mHeaderView.findViewById(R.id.thumbup_expand);
        mFavorExpand = mHeaderView.findViewById(R.id.favor_expand);
        mHeaderView.findViewById(R.id.favor_iv);
        mUserContainer = mHeaderView.findViewById(R.id.user_container);
        mThumbupShadow = mHeaderView.findViewById(R.id.thumbup_shadow);
        mFavorShadow = mHeaderView.findViewById(R.id.favor_shadow);
        mStickerPreviewView = mHeaderView.findViewById(R.id.sticker_preview);
        mAuthorTV = mHeaderView.findViewById(R.id.author);
        // INVISIBLE keeps the author line's space so the layout does not shift when the name
        // arrives.
        mAuthorTV.setVisibility(View.INVISIBLE);
        mCreateTimeTV = mHeaderView.findViewById(R.id.time);

        rightLogoView = mHeaderView.findViewById(R.id.right_download_icon);
        mRightAdLogo = mHeaderView.findViewById(R.id.right_ad_logo);
        rightLogoView = mHeaderView.findViewById(R.id.right_download_icon);
        mLeftAdLogo = mHeaderView.findViewById(R.id.ad_logo);

        rightBg = mHeaderView.findViewById(R.id.right_bg);

        mLeftAdLogo = mHeaderView.findViewById(R.id.ad_logo);
        ViewGroup.LayoutParams layoutParams = mStickerPreviewView.getLayoutParams();
        // The preview is sized as a square as wide as the screen.
        layoutParams.width = Utils.getScreenWidth(getActivity());
        layoutParams.height = Utils.getScreenWidth(getActivity());
        mStickerPreviewView.setOnClickListener(v -> {
            if (ViewUtils.isClickTooFrequently(v)) return;
            AnalysisManager.sendEvent("StickerDetail_Preview_Click");
        });

        mLoadingView = mHeaderView.findViewById(R.id.header_loading);
        mLoadingView.setIndicatorColor(getResources().getColor(R.color.colorAccent));
        // The header spinner stays until operationSuccess hides it.
        mLoadingView.show();

        mOperateContainer = mHeaderView.findViewById(R.id.operate_layout);
        mLeftBtn = mHeaderView.findViewById(R.id.download_btn);
        FrameLayout downloadTvContainer = mHeaderView.findViewById(R.id.preview_container);
        // Outside the style project the download button's container has its margins cleared.
        if (!Constants.PROJECT_TYPE.isStyle()) {
            RelativeLayout.LayoutParams downloadLayoutParams = (RelativeLayout.LayoutParams) downloadTvContainer.getLayoutParams();
            downloadLayoutParams.setMargins(0, 0, 0, 0);
        }
        mLeftTv = mHeaderView.findViewById(R.id.download_txt);
        mDownloadingView = mHeaderView.findViewById(R.id.downloading);
        // The download spinner stays hidden until downloadStart shows it in place of mLeftTv.
        mDownloadingView.hide();
        mLeftTv.setText(R.string.add_to_whatsapp);
        mShareBtnContainer = mHeaderView.findViewById(R.id.share_btn_container);
        rightDownloadBtn = mHeaderView.findViewById(R.id.right_download_btn);
        rightDownloadTv = mHeaderView.findViewById(R.id.right_download_tips);
        mWAStickerTip = mHeaderView.findViewById(R.id.wa_sticker_tip);
        View tipCloseBtn = mHeaderView.findViewById(R.id.tip_close);
        // Closing the tip also turns it off in GlobalSettings, so it stays hidden on later pages.
        tipCloseBtn.setOnClickListener(v -> {
            AnalysisManager.sendEvent("StickerDetail_WA_Tip_Click");
            GlobalSettings.distablStickerLocalTip();
            mWAStickerTip.setVisibility(View.GONE);
        });

        mScanTipContainer = mHeaderView.findViewById(R.id.connect_banner);
        mShowContainer = mHeaderView.findViewById(R.id.show_container);
        mThumbupBtn = mHeaderView.findViewById(R.id.thumbup_btn);
        mThumbupBtn = mHeaderView.findViewById(R.id.thumbup_btn);
        mFavorBtn = mHeaderView.findViewById(R.id.favor_btn);
        mThumbupBtn = mHeaderView.findViewById(R.id.thumbup_btn);
        mFavorNum = mHeaderView.findViewById(R.id.favor_num);
        mThumbupNum = mHeaderView.findViewById(R.id.thumbup_num);
        mDateTv = mHeaderView.findViewById(R.id.date);
        // initScanTip needs mWAStickerTip and mAdapter, both assigned before this call.
        initScanTip();
        // Both loads are requested as soon as the header is ready. The results come back through
        // notifyRecommendStickers and notifyRecommendDocSticker.
        getPresenter().loadWASticker();
        getPresenter().loadMore();
    }

    /**
     * Puts the adapter into status 2 and decides whether the connect banner stays visible.
     */
    private void initScanTip() {
        mScanTipContainer.setVisibility(View.VISIBLE);
        mAdapter.setStatus(2);
        // The banner stays only when local stickers are not yet enabled, the config allows WA
        // stickers and at least 10 WA stickers exist. For example, 9 stickers hide it. When it
        // stays, the WA tip is hidden and the banner's connect action runs connectWA.
        if (!GlobalSettings.isStickerLocalEnable() && ConfigLoader.getInstance().isWAStickerEnable() && WAStickerManager.getWAStickerCount() >= 10) {
            mWAStickerTip.setVisibility(View.GONE);
            AnalysisManager.sendEvent("StickerDetail_Connect_Show");
            mScanTipContainer.setOnConnect(() -> {
                connectWA();
                return Unit.INSTANCE;
            });
            return;
        }
        mScanTipContainer.setVisibility(View.GONE);
    }

    /**
     * Shows or hides the tag bar for the given tags. Any exception is swallowed, so a failure here
     * leaves the rest of the page untouched.
     */
    final void initTagBar(List<String> tags) {
        try {
            // Tags are recorded under "view" only when there is a context and the list is
            // non-empty.
            if (getContext() != null && tags != null) {
                if (!CollectionUtils.isEmpty(tags)) {
                    RequestTagRecorder.addStickerTags(getContext(), "view", tags);
                }
            }
            FrameLayout tagBarContainer = mHeaderView.findViewById(R.id.tag_bar_container);
            // A null or empty list hides the container. The fragment is still created or rebound
            // below.
            tagBarContainer.setVisibility(CollectionUtils.isEmpty(tags) ? View.GONE : View.VISIBLE);
            // The first call creates the child fragment with the tags. Later calls reuse it
            // through bindTag, which avoids stacking fragments on the container.
            if (tagBarFragment == null) {
                tagBarFragment = StickerDetailTagBarFragment.newInstance(tags);
                getChildFragmentManager().beginTransaction().replace(R.id.tag_bar_container, tagBarFragment).commit();
            } else {
                tagBarFragment.bindTag(tags);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Builds the list and its adapter, inflates the header, then sets up the header views.
     */
    private void initView(ViewGroup root) {
        mStickersView = root.findViewById(R.id.detail_sticker_list);
        // Two vertical columns. SafeStaggeredGridLayoutManager is used in place of the plain
        // StaggeredGridLayoutManager.
        SafeStaggeredGridLayoutManager layoutManager = (new SafeStaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        mStickersView.setLayoutManager(layoutManager);
        // Inflated against mStickersView for layout parameters but not attached. The adapter adds
        // it as its header view.
        mHeaderView = getLayoutInflater().inflate(R.layout.sticker_detail_header, mStickersView, false);
        dividerContainer = mHeaderView.findViewById(R.id.divider_container);
        sdSpreadLayout = mHeaderView.findViewById(R.id.sd_spread_layout);
        icSpread = mHeaderView.findViewById(R.id.ic_spread);
        mAdView = mHeaderView.findViewById(R.id.adView);
        mAdPlaceholder = mHeaderView.findViewById(R.id.ad_placeholder);
        mAdapter = new StickerBaseAdapter<>(getLayoutInflater(), mOnItemAction);
        // The header becomes the adapter's first row, so the header and the related stickers
        // scroll together.
        mAdapter.addHeaderView(mHeaderView);
        mAdapter.bindOnStickerDocAction(mOnStickerDocAction);
        // Footer action 3 only logs a show event, action 1 opens the store link and logs a click,
        // and onLoadMore asks the presenter for the next page.
        mAdapter.setFooterActionCallback(new HeaderFooterViewHolder.OnFooterActionCallback() {
            @Override
            public void onAction(int action) {
                if (action == 3) {
                    AnalysisManager.sendEvent("Footer_GP_Show", EventParams.build("portal", "StickerDetail"));
                } else if (action == 1) {
                    DerivativeGPUrl.startBrowserNoChoice(getActivity(), DerivativeGPUrl.obtainGPLink(), true);
                    AnalysisManager.sendEvent("Footer_GP_Click", EventParams.build("portal", "StickerDetail"));
                }
            }

            @Override
            public void onLoadMore() {
                Logger.d(TAG, "onLoadMore");
                StickerDetailFragment.this.getPresenter().loadMore();
            }
        });
        // The adapter starts in status 1 with UI style 2. Later calls move it to 2 while loading
        // and to 4 when loading is done or fails.
        mAdapter.setStatus(1);
        mAdapter.setUiStyle(2);
        // The same space value goes to StickerSpaceItemDecoration, together with the column count
        // 2.
        final int space = ViewUtils.getDPPX(R.dimen.common_15);
        // Add space between each item.
        mStickersView.addItemDecoration(new StickerSpaceItemDecoration(space, 2));
        mStickersView.setAdapter(mAdapter);
        View divider = root.findViewById(R.id.appbar_divider);
        // The app bar divider shows only in the style project.
        divider.setVisibility(!Constants.PROJECT_TYPE.isStyle() ? View.GONE : View.VISIBLE);
        // Called last because initScanTip, called inside it, uses mAdapter.
        initHeaderFooterView();
    }

    /**
     * Makes sure a "sac1" ad is cached or loading, and registers mDownloadAdListener on it whether
     * or not one was cached.
     */
    private void loadSACAD() {
        AdInfo sacInfo = AdConfig.getAdInfo("sac1");
        AdWrapper adWrapper = AdManager.getInstance().loadAdFromCache(sacInfo, false);
        // Without a cached ad a preload is started, so a later showSACAD has something to render.
        if (adWrapper == null) {
            AdManager.getInstance().startPreload(sacInfo);
        }
        AdManager.getInstance().registListener(sacInfo, mDownloadAdListener);
    }

    /**
     * Shows the WA tip and sends its exposure event while the global tip setting is on. Otherwise
     * the tip is hidden.
     */
    private void notifyWATip() {
        if (GlobalSettings.isStickerLocalTipEnable()) {
            AnalysisManager.sendEvent("StickerDetail_WA_Tip_Show");
            mWAStickerTip.setVisibility(View.VISIBLE);
        } else {
            mWAStickerTip.setVisibility(View.GONE);
        }
    }

    /**
     * Runs when the download dialog closes. It reads the dialog's final state before dropping the
     * helper.
     */
    private void onDldDialogDismiss() {
        boolean success;
        boolean isHd = false;
        // With no helper the download counts as not successful and isHd stays false.
        if (dldAdDialogHelper == null) {
            success = false;
        } else {
            success = dldAdDialogHelper.getState() == DldAdDialogHelper.State.SUCCESS;
            isHd = dldAdDialogHelper.isHd();
        }

        // Cleared before the follow-up calls, so callbacks arriving later find no dialog to
        // update.
        dldAdDialogHelper = null;

        if (success) {
            StickerFloatHelper.notifyFloat(getActivity(), true, "StickerDetail");
            showSACAD(isHd, false);
        }
        // The banner that showDownloadDlg paused is reloaded whether or not the download
        // succeeded.
        getPresenter().loadBannerAd();
        // When the smooth-to-recommend config for this page is 1, the list scrolls to the
        // recommendations.
        if (StickerPackUiHelper.INSTANCE.getGetSmooth2Recommend().getSd() == 1) {
            positionToRecommend();
        }
    }

    /**
     * Opens the author's profile, using a User filled from the sticker's author fields.
     */
    private void openUser(OnlineSticker onlineSticker) {
        User user = new User();
        user.setId(onlineSticker.getAuthorId());
        user.setName(onlineSticker.getAuthorName());
        user.setPhotoUrl(onlineSticker.getAuthorAvatar());
        ContentOpener.openUser(requireActivity(), user, "StickerDetail", false);
        AnalysisManager.sendEvent("StickerDetail_Online_Item_User_Click");
    }

    /**
     * Binds one vote control. Inactive, the button is 74dp with a 74dp expand view and the shadow
     * at the bottom. Active, the button is 60dp with a 50dp expand view and the shadow centered. A
     * click flips the state, records it, animates the heights and adjusts the count text.
     */
    private void operationBindAndSet(StickerApiHelper.StickerOperate operate, OnlineSticker onlineSticker, ImageView btn,
                                     FrameLayout shadow, TextView num, View expand) {
        // Without a sticker the control keeps its current look and gets no click listener.
        if (onlineSticker == null) return;
        btn.setActivated(StickerHelper.isStickerVoted(operate, onlineSticker.getId()));
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) shadow.getLayoutParams();
        // The initial layout matches the stored vote, so a sticker voted on earlier opens in the
        // active shape.
        layoutParams.gravity = !btn.isActivated() ? Gravity.BOTTOM : Gravity.CENTER;
        shadow.setLayoutParams(layoutParams);
        ViewGroup.LayoutParams bl = btn.getLayoutParams();
        ViewGroup.LayoutParams el = expand.getLayoutParams();
        // Same numbers the click animation ends on: 74 - 1 * 14 = 60 for the button, and 74 - 1 *
        // 24 = 50 for the expand view.
        bl.height = Utils.dip2px(!btn.isActivated() ? 74 : 60);
        el.height = Utils.dip2px(btn.isActivated() ? 50 : 74);
        btn.setLayoutParams(bl);
        expand.setLayoutParams(el);
        // Each call replaces the previous click listener, so rebinding does not stack handlers.
        btn.setOnClickListener((v) -> {
            // Clicks are blocked until the animation chain finishes, which keeps the state and the
            // count from being flipped mid-animation.
            btn.setClickable(false);
            btn.setActivated(!btn.isActivated());
            AnalysisManager.sendEvent("Stickers_Online_" + operate.getOperate() + "_Click");
            StickerApiHelper.recordOperation(onlineSticker, operate);
            StickerHelper.voteSticker(operate, onlineSticker.getId());
            FrameLayout.LayoutParams layoutParams1 = (FrameLayout.LayoutParams) shadow.getLayoutParams();
            layoutParams1.gravity = !btn.isActivated() ? Gravity.BOTTOM : Gravity.CENTER;
            shadow.setLayoutParams(layoutParams1);
            // Height is 74 - v * 14 dp. Activating runs v from 0 to 1 (74 to 60), and deactivating
            // runs it from 1 to 0 (60 to 74).
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            if (!btn.isActivated()) {
                valueAnimator = ValueAnimator.ofFloat(1, 0);
            }
            valueAnimator.addUpdateListener((value) -> {
                float realValue = (float) value.getAnimatedValue();
                ViewGroup.LayoutParams bl7 = btn.getLayoutParams();
                // dip2px converts the dp value for each frame.
                bl7.height = Utils.dip2px(74 - realValue * 14);
                btn.setLayoutParams(bl7);
            });
            if (btn.isActivated()) {
                // The current count is parsed back from the TextView, so that text must stay a
                // plain number, as this method writes it.
                long numberValue = Long.parseLong(num.getText().toString()) + 1;
                num.setText(String.valueOf(numberValue));
            } else {
                long numberValue = Long.parseLong(num.getText().toString()) - 1;
                // The count is clamped at zero. For example, a displayed "0" that is un-voted
                // becomes -1 and is shown as 0.
                numberValue = numberValue < 0 ? 0 : numberValue;
                num.setText(String.valueOf(numberValue));
                // Deactivating also grows the expand view from 50 back to 74 dp, in the same
                // animation as the button.
                valueAnimator.addUpdateListener((value) -> {
                    float realValue = (float) value.getAnimatedValue();
                    ViewGroup.LayoutParams el12 = expand.getLayoutParams();
                    el12.height = Utils.dip2px(74 - realValue * 24);
                    expand.setLayoutParams(el12);
                });
            }

            valueAnimator.addListener(new Animator.AnimatorListener() {

                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // A deactivation ends here and clicks are re-enabled.
                    if (!btn.isActivated()) {
                        btn.setClickable(true);
                        return;
                    }
                    // Activating shrinks the expand view from 74 to 50 dp in a second animation,
                    // and clicks come back when it ends.
                    ValueAnimator expandAblumAnimator = ValueAnimator.ofFloat(0, 1);

                    expandAblumAnimator.addUpdateListener((value) -> {
                        float realValue = (float) value.getAnimatedValue();
                        ViewGroup.LayoutParams el1 = expand.getLayoutParams();
                        el1.height = Utils.dip2px(74 - realValue * 24);
                        expand.setLayoutParams(el1);
                    });
                    expandAblumAnimator.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            btn.setClickable(true);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                    expandAblumAnimator.start();
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            valueAnimator.start();
        });

        // Shows the thumb-up count, or the favor count for FAVOR, from the sticker.
        long currentCount = onlineSticker.getThumbup();
        if (StickerApiHelper.StickerOperate.FAVOR == operate) {
            currentCount = onlineSticker.getFavor();
        }
        // When the server count is still 0 but the local vote is set, the page shows 1. For
        // example, favor 0 with a stored favor vote displays "1".
        if (currentCount == 0 && btn.isActivated()) {
            currentCount = 1;
        }
        num.setText(String.valueOf(currentCount));
    }

    /**
     * Confirms before reporting one related item. On submit the item id is stored as reported and
     * removed from the list.
     */
    @TaskMode(mode = 1)
    private void reportSticker(FeedStickerItem item) {
        // The dialog is built inside an InjectUITask passed to TaskHelper.exec.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                String portal = "StickerDetail";
                AnalysisManager.sendEvent(portal + "_List_Report_Show", StickerStats.newParams().with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang())).build());
                DefaultDialog defaultDialog = new DefaultDialog(getActivity());
                defaultDialog.setTitle(getString(R.string.warning_tip));
                defaultDialog.setMessage(getString(R.string.report_pack_tip));
                defaultDialog.setCancelable(false);
                defaultDialog.onNegative(v -> {
                    defaultDialog.dismiss();
                    AnalysisManager.sendEvent(portal + "_List_Report_Cancel", StickerStats.newParams().with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang())).build());
                });
                // Reporting is local: the id goes into the reported set that
                // eliminateReportedStickers later filters on.
                defaultDialog.onPositive(v -> {
                    defaultDialog.dismiss();
                    LocalStickerHelper.reportSticker(item.getId());
                    mAdapter.removeItem(item);
                    AnalysisManager.sendEvent(portal + "_List_Report_Submit", StickerStats.newParams().with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang())).build());
                });
                defaultDialog.show();
            }
        }, 0L, 0L);
    }

    /**
     * Reports the sticker shown on the page, reached from the title bar's more menu.
     */
    void reportSticker() {
        // If the presenter handles the report itself and returns true, no dialog is shown.
        if (getPresenter().reportSticker()) {
            return;
        }
        String portal = "StickerDetail";
        // The key pair is read before the dialog opens. Its two elements are cast to String on
        // submit.
        Pair pair = getPresenter().getStickerKey();

        AnalysisManager.sendEvent(portal + "_Report_Show", StickerStats.newParams().with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang())).build());

        DefaultDialog defaultDialog = new DefaultDialog(getActivity());
        defaultDialog.setTitle(getString(R.string.warning_tip));
        defaultDialog.setMessage(getString(R.string.report_pack_tip));
        defaultDialog.setCancelable(false);
        defaultDialog.onNegative(v -> {
            defaultDialog.dismiss();
        });

        defaultDialog.onPositive(v -> {
            defaultDialog.dismiss();
            // A null key pair closes the dialog without recording anything.
            if (pair == null) return;

            // Both elements of the pair are stored as reported ids.
            LocalStickerHelper.reportSticker((String) pair.first);
            LocalStickerHelper.reportSticker((String) pair.second);

            AnalysisManager.sendEvent(portal + "_Report_Submit",
                    StickerStats.newParams().with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang())).build());
        });
        defaultDialog.show();
    }

    /**
     * Recomputes whether the connect banner shows.
     */
    private void resetCanTip() {
        if (mScanTipContainer == null) return;
        boolean hideTip = SAFHelper.inScopedStorageMode()
                || GlobalSettings.isStickerLocalEnable()
                || !ConfigLoader.getInstance().isWAStickerEnable()
                || WAScanner.getWAStickersCount() < 10;
        // Any one condition, such as scoped storage or fewer than 10 scanned WA stickers, makes
        // the banner GONE.
        int finalVisible = hideTip ? View.GONE : View.VISIBLE;
        mScanTipContainer.setVisibility(finalVisible);
        // connect() is called on the banner whether it ended up visible or hidden.
        mScanTipContainer.connect();
    }

    /**
     * Rebuilds the title bar: back button, right menu and an optional PGC follow item. It does
     * nothing when the fragment has no context or activity.
     */
    final void resetTitleBar(final String stickerId, String shortLink) {
        Logger.d(TAG, "short Id" + shortLink + " sticker id:" + stickerId);
        // Both checks matter because requireContext and requireActivity below throw when detached.
        if (getContext() == null || getActivity() == null) {
            return;
        }
        BaseTitleBar.MenuItem titleRightItem;
        // Other people's stickers get a more button that reports. The user's own shown stickers
        // get the archive/delete or recall menu.
        if (!getPresenter().isUserShowMe()) {
            titleRightItem = new BaseTitleBar.ImageMenuItem(requireContext(), R.drawable.ic_sd_more);
            titleRightItem.setOnMenuItemClick(v -> reportSticker());
        } else {
            titleRightItem = buildShowMeRightItem(stickerId);
        }

        // Its click setter does nothing. The follow view's behavior is set later through PgcHelper
        // in initPgc.
        BaseTitleBar.MenuItem pgcItem = new BaseTitleBar.MenuItem() {
            @Override
            public void setOnMenuItemClick(View.OnClickListener listener) {
            }

            @Override
            public View getView() {
                // The PGC fields stay null until the title bar calls getView, so initPgc can run
                // before they exist.
                View view = LayoutInflater.from(StickerDetailFragment.this.getContext()).inflate(R.layout.view_top_follow, null);
                pgcAvatar = view.findViewById(R.id.avatar);
                avatarParent = view.findViewById(R.id.avatar_parent);
                pgcNickname = view.findViewById(R.id.nickname);
                pgcFollow = view.findViewById(R.id.follow);
                return view;
            }
        };

        // The activity's layout must contain a CustomTitleBar with id title_bar, or the cast
        // fails.
        BaseTitleBar titleBar = (CustomTitleBar) requireActivity().findViewById(R.id.title_bar);
        BaseTitleBar.Config.Builder builder = new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(R.color.titlebar_title_color))
                .setBackListener(v -> {
                    if (!ViewUtils.activityIsDead(getActivity())) {
                        getActivity().finish();
                    }
                })
                .addRightMenuItem(titleRightItem)
                .setBackBtn(R.drawable.thin_back)
                .enableTitleBackBtn(true);

        // Added once per fragment, and never on a Tenor page or when the PGC config is off.
        if (!pgcItemAdded && !isTenorPage && ConfigLoader.getInstance().getSdPgcOpen()) {
            builder.addLeftMenuItem(pgcItem);
            pgcItemAdded = true;
        }
        titleBar.setConfig(builder.build());
        // A title is set only when PGC is off. It is "Show" for ids starting with "sticker_show"
        // in the style project, and main_stickers otherwise.
        if (!ConfigLoader.getInstance().getSdPgcOpen()) {
            titleBar.setTitle(TextUtilsEx.startsWith(stickerId, "sticker_show") && Constants.PROJECT_TYPE.isStyle() ? "Show" : getString(R.string.main_stickers));
        }
    }

    /**
     * Sets both header buttons for the current sticker. Call it after the presenter has the
     * sticker so getOnlineSticker is filled.
     */
    final void setBtnStyle(boolean hd, boolean isAnimSticker) {
        setLeftBtn(hd);
        setRightBtn(isAnimSticker);
    }

    /**
     * Picks the left button's listener, text and WA icon.
     */
    private void setLeftBtn(boolean hd) {
        int logo = R.drawable.wa_icon;
        // -1 means "leave unset": no text change, or no icon.
        int textRes = -1;

        OnlineSticker onlineSticker = getOnlineSticker();

        Logger.d(TAG, "setLeftBtn: " + isLeftSendStyle + "  " + onlineSticker);

        // The order decides. A send-style online sticker that is not a WA sticker wins over
        // everything else.
        if (isLeftSendStyle && onlineSticker != null && !getPresenter().isWASticker()) {
            leftClick = sendClick;
            logo = -1;
            textRes = R.string.send_to_friends;
        } else if (!WAHelper.isWA2DownloadEnable(false) && !hd) {
            // WA2 download is off and the sticker is not HD, so the button adds to WA with the WA
            // icon.
            leftClick = addClick;
            textRes = R.string.add_to_whatsapp;
        } else if (!WAHelper.isWA2DownloadEnable(false)) {
            // WA2 download is off and the sticker is HD, so the HD add handler is used, also with
            // the WA icon.
            leftClick = hdAddClick;
            textRes = R.string.add_to_whatsapp_hd;
        } else {
            // WA2 download is on, so the button is a plain download without an icon. For example,
            // hd true gives hdDownloadClick with the add_to_download_hd text.
            if (hd) {
                leftClick = hdDownloadClick;
                textRes = R.string.add_to_download_hd;
            } else {
                leftClick = normalDownloadClick;
                textRes = R.string.add_to_download;
            }
            logo = -1;
        }
        // Makes the text visible again in case a previous download left it INVISIBLE.
        tryShowLeftTv();
        if (-1 != textRes) {
            mLeftTv.setText(textRes);
        }

        // With logo -1 the left drawable is cleared, so an icon from an earlier style does not
        // linger.
        if (-1 != logo) {
            mLeftTv.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), logo), null, null, null);
        } else {
            mLeftTv.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        // The listener chosen above is installed last. notifyWAAppStatus and showDownloadAnim
        // compare leftClick against these handlers.
        mLeftBtn.setOnClickListener(leftClick);
    }

    /**
     * Picks the right button's action. It starts as a share button and switches to spread,
     * text-DIY or meme-DIY according to the sticker.
     */
    private void setRightBtn(boolean isAnimSticker) {

        int logo = R.drawable.icon_sticker_detail_share;
        int textRes = R.string.send_to_friends;

        int tipTopMargin = Utils.dip2px(8);
        int tipStartMargin = Utils.dip2px(18);

        OnlineSticker onlineSticker = getOnlineSticker();
        // A null sticker or null spread info gives a null URL, so isSdSpread is false.
        isSdSpread = !TextUtilsEx.isEmpty(onlineSticker == null ? null : onlineSticker.getSdSpreadInfo() == null ? null : onlineSticker.getSdSpreadInfo().getUrl());

        Logger.d(TAG, "sd次按钮 isDiy = " + isAnimSticker + " isSdSpread = " + isSdSpread);
        boolean initBorder = true;
        int borderRes = -1;
        int adLogoVisibility = View.VISIBLE;
        // Stays the share action for stickers that are not animated and have no text field.
        rightClick = shareClickListener;

        int borderLeft = Utils.dip2px(4.0f);
        int borderTop = Utils.dip2px(5.0f);
        // Spread mode uses its own icon, padding values and background, and keeps the ad logo
        // visible. initBorder is false, so the padding values are not applied.
        if (isSdSpread) {
            rightClick = openSpreadClick;
            initBorder = false;
            logo = R.drawable.ic_spread;
            borderTop = ViewUtils.getDPPX(R.dimen.common_8);
            borderLeft = ViewUtils.getDPPX(R.dimen.common_10);
            borderRes = R.drawable.bg_sd_spread;
        } else {
            // A non-empty text field sends the button to the text maker seeded with that text.
            if (onlineSticker != null && !TextUtilsEx.isEmpty(onlineSticker.getTextField())) {
                rightClick = textFieldClickListener;
                textRes = R.string.main_pack_online_diy;
                collectDiyShow();

                logo = R.drawable.edit_draw_star;
            } else if (!isAnimSticker) {
                // In the share case, extraDiy adds the separate DIY layout next to the share
                // button.
                if (extraDiy) {
                    collectDiyShow();
                    showDiy();
                }
                // The share case leaves the default padding untouched.
                initBorder = false;
            } else {
                // Animated stickers without a text field get the meme editor behind the try_text
                // label.
                rightClick = diyClickListener;
                textRes = R.string.try_text;
                collectDiyShow();

                logo = R.drawable.edit_draw_star;
            }
            // Every non-spread case hides the right ad logo.
            adLogoVisibility = View.GONE;
        }
        mRightAdLogo.setVisibility(adLogoVisibility);

        rightDownloadBtn.setOnClickListener(rightClick);

        if (-1 != logo) {
            ImageLoader.loadImageByGlide(rightLogoView, logo, Target.SIZE_ORIGINAL, new CenterInside());
        }

        if (textRes != -1) {
            rightDownloadTv.setText(textRes);
        }

        // Padding of 4dp horizontal and 5dp vertical is applied in the text-field and animated
        // cases.
        if (initBorder) {
            rightLogoView.setPadding(borderLeft, borderTop, borderLeft, borderTop);
        }

        if (borderRes != -1) {
            rightBg.setBackgroundDrawable(getResources().getDrawable(borderRes));
        }

    }

    /**
     * Shows the DIY entry with its icon and points it at the meme editor.
     */
    private void showDiy() {
        sdSpreadLayout.setVisibility(View.VISIBLE);
        ImageLoader.loadImageByGlide(icSpread, R.drawable.edit_draw);
        sdSpreadLayout.setOnClickListener(diyClickListener);
    }

    /**
     * Reverse of hideDownloadAnim: shows the left button, then shrinks the share container over
     * 500 ms.
     */
    final void showDownloadAnim() {
        if (isLeftSendStyle) return;
        // Also returns when the left button is already on screen, so repeated calls do not restart
        // the shrink.
        if (leftClick == openSpreadClick) return;
        if (mLeftBtn.isShown()) return;
        mLeftBtn.setVisibility(View.VISIBLE);
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
        valueAnimator.addUpdateListener((value) -> {
            if (!isAdded()) return;
            float fraction = (float) value.getAnimatedValue();
            View parentView = (View) mShareBtnContainer.getParent();
            int shareBtnMinWidth = getResources().getDimensionPixelSize(R.dimen.common_50);
            int shareBtnMaxWidth =
                    parentView.getWidth() - getResources().getDimensionPixelSize(R.dimen.common_6);

            // Width runs from the maximum down to the minimum. For example, with a minimum of 150
            // px and a maximum of 994 px it is 994 at fraction 0 and 150 at fraction 1.
            int curWidth = (int) (shareBtnMaxWidth - (shareBtnMaxWidth - shareBtnMinWidth) * fraction);
            mShareBtnContainer.getLayoutParams().width = curWidth;
            mShareBtnContainer.requestLayout();
        });
        valueAnimator.setDuration(500);
        valueAnimator.start();
    }

    /**
     * Creates and shows the download dialog and wires its callbacks to the presenter.
     */
    private void showDownloadDlg() {
        // The first value of the SDD1 config turns the dialog off. When it is false no helper is
        // created, so the download callbacks find dldAdDialogHelper null.
        if (!(boolean) AdConfig.getSDD1Conf().first) {
            return;
        }
        // The banner is paused while the dialog shows. onDldDialogDismiss reloads it.
        getPresenter().pauseBannerAd();
        dldAdDialogHelper = new DldAdDialogHelper();
        dldAdDialogHelper.init(SimulateDownloadDialog.Type.STICKER);
        dldAdDialogHelper.setOnDismiss(() -> {
            onDldDialogDismiss();
            return Unit.INSTANCE;
        });
        // Retry always restarts a non-HD download, whatever quality the first attempt used.
        dldAdDialogHelper.setOnRetry(() -> {
            AnalysisManager.sendEvent("StickerDetail_Dlg_Retry_Download");
            getPresenter().downloadSticker(false);
            return Unit.INSTANCE;
        });
        // The add action installs the box pack in WA when it exists and is not yet whitelisted.
        // Otherwise it opens the sticker gallery in anim or style projects, or the pack editor in
        // other projects.
        dldAdDialogHelper.setOnAdd(() -> {
            StickerPack boxPack = PackBoxHelper.getBoxPack(getPresenter().isAnimSticker());
            // The box pack is picked by whether the current sticker is animated.
            if (boxPack != null && !WhitelistCheck.isWhitelisted(ObjectStore.getContext(), boxPack.getIdentifier())) {

                WAHelper.addStickerPackToWA(getActivity(), boxPack, "box");
            } else {
                if (Constants.PROJECT_TYPE.isAnim() || Constants.PROJECT_TYPE.isStyle()) {
                    StickerGalleryActivity.startChoice(getActivity());
                } else {
                    PackEditPageActivity.start(getActivity(), "SDetail");
                }
            }
            return Unit.INSTANCE;
        });
        // Seeds the values that arrived before this dialog existed. Values arriving later are
        // pushed by prepare*Succ and recallCacheFile.
        dldAdDialogHelper.setCacheFile(preCacheFile);
        dldAdDialogHelper.setShareLink(preShareLink);
        dldAdDialogHelper.setShortId(preShortId);
        dldAdDialogHelper.setStickerId(preStickerId);
        dldAdDialogHelper.show(getChildFragmentManager());
        // Share-link preparation is requested lazily through the presenter. The result comes back
        // through prepareShareLinkSucc.
        dldAdDialogHelper.setOnPrepareShareLink(() -> getPresenter().getOrGenerateShareLink());
        dldAdDialogHelper.setOnRecordShareOperation(() -> {
            getPresenter().recordShareOperation();
            return Unit.INSTANCE;
        });

        AnalysisManager.sendEvent("StickerDetail_Dlg_Show_Download");
    }

    // Shows the cached download ad; returns true when it was shown.
    private boolean showSACAD(boolean hd, boolean isA) {
        // For any isSacOptA value exactly one caller passes. With isSacOptA false, a click (isA
        // true) returns false here, and only the after-dialog call (isA false) can go on.
        if (isA && !isSacOptA) {
            return false;
        }
        if (!isA && isSacOptA) {
            return false;
        }
        // Stored before the remaining checks, so mDownloadAdListener resumes the download with
        // this quality.
        mDownloadHD = hd;
        // For HD downloads with rewards allowed and a non-pro user, the ad is skipped whenever the
        // stored "hd_sticker_download_count" is 0 or more.
        if (hd && ConfigLoader.getInstance().isAllowRewards() && !UserCenter.getInstance().isPro()) {
            if (LiteCache.getInstance().getInt("hd_sticker_download_count") >= 0) {
                return false;
            }
        }
        // A shared download counter decides whether it is time for an ad. markShowAd runs only
        // when an ad was actually rendered, so a cache miss does not use up the slot.
        if (MainCountRecordHelper.getStickerDownloadI().checkCount(true)) {
            AdWrapper adWrapper = AdManager.getInstance().loadAdFromCache(AdConfig.getAdInfo("sac1"), true);
            if (adWrapper != null) {
                AdRender.render(getActivity(), adWrapper, "sac1");
                MainCountRecordHelper.getStickerDownloadI().markShowAd();
                return true;
            }
        }
        return false;
    }

    /**
     * Opens the share-send dialog for the given share-area key and uses the same key as the
     * fragment tag.
     */
    private void showShareSendDialog(String targetRcKey, SharePageUiConfig sharePageUiConfig, String sharePosition, OnlineSticker downloadPack, boolean isStickerMode) {
        // The RcShareArea only supplies the platform list for targetRcKey.
        RcShareArea rcShareArea = new RcShareArea();
        rcShareArea.setTargetRcKey(targetRcKey);
        // preCacheFile is read at this moment, so it is still null if the watermark job in
        // downloadAndGenWaterMark has not finished.
        ShareSendDialogFragment.Companion.newInstance(
                new ShareToFriendPageData(
                        sharePageUiConfig, // ui相关的配置属性
                        new ShareCollectData("StickerDetail", sharePosition), // 数据收集相关的字段
                        "sdd1",
                        rcShareArea.getShareList(), // 分享区内容列表
                        downloadPack,
                        preCacheFile,
                        isStickerMode,
                        TextUtilsEx.toString(sourceUri),
                        () -> Unit.INSTANCE
                )
        ).show(getChildFragmentManager(), targetRcKey);
    }

    /**
     * Listens on the RxBus for MsgEvents for the fragment's whole life. The Disposable is captured
     * in onSubscribe so unsubscribeBoxPackStatus can end the stream.
     */
    private void subscribeBoxPackStatusAction() {
        mBoxPackStatusDisposable = new CompositeDisposable();
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(new RxObserver<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                mBoxPackStatusDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                Logger.d(TAG, "onNext: code=" + msgEvent.getCode() + "; msg=" + msgEvent.getMsg());
                // Code 500000 carries a box pack install result as text.
                // receiveInstallBoxPackStatus maps it to a dialog state.
                if (msgEvent.getCode() == 500000) {
                    receiveInstallBoxPackStatus(msgEvent.getMsg());
                } else if (msgEvent.getCode() == 400011) {
                    // Code 400011 carries an upload result. Only the exact text "true" counts as
                    // true.
                    onApiUploadStatus(msgEvent.getMsg().equals(String.valueOf(true)));
                }
            }
        });
    }

    /**
     * Subscription used only while the page is resumed.
     */
    private void subscribeRefreshAction() {
        // Any earlier subscription is disposed first, so repeated resumes do not stack listeners.
        unsubscribeRefreshAction();
        mCompositeDisposable = new CompositeDisposable();
        RxBus.getDefault().toObservable(MsgEvent.class).subscribe(new RxObserver<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                Logger.d(TAG, "onNext: code=" + msgEvent.getCode() + "; msg=" + msgEvent.getMsg());
                // Code 1000 closes a download dialog that is showing.
                if (msgEvent.getCode() == 1000 && dldAdDialogHelper != null && dldAdDialogHelper.isShowing()) {
                    dldAdDialogHelper.dismiss();
                }
            }
        });
    }

    /**
     * Makes mLeftTv VISIBLE if it is INVISIBLE or GONE.
     */
    private void tryShowLeftTv() {
        boolean isLeftTvVisible = mLeftTv.getVisibility() == View.VISIBLE ? true : false;
        Logger.d(TAG, "setLeftBtn: isLeftTvVisible = " + isLeftTvVisible);
        if (!isLeftTvVisible) {
            mLeftTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Ends the box-pack subscription. It is safe to call repeatedly because the field is nulled
     * afterwards.
     */
    private void unsubscribeBoxPackStatus() {
        if (mBoxPackStatusDisposable == null) return;
        if (!mBoxPackStatusDisposable.isDisposed()) {
            // clear drops the subscriptions and dispose then blocks any added later.
            mBoxPackStatusDisposable.clear();
            mBoxPackStatusDisposable.dispose();
        }
        // Set to null even when it was already disposed, so the next call returns at the first
        // check.
        mBoxPackStatusDisposable = null;
    }

    private void unsubscribeRefreshAction() {
        if (mCompositeDisposable == null) return;
        if (!mCompositeDisposable.isDisposed()) {
            mCompositeDisposable.clear();
            mCompositeDisposable.dispose();
        }
        mCompositeDisposable = null;
    }

    /**
     * Lets IpPackBtnDelegate restyle the left button for the sticker's IP pack. Without an online
     * sticker nothing changes.
     */
    final void updateIpPack() {
        OnlineSticker oi = getOnlineSticker();
        if (oi == null) return;
        if (ipPackBtnDelegate == null) {
            ipPackBtnDelegate = new IpPackBtnDelegate();
        }
        // The click hook is set once, so repeated updates do not replace it.
        if (ipPackBtnDelegate.getAfterIpPackClick() == null) {
            ipPackBtnDelegate.setAfterIpPackClick(() -> {
                AnalysisManager.sendEvent("StickerDetail_SinglePack_Click");
                return null;
            });
        }
        // Runs on mLeftBtn, the same view setLeftBtn configures, so the call order decides which
        // setup it ends with.
        ipPackBtnDelegate.updateIpPack(getContext(), mLeftBtn, oi.getIpPack());
    }

    /**
     * Releases what onViewCreated acquired, before the base class tears down.
     */
    @Override
    public void onDestroy() {
        // Without this, RxBus events could keep reaching a destroyed fragment.
        unsubscribeBoxPackStatus();
        AdManager.getInstance().unregistListner(mDownloadAdListener);
        super.onDestroy();
    }

    /**
     * Pauses the adapter and ends the refresh subscription. onResume opens it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mAdapter != null) {
            mAdapter.onPause();
        }
        // Paired with subscribeRefreshAction in onResume.
        unsubscribeRefreshAction();
    }

    /**
     * Refreshes data on every return to the page and re-attaches the related-list observer.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mAdapter != null) {
            mAdapter.onResume();
        }
        // loadData(false) runs on every resume, not only the first one.
        getPresenter().loadData(false);
        subscribeRefreshAction();
        // With a download dialog in front, the banner reload and the list filtering wait until
        // onDldDialogDismiss.
        if (dldAdDialogHelper == null || !dldAdDialogHelper.isShowing()) {
            getPresenter().loadBannerAd();
            if (!isBackFromRewardAd) {
                isBackFromRewardAd = false;
            }
            doEliminate();
        }

        // A dialog that already reached SUCCESS gets success again on resume, so the whitelist
        // result it shows matches what the presenter reports now.
        if (dldAdDialogHelper != null && dldAdDialogHelper.isShowing() && dldAdDialogHelper.getState() == DldAdDialogHelper.State.SUCCESS) {
            if (WAHelper.isWA2DownloadEnable(false)) {
                dldAdDialogHelper.success(true);
            } else {
                dldAdDialogHelper.success(getPresenter().isWhiteListed());
            }
        }
        // The follow button is refreshed in case the follow state changed while the page was in
        // the background.
        if (pgcUser != null) {
            PgcHelper.INSTANCE.updateFollow(getContext(), pgcFollow, pgcUser);
        }
        // Old observers are removed first, so each resume leaves exactly one.
        onlineRelatedStickersState.removeObservers(getViewLifecycleOwner());
        onlineRelatedStickersState.observe(getViewLifecycleOwner(), new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                // The value is unboxed directly. It is only ever set to true or false here.
                if (!state) {
                    mAdapter.setStatus(4, false);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Builds the views, reads the launch arguments into the presenter, then opens the box-pack
     * subscription and prepares the download ad.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView runs only when the root is a ViewGroup. Everything that touches header views
        // assumes it ran.
        if (view instanceof ViewGroup)
            initView((ViewGroup) view);
        // Called before the arguments reach the presenter, so getExtraDiyKey may still see no
        // online sticker.
        getExtraDiy();
        Bundle args = getArguments();
        if (args != null) {
            // The sticker arguments are checked in order: virtualSticker (marks a Tenor page),
            // then mixToolSticker, then mineLocalSticker. Only the first match is passed on.
            if (args.get("virtualSticker") instanceof VirtualSticker) {
                VirtualSticker sticker = (VirtualSticker) args.get("virtualSticker");
                getPresenter().setSticker(sticker);
                isTenorPage = true;
            } else if (args.get("mixToolSticker") instanceof MixSticker) {
                MixSticker sticker = (MixSticker) args.get("mixToolSticker");
                getPresenter().setSticker(sticker);
                isMixSticker = true;
            } else if (args.get("mineLocalSticker") instanceof SimpleSticker) {
                SimpleSticker sticker = (SimpleSticker) args.get("mineLocalSticker");
                getPresenter().setSticker(sticker);
                isMineSticker = true;
            }
            // initArgs, setSource and setTemplateId run whichever sticker argument matched, even
            // when none did.
            getPresenter().initArgs(args.getString("sticker"));
            if (TextUtils.equals(args.getString("source"), "MemeSticker")) {
                isMemeSticker = true;
            }
            getPresenter().setSource(args.getString("source"));
            getPresenter().setTemplateId(args.getString("templateId"));
        }

        // Paired with unsubscribeBoxPackStatus and unregistListner in onDestroy.
        subscribeBoxPackStatusAction();
        loadSACAD();
    }

    /**
     * The presenter receives this fragment as its UI and reports back through the StickerDetailUI
     * methods.
     */
    @Override
    public StickerDetailContacts.StickerDetailPtr onBindPresenter() {
        return new StickerDetailPtrImpl(this);
    }

    /**
     * Click path into showSACAD. It passes isA true, so it can show the ad only in the A variant.
     */
    private boolean showSACAD(boolean hd) {
        return showSACAD(hd, true);
    }

    /**
     * Menu for the user's own sticker. It is hidden when stickerId is empty.
     */
    private BaseTitleBar.MenuItem buildShowMeRightItem(String stickerId) {
        return new BaseTitleBar.MenuItem() {
            @Override
            @SuppressLint("RestrictedApi")
            public View getView() {
                FrameLayout layout = new FrameLayout(requireContext());
                AppCompatImageView menuView = new AppCompatImageView(requireContext());
                menuView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.menu_icon));
                menuView.setOnClickListener(v -> {
                    AnalysisManager.sendEvent("StickerList_Online_Item_Menu_Click",
                            StickerStats.newParams().with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang())).build());
                    // The style project offers a bottom sheet: option 0 toggles search visibility
                    // and option 1 deletes.
                    if (Constants.PROJECT_TYPE.isStyle()) {
                        ArrayList<String> options = new ArrayList<>();
                        boolean allowSearch = getPresenter().isAllowSearch();
                        // The first option's label shows what it will do. For example, a
                        // searchable sticker shows "Archive", and picking it calls
                        // recallSticker(id, false).
                        options.add(allowSearch ? "Archive" : "Show");
                        options.add("Delete");
                        BottomSheetSelectDialog.show(getChildFragmentManager(), options, index -> {
                            // A null index, for example when the sheet is dismissed, does nothing.
                            if (index != null) {
                                if (index.intValue() == 0) {
                                    recallSticker(stickerId, !allowSearch);
                                } else if (index.intValue() == 1) {
                                    deleteSticker(stickerId);
                                }
                            }
                            return null;
                        });
                        AnalysisManager.sendEvent("StickerDetail_ArchiveDlg_Show");
                        return;
                    }
                    // Other projects show a popup whose recall entry archives the sticker
                    // (allowSearch false).
                    PopupMenu popupMenu = ViewUtils.showPopMenu(requireContext(), v, R.menu.the_show_item);
                    if (popupMenu == null) return;
                    popupMenu.show();
                    popupMenu.setOnMenuItemClickListener(menuItem -> {
                        if (menuItem.getItemId() == R.id.action_recall) {
                            recallSticker(stickerId, false);
                        }
                        return true;
                    });
                });
                layout.addView(menuView);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) menuView.getLayoutParams();
                layoutParams.setMarginEnd(Utils.dip2px(15));
                layoutParams.setMarginStart(Utils.dip2px(10));
                menuView.setLayoutParams(layoutParams);
                // An empty id hides the menu but still returns its layout, so the title bar keeps
                // a slot for it.
                layout.setVisibility(TextUtilsEx.isEmpty(stickerId) ? View.GONE : View.VISIBLE);
                return layout;
            }

            @Override
            public void setOnMenuItemClick(View.OnClickListener listener) {
            }
        };
    }

    /**
     * Downloads the sticker and builds a watermarked copy for sharing, inside an InjectBackTask.
     */
    @TaskMode(mode = 0)
    final void downloadAndGenWaterMark(String uri, String waterMark) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // Either step giving null ends the job silently, leaving preCacheFile unchanged.
                File originFile = CloudStorageManagerKt.okDownloadStickerFile(uri, waterMark);
                if (originFile == null) return;
                File shareFile = CloudStorageManagerKt.tryAddWatermark(originFile, uri);
                if (shareFile == null) return;
                // Stored before recallCacheFile, so a dialog created later still gets the file
                // from showDownloadDlg.
                preCacheFile = shareFile;
                recallCacheFile();
            }
        }, 0L);
    }

    /**
     * "User" when there is no online sticker.
     */
    @NonNull
    private String getAuthorTypeName() {
        return getOnlineSticker() == null ? "User" : getOnlineSticker().getAuthorTypeName();
    }

    private HashMap<String, String> getPortalMap() {
        return StickerStats.buildPortalParams(getActivity()).build();
    }

    @Nullable
    private VirtualSticker getVirtualSticker() {
        return getPresenter().getVirtualSticker();
    }

    /**
     * Loads the author's profile for the PGC follow item, inside an InjectBackTask.
     */
    @TaskMode(mode = 0)
    final void initPgc() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                Logger.d(TAG, "pgc user initPgc");
                // Does nothing when the PGC config is off, the same switch resetTitleBar checks.
                if (!ConfigLoader.getInstance().getSdPgcOpen()) {
                    Logger.d(TAG, "pgc user function off ");
                    return;
                }
                // A follow button already on screen means the user was loaded earlier, so no new
                // request is made.
                if (pgcFollow != null && pgcFollow.isShown()) {
                    Logger.d(TAG, "pgc user inited!");
                    return;
                }
                if (getPresenter() instanceof StickerDetailPtrImpl) {
                    StickerDetailPtrImpl presenter = (StickerDetailPtrImpl) getPresenter();
                    Object sticker = presenter.getSticker();
                    presenter.getSticker();
                    if (sticker instanceof OnlineSticker) {
                        String authorId = ((OnlineSticker) sticker).getAuthorId();
                        if (!TextUtilsEx.isEmpty(authorId)) {
                            // Loaded with the arguments true and 10000L. pgcUser is kept so
                            // onResume can refresh the follow state.
                            pgcUser = UserApiHelper.loadOnlineUser(authorId, true, 10000L);
                            if (pgcUser != null) {
                                PgcHelper.INSTANCE.setPgcInfo(requireActivity(), avatarParent, pgcAvatar,
                                        pgcFollow, pgcNickname, pgcUser);
                            }
                        }
                    }
                }
            }
        }, 0L);
    }

    /**
     * Forwards an upload result to the download dialog. It is dropped when the page or the dialog
     * is gone.
     */
    @TaskMode(mode = 1)
    private void onApiUploadStatus(boolean status) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (ViewUtils.activityIsDead(getActivity())) return;
                if (getView() == null) return;
                if (!isAdded()) return;
                if (dldAdDialogHelper == null) return;
                Logger.d(TAG, "onApiUploadStatus: " + status);
                // Only a showing dialog is updated. A hidden one ignores the status.
                if (dldAdDialogHelper.isShowing()) {
                    dldAdDialogHelper.hideShare(status);
                }
            }
        }, 0L, 0L);
    }

    /**
     * Copies the document sticker into a cache file and opens the copy by path. If the copy fails,
     * nothing opens.
     */
    @TaskMode(mode = 0)
    private void openDocSticker(Uri uri) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // Opening uses the copied file's path, and the original Uri is passed along as a
                // string.
                File target = SAFHelper.createCacheWaSticker(uri);
                if (target == null) return;
                ContentOpener.openSticker(getActivity(), target.getAbsolutePath(), null, uri.toString(), false, "local_list", null);
            }
        }, 0L);
    }

    /**
     * Pushes preCacheFile into the download dialog after the watermark job finishes. It is skipped
     * when either the dialog or the file is missing.
     */
    @TaskMode(mode = 1)
    private void recallCacheFile() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (dldAdDialogHelper == null) return;
                if (preCacheFile == null) return;
                dldAdDialogHelper.setCacheFile(preCacheFile);
            }
        }, 0L, 0L);
    }

    /**
     * Changes whether the user's sticker is searchable on the server, then updates the local
     * copies and shows a snackbar with the outcome.
     */
    @TaskMode(mode = 0)
    private void recallSticker(String stickerId, boolean allowSearch) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                String action;
                // allowSearch true is logged as "show" and false as "archive". The same word
                // builds the success and fail event names.
                if (allowSearch) {
                    action = "show";
                } else {
                    action = "archive";
                }
                AnalysisManager.sendEvent("StickerList_Online_" + action);
                // A null result counts as failure, and no local state changes.
                OnlineSticker sticker = StickerApiHelper.changeStickerAllowSearch(stickerId, allowSearch);
                if (sticker != null) {
                    // The local sticker gets 1 for searchable and 0 for archived. Then the
                    // presenter and StickerHelper are updated so the menu label follows.
                    int state = allowSearch ? 1 : 0;
                    sticker.setAllowSearch(state);
                    getPresenter().reSetOnlineSticker(sticker);
                    StickerHelper.showOrArchiveSticker(stickerId, allowSearch);
                    AnalysisManager.sendEvent("StickerList_Online_" + action + "_Success");
                    TaskHelper.execUI(() -> onSuccessSnack(allowSearch));
                } else {
                    AnalysisManager.sendEvent("StickerList_Online_" + action + "_Fail");
                    TaskHelper.execUI(() -> onFailSnack(allowSearch));
                }
            }

            private void onFailSnack(boolean allowSearch) {
                SnackBarUtils.alert(getActivity())
                        .withMessage(getString(allowSearch ? R.string.show_fail : R.string.archive_fail))
                        .show();
            }

            private void onSuccessSnack(boolean allowSearch) {
                SnackBarUtils.confirm(getActivity())
                        .withMessage(getString(allowSearch ? R.string.show_success : R.string.archive_success))
                        .show();
            }
        }, 0L);
    }

    /**
     * Turns a box pack install result into a download-dialog state.
     */
    @TaskMode(mode = 0)
    private void receiveInstallBoxPackStatus(String boxPackTaeget) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // "Ok", "Cancel" and "Failed" map to SUCCESS, CANCEL and FAIL, and any other text
                // is ignored.
                switch (boxPackTaeget) {
                    case "Ok":
                        dldDialogState(DldAdDialogHelper.State.SUCCESS);
                        break;
                    case "Cancel":
                        dldDialogState(DldAdDialogHelper.State.CANCEL);
                        break;
                    case "Failed":
                        dldDialogState(DldAdDialogHelper.State.FAIL);
                        break;
                    default:
                        break;
                }
            }
        }, 0L);
    }

    /**
     * Confirms before reporting a document sticker. On submit the Uri string is stored as reported
     * and every document item with that Uri is removed.
     */
    @TaskMode(mode = 1)
    private void reportStickerDoc(Uri uri) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                String portal = "StickerDetail";
                AnalysisManager.sendEvent(portal + "_List_Report_Show", StickerStats.newParams().with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang())).build());
                DefaultDialog defaultDialog = new DefaultDialog(getActivity());
                defaultDialog.setTitle(getString(R.string.warning_tip));
                defaultDialog.setMessage(getString(R.string.report_pack_tip));
                defaultDialog.setCancelable(false);
                defaultDialog.onNegative(v -> {
                    defaultDialog.dismiss();
                });
                defaultDialog.onPositive(v -> {
                    defaultDialog.dismiss();
                    // Document stickers have no id, so the Uri string is what gets stored as
                    // reported.
                    LocalStickerHelper.reportSticker(uri.toString());

                    // The loop runs over a copy, so removeItem can change the adapter's list
                    // without breaking the iteration.
                    final List<FeedItem> currentItems = new ArrayList<>(mAdapter.getItems());
                    for (FeedItem item : currentItems) {
                        if (item instanceof FeedWaDocItem) {
                            if (TextUtilsEx.equals(uri.toString(), ((FeedWaDocItem) item).getUri().toString())) {
                                mAdapter.removeItem(item);
                            }
                        }
                    }
                    AnalysisManager.sendEvent(portal + "_List_Report_Submit", StickerStats.newParams().with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang())).build());
                });
                defaultDialog.show();
            }
        }, 0L, 0L);
    }

    @Override
    public void boxFailed() {
    }

    @Override
    public void boxStart() {
    }

    @Override
    public void boxSucc() {
    }

    /**
     * Applies a state reported by the presenter to the download dialog, if one exists.
     */
    @Override
    @TaskMode(mode = 1)
    public void dldDialogState(DldAdDialogHelper.State state) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // With no dialog, for example when the SDD1 config disabled it, every state is
                // ignored.
                if (dldAdDialogHelper == null) {
                    return;
                }
                switch (state) {
                    case FAIL:
                        dldAdDialogHelper.fail();
                        break;
                    case SUCCESS:
                        // With WA2 download on, success is marked as whitelisted. Otherwise the
                        // presenter's whitelist check decides.
                        if (WAHelper.isWA2DownloadEnable(false)) {
                            dldAdDialogHelper.success(true);
                        } else {
                            dldAdDialogHelper.success(getPresenter().isWhiteListed());
                        }
                        break;
                    case OOPS:
                        dldAdDialogHelper.oops();
                        break;
                    case CANCEL:
                        dldAdDialogHelper.cancel();
                        break;
                    case CONNECT:
                        dldAdDialogHelper.connect();
                        break;
                    case PREPARE:
                        dldAdDialogHelper.prepare();
                        break;
                    default:
                        break;
                }
            }
        }, 0L, 0L);
    }

    /**
     * Moves an existing download dialog into its connect state.
     */
    @Override
    @TaskMode(mode = 1)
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
     * Restores the left button, fails the dialog if one exists, and shows a toast for HD
     * downloads.
     */
    @Override
    @TaskMode(mode = 1)
    public void downloadFailed(boolean hd) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                operationFailed();
                if (dldAdDialogHelper != null) {
                    dldAdDialogHelper.fail();
                }
                // Non-HD failures rely on the dialog to report the error and show no toast.
                if (hd) {
                    ToastUtils.shortShow(getActivity(), R.string.download_failed);
                }
            }
        }, 0L, 0L);
    }

    /**
     * Opens a new download dialog when the config allows one and swaps the left text for the
     * spinner.
     */
    @Override
    @TaskMode(mode = 1)
    public void downloadStart(boolean fromHD) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Cleared so that, after showDownloadDlg, the field holds a helper only if the
                // config let it create one.
                if (dldAdDialogHelper != null) dldAdDialogHelper = null;
                showDownloadDlg();
                if (dldAdDialogHelper != null) {
                    dldAdDialogHelper.setHd(fromHD);
                    dldAdDialogHelper.prepare();
                }
                // The spinner appears only when the operate row is on screen. mLeftTv is
                // INVISIBLE, which the non-HD click guards check.
                if (mOperateContainer.isShown()) {
                    mDownloadingView.smoothToShow();
                    mLeftTv.setVisibility(View.INVISIBLE);
                }
            }
        }, 0L, 0L);
    }

    /**
     * Marks the dialog successful and restores the buttons, optionally with the width animation.
     */
    @Override
    @TaskMode(mode = 1)
    public void downloadSucc(boolean fromHD, boolean showAnim) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (dldAdDialogHelper != null) {
                    // With WA2 download off, success is first set to false and then to the result
                    // of whether the box pack for this sticker type is whitelisted.
                    if (WAHelper.isWA2DownloadEnable(false)) {
                        dldAdDialogHelper.success(true);
                    } else {
                        // Without a box pack the whitelist result is false.
                        dldAdDialogHelper.success(false);
                        StickerPack pack = PackBoxHelper.getBoxPack(getPresenter().isAnimSticker());
                        final boolean whitelist = pack != null &&
                                WhitelistCheck.isWhitelisted(ObjectStore.getContext(), pack.getIdentifier());
                        dldAdDialogHelper.success(whitelist);
                    }
                }
                operationSuccess(showAnim);
                String portal = "StickerDetail";
                AnalysisManager.sendEvent(portal + "_Tap_Show", StickerStats.newParams().with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang())).build());
            }
        }, 0L, 0L);
    }

    @Override
    @Nullable
    public DldAdDialogHelper getDldAdDialogHelper() {
        return dldAdDialogHelper;
    }

    /**
     * Dismisses the progress dialog with 500L as its second argument.
     */
    @Override
    @TaskMode(mode = 1)
    public void hideProgress() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                ProgressDialog.dismiss(getActivity(), 500L);
            }
        }, 0L, 0L);
    }

    public boolean isShowingGuide() {
        return showingGuide;
    }

    /**
     * Fills the show area with vote buttons, counts and date. For stickers that are not online
     * only the visibility and the header vote controls are updated.
     */
    @Override
    @TaskMode(mode = 1)
    public void notifyOperationArea(boolean isOnline, OnlineSticker onlineSticker, long thumbup, long favor, long time) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "notifyOperationArea: visible=" + isOnline + "; thumbup num=" + thumbup
                        + "; favor num=" + favor + "; createTime=" + time);
                if (mShowContainer == null) return;
                if (ViewUtils.activityIsDead(getActivity()) || !isAdded()) return;
                // Visible for online stickers in the style project whose id does not start with
                // "sticker_show", otherwise visible only for the user's own stickers. The && stops
                // getId from being read when isOnline is false.
                mShowContainer.setVisibility(isOnline && Constants.PROJECT_TYPE.isStyle() && !TextUtilsEx.startsWith(onlineSticker.getId(), "sticker_show") ? View.VISIBLE :
                (StickerDetailFragment.this.getPresenter().isUserShowMe() ? View.VISIBLE : View.GONE));
                // Both header vote controls are bound before the online check. operationBindAndSet
                // returns early for a null sticker.
                operationBindAndSet(StickerApiHelper.StickerOperate.FAVOR, onlineSticker, mFavorIv, mFavorShadow, mFavorBtnNum, mFavorExpand);
                operationBindAndSet(StickerApiHelper.StickerOperate.THUMBUP, onlineSticker, mThumbupIv, mThumbupShadow, mThumbupBtnNum, mThumbupExpand);
                // The author link, the second set of vote buttons and the date need an online
                // sticker.
                if (!isOnline) return;
                mUserContainer.setOnClickListener((v) -> {
                    if (ViewUtils.isClickTooFrequently(v)) return;
                    openUser(onlineSticker);
                });
                mThumbupBtn.setActivated(StickerHelper.isStickerVoted(StickerApiHelper.StickerOperate.THUMBUP, onlineSticker.getId()));
                mFavorBtn.setActivated(StickerHelper.isStickerVoted(StickerApiHelper.StickerOperate.FAVOR, onlineSticker.getId()));
                mDateTv.setText(TimeUtils.formatDate(new Date(time)));
                long thumbupCount = thumbup;
                long favorCount = favor;
                // As in operationBindAndSet, a zero server count with a local vote shows 1.
                if (thumbupCount == 0 && mThumbupBtn.isActivated()) {
                    thumbupCount = 1;
                }
                if (favorCount == 0 && mFavorBtn.isActivated()) {
                    favorCount = 1;
                }
                // These buttons toggle without animation. The count is clamped at zero and the
                // vote is recorded on the server and locally.
                mThumbupBtn.setOnClickListener((btnView) -> {
                    mThumbupBtn.setActivated(!mThumbupBtn.isActivated());

                    // The count is parsed from mThumbupNum, which is set below with a plain number
                    // before any click can happen.
                    long numberValue = Long.parseLong(mThumbupNum.getText().toString());
                    if (mThumbupBtn.isActivated()) {
                        numberValue++;
                    } else {
                        numberValue--;
                    }
                    numberValue = numberValue < 0 ? 0 : numberValue;
                    mThumbupNum.setText(String.valueOf(numberValue));
                    StickerApiHelper.StickerOperate operate = StickerApiHelper.StickerOperate.THUMBUP;
                    AnalysisManager.sendEvent("Stickers_Online_" + operate.getOperate() + "_Click");
                    StickerApiHelper.recordOperation(onlineSticker, operate);
                    StickerHelper.voteSticker(operate, onlineSticker.getId());
                });
                mFavorBtn.setOnClickListener((btnView) -> {
                    mFavorBtn.setActivated(!mFavorBtn.isActivated());
                    long numberValue = Long.parseLong(mFavorNum.getText().toString());
                    if (mFavorBtn.isActivated()) {
                        numberValue++;
                    } else {
                        numberValue--;
                    }
                    numberValue = numberValue < 0 ? 0 : numberValue;
                    mFavorNum.setText(String.valueOf(numberValue));
                    StickerApiHelper.StickerOperate operate = StickerApiHelper.StickerOperate.FAVOR;
                    AnalysisManager.sendEvent("Stickers_Online_" + operate.getOperate() + "_Click");
                    StickerApiHelper.recordOperation(onlineSticker, operate);
                    StickerHelper.voteSticker(operate, onlineSticker.getId());
                });
                mThumbupNum.setText(String.valueOf(thumbupCount));
                mFavorNum.setText(String.valueOf(favorCount));
            }
        }, 0L, 0L);
    }

    /**
     * Adds document stickers to the list. When status is true, the earlier document items are
     * removed first.
     */
    @Override
    @TaskMode(mode = 1)
    public void notifyRecommendDocSticker(List<Uri> uris, boolean status) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (ViewUtils.activityIsDead(getActivity())) return;
                if (!isAdded()) return;
                // status true means a replacement, so stale document items are dropped. status
                // false appends to them.
                if (status) {
                    List<FeedItem> removeList = new ArrayList<>();
                    for (FeedItem item : mAdapter.getItems()) {
                        if (item instanceof FeedWaDocItem) {
                            removeList.add(item);
                        }
                    }
                    mAdapter.removeItems(removeList);
                }

                // New document items go to the end of the list.
                List<FeedWaDocItem> recommendStickers = new ArrayList<>();
                for (Uri uri : uris) {
                    recommendStickers.add(new FeedWaDocItem(uri));
                }
                Logger.d(TAG, "notifyRecommendDocSticker: " + recommendStickers.size());
                mAdapter.appendItems(new ArrayList<>(recommendStickers));
            }
        }, 0L, 0L);
    }

    /**
     * Merges a page of recommended stickers into the list and marks the related list as loaded.
     */
    @Override
    @TaskMode(mode = 1)
    public void notifyRecommendStickers(List<FeedStickerItem> recommendStickers, boolean isLoadMore,
                                        boolean status) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (ViewUtils.activityIsDead(getActivity())) return;
                if (!isAdded()) return;

                // Sets the related-list state to true before the merge. The onResume observer acts
                // only on false.
                onlineRelatedStickersState.setValue(true);

                // With status true, a load-more removes WA sticker items and a refresh removes the
                // previous online items. For example, a refresh with status true replaces old
                // online items but keeps WA items.
                if (status) {
                    List<FeedItem> removeList = new ArrayList<>();
                    for (FeedItem item : mAdapter.getItems()) {
                        // Only FeedWAStickerItem and FeedOnlineStickerItem are considered for
                        // removal. Other items stay.
                        if (item instanceof FeedWAStickerItem && isLoadMore) {
                            removeList.add(item);
                        } else if (item instanceof FeedOnlineStickerItem && !isLoadMore) {
                            removeList.add(item);
                        }
                    }
                    mAdapter.removeItems(removeList);
                }

                ArrayList<FeedItem> addList = new ArrayList<>(recommendStickers);
                // A load-more gets feed ads mixed in and is appended at the end.
                if (isLoadMore) {
                    FeedAdHelper.insertFeedAd("sticker_related",
                            mAdapter.getItems(), addList, COLUMN_COUNT);
                    mAdapter.appendItems(addList);
                } else {
                    // A refresh gets ads only when the adapter is empty, and it is inserted at
                    // position 0 above any remaining items.
                    if (mAdapter.isEmpty()) {
                        FeedAdHelper.insertFeedAd("sticker_related",
                                mAdapter.getItems(), addList, COLUMN_COUNT);
                    }
                    mAdapter.insertItems(0, addList);
                }
                // Status 4 is set after every merge, then the whole list is redrawn.
                mAdapter.setStatus(4);
                mAdapter.notifyDataSetChanged();
            }
        }, 0L, 0L);
    }

    /**
     * Hands every argument to StickerDetailFragment$NotifyStickerTask, which runs through
     * TaskHelper.exec.
     */
    @Override
    @TaskMode(mode = 1)
    public void notifySticker(Uri uri, String emoji, long originSize, boolean anim, boolean hd, boolean isMeme,
                              boolean allowDiy, List<String> tags, String stickerId, String shareLink) {
        TaskHelper.exec(new StickerDetailFragment$NotifyStickerTask(this, uri, emoji, originSize, isMeme, allowDiy,
                shareLink, stickerId, tags, hd, anim), 0L, 0L);
    }

    /**
     * Updates the left button when WA is installed or uninstalled, but only while it is one of the
     * add handlers and not in send style.
     */
    @Override
    @TaskMode(mode = 1)
    public void notifyWAAppStatus(boolean installed) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (ViewUtils.activityIsDead(getActivity())) return;
                if (getView() == null) return;
                if (!isAdded()) return;
                // The download and send handlers set their own text, so they are left alone.
                if (leftClick != addClick && leftClick != hdAddClick) return;
                if (isLeftSendStyle) return;
                // Installed shows the download text without an icon. Not installed shows the WA
                // text with the WA icon.
                mLeftTv.setText(installed ? R.string.add_to_download : R.string.add_to_whatsapp);
                Drawable drawable = installed ? null
                        : ContextCompat.getDrawable(ObjectStore.getContext(), R.drawable.wa_icon);
                mLeftTv.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            }
        }, 0L, 0L);
    }

    /**
     * Replaces the placeholder with the loaded banner, rendered into mAdView under "sdb1".
     */
    @Override
    @TaskMode(mode = 1)
    public void onBannerAdLoaded(AdWrapper adWrapper) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Old banner views are removed first, so reloads do not stack ads.
                mAdView.removeAllViews();
                mAdView.setVisibility(View.VISIBLE);
                mAdPlaceholder.setVisibility(View.GONE);
                View adViews = View.inflate(getActivity(), R.layout.ads_banner_content, null);
                AdRender.render(getActivity(), mAdView, adViews, adWrapper, "sdb1");
            }
        }, 0L, 0L);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sticker_detail, container, false);
    }

    /**
     * Reports a failed load by setting the related-list state to false. The onResume observer then
     * sets status 4.
     */
    @Override
    @TaskMode(mode = 1)
    public void onDataLoadFailed(String msg) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                onlineRelatedStickersState.setValue(false);
            }
        }, 0L, 0L);
    }

    /**
     * Puts the adapter into status 2 while the next page loads.
     */
    @Override
    @TaskMode(mode = 1)
    public void onLoadMoreStart() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mAdapter.setStatus(2);
            }
        }, 0L, 0L);
    }

    @Override
    public void onPageSelected(boolean darkMode) {
    }

    /**
     * Shows the loaded reward ad under "pdr1" and sets isBackFromRewardAd.
     */
    @Override
    @TaskMode(mode = 1)
    public void onRewardAdLoaded(AdWrapper adWrapper) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AdRender.render(getActivity(), adWrapper, "pdr1");
                isBackFromRewardAd = true;
            }
        }, 0L, 0L);
    }

    /**
     * Hides the download spinner and shows the left text again, so the button can be tapped again.
     */
    @Override
    @TaskMode(mode = 1)
    public void operationFailed() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mDownloadingView.smoothToHide();
                mLeftTv.setVisibility(View.VISIBLE);
            }
        }, 0L, 0L);
    }

    /**
     * Ends the download's busy state. When showAnim is set, the share container also widens
     * shortly afterwards.
     */
    @Override
    @TaskMode(mode = 1)
    public void operationSuccess(final boolean showAnim) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The spinner fades first. 200 ms later hideDownloadAnim runs, and it is itself
                // skipped in send style or spread mode.
                if (showAnim) {
                    if (mOperateContainer.isShown()) {
                        mDownloadingView.smoothToHide();
                    }
                    // The UITask's callback runs after the 200 ms delay and posts hideDownloadAnim
                    // as a separate InjectUITask.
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
                } else if (mOperateContainer.isShown()) {
                    mDownloadingView.smoothToHide();
                }
                // These run in every case, so the header spinner and the download spinner end
                // hidden and the left text ends visible.
                mLoadingView.smoothToHide();
                mDownloadingView.smoothToHide();
                tryShowLeftTv();
            }
        }, 0L, 0L);
    }

    /**
     * Scrolls the list so the recommendations section, marked by dividerContainer, comes into
     * view.
     */
    public void positionToRecommend() {
        StickerPackUiHelper.smoothToRecommend(mStickersView, dividerContainer);
    }

    /**
     * Caches a prepared share link and pushes it to a dialog that is open.
     */
    @Override
    @TaskMode(mode = 1)
    public void prepareShareLinkSucc(String shareLink) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Empty links are ignored, so a value cached earlier is kept.
                if (TextUtilsEx.isEmpty(shareLink)) return;
                preShareLink = shareLink;
                if (dldAdDialogHelper != null) {
                    dldAdDialogHelper.setShareLink(preShareLink);
                }
            }
        }, 0L, 0L);

    }

    /**
     * Caches a non-empty short id and pushes it to an open dialog, the same way as the share link.
     */
    @Override
    @TaskMode(mode = 1)
    public void prepareShortIdSucc(String shortId) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (TextUtilsEx.isEmpty(shortId)) return;
                preShortId = shortId;
                if (dldAdDialogHelper != null) {
                    dldAdDialogHelper.setShortId(preShortId);
                }
            }
        }, 0L, 0L);
    }

    /**
     * Caches a non-empty sticker id and pushes it to an open dialog, the same way as the share
     * link.
     */
    @Override
    @TaskMode(mode = 1)
    public void prepareStickerIdSucc(String stickerId) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (TextUtilsEx.isEmpty(stickerId)) return;
                preStickerId = stickerId;
                if (dldAdDialogHelper != null) {
                    dldAdDialogHelper.setStickerId(preStickerId);
                }
            }
        }, 0L, 0L);
    }

    public void setShowingGuide(boolean showingGuide) {
        this.showingGuide = showingGuide;
    }

    /**
     * Shows the HD limit dialog. Its reward button asks the presenter for a reward ad, which
     * arrives through onRewardAdLoaded.
     */
    @Override
    @TaskMode(mode = 1)
    public void showHDDownloadLimitDialog() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                RewardTipDialog rewardTipDialog = new RewardTipDialog(getActivity());
                rewardTipDialog.setOnCloseClick(v -> {
                    AnalysisManager.sendEvent("StickerDetail_RewardDlg_Close");
                    rewardTipDialog.dismiss();
                });
                // The ad is requested before the dialog closes, and the event is sent after.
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
     * Shows a progress dialog with the given message. The delayMills parameter is not passed on.
     */
    @Override
    @TaskMode(mode = 1)
    public void showProgress(long delayMills, String msg) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // The progress dialog gets false and 5000L, and its callback calls hideProgress,
                // swallowing any exception that call throws.
                ProgressDialog.show(getActivity(), msg, false, 5000L, () -> {
                    try {
                        hideProgress();
                    } catch (Exception ignore) {
                    }
                });
            }
        }, 0L, 0L);
    }
}
