/*
 * Shows one sticker pack in a staggered grid and lets the user add, upload, download, share,
 * delete or report it, passing each action to a PackDetailPtrImpl presenter. The presenter reports
 * back through the PackDetailUI callbacks, and each callback posts its work onto the UI thread
 * with TaskHelper.exec and an InjectUITask. Upload and download share two fields: mProgressBtn,
 * the button whose click started the current transfer, and mIsProgressing, which blocks a second
 * start. onCreate must build the views first, because the title bar, popup menu and overlay all
 * rely on fields that initView assigns. When a download starts, an overlay fades in and the banner
 * ad's bottom margin animates up above the overlay's button row; tapping the background reverses
 * this.
 */
package com.bratelio.sticker.moudle.detail;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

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
import com.calrolin.uikit.utils.AnimationUtils;
import com.calrolin.uikit.widget.SnackBarUtils;
import com.dratetia.textsticker.R;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.base.AdRender;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.base.ContentOpener;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.feed.FeedItem;
import com.bratelio.sticker.helper.PageChangeAdHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.moudle.base.FeedPackOperateItem;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.moudle.maker.anim.StickerGalleryActivity;
import com.bratelio.sticker.moudle.vip.RewardTipDialog;
import com.bratelio.sticker.mvp.base.impl.PlatformBaseMVPActivity;
import com.bratelio.sticker.mvp.pack.PackDetailContacts;
import com.bratelio.sticker.mvp.pack.PackDetailPtrImpl;
import com.bratelio.sticker.pojo.Rating;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.FixedSpaceItemDecoration;
import com.bratelio.sticker.utils.GalleryHelper;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;
import com.bratelio.sticker.utils.ViewUtils;
import com.bratelio.sticker.widgets.CustomTitleBar;
import com.bratelio.sticker.widgets.ProgressBtn;
import com.bratelio.sticker.widgets.SafeStaggeredGridLayoutManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the presenter's UI contract, so every public update method here can be called by
 * PackDetailPtrImpl, which onBindPresenter creates with this activity.
 */
@SuppressLint("Range")
public class StylePackDetailsActivity extends PlatformBaseMVPActivity<PackDetailPtrImpl> implements PackDetailContacts.PackDetailUI {
    private static final String TAG = "StylePackDetailsActivity";
    /**
     * Intent extra holding the source string, handed to the presenter on every onResume.
     */
    public static final String TRANS_OBJ_PORTAL = "trans_pack_portal";
    /**
     * Key passed to the presenter's initData in onCreate.
     */
    public static final String TRANS_OBJ_DATA_KEY = "trans_pack_data";
    /**
     * Boolean intent extra; when true, checkAutoDownload starts a download as soon as the screen
     * is created.
     */
    public static final String EXTRA_STICKER_DOWNLOAD = "sticker_pack_download";

    /**
     * Target passed to simulateProgress along with SIMULATE_MAX and SIMULATE_TOTAL_TIME when a
     * transfer starts; the success callbacks then set the full SIMULATE_MAX.
     */
    private static final int SIMULATE_PROGRESS = 950;
    // the max progress is defined as 1000
    private static final int SIMULATE_MAX = 1000;
    private static final int SIMULATE_TOTAL_TIME = 3500;

    private RecyclerView mRecyclerView;
    private PackDetailAdapter mAdapter;
    /**
     * mProgressBtn is set only in notifyBtn's upload and download cases, so progress updates reach
     * a button only after one of those clicks; a download started by checkAutoDownload or the
     * adapter's onAdd leaves it null unless an earlier click set it.
     */
    private ProgressBtn mPublishBtn, mProgressBtn;
    private CustomTitleBar mTitleBar;
    private GalleryHelper mGalleryHelper;
    private View mStickerLimitTip;
    private PopupMenu mPopupMenu;
    private ViewGroup mAdView;
    private View mOverLayBg, mOLOperateContainer;
    private View mAddWABtn;
    private View mShareContainer;
    /**
     * Set true by uploadStart and downloadStart and false by the reset methods; the upload and
     * download cases in notifyBtn return early while it is true, so a repeated tap cannot start a
     * second transfer.
     */
    private volatile boolean mIsProgressing = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Forwards every result to WAHelper after the framework has handled it.
        WAHelper.onActivityResult(this, requestCode, resultCode, intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: initView assigns mTitleBar and mAddWABtn before initTitleBar and
        // initOverlay use them, and the presenter receives the data key before checkAutoDownload
        // can ask it to download.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pack_details_style);

        setPageName("PackDetail");
        mSystemBarTintController.setTintColor(R.color.transparent);

        initView();
        initTitleBar();

        getPresenter().initData(TRANS_OBJ_DATA_KEY);
        checkAutoDownload();
        PageChangeAdHelper.preloadPageChangeAd();
    }

    private void checkAutoDownload() {
        // The extra defaults to false, so a normal launch only shows the pack.
        if (!getIntent().getBooleanExtra(EXTRA_STICKER_DOWNLOAD, false)) {
            return;
        }

        getPresenter().downloadPack();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The source is read again on each resume, and the pack, the white-list check and the
        // banner ad are reloaded each time the screen comes back.
        if (getIntent() != null) {
            getPresenter().setSource(getIntent().getStringExtra(TRANS_OBJ_PORTAL));
        }

        getPresenter().reloadPack();
        getPresenter().startCheckWhiteListTask();
        getPresenter().loadBannerAd();
    }

    /**
     * Reverses showOverlay: fades the background out and animates the ad view's bottom margin from
     * its current value back to 0 over 200 ms.
     */
    private void hideOverlay() {
        AnimationUtils.fadeHide(mOverLayBg, null);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mAdView.getLayoutParams();
        Logger.e(TAG, "hideOverlay " + mOLOperateContainer.getHeight());
        ValueAnimator animator = ValueAnimator.ofInt(params.bottomMargin, 0);
        animator.addUpdateListener(value -> {
            // The layout params are read again on each frame and set back, because changing the
            // margin only takes effect through setLayoutParams.
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) mAdView.getLayoutParams();
            mp.bottomMargin = (int) value.getAnimatedValue();
            mAdView.setLayoutParams(mp);
        });
        animator.setDuration(200).start();
    }

    /**
     * Runs from initView after mAddWABtn is assigned. The background starts INVISIBLE so that
     * fadeShow can reveal it later, and tapping it calls hideOverlay.
     */
    private void initOverlay() {
        mOverLayBg = findViewById(R.id.overlay_bg);
        mOverLayBg.setOnClickListener(v -> hideOverlay());
        mOLOperateContainer = findViewById(R.id.ol_operate_layout);
        mOverLayBg.setVisibility(View.INVISIBLE);

        mAddWABtn.setOnClickListener(v -> {
            // Taps that come too soon after the previous one are dropped, so the pack is not added
            // twice.
            if (ViewUtils.isClickTooFrequently(v)) {
                return;
            }

            getPresenter().addPack();
            AnalysisManager.sendEvent("PackDetail_Add_Click");
        });
    }

    @SuppressLint("RestrictedApi")
    private void initPopMenu(View view) {
        mPopupMenu = new PopupMenu(this, view);
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.pack_detail, mPopupMenu.getMenu());

        // force the popup to show menu icons through its internal helper
        try {
            // Reads PopupMenu's private field "mPopup" by reflection to get its MenuPopupHelper
            // and force icons on; if the field cannot be found or read, the error is logged and
            // the menu still works without icons.
            Field declaredField = mPopupMenu.getClass().getDeclaredField("mPopup");
            declaredField.setAccessible(true);
            MenuPopupHelper helper = (MenuPopupHelper)declaredField.get(mPopupMenu);
            helper.setForceShowIcon(true);
        } catch (Exception e) {
            Logger.e(TAG, "initPopMenu: ", e);
        }

        // Returns true for the four handled item ids and false for any other, leaving unknown
        // items unconsumed.
        mPopupMenu.setOnMenuItemClickListener(item -> {
            switch (item.getItemId()) {
                case R.id.action_recall:
                    getPresenter().recallPack();
                    break;
                case R.id.action_delete:
                    getPresenter().delPack();
                    break;
                case R.id.action_edit:
                    getPresenter().editPack();
                    break;
                case R.id.action_report:
                    getPresenter().reportPack();
                    break;

                default:
                    return false;
            }

            return true;
        });
    }

    /**
     * Each of the five buttons passes its own view id to sharePack, so the presenter chooses the
     * share target from the id alone.
     */
    private void initShareContainer() {
        mShareContainer.findViewById(R.id.wa_share_btn).setOnClickListener(v -> getPresenter().sharePack(v.getId()));
        mShareContainer.findViewById(R.id.ins_story_btn).setOnClickListener(v -> getPresenter().sharePack(v.getId()));
        mShareContainer.findViewById(R.id.ins_btn).setOnClickListener(v -> getPresenter().sharePack(v.getId()));
        mShareContainer.findViewById(R.id.fb_btn).setOnClickListener(v -> getPresenter().sharePack(v.getId()));
        mShareContainer.findViewById(R.id.other_btn).setOnClickListener(v -> getPresenter().sharePack(v.getId()));
    }

    private void initTitleBar() {
        // The right-hand image item is created here so that its view can serve as the popup's
        // anchor in initPopMenu below.
        BaseTitleBar.MenuItem rightItem = new BaseTitleBar.ImageMenuItem(this, R.drawable.menu_icon);
        rightItem.setOnMenuItemClick(lview -> showPopMenu());
        BaseTitleBar.Config config = new BaseTitleBar.Config.Builder()
                .setBackgroundColor(getResources().getColor(R.color.titlebar_bg))
                .setTitleColor(getResources().getColor(R.color.titlebar_title_color))
                .setBackListener(view -> finish())
                .addRightMenuItem(rightItem)
                .setBackBtn(R.drawable.thin_back)
                .enableTitleBackBtn(true).build();
        mTitleBar.setConfig(config);
        mTitleBar.setTitle("");

        initPopMenu(rightItem.getView());
    }

    /**
     * Binds the views, sets up the sticker grid with its adapter callbacks, resets the progress
     * state and then wires the overlay and the share row.
     */
    private void initView() {
        mStickerLimitTip = findViewById(R.id.style_detail_tips);

        mPublishBtn = findViewById(R.id.publish_btn);
        mPublishBtn.setText(R.string.publish_pack);
        mAddWABtn = findViewById(R.id.add_wa_btn);
        mShareContainer = findViewById(R.id.share_container);
        mTitleBar = findViewById(R.id.main_title);

        // The column count comes from remote configuration, so the grid can have any number of
        // columns.
        int column = ConfigLoader.getInstance().getPackDetailColumnCount();

        SafeStaggeredGridLayoutManager manager = new SafeStaggeredGridLayoutManager(column, RecyclerView.VERTICAL);
        mRecyclerView = findViewById(R.id.sticker_list);
        mRecyclerView.setLayoutManager(manager);

        // Spacing is added only when there are three columns; any other count gets no item
        // decoration.
        if (column == 3) {
            int space = getResources().getDimensionPixelSize(R.dimen.common_3);

            mRecyclerView.addItemDecoration(new FixedSpaceItemDecoration(space, 3));
        }

        // The adapter sends its row actions back here, and most of them turn into presenter calls
        // plus an analytics event.
        mAdapter = new PackDetailAdapter<>(getLayoutInflater(), new PackDetailAdapter.OnItemAction<FeedItem>() {

            @Override
            public void onAdd() {
                AnalysisManager.sendEvent("PackDetail_Common_Add");
                getPresenter().downloadPack();
            }

            @Override
            public void onClick(View col, FeedItem item) {
                if (item instanceof FeedStickerItem) {
                    String imgUri = ((FeedStickerItem)item).getImgUrl();
                    AnalysisManager.sendEvent("PackDetail_ImgItem_Click");
                    previewSticker(col, imgUri);
                }

                if (col.getId() == R.id.user_avatar || col.getId() == R.id.author) {
                    // The cast is unchecked, so the avatar and author views must be bound only on
                    // FeedPackOperateItem rows; any other item type there would throw a
                    // ClassCastException.
                    FeedPackOperateItem operateItem = (FeedPackOperateItem)item;
                    User user = operateItem.getPack().getAuthorInfo().buildUser();
                    ContentOpener.openUser(StylePackDetailsActivity.this, user, "PackList", false);
                    AnalysisManager.sendEvent("Packs_Online_Item_User_Click");
                }

            }

            @Override
            public void onStar(int colId) {

            }

            @Override
            public void onReport() {
                // Skips the report when the activity is gone, for example after finish.
                if (getActivity() == null) {
                    return;
                }

                getPresenter().reportPack();
            }

            @Override
            public void onNewSticker() {
                AnalysisManager.sendEvent("PackDetail_CreateItem_Click");
                StickerGalleryActivity.startChoice(StylePackDetailsActivity.this);
            }

            @Override
            public void onShare(int id) {
                getPresenter().sharePack(id);
                AnalysisManager.sendEvent("PackDetail_Share_Click", StickerStats
                        .newParams().with("pos", "share group btn").build());
            }
        });
        mRecyclerView.setAdapter(mAdapter);

        // Both reset methods post a task that clears mIsProgressing; mProgressBtn is still null
        // here, so nothing else changes.
        resetUploadBtn();
        resetDownloadBtn();

        mAdView = findViewById(R.id.ol_adView);
        initOverlay();
        initShareContainer();
    }

    /**
     * Convenience overload that keeps the text style (no share icon).
     */
    private void notifyBtn(ProgressBtn btn, int btnInt, boolean enable) {
        notifyBtn(btn, btnInt, enable, false);
    }

    private void notifyBtn(ProgressBtn btn, int btnInt, boolean enable, boolean isDownloadStyle) {
        // Flags outside 0..3 fall back to 0. For example, a btnInt of 5 becomes 0, which shows
        // BTN_FLAG_TEXT_RES_IDS[0] and makes a click add the pack.
        if (btnInt < 0 || btnInt > 3) {
            btnInt = 0;
        }

        // Only flag 2 in download style swaps the text for a share icon with empty text; every
        // other case takes its label from the resource table.
        if (btnInt == 2 && isDownloadStyle) {
            btn.setTextWithIcon("", R.drawable.share_btn_icon);
        } else {
            btn.setText(PackDetailsConstants.BTN_FLAG_TEXT_RES_IDS[btnInt]);
        }

        btn.setEnabled(enable);

        // The listener captures this flag, so each click runs the action chosen at this call until
        // notifyBtn is called again and replaces the listener.
        final int flag = btnInt;
        btn.setOnClickListener(v -> {
            switch (flag) {
                case 0:
                    getPresenter().addPack();
                    AnalysisManager.sendEvent("PackDetail_Add_Click");
                    break;

                case 1:
                    if (mIsProgressing) {
                        return;
                    }

                    // Records which button started the transfer so that uploadProgress,
                    // uploadStart and the reset methods update that button.
                    mProgressBtn = btn;
                    getPresenter().uploadPack();
                    AnalysisManager.sendEvent("PackDetail_Upload_Click");
                    break;

                case 2:
                    getPresenter().sharePack(R.id.wa_share_btn);
                    AnalysisManager.sendEvent("PackDetail_Share_Click", StickerStats
                            .newParams().with("pos", "share btn").build());
                    break;

                case 3:
                    if (mIsProgressing) {
                        return;
                    }

                    mProgressBtn = btn;
                    getPresenter().downloadPack();
                    AnalysisManager.sendEvent("PackDetail_Download_Click");
                    break;
            }
        });
    }

    @Override
    public PackDetailPtrImpl onBindPresenter() {
        return new PackDetailPtrImpl(this);
    }

    /**
     * Posted to the UI thread; clears mIsProgressing first, then resets the recorded button's
     * progress if one exists.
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
        }, 0L, 0L);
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
        }, 0L, 0L);
    }

    private void showPopMenu() {
        mPopupMenu.show();
    }

    @Override
    @TaskMode(mode = 1)
    public void showDelDialog(StickerPack pack, boolean isAdded) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                DefaultDialog dialog = new DefaultDialog(getActivity());
                dialog.setTitle(getString(R.string.warning_tip));
                dialog.setMessage(getString(R.string.del_pack_tip));
                dialog.setCancelable(false);
                dialog.onNegative(v -> cancelDelete(isAdded, dialog, v));
                dialog.onPositive(v -> submitDelete(isAdded, dialog, v));
                dialog.show();
            }
        }, 0L, 0L);
    }

    private void cancelDelete(boolean isAdded, DefaultDialog dialog, View v) {
        AnalysisManager.sendEvent("PackDetail_Del_Cancel",
                StickerStats.newParams().with("is_added", String.valueOf(isAdded)).build());
        dialog.dismiss();
    }

    private void submitDelete(boolean isAdded, DefaultDialog dialog, View v) {
        AnalysisManager.sendEvent("PackDetail_Del_Submit",
                StickerStats.newParams().with("is_added", String.valueOf(isAdded)).build());
        dialog.dismiss();
        // The dialog is dismissed before the presenter is asked to delete, and the outcome arrives
        // through delResult.
        getPresenter().delPackTruth();
    }

    @Override
    @TaskMode(mode = 1)
    public void updata(String name, String identifier, Uri trayUri, String publisher,
                       List<Uri> stickers, String authorId, String authorAvatar,
                       String description, String uploadedDate, int downloadCount,
                       int stickeredCount, int viewedCount, String[] tags, Rating rating) {

        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // A first entry starting with "res:/" is left out of the count. For example, four
                // uris with a "res:/" first give 3, which hides the tip; three such uris give 2,
                // which shows it. The code reads stickers.get(0) unchecked, so the list must not
                // be empty.
                int trueSize = stickers.size();
                if (TextUtilsEx.startsWith(stickers.get(0).toString(), "res:/")) {
                    trueSize -= 1;
                }
                mStickerLimitTip.setVisibility(trueSize >= 3 ? View.GONE : View.VISIBLE);

                mAdapter.setStickers(stickers);

                // Refreshes the header only after the adapter has its new sticker list.
                getPresenter().notifyStyleHeader();
            }
        }, 0L, 0L);

    }

    /**
     * Does nothing for an empty or null uri; otherwise logs a push event when the pack came from a
     * notification and collects every sticker uri that does not start with "res:/". Any exception
     * is logged at debug level.
     */
    private void previewSticker(View co, String uri) {
        if (TextUtils.isEmpty(uri)) {
            return;
        }

        try {
            if (getPresenter().fromPush()) {
                AnalysisManager.sendEvent("Noti_Pack_Detail_Sticker_Preview");
            }

            ArrayList<String> feedStickers = new ArrayList<>();
            for (Uri stickerUri : getPresenter().getPackStickers()) {
                if (!TextUtilsEx.startsWith(stickerUri.toString(), "res:/")) {
                    feedStickers.add(stickerUri.toString());
                }
            }

        } catch (Exception e) {
            Logger.d(TAG, e.getMessage());
        }
    }

    @Override
    @TaskMode(mode = 1)
    public void updateBtns(boolean isAdded, boolean isOnline, boolean isDownloaded,
                           boolean isUploaded, boolean isLiked, boolean isUGC,
                           int shareCount, boolean isEdit) {

        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "updateBtns isAdded=" + isAdded + "; isOnline=" + isOnline +
                        "; isDownloaded=" + isDownloaded + "; isUploaded=" + isUploaded +
                        "; isLiked=" + isLiked + "; isUGC=" + isUGC +
                        "; isFromEditor" + isEdit);

                boolean isDownloadedVis = false;
                boolean isUploadedVis = false;
                boolean isReportVis = false;

                // Online pack: the publish button is hidden, the share row is shown, and the
                // publish button gets the disabled download action (flag 3).
                if (isOnline) {
                    mPublishBtn.setVisibility(View.GONE);
                    mShareContainer.setVisibility(View.VISIBLE);

                    List<FeedItem> items = mAdapter.getItems();
                    for (FeedItem item : items) {
                        if (!(item instanceof FeedStickerItem)) {
                            continue;
                        }

                        // break ends the loop right after the removal, so only the first "res:/"
                        // sticker item is taken out of the adapter.
                        if (TextUtilsEx.startsWith(((FeedStickerItem)item).getImgUrl(), "res:/")) {
                            mAdapter.removeItem(item);
                            break;
                        }
                    }

                    isDownloadedVis = isDownloaded;
                    notifyBtn(mPublishBtn, 3, false);
                    isUploadedVis = isUploaded;
                    // Report is offered only for online packs that are not uploaded, and recall
                    // only for uploaded ones. For example, an online, uploaded and downloaded pack
                    // shows delete and recall but not report.
                    isReportVis = !isUploaded;
                } else {

                    // The publish button is made visible only when shareCount is at least 3; below
                    // that, this branch leaves its visibility unchanged.
                    if (shareCount >= 3) {
                        mPublishBtn.setVisibility(View.VISIBLE);
                    }
                    mShareContainer.setVisibility(View.GONE);

                    // A user-made pack that is not yet uploaded gets the enabled upload action;
                    // any other offline pack gets the disabled add action.
                    if (!isUploaded && isUGC) {
                        notifyBtn(mPublishBtn, 1, true);
                        isUploadedVis = false;
                    } else {
                        notifyBtn(mPublishBtn, 0, false);
                    }
                    // Offline, delete is shown only for user-made packs, while report and recall
                    // stay false.
                    isDownloadedVis = isUGC;
                }

                // Edit is hidden in every state, and the other three items follow the flags worked
                // out above.
                mPopupMenu.getMenu().findItem(R.id.action_edit).setVisible(false);
                mPopupMenu.getMenu().findItem(R.id.action_delete).setVisible(isDownloadedVis);
                mPopupMenu.getMenu().findItem(R.id.action_report).setVisible(isReportVis);
                mPopupMenu.getMenu().findItem(R.id.action_recall).setVisible(isUploadedVis);

            }
        }, 0L, 0L);

    }

    @Override
    @TaskMode(mode = 1)
    public void showReportDialog() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                AnalysisManager.sendEvent("PackDetail_Report_Show");
                DefaultDialog dialog = new DefaultDialog(getActivity());
                dialog.setTitle(getString(R.string.warning_tip));
                dialog.setMessage(getString(R.string.report_pack_tip));
                dialog.setCancelable(false);
                dialog.onNegative(v -> cancelReport(dialog, v));
                dialog.onPositive(v -> submitReport(dialog, v));
                dialog.show();
            }
        }, 0L, 0L);
    }

    private void cancelReport(DefaultDialog dialog, View v) {
        dialog.dismiss();
        AnalysisManager.sendEvent("PackDetail_Report_Cancel");
    }

    private void submitReport(DefaultDialog dialog, View v) {
        dialog.dismiss();
        getPresenter().reportPack();
        AnalysisManager.sendEvent("PackDetail_Report_Submit");
    }

    @Override
    @TaskMode(mode = 1)
    public void showProgress(long action, String btnText) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                ProgressDialog.show(getActivity(), btnText, false, 5000L, () -> cancelShare());
            }
        }, 0L, 0L);
    }

    /**
     * Logs the cancel and hides the dialog; any exception is caught so that the dialog's callback
     * does not throw.
     */
    private void cancelShare() {
        try {
            AnalysisManager.sendEvent("PackDetail_Share_Cancel");
            hideProgress();
        } catch (Exception e) {
        }
    }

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

    @Override
    @TaskMode(mode = 1)
    public void delResult(final boolean success) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (success) {
                    ToastUtils.shortShow(ObjectStore.getContext(), "Delete Success");
                    finish();
                } else {
                    ToastUtils.shortShow(ObjectStore.getContext(), "Delete failed");
                }
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    @Override
    public void uploadProgress(long uploadSize, long totalSize) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "uploadProgress: ");

                if (mProgressBtn == null) {
                    return;
                }

                mProgressBtn.setProgress((int)(uploadSize * 1.0f / totalSize * SIMULATE_MAX));
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    @Override
    public void uploadStart() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "uploadStart: ");
                setProgressing(true);

                if (mProgressBtn == null) {
                    return;
                }

                mProgressBtn.simulateProgress(SIMULATE_MAX, SIMULATE_PROGRESS, SIMULATE_TOTAL_TIME);
            }
        }, 0L, 0L);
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

                resetUploadBtn();
                getPresenter().refreshUI();
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    @Override
    public void uploadFailed(final int stickerSize) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "uploadFailed: ");
                resetUploadBtn();

                SnackBarUtils.alert(getActivity())
                        .withMessage("Upload Failed")
                        .withActionMessage("Retry")
                        .withOnClickListener(this::retryUpload)
                        .show();
            }

            private void retryUpload(Parcelable parcelable) {
                getPresenter().uploadPack();
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    @Override
    public void downloadProgress(long downloaded, long total) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "downloadProgress: ");

                if (mProgressBtn == null) {
                    return;
                }

                mProgressBtn.setProgress((int)(downloaded * 1.0f / total * SIMULATE_MAX));
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    @Override
    public void downloadStart() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "downloadStart: ");
                getPresenter().refreshUI();
                setProgressing(true);
                if (mProgressBtn != null) {
                    mProgressBtn.simulateProgress(SIMULATE_MAX, SIMULATE_PROGRESS, SIMULATE_TOTAL_TIME);
                }

                showDownloadDlg();
            }
        }, 0L, 0L);
    }

    private void showDownloadDlg() {
        // When the first value of the PDD1 ad config is true the overlay is skipped. The value is
        // cast to boolean without a check, so it must be a Boolean.
        if ((boolean)AdConfig.getPDD1Conf().first) {
            return;
        }
        showOverlay();
    }

    /**
     * Fades the background in and raises the ad view's bottom margin from its current value to the
     * current height of the overlay's operate container over 200 ms, placing the ad above the
     * button row; hideOverlay brings it back to 0.
     */
    private void showOverlay() {
        AnimationUtils.fadeShow(mOverLayBg, null);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mAdView.getLayoutParams();
        Logger.e(TAG, "showOverlay " + mOLOperateContainer.getHeight());
        ValueAnimator animator = ValueAnimator.ofInt(params.bottomMargin, mOLOperateContainer.getHeight());
        animator.addUpdateListener(value -> {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) mAdView.getLayoutParams();
            mp.bottomMargin = (int) value.getAnimatedValue();
            mAdView.setLayoutParams(mp);
        });
        animator.setDuration(200).start();
    }

    @TaskMode(mode = 1)
    @Override
    public void downloadFailed() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                Logger.d(TAG, "downloadFailed: ");
                resetDownloadBtn();
                SnackBarUtils.alert(getActivity())
                        .withMessage("Download Failed")
                        .withActionMessage("Retry")
                        .withOnClickListener(this::retryDownload)
                        .show();
            }

            private void retryDownload(Parcelable parcelable) {
                getPresenter().downloadPack();
            }
        }, 0L, 0L);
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
                getPresenter().refreshUI();
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    @Override
    public void downloadLimitDialog() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                RewardTipDialog dialog = new RewardTipDialog(getActivity());
                dialog.setOnCloseClick(v -> closeRewardDialog(dialog, v));
                dialog.setOnRewardClick(v -> rewardAndClose(dialog, v));
                dialog.show();
                AnalysisManager.sendEvent("PackDetail_RewardDlg_Show");
            }

            private void closeRewardDialog(RewardTipDialog dialog, View view) {
                AnalysisManager.sendEvent("PackDetail_RewardDlg_Close");
                dialog.dismiss();
            }

            private void rewardAndClose(RewardTipDialog dialog, View view) {
                getPresenter().loadRewardAd();
                dialog.dismiss();
                AnalysisManager.sendEvent("PackDetail_RewardDlg_Reward");
            }
        }, 0L, 0L);
    }

    @TaskMode(mode = 1)
    @Override
    public void downloadConnect() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {

            }
        }, 0L, 0L);
    }

    /**
     * Called from the posted UI tasks; the field is volatile, so click listeners see the latest
     * value.
     */
    public void setProgressing(boolean isProgress) {
        mIsProgressing = isProgress;
    }

    @Override
    @TaskMode(mode = 1)
    public void simulateDownload() {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (mPublishBtn == null) {
                    return;
                }

                mPublishBtn.performClick();
            }
        }, 0L, 0L);
    }

    /**
     * getAdapter and getRecyclerView give the presenter access to the grid through the UI
     * contract.
     */
    @Override
    public PackDetailAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    protected String getPortal() {
        return "detail";
    }

    @Override
    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    @Override
    @TaskMode(mode = 1)
    public void onBannerAdLoaded(AdWrapper adWrapper) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                if (!mAdView.isEnabled()) {
                    return;
                }

                mAdView.removeAllViews();
                mAdView.setVisibility(View.VISIBLE);
                View result = View.inflate(getActivity(), R.layout.ads_banner_content, null);
                AdRender.render(getActivity(), mAdView, result, adWrapper, "pdb1");
            }
        }, 0L, 0L);
    }

    @Override
    @TaskMode(mode = 1)
    public void onRewardAdLoaded(AdWrapper adWrapper) {
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                // Renders the reward ad requested from downloadLimitDialog.
                AdRender.render(getActivity(), adWrapper, "pdr1");
            }
        }, 0L, 0L);
    }

    @Override
    @TaskMode(mode = 1)
    public void hideBannerAd() {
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
        }, 0L, 0L);
    }

    /**
     * closeAd and savePackToLocal implement the UI contract but do no work on this screen.
     */
    @Override
    public void closeAd() {

    }

    @Override
    public void savePackToLocal() {

    }
}
