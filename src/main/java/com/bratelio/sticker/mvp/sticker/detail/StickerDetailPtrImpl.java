package com.bratelio.sticker.mvp.sticker.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.RandomUtils;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uc.UserCenter;
import com.yalantis.ucrop.R;
import com.bratelio.serverAnalysis.download.ItemDownloadReporter;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.ads.AdManager;
import com.bratelio.sticker.ads.base.AdConfig;
import com.bratelio.sticker.ads.base.AdRender;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.listener.impl.SimpleAdListener;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.data.CloudStorageManagerKt;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.data.StickerHelper;
import com.bratelio.sticker.data.api.SimpleApiCallback;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.data.saver.Saver;
import com.bratelio.sticker.helper.DldAdDialogHelper;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.PackBoxHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.helper.WhitelistCheck;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.moudle.detail.SimpleSticker;
import com.bratelio.sticker.moudle.dialogs.StickerDetailShareDialogFragment;
import com.bratelio.sticker.moudle.main.animate.TenorHelper;
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineLocalSticker;
import com.bratelio.sticker.moudle.maker.ToolsMakerProcess;
import com.bratelio.sticker.moudle.report.ReportPageActivity;
import com.bratelio.sticker.moudle.stickers.StickerListMenuBottomSheetDialog;
import com.bratelio.sticker.moudle.stickers.detail.StickerDetailBehavior;
import com.bratelio.sticker.moudle.stickers.detail.StickerDetailStyle1Activity;
import com.bratelio.sticker.mvp.base.impl.BasePresenter;
import com.bratelio.sticker.opener.OpenStickerDetailParams;
import com.bratelio.sticker.pojo.MixSticker;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.OnlineStickerMix;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.pojo.VirtualSticker;
import com.bratelio.sticker.pojo.WASticker;
import com.bratelio.sticker.project.ProjectType;
import com.bratelio.sticker.stats.StickerParams;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.CrashReportProxy;
import com.bratelio.sticker.utils.SAFHelper;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.ThreadUtils;
import com.bratelio.sticker.utils.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

@SuppressLint("Range")
public class StickerDetailPtrImpl extends BasePresenter<StickerDetailContacts.StickerDetailUI> implements StickerDetailContacts.StickerDetailPtr {

    /**
     * Log tag shared by every Logger call in this presenter and its anonymous listeners.
     */
    private static final String TAG = "Sticker.Detail.PtrImpl";

    private OpenStickerDetailParams mOpenParams;
    /**
     * All sticker state lives in this model: which sticker is shown, download and box status,
     * whitelist status and related-sticker loading. The presenter keeps only the open parameters
     * itself.
     */
    StickerDetailContacts.StickerDetailMdl mStickerDetailMdl = new StickerDetailMdlImpl();

    public StickerDetailPtrImpl(@NonNull StickerDetailContacts.StickerDetailUI view) {
        super(view);
    }

    /**
     * Maps a source type to the portal name handed to the DIY editor. Only "mixsticker" and "meme"
     * get their own names; anything else, including "tenor" and null, falls through to "DIY".
     */
    private String generateDiyPortal(String from) {
        if (TextUtilsEx.equals(from, "mixsticker")) {
            return "MixSticker";
        }
        if (TextUtilsEx.equals(from, "meme")) {
            return "MEME";
        }
        return "DIY";
    }

    /**
     * Fills in only the recommendation sources that are still empty, so calling this again after a
     * sticker change does not reload lists the model already has. Called from the OnlineSticker
     * and WASticker setSticker overloads.
     */
    final void loadRelatedSticker() {
        if (!mStickerDetailMdl.existRecommendWASticker()) {
            loadWASticker();
        }

        if (!mStickerDetailMdl.existRecommendOnlineSticker()) {
            loadMore();
        }
    }

    /**
     * Runs on the InjectBackTask thread started by downloadSticker. The early checks call
     * getView() directly, while the work inside the later named task goes through tryCallView. A
     * null params selects the plain download; non-null params skips the already-downloaded
     * shortcut and adds the watermark save at the end.
     */
    private void toDownload(boolean isEffect, @Nullable DownloadParams params) {
        // The download is reported as soon as the user asks for it, before any of the checks below
        // can reject the request.
        if (mOpenParams != null && mOpenParams.getServerAnalysisItem() != null) {
            ItemDownloadReporter.INSTANCE.addReport(mOpenParams.getServerAnalysisItem());
        }
        // When this flag is true, the download saves files directly and never hands a pack to the
        // app through addStickerPackToWA. The install check below is skipped in that case.
        boolean waDownloadEnable = WAHelper.isWA2DownloadEnable(false);
        if (!waDownloadEnable) {
            PackageManager packageManager = getActivity().getPackageManager();
            // Fails only when neither install check passes. The view still gets downloadStart
            // first so that the dialog opens before it switches to the OOPS state.
            if (!WhitelistCheck.isWhatsAppConsumerAppInstalled(packageManager)
                    && !WhitelistCheck.isWhatsAppSmbAppInstalled(packageManager)) {
                getView().downloadStart(isEffect);
                getView().dldDialogState(DldAdDialogHelper.State.OOPS);
                getView().operationFailed();
                return;
            }
        }
        // Brand stickers are refused after the install check and before any network work. Only a
        // toast and an analytics event are produced; the view gets no failure callback.
        if (mStickerDetailMdl.isBrandSticker()) {
            ToastUtils.shortShow(ObjectStore.getContext(), "can not download brand sticker");
            AnalysisManager.sendEvent("Base_Download_Brand_Sticker");
            return;
        }
        // Shortcut for stickers already downloaded when no DownloadParams are given. Nothing is
        // fetched again, but the view still goes through start, connect and success with
        // configured and random delays, so it looks the same as a real download.
        if (mStickerDetailMdl.isDownloaded() && params == null) {
            getView().downloadStart(isEffect);
            waitSimulateTime();
            getView().downloadConnect();
            prepareShareData();
            //模拟下载时间
            ThreadUtils.sleep(RandomUtils.randomRange(1000, 2000));
            if (waDownloadEnable) {
                getView().dldDialogState(DldAdDialogHelper.State.SUCCESS);
                getView().operationSuccess(true);
                return;
            }
            // In this path a whitelisted sticker shows the SUCCESS dialog state but is not added
            // to the app; a sticker that is not whitelisted gets its box pack added instead.
            boolean isWhiteListed = mStickerDetailMdl.isWhiteListed();
            if (isWhiteListed) {
                getView().dldDialogState(DldAdDialogHelper.State.SUCCESS);
            }

            // Starts from the existing box pack for the sticker kind (animated or static) and only
            // boxes the sticker now if the model says it is not yet boxed. In that case the pack
            // returned by boxSticker is used.
            StickerPack boxPack = PackBoxHelper.getBoxPack(mStickerDetailMdl.isAnimSticker());
            if (!mStickerDetailMdl.isBoxed()) {
                boxPack = mStickerDetailMdl.boxSticker();
            }
            if (boxPack != null && !isWhiteListed) {
                WAHelper.addStickerPackToWA(getActivity(), boxPack, "box");
            }
            getView().operationSuccess(isWhiteListed);
            return;
        }
        // Reward gating differs by project type. Text projects that are not text2021 gate only
        // stickers that need a subscription, while every other project gates any effect download
        // when rewards are allowed. Both skip gating for pro users.
        ProjectType projectType = Constants.PROJECT_TYPE;
        if (projectType.isText() && !projectType.isText2021()) {
            if (isEffect && mStickerDetailMdl.isNeedSubscribeSticker() && !UserCenter.getInstance().isPro()) {
                // A value of 0 or more means no reward has been earned. For example, 0 after a
                // previous HD download blocks this download and shows the limit dialog; -1,
                // written by the reward listener, lets the download through.
                int downloadAdCount = LiteCache.getInstance().getInt("hd_sticker_download_count");
                if (downloadAdCount >= 0) {
                    getView().downloadFailed(false);
                    getView().showHDDownloadLimitDialog();
                    return;
                }
            }
        } else {
            if (ConfigLoader.getInstance().isAllowRewards() && isEffect && !UserCenter.getInstance().isPro()) {
                int downloadAdCount = LiteCache.getInstance().getInt("hd_sticker_download_count");
                if (downloadAdCount >= 0) {
                    getView().downloadFailed(false);
                    getView().showHDDownloadLimitDialog();
                    return;
                }
            }
        }
        // The actual download runs in a named task, so everything below uses tryCallView and
        // tryCallActivity rather than getView().
        TaskHelper.execZForSDK(new TaskHelper.RunnableWithName("Sticker.Download") {

            @Override
            public void execute() {
                tryCallView((ui) -> ui.downloadStart(isEffect));

                // 下载数据
                boolean downloaded = mStickerDetailMdl.downloadSticker();
                if (downloaded) {
                    // Setting the counter back to 0 after an HD download means the next effect
                    // download is gated again. The reward therefore covers a single download.
                    if (mStickerDetailMdl.isHDSticker()) {
                        //重置购买之前的激励下载次数
                        LiteCache.getInstance().set("hd_sticker_download_count", 0);
                    }

                    tryCallView((ui) -> ui.downloadConnect());

                    long start = System.currentTimeMillis();
                    StickerPack pack = null;
                    // The sticker is boxed only when it has a file name that PackBoxHelper does
                    // not already know. pack stays null otherwise, and then nothing is added to
                    // the app later.
                    String stickerFileName = mStickerDetailMdl.getStickerFileName();
                    // 贴纸未被添加 添加贴纸
                    if (stickerFileName != null && !PackBoxHelper.isStickerBoxed(stickerFileName)) {
                        pack = mStickerDetailMdl.boxSticker();
                    }

                    long addCostTime = System.currentTimeMillis() - start;

                    prepareShareData();

                    // Pads boxing time up to between about 1 and 2 seconds. For example,
                    // addCostTime 300 gives a sleep between 700 and 1700 ms, so the total is about
                    // 1000 to 2000 ms. A cost of 0 or of 1000 ms or more adds no sleep.
                    if (addCostTime < 1000 && addCostTime > 0) {
                        //模拟下载时间
                        ThreadUtils.sleep(RandomUtils.randomRange(1000 - addCostTime, 2000 - addCostTime));
                    }

                    boolean isWhiteListed = mStickerDetailMdl.isWhiteListed();

                    Logger.d("Test1", "execute: " + waDownloadEnable);
                    // With direct saving enabled, each supported sticker type is saved in its own
                    // way. Other types skip this step and still reach the success handling below.
                    if (waDownloadEnable) {
                        Object sticker = mStickerDetailMdl.getSticker();
                        Logger.d("Test1", "execute: " + sticker.toString());
                        if (sticker instanceof OnlineSticker) {
                            OnlineSticker onlineSticker = (OnlineSticker) sticker;
                            // Online stickers are fetched by id and URL, then run through
                            // tryAddWatermark. The resulting file is handed to the view's download
                            // dialog helper, which saves it; if the view has no helper, nothing is
                            // saved here.
                            File stickerFile = CloudStorageManagerKt.okDownloadStickerFile(onlineSticker.getId(), onlineSticker.getUrl());
                            File stickerWaterFile = CloudStorageManagerKt.tryAddWatermark(stickerFile, onlineSticker.getId());
                            tryCallView((ui) -> {
                                DldAdDialogHelper helper = ui.getDldAdDialogHelper();
                                if (helper != null) {
                                    helper.setCacheFile(stickerWaterFile);
                                    helper.saveToSticker();
                                }
                            });
                        } else if (sticker instanceof MixSticker) {
                            // Mix stickers go straight to Saver. The callback shows one toast per
                            // saved file and nothing on failure.
                            Saver.with(sticker)
                                    .save((success, files) -> {
                                        if (success) {
                                            for (File file : files) {
                                                ToastUtils.shortShow(ObjectStore.getContext(), "Saved: " + file.getPath());
                                            }

                                        }
                                        return Unit.INSTANCE;
                                    });
                        } else if (sticker instanceof SimpleSticker) {
                            SimpleSticker simpleSticker = (SimpleSticker) sticker;
                            // Local stickers are wrapped in a MineLocalSticker built from the id
                            // and the URI string, with -1, nulls and zeros for the other fields,
                            // so that Saver can handle them.
                            Saver.with(new MineLocalSticker(
                                            simpleSticker.getId(), simpleSticker.getUri().toString(), -1, null, null, null, null, 0, 0
                                    ))
                                    .save((success, files) -> {
                                        if (success) {
                                            for (File file : files) {
                                                ToastUtils.shortShow(ObjectStore.getContext(), "Saved: " + file.getPath());
                                            }
                                        }
                                        return Unit.INSTANCE;
                                    });
                        }
                    }
                    // Direct saving, whitelisting or explicit params all count as a finished
                    // install and call downloadSucc. Its first argument is false only when direct
                    // saving is on, which is also the only case where no Install_Succ event is
                    // sent.
                    if (isWhiteListed || waDownloadEnable || params != null) {
                        if (!waDownloadEnable) {
                            AnalysisManager.sendEvent("Install_Succ", new StickerParams().withPortal("sticker"));
                        }
                        tryCallView((ui) -> {
                            ui.downloadSucc(!waDownloadEnable, true);
                        });

                    } else {
                        // For a sticker that is not whitelisted, the view reports success without
                        // the whitelisted flag, and the pack boxed above is handed to the app
                        // through the activity.
                        tryCallView((ui) -> {
                            ui.operationSuccess(false);
                        });
                        if (pack != null) {
                            // Copied into an effectively final local so that the lambda can
                            // capture it.
                            StickerPack finalPack = pack;
                            tryCallActivity((activity -> {
                                WAHelper.addStickerPackToWA(activity, finalPack, "box");
                            }));
                        }
                    }
                    if (params != null) {
                        // Only the DOWNLOAD operation triggers a local save; any other operation
                        // in params only changes the success branch above. The noWaterMaker flag
                        // decides whether unlockWaterMark is applied before saving.
                        if (params.getOprate() == DldAdDialogHelper.Oprate.DOWNLOAD) {
                            if (params.getNoWaterMaker()) {
                                Logger.d(TAG, "sticker download noWater save");
                                Saver.with(getSticker())
                                        .unlockWaterMark()
                                        .save(null);
                            } else {
                                Logger.d(TAG, "sticker download water save");
                                Saver.with(getSticker())
                                        .save(null);
                            }
                        }
                    }
                } else {
                    // downloadFailed(true) here marks a real download failure, unlike the reward
                    // gate above, which calls downloadFailed(false).
                    tryCallView((ui) -> {
                        ui.downloadFailed(true);
                    });
                }
            }
        });

    }

    /**
     * Blocks the calling thread for the configured simulated download time. It is used only in the
     * already-downloaded path, before the random pause there.
     */
    private void waitSimulateTime() {

        //待下载时间
        final long expectTime = ConfigLoader.getInstance().getSimulateStickerTime();
        Logger.d(TAG, "waitRemainTime: " + expectTime + "; expectTime=" + expectTime);

        // A configured value of zero or less turns the wait off.
        if (expectTime <= 0L) {
            return;
        }

        //使用剩余待下载时间
        try {
            // An interrupt or any other Throwable during the sleep is only logged, so the download
            // flow carries on early rather than failing.
            Thread.sleep(expectTime);
        } catch (Throwable e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * 下载贴纸
     */
    @Override
    @TaskMode(mode = 0)
    public void downloadSticker(boolean isEffect) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                toDownload(isEffect, null);
            }
        }, 0L);
    }

    /**
     * 加载广告
     */
    @Override
    public void loadBannerAd() {
        // Uses the "sdb1" placement with the banner listener. The same configured interval is
        // passed as both timing arguments of autoRefresh; pauseBannerAd undoes both the listener
        // and the refresh.
        AdInfo adInfo = AdConfig.getAdInfo("sdb1");
        AdManager.getInstance().startLoad(adInfo, mBannerAdListener);
        AdManager.getInstance().autoRefresh(adInfo, AdConfig.getAdRefreshInterval(), AdConfig.getAdRefreshInterval());
    }

    /**
     * 加载更多相关贴纸
     */
    @Override
    public void loadMore() {
        // The callback is registered before the load so that results delivered during
        // loadRelatedStickers are not missed. onDetachView clears it again.
        mStickerDetailMdl.registRelatedCallback(relatedCallback);
        mStickerDetailMdl.loadRelatedStickers();
    }

    @Override
    public void loadRewardAd() {
        // The progress dialog opened here is closed by mRewardAdListener on both load success and
        // load failure.
        getView().showProgress(100, "Load Reward Video");
        AdInfo adInfo = AdConfig.getAdInfo("pdr1");
        AdManager.getInstance().startLoad(adInfo, mRewardAdListener);
    }

    /**
     * 解绑数据
     */
    @Override
    public void onDetachView() {
        // Only the related callback and the reward listener are released here. The banner listener
        // is released in pauseBannerAd, which onPauseView calls.
        mStickerDetailMdl.clearRelativeCallback();
        AdManager.getInstance().unregistListner(mRewardAdListener);
    }

    /**
     * 暂停banner广告
     */
    @Override
    public void pauseBannerAd() {
        AdManager.getInstance().unregistListner(mBannerAdListener);
        AdManager.getInstance().stopAutoRefresh(AdConfig.getAdInfo("sdb1"));
    }

    @Override
    public void preloadRewardAd() {
        // Preloads only when a reward could actually be used. A counter below 0 means a reward is
        // already pending, so nothing is loaded.
        if (mStickerDetailMdl.isHDSticker() && !UserCenter.getInstance().isPro()) {
            int downloadAdCount = LiteCache.getInstance().getInt("hd_sticker_download_count");
            if (downloadAdCount < 0) return;
            AdManager.getInstance().startPreload(AdConfig.getAdInfo("pdr1"));
        }

    }

    @Override
    public void prepareShareData() {
        // Both download paths call this so that the view has the share ids before success is
        // reported.
        final String shortId = mStickerDetailMdl.getShortId();
        final String rawId = mStickerDetailMdl.getStickerId();

        getView().prepareShortIdSucc(shortId);
        getView().prepareStickerIdSucc(rawId);
    }

    @Override
    public void recordShareOperation() {
        // The share is recorded only for online stickers; for other sticker types this does
        // nothing.
        OnlineSticker sticker = mStickerDetailMdl.getOnlineSticker();
        if (sticker != null) {
            StickerHelper.operateOnlineSticker(sticker, "share");
        }
    }

    /**
     * 举报
     */
    @Override
    public void report(OnlineSticker onlineSticker, FragmentActivity fragmentActivity) {
        // The event is sent even when the activity cannot handle the report, because the
        // forwarding below depends only on the activity implementing StickerDetailBehavior.
        AnalysisManager.sendEvent("StickerDetail_Report_Clicked");

        if (fragmentActivity instanceof StickerDetailBehavior) {
            ((StickerDetailBehavior) fragmentActivity).startDetailReport(onlineSticker);
        }
    }

    /**
     * 显示更多菜单（举报/分享/屏蔽）
     */
    @Override
    public boolean reportSticker() {
        // Returns true only when a menu was shown. Online stickers get report, share and block
        // actions; virtual stickers with a Tenor id on a StickerDetailStyle1Activity get report
        // and block. Every other case sends the More click event and returns false.
        Object sticker = mStickerDetailMdl.getSticker();
        FragmentActivity activity = getActivity();
        if(sticker instanceof OnlineSticker){
            OnlineSticker finalSticker = (OnlineSticker) mStickerDetailMdl.getSticker();
            FragmentActivity finalActivity = getActivity();

            StickerListMenuBottomSheetDialog fragment = StickerListMenuBottomSheetDialog.Companion.newInstance(false, false, true, true);
            fragment.setOnReport(() -> {
                report(finalSticker, finalActivity);
                AnalysisManager.sendEvent("StickerDetail_ShareDlg_Feature_Click", new StickerParams().withPortal("Report"));
                return Unit.INSTANCE;
            });
            fragment.setOnShare(() -> {
                shareSticker();
                AnalysisManager.sendEvent("StickerDetail_Share_Click",
                        StickerStats.newParams()
                                .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                                .build()
                );
                return Unit.INSTANCE;
            });
            fragment.setOnBlock(() -> {
                // Blocking marks the sticker locally by id and then closes the detail screen.
                LocalStickerHelper.reportSticker(finalSticker.getId());
                AnalysisManager.sendEvent("StickerDetail_ShareDlg_Feature_Click", new StickerParams().withPortal("Block"));
                tryCallActivity(Activity::finish);
                return Unit.INSTANCE;
            });
            fragment.show(activity.getSupportFragmentManager(),"pack_menu");

            // The More click event is sent here for online stickers and at the end for the
            // fallback case, but not for the virtual-sticker menu.
            AnalysisManager.sendEvent("StickerDetail_More_Click");
            return true;
        }else if(sticker instanceof VirtualSticker){
            VirtualSticker virtualSticker=(VirtualSticker)sticker;
            String tenorPackId=virtualSticker.getTenorId();

            // Both conditions are needed: the report action uses the launcher field of
            // StickerDetailStyle1Activity, and the block action needs a non-empty id to strip.
            if(!TextUtilsEx.isEmpty(tenorPackId) && activity instanceof StickerDetailStyle1Activity){
                StickerListMenuBottomSheetDialog fragment = StickerListMenuBottomSheetDialog.Companion.newInstance(false, false, true, true);
                fragment.setOnReport(()->{
                    tryCallActivity(
                            (activity1)->((StickerDetailStyle1Activity) activity1).launcher.launch(
                                    ReportPageActivity.Companion.buildTenorIntent(activity,tenorPackId)
                            )
                    );
                    return Unit.INSTANCE;
                });
                fragment.setOnBlock(()->{
                    // 去掉前缀得到 Tenor id
                    TenorHelper.INSTANCE.report(tenorPackId.replace("sticker_tenor_",""));
                    tryCallActivity((activity1)->activity1.finish());
                    return Unit.INSTANCE;
                });
                fragment.show(activity.getSupportFragmentManager(),"sticker_menu");
                return true;
            }
        }

        AnalysisManager.sendEvent("StickerDetail_More_Click");
        return false;
    }

    @Override
    public void setOpenParams(OpenStickerDetailParams openStickerDetailParams) {
        mOpenParams = openStickerDetailParams;
        mStickerDetailMdl.setOpenParams(openStickerDetailParams);
    }

    /**
     * 设置当前贴纸 and 初始化View
     */
    @Override
    public void setSticker(OnlineSticker sticker) {
        mStickerDetailMdl.setSticker(sticker);
        // A missing original is reported as a caught exception but does not stop the screen; the
        // view gets Uri.EMPTY instead of an image URI.
        if (sticker.getOriginal() == null) {
            CrashReportProxy.postCatchedException(new RuntimeException("Api sticker original null; id=" + sticker.getId()));
        }
        // The template flag is true for isTemplate values 1 and 3, and HD only for isHD equal to
        // 1. The sticker id is passed twice, once in the author slot and once as the raw id.
        getView().notifySticker(
                sticker.getOriginal() == null ? Uri.EMPTY : Uri.parse(sticker.getOriginal()),
                sticker.getId(), sticker.getCreateTime(),
                mStickerDetailMdl.isAdded(),
                sticker.getIsHD() == 1,
                sticker.getIsTemplate() == 1 || sticker.getIsTemplate()==3,
                mStickerDetailMdl.isWhiteListed(),
                mStickerDetailMdl.getTags(), sticker.getId(), sticker.getShortId()
        );
        // The operation area is enabled with the sticker's like and favourite counts, then related
        // stickers are loaded for this sticker.
        getView().notifyOperationArea(true, sticker, sticker.getThumbup(), sticker.getFavor(), sticker.getCreateTime());
        loadRelatedSticker();
    }

    @Override
    @TaskMode(mode = 0)
    public void downloadSticker(boolean isEffect, @Nullable DownloadParams params) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                toDownload(isEffect, params);
            }
        }, 0L);
    }

    @Override
    public void setSticker(WASticker sticker) {
        mStickerDetailMdl.setSticker(sticker);
        // Local stickers are shown from their file path, with the author in the id slot, HD forced
        // to false, and a template flag set only when a template id is present. Share ids are null
        // because local stickers have none.
        getView().notifySticker(
                SFile.create(sticker.getPath()).toUri(),
                sticker.getAuthor(), sticker.getCreateTime(),
                mStickerDetailMdl.isAdded(),
                false,
                !TextUtilsEx.isEmpty(sticker.getTemplateId()),
                mStickerDetailMdl.isWhiteListed(),
                mStickerDetailMdl.getTags(), null, null

        );
        // Local stickers get a disabled operation area with zero counts.
        getView().notifyOperationArea(false, null, 0, 0, 0);
        loadRelatedSticker();
    }

    @Override
    public void setSticker(VirtualSticker sticker) {
        // Virtual stickers enable the operation area without counts and, unlike the online and
        // local overloads, start no related-sticker loading.
        mStickerDetailMdl.setSticker(sticker);
        getView().notifyOperationArea(true, null, 0, 0, 0);
    }

    @Override
    public void setSticker(MixSticker sticker) {
        // Mix and simple stickers are only stored in the model; the view is not notified.
        mStickerDetailMdl.setSticker(sticker);
    }

    @Override
    public void setSticker(SimpleSticker sticker) {
        mStickerDetailMdl.setSticker(sticker);
    }

    @TaskMode(mode = 0)
    final void bindWAAppStatus() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                final boolean isWAMainApp = WAHelper.isWA2DownloadEnable(true);
                tryCallView((ui) -> ui.notifyWAAppStatus(isWAMainApp));
            }
        }, 0L);
    }

    final void preloadNextPageAd() {
        // Preloads the "sdd1" placement only; showing it is left to other code.
        AdInfo adInfo = AdConfig.getAdInfo("sdd1");
        AdManager.getInstance().startPreload(adInfo);
    }

    @Override
    @TaskMode(mode = 0)
    public void boxSticker() {
        // Calls getView() directly from the background task. Boxing happens only after a
        // successful download, and boxFailed is the only failure signal.
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                getView().boxStart();
                // 下载数据
                boolean downloaded = mStickerDetailMdl.downloadSticker();
                if (downloaded) {
                    mStickerDetailMdl.boxSticker();
                    getView().boxSucc();
                } else {
                    getView().boxFailed();
                }
            }
        }, 0L);
    }

    /***
     * 是否时从推送打开
     */
    @Override
    public boolean fromPush() {
        return mStickerDetailMdl.fromPush();
    }

    @Override
    public Object getCurrentSticker() {
        return mStickerDetailMdl.getCurrentSticker();
    }

    /**
     * Like the other getters below, this returns whatever the model currently holds, so it
     * reflects the last setSticker or initArgs call.
     */
    public SimpleSticker getMineLocalSticker() {
        return mStickerDetailMdl.getMineLocalSticker();
    }

    public MixSticker getMixToolSticker() {
        return mStickerDetailMdl.getMixToolSticker();
    }

    @Override
    public OnlineSticker getOnlineSticker() {
        return mStickerDetailMdl.getOnlineSticker();
    }

    @Override
    public String getOrGenerateShareLink() {
        // Calls the same model method as shareSticker but does none of its analytics or dialog
        // steps.
        return mStickerDetailMdl.shareSticker();
    }

    @Override
    public Object getSticker() {
        return mStickerDetailMdl.getSticker();
    }

    @Override
    public Pair<String, String> getStickerKey() {
        return mStickerDetailMdl.getStickerKeys();
    }

    @Override
    public VirtualSticker getVirtualSticker() {
        return mStickerDetailMdl.getVirtualSticker();
    }

    @Override
    public void initArgs(String packId) {
        // A pack id is enough for the model to pick its sticker; no view update is made here.
        mStickerDetailMdl.setSticker(packId);
    }

    /**
     * 是否可以在WA中搜索
     */
    @Override
    public boolean isAllowSearch() {
        return mStickerDetailMdl.isAllowSearch();
    }

    /**
     * 是否为 动画贴纸
     */
    @Override
    public boolean isAnimSticker() {
        return mStickerDetailMdl.isAnimSticker();
    }

    @Override
    public boolean isUserShowMe() {
        return mStickerDetailMdl.isUserShowMe();
    }

    @Override
    public boolean isWASticker() {
        return mStickerDetailMdl.isWASticker();
    }

    /**
     * 是否在白名单中
     */
    @Override
    public boolean isWhiteListed() {
        return mStickerDetailMdl.isWhiteListed();
    }

    /**
     * 点赞
     */
    @Override
    @TaskMode(mode = 0)
    public void likeSticker() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // Only online stickers can be liked. The operation is recorded through the API and
                // the local like state is toggled by id.
                Object sticker = mStickerDetailMdl.getSticker();
                if (!(sticker instanceof OnlineSticker)) return;
                OnlineSticker onlineSticker = (OnlineSticker) sticker;
                StickerApiHelper.recordOperation(onlineSticker, StickerApiHelper.StickerOperate.LIKE);
                StickerHelper.likeOrUnLikeOnlineSticker(onlineSticker.getId());
            }
        }, 0L);
    }

    @Override
    @TaskMode(mode = 0)
    public void loadData(boolean force) {
        // The task receives this presenter and the force flag; all loading logic lives in
        // LoadStickerTask.
        TaskHelper.exec(new LoadStickerTask(this, force), 0L);
    }

    @Override
    @TaskMode(mode = 0)
    public void loadWASticker() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // Under scoped storage, document stickers are loaded whatever the local setting
                // says. Otherwise, local recommendations are loaded only when GlobalSettings
                // enables local stickers.
                if (SAFHelper.inScopedStorageMode()) {
                    List<Uri> firstNodes = mStickerDetailMdl.loadDocSticker();
                    getView().notifyRecommendDocSticker(firstNodes, mStickerDetailMdl.existDocWaSticker());
                } else {
                    if(!GlobalSettings.isStickerLocalEnable()){
                        return;
                    }
                    List<FeedStickerItem> stickers = mStickerDetailMdl.loadWAStickers();
                    getView().notifyRecommendStickers(stickers, true, mStickerDetailMdl.existRecommendWASticker());
                }
            }
        }, 0L);
    }

    @Override
    public void onPauseView() {
        pauseBannerAd();
    }

    @Override
    @TaskMode(mode = 0)
    public void openMemeEditor() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                Object sticker = mStickerDetailMdl.getSticker();

                // The editor needs a BaseModel, so other sticker objects are silently ignored.
                if (!(sticker instanceof BaseModel)) return;
                ToolsMakerProcess process = ToolsMakerProcess.Build();
                String fromType = "diy";
                // Mix stickers keep the "diy" source and add extra flag 64. Virtual stickers
                // switch the source to "tenor", which generateDiyPortal still maps to "DIY".
                if (sticker instanceof OnlineStickerMix || sticker instanceof MixSticker) {
                    process.addExtraFlags(64);
                } else if (sticker instanceof WASticker) {
                    fromType = "diy";
                } else if (sticker instanceof VirtualSticker) {
                    fromType = "tenor";
                }

                process.openDIY(getActivity(), null, (BaseModel) sticker, fromType, generateDiyPortal(fromType), null);
            }
        }, 0L);
    }

    @Override
    public void preloadBannerAd() {
        AdManager.getInstance().startPreload(AdConfig.getAdInfo("sdb1"));
    }

    @Override
    public void reSetOnlineSticker(OnlineSticker onlineSticker) {
        mStickerDetailMdl.reSetOnlineSticker(onlineSticker);
    }

    @Override
    @TaskMode(mode = 0)
    public void recordShareActionToApi(String packageName) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                mStickerDetailMdl.recordShareActionToApi(packageName);
            }
        }, 0L);
    }

    @Override
    public void setDocName(String docName) {
        mStickerDetailMdl.setDocName(docName);
    }

    @Override
    public void setSource(String source) {
        mStickerDetailMdl.setSource(source);
    }

    @Override
    public void setTemplateId(String templateId) {
        mStickerDetailMdl.setTemplateId(templateId);
    }

    /**
     * Builds a share link off the UI thread, records timing and language events, then opens the
     * share dialog with the link, the short id and an image path.
     */
    @SuppressLint("Range")
    @Override
    @TaskMode(mode = 0)
    public void shareSticker() {

        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                tryCallView((ui) -> ui.showProgress(500, ObjectStore.getContext().getResources().getString(R.string.making_link)));
                AnalysisManager.sendEvent("Base_Share_Sticker_Start", StickerStats.newParams()
                        .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                        .build());

                long startTime = System.currentTimeMillis();
                // May block; the elapsed time is grouped by StickerStats.timeGroup for the success
                // event.
                String topicId = mStickerDetailMdl.shareSticker();
                Logger.d(TAG
                        , "shareSticker: " + topicId);
                long endTime = System.currentTimeMillis();
                AnalysisManager.sendEvent("Base_Share_Sticker_Succ", StickerStats.newParams()
                        .with("time_used", StickerStats.timeGroup(endTime - startTime))
                        .with("lang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                        .build());
                tryCallView((ui) -> ui.hideProgress());
                OnlineSticker onLineSticker = mStickerDetailMdl.getOnlineSticker();
                // An empty link falls back to sending a link with null content and skips the share
                // record and the dialog. The progress dialog has already been hidden above.
                if (TextUtilsEx.isEmpty(topicId)) {
                    WAHelper.sendWhatAppLink(ObjectStore.getContext(), null);
                    return;
                }
                if (onLineSticker != null) {
                    StickerHelper.operateOnlineSticker(onLineSticker, "share");
                }

                // The image path is the original URL for online stickers and the file URI string
                // for local ones; for any other type it stays null.
                String imgPath = null;
                Object sticker = mStickerDetailMdl.getSticker();
                if (sticker instanceof OnlineSticker) {
                    imgPath = ((OnlineSticker) sticker).getOriginal();
                } else if (sticker instanceof WASticker) {
                    Uri uri = SFile.create(((WASticker) sticker).getPath()).toUri();
                    imgPath = uri.toString();
                }

                String finalTopicId = topicId;
                String finalImgPath = imgPath;
                // Posted to the UI with a delay value of 600 and only run if an activity is still
                // available.
                TaskHelper.execUI(() -> tryCallActivity((activity) -> {
                    // 成功 弹框 提示成功
                    String url = finalTopicId;
                    StickerDetailShareDialogFragment.newInstance(url, mStickerDetailMdl.getShortId(), finalImgPath).show(activity.getSupportFragmentManager(), "share_dlg");
                }), 600);

            }
        }, 0L);
    }

    /**
     * The failure message goes to the view while cached items are ignored. On success, the cache
     * and end flags are not used; the list is passed on with whether the model now has online
     * recommendations.
     */
    private final SimpleApiCallback<FeedStickerItem> relatedCallback = new SimpleApiCallback<FeedStickerItem>() {

        @Override
        public void onFailed(List<FeedStickerItem> cache, String msg) {
            tryCallView((ui) -> ui.onDataLoadFailed(msg));
        }

        @Override
        public void onSuccess(boolean cache, boolean end, List<FeedStickerItem> apiContent) {
            tryCallView((ui) -> ui.notifyRecommendStickers(apiContent, false, mStickerDetailMdl.existRecommendOnlineSticker()));
        }
    };

    /**
     * Banner listener, registered in loadBannerAd and unregistered in pauseBannerAd.
     */
    private final SimpleAdListener mBannerAdListener = new SimpleAdListener() {
        @Override
        public void onAdLoadFailed(AdInfo adInfo, boolean isFinal, AdLoadException e) {
            // Only failures that are not final schedule a retry, with an initial delay of 2000 and
            // then the normal interval; final failures are left alone.
            if (isFinal) return;
            Logger.d(TAG, "onAdLoadFailed: " + adInfo.getPid());
            AdManager.getInstance().autoRefresh(adInfo, 2000, AdConfig.getAdRefreshInterval());
        }

        @Override
        public void onAdImpression(AdWrapper adWrapper) {
            // Each impression preloads the next banner so that the next refresh has one ready.
            preloadBannerAd();
        }

        @Override
        public void onAdLoadSucc(AdInfo adInfo, AdWrapper adWrapper, boolean isCache) {
            tryCallView((ui) -> ui.onBannerAdLoaded(adWrapper));
        }
    };

    /**
     * Reward listener, registered in loadRewardAd and unregistered in onDetachView.
     */
    private final SimpleAdListener mRewardAdListener = new SimpleAdListener() {
        @Override
        public void onAdLoadSucc(AdInfo adInfo, AdWrapper adWrapper, boolean isCache) {
            tryCallView((ui) -> {
                ui.hideProgress();
                ui.onRewardAdLoaded(adWrapper);
            });
        }

        @Override
        public void onAdLoadFailed(AdInfo adInfo, boolean isFinal, AdLoadException e) {
            tryCallView((ui -> ui.hideProgress()));
            ToastUtils.shortShow(ObjectStore.getContext(), "Load Reward Video failed, Please try again!");
        }

        @Override
        public void onAdExtraEvent(AdWrapper adWrapper, int type, Map<String, Object> map) {
            // Type 1 is a granted reward, type 2 a failed reward and type 6 a destroy request;
            // other types are ignored.
            switch (type) {
                case 1:
                    ToastUtils.shortShow(ObjectStore.getContext(), R.string.reward_succ);
                    AnalysisManager.sendEvent("StickerDetail_Reward_Succ");
                    //重置购买之前的激励下载次数
                    LiteCache.getInstance().set("hd_sticker_download_count", -1);
                    downloadSticker(true);
                    break;
                case 2:
                    ToastUtils.shortShow(ObjectStore.getContext(), R.string.reward_failed);
                    // Defaults to 0 when the map has no code, so the reason becomes "failed_0".
                    Object code = 0;
                    if (map != null && map.containsKey("code")) {
                        code = map.get("code");
                    }
                    AnalysisManager.sendEvent("StickerDetail_Reward_Failed", StickerStats.newParams().with("reason", "failed_" + code).build());
                    break;
                case 6:
                    AdRender.destroy(adWrapper);
                    break;
            }
        }
    };
}
