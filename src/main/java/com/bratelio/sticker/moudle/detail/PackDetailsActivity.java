/*
 * Shows one sticker pack's details and drives its download, upload, add, share, delete, report and
 * rate actions through the presenter from onBindPresenter. The activity reports clicks to the
 * presenter; the presenter calls back through the PackDetailUI methods (updata, updateBtns, the
 * download and upload callbacks, the ad and dialog callbacks), and each callback wraps its view
 * work in an InjectUITask passed to TaskHelper.exec. mProgressBtn, mIsProgressing and
 * mDldAdDialogHelper are shared across those callbacks. They link a clicked button and the
 * optional download dialog to the progress events that follow. onCreate must find the views in
 * initView before initTitleBar and initData use them.
 */
package com.bratelio.sticker.moudle.detail;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.internal.FlowLayout;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uc.User;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.calrolin.uikit.dialog.ProgressDialog;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.calrolin.uikit.utils.AnimationUtils;
import com.calrolin.uikit.widget.SnackBarUtils;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.base.AdRender;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.helper.DldAdDialogHelper;
import com.bratelio.sticker.helper.PageChangeAdHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.moudle.vip.RewardTipDialog;
import com.bratelio.sticker.mvp.base.impl.PlatformBaseMVPActivity;
import com.bratelio.sticker.mvp.pack.PackDetailContacts;
import com.bratelio.sticker.mvp.pack.PackDetailPtrImpl;
import com.bratelio.sticker.pojo.Rating;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.DebugUtils;
import com.bratelio.sticker.utils.DisplayUtils;
import com.bratelio.sticker.utils.FixedSpaceItemDecoration;
import com.bratelio.sticker.utils.ImageLoader;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.widgets.CustomTitleBar;
import com.bratelio.sticker.widgets.ProgressBtn;
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

public class PackDetailsActivity extends PlatformBaseMVPActivity<PackDetailPtrImpl>
        implements PackDetailContacts.PackDetailUI {
    private static final String TAG = "PackDetailsActivity";
    /**
     * Simulated progress target, on the same 0..SIMULATE_MAX scale that downloadProgress and
     * uploadProgress map real byte counts onto.
     */
    private static final int SIMULATE_PROGRESS = 950;
    private static final int SIMULATE_MAX = 1000;
    /**
     * Passed with SIMULATE_MAX and SIMULATE_PROGRESS to ProgressBtn.simulateProgress when a
     * download or upload starts.
     */
    private static final int SIMULATE_TOTAL_TIME = 3500;

    private RecyclerView mRecyclerView;
    private PackDetailAdapter mAdapter;
    private CustomTitleBar mTitleBar;
    private View mSuperLayout;
    private View mOnlineInfoContainer;

    private ViewGroup mAdView;
    private ViewGroup mPopAdView;
    private TextView mPackNameTextView;
    private TextView mPackPublisherTextView;
    private SimpleDraweeView mPackTrayIcon;
    private TextView mPackSizeTextView;

    private TextView mPackDotTextView;
    private TextView mPackGenTimeTextView;
    private TextView mUserIdTextView;
    private TextView mPackIdTextView;
    private TextView mShortIdTextView;

    private TextView mOnlineInfoLikes;
    private TextView mOnlineInfoRatings;
    private TextView mOnlineInfoRatingTips;
    private TextView mOnlineInfoDownloads;
    private TextView mOnlineInfoShares;

    private ProgressBtn mProgressBtn;
    private ProgressBtn mOperateBtn1;
    private ProgressBtn mOperateBtn2;

    private PopupMenu mPopupMenu;

    private FlowLayout mTagContainer;
    private DldAdDialogHelper mDldAdDialogHelper;

    /**
     * Created lazily by scheduleAutoRate and reused, so that a new star tap can cancel the delayed
     * message from the previous one.
     */
    private ActivityHandler mAutoRateHandler;

    /**
     * True from downloadStart or uploadStart until resetDownloadBtn or resetUploadBtn runs. While
     * set, clicks on download (flag 3) and upload (flag 1) buttons are ignored, so a second
     * transfer cannot start. Volatile because it is written inside posted tasks and read in click
     * listeners.
     */
    private volatile boolean mIsProgressing = false;

    @Override
    public PackDetailPtrImpl onBindPresenter() {
        return new PackDetailPtrImpl(this);
    }

    @Override
    protected String getPortal() {
        return "detail";
    }

    @Override
    protected void onActivityResult(int requestCode, int responseCode, Intent data) {
        super.onActivityResult(requestCode, responseCode, data);
        // Both helpers get every result. WAHelper gets the request code as well;
        // DetailReportActivity only gets the response code.
        WAHelper.onActivityResult(this, requestCode, responseCode, data);
        DetailReportActivity.bindActivityResult(this, responseCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_details);
        setPageName("PackDetail");
        Logger.d(TAG, "open pack by pack detail 0");
        // initView must run first: it looks up mTitleBar, which initTitleBar configures, and the
        // views the presenter fills in later.
        initView();
        String trayUri = null;
        // A null short id becomes "" inside initTitleBar, so the copyable id item is hidden until
        // updata rebuilds the title bar with the real id.
        initTitleBar(trayUri);
        getPresenter().initData("trans_pack_data");
        // Runs after initData so that downloadPack works on the pack data loaded from the intent.
        // No button has been clicked yet, so mProgressBtn is still null and the auto download
        // shows no button progress.
        checkAutoDownload();
        PageChangeAdHelper.preloadPageChangeAd();
    }

    private void checkAutoDownload() {
        // Missing extra defaults to false, so a normal open never starts a download.
        if (!getIntent().getBooleanExtra("sticker_pack_download", false)) {
            return;
        }

        getPresenter().downloadPack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a new source in the intent is picked up before the pack
        // reloads.
        if (getIntent() != null) {
            getPresenter().setSource(getIntent().getStringExtra("trans_pack_portal"));
        }
        // Reloading on each resume refreshes the pack after returning from other screens, such as
        // the editor or the share flow started from here.
        getPresenter().reloadPack();
        getPresenter().startCheckWhiteListTask();
        getPresenter().loadBannerAd();
        getPresenter().loadPopAd();
    }

    @Override
    public void savePackToLocal() {
        // The helper only exists while the download dialog from showDownloadDlg is alive;
        // otherwise this call does nothing.
        if (mDldAdDialogHelper != null) {
            mDldAdDialogHelper.saveToPack();
        }
    }

    private void initOnlineInfoView() {
        mOnlineInfoContainer = findViewById(R.id.online_info_layout);
        mOnlineInfoLikes = (TextView) findViewById(R.id.like_count);
        mOnlineInfoRatings = (TextView) findViewById(R.id.rate_count);
        mOnlineInfoRatingTips = (TextView) findViewById(R.id.rate_count_tip);
        mOnlineInfoDownloads = (TextView) findViewById(R.id.download_count);
        mOnlineInfoShares = (TextView) findViewById(R.id.share_count);
        // The like and share counters double as buttons; tapping them calls the same presenter
        // methods as the main actions.
        mOnlineInfoLikes.setOnClickListener(view -> {
            getPresenter().likePack();
            AnalysisManager.sendEvent("PackDetail_Like_Icon_Click");
        });
        mOnlineInfoShares.setOnClickListener(view -> {
            getPresenter().sharePack(R.id.wa_share_btn);
            AnalysisManager.sendEvent("PackDetail_Share_Icon_Click");
        });
    }

    @Override
    @TaskMode(mode = 1)
    public void updateBtns(boolean isAdded, boolean isOnline, boolean isDownloaded, boolean isUploaded,
                           boolean isLiked, boolean isUGC, int shareMode, boolean isFromEditor) {
        // The whole layout change is posted as one task, so the button texts, weights and popup
        // item visibility update together.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "updateBtns isAdded=" + isAdded
                        + "; isOnline=" + isOnline
                        + "; isDownloaded=" + isDownloaded
                        + "; isUploaded=" + isUploaded
                        + "; isLiked=" + isLiked
                        + "; isUGC=" + isUGC
                        + "; isFromEditor=" + isFromEditor);

                // Only the weight fields are mutated in place. The change takes effect on the next
                // layout pass, which mOperateBtn1.requestLayout at the end triggers for the parent
                // row.
                final LinearLayout.LayoutParams btn1Params = (LinearLayout.LayoutParams) mOperateBtn1.getLayoutParams();
                boolean editVisible = false;
                boolean deleteVisible = false;
                boolean reportVisible = false;
                boolean recallVisible = false;
                // Online pack: button 1 shares (icon only when opened from the editor). Button 2
                // is add when downloaded, disabled if already added, or download when not. Report
                // is offered only for packs not uploaded by this user, recall only for uploaded
                // ones. mOperateBtn2's weight is left as it was.
                if (isOnline) {
                    btn1Params.weight = 1;

                    mOnlineInfoContainer.setVisibility(View.VISIBLE);
                    notifyBtn(mOperateBtn1, 2, true, isFromEditor);
                    if (isDownloaded) {
                        notifyBtn(mOperateBtn2, 0, !isAdded);
                        deleteVisible = true;
                    } else {
                        notifyBtn(mOperateBtn2, 3, true);
                    }

                    reportVisible = !isUploaded;
                    recallVisible = isUploaded;

                } else {
                    mOnlineInfoContainer.setVisibility(View.GONE);
                    btn1Params.weight = 1;

                    // Offline, not user-made or already uploaded: share plus add, equal width. A
                    // user-made pack not yet uploaded gets upload. When it is already added,
                    // upload fills button 2 at weight 8 beside an icon-only share. Otherwise
                    // upload and add share the row.
                    if (isUploaded || !isUGC) {
                        ((LinearLayout.LayoutParams) mOperateBtn2.getLayoutParams()).weight = 1;
                        notifyBtn(mOperateBtn1, 2, true);
                        notifyBtn(mOperateBtn2, 0, !isAdded);
                    } else {
                        if (isAdded) {
                            ((LinearLayout.LayoutParams) mOperateBtn2.getLayoutParams()).weight = 8;
                            notifyBtn(mOperateBtn1, 2, true, true);
                            notifyBtn(mOperateBtn2, 1, true);
                        } else {
                            ((LinearLayout.LayoutParams) mOperateBtn2.getLayoutParams()).weight = 1;
                            notifyBtn(mOperateBtn1, 1, true);
                            notifyBtn(mOperateBtn2, 0, true);
                        }
                    }

                    // Edit and delete are offered for any offline user-made pack, regardless of
                    // upload state. Offline packs never show report or recall.
                    if (isUGC) {
                        deleteVisible = true;
                        editVisible = true;
                    }
                }
                mOperateBtn1.requestLayout();
                mOnlineInfoLikes.setSelected(isLiked);
                // Visibility is set on whichever menu mPopupMenu currently holds. updata replaces
                // that menu through initTitleBar, so these flags must be applied again after each
                // updata.
                mPopupMenu.getMenu().findItem(R.id.action_edit).setVisible(editVisible);
                mPopupMenu.getMenu().findItem(R.id.action_delete).setVisible(deleteVisible);
                mPopupMenu.getMenu().findItem(R.id.action_report).setVisible(reportVisible);
                mPopupMenu.getMenu().findItem(R.id.action_recall).setVisible(recallVisible);
            }
        }, 0, 0);
    }

    /**
     * @param flag         按钮模式：
     *                     0，添加
     *                     1，上传
     *                     2，分享
     *                     3，下载
     * @param enable       是否可点击
     */
    private void notifyBtn(ProgressBtn btn, int flag, boolean enable) {
        // Defaults iconOnly to false, so share buttons set through this overload always show text.
        notifyBtn(btn, flag, enable, false);
    }

    /**
     * @param flag         按钮模式：
     *                     0，添加
     *                     1，上传
     *                     2，分享
     *                     3，下载
     * @param enable       是否可点击
     * @param iconOnly     分享按钮只显示图标
     */
    private void notifyBtn(ProgressBtn btn, int flag, boolean enable, boolean iconOnly) {
        // Any out-of-range flag falls back to 0 (add). That keeps the BTN_FLAG_TEXT_RES_IDS lookup
        // and the switch below in range, e.g. flag 7 becomes add.
        if (flag < 0 || flag > 3) {
            flag = 0;
        }

        if (flag == 2 && iconOnly) {
            btn.setTextWithIcon("", R.drawable.share_btn_icon_dark);
        } else {
            btn.setText(PackDetailsConstants.BTN_FLAG_TEXT_RES_IDS[flag]);
        }

        // Each call replaces the button's click listener, so the action always matches the latest
        // mode set by updateBtns.
        btn.setEnabled(enable);
        final int fun = flag;
        btn.setOnClickListener(v -> {
            switch (fun) {
                case 3:
                    // Ignores taps while a transfer is in progress. Otherwise the button is
                    // remembered as mProgressBtn, so the later download callbacks animate this
                    // exact button.
                    if (mIsProgressing) {
                        return;
                    }

                    mProgressBtn = btn;
                    getPresenter().downloadPack();
                    AnalysisManager.sendEvent("PackDetail_Download_Click");
                    break;
                case 0:
                    getPresenter().addPack();
                    AnalysisManager.sendEvent("PackDetail_Add_Click");
                    break;
                case 2:
                    getPresenter().sharePack(R.id.wa_share_btn);
                    AnalysisManager.sendEvent("PackDetail_Share_Click",
                            StickerStats.newParams().with("pos", "share btn").build());
                    break;
                case 1:
                    // Same guard as download: uploads and downloads share mIsProgressing and
                    // mProgressBtn, so only one can run from this screen at a time.
                    if (mIsProgressing) {
                        return;
                    }

                    mProgressBtn = btn;
                    getPresenter().uploadPack();
                    AnalysisManager.sendEvent("PackDetail_Upload_Click");
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * MenuPopupHelper is restricted AppCompat API, hence the lint suppression.
     */
    @SuppressLint("RestrictedApi")
    private void initPopMenu(View anchor) {
        mPopupMenu = new PopupMenu(this, anchor);
        getMenuInflater().inflate(R.menu.pack_detail, mPopupMenu.getMenu());
        // PopupMenu hides item icons by default. The private "mPopup" field is read by reflection
        // to force them on. If the field is absent or of another type, the error is logged and the
        // menu still works, just without icons.
        try {
            Field mPopup = mPopupMenu.getClass().getDeclaredField("mPopup");
            mPopup.setAccessible(true);
            MenuPopupHelper mHelper = (MenuPopupHelper) mPopup.get(mPopupMenu);
            mHelper.setForceShowIcon(true);
        } catch (Exception e) {
            Logger.e(TAG, "initPopMenu: ", e);
        }
        // Returning true marks the item as handled. Unknown ids return false so the default
        // handling applies.
        mPopupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_edit:
                    PackDetailsActivity.this.getPresenter().editPack();
                    return true;
                case R.id.action_delete:
                    PackDetailsActivity.this.getPresenter().delPack();
                    return true;
                case R.id.action_report:
                    PackDetailsActivity.this.getPresenter().reportPack();
                    return true;
                case R.id.action_recall:
                    PackDetailsActivity.this.getPresenter().recallPack();
                    return true;
                default:
                    return false;
            }
        });
    }

    private void initSuperLayout() {
        // Debug-only block; updata shows it only when super mode is enabled.
        mSuperLayout = findViewById(R.id.super_layout);
        mUserIdTextView = (TextView) findViewById(R.id.user_id);
        mPackIdTextView = (TextView) findViewById(R.id.pack_id);
        mShortIdTextView = (TextView) findViewById(R.id.short_id);
    }

    /**
     * Called once from onCreate with null and again from every updata. Each call builds a new
     * title bar config, new menu items and a new mPopupMenu anchored to the fresh menu icon.
     */
    private void initTitleBar(String shortId) {
        // Null or empty ids become "", which hides the id view in getView.
        shortId = TextUtilsEx.isEmpty(shortId) ? "" : shortId;
        final BaseTitleBar.MenuItem menuItem = new BaseTitleBar.ImageMenuItem(PackDetailsActivity.this,
                R.drawable.menu_icon);
        menuItem.setOnMenuItemClick((view) -> showPopMenu());
        // A separate variable is needed because shortId is reassigned above and so cannot be
        // captured by the lambdas below.
        String idText = shortId;
        final BaseTitleBar.MenuItem shortIdItem = new BaseTitleBar.MenuItem() {
            @Override
            public View getView() {
                // Inflates a new view on each getView call, with its own copy-on-click listener
                // bound to idText.
                View idCopy = LayoutInflater.from(PackDetailsActivity.this).inflate(R.layout.sticker_id_copy_view, null);
                ((TextView) idCopy.findViewById(R.id.id)).setText(idText);
                idCopy.setOnClickListener((view) -> copyShortId(idText, view));
                idCopy.setVisibility(TextUtils.isEmpty(idText) ? View.GONE : View.VISIBLE);
                return idCopy;
            }

            // Left empty: clicks are handled by the listener set on the inflated view in getView.
            @Override
            public void setOnMenuItemClick(View.OnClickListener listener) {

            }

            private void copyShortId(String shortId, View view) {
                // Copies the short id as plain text labelled "shortId", then confirms with a short
                // toast.
                ClipboardManager cm = (ClipboardManager) PackDetailsActivity.this.getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clipData = ClipData.newPlainText("shortId", shortId);
                cm.setPrimaryClip(clipData);
                ToastUtils.shortShow(PackDetailsActivity.this.getApplicationContext(), R.string.copied);
            }
        };
        BaseTitleBar.Config titleConfig = new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(R.color.titlebar_title_color))
                .setBackListener((v) -> finish())
                .addRightMenuItem(shortIdItem)
                .addRightMenuItem(menuItem)
                .setBackBtn(R.drawable.thin_back)
                .enableTitleBackBtn(true).build();
        mTitleBar.setConfig(titleConfig);
        mTitleBar.setTitle(getString(R.string.app_name));

        // The popup is anchored to the view of the three-dot item, so showPopMenu opens it next to
        // that icon.
        initPopMenu(menuItem.getView());
    }

    private void initView() {
        initSuperLayout();
        initOnlineInfoView();
        mOperateBtn1 = (ProgressBtn) findViewById(R.id.operate_btn_1);
        mOperateBtn2 = (ProgressBtn) findViewById(R.id.operate_btn_2);

        mPackNameTextView = (TextView) findViewById(R.id.pack_name);
        mPackPublisherTextView = (TextView) findViewById(R.id.author);
        mPackTrayIcon = (SimpleDraweeView) findViewById(R.id.tray_image);
        mPackSizeTextView = (TextView) findViewById(R.id.pack_size);
        mPackDotTextView = (TextView) findViewById(R.id.split_dot);
        mPackGenTimeTextView = (TextView) findViewById(R.id.pack_date);

        mTagContainer = (FlowLayout) findViewById(R.id.tag_layout);
        mTitleBar = (CustomTitleBar) findViewById(R.id.main_title);

        // The column count comes from remote or local config; only a three-column grid gets the
        // fixed spacing decoration.
        int columnCount = ConfigLoader.getInstance().getPackDetailColumnCount();
        // SafeStaggeredGridLayoutManager is used in place of the plain staggered layout manager,
        // vertical with columnCount spans.
        RecyclerView.LayoutManager stylishLayoutManager = new SafeStaggeredGridLayoutManager(
                columnCount,
                StaggeredGridLayoutManager.VERTICAL);

        mRecyclerView = (RecyclerView) findViewById(R.id.sticker_list);
        mRecyclerView.setLayoutManager(stylishLayoutManager);
        if (columnCount == 3) {
            mRecyclerView.addItemDecoration(
                    new FixedSpaceItemDecoration(
                            getResources().getDimensionPixelSize(com.calrolin.uikit.R.dimen.common_3),
                            columnCount));
        }

        // The adapter reports item actions back here. Add and new-sticker callbacks are empty;
        // share, item click, star and report go to the presenter or to local handling.
        mAdapter = new PackDetailAdapter<FeedItem>(getLayoutInflater(), new PackDetailAdapter.OnItemAction<FeedItem>() {

            @Override
            public void onAdd() {
            }

            @Override
            public void onShare(int shareMode) {
                getPresenter().sharePack(shareMode);
                AnalysisManager.sendEvent("PackDetail_Share_Click",
                        StickerStats.newParams().with("pos", "share group btn").build());
            }

            @Override
            public void onClick(View view, FeedItem feedItem) {
                if (feedItem instanceof FeedStickerItem) {
                    AnalysisManager.sendEvent("PackDetail_ImgItem_Click");
                    previewSticker(((FeedStickerItem) feedItem).getImgUrl());
                }
            }

            @Override
            public void onStar(int star) {
                // The star value goes through scheduleAutoRate so that repeated taps within a
                // second are collapsed into one submission.
                TaskHelper.execUI(() -> scheduleAutoRate(star));
            }

            @Override
            public void onReport() {
                // Skips the report if the activity is no longer available.
                if (getActivity() == null) {
                    return;
                }
                getPresenter().reportPack();
            }

            @Override
            public void onNewSticker() {
            }

            // Debounces ratings: pending messages are cleared and the star is re-sent as msg.what
            // after 1000 ms. Example: tapping 3 then 5 stars within a second submits only 5.
            private void scheduleAutoRate(int star) {
                if (mAutoRateHandler == null) {
                    mAutoRateHandler = new ActivityHandler(PackDetailsActivity.this);
                }

                mAutoRateHandler.removeCallbacksAndMessages(null);
                mAutoRateHandler.sendEmptyMessageDelayed(star, 1000);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
        // Both resets clear mIsProgressing at startup. With mProgressBtn still null, they have
        // nothing else to reset.
        resetUploadBtn();
        resetDownloadBtn();
        mAdView = (ViewGroup) findViewById(R.id.adView);
        mPopAdView = (ViewGroup) findViewById(R.id.pop_ad_card);
    }

    private void previewSticker(String uri) {
        // Null or empty URLs are ignored.
        if (TextUtils.isEmpty(uri)) {
            return;
        }
        // Any exception while reading the pack's sticker list is only logged, so a tap on a
        // sticker can never crash the screen.
        try {
            if (getPresenter().fromPush()) {
                AnalysisManager.sendEvent("Noti_Pack_Detail_Sticker_Preview");
            }
            List<Uri> packStickers = getPresenter().getPackStickers();
            ArrayList<String> stickerUris = new ArrayList<>();
            for (Uri packSticker : packStickers) {
                stickerUris.add(packSticker.toString());
            }
        } catch (Exception e) {
            Logger.d(TAG, e.getMessage());
        }
    }

    @Override
    @SuppressLint("SetTextI18n")
    @TaskMode(mode = 1)
    public void updata(final String title, final String publisher, final Uri trayUri, final String size,
                       final List<Uri> stickers, final String genDate, final String userId,
                       final String packId, final String shortId, final int likeCounts,
                       final int dlCounts, final int shareCounts, final String[] tags,
                       final Rating vote) {
        // Fills every header field, counter, debug row and the sticker grid in one posted task,
        // then asks the presenter to refresh the operation items.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Rebuilds the title bar so the copyable short id appears; this also replaces
                // mPopupMenu, whose item visibility is reset to the menu resource defaults.
                initTitleBar(shortId);
                mPackNameTextView.setText(title);
                mPackPublisherTextView.setText(publisher);
                // The publisher name opens that user's profile; openUserProfile does nothing when
                // userId is empty.
                mPackPublisherTextView.setOnClickListener((view) -> openUserProfile(userId, publisher, view));
                ImageLoader.loadImage(mPackTrayIcon, trayUri);
                mPackSizeTextView.setText(size);
                mTitleBar.setTitle(title);

                // The separator dot and date are shown or hidden together, so an empty date leaves
                // no stray dot.
                if (TextUtils.isEmpty(genDate)) {
                    mPackDotTextView.setVisibility(View.GONE);
                    mPackGenTimeTextView.setVisibility(View.GONE);
                } else {
                    mPackDotTextView.setVisibility(View.VISIBLE);
                    mPackGenTimeTextView.setVisibility(View.VISIBLE);
                    mPackGenTimeTextView.setText(genDate);
                }

                mOnlineInfoLikes.setText(DisplayUtils.formatNumber(likeCounts));
                if (vote != null) {
                    // Rounds to one decimal: an average of 4.26 gives 42.6, Math.round gives 43,
                    // and 43 / 10.0F shows "4.3".
                    mOnlineInfoRatings.setText(String.valueOf(Math.round(vote.getAverageScore() * 10.0) / 10.0F));
                    mOnlineInfoRatingTips.setText(DisplayUtils.formatNumber(vote.getNumRatings())
                            + " "
                            + getString(R.string.rate_count_tip));
                } else {
                    // With no rating data the screen shows a 5.0 score from one rating.
                    mOnlineInfoRatings.setText("5.0");
                    mOnlineInfoRatingTips.setText(DisplayUtils.formatNumber(1L)
                            + " "
                            + getString(R.string.rate_count_tip));
                }

                mOnlineInfoDownloads.setText(DisplayUtils.formatNumber(dlCounts));
                mOnlineInfoShares.setText(DisplayUtils.formatNumber(shareCounts));

                if (DebugUtils.isSuperModeEnable()) {
                    mSuperLayout.setVisibility(View.VISIBLE);
                    mPackIdTextView.setText("PackId: " + packId);
                    mUserIdTextView.setText("UserId: " + userId);
                    mShortIdTextView.setText("ShortId: " + shortId);
                } else {
                    mSuperLayout.setVisibility(View.GONE);
                }

                // Tags are cleared here and none are added back, so the tag row stays empty.
                mTagContainer.removeAllViews();
                mAdapter.setStickers(stickers);
                // Runs last so the presenter sees the newly filled views when it updates the
                // buttons.
                getPresenter().notifyOperateItems();
            }
        }, 0, 0);
    }

    private void openUserProfile(String userId, String userName, View v) {
        // Null or empty ids return early, so packs without an owner id have no clickable
        // publisher.
        if (TextUtilsEx.isEmpty(userId)) {
            return;
        }

        User user = new User();
        user.setId(userId);
        user.setName(userName);
        ContentOpener.openUser(getActivity(), user, "PackDetail", false);
        AnalysisManager.sendEvent("PackDetail_User_Click");
    }


    /**
     * Clears the in-progress flag first, so new clicks are accepted even when no button was
     * remembered. Then resets the remembered button's progress if there is one.
     */
    @TaskMode(mode = 1)
    private void resetUploadBtn() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                setProgressing(false);
                if (mProgressBtn == null) {
                    return;
                }
                mProgressBtn.resetProgress();
            }
        }, 0, 0);
    }

    /**
     * Does the same as resetUploadBtn; the download callbacks call this one.
     */
    @TaskMode(mode = 1)
    private void resetDownloadBtn() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                setProgressing(false);
                if (mProgressBtn == null) {
                    return;
                }
                mProgressBtn.resetProgress();
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void hideBannerAd() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Animates the parent's layout change only when the banner is actually on screen;
                // otherwise it is hidden without a transition.
                if (mAdView.isShown() && mAdView.getParent() instanceof ViewGroup) {
                    Transition transition = new AutoTransition();
                    transition.setDuration(200);
                    TransitionManager.beginDelayedTransition((ViewGroup) mAdView.getParent(), transition);
                }

                // Disabling acts as a flag: onBannerAdLoaded returns early for a disabled view, so
                // an ad that loads after hiding is not shown.
                mAdView.setEnabled(false);
                mAdView.setVisibility(View.GONE);
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void hidePopAd() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Slides the card out only if it is visible, then disables it. onPopAdLoaded
                // checks that flag and ignores later loads.
                if (mPopAdView.isShown()) {
                    AnimationUtils.translateHide(mPopAdView, 3, null);
                }

                mPopAdView.setEnabled(false);
                mPopAdView.setVisibility(View.GONE);
            }
        }, 0, 0);
    }

    @Override
    public void closeAd() {
    }


    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public PackDetailAdapter getAdapter() {
        return mAdapter;
    }

    private void showPopMenu() {
        mPopupMenu.show();
    }

    @TaskMode(mode = 1)
    @Override
    public void showReportDialog() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AnalysisManager.sendEvent("PackDetail_Report_Show");
                // Non-cancelable: the user must pick cancel or submit, and only submit calls
                // reportPack.
                DefaultDialog dialog = new DefaultDialog(getActivity());
                dialog.setTitle(getString(R.string.warning_tip));
                dialog.setMessage(getString(R.string.report_pack_tip));
                dialog.setCancelable(false);
                dialog.onNegative(v -> {
                    dialog.dismiss();
                    AnalysisManager.sendEvent("PackDetail_Report_Cancel");
                });
                dialog.onPositive(v -> {
                    dialog.dismiss();
                    getPresenter().reportPack();
                    AnalysisManager.sendEvent("PackDetail_Report_Submit");
                });
                dialog.show();
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void showDelDialog(StickerPack pack, boolean isOnline) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                DefaultDialog dialog = new DefaultDialog(getActivity());
                dialog.setTitle(getString(R.string.warning_tip));
                dialog.setMessage(getString(R.string.del_pack_tip));
                // Deletion needs explicit confirmation. Only the positive button calls
                // delPackTruth; both buttons log the isOnline value under "is_added".
                dialog.setCancelable(false);
                dialog.onNegative(v -> {
                    AnalysisManager.sendEvent("PackDetail_Del_Cancel",
                            StickerStats.newParams().with("is_added", String.valueOf(isOnline)).build());
                    dialog.dismiss();
                });
                dialog.onPositive(v -> {
                    AnalysisManager.sendEvent("PackDetail_Del_Submit",
                            StickerStats.newParams().with("is_added", String.valueOf(isOnline)).build());
                    dialog.dismiss();

                    getPresenter().delPackTruth();
                });
                dialog.show();
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void delResult(boolean succ) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // A successful delete closes the screen, since the pack it shows no longer exists.
                // A failed one stays open with a toast.
                if (succ) {
                    ToastUtils.shortShow(ObjectStore.getContext(), "Delete Success");
                    finish();
                } else {
                    ToastUtils.shortShow(ObjectStore.getContext(), "Delete failed");
                }
            }
        }, 0, 0);
    }

    @Override
    @TaskMode(mode = 1)
    public void showProgress(final long time, final String message) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Shows a non-cancelable progress dialog with a 5000 ms argument and a cancel
                // callback. The time parameter is not used.
                ProgressDialog.show(getActivity(), message, false, 5000L, () -> onCancel());
            }

            // Cancelling is logged as a share cancel and hides the dialog. Any exception here is
            // swallowed so the cancel path cannot crash.
            private void onCancel() {
                try {
                    AnalysisManager.sendEvent("PackDetail_Share_Cancel");
                    hideProgress();
                } catch (Exception e) {

                }
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void hideProgress() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Dismisses through ProgressDialog with a 500 ms argument.
                ProgressDialog.dismiss(getActivity(), 500L);
            }
        }, 0, 0);
    }

    /**
     * Also called from the reset methods; see mIsProgressing for what the flag blocks.
     */
    public void setProgressing(boolean isProgressing) {
        this.mIsProgressing = isProgressing;
    }

    /*******************************************   下载动画*******************************************/
    @TaskMode(mode = 1)
    @Override
    public void downloadStart() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "downloadStart: ");

                // The UI is refreshed first so the buttons reflect the started download. Then the
                // flag is set and the remembered button starts its simulated progress.
                getPresenter().refreshUI();
                setProgressing(true);
                if (mProgressBtn != null) {
                    mProgressBtn.simulateProgress(SIMULATE_MAX, SIMULATE_PROGRESS, SIMULATE_TOTAL_TIME);
                }

                // If the download dialog is already open, as on a retry from it, it is put back
                // into its preparing state instead of opening a second one.
                if (mDldAdDialogHelper != null && mDldAdDialogHelper.isShowing()) {
                    mDldAdDialogHelper.prepare();
                } else {
                    showDownloadDlg();
                }
            }
        }, 0, 0);
    }

    @Override
    @TaskMode(mode = 1)
    public void downloadConnect() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "downloadConnect: ");
                // Only the download dialog shows the connect stage; the button has no separate
                // state for it.
                if (mDldAdDialogHelper != null) {
                    mDldAdDialogHelper.connect();
                }
            }
        }, 0, 0);
    }

    @Override
    @TaskMode(mode = 1)
    public void downloadProgress(long acc, long all) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "downloadProgress: ");
                if (mProgressBtn != null) {
                    // Maps bytes onto the button scale. Example: acc 300 of all 1200 gives 0.25 *
                    // 1000 = 250. When all is 0 the float division gives Infinity or NaN, which
                    // the int cast turns into Integer.MAX_VALUE or 0.
                    mProgressBtn.setProgress((int) (1f * acc / all * SIMULATE_MAX));
                }
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void downloadSucc() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "downloadSucc: ");
                if (mProgressBtn != null) {
                    // Completes the bar to SIMULATE_MAX, then resets the button and the
                    // in-progress flag.
                    mProgressBtn.setProgress(SIMULATE_MAX);
                }
                resetDownloadBtn();
                // With the dialog open, the dialog shows success and lets the user add from it.
                // Without it, the pack is added right away and the "new_pack" cache flag is set.
                if (mDldAdDialogHelper != null && mDldAdDialogHelper.isShowing()) {
                    mDldAdDialogHelper.success(true);
                    getPresenter().refreshUI();
                } else {
                    getPresenter().addPack();
                    AnalysisManager.sendEvent("PackDetail_Add_Download");
                    getPresenter().refreshUI();
                    LiteCache.getInstance().set("new_pack", Boolean.TRUE);
                }
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void downloadFailed() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "downloadFailed: ");
                resetDownloadBtn();

                // Failure goes to the dialog if it is open; otherwise a snackbar offers a retry
                // that calls downloadPack again.
                if (mDldAdDialogHelper != null && mDldAdDialogHelper.isShowing()) {
                    mDldAdDialogHelper.fail();
                    getPresenter().refreshUI();
                } else {
                    SnackBarUtils.alert(getActivity())
                            .withMessage("Download Failed")
                            .withActionMessage("Retry")
                            .withOnClickListener(this::retryDownload)
                            .show();
                }
            }

            // The unused token parameter only matches the snackbar listener's signature.
            private void retryDownload(Parcelable token) {
                getPresenter().downloadPack();
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void uploadStart() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "uploadStart: ");
                // Uploads use the same flag and simulated progress as downloads but never involve
                // the download dialog.
                setProgressing(true);
                if (mProgressBtn != null) {
                    mProgressBtn.simulateProgress(SIMULATE_MAX, SIMULATE_PROGRESS, SIMULATE_TOTAL_TIME);
                }
            }
        }, 0, 0);
    }

    @Override
    @TaskMode(mode = 1)
    public void uploadProgress(long acc, long all) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "uploadProgress: ");
                if (mProgressBtn != null) {
                    // Same scaling as downloadProgress: the acc/all ratio is multiplied by
                    // SIMULATE_MAX.
                    mProgressBtn.setProgress((int) (1f * acc / all * SIMULATE_MAX));
                }
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void uploadSucc() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "uploadSucc: ");
                if (mProgressBtn != null) {
                    mProgressBtn.setProgress(SIMULATE_MAX);
                }
                // Reset comes before refreshUI, so the refreshed buttons accept clicks again.
                resetUploadBtn();
                getPresenter().refreshUI();
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void uploadFailed(final int error) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "uploadFailed: ");
                // The error code is not used; every upload failure shows the same retry snackbar.
                resetUploadBtn();
                SnackBarUtils.alert(getActivity())
                        .withMessage("Upload Failed")
                        .withActionMessage("Retry")
                        .withOnClickListener(this::retryUpload)
                        .show();
            }

            // The retry calls uploadPack again with the same remembered button.
            private void retryUpload(Parcelable token) {
                getPresenter().uploadPack();
            }
        }, 0, 0);
    }

    @Override
    @TaskMode(mode = 1)
    public void downloadLimitDialog() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Shown when a download is refused by a limit. Its reward button calls
                // loadRewardAd and closes the dialog; its close button only closes it. Both are
                // logged.
                RewardTipDialog rewardDialog = new RewardTipDialog(getActivity());
                rewardDialog.setOnCloseClick(v -> closeRewardDialog(rewardDialog, v));
                rewardDialog.setOnRewardClick(v -> claimRewardAndClose(rewardDialog, v));
                rewardDialog.show();
                AnalysisManager.sendEvent("PackDetail_RewardDlg_Show");
            }

            private void claimRewardAndClose(RewardTipDialog rewardDialog, View v) {
                getPresenter().loadRewardAd();
                rewardDialog.dismiss();
                AnalysisManager.sendEvent("PackDetail_RewardDlg_Reward");
            }

            private static void closeRewardDialog(RewardTipDialog rewardDialog, View v) {
                AnalysisManager.sendEvent("PackDetail_RewardDlg_Close");
                rewardDialog.dismiss();
            }
        }, 0, 0);
    }

    @Override
    @TaskMode(mode = 1)
    public void onBannerAdLoaded(AdWrapper wrapper) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // A disabled view means hideBannerAd already ran, so late ads are dropped.
                if (!mAdView.isEnabled()) {
                    return;
                }

                // Old ad views are removed before rendering, so repeated loads replace the banner
                // rather than stacking.
                mAdView.removeAllViews();
                mAdView.setVisibility(View.VISIBLE);
                View adContainerView = View.inflate(getActivity(), R.layout.ads_banner_content, null);
                AdRender.render(getActivity(), mAdView, adContainerView, wrapper, "pdb1");
            }
        }, 0, 0);
    }

    @Override
    @TaskMode(mode = 1)
    public void onPopAdLoaded(AdWrapper wrapper) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Same disabled-view check as the banner, set by hidePopAd.
                if (!mPopAdView.isEnabled()) {
                    return;
                }

                mPopAdView.removeAllViews();
                View adContainerView = View.inflate(getActivity(), R.layout.ads_banner_content_pop, null);
                AdRender.render(getActivity(), mPopAdView, adContainerView, wrapper, "pdn2");
                AnimationUtils.translateShow(mPopAdView, 1, null);
            }
        }, 0, 0);
    }

    @Override
    @TaskMode(mode = 1)
    public void onRewardAdLoaded(AdWrapper wrapper) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Rendered without a container view, unlike the banner and pop ads.
                AdRender.render(getActivity(), wrapper, "pdr1");
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void simulateDownload() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Clicks button 2 programmatically, so the action is whatever notifyBtn last bound
                // there. That is download for an online pack not yet downloaded, add or upload in
                // other states.
                if (mOperateBtn2 == null) {
                    return;
                }
                mOperateBtn2.performClick();
            }
        }, 0, 0);
    }

    private void showDownloadDlg() {
        // The pair's first value must be a Boolean; when it is false no dialog is shown, and the
        // download callbacks take their non-dialog paths.
        if (!(Boolean) AdConfig.getPDD1Conf().first) {
            return;
        }

        mDldAdDialogHelper = new DldAdDialogHelper();
        mDldAdDialogHelper.init(SimulateDownloadDialog.Type.PACK);
        // The Kotlin callbacks must return Unit.INSTANCE. Adding from the dialog adds the pack,
        // refreshes the UI and closes the dialog.
        mDldAdDialogHelper.setOnAdd(() -> {
            AnalysisManager.sendEvent("PackDetail_Dlg_Add_Download");
            getPresenter().addPack();
            getPresenter().refreshUI();

            // Checked because the field may already have been cleared by the dismiss callback.
            if (mDldAdDialogHelper != null) {
                mDldAdDialogHelper.dismiss();
            }
            return Unit.INSTANCE;
        });
        mDldAdDialogHelper.setOnRetry(() -> {
            AnalysisManager.sendEvent("PackDetail_Dlg_Retry_Download");
            getPresenter().downloadPack();
            return Unit.INSTANCE;
        });
        // Clearing the field on dismiss is what lets isShowing checks and savePackToLocal fall
        // back to the no-dialog behaviour.
        mDldAdDialogHelper.setOnDismiss(() -> {
            mDldAdDialogHelper = null;
            return Unit.INSTANCE;
        });
        mDldAdDialogHelper.show(getSupportFragmentManager());
        AnalysisManager.sendEvent("PackDetail_Dlg_Show_Download");
    }

    /**
     * Static with a weak reference, so a pending delayed rating does not keep a finished activity
     * alive.
     */
    private static class ActivityHandler extends Handler {
        private WeakReference<PackDetailsActivity> activityRef;

        ActivityHandler(PackDetailsActivity detailsActivity) {
            activityRef = new WeakReference<>(detailsActivity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PackDetailsActivity activity = activityRef.get();
            // If the activity was collected before the delay ended, the rating is dropped.
            if (activity == null) {
                return;
            }

            try {
                AnalysisManager.sendEvent("PackDetail_Star_AutoSubmit");
                // msg.what carries the star count chosen in scheduleAutoRate. Presenter errors are
                // logged, not rethrown.
                activity.getPresenter().starPack(msg.what);
            } catch (Exception e) {
                Logger.e(TAG, "handleMessage: ", e);
            }
        }
    }
}
