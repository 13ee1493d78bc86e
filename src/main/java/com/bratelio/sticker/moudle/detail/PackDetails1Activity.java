/*
 * Runs the sticker pack detail screen as the view half of an MVP pair whose presenter is a
 * PackDetailPtrImpl. The presenter pushes pack data, button state, ad, dialog and transfer events
 * into the PackDetailUI callbacks. Each callback moves its work onto an InjectUITask through
 * TaskHelper.exec, and user actions call back into the presenter. updateBtns rebuilds the two
 * operate buttons through notifyBtn. The button that starts an upload or download is kept in
 * mProgressBtn and, with the mIsProgressing flag, drives the later progress, success and failure
 * callbacks. Downloads can also drive an optional ad dialog, and star taps are debounced by a
 * small Handler before they reach the presenter.
 */
package com.bratelio.sticker.moudle.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.text.TextUtils;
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
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uc.User;
import com.calrolin.uikit.dialog.DefaultDialog;
import com.calrolin.uikit.dialog.ProgressDialog;
import com.calrolin.uikit.fragment.BaseTitleBar;
import com.calrolin.uikit.widget.SnackBarUtils;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.base.AdRender;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.base.ContentOpener;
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

/**
 * Detail screen for one pack. onCreate binds every view and the popup menu before the presenter
 * gets its data, and onResume reloads the pack each time the screen comes back.
 */
@SuppressLint("Range")
public class PackDetails1Activity extends PlatformBaseMVPActivity<PackDetailPtrImpl> implements PackDetailContacts.PackDetailUI {
    private static final String TAG = "PackDetails1Activity";

    /**
     * Scale of the progress button: real progress is mapped onto 0..1000, and 1000 means the
     * transfer is complete.
     */
    private static final int SIMULATE_MAX = 1000;
    /**
     * Point at which the simulated progress stops and waits for a real progress or completion
     * callback to move the bar further.
     */
    private static final int SIMULATE_PROGRESS = 950;
    /**
     * Duration passed to ProgressBtn.simulateProgress to fake the climb from 0 to
     * SIMULATE_PROGRESS.
     */
    private static final int SIMULATE_TOTAL_TIME = 3500;

    private TextView mPackNameTextView;
    private TextView mPackPublisherTextView;
    private SimpleDraweeView mPackTrayIcon;
    private TextView mPackSizeTextView;
    private RecyclerView mRecyclerView;
    private FlowLayout mTagContainer;
    private TextView mUserIdTextView;
    private TextView mPackIdTextView;
    private View mSuperLayout;
    private TextView mShortIdTextView;
    private ProgressBtn mOperateBtn1;
    private ProgressBtn mOperateBtn2;
    private View mAddedTips;

    private CustomTitleBar mTitleBar;

    private PopupMenu mPopupMenu;

    private PackDetailAdapter mAdapter;

    // true while an upload or download is running
    private volatile boolean mIsProgressing = false;

    /**
     * Button that started the current upload or download, set only by the click handlers in
     * notifyBtn. Progress, success and reset calls all act on it and skip their button work while
     * it is null.
     */
    private ProgressBtn mProgressBtn;

    /**
     * Banner container; its enabled state doubles as a flag, because once hideBannerAd disables
     * it, onBannerAdLoaded ignores any later banner.
     */
    private ViewGroup mAdView;

    /**
     * Ad dialog shown during a download; non-null only between showDownloadDlg and the dialog's
     * dismiss callback, and download callbacks choose their path by checking it.
     */
    private DldAdDialogHelper mDldAdDialogHelper;

    private TextView mPackDotTextView;
    private TextView mPackGenTimeTextView;

    /**
     * Created lazily on the first star tap; one instance is reused so each new tap can cancel the
     * previous pending submit.
     */
    private AutoRateHandler mAutoRateHandler;

    private View mOnlineInfoContainer;
    private TextView mOnlineInfoLikes;
    private TextView mOnlineInfoRatings;
    private TextView mOnlineInfoRatingTips;
    private TextView mOnlineInfoDownloads;
    private TextView mOnlineInfoShares;

    @SuppressLint("SetTextI18n")
    @TaskMode(mode = 1)
    @Override
    public void updata(final String packName, final String packPublisher,
                       final Uri packTrayUri, final String packSize,
                       final List<Uri> stickerUris,
                       final String packGenTime,
                       final String userId,
                       final String packId,
                       final String shareId,
                       final int like,
                       final int dlds,
                       final int shares,
                       final String[] tags,
                       final Rating rating) {
        // Posts all view updates as one UI task so the presenter may call updata from any thread.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                mPackNameTextView.setText(packName);
                mPackPublisherTextView.setText(packPublisher);
                // Opens the publisher's profile only when a user id is present; packs without one
                // keep a dead click.
                mPackPublisherTextView.setOnClickListener(view -> {
                    if (TextUtilsEx.isEmpty(userId)) return;
                    User user = new User();
                    user.setId(userId);
                    user.setName(packPublisher);
                    ContentOpener.openUser(getActivity(), user, "PackDetail", false);
                    AnalysisManager.sendEvent("PackDetail_User_Click");
                });
                ImageLoader.loadImage(mPackTrayIcon, packTrayUri);
                mPackSizeTextView.setText(packSize);
                mTitleBar.setTitle(packName);
                // The separator dot and date are shown or hidden together, so an empty date leaves
                // no stray dot.
                if (TextUtils.isEmpty(packGenTime)) {
                    mPackDotTextView.setVisibility(View.GONE);
                    mPackGenTimeTextView.setVisibility(View.GONE);
                } else {
                    mPackDotTextView.setVisibility(View.VISIBLE);
                    mPackGenTimeTextView.setVisibility(View.VISIBLE);
                    mPackGenTimeTextView.setText(packGenTime);
                }

                mOnlineInfoLikes.setText(DisplayUtils.formatNumber(like));

                if (rating != null) {
                    // Rounds the average to one decimal: 4.26 gives 42.6, Math.round gives 43, and
                    // 43 / 10 as a float gives 4.3.
                    mOnlineInfoRatings.setText(String.valueOf((float) Math.round(rating.getAverageScore() * 10) / 10));
                    mOnlineInfoRatingTips.setText(DisplayUtils.formatNumber(rating.getNumRatings()) + " " + getString(R.string.rate_count_tip));
                } else {
                    // A pack with no rating object shows a default score of 5.0 from 1 rating
                    // instead of an empty field.
                    mOnlineInfoRatings.setText("5.0");
                    mOnlineInfoRatingTips.setText(DisplayUtils.formatNumber(1) + " " + getString(R.string.rate_count_tip));
                }

                mOnlineInfoDownloads.setText(DisplayUtils.formatNumber(dlds));
                mOnlineInfoShares.setText(DisplayUtils.formatNumber(shares));


                // Internal ids are shown only when super mode is on; otherwise the whole block is
                // hidden.
                if (DebugUtils.isSuperModeEnable()) {
                    mSuperLayout.setVisibility(View.VISIBLE);
                    mPackIdTextView.setText("PackId: " + packId);
                    mUserIdTextView.setText("UserId: " + userId);
                    mShortIdTextView.setText("ShortId: " + shareId);
                } else {
                    mSuperLayout.setVisibility(View.GONE);
                }
                mTagContainer.removeAllViews();
                // Hands the new sticker list to the adapter, then asks the presenter to refresh
                // the extra operate items in the list.
                mAdapter.setStickers(stickerUris);
                getPresenter().notifyOperateItems();
            }
        }, 0, 0);

    }

    @TaskMode(mode = 1)
    @Override
    public void updateBtns(final boolean isAdded, final boolean isOnline,
                           final boolean isDownloaded,
                           final boolean isUploaded,
                           final boolean isLiked,
                           final boolean isUGC,
                           int flag,
                           final boolean isFromEditor) {

        // Works out, on the UI thread, which action each of the two buttons shows and which popup
        // menu entries are visible. mPopupMenu must already exist, which initTitleBar ensures in
        // onCreate.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {

                Logger.d(TAG, "updateBtns isAdded="
                        + isAdded + "; isOnline=" + isOnline + "; isDownloaded=" + isDownloaded
                        + "; isUploaded=" + isUploaded + "; isLiked=" + isLiked + "; isUGC=" + isUGC
                        + "; isFromEditor=" + isFromEditor);
                // Menu visibility flags; each starts false and is switched on only by the branches
                // below.
                boolean del = false;
                boolean edit = false;
                boolean recall = false;
                boolean report = false;

                // The weight of button 1 sets how the row is split between the two buttons; it is
                // reset to 1 on each call so an earlier 8 cannot linger.
                LinearLayout.LayoutParams layout = (LinearLayout.LayoutParams) mOperateBtn1.getLayoutParams();

                // Online packs show the likes/ratings/downloads/shares strip. They offer recall
                // when the pack was uploaded by this user and report otherwise.
                if (isOnline) {
                    // online pack flow
                    layout.weight = 1.0f;
                    mOnlineInfoContainer.setVisibility(View.VISIBLE);
                    recall = isUploaded;
                    report = !isUploaded;
                    // 2 = share
                    notifyBtn(mOperateBtn1, 2, true, isFromEditor);
                    // Once downloaded, button 2 becomes Add, hidden and replaced by the "added"
                    // tip when the pack is already added; delete becomes available.
                    if (isDownloaded) {
                        // 0 = add
                        notifyBtn(mOperateBtn2, 0, !isAdded);
                        mOperateBtn2.setVisibility(isAdded ? View.GONE : View.VISIBLE);
                        mAddedTips.setVisibility(isAdded ? View.VISIBLE : View.GONE);
                        del = true;
                    } else {
                        // 3 = download
                        notifyBtn(mOperateBtn2, 3, true);
                    }

                } else {
                    // offline pack flow
                    mOnlineInfoContainer.setVisibility(View.GONE);
                    layout.weight = 1.0f;
                    // Offline packs that are already uploaded, or that are not user-made, get
                    // Share plus Add, with Add disabled once the pack is added.
                    if (isUploaded || !isUGC) {
                        // uploaded or non-UGC pack
                        notifyBtn(mOperateBtn1, 2, true);
                        notifyBtn(mOperateBtn2, 0, !isAdded);
                    } else {
                        // offline UGC, 1 = upload
                        if (isAdded) {
                            // Offline user-made pack that is added but not uploaded: Share takes
                            // weight 8 in button 1 and Upload moves to button 2.
                            layout.weight = 8.0f;
                            notifyBtn(mOperateBtn2, 1, true);
                            notifyBtn(mOperateBtn1, 2, true, true);
                        } else {
                            notifyBtn(mOperateBtn1, 1, true);
                            notifyBtn(mOperateBtn2, 0, true);
                        }
                    }
                    // Only user-made packs can be edited or deleted offline.
                    if (isUGC) {
                        edit = true;
                        del = true;
                    }
                }
                // Requests layout because the weight change above does not take effect until the
                // row is measured again.
                mOperateBtn1.requestLayout();

                // The likes counter shows the liked state through its selected state, which its
                // drawable can style.
                mOnlineInfoLikes.setSelected(isLiked);
                mPopupMenu.getMenu().findItem(R.id.action_edit).setVisible(edit);
                mPopupMenu.getMenu().findItem(R.id.action_delete).setVisible(del);
                mPopupMenu.getMenu().findItem(R.id.action_report).setVisible(report);
                mPopupMenu.getMenu().findItem(R.id.action_recall).setVisible(recall);

            }
        }, 0, 0);

    }

    /**
     * Shorthand for notifyBtn with the last argument false.
     */
    private void notifyBtn(ProgressBtn btn, final int flag, boolean enable) {
        notifyBtn(btn, flag, enable, false);
    }

    // flag: 0 = add, 1 = upload, 2 = share, 3 = download
    private void notifyBtn(ProgressBtn btn, int flag, boolean enable, boolean remember) {
        // Flags outside 0..3 fall back to 0 (Add), which keeps the index into
        // BTN_FLAG_TEXT_RES_IDS in range; that array needs at least four entries.
        if (flag < 0 || flag > 3) {
            flag = 0;
        }

        // Share (2) gets the share icon, Add (0) and Download (3) get the same messenger icon, and
        // Upload (1) leaves resId at 0 and shows plain text.
        int resId = 0;
        switch (flag) {
            case 2:
                resId = R.drawable.share_btn_icon_dark;
                break;
            case 0:
            case 3:
                resId = R.drawable.wa_icon;
                break;
        }

        if (resId == 0) {
            btn.setText(PackDetailsConstants.BTN_FLAG_TEXT_RES_IDS[flag]);
        } else {
            btn.setTextWithIcon(PackDetailsConstants.BTN_FLAG_TEXT_RES_IDS[flag], resId);
        }
        // Sets the enabled state after the text so every call overwrites the state from any
        // earlier call.
        btn.setEnabled(enable);

        // Copy of the possibly clamped flag, needed because a lambda may only capture an
        // effectively final local.
        final int finalFlag = flag;
        btn.setOnClickListener(view -> {
            switch (finalFlag) {
                case 0:
                    getPresenter().addPack();
                    AnalysisManager.sendEvent("PackDetail_Add_Click");
                    break;
                case 3:
                    // Download and upload clicks are dropped while another transfer runs;
                    // otherwise the clicked button is recorded so the progress callbacks animate
                    // this button.
                    if (mIsProgressing) {
                        return;
                    }
                    mProgressBtn = btn;
                    getPresenter().downloadPack();
                    AnalysisManager.sendEvent("PackDetail_Download_Click");
                    break;
                case 1:
                    if (mIsProgressing) {
                        return;
                    }
                    mProgressBtn = btn;
                    getPresenter().uploadPack();
                    AnalysisManager.sendEvent("PackDetail_Upload_Click");
                    break;
                case 2:
                    getPresenter().sharePack(R.id.wa_share_btn);
                    AnalysisManager.sendEvent("PackDetail_Share_Click", StickerStats.newParams().with("pos", "share btn").build());
                    break;
            }
        });
    }

    /**
     * Shows the download ad dialog only when the first value of the PDD1 config pair is true. With
     * the config off, download callbacks find mDldAdDialogHelper null and fall back to the
     * snackbar or to adding the pack right away.
     */
    private void showDownloadDlg() {
        if(!AdConfig.getPDD1Conf().first){
            return;
        }
        mDldAdDialogHelper = new DldAdDialogHelper();
        mDldAdDialogHelper.init(SimulateDownloadDialog.Type.STICKER);
        // The dialog's Add action adds the pack, refreshes the buttons and closes the dialog; the
        // null check covers a dismiss that already cleared the field.
        mDldAdDialogHelper.setOnAdd(() -> {
            AnalysisManager.sendEvent("PackDetail_Dlg_Add_Download");
            getPresenter().addPack();
            getPresenter().refreshUI();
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
        // Clearing the field on dismiss is what lets later download callbacks see that no dialog
        // is showing.
        mDldAdDialogHelper.setOnDismiss(() -> {
            mDldAdDialogHelper = null;
            return Unit.INSTANCE;
        });
        mDldAdDialogHelper.show(getSupportFragmentManager());
        AnalysisManager.sendEvent("PackDetail_Dlg_Show_Download");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        WAHelper.onActivityResult(this, requestCode, resultCode, intent);
        DetailReportActivity.bindActivityResult(this, resultCode);
    }

    @Override
    protected String getPortal() {
        return "detail";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_details_1);
        setPageName("PackDetail");
        Logger.d(TAG, "open pack by pack detail 1");

        initView();
        initTitleBar();
        getPresenter().initData("trans_pack_data");
        checkAutoDownload();

        PageChangeAdHelper.preloadPageChangeAd();
        WAHelper.isWA2DownloadEnable(true);
    }

    /**
     * Starts a download at once when the opening intent set "sticker_pack_download" to true;
     * otherwise does nothing.
     */
    private void checkAutoDownload() {
        if (!getIntent().getBooleanExtra("sticker_pack_download", false)) return;
        getPresenter().downloadPack();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (getIntent() != null) {
            String portal = getIntent().getStringExtra("trans_pack_portal");
            getPresenter().setSource(portal);
        }
        getPresenter().reloadPack();
        getPresenter().startCheckWhiteListTask();
        getPresenter().loadBannerAd();
    }

    @Override
    public void savePackToLocal() {
        if (mDldAdDialogHelper != null) {
            mDldAdDialogHelper.saveToPack();
        }
    }

    public void onPopAdLoaded(AdWrapper ad) {

    }

    @TaskMode(mode = 1)
    @Override
    public void onBannerAdLoaded(final AdWrapper ad) {
        // Renders a fresh banner into the container unless hideBannerAd has already disabled it.
        // removeAllViews first keeps a second load from stacking two banners.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (!mAdView.isEnabled()) {
                    return;
                }
                mAdView.removeAllViews();
                mAdView.setVisibility(View.VISIBLE);
                View view = View.inflate(getActivity(), R.layout.ads_banner_content, null);
                AdRender.render(getActivity(), mAdView, view, ad, "pdb1");
            }
        }, 0, 0);
    }

    @Override
    public void closeAd() {

    }

    public void hidePopAd() {

    }

    @TaskMode(mode = 1)
    @Override
    public void onRewardAdLoaded(final AdWrapper ad) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AdRender.render(getActivity(), ad, "pdr1");
            }
        }, 0, 0);

    }

    @TaskMode(mode = 1)
    @Override
    public void hideBannerAd() {
        // Animates the container's collapse over 200 only when it is on screen and has a ViewGroup
        // parent; in every case it is disabled and hidden so later loads are ignored.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (mAdView.isShown() && mAdView.getParent() instanceof ViewGroup) {
                    Transition transition = new AutoTransition();
                    transition.setDuration(200);
                    TransitionManager.beginDelayedTransition((ViewGroup) mAdView.getParent(), transition);
                }
                mAdView.setEnabled(false);
                mAdView.setVisibility(View.GONE);
            }
        }, 0, 0);

    }

    @TaskMode(mode = 1)
    @Override
    public void showReportDialog() {
        // Non-cancellable confirmation: only the two buttons close it, and only the positive one
        // sends the report.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AnalysisManager.sendEvent("PackDetail_Report_Show");
                DefaultDialog defaultDialog = new DefaultDialog(getActivity());
                defaultDialog.setTitle(getString(R.string.warning_tip));
                defaultDialog.setMessage(getString(R.string.report_pack_tip));
                defaultDialog.setCancelable(false);
                defaultDialog.onNegative((v) -> {
                    defaultDialog.dismiss();
                    AnalysisManager.sendEvent("PackDetail_Report_Cancel");
                });
                defaultDialog.onPositive((v) -> {
                    defaultDialog.dismiss();
                    getPresenter().reportPack();
                    AnalysisManager.sendEvent("PackDetail_Report_Submit");
                });
                defaultDialog.show();
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void uploadStart() {
        // Marks a transfer as running, which blocks new upload/download clicks, and starts the
        // fake climb to 950 of 1000 on the clicked button.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "uploadStart: ");
                setProgressing(true);
                if (mProgressBtn != null) {
                    mProgressBtn.simulateProgress(SIMULATE_MAX, SIMULATE_PROGRESS, SIMULATE_TOTAL_TIME);
                }
            }
        }, 0, 0);

    }

    @TaskMode(mode = 1)
    @Override
    public void uploadProgress(final long uploadedSize, final long totalSize) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "uploadProgress: ");
                if (mProgressBtn != null) {
                    // Maps bytes onto the 0..1000 scale: 300 of 1200 bytes gives 0.25 * 1000 =
                    // 250. With totalSize 0 the float division gives infinity, or NaN when both
                    // are 0, and the int cast turns that into Integer.MAX_VALUE or 0.
                    mProgressBtn.setProgress((int) (uploadedSize * 1.0f / totalSize * SIMULATE_MAX));
                }
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void uploadFailed(final int retCode) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "uploadFailed: ");
                // Clears the running flag and the bar before offering the retry snackbar, whose
                // action calls uploadPack on the presenter directly.
                resetUploadBtn();
                SnackBarUtils.alert(getActivity()).withMessage("Upload Failed")
                        .withActionMessage("Retry").withOnClickListener(view -> getPresenter().uploadPack()).show();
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
                // Fills the bar to 1000 before the reset so a completed upload reaches the end,
                // then the presenter refreshes the buttons for the uploaded state.
                if (mProgressBtn != null) {
                    mProgressBtn.setProgress(SIMULATE_MAX);
                }
                resetUploadBtn();
                getPresenter().refreshUI();
            }
        }, 0, 0);
    }

    /**
     * Binds the debug block that updata shows only in super mode.
     */
    private void initSuperLayout() {
        mSuperLayout = findViewById(R.id.super_layout);
        mUserIdTextView = (TextView) findViewById(R.id.user_id);
        mPackIdTextView = (TextView) findViewById(R.id.pack_id);
        mShortIdTextView = (TextView) findViewById(R.id.short_id);
    }

    /**
     * The online strip starts hidden and is shown only by the online branch of updateBtns.
     */
    private void initOnlineInfoView() {
        mOnlineInfoContainer = findViewById(R.id.online_info_layout);
        mOnlineInfoContainer.setVisibility(View.GONE);

        mOnlineInfoLikes = (TextView) findViewById(R.id.like_count);
        mOnlineInfoRatings = (TextView) findViewById(R.id.rate_count);
        mOnlineInfoRatingTips = (TextView) findViewById(R.id.rate_count_tip);
        mOnlineInfoDownloads = (TextView) findViewById(R.id.download_count);
        mOnlineInfoShares = (TextView) findViewById(R.id.share_count);

        // Tapping the likes counter toggles the like through the presenter; tapping the shares
        // counter shares the same way as the share button.
        mOnlineInfoLikes.setOnClickListener(view -> {
            getPresenter().likePack();
            AnalysisManager.sendEvent("PackDetail_Like_Icon_Click");
        });

        mOnlineInfoShares.setOnClickListener(view -> {
            getPresenter().sharePack(R.id.wa_share_btn);
            AnalysisManager.sendEvent("PackDetail_Share_Icon_Click");
        });
    }

    private void initView() {
        initSuperLayout();
        initOnlineInfoView();
        mOperateBtn1 = (ProgressBtn) findViewById(R.id.operate_btn_1);
        mOperateBtn2 = (ProgressBtn) findViewById(R.id.operate_btn_2);
        mAddedTips = findViewById(R.id.added_tips);
        mPackNameTextView = (TextView) findViewById(R.id.pack_name);
        mPackPublisherTextView = (TextView) findViewById(R.id.author);
        mPackTrayIcon = (SimpleDraweeView) findViewById(R.id.tray_image);
        mPackSizeTextView = (TextView) findViewById(R.id.pack_size);
        mPackDotTextView = (TextView) findViewById(R.id.split_dot);
        mPackGenTimeTextView = (TextView) findViewById(R.id.pack_date);
        mTagContainer = (FlowLayout) findViewById(R.id.tag_layout);
        mTitleBar = (CustomTitleBar) findViewById(R.id.main_title);

        // Stickers are laid out in a 4-column vertical staggered grid.
        SafeStaggeredGridLayoutManager layoutManager = new SafeStaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView = (RecyclerView) findViewById(R.id.sticker_list);
        mRecyclerView.setLayoutManager(layoutManager);

        mAdapter = new PackDetailAdapter<>(getLayoutInflater(), new PackDetailAdapter.OnItemAction<FeedItem>() {
            @Override
            public void onClick(View v, FeedItem item) {
                // Only sticker items open a preview; other feed item types ignore clicks.
                if (item instanceof FeedStickerItem) {
                    AnalysisManager.sendEvent("PackDetail_ImgItem_Click");
                    previewSticker(v, ((FeedStickerItem) item).getImgUrl());
                }
            }

            @Override
            public void onStar(int star) {
                // Star changes are scheduled on the UI thread so the Handler below is created and
                // used there.
                TaskHelper.execUI(() -> scheduleAutoRate(star));
            }

            @Override
            public void onShare(int position) {
                getPresenter().sharePack(position);
                AnalysisManager.sendEvent("PackDetail_Share_Click", StickerStats.newParams().with("pos", "share group btn").build());
            }

            @Override
            public void onAdd() {
            }

            @Override
            public void onReport() {
                // Skips the report when the activity reference is already gone.
                if (getActivity() == null) return;
                getPresenter().reportPack();
            }

            @Override
            public void onNewSticker() {
            }

            // submits the star rating one second after the last change
            private void scheduleAutoRate(int value) {
                // Debounce: each tap cancels any pending submit and schedules a new one with the
                // star value in msg.what. Taps of 3 then 5 within a second therefore submit only
                // 5.
                if (mAutoRateHandler == null) {
                    mAutoRateHandler = new AutoRateHandler(PackDetails1Activity.this);
                }
                mAutoRateHandler.removeCallbacksAndMessages(null);
                mAutoRateHandler.sendEmptyMessageDelayed(value, 1000);
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // At this point no button has been clicked, so mProgressBtn is null and these calls only
        // clear the running flag.
        resetUploadBtn();
        resetDownloadBtn();

        mAdView = findViewById(R.id.adView);
    }

    /**
     * Returns at once for an empty image URL. It reads the pack's sticker URIs from the presenter,
     * and any exception there is logged rather than thrown.
     */
    private void previewSticker(View v, String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return;
        }
        try {
            ArrayList<String> uris = new ArrayList<>();
            final List<Uri> stickerUris = ((PackDetailPtrImpl) getPresenter()).getPackStickers();
            for (Uri u : stickerUris) {
                uris.add(u.toString());
            }
            // Sends a separate event when the screen was opened from a push notification.
            if(getPresenter().fromPush()){
                AnalysisManager.sendEvent("Noti_Pack_Detail_Sticker_Preview");
            }
        } catch (Exception e) {
            Logger.d(TAG, e.getMessage());
        }
    }

    @TaskMode(mode = 1)
    @Override
    public void showDelDialog(final StickerPack stickerPack, final boolean isAdded) {
        // Confirmation before deleting; both choices log whether the pack was added, and only
        // confirm calls delPackTruth.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                DefaultDialog defaultDialog = new DefaultDialog(getActivity());
                defaultDialog.setTitle(getString(R.string.warning_tip));
                defaultDialog.setMessage(getString(R.string.del_pack_tip));
                defaultDialog.setCancelable(false);
                defaultDialog.onNegative((v) -> {
                    AnalysisManager.sendEvent("PackDetail_Del_Cancel", StickerStats.newParams().with("is_added", String.valueOf(isAdded)).build());
                    defaultDialog.dismiss();
                });
                defaultDialog.onPositive((v) -> {
                    AnalysisManager.sendEvent("PackDetail_Del_Submit", StickerStats.newParams().with("is_added", String.valueOf(isAdded)).build());
                    defaultDialog.dismiss();
                    getPresenter().delPackTruth();
                });
                defaultDialog.show();
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void delResult(final boolean delSucc) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // A successful delete closes the screen, because the pack it shows no longer
                // exists; a failure only shows a toast.
                if (delSucc) {
                    ToastUtils.shortShow(ObjectStore.getContext(), "Delete Success");
                    finish();
                } else {
                    ToastUtils.shortShow(ObjectStore.getContext(), "Delete failed");
                }
            }
        }, 0, 0);

    }

    /**
     * Writes the volatile flag so a value set on one thread is seen by click handlers on the UI
     * thread.
     */
    public void setProgressing(boolean isProgressing) {
        mIsProgressing = isProgressing;
    }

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

    @TaskMode(mode = 1)
    @Override
    public void downloadStart() {
        // Refreshes the buttons and starts the fake progress. An ad dialog that is already showing
        // (for example after its retry) is put back into its preparing state; otherwise
        // showDownloadDlg may open a new one.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "downloadStart: ");
                getPresenter().refreshUI();
                setProgressing(true);
                if (mProgressBtn != null) {
                    mProgressBtn.simulateProgress(SIMULATE_MAX, SIMULATE_PROGRESS, SIMULATE_TOTAL_TIME);
                }
                if (mDldAdDialogHelper != null && mDldAdDialogHelper.isShowing()) {
                    mDldAdDialogHelper.prepare();
                } else {
                    showDownloadDlg();
                }
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void downloadConnect() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Connection events matter only to the ad dialog; without one nothing changes on
                // screen.
                Logger.d(TAG, "downloadConnect: ");
                if (mDldAdDialogHelper != null) {
                    mDldAdDialogHelper.connect();
                }
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void downloadProgress(final long downloadedSize, final long totalSize) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "downloadProgress: ");
                if (mProgressBtn != null) {
                    // Same mapping as upload progress: downloaded bytes over total, scaled to
                    // 0..1000.
                    mProgressBtn.setProgress((int) (downloadedSize * 1.0f / totalSize * SIMULATE_MAX));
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
                // While the ad dialog is showing it reports the failure itself; otherwise a
                // snackbar offers a retry that restarts the download.
                if (mDldAdDialogHelper != null && mDldAdDialogHelper.isShowing()) {
                    mDldAdDialogHelper.fail();
                    getPresenter().refreshUI();
                } else {
                    SnackBarUtils.alert(getActivity()).withMessage("Download Failed")
                            .withActionMessage("Retry").withOnClickListener(this::retryDownload).show();
                }
            }

            private void retryDownload(Parcelable v) {
                getPresenter().downloadPack();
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
                    mProgressBtn.setProgress(SIMULATE_MAX);
                }
                resetDownloadBtn();
                // With the ad dialog showing, the pack is only marked done and the user adds it
                // through the dialog's Add action. Without the dialog the pack is added
                // automatically and the buttons refresh.
                if (mDldAdDialogHelper != null && mDldAdDialogHelper.isShowing()) {
                    mDldAdDialogHelper.success(true);
                    getPresenter().refreshUI();
                } else {
                    getPresenter().addPack();
                    AnalysisManager.sendEvent("PackDetail_Add_Download");
                    getPresenter().refreshUI();
                }

            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void downloadLimitDialog() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Shown when a download limit is hit; the reward choice asks the presenter to load
                // a reward ad, and closing just dismisses.
                RewardTipDialog tipDialog = new RewardTipDialog(getActivity());
                tipDialog.setOnCloseClick(v -> {
                    AnalysisManager.sendEvent("PackDetail_RewardDlg_Close");
                    tipDialog.dismiss();
                });
                tipDialog.setOnRewardClick(v -> {
                    getPresenter().loadRewardAd();
                    tipDialog.dismiss();
                    AnalysisManager.sendEvent("PackDetail_RewardDlg_Reward");
                });
                tipDialog.show();
                AnalysisManager.sendEvent("PackDetail_RewardDlg_Show");
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void showProgress(long tid, String message) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Shows a non-cancellable progress dialog with 5000 passed as its limit; the
                // callback logs a cancelled share and hides the dialog, and any exception there is
                // swallowed.
                ProgressDialog.show(getActivity(), message, false, 5000, () -> {
                    try {
                        AnalysisManager.sendEvent("PackDetail_Share_Cancel");
                        hideProgress();
                    } catch (Exception e) {

                    }
                });
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void hideProgress() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Dismisses the shared progress dialog, passing a 500 delay value.
                ProgressDialog.dismiss(getActivity(), 500);
            }
        }, 0, 0);
    }

    private void showPopMenu() {
        mPopupMenu.show();
    }

    @SuppressLint("RestrictedApi")
    private void initPopMenu(View anchorView) {
        // Reads PopupMenu's private mPopup field to force icons beside the menu entries. If the
        // field is missing or of another type, the error is logged and the menu still works
        // without icons.
        mPopupMenu = new PopupMenu(this, anchorView);
        getMenuInflater().inflate(R.menu.pack_detail, mPopupMenu.getMenu());
        try {
            // force the popup to show item icons
            Field field = mPopupMenu.getClass().getDeclaredField("mPopup");
            field.setAccessible(true);
            MenuPopupHelper helper = (MenuPopupHelper) field.get(mPopupMenu);
            helper.setForceShowIcon(true);
        } catch (Exception e) {
            Logger.e(TAG, "initPopMenu: ", e);
        }
        // Each known entry hands its action to the presenter and reports the click as handled; any
        // other id returns false.
        mPopupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_delete:
                    getPresenter().delPack();
                    return true;
                case R.id.action_edit:
                    getPresenter().editPack();
                    return true;
                case R.id.action_recall:
                    getPresenter().recallPack();
                    return true;
                case R.id.action_report:
                    getPresenter().reportPack();
                    return true;
            }
            return false;
        });
    }

    private void initTitleBar() {
        // The right-hand menu icon opens the popup, and its view is used as the popup's anchor.
        // The title starts as the app name until updata sets the pack name.
        BaseTitleBar.MenuItem menuItem = new BaseTitleBar.ImageMenuItem(this, R.drawable.menu_icon);
        menuItem.setOnMenuItemClick(view -> PackDetails1Activity.this.showPopMenu());

        BaseTitleBar.Config config = new BaseTitleBar.Config.Builder().setBackgroundColor(getResources().getColor(R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(R.color.titlebar_title_color))
                .setBackListener(v -> finish())
                .addRightMenuItem(menuItem)
                .setBackBtn(R.drawable.thin_back)
                .enableTitleBackBtn(true).build();
        mTitleBar.setConfig(config);

        mTitleBar.setTitle(getString(R.string.app_name));
        initPopMenu(menuItem.getView());
    }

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
    public void simulateDownload() {
        // Clicks button 2 in code, running whatever listener notifyBtn last attached to it, for
        // example Download for an online pack not yet downloaded.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (mOperateBtn2 == null) {
                    return;
                }
                mOperateBtn2.performClick();
            }
        }, 0, 0);

    }

    @Override
    public PackDetailAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public PackDetailPtrImpl onBindPresenter() {
        return new PackDetailPtrImpl(this);
    }

    /**
     * Delivers the debounced star value. The activity is held through a WeakReference so a pending
     * message does not keep a closed screen alive, and a message that arrives after the activity
     * is collected is dropped.
     */
    private static class AutoRateHandler extends Handler {

        private WeakReference<PackDetails1Activity> activityRef;

        public AutoRateHandler(PackDetails1Activity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            PackDetails1Activity activity = activityRef.get();
            if (activity == null) return;
            try {
                AnalysisManager.sendEvent("PackDetail_Star_AutoSubmit");
                // msg.what carries the star value set in scheduleAutoRate; any error from the
                // presenter is logged instead of crashing the message loop.
                activity.getPresenter().starPack(msg.what);
            } catch (Exception e) {
                Logger.e(TAG, "handleMessage: ", e);
            }
        }
    }
}
