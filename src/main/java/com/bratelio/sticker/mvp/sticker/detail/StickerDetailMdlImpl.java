/*
 * Backs a sticker detail screen by holding the sticker being shown and answering the presenter's
 * questions about it. It also runs the blocking download, like and share work and loads
 * recommendation lists. The sticker can be a local WA file, an online record, a virtual sticker, a
 * mix sticker or a mine-local sticker, each in its own field. The setSticker overloads clear some
 * of the other kinds, and most methods check the fields in a fixed priority order, so the first
 * non-null kind decides the result. A bare id from setSticker(String) is resolved later by
 * getSticker(), either as an existing file path or through a blocking online lookup.
 * Recommendation results arrive asynchronously and are handed to the callback from
 * registRelatedCallback while it is still set.
 */
package com.bratelio.sticker.mvp.sticker.detail;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.RandomUtils;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uc.UserCenter;
import com.bratelio.sticker.data.GlobalSettings;
import com.bratelio.sticker.data.StickerHelper;
import com.bratelio.sticker.data.api.SimpleApiCallback;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.data.external.WAStickerManager;
import com.bratelio.sticker.helper.BrandHelper;
import com.bratelio.sticker.helper.EliminateHelper;
import com.bratelio.sticker.helper.GifStickerHelper;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.PackBoxHelper;
import com.bratelio.sticker.helper.RedDotTool;
import com.bratelio.sticker.helper.ShareHelper;
import com.bratelio.sticker.helper.WhitelistCheck;
import com.bratelio.sticker.moudle.base.FeedOnlineStickerItem;
import com.bratelio.sticker.moudle.base.FeedStickerItem;
import com.bratelio.sticker.moudle.base.FeedWAStickerItem;
import com.bratelio.sticker.moudle.detail.SimpleSticker;
import com.bratelio.sticker.moudle.main.mine.fragment.utils.MineStickerUtils;
import com.bratelio.sticker.moudle.maker.Material;
import com.bratelio.sticker.moudle.maker.StickerTemplate;
import com.bratelio.sticker.opener.OpenStickerDetailParams;
import com.bratelio.sticker.pojo.MixSticker;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.pojo.VirtualSticker;
import com.bratelio.sticker.pojo.WASticker;
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils;
import com.bratelio.sticker.socialize.dynamiclink.api.DeepLinkApiUtils;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.FingerPrint;
import com.bratelio.sticker.utils.SAFHelper;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StickerDetailMdlImpl implements StickerDetailContacts.StickerDetailMdl {
    private static final String TAG = "SDMdlImpl";

    /**
     * Set by setSticker(WASticker) or loadSticker(). Both fill in its fingerprint, md5 and a
     * "sticker_wa_<key>.webp" internal file name, and every WA file check here relies on those
     * values.
     */
    private WASticker mWASticker;
    private VirtualSticker mVirtualSticker;
    private OnlineSticker mOnlineSticker;

    private MixSticker mixSticker;
    private SimpleSticker mMineLocalSticker;

    /**
     * Copied into the WA sticker that loadSticker() builds from a path; setSticker(WASticker)
     * resets it to null.
     */
    private String mTemplateId;
    /**
     * Holds whatever setSticker(String) received. getSticker(), isWASticker() and loadSticker()
     * treat it as a file path when SFile finds an existing file there, and otherwise as an id for
     * the online lookup.
     */
    private String mStickerId;
    /**
     * Overwritten by getShareLink() with the shared online sticker's short id. It is returned by
     * getShortId() when no online sticker is held, and by getStickerId() for WA stickers.
     */
    private String mShortId;
    private String mSource;

    /**
     * Uri string of the doc sticker shown last; loadDocSticker() starts its window just after the
     * entry that matches it.
     */
    private String docName;
    /**
     * Caps how many entries loadDocSticker() and loadWAStickers() collect.
     */
    private static final int RECOMMEND_COUNT = 8;

    @Nullable
    private OpenStickerDetailParams mOpenParams;

    /**
     * Filled only by the asynchronous callbacks of loadRelatedStickers() and requestNewListApi(),
     * and read by existRecommendOnlineSticker().
     */
    private final List<FeedStickerItem> mRecommendStickers = new ArrayList<>();
    /**
     * Replaced on each loadWAStickers() call. requestNewListApi() only fetches trending stickers
     * while this list is empty.
     */
    private final List<FeedStickerItem> mRecommendWAStickers = new ArrayList<>();
    /**
     * Replaced on each loadDocSticker() call and returned by reference, so a caller's list changes
     * on the next reload.
     */
    private final List<Uri> mDocStickers = new ArrayList<>();

    /**
     * Receives related-sticker results. After clearRelativeCallback() sets it to null, late
     * responses still update mRecommendStickers but reach no listener.
     */
    private SimpleApiCallback<FeedStickerItem> mRelatedCallback;
    /**
     * Cache for shareSticker(). Once non-empty it is returned on every later call, and none of the
     * setSticker overloads reset it.
     */
    private String preShareLink;
    /**
     * Id of the newest related-sticker request; a response for any other id is dropped in
     * onSuccess.
     */
    private String currentRelativeStickerId;

    @Override
    public StickerPack boxSticker() {
        if (isDownloaded()) {
            String fileName = getStickerFileName();
            if (!TextUtilsEx.isEmpty(fileName)) {
                return PackBoxHelper.boxSticker(fileName);
            }
        }
        return null;
    }

    // 返回true代表新增了贴纸
    @Override
    public boolean downloadSticker() {
        // Tries the kinds in the order online, virtual, mix, mine-local, then WA. The method does
        // synchronous network work and may sleep in waitSimulateTime(), so it blocks the calling
        // thread for the whole download.
        long startTime = System.currentTimeMillis();
        if (mOnlineSticker != null) {
            // The entry source is written into the sticker's extras before the synchronous
            // download so that the download call receives it.
            mOnlineSticker.getExtras().putExtra("source", mSource);
            boolean ok = StickerHelper.syncDownloadOnlineSticker(mOnlineSticker);
            if (ok) {
                // The sticker is registered as "<id>.webp", the same name that isDownloaded() and
                // getStickerFileName() derive for online stickers.
                LocalStickerHelper.saveStickerOnlyPath(mOnlineSticker.getId() + ".webp");
                LocalStickerHelper.insertNewSticker(mOnlineSticker.getId() + ".webp");
                LocalStickerHelper.recordOnlineStickerDownloaded(mOnlineSticker.getId());
                RedDotTool.INSTANCE.increaseTabMine();
                RedDotTool.INSTANCE.increaseNavMine();
                // The result is reported before the padding delay, so time_used measures the real
                // download rather than the simulated wait.
                sendDownloadResult(true, startTime, "OnlineSticker", mOnlineSticker.getAnim());
                waitSimulateTime(startTime);
                RxBus.getDefault().post(new MsgEvent(400001, "new online wa sticker"));
                return true;
            } else {
                sendDownloadResult(false, startTime, "OnlineSticker", mOnlineSticker.getAnim());
            }
        } else if (mVirtualSticker != null) {
            // The name "<id>.webp" matches what getStickerFileName() and isDownloaded() build for
            // a virtual sticker.
            String saveFileName = mVirtualSticker.getId() + ".webp";
            boolean downloadResult = GifStickerHelper.downloadGifAsSticker(mVirtualSticker.getPath(), saveFileName);
            if (downloadResult) {
                File sticker = FileUtils.getFileByName(saveFileName);
                if (sticker != null && sticker.exists()) {
                    // The converted file is also synced to the server, but the result is only
                    // logged. A null return does not turn the download into a failure.
                    OnlineSticker onlineSticker = StickerHelper.syncOperateFileSticker(sticker.getPath(), "tenoro", "download");
                    if (onlineSticker != null) {
                        Logger.d(TAG, "tenor upload id : " + onlineSticker.getId() +
                                " url : " + onlineSticker.getUrl() + " shareLink = " + onlineSticker.getShareLink());
                    }
                }
                LocalStickerHelper.saveStickerOnlyPath(mVirtualSticker.getId() + ".webp");
                LocalStickerHelper.insertNewSticker(mVirtualSticker.getId() + ".webp");
                RedDotTool.INSTANCE.increaseTabMine();
                RedDotTool.INSTANCE.increaseNavMine();
                // anim is reported as 1 here, in line with isAnimSticker(), which always treats a
                // virtual sticker as animated.
                sendDownloadResult(true, startTime, "TenorSticker", 1);
                waitSimulateTime(startTime);
                RxBus.getDefault().post(new MsgEvent(400001, "new tenor sticker"));
                return true;
            } else {
                sendDownloadResult(false, startTime, "TenorSticker", 1);
            }
        } else if (mixSticker != null) {

            // The mix branch sends its own start and success events instead of calling
            // sendDownloadResult(). Its failure paths only log and then fall through to return
            // false.
            AnalysisManager.sendEvent("Base_Download_Start", StickerStats.newParams()
                    .with("type", "MixSticker")
                    .with("firstIn", String.valueOf(GlobalSettings.isFirstIn()))
                    .with("firstDay", String.valueOf(GlobalSettings.isFirstDay()))
                    .with("source", mSource)
                    .with("contentLang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                    .with("anim", "0")
                    .build());

            // If the mix file is missing, nothing is registered and the method ends up returning
            // false.
            File file = new File(mixSticker.getPath());
            if (file.exists()) {
                try {
                    OnlineSticker onlineSticker = null;
                    Material template = mixSticker.getMaterial();
                    // With a material, it is wrapped in a one-element StickerTemplate and
                    // serialized with Gson. The JSON is uploaded to get a background exchange id
                    // and cached in LiteCache under "s_tmpl:" plus the online id. Both values are
                    // then passed to the file upload.
                    if (template != null) {
                        List<Material> list = new ArrayList<>();
                        list.add(template);
                        StickerTemplate stickerTemplate = new StickerTemplate(list);
                        Gson gson = new Gson();
                        String json = gson.toJson(stickerTemplate);
                        Logger.d(TAG, "originalTmpl data: " + json);
                        String bgExchangeId = StickerHelper.uploadBgExchangeId(mixSticker.getSourceOriginal(), null, json, mixSticker.getOnlineId());
                        LiteCache.getInstance().set("s_tmpl:" + mixSticker.getOnlineId(), json);
                        onlineSticker = StickerHelper.syncOperateFileSticker(file.getPath(), mixSticker.getClassification(), mixSticker.getOnlineId(), mixSticker.getSourceOnlineId(),
                                bgExchangeId, template.getTid(), true, "download", "MixSticker", true);
                    } else {
                        // Without a material, the file is uploaded with only its classification.
                        onlineSticker = StickerHelper.syncOperateFileSticker(file.getPath(), mixSticker.getClassification(), "download");
                    }
                    if (onlineSticker != null) {
                        AnalysisManager.sendEvent("Sticker_Upload_Succ", StickerStats.newParams()
                                .with("portal", mixSticker.getUpdatePortal())
                                .build());
                        Logger.d(TAG, "mix sticker upload id : " + onlineSticker.getId() +
                                " url : " + onlineSticker.getUrl() + " shareLink = " + onlineSticker.getShareLink());
                    }
                    // The local registration runs even when the upload returned null, so the
                    // sticker counts as downloaded whether or not the server sync worked. No
                    // red-dot counters are increased in this branch.
                    LocalStickerHelper.saveStickerOnlyPath(mixSticker.getOnlineId() + ".webp");
                    LocalStickerHelper.insertNewSticker(mixSticker.getOnlineId() + ".webp");
                    LocalStickerHelper.recordOnlineStickerDownloaded(mixSticker.getOnlineId());
                    waitSimulateTime(startTime);
                    AnalysisManager.sendEvent("Base_Download_Succ", StickerStats.newParams()
                            .with("time_used", StickerStats.timeGroup(System.currentTimeMillis() - startTime))
                            .with("source", "tenor")
                            .with("type", "MixSticker")
                            .with("anim", "0")
                            .with("firstIn", String.valueOf(GlobalSettings.isFirstIn()))
                            .with("firstDay", String.valueOf(GlobalSettings.isFirstDay()))
                            .build());
                    RxBus.getDefault().post(new MsgEvent(400001, "new mix sticker"));
                    return true;
                } catch (Throwable throwable) {
                    Logger.e(TAG, "mix sticker bitmap error ", throwable);
                }
            } else {
                Logger.d(TAG, "mix sticker not exist ");
            }
        } else if (mMineLocalSticker != null) {

            // Uploading is attempted only when downloadMineLocalSticker succeeds. The
            // registration, red dots and success event below run whatever downloadResult is, so
            // this branch always returns true.
            AnalysisManager.sendEvent("Base_Download_Start", StickerStats.newParams()
                    .with("type", "Mine")
                    .with("firstIn", String.valueOf(GlobalSettings.isFirstIn()))
                    .with("firstDay", String.valueOf(GlobalSettings.isFirstDay()))
                    .with("source", mSource)
                    .with("contentLang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                    .with("anim", "0")
                    .build());

            boolean downloadResult = MineStickerUtils.downloadMineLocalSticker(mMineLocalSticker);
            if (downloadResult) {
                OnlineSticker onlineSticker = StickerHelper.syncOperateFileSticker(mMineLocalSticker.getUri().getPath(), "Mine", "download");
                if (onlineSticker != null) {
                    Logger.d(TAG, "mine local sticker upload id : " + onlineSticker.getId() +
                            " url : " + onlineSticker.getUrl() + " shareLink = " + onlineSticker.getShareLink());
                }
            }
            LocalStickerHelper.saveStickerOnlyPath(mMineLocalSticker.getId() + ".webp");
            LocalStickerHelper.insertNewSticker(mMineLocalSticker.getId() + ".webp");
            RedDotTool.INSTANCE.increaseTabMine();
            RedDotTool.INSTANCE.increaseNavMine();
            waitSimulateTime(startTime);

            // The success event is labelled with type "TenorSticker", anim "1" and source "tenor"
            // exactly as written, not with the "Mine" type sent at start.
            AnalysisManager.sendEvent("Base_Download_Succ", StickerStats.newParams()
                    .with("time_used", StickerStats.timeGroup(System.currentTimeMillis() - startTime))
                    .with("source", "tenor")
                    .with("type", "TenorSticker")
                    .with("anim", "1")
                    .with("firstIn", String.valueOf(GlobalSettings.isFirstIn()))
                    .with("firstDay", String.valueOf(GlobalSettings.isFirstDay()))
                    .build());
            RxBus.getDefault().post(new MsgEvent(400001, "new mine sticker"));
            return true;
        } else {
            // This branch is also reached when no sticker field is set. copySticker() then
            // dereferences a null mWASticker, the exception is caught, and the method returns
            // false.
            try {
                // copySticker(true) skips the copy when the internal file already exists, so
                // downloading a second time still succeeds.
                if (copySticker(true)) {
                    OnlineSticker onlineSticker = StickerHelper.syncOperateWASticker(mWASticker, "download");
                    if (onlineSticker != null) {
                        // The server record becomes mOnlineSticker. Later getStickerId(),
                        // getShortId() and share calls therefore use online data, while
                        // getSticker() and getStickerFileName() still return the WA sticker first.
                        mOnlineSticker = onlineSticker;
                    } else {
                        // Event 400011 carrying "true" is posted only when the server sync
                        // returned null; the local download continues anyway.
                        RxBus.getDefault().post(new MsgEvent(400011, String.valueOf(true)));
                    }
                    WAStickerManager.downloadWASticker(mWASticker);
                    // A WA sticker is registered under its internal "sticker_wa_<key>.webp" name,
                    // not an id-based name.
                    LocalStickerHelper.insertNewSticker(mWASticker.getInternalFileName());
                    RedDotTool.INSTANCE.increaseTabMine();
                    RedDotTool.INSTANCE.increaseNavMine();
                    sendDownloadResult(true, startTime, "WASticker", onlineSticker != null ? onlineSticker.getAnim() : 0);
                    waitSimulateTime(startTime);
                    RxBus.getDefault().post(new MsgEvent(400001, "new local wa sticker"));
                    return true;
                } else {
                    sendDownloadResult(false, startTime, "WASticker", 0);
                }
            } catch (Exception e) {
                Logger.e(TAG, e);
            }
        }

        return false;
    }

    @Override
    public Object getCurrentSticker() {
        if (mWASticker != null) {
            return mWASticker;
        }

        if (mOnlineSticker != null) {
            return mOnlineSticker;
        }

        if (mVirtualSticker != null) {
            return mVirtualSticker;
        }

        return null;
    }

    @Override
    public String getShortId() {
        if (null != mOnlineSticker) {
            return mOnlineSticker.getShortId();
        }
        return mShortId;
    }

    @Override
    public Object getSticker() {
        if (mWASticker != null) {
            return mWASticker;
        }

        if (mOnlineSticker != null) {
            return mOnlineSticker;
        }

        if (mVirtualSticker != null) {
            return mVirtualSticker;
        }

        if (mixSticker != null) {
            return mixSticker;
        }

        // An existing file path turns the id into a WA sticker. The sticker is cached in
        // mWASticker, so the next call returns at the first check without reading the file again.
        if (SFile.create(mStickerId).exists()) {
            mWASticker = loadSticker();
            return mWASticker;
        }

        if (mMineLocalSticker != null) {
            return mMineLocalSticker;
        }

        // 需要阻塞拉取到在线贴纸数据
        mOnlineSticker = StickerApiHelper.loadOnlineStickerInfo(mStickerId,
                mSource,
                !TextUtilsEx.startsWith(mStickerId, "sticker_show"),
                10000L);
        return mOnlineSticker;
    }

    @Override
    public String getStickerFileName() {
        if (mWASticker != null) {
            return mWASticker.getInternalFileName();
        } else if (mOnlineSticker != null) {
            return mOnlineSticker.getId() + ".webp";
        } else if (mVirtualSticker != null) {
            return mVirtualSticker.getId() + ".webp";
        } else if (mixSticker != null) {
            String fileName = mixSticker.getOnlineId() + ".webp";
            Logger.d(TAG, "mix sticker fileName = " + fileName);
            return fileName;
        } else if (mMineLocalSticker != null) {
            String fileName = mMineLocalSticker.getId() + ".webp";
            Logger.d(TAG, "mine local sticker fileName = " + fileName);
            return fileName;
        }
        return null;
    }

    @Override
    public String getStickerId() {
        if (null != mOnlineSticker) {
            return mOnlineSticker.getId();
        }
        // A WA sticker's mStickerId is its file path, so it keeps the short id of its shared copy.
        if (null != mWASticker) {
            return mShortId;
        }
        return mStickerId;
    }

    @Override
    public Pair<String, String> getStickerKeys() {
        String fingerPrint = "";
        String md5 = "";

        if (null != mOnlineSticker) {
            md5 = mOnlineSticker.getId();
        }

        if (null != mWASticker) {
            fingerPrint = mWASticker.getPath();
        }

        return new Pair<String, String>(fingerPrint, md5);
    }

    @Override
    public List<String> getTags() {
        if (mOnlineSticker != null && !CollectionUtils.isEmpty(mOnlineSticker.getTags())) {
            return mOnlineSticker.getTags();
        }
        return Collections.emptyList();
    }

    @Override
    public boolean isAnimSticker() {
        if (mOnlineSticker != null) {
            return mOnlineSticker.getAnim() == 1;
        }

        if (mWASticker != null) {
            return mWASticker.isAnim();
        }

        if (mVirtualSticker != null) {
            return true;
        }

        return false;
    }

    @Override
    public boolean isBoxed() {
        String fileName = null;
        if (mWASticker != null) {
            fileName = mWASticker.getInternalFileName();
        } else if (mOnlineSticker != null) {
            fileName = mOnlineSticker.getId() + ".webp";
        } else if (mVirtualSticker != null) {
            fileName = mVirtualSticker.getId() + ".webp";
        }

        if (!TextUtilsEx.isEmpty(fileName)) {
            return PackBoxHelper.isStickerBoxed(fileName);
        }

        return false;
    }

    @Override
    public boolean isBrandSticker() {
        if (mWASticker != null) {
            return BrandHelper.isBrandSticker(mWASticker.getPath());
        }
        return false;
    }

    @Override
    public boolean isDownloaded() {
        if (mWASticker != null) {
            return LocalStickerHelper.isStickerExisted(mWASticker.getInternalFileName());
        } else if (mOnlineSticker != null) {
            return LocalStickerHelper.isStickerExisted(mOnlineSticker.getId() + ".webp");
        } else if (mVirtualSticker != null) {
            return LocalStickerHelper.isStickerExisted(mVirtualSticker.getId() + ".webp");
        } else if (mixSticker != null) {
            boolean downloaded = LocalStickerHelper.isStickerExisted(mixSticker.getOnlineId() + ".webp");
            Logger.d(TAG, "mix sticker isDownloaded = " + downloaded);
            return downloaded;
        } else if (mMineLocalSticker != null) {
            boolean downloaded = mMineLocalSticker.isDownloaded();
            Logger.d(TAG, "mine local sticker isDownloaded = " + downloaded);
            return downloaded;
        }
        return false;
    }

    @Override
    public boolean isTemplateSticker() {
        if (mOnlineSticker != null) {
            return mOnlineSticker.getIsTemplate() == 1 || mOnlineSticker.getIsTemplate() == 3;
        }

        if (mWASticker != null) {
            return !TextUtilsEx.isEmpty(mWASticker.getTemplateId());
        }
        return false;
    }

    @Override
    public boolean isWhiteListed() {
        boolean anim = isAnimSticker();
        StickerPack pack = PackBoxHelper.getBoxPack(anim);
        if (null != pack) {
            return WhitelistCheck.isWhitelisted(ObjectStore.getContext(), pack.getIdentifier());
        }
        return false;
    }

    @Override
    public boolean likeSticker() {
        if (mOnlineSticker != null) {
            StickerHelper.operateOnlineSticker(mOnlineSticker, "like");
            return true;
        }

        try {
            SFile file = SFile.create(mWASticker.getPath());
            mWASticker.setFingerPrint(FingerPrint.calculateFingerPrintStrByPath(mWASticker.getPath()));
            mWASticker.setMd5(Utils.getFileMD5(file.toFile()));
            // The internal name is set after the fingerprint and md5, the same order used in
            // setSticker(WASticker), loadSticker() and shareSticker().
            mWASticker.setInternalFileName("sticker_wa_" + mWASticker.obtainStickerKey() + ".webp");

            copySticker(false);
            StickerHelper.operateWASticker(mWASticker, "like");
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return false;
    }

    @Override
    public List<Uri> loadDocSticker() {
        List<Uri> list = new ArrayList<>();
        try {
            List<Uri> uris = SAFHelper.listCacheWaFile(false);
            if (!CollectionUtils.isEmpty(uris)) {
                // This random start is kept when docName is empty or matches no uri.
                int startIndex = RandomUtils.randomRange(0, uris.size());
                if (!TextUtilsEx.isEmpty(docName)) {
                    for (int i = 0; i < uris.size(); ++i) {
                        // The scan does not stop at a match, so if several uris equal docName, the
                        // last one decides the start. A match at the final index wraps the start
                        // back to 0.
                        if (TextUtilsEx.equals(uris.get(i).toString(), docName)) {
                            startIndex = i + 1;
                            if (startIndex >= uris.size()) {
                                startIndex = 0;
                            }
                        }
                    }
                }

                Set<String> reportedStickers = LocalStickerHelper.loadReportedStickers();
                for (int i = startIndex; i < uris.size(); ++i) {
                    Uri uri = uris.get(i);
                    if (!reportedStickers.contains(uri.toString())) {
                        list.add(uri);
                        if (list.size() >= RECOMMEND_COUNT) {
                            break;
                        }
                    }
                }

                // Wraps to the front of the list and covers the entries that come before
                // startIndex.
                for (int i = 0; i < startIndex; ++i) {
                    Uri uri = uris.get(i);
                    if (!reportedStickers.contains(uri.toString())) {
                        list.add(uri);
                        if (list.size() >= RECOMMEND_COUNT) {
                            break;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // ignore
        }

        // The same field instance is cleared and refilled, so existDocWaSticker() reflects this
        // call.
        mDocStickers.clear();
        mDocStickers.addAll(list);

        return mDocStickers;
    }

    @Override
    public void loadRelatedStickers() {
        String stickerId = null;
        if (null != mOnlineSticker && !TextUtilsEx.isEmpty(mOnlineSticker.getId())) {
            stickerId = mOnlineSticker.getId();
        } else if (mWASticker != null) {
            if (!isTemplateSticker()) {
                if (!TextUtilsEx.isEmpty(mWASticker.getFingerPrint())) {
                    stickerId = "sticker_local_" + mWASticker.getFingerPrint();
                }
            } else {
                if (!TextUtilsEx.isEmpty(mWASticker.getTemplateId())) {
                    stickerId = mWASticker.getTemplateId();
                }
            }
        } else if (mVirtualSticker != null) {
            stickerId = mVirtualSticker.getId();
        } else if (mixSticker != null) {
            stickerId = mixSticker.getOnlineId();
        } else if (mMineLocalSticker != null) {
            stickerId = mMineLocalSticker.getId();
        }

        if (TextUtilsEx.isEmpty(stickerId)) {
            return;
        }

        Logger.d(TAG, "loadRelatedStickers: stickerId=" + stickerId);
        // Recorded before the request so that onSuccess can drop a response that a newer call has
        // superseded.
        currentRelativeStickerId = stickerId;

        final String waStickerId = stickerId;
        int downloadedCount = 0;
        // The local WA sticker count is passed only when the local-sticker setting is on;
        // otherwise 0 is sent.
        if (GlobalSettings.isStickerLocalEnable()) {
            downloadedCount = WAStickerManager.getWAStickerCount();
        }

        // hashCode() ties the request to this instance, and 4 is passed as given.
        StickerApiHelper.loadOnlineStickerListById(String.valueOf(hashCode()),
                "onLoadMore",
                4,
                stickerId,
                false,
                downloadedCount,
                0L,
                true,
                false,
                new SimpleApiCallback<OnlineSticker>() {
                    @Override
                    public void onSuccess(boolean reset, boolean hasMore, List<OnlineSticker> list) {
                        if (!TextUtilsEx.equals(currentRelativeStickerId, waStickerId)) {
                            return;
                        }

                        if (!CollectionUtils.isEmpty(list)) {
                            // Removes the first returned entry whose id equals the current
                            // sticker's id, so the sticker is not recommended to itself.
                            Iterator<OnlineSticker> iterator = list.iterator();
                            while (iterator.hasNext()) {
                                OnlineSticker sticker = iterator.next();
                                if (TextUtilsEx.equals(sticker.getId(), waStickerId)) {
                                    iterator.remove();
                                    break;
                                }
                            }
                        } else {
                            // When the list is empty, the trending fallback is requested. The
                            // empty result is still published below, and the fallback's result
                            // replaces it when it arrives.
                            requestNewListApi();
                        }

                        EliminateHelper.eliminateStickers(list);
                        List<FeedStickerItem> stickerItemList = new ArrayList<>();
                        for (OnlineSticker sticker : list) {
                            stickerItemList.add(new FeedOnlineStickerItem(sticker));
                        }

                        mRecommendStickers.clear();
                        mRecommendStickers.addAll(stickerItemList);

                        if (mRelatedCallback != null) {
                            // hasMore is always passed as false, so listeners never page for more
                            // related stickers.
                            mRelatedCallback.onSuccess(reset, false, stickerItemList);
                        }
                    }

                    @Override
                    public void onFailed(List<OnlineSticker> list, String code) {
                        Logger.d(TAG, code);
                        if (mRelatedCallback != null) {
                            // Failures reach the listener with an empty list and the server's
                            // code, and mRecommendStickers is left as it was.
                            mRelatedCallback.onFailed(new ArrayList<FeedStickerItem>(), code);
                        }
                    }
                });
    }

    @Override
    public WASticker loadSticker() {
        Logger.d(TAG, "loadSticker " + mStickerId);
        SFile file = SFile.create(mStickerId);
        mWASticker = new WASticker();
        mWASticker.setPath(file.getAbsolutePath());
        mWASticker.setAuthor(UserCenter.randomAuthor());
        mWASticker.setCreateTime(file.lastModified());
        mWASticker.setSize(file.length());
        mWASticker.setFingerPrint(FingerPrint.calculateFingerPrintStrByPath(mWASticker.getPath()));
        mWASticker.setMd5(Utils.getFileMD5(file.toFile()));
        mWASticker.setInternalFileName("sticker_wa_" + mWASticker.obtainStickerKey() + ".webp");
        mWASticker.setTemplateId(mTemplateId);
        return mWASticker;
    }

    @Override
    public List<FeedStickerItem> loadWAStickers() {
        List<FeedStickerItem> mRecommendStickers = new ArrayList<FeedStickerItem>();

        try {
            // An exception leaves the entries converted so far, and these are still returned and
            // cached.
            List<WASticker> list = WAStickerManager.loadStickers(mWASticker, RECOMMEND_COUNT);
            for (WASticker sticker : list) {
                mRecommendStickers.add(new FeedWAStickerItem(sticker));
            }
        } catch (Exception e) {
            // ignore for now
        }

        mRecommendWAStickers.clear();
        mRecommendWAStickers.addAll(mRecommendStickers);

        return mRecommendStickers;
    }

    @Override
    public void recordShareActionToApi(String platform) {
        if (mOnlineSticker == null) {
            return;
        }

        recordShare(mOnlineSticker);
    }
    private void requestNewListApi() {
        // Runs only while no WA recommendations are cached. Its results replace mRecommendStickers
        // without the currentRelativeStickerId check, so a late answer is applied even after a
        // newer related request.
        if (CollectionUtils.isEmpty(mRecommendWAStickers)) {
            StickerApiHelper.loadOnlineStickerList(String.valueOf(hashCode()),
                    "OnResume",
                    "/r/s/tabs/trendings",
                    false,
                    "",
                    "",
                    1,
                    false,
                    true,
                    false,
                    new SimpleApiCallback<OnlineSticker>() {
                        @Override
                        public void onSuccess(boolean reset, boolean hasMore, List<OnlineSticker> list) {
                            EliminateHelper.eliminateStickers(list);

                            List<FeedStickerItem> stickerItemList = new ArrayList<>();
                            for (OnlineSticker sticker : list) {
                                stickerItemList.add(new FeedOnlineStickerItem(sticker));
                            }

                            mRecommendStickers.clear();
                            mRecommendStickers.addAll(stickerItemList);

                            if (mRelatedCallback != null) {
                                mRelatedCallback.onSuccess(reset, false, stickerItemList);
                            }
                        }

                        @Override
                        public void onFailed(List<OnlineSticker> list, String code) {
                            if (mRelatedCallback != null) {
                                mRelatedCallback.onFailed(new ArrayList<FeedStickerItem>(), code);
                            }
                        }
                    });
        }
    }

    @Override
    public void setSource(String source) {
        mSource = source;

        if (fromPush()) {
            AnalysisManager.sendEvent("Noti_Sticker_Detail_Show");
        }
    }

    @Override
    public void setSticker(String stickerId) {
        mStickerId = stickerId;
    }

    @Override
    public String shareSticker() {
        if (!TextUtilsEx.isEmpty(preShareLink)) {
            return preShareLink;
        }
        if (mOnlineSticker != null) {
            preShareLink = getShareLink(mOnlineSticker);
            return preShareLink;
        }

        try {
            SFile file = SFile.create(mWASticker.getPath());
            mWASticker.setMd5(Utils.getFileMD5(file.toFile()));
            mWASticker.setFingerPrint(FingerPrint.calculateFingerPrintStrByPath(mWASticker.getPath()));
            mWASticker.setInternalFileName("sticker_wa_" + mWASticker.obtainStickerKey() + ".webp");

            // The local copy is ensured before the server sync, using the non-unique mode also
            // used by likeSticker().
            copySticker(false);
            OnlineSticker sticker = StickerHelper.syncOperateWASticker(mWASticker, "share");
            if (null != sticker) {
                preShareLink = getShareLink(sticker);
                return preShareLink;
            }
        } catch (Exception e) {
            Logger.e(TAG, e);
        }

        return null;
    }

    @Override
    public void setSticker(WASticker WASticker) {
        mWASticker = WASticker;

        SFile file = SFile.create(mWASticker.getPath());
        String md5 = Utils.getFileMD5(file.toFile());
        mWASticker.setFingerPrint(FingerPrint.calculateFingerPrintStrByPath(mWASticker.getPath()));
        mWASticker.setMd5(md5);
        mWASticker.setInternalFileName("sticker_wa_" + mWASticker.obtainStickerKey() + ".webp");

        mOnlineSticker = null;
        mVirtualSticker = null;
        mixSticker = null;
        mMineLocalSticker = null;
        mTemplateId = null;
    }

    @Override
    public void setSticker(OnlineSticker onlineSticker) {
        mOnlineSticker = onlineSticker;

        mWASticker = null;
        mixSticker = null;
        mVirtualSticker = null;
        mMineLocalSticker = null;
    }

    @Override
    public void setSticker(VirtualSticker sticker) {
        mVirtualSticker = sticker;
    }

    @Override
    public void setSticker(MixSticker mixSticker) {
        this.mixSticker = mixSticker;

        mWASticker = null;
        mOnlineSticker = null;
        mVirtualSticker = null;
    }

    @Override
    public void setSticker(SimpleSticker mMineLocalSticker) {
        mWASticker = null;
        mOnlineSticker = null;
        mVirtualSticker = null;

        this.mMineLocalSticker = mMineLocalSticker;
    }

    /**
     * Reuses the stored link when it is non-empty and isNlLink accepts it. Otherwise it generates
     * a link and, only on success, stores it on the sticker and pushes it to the server. Either
     * way mShortId is updated and the generated second value is returned.
     */
    private String getShareLink(OnlineSticker onlineSticker) {
        String shareLink = onlineSticker.getShareLink();
        if (!TextUtils.isEmpty(shareLink)
                && DeepLinkApiUtils.INSTANCE.isNlLink(shareLink)) {
            mShortId = onlineSticker.getShortId();
            return onlineSticker.getShareLink();
        }

        Pair<Boolean, String> linkPair = DynamicLinkUtils.genLink(DynamicLinkUtils.Type.STICKER,
                onlineSticker.getId(), onlineSticker.getShortId());
        if (linkPair.first) {
            onlineSticker.setShareLink(linkPair.second);
            StickerApiHelper.updateOnlineStickerShareLink(onlineSticker);
        }
        mShortId = onlineSticker.getShortId();
        return linkPair.second;
    }
    /**
     * Returns true at once when the internal file already exists. Otherwise it copies the source
     * file under the sticker key; unique is true from downloadSticker() and false from the like
     * and share paths.
     */
    private boolean copySticker(boolean unique) {
        if (LocalStickerHelper.isStickerExisted(mWASticker.getInternalFileName())) {
            return true;
        }

        // 转换WhatsApp贴纸为分享贴纸
        return LocalStickerHelper.copyWASticker(mWASticker.getPath(),
                mWASticker.obtainStickerKey(),
                unique);
    }

    @TaskMode(mode = 0)
    private void recordShare(final OnlineSticker sticker) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                ShareHelper.recordShareForSticker(sticker);
            }
        }, 0L);
    }

    /**
     * A failure gets a "-" before the time group, so one time_used value shows both outcome and
     * duration. Push-sourced screens report under a separate event name, and isGif is sent as the
     * anim value.
     */
    private void sendDownloadResult(boolean result, long startTime, String type, int isGif) {
        long timeUsed = System.currentTimeMillis() - startTime;
        String withPrefix = result ? "" : "-";
        withPrefix = withPrefix + StickerStats.timeGroup(timeUsed);

        AnalysisManager.sendEvent(fromPush() ? "Noti_Download_Sticker" : "Base_Download_Sticker",
                StickerStats.newParams()
                        .with("time_used", withPrefix)
                        .with("source", mSource)
                        .with("result", result ? "success" : "failed")
                        .with("type", type)
                        .with("anim", String.valueOf(isGif))
                        .with("contentLang", String.valueOf(ConfigLoader.getInstance().getContentLang()))
                        .with("firstIn", String.valueOf(GlobalSettings.isFirstIn()))
                        .with("firstDay", String.valueOf(GlobalSettings.isFirstDay()))
                        .build());
    }

    /**
     * Pads the operation up to the configured time. For example, with expectTime 1500 and 400 ms
     * used, it sleeps 1100 ms; with 1600 ms used, the remainder is -100 and it does not sleep. The
     * upper bound fails only when the elapsed time is negative, and an expectTime of 0 or less
     * never sleeps.
     */
    private void waitSimulateTime(long startTime) {
        long expectTime = ConfigLoader.getInstance().getSimulateStickerTime();
        long realUsedTime = System.currentTimeMillis() - startTime;
        long waitRemainTime = expectTime - realUsedTime;
        Logger.d(TAG, "waitRemainTime: " + waitRemainTime + "; expectTime=" + expectTime);
        if (waitRemainTime > 0 && waitRemainTime <= expectTime) {
            try {
                Thread.sleep(waitRemainTime);
            } catch (Throwable th) {
                Logger.e(TAG, th);
            }
        }
    }

    @Override
    public void clearRelativeCallback() {
        mRelatedCallback = null;
    }

    @Override
    public boolean existDocWaSticker() {
        return !CollectionUtils.isEmpty(mDocStickers);
    }

    @Override
    public boolean existRecommendOnlineSticker() {
        return !CollectionUtils.isEmpty(mRecommendStickers);
    }

    @Override
    public boolean existRecommendWASticker() {
        return !CollectionUtils.isEmpty(mRecommendWAStickers);
    }

    @Override
    public boolean fromPush() {
        return TextUtilsEx.startsWith(mSource, "push");
    }

    @Override
    public SimpleSticker getMineLocalSticker() {
        return mMineLocalSticker;
    }

    @Override
    public MixSticker getMixToolSticker() {
        return mixSticker;
    }

    @Override
    public OnlineSticker getOnlineSticker() {
        return mOnlineSticker;
    }

    @Override
    @Nullable
    public VirtualSticker getVirtualSticker() {
        return mVirtualSticker;
    }

    @Override
    public boolean isAdded() {
        return isBoxed();
    }

    @Override
    public boolean isAllowSearch() {
        return mOnlineSticker != null && mOnlineSticker.getAllowSearch() == 1;
    }

    @Override
    public boolean isHDSticker() {
        return mOnlineSticker != null && mOnlineSticker.getIsHD() == 1;
    }

    @Override
    public boolean isNeedSubscribeSticker() {
        return mOnlineSticker != null && (mOnlineSticker.getIsHD() == 1 || mOnlineSticker.getIsHD() == 2 || mOnlineSticker.getVipLevel() == 1);
    }

    @Override
    public boolean isUserShowMe() {
        return mOnlineSticker != null && mOnlineSticker.getId().startsWith("sticker_show_") && mOnlineSticker.getAuthorId().equals(UserCenter.getInstance().getUserId());
    }

    @Override
    public boolean isWASticker() {
        return mWASticker != null || SFile.create(mStickerId).exists();
    }

    @Override
    public void reSetOnlineSticker(OnlineSticker onlineSticker) {
        mOnlineSticker = onlineSticker;
    }

    @Override
    public void registRelatedCallback(SimpleApiCallback<FeedStickerItem> callback) {
        mRelatedCallback = callback;
    }

    @Override
    public void setDocName(String name) {
        docName = name;
    }
    @Override
    public void setOpenParams(OpenStickerDetailParams params) {
        mOpenParams = params;
    }

    @Override
    public void setTemplateId(String templateId) {
        mTemplateId = templateId;
    }
}
