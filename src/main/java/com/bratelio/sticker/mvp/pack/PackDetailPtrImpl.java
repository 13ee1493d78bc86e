/*
 * Runs a sticker pack detail screen as the presenter between the PackDetailUI view and a model
 * created in bindMdl: it reads pack state from the model and pushes it to the view through updata,
 * updateBtns and the view's list adapter. User actions such as download, share, like, add, delete,
 * upload and report go to the model, to analytics events and to the ad manager. Slow work runs in
 * background tasks through TaskHelper, while list edits run in UI tasks. Upload and download
 * progress come back from the model through two inner callback classes registered in onAttachView,
 * so bindMdl must run before onAttachView or any other method.
 */
package com.bratelio.sticker.mvp.pack;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.RandomUtils;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.common.utils.injector.InjectUITask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uc.UserCenter;
import com.yalantis.ucrop.R;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.data.DataCallback;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.feed.HeaderFooterRecyclerAdapter;
import com.bratelio.sticker.helper.ShareHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.moudle.base.FeedAdItem;
import com.bratelio.sticker.moudle.base.FeedPackOperateItem;
import com.bratelio.sticker.moudle.detail.DetailReportActivity;
import com.bratelio.sticker.moudle.detail.PackInfoSupplyActivity;
import com.bratelio.sticker.moudle.main.style.sticker.show.ReportBottomSheetDialog;
import com.bratelio.sticker.moudle.maker.pack.connect.PackEditPageActivity;
import com.bratelio.sticker.mvp.base.impl.BasePresenter;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils;
import com.bratelio.sticker.socialize.dynamiclink.api.DeepLinkApiUtils;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PackDetailPtrImpl extends BasePresenter<PackDetailContacts.PackDetailUI> implements PackDetailContacts.PackDetailPtr {

    private static final String TAG = "PackDetailPtr";
    /**
     * Stays null until bindMdl runs; the methods below dereference it without a null check.
     */
    private PackDetailContacts.PackDetailMdl mPackDetailMdl;
    /**
     * Lets only one notifyOperateItems pass edit the operate items at a time: compareAndSet claims
     * it, and every exit after the claim sets it back to false.
     */
    private AtomicBoolean mHasOperateItems = new AtomicBoolean(false);
    /**
     * Starts false and is set true by the first reloadPack call; nothing resets it, so every later
     * call reloads.
     */
    private AtomicBoolean mNeedReload = new AtomicBoolean(false);
    /**
     * Keeps the Noti_Pack_Detail_Show event to one send per presenter, however often setSource is
     * called.
     */
    private boolean mPushPackShowCollected;

    public PackDetailPtrImpl(@NonNull PackDetailContacts.PackDetailUI view) {
        super(view);
    }

    /**
     * Banner listener for the "pdb1" slot, registered by passing it to startLoad in loadBannerAd
     * and removed in onPauseView.
     */
    private final SimpleAdListener mBannerAdListener = new SimpleAdListener() {

        @Override
        public void onAdLoadSucc(AdInfo adInfo, AdWrapper adWrapper, boolean cached) {
            tryCallView(ui -> notifyBannerLoaded(adWrapper, ui));
        }

        private static void notifyBannerLoaded(AdWrapper adWrapper, PackDetailContacts.PackDetailUI ui) {
            ui.onBannerAdLoaded(adWrapper);
        }

        @Override
        public void onAdLoadFailed(AdInfo adInfo, boolean skip, AdLoadException e) {
            // A failure with the skip flag set is dropped: no log line and no refresh is
            // scheduled.
            if (skip) return;
            Logger.d(TAG, "onAdLoadFailed: " + adInfo.getPid());
            // Passes 2000 where loadBannerAd passes the configured refresh interval, with the same
            // interval as the last argument.
            AdManager.getInstance().autoRefresh(adInfo, 2000, AdConfig.getAdRefreshInterval());
        }

        @Override
        public void onAdImpression(AdWrapper adWrapper) {
            // Each shown banner starts preloading the next "pdb1" ad.
            preloadBannerAd();
        }
    };
    /**
     * Reward listener for the "pdr1" slot; loadRewardAd registers it and onDetachView unregisters
     * it.
     */
    private final SimpleAdListener mRewardAdListener = new SimpleAdListener() {
        @Override
        public void onAdExtraEvent(AdWrapper adWrapper, int code, Map<String, Object> extra) {
            switch (code) {
                case 1: // reward verified
                    ToastUtils.shortShow(ObjectStore.getContext(), R.string.reward_succ);
                    AnalysisManager.sendEvent("PackDetail_Reward_Succ");
                    // Lowering the stored download_count by one takes the user back under the
                    // limit checked in downloadPack, e.g. count 7 against a limit of 7 becomes 6
                    // and the next download goes ahead.
                    LiteCache.getInstance().decr("download_count");
                    break;
                case 2: // reward verify failed
                    ToastUtils.shortShow(ObjectStore.getContext(), R.string.reward_failed);
                    // With a null extra map or no "code" key the reason becomes "failed_0"; an
                    // extra of code 3 gives "failed_3". Codes other than 1 and 2 fall through the
                    // switch with no effect.
                    Object dataOfObj = extra != null && extra.containsKey("code") ? extra.get("code") : 0;
                    AnalysisManager.sendEvent("PackDetail_Reward_Failed", StickerStats.newParams().with("reason", "failed_" + dataOfObj).build());
                    break;
            }
        }

        @Override
        public void onAdLoadSucc(AdInfo adInfo, AdWrapper adWrapper, boolean cached) {
            tryCallView(ui -> notifyRewardLoaded(adWrapper, ui));
        }

        private static void notifyRewardLoaded(AdWrapper adWrapper, PackDetailContacts.PackDetailUI ui) {
            // Hides the progress that loadRewardAd showed before the ad goes to the view.
            ui.hideProgress();
            ui.onRewardAdLoaded(adWrapper);
        }

        @Override
        public void onAdLoadFailed(AdInfo adInfo, boolean isCache, AdLoadException e) {
            // Failure only hides the progress and asks the user by toast to retry; no reload is
            // started here.
            tryCallView(PackDetailContacts.PackDetailUI::hideProgress);
            ToastUtils.shortShow(ObjectStore.getContext(), "Load Reward Video failed, Please try again!");
        }
    };

    @Override
    public void onAttachView() {
        // Each attach registers new upload and download callback objects with the model after
        // activating it.
        mPackDetailMdl.onActive();
        mPackDetailMdl.registUploadCallback(new UploadCallback());
        mPackDetailMdl.registDownloadCallback(new DownloadCallback());
    }

    @Override
    public void onDetachView() {
        // Detach removes only the reward listener; the banner listener is removed in onPauseView.
        // Banner auto-refresh is stopped here too, after the model is released.
        AdManager.getInstance().unregistListner(mRewardAdListener);
        mPackDetailMdl.onRelease();
        AdManager.getInstance().stopAutoRefresh(AdConfig.getAdInfo("pdb1"));
    }

    @Override
    public void onPauseView() {
        // While paused, banner refresh stops and the banner listener is unregistered; loadBannerAd
        // registers it again by passing it to startLoad.
        AdManager.getInstance().stopAutoRefresh(AdConfig.getAdInfo("pdb1"));
        AdManager.getInstance().unregistListner(mBannerAdListener);
    }

    @Override
    public void preloadRewardAd() {
        // Preloads the reward ad only when the user is at or over the base download limit, is not
        // pro and the pack is not yet downloaded. Unlike downloadPack, this threshold adds no
        // login bonus and does not check isAllowRewards.
        if (LiteCache.getInstance().getInt("download_count") >= ConfigLoader.getInstance().getMaxPackDownloadCount()
                && !UserCenter.getInstance().isPro() && !mPackDetailMdl.isDownloaded()) {
            AdManager.getInstance().startPreload(AdConfig.getAdInfo("pdr1"));
        }
    }

    @Override
    public void preloadBannerAd() {
        AdManager.getInstance().startPreload(AdConfig.getAdInfo("pdb1"));
    }

    private void preloadNextPageAd() {
        // 预加载下一页
        if (AdConfig.getPDD1Conf().first) {
            // The "pdd1" slot is added only when the first value of the PDD1 config pair is true;
            // "spb1" is preloaded in both branches.
            AdManager.getInstance().startPreload(AdConfig.getAdInfo("spb1"), AdConfig.getAdInfo("pdd1"));
        } else {
            AdManager.getInstance().startPreload(AdConfig.getAdInfo("spb1"));
        }
    }

    @Override
    public void loadBannerAd() {
        // Show ad on download state if PDN2 not enabled
        if (ConfigLoader.getInstance().isPDN2Enable() && mPackDetailMdl.isOnlinePack()
                && mPackDetailMdl.isDownloaded()) return;
        // Not reached when PDN2 is enabled and an online pack is downloaded; in that state
        // notifyOperateItems hides the banner and can insert the "pdn2" feed ad into the list.
        AdInfo adInfo = AdConfig.getAdInfo("pdb1");
        AdManager.getInstance().startLoad(adInfo, mBannerAdListener);
        // Both timing arguments use the same configured refresh interval.
        AdManager.getInstance().autoRefresh(adInfo, AdConfig.getAdRefreshInterval(),
                AdConfig.getAdRefreshInterval());
    }

    @Override
    public void loadRewardAd() {
        // The progress stays up until the reward listener hides it on success or failure.
        getView().showProgress(100, "Load Reward Video");
        AdManager.getInstance().startLoad(AdConfig.getAdInfo("pdr1"), mRewardAdListener);
    }

    @Override
    public void delPack() {
        // Only asks the view to confirm the delete; the deletion itself happens in delPackTruth.
        AnalysisManager.sendEvent("PackDetail_Del", StickerStats.newParams()
                .with("is_added", String.valueOf(mPackDetailMdl.isAdded())).build());
        StickerPack stickerPack = mPackDetailMdl.getStickerPack();
        getView().showDelDialog(stickerPack, mPackDetailMdl.isAdded());
    }

    @Override
    public void downloadPack() {
        if (mPackDetailMdl.fromPush()) {
            AnalysisManager.sendEvent("Noti_Pack_Detail_Dld");
        }
        // Local packs and packs that are already downloaded skip the model and go straight to
        // downloadSucc.
        boolean isNeedDownload = mPackDetailMdl.isOnlinePack() && !mPackDetailMdl.isDownloaded();
        if (!isNeedDownload) {
            getView().downloadSucc();
            return;
        }
        // The limit is the configured maximum plus 2 for logged-in users. With a maximum of 5, a
        // logged-in user with download_count 7 gets the limit dialog (7 >= 7), while a count of 6
        // lets the download run.
        long maxCount = ConfigLoader.getInstance().getMaxPackDownloadCount();
        if (UserCenter.getInstance().isLogin()) maxCount += 2;
        // The limit applies only when rewards are allowed and the user is not pro; otherwise the
        // download always proceeds.
        if (ConfigLoader.getInstance().isAllowRewards()
                && !UserCenter.getInstance().isPro()
                && LiteCache.getInstance().getInt("download_count") >= maxCount) {
            getView().downloadLimitDialog();
            return;
        }
        // Progress and the result come back through the DownloadCallback registered in
        // onAttachView.
        mPackDetailMdl.downloadPack(getActivity());
    }

    @Override
    @TaskMode(mode = 0)
    public void sharePack(final int id) {
        // Runs the whole share flow in a background task. The id is the clicked view id and picks
        // the share channel.
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                tryCallView(ui -> showMakingLinkProgress(ui));
                AnalysisManager.sendEvent("Base_Share_Pack_Start");
                long startTime = System.currentTimeMillis();
                OnlineStickerPack onlineStickerPack = mPackDetailMdl.getOnlineStickerPack();
                FragmentActivity activity = getActivity();
                // With no online pack, sharing needs a local pack. One that is not yet a private
                // online pack is uploaded first; otherwise the online pack is loaded.
                if (onlineStickerPack == null) {
                    if (mPackDetailMdl.getStickerPack() == null) {
                        tryCallView(PackDetailContacts.PackDetailUI::hideProgress);
                        AnalysisManager.sendEvent("Base_Share_Pack_Failed_0", StickerStats.newParams().with("reason", "no local pack").build());
                        return;
                    }
                    if (!mPackDetailMdl.isPrivateOnlinePack()) {
                        // Upload failure is reported through a further background task that hides
                        // the progress and passes the error code to the view.
                        mPackDetailMdl.uploadPrivatePack(activity, new DataCallback.CommonCallback() {
                            @Override
                            public void onFailed(int errorCode, String message) {
                                TaskHelper.exec(new InjectBackTask() {

                                    private static void notifyUploadFailed(int errorCode, PackDetailContacts.PackDetailUI ui) {
                                        ui.hideProgress();
                                        ui.uploadFailed(errorCode);
                                    }

                                    @Override
                                    public void run() {
                                        tryCallView(ui -> notifyUploadFailed(errorCode, ui));
                                    }
                                }, 0);
                            }
                        });
                    } else if (mPackDetailMdl.loadOnlineStickerPack() == null) {
                        tryCallView(PackDetailContacts.PackDetailUI::hideProgress);
                        AnalysisManager.sendEvent("Base_Share_Pack_Failed_0", StickerStats.newParams().with("reason", "no online pack").build());
                        return;
                    }
                    // Read again after the upload or load, and sharing goes on only if an online
                    // pack is now present.
                    onlineStickerPack = mPackDetailMdl.getOnlineStickerPack();
                    if (onlineStickerPack == null) return;
                }
                // Reports operation flag 4 for this identifier before any link is handled, in both
                // branches below.
                PackApiHelper.operateOnlinePack(onlineStickerPack.getIdentifier(), PackApiHelper.PackOperate.withFlag(4));
                File shareImg = null;
                // A pack image is built only for the two buttons whose ids are checked here; other
                // channels get a null image.
                if (id == R.id.ins_btn || id == R.id.ins_story_btn) {
                    shareImg = ShareHelper.genPackImg(mPackDetailMdl.getName(), mPackDetailMdl.getAuthor(), mPackDetailMdl.getStickers());
                }
                // An existing share link is reused only when it is non-empty and isNlLink accepts
                // it; otherwise a new link is generated.
                if (!TextUtils.isEmpty((onlineStickerPack.getShareLink()))
                        && DeepLinkApiUtils.INSTANCE.isNlLink(onlineStickerPack.getShareLink())) {
                    ShareHelper.sendPack(activity, id, shareImg, onlineStickerPack.getShareLink(), onlineStickerPack.getShortId());
                    // time_used is measured from the start of the task, so it includes any upload
                    // or load time above, grouped by StickerStats.timeGroup.
                    AnalysisManager.sendEvent("Base_Share_Pack_Succ", StickerStats.newParams().with("time_used",
                            StickerStats.timeGroup(System.currentTimeMillis() - startTime)).with("channel", ShareHelper.getShareChannel(id)).build());
                    tryCallView(PackDetailContacts.PackDetailUI::hideProgress);
                } else {
                    // The generated link (second) is set on the pack in both cases. It is sent to
                    // the server only when first is true.
                    Pair<Boolean, String> genLink = DynamicLinkUtils.genLink(DynamicLinkUtils.Type.PACK, onlineStickerPack.getIdentifier(), onlineStickerPack.getShortId());
                    onlineStickerPack.setShareLink(genLink.second);
                    if (genLink.first) {
                        PackApiHelper.updateOnlinePackShareLink(onlineStickerPack);
                    }
                    AnalysisManager.sendEvent("Base_Share_Pack_Succ", StickerStats.newParams().with("time_used",
                            StickerStats.timeGroup(System.currentTimeMillis() - startTime)).with("channel", ShareHelper.getShareChannel(id)).build());
                    ShareHelper.sendPack(activity, id, shareImg, onlineStickerPack.getShareLink(), onlineStickerPack.getShortId());
                    // Only the new-link branch also records operation 4 through UGCPackHelper.
                    UGCPackHelper.operateOnlinePack(onlineStickerPack.getIdentifier(), 4);
                    tryCallView(PackDetailContacts.PackDetailUI::hideProgress);
                }
            }

            private static void showMakingLinkProgress(PackDetailContacts.PackDetailUI ui) {
                ui.showProgress(500, ObjectStore.getContext().getResources().getString(R.string.making_link));
            }
        }, 0);
    }

    @Override
    public void starPack(int star) {
        PackApiHelper.star4Pack(mPackDetailMdl.getOnlineStickerPack(), star);
    }

    @Override
    public void reportPack() {
        // Reporting needs an online pack. The pack is put in ObjectStore under
        // "report_online_pack" before either report screen opens.
        OnlineStickerPack pack = mPackDetailMdl.getOnlineStickerPack();
        if (pack == null) return;
        FragmentActivity activity = getActivity();
        ObjectStore.add("report_online_pack", pack);
        if (Constants.PROJECT_TYPE.isStyle() || Constants.PROJECT_TYPE.isAnim()) {
            // In style and anim builds a bottom sheet is used, and a confirmed report finishes the
            // activity. Other builds open DetailReportActivity for a result with request code 222.
            ReportBottomSheetDialog.show(activity.getSupportFragmentManager(), confirm -> {
                if (confirm) {
                    tryCallActivity(Activity::finish);
                }
                // The callback returns null because its interface expects a return value.
                return null;
            });
        } else {
            Intent intent = new Intent(activity, DetailReportActivity.class);
            activity.startActivityForResult(intent, 222);
        }
        AnalysisManager.sendEvent("PackDetail_Report_Click");
    }

    @TaskMode(mode = 0)
    @Override
    public void initData(final String packData) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // Parsing must come first, because every model read below depends on the parsed
                // pack.
                mPackDetailMdl.parsePackData(packData);
                WAHelper.isWA2DownloadEnable(true);
                // -1 is the value sent for isHd and isAnim when the parsed item is not an
                // OnlineStickerPack.
                int anim = -1;
                int isHD = -1;
                Object object = mPackDetailMdl.getItem();
                if (object instanceof OnlineStickerPack) {
                    OnlineStickerPack onlineStickerPack = ((OnlineStickerPack) object);
                    isHD = onlineStickerPack.getIsHD();
                    anim = onlineStickerPack.getAnim();
                }
                AnalysisManager.sendEvent("PackDetail_Open", StickerStats.buildPortalParams(getActivity())
                        .with("id", mPackDetailMdl.getId()).with("isHd", String.valueOf(isHD))
                        .with("isAnim", String.valueOf(anim)).build());
                // The first refresh shows the parsed data at once. Online packs are loaded and
                // refreshed again so the fetched details reach the view.
                refreshUI();
                startCheckWhiteListTask();
                preloadRewardAd();
                preloadNextPageAd();
                if (mPackDetailMdl.isOnlinePack()) {
                    mPackDetailMdl.loadOnlineStickerPack();
                    refreshUI();
                }
            }
        }, 0);
    }

    @Override
    public void refreshUI() {
        // trimStickers edits this list in place, so the view gets the trimmed order that the same
        // call computed.
        List<Uri> stickers = mPackDetailMdl.getStickers();
        Uri trayIcon = mPackDetailMdl.getTrayIcon();
        trimStickers(stickers, trayIcon);
        getView().updata(mPackDetailMdl.getName(), mPackDetailMdl.getAuthor(), trayIcon, mPackDetailMdl.getTotalSize(), stickers,
                mPackDetailMdl.getCreateTime(), mPackDetailMdl.getAuthorId(), mPackDetailMdl.getId(), mPackDetailMdl.getShortId(),
                mPackDetailMdl.getLikeCount(), mPackDetailMdl.getDownloadCount(), mPackDetailMdl.getShareCount(), mPackDetailMdl.getTags(), mPackDetailMdl.getRating());
        // Buttons are refreshed from a fresh model read, trimmed again, not from the list above.
        refreshBtns();
    }

    @Override
    @TaskMode(mode = 0)
    public void recallPack() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // Only the buttons are refreshed after a recall, not the rest of the screen.
                mPackDetailMdl.recallPack();
                refreshBtns();
            }
        }, 0);
    }

    @Override
    @TaskMode(mode = 0)
    public void reloadPack() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // the first call only arms the flag, later calls reload
                if (mNeedReload.compareAndSet(false, true)) return;
                mPackDetailMdl.reloadPack();
                refreshUI();
            }
        }, 0);
    }

    @Override
    @TaskMode(mode = 0)
    public void likePack() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // Loads the online pack. Without one the like is ignored.
                OnlineStickerPack pack = mPackDetailMdl.loadOnlineStickerPack();
                if (pack == null) return;
                // The server call with flag 2 is made only when UGCPackHelper returns true for
                // operation 2.
                if (UGCPackHelper.operateOnlinePack(pack.getIdentifier(), 2)) {
                    PackApiHelper.operateOnlinePack(pack.getIdentifier(), PackApiHelper.PackOperate.withFlag(2));
                }
                // isLiked is read after the operation, so a liked pack goes from 10 to 11 and an
                // unliked one from 10 to 9. The count change is made only on this object before
                // the refresh.
                boolean flag = mPackDetailMdl.isLiked();
                long data = pack.getlCount();
                pack.setlCount(flag ? data + 1 : data - 1);
                refreshUI();
            }
        }, 0);
    }

    @Override
    public void startCheckWhiteListTask() {
        // When the check completes, only the buttons are refreshed.
        mPackDetailMdl.startCheckWhiteListTask(new DataCallback.CommonCallback() {
            @Override
            public void onComplete() {
                refreshBtns();
            }
        });
    }

    @Override
    public void bindMdl() {
        // Must run before onAttachView and before any other method, since they all use the model.
        mPackDetailMdl = new PackDetailMdlImpl();
    }

    @Override
    public List<Uri> getPackStickers() {
        return mPackDetailMdl.getStickers();
    }

    @Override
    public boolean fromPush() {
        return mPackDetailMdl.fromPush();
    }

    @Override
    public void setSource(String source) {
        mPackDetailMdl.setSource(source);
        // The model must have the source before fromPush is asked, which is why setSource stores
        // it first.
        if (!mPushPackShowCollected && mPackDetailMdl.fromPush()) {
            mPushPackShowCollected = true;
            AnalysisManager.sendEvent("Noti_Pack_Detail_Show");
        }
    }

    private void refreshBtns() {
        // Returns when no view is attached. It is called from background tasks and from the
        // white-list callback.
        if (!isViewAttach()) return;
        List<Uri> stickers = mPackDetailMdl.getStickers();
        trimStickers(stickers, mPackDetailMdl.getTrayIcon());
        // Counts stickers without a leading "res:/" item: four items starting with "res:/" give 3,
        // and an empty list gives 0 without reading index 0.
        int size = stickers.size() == 0 ? 0 : stickers.size()
                - (TextUtilsEx.startsWith(stickers.get(0).toString(), "res:/") ? 1 : 0);
        getView().updateBtns(mPackDetailMdl.isAdded(), mPackDetailMdl.isOnlinePack(),
                mPackDetailMdl.isDownloaded(), mPackDetailMdl.isUploaded(), mPackDetailMdl.isLiked(),
                mPackDetailMdl.isUGCPack(), size, mPackDetailMdl.fromEditor());
    }

    /**
     * Style projects only: drops placeholder stickers and moves the sticker matching the tray icon
     * to the front (after a leading "res:/" item, if any).
     */
    private void trimStickers(List<Uri> stickers, Uri trayIcon) {
        if (!Constants.PROJECT_TYPE.isStyle()) return;
        int size = stickers.size();
        // Index 1 keeps a leading "res:/" item in first place; it becomes 0 when the first item is
        // something else.
        int insertIndex = 1;
        // Walking backwards lets items be removed by index without skipping the one that moves
        // into the freed slot.
        for (int i = size - 1; i >= 0; i--) {
            if (stickers.get(i).toString().contains("empty_sticker")) {
                stickers.remove(i);
            }
        }
        if (!CollectionUtils.isEmpty(stickers) && trayIcon != null) {
            try {
                // The tray name drops ".png" and sticker names drop ".webp", so a tray
                // ".../a12.png" matches a sticker ".../a12.webp".
                String trayName = SFile.create(trayIcon.getPath()).getName().replace(".png", "");
                if (!TextUtilsEx.startsWith(stickers.get(0).toString(), "res:/")) {
                    insertIndex = 0;
                }
                Iterator<Uri> iterator = stickers.iterator();
                Uri traySticker;
                do {
                    // If no sticker matches the tray name, the list keeps only the placeholder
                    // removal.
                    if (!iterator.hasNext()) return;
                    traySticker = iterator.next();
                } while (!TextUtilsEx.equals(trayName, SFile.create(traySticker.getPath()).getName().replace(".webp", "")));
                // Moves the match to the insert index: [res:/x, s1, s2] with tray s2 becomes
                // [res:/x, s2, s1].
                stickers.remove(traySticker);
                stickers.add(insertIndex, traySticker);
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * Forwards model upload events to the view. All four events are suppressed when no view is
     * attached or while the model reports that a share link is being made.
     */
    private class UploadCallback extends DataCallback.CommonCallback {

        @Override
        public void onStart() {
            if (!isViewAttach() || mPackDetailMdl.isShareLinkMaking()) return;
            tryCallView(PackDetailContacts.PackDetailUI::uploadStart);
        }

        @Override
        public void onFailed(int errorCode, String message) {
            if (isViewAttach() && !mPackDetailMdl.isShareLinkMaking()) {
                tryCallView(ui -> dispatchUploadFailed(errorCode, ui));
            }
        }

        private static void dispatchUploadFailed(int errorCode, PackDetailContacts.PackDetailUI ui) {
            ui.uploadFailed(errorCode);
        }

        @Override
        public void onSuccess() {
            if (!isViewAttach() || mPackDetailMdl.isShareLinkMaking()) return;
            tryCallView(PackDetailContacts.PackDetailUI::uploadSucc);
            // After a successful upload, PackInfoSupplyActivity is opened when an activity, a view
            // and an online pack are all present.
            Activity activity = getActivity();
            if (getView() != null && activity != null
                    && mPackDetailMdl.getOnlineStickerPack() != null) {
                try {
                    // 补充信息
                    Intent intent = new Intent(activity, PackInfoSupplyActivity.class);
                    // The pack goes through ObjectStore, not the intent. Pack id 123 gives key
                    // "supply_pack_123", and the key is passed as the "supply_pack_key" extra.
                    String key = "supply_pack_" + mPackDetailMdl.getId();
                    intent.putExtra("supply_pack_key", key);
                    ObjectStore.add(key, mPackDetailMdl.getOnlineStickerPack());
                    activity.startActivity(intent);
                } catch (Exception e) {
                    // A failure to open the supply screen is logged and not rethrown, so
                    // uploadSucc has already reached the view.
                    Logger.e(TAG, "onSuccess: ", e);
                }
            }
        }

        @Override
        public void onProgress(long curLen, long contentLen) {
            if (!isViewAttach() || mPackDetailMdl.isShareLinkMaking()) return;
            tryCallView(ui -> dispatchUploadProgress(curLen, contentLen, ui));
        }

        private static void dispatchUploadProgress(long curLen, long contentLen, PackDetailContacts.PackDetailUI ui) {
            ui.uploadProgress(curLen, contentLen);
        }
    }

    @Override
    public void editPack() {
        // Editing needs a local pack. It is handed to the edit page in a one-entry map under
        // "sticker_pack".
        StickerPack stickerPack = mPackDetailMdl.getStickerPack();
        if (stickerPack == null) return;
        AnalysisManager.sendEvent("PackDetail_Edit", StickerStats.newParams()
                .with("is_added", String.valueOf(mPackDetailMdl.isAdded())).build());
        PackEditPageActivity.start(getActivity(), "PackDetail", Collections.singletonMap("sticker_pack", stickerPack));
    }

    @Override
    public void uploadPack() {
        FragmentActivity activity = getActivity();
        // role 100: user is blocked from uploading
        if (UserCenter.getInstance().getUser().getRole() == 100) {
            ToastUtils.longShow(activity, "You are blocked upload pack, please contact manager");
            return;
        }
        // The model reports upload events through the UploadCallback registered in onAttachView.
        mPackDetailMdl.uploadPack(activity);
    }

    @Override
    @TaskMode(mode = 0)
    public void delPackTruth() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // The event is sent before the delete, so is_added shows the state before
                // deletion; the delete result is then passed to the view.
                AnalysisManager.sendEvent("PackDetail_Del_Succ", StickerStats.newParams()
                        .with("is_added", String.valueOf(mPackDetailMdl.isAdded())).build());
                getView().delResult(mPackDetailMdl.delPack());
            }
        }, 0);
    }

    @Override
    @TaskMode(mode = 0)
    public void addPack() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                /*
                 *关闭底部Banner
                 */
                getView().closeAd();
                // The ad is closed before this check, so it is closed even when the pack is
                // already added.
                if (mPackDetailMdl.isAdded()) {
                    ToastUtils.longShow(ObjectStore.getContext(), R.string.details_pack_already_added);
                    return;
                }
                StickerPack stickerPack = mPackDetailMdl.getStickerPack();
                if (stickerPack == null) return;
                AnalysisManager.sendEvent("PackDetail_Add", StickerStats.newParams()
                        .with("type", stickerPack.getType()).build());
                // The last argument "detail" is passed to WAHelper.addStickerPackToWA with the
                // activity and pack.
                WAHelper.addStickerPackToWA(getActivity(), stickerPack, "detail");
            }
        }, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void notifyOperateItems() {
        // Edits the adapter list, so it runs as a UI task.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                PackDetailContacts.PackDetailUI ui = getView();
                // Both guards return before the flag is claimed, so they need no reset.
                if (ui == null || ui.getAdapter() == null) return;
                HeaderFooterRecyclerAdapter adapter = ui.getAdapter();
                if (mPackDetailMdl.getOnlineStickerPack() == null) return;
                if (!mHasOperateItems.compareAndSet(false, true)) return;
                // State 0 is a non-online pack, 1 is an online pack not yet downloaded and 2 is a
                // downloaded online pack.
                int state = !mPackDetailMdl.isOnlinePack() ? 0
                        : mPackDetailMdl.isDownloaded() ? 2 : 1;
                if (state < 1) { // not online pack
                    mHasOperateItems.set(false);
                    return;
                }
                // Collects every FeedPackOperateItem already in the adapter so the branches below
                // can tell whether the group exists or remove it.
                List<Object> reverse = new ArrayList<>(adapter.getItems());
                Collections.reverse(reverse);
                List<FeedPackOperateItem> operateItems = new ArrayList<>();
                for (Object item : reverse) {
                    if (item instanceof FeedPackOperateItem) {
                        operateItems.add((FeedPackOperateItem) item);
                        Collections.reverse(operateItems);
                    }
                }

                // Before download the group is appended at the bottom only if none exists yet:
                // info (when packDetailsSwitch is 1), star, share, contact, report.
                if (state == 1) {
                    if (!operateItems.isEmpty()) {
                        mHasOperateItems.set(false);
                        return;
                    }
                    List<Object> items = new ArrayList<>();
                    if (ConfigLoader.getInstance().packDetailsSwitch() == 1) {
                        items.add(new FeedPackOperateItem(mPackDetailMdl.getOnlineStickerPack(), FeedPackOperateItem.OPERATE_INFO));
                    }
                    FeedPackOperateItem starItem = new FeedPackOperateItem(mPackDetailMdl.getOnlineStickerPack(), FeedPackOperateItem.OPERATE_STAR);
                    starItem.setState(state);
                    items.add(starItem);
                    items.add(new FeedPackOperateItem(mPackDetailMdl.getOnlineStickerPack(), FeedPackOperateItem.OPERATE_SHARE));
                    items.add(new FeedPackOperateItem(mPackDetailMdl.getOnlineStickerPack(), FeedPackOperateItem.OPERATE_CONTACT));
                    items.add(new FeedPackOperateItem(mPackDetailMdl.getOnlineStickerPack(), FeedPackOperateItem.OPERATE_REPORT));

                    adapter.appendItems(items);
                    adapter.notifyDataChanged();
                } else {
                    // hide banner
                    if (ConfigLoader.getInstance().isPDN2Enable()) {
                        getView().hideBannerAd();
                    }

                    // After download the bottom group is removed. A top group is built instead,
                    // with info, share, star and an optional "pdn2" ad, while contact and report
                    // are appended at the end.
                    if (!operateItems.isEmpty()) {
                        adapter.removeItems(operateItems);
                    }

                    if (!(adapter.getItems().get(0) instanceof FeedPackOperateItem)) {
                        List<Object> items = new ArrayList<>();
                        if (ConfigLoader.getInstance().packDetailsSwitch() == 1) {
                            items.add(new FeedPackOperateItem(mPackDetailMdl.getOnlineStickerPack(), FeedPackOperateItem.OPERATE_INFO));
                        }
                        items.add(new FeedPackOperateItem(mPackDetailMdl.getOnlineStickerPack(), FeedPackOperateItem.OPERATE_SHARE));
                        FeedPackOperateItem starItem = new FeedPackOperateItem(mPackDetailMdl.getOnlineStickerPack(), FeedPackOperateItem.OPERATE_STAR);
                        starItem.setState(state);
                        items.add(starItem);

                        AdInfo adInfo = AdConfig.getAdInfo("pdn2");
                        // The feed ad is added only when PDN2 is enabled and a "pdn2" ad config
                        // exists.
                        if (ConfigLoader.getInstance().isPDN2Enable() && null != adInfo) {
                            items.add(new FeedAdItem(adInfo));
                        }

                        adapter.insertItems(0, items);

                        adapter.appendItems(Arrays.asList(new FeedPackOperateItem(mPackDetailMdl.getOnlineStickerPack(), FeedPackOperateItem.OPERATE_CONTACT),
                                new FeedPackOperateItem(mPackDetailMdl.getOnlineStickerPack(), FeedPackOperateItem.OPERATE_REPORT)));
                        adapter.notifyDataChanged();
                    }
                }
                mHasOperateItems.set(false);

                // After 300 ms the list scrolls smoothly to position 0, where the downloaded-state
                // group is inserted.
                TaskHelper.execUI(() -> scrollLater(), 300L);
            }

            private void scrollLater() {
                tryCallView(ui -> scrollToTop(ui));
            }

            private static void scrollToTop(PackDetailContacts.PackDetailUI ui) {
                RecyclerView recyclerView = ui.getRecyclerView();
                if (recyclerView != null) {
                    recyclerView.smoothScrollToPosition(0);
                }
            }
        }, 0, 0);
    }

    @TaskMode(mode = 1)
    @Override
    public void notifyStyleHeader() {
        // Replaces every operate item with one header item at position 0 that carries both the
        // online pack and the local pack.
        TaskHelper.exec(new InjectUITask() {
            @Override
            public void run() {
                PackDetailContacts.PackDetailUI ui = getView();
                if (ui == null || ui.getAdapter() == null) return;
                HeaderFooterRecyclerAdapter adapter = ui.getAdapter();
                List<Object> reverse = new ArrayList<>(adapter.getItems());
                Collections.reverse(reverse);
                List<FeedPackOperateItem> operateItems = new ArrayList<>();
                for (Object item : reverse) {
                    if (item instanceof FeedPackOperateItem) {
                        operateItems.add((FeedPackOperateItem) item);
                        Collections.reverse(operateItems);
                    }
                }

                if (!operateItems.isEmpty()) {
                    adapter.getItems().removeAll(operateItems);
                }

                OnlineStickerPack pack = mPackDetailMdl.getOnlineStickerPack();
                FeedPackOperateItem packOperateItem = new FeedPackOperateItem(pack, FeedPackOperateItem.OPERATE_HEADER);
                packOperateItem.setLocalPack(mPackDetailMdl.getStickerPack());
                adapter.insertItem(0, packOperateItem);
                adapter.notifyDataChanged();
                // Resets the flag that notifyOperateItems claims, although this method never
                // claims it.
                mHasOperateItems.set(false);
            }
        }, 0, 0);
    }

    /**
     * Forwards model download events to the view. On success it shows a connecting state first and
     * finishes later.
     */
    private class DownloadCallback extends DataCallback.CommonCallback {

        @Override
        public void onStart() {
            tryCallView(PackDetailContacts.PackDetailUI::downloadStart);
        }

        @Override
        public void onFailed(int errorCode, String message) {
            tryCallView(PackDetailContacts.PackDetailUI::downloadFailed);
        }

        @Override
        public void onSuccess() {
            if (!isViewAttach()) return;
            tryCallView(PackDetailContacts.PackDetailUI::downloadConnect);
            DownloadCallback callback = this;
            // The finish waits a random delay of 1000 to 2000 ms. With 1500, savePackToLocal and
            // downloadSucc run 1.5 s after downloadConnect.
            long delay = RandomUtils.randomRange(1000L, 2000L);
            TaskHelper.exec(() -> callback.finishLater(), delay);
        }

        private static void saveAndNotifyDone(PackDetailContacts.PackDetailUI ui) {
            ui.savePackToLocal();
            ui.downloadSucc();
        }

        private void finishLater() {
            // Uses tryCallView because the view may have detached during the delay.
            tryCallView(ui -> saveAndNotifyDone(ui));
        }

        @Override
        public void onProgress(long curLen, long contentLen) {
            tryCallView(ui -> dispatchProgress(curLen, contentLen, ui));
        }

        private static void dispatchProgress(long curLen, long contentLen, PackDetailContacts.PackDetailUI ui) {
            ui.downloadProgress(curLen, contentLen);
        }
    }

}
