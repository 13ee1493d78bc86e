/*
 * Moves user-made sticker packs between local storage and cloud storage, and keeps their local
 * bookkeeping in LiteCache. Upload cleans a pack (duplicate and preset stickers removed, static
 * and animated never mixed), writes its images and JSON files into an export folder, zips it,
 * sends the zip through CloudStorageManager and then registers it with PackApiHelper. Download
 * fetches a zip or reads a preset folder, unpacks it, rewrites each webp into internal storage,
 * inserts the pack through StickerPackLoader and records author and counters. The local pack list
 * is one JSON string under "ugc_packs" that addOrUpdatePack, delSticker, delPack and getPacksStr
 * rewrite whole. Upload and download state is mirrored in static lists guarded by the class
 * monitor and refilled from LiteCache by loadCloudStatus.
 */
package com.bratelio.sticker.data;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.appertizers.TimingEx;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.fs.FileUtils;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.lang.Triple;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.libs.stickerpackuser.R;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.calrolin.uc.UserCenter;
import com.bratelio.sticker.data.api.http.PackApiHelper;
import com.bratelio.sticker.data.clouddb.CloudDBManager;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.WhitelistCheck;
import com.bratelio.sticker.moudle.maker.ClassificationHelper;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.OnlineUserInfo;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerExt;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.ApiOperationUtils;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.FingerPrint;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.WebpCopyUtils;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlin.io.FilesKt;

import org.json.JSONArray;
import org.json.JSONObject;

public class UGCPackHelper {

    private static final String TAG = "UGCPackHelper";

    /**
     * LiteCache array keys for pack ids uploaded publicly, uploaded privately and downloaded.
     * loadCloudStatus copies them into the lists below, and a finished download is appended to
     * both the downloaded key and the public upload key.
     */
    private static final String KEY_UPLOAD_PACKS = "upload_packs";
    private static final String KEY_UPLOAD_PRIVATE_PACKS = "upload_private_packs";
    private static final String KEY_DOWNLOAD_PACKS = "download_packs";

    /**
     * In-memory mirrors of the three LiteCache arrays. They are cleared and refilled only inside
     * blocks synchronized on UGCPackHelper.class or in static synchronized methods, which share
     * that same monitor.
     */
    private static final List<String> UPLOADED_PACKS = new ArrayList<>();
    private static final List<String> UPLOADED_PRIVATE_PACKS = new ArrayList<>();
    private static final List<String> DOWNLOADED_PACKS = new ArrayList<>();
    /**
     * Downloaded pack ids that WhitelistCheck currently reports as added; maintained by
     * checkDownloadedPackAdded and handed out as a copy by getAddedPackIds.
     */
    private static final List<String> ADDED_PACKS = new ArrayList<>();
    /**
     * Set once the mirrors are filled; volatile because loadCloudStatus reads it before taking the
     * lock so it can skip reloading.
     */
    private static volatile boolean CLOUDSTATUS_READY = false;

    /**
     * 导出
     *
     * @param stickerPack
     * @param callback
     */
    @TaskMode(mode = 0)
    public static void uploadPack(StickerPack stickerPack, boolean isPrivate, @NonNull UploadCallback callback) {
        //将我添加的表情包中带有"wa_"字样的开头的表情包进行检测相似图片，相似度丰富进行删除
        boolean isWa = false;
        // Packs whose id starts with "wa_" are deduplicated by dHash: the first sticker with a
        // given hash is kept and later ones with the same hash are removed, so three stickers
        // hashing A, B, A leave two. Stickers that cannot be decoded or give an empty hash are
        // kept without comparison. The isWa flag also lifts the three-sticker minimum checked
        // further down.
        if (stickerPack.getIdentifier().startsWith("wa_")) {
            isWa = true;
            Set<String> hashSet = new HashSet<>();
            List<Sticker> deleteStickers = new ArrayList<>();
            for (Sticker s : stickerPack.getStickers()) {
                // A path containing "sdcard" or the external storage root is used as given; any
                // other path is taken as relative to the app's files directory. The counting loop
                // below applies the same rule.
                boolean isSdcard = TextUtilsEx.contains(s.getImageFileName(), "sdcard", Environment.getExternalStorageDirectory().toString());
                File file = new File(!isSdcard ? new File(ObjectStore.getContext().getFilesDir(), s.getImageFileName()).getAbsolutePath() : s.getImageFileName());
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
                if (bitmap == null) {
                    continue;
                }
                //调用函数计算图片的哈希值
                String hash = FingerPrint.getDhash(bitmap);
                Logger.d(TAG, "dHash -> " + hash);
                if (TextUtils.isEmpty(hash)) {
                    //当前图片可能有问题，跳过去重检测
                    continue;
                }
                if (hashSet.contains(hash)) {
                    deleteStickers.add(s);
                } else {
                    hashSet.add(hash);
                }
            }
            Logger.d(TAG, "remove -> " + deleteStickers.size());
            // Removal happens after the loop so the list is not modified while it is being
            // iterated.
            stickerPack.getStickers().removeAll(deleteStickers);
        }
        Logger.d(TAG, "size -> " + stickerPack.getStickers().size());


        String identifier = stickerPack.getIdentifier();
        Logger.d(TAG, "id   -> " + identifier);
        // The export folder and the zip sit side by side under EXT_PATH/stickers/export, both
        // named after the pack id. The folder is removed once zipped, and writePack2DB deletes the
        // zip after the upload attempt.
        String exportDir = com.bratelio.sticker.utils.FileUtils.EXT_PATH + File.separator + "stickers/export/" + identifier;
        String outZipPath = com.bratelio.sticker.utils.FileUtils.EXT_PATH + File.separator + "stickers/export/" + identifier + ".zip";
        com.bratelio.sticker.utils.FileUtils.createExtDir(exportDir);
        JSONArray jsonArray = new JSONArray();
        List<StickerExt> stickerExts = new ArrayList<>();
        // Every exception from here to the end, including the explicit ones thrown for rejected
        // packs, reaches the caller only as EXPORT_ERROR.
        try {
            if (TextUtilsEx.startsWith(stickerPack.getIdentifier(), "box_mix_")) {
                //不能上传生成的混搭包
                throw new Exception("save error pack=" + stickerPack.getName() + "; try to upload smart pack");
            }
            // Without a tray image one is generated from the first sticker. An empty sticker list
            // makes get(0) throw, which ends in EXPORT_ERROR, and a generated name equal to the
            // sticker's own file name also counts as failure.
            if (TextUtilsEx.isEmpty(stickerPack.getTrayImageFile())) {
                String imageFileName = stickerPack.getStickers().get(0).getImageFileName();
                String trayImage = LocalStickerHelper.genTrayImageFile(imageFileName);
                if (TextUtilsEx.isEmpty(trayImage) || TextUtilsEx.equals(imageFileName, trayImage)) {
                    throw new Exception("save error pack=" + stickerPack.getName() + "; tray image file error");
                }
                stickerPack.setTrayImageFile(trayImage);
            }

            //剔除名称带有 "brand_preset" 的表情贴纸,剔除后不足3张且不是wa包则不能上传
            List<Sticker> needDeletes = new ArrayList<>();

            // Counts are taken over every sticker still in the pack, including the "brand_preset"
            // ones removed right after. Those stickers therefore also take part in the static
            // versus animated decision below.
            int stickOrGif = 0;
            int animResCount = 0;
            for (Sticker s : stickerPack.getStickers()) {
                String path = s.getImageFileName();
                if (TextUtilsEx.contains(s.getImageFileName(), "brand_preset")) {
                    needDeletes.add(s);
                }
                boolean isSdcard = TextUtilsEx.contains(path, "sdcard", Environment.getExternalStorageDirectory().toString());
                File file = new File(!isSdcard ? new File(ObjectStore.getContext().getFilesDir(), path).getAbsolutePath() : path);
                boolean isAnim = BitmapUtils.isAnimSticker(file);
                if (isAnim) {
                    animResCount++;
                } else {
                    stickOrGif++;
                }
            }

            if (!CollectionUtils.isEmpty(needDeletes)) {
                // Example: six stickers with four "brand_preset" ones leave two, which is below
                // three, so a pack without the "wa_" prefix is rejected, while a "wa_" pack keeps
                // the two.
                if (stickerPack.getStickers().size() - needDeletes.size() < 3 && !isWa) {
                    throw new Exception("save error pack=" + stickerPack.getName() + "; stickers count <3");
                }
                stickerPack.getStickers().removeAll(needDeletes);
            }


            // Each sticker's id is its file name without extension. Ids with a known
            // classification are collected for classifications.json, and lookup failures are only
            // logged, so they never stop the export.
            JsonArray classificationArray = new JsonArray();
            for (Sticker s : stickerPack.getStickers()) {
                String path = s.getImageFileName();
                try {
                    String stickerId = FilesKt.getNameWithoutExtension(new File(path));
                    String classification = ClassificationHelper.getClassificationByStickerId(stickerId, false);
                    if (!TextUtils.isEmpty(classification)) {
                        JsonObject o = new JsonObject();
                        o.addProperty("id", stickerId);
                        o.addProperty("classification", classification);
                        classificationArray.add(o);
                    }
                    Logger.d(TAG, "id = " + stickerId + " classification = " + classification);
                } catch (Throwable e) {
                    e.printStackTrace();
                }


                Logger.d(TAG, "sticker path = " + path);
                if (path.contains("empty_sticker")) {
                    throw new Exception("save error pack=" + stickerPack.getName() + "; detect empty sticker");
                }

                // This check uses only the counts taken before the loop, so it gives the same
                // outcome for every sticker. A mix such as three animated and one static fails on
                // the first sticker; otherwise the pack's animated flag is set to match its
                // content.
                if (animResCount > 0 && stickOrGif > 0) {
                    stickerPack.setAnimatedStickerPack(true);
                    throw new Exception("save error pack=" + stickerPack.getName() + " can not mix anim and sticker sticker");
                } else if (animResCount > 0 && stickOrGif == 0) {
                    stickerPack.setAnimatedStickerPack(true);
                } else if (stickOrGif > 0 && animResCount == 0) {
                    stickerPack.setAnimatedStickerPack(false);
                } else {
                    throw new Exception("save error pack=" + stickerPack.getName());
                }

                // The extra info cached under "info_" plus the file name goes into stickers_ext
                // only when present. A failed copy, seen as an empty result, aborts the whole
                // export.
                String result = com.bratelio.sticker.utils.FileUtils.copyFileToExt(path, exportDir + "/" + s.getImageFileName());
                String imageJsonFileName = path.replace(".webp", "");
                String info = LiteCache.getInstance().get("info_" + s.getImageFileName());
                StickerExt stickerExt = new StickerExt(imageJsonFileName, s.getImageFileName(), info);
                if (!TextUtils.isEmpty(info)) {
                    stickerExts.add(stickerExt);
                }
                if (TextUtils.isEmpty(result)) {
                    throw new Exception("save error pack=" + stickerPack.getName() + "; image=" + s.getImageFileName());
                }
            }

            Logger.d(TAG, "classifications = " + classificationArray);

            //拷贝桌面缩略图
            com.bratelio.sticker.utils.FileUtils.copyFileToExt(stickerPack.getTrayImageFile(), exportDir + "/" + stickerPack.getTrayImageFile());

            //写json
            jsonArray.put(stickerPack.toJson());
            // contents.json holds a one-element array with the pack's JSON, the shape afterUnzip
            // expects when it reads a downloaded pack back through optJSONObject(0).
            FileUtils.writeStringToFile(jsonArray.toString(), SFile.create(exportDir + "/contents.json"));
            if (!classificationArray.isEmpty()) {
                FileUtils.writeStringToFile(classificationArray.toString(), SFile.create(exportDir + "/classifications.json"));
            }
            // stickers_ext is always written, even as an empty list; afterUnzip reads it back into
            // the LiteCache "info_" entries on the receiving side.
            FileUtils.writeStringToFile(BaseModel.models2Json(stickerExts), SFile.create(exportDir + "/stickers_ext"));

            //压缩
            com.bratelio.sticker.utils.FileUtils.zipFiles(new File[]{new File(exportDir)}, outZipPath);
            // Only the zip is kept; the source folder is removed before the network step starts.
            FileUtils.removeFolder(SFile.create(exportDir));

            Logger.d(TAG, "export json=" + jsonArray);
            Logger.d(TAG, "export stickers info=" + BaseModel.models2Json(stickerExts));
            Logger.d(TAG, "outZip = " + outZipPath);


            // The pair carries the cleaned pack and the zip path into the asynchronous upload
            // callbacks.
            writePack2DB(stickerPack, isPrivate, callback, new Pair<>(stickerPack, outZipPath));
        } catch (Exception e) {
            Logger.e(TAG, e);
            callback.onFailed(UploadCallback.EXPORT_ERROR);
        }
    }

    /**
     * Runs two steps in sequence: the zip goes to cloud storage, and only on success is the pack
     * registered through PackApiHelper with the returned URL, the zip's MD5 and its size. Each
     * failure path maps to its own code, UPLOAD_ERROR for storage and WRITE_ERROR for
     * registration, and sends an analytics event with the elapsed time bucket.
     */
    private static void writePack2DB(StickerPack stickerPack, boolean isPrivate, @NonNull UploadCallback callback, Pair<StickerPack, String> pair) {
        //上传压缩包
        Logger.d(TAG, "writePack2DB "+pair.first);
        TimingEx timing = new TimingEx();
        timing.start();
        CloudStorageManager.uploadPackZip(pair.second, stickerPack.getIdentifier(), new CloudStorageManager.StorageSyncCallback() {
            @Override
            public void success(String uploadUrl) {
                Logger.d(TAG, "zip url = " + uploadUrl);
                File file = new File(pair.second);
                // MD5 and size are read from the zip here, before it is deleted at the end of this
                // callback.
                String packMD5 = Utils.getFileMD5(file);
                pair.first.setTotalSize(file.length());
                PackApiHelper.uploadPack(uploadUrl, pair.first, isPrivate, packMD5, new CloudDBManager.LoadCallback<OnlineStickerPack>() {
                    @Override
                    public void onFailed(String reason) {
                        Logger.d(TAG, "onFailed: " + reason);
                        callback.onFailed(UploadCallback.WRITE_ERROR);
                        // The timing delta is divided by 1,000,000 and bucketed by thinTimeGroup
                        // before being sent; every analytics event in this file does the same.
                        AnalysisManager.sendEvent("Base_Upload_Failed", StickerStats.newParams()
                                .with("time", StickerStats.thinTimeGroup(timing.delta() / 1000000))
                                .with("reason", "write db failed")
                                .build());
                    }

                    @Override
                    public void onSuccess(boolean isFailed, boolean isCompleted, List<OnlineStickerPack> data) {
                        // callback.onSuccess runs once for each pack in data, so an empty list
                        // reports neither success nor failure. The id is stored in the public or
                        // private upload array and the mirrors are rebuilt before the caller is
                        // told.
                        for (OnlineStickerPack pack : data) {
                            Logger.d(TAG, "onSuccess: " + pack.getIdentifier());
                            if (!isPrivate) {
                                LiteCache.getInstance().appendArray(KEY_UPLOAD_PACKS, pack.getIdentifier());
                            } else {
                                LiteCache.getInstance().appendArray(KEY_UPLOAD_PRIVATE_PACKS, pack.getIdentifier());
                            }
                            UGCPackHelper.loadCloudStatus(true);
                            callback.onSuccess(pack);

                            AnalysisManager.sendEvent("Base_Upload_Succ", StickerStats.newParams()
                                    .with("time", StickerStats.thinTimeGroup(timing.delta() / 1000000))
                                    .build());
                        }
                    }
                });
                // The zip is deleted as soon as the registration request has been started, not
                // when its callback fires.
                com.bratelio.sticker.utils.FileUtils.DeleteFolder(pair.second);
            }

            // Upload progress is dropped here; nothing in this file calls
            // UploadCallback.onProgress.
            @Override
            public void progress(long currentSize, long totalSize) {

            }

            @Override
            public void failed(int code, String message) {
                Logger.d(TAG, "failed code=" + code + "; msg=" + message);
                callback.onFailed(UploadCallback.UPLOAD_ERROR);
                com.bratelio.sticker.utils.FileUtils.DeleteFolder(pair.second);

                AnalysisManager.sendEvent("Base_Upload_Failed", StickerStats.newParams()
                        .with("time", StickerStats.thinTimeGroup(timing.delta() / 1000000))
                        .with("reason", "upload failed")
                        .build());
            }
        });
    }

    /**
     * Rewrites the "ugc_packs" JSON: every stored entry with the same identifier is replaced in
     * place by the pack's current JSON, and when none matches the pack is appended at the end. A
     * missing or empty cache value starts from an empty "sticker_packs" array, and parse errors
     * are logged and leave the cache unchanged.
     */
    public static void addOrUpdatePack(StickerPack stickerPack) {
        String packs = LiteCache.getInstance().get("ugc_packs");
        try {
            JSONObject jsonObject;
            if (TextUtilsEx.isEmpty(packs)) {
                jsonObject = new JSONObject();
                jsonObject.put("sticker_packs", new JSONArray());
            } else {
                jsonObject = new JSONObject(packs);
            }
            JSONArray stickerPacks = jsonObject.getJSONArray("sticker_packs");
            JSONArray reset = new JSONArray();
            boolean exists = false;
            for (int i = 0; i < stickerPacks.length(); i++) {
                if (TextUtils.equals(stickerPack.getIdentifier(), stickerPacks.getJSONObject(i).getString("identifier"))) {
                    reset.put(stickerPack.toJson());
                    exists = true;
                } else {
                    reset.put(stickerPacks.getJSONObject(i));
                }
            }
            if (!exists) {
                reset.put(stickerPack.toJson());
            }
            jsonObject.put("sticker_packs", reset);
            LiteCache.getInstance().set("ugc_packs", jsonObject.toString());
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * 复制到外部目录位置
     */
    private static void copyShareZip(String srcFile, String destPackId) {
        // Copies the downloaded zip to EXT_PATH/packs/share/<pack id>.zip, replacing an earlier
        // copy. Every error is swallowed, so the download flow continues whatever happens here.
        try {
            String sdcardPath = com.bratelio.sticker.utils.FileUtils.EXT_PATH + File.separator + "packs/share/";
            File sdcardDir = new File(sdcardPath);
            if (!sdcardDir.exists()) {
                sdcardDir.mkdirs();
            }

            File src = new File(srcFile);
            Logger.d(TAG, "copyFileToExt from " + src.getAbsolutePath() + " to " + sdcardPath);
            File dest = new File(sdcardPath, destPackId + ".zip");
            // An id with path parts such as "../x" would resolve outside the share folder, so such
            // ids are skipped instead of written.
            if (!isInsideDir(sdcardDir, dest)) {
                Logger.d(TAG, "copyFileToExt skipped, invalid pack id: " + destPackId);
                return;
            }

            // The old copy is removed first so the exists check below lets the new copy proceed.
            if(dest.exists()){
                dest.delete();
            }

            if (src.exists() && !dest.exists()) {
                FileInputStream fis = null;
                BufferedInputStream bis = null;
                FileOutputStream fos = null;
                try {
                    fis = new FileInputStream(src);
                    bis = new BufferedInputStream(fis);
                    fos = new FileOutputStream(dest);
                    // The copy runs through a 1024-byte buffer until read returns -1.
                    byte[] buf = new byte[1024];
                    int i;
                    while ((i = bis.read(buf)) != -1) {
                        fos.write(buf, 0, i);
                    }
                    fos.flush();
                } catch (Exception e) {
                    Logger.e(TAG, e);
                } finally {
                    Utils.close(bis);
                    Utils.close(fis);
                    Utils.close(fos);
                }
            }
        } catch (Throwable e) {
        }
    }

    /**
     * Compares canonical paths, so "..", "." and symbolic links are resolved first. The trailing
     * separator keeps a sibling with a longer name from matching: for base "/x/share",
     * "/x/share2/a.zip" fails because it does not start with "/x/share/". The directory itself
     * also fails, since its canonical path lacks that separator.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }


    /**
     * Deletes the sticker file and its local record, then rewrites "ugc_packs" only when its text
     * mentions the path. In each pack that mentions it, the entry with that image_file is dropped
     * only when the pack has more than three stickers. After saving, StickerPackLoader is asked to
     * refresh its packs.
     */
    public static void delSticker(String stickerPath) {
        LocalStickerHelper.delSticker(stickerPath);
        com.bratelio.sticker.utils.FileUtils.delFile(stickerPath);
        //scan pack if used
        String packs = LiteCache.getInstance().get("ugc_packs");
        // A substring test on the whole JSON string avoids parsing when the path cannot appear in
        // any pack.
        if (TextUtils.isEmpty(packs) || !packs.contains(stickerPath)) {
            return;
        }
        Logger.d(TAG, "scan pack...");
        try {
            JSONObject pack = new JSONObject(packs);
            JSONObject modified = new JSONObject();
            JSONArray stickerPacks = pack.getJSONArray("sticker_packs");
            JSONArray reset = new JSONArray();
            for (int i = 0; i < stickerPacks.length(); i++) {
                JSONObject obj = stickerPacks.getJSONObject(i);
                if (!obj.toString().contains(stickerPath)) {
                    reset.put(obj);
                    continue;
                }
                // A pack whose rewrite throws is not put into the new array, so it is missing from
                // the saved list.
                try {
                    JSONObject withOutStickers = new JSONObject();
                    Iterator<String> keys = obj.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // Keys are copied so the pack keeps its other fields; the stickers entry
                        // is overwritten just below.
                        if (!TextUtils.equals("sticker", key)) {
                            withOutStickers.put(key, obj.get(key));
                        }
                    }

                    JSONArray stickers = obj.getJSONArray("stickers");
                    // Example: with five stickers the matching one is removed and four remain;
                    // with three the list is saved as it was.
                    if (stickers.length() > 3) {
                        JSONArray resetStickers = new JSONArray();
                        for (int j = 0; j < stickers.length(); j++) {
                            if (!TextUtils.equals(stickers.getJSONObject(j).getString("image_file"), stickerPath)) {
                                resetStickers.put(stickers.getJSONObject(j));
                            }
                        }
                        withOutStickers.put("stickers", resetStickers);
                    } else {
                        withOutStickers.put("stickers", stickers);
                    }
                    reset.put(withOutStickers);
                } catch (Exception e) {
                    Logger.e(TAG, e);
                }
            }
            // Only "sticker_packs" is carried into the new object, so any other top-level key in
            // the cached JSON is dropped.
            modified.put("sticker_packs", reset);
            LiteCache.getInstance().set("ugc_packs", modified.toString());
            StickerPackLoader.updateStickerPacks(ObjectStore.getContext());
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Seeds "ugc_packs" with an object holding an empty "sticker_packs" array when the value is
     * missing or empty, so callers read a parseable structure, then returns the stored string.
     */
    public static String getPacksStr() {
        try {
            if (TextUtilsEx.isEmpty(LiteCache.getInstance().get("ugc_packs"))) {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("sticker_packs", new JSONArray());
                LiteCache.getInstance().set("ugc_packs", jsonObject.toString());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return LiteCache.getInstance().get("ugc_packs");
    }

    /**
     * Removes every entry with the given id from "ugc_packs". When the pack object is given, each
     * sticker's "used_" counter is decremented and paths whose counter drops to zero or below
     * leave "used_stickers". The id is then dropped from the downloaded array, the cached author
     * and the downloaded mirror. Returns true even when no entry matched, and false only if
     * reading or writing the JSON throws.
     */
    public static boolean delPack(StickerPack packToDel, String packToDelId) {
        String packs = LiteCache.getInstance().get("ugc_packs");
        try {
            JSONObject pack = new JSONObject(packs);
            JSONArray stickerPacks = pack.getJSONArray("sticker_packs");
            JSONArray reset = new JSONArray();
            for (int i = 0; i < stickerPacks.length(); i++) {
                if (TextUtils.equals(packToDelId, stickerPacks.getJSONObject(i).getString("identifier"))) {
                    if (packToDel != null) {
                        List<String> decRemain = new ArrayList<>();
                        for (Sticker sticker : packToDel.getStickers()) {
                            String stickerPath = sticker.getImageFileName();
                            // Example: a sticker used by two packs has counter 2; deleting one
                            // pack leaves 1 and it stays listed, deleting the second reaches 0 and
                            // removes it from "used_stickers".
                            long remain = LiteCache.getInstance().decr("used_" + stickerPath);
                            if (remain <= 0) {
                                decRemain.add(sticker.getImageFileName());
                            }
                        }
                        LiteCache.getInstance().subArray("used_stickers", decRemain.toArray());
                    }
                } else {
                    reset.put(stickerPacks.getJSONObject(i));
                }
            }
            pack.put("sticker_packs", reset);
            LiteCache.getInstance().set("ugc_packs", pack.toString());


            //cloud
            if (packToDel == null || TextUtils.isEmpty(packToDel.getIdentifier())) {
                return true;
            }
            LiteCache.getInstance().subArray(KEY_DOWNLOAD_PACKS, packToDel.getIdentifier());
            LiteCache.getInstance().del("online_pack_user_" + packToDel.getIdentifier());
            // Changed under the class lock, the same lock loadCloudStatus and
            // checkDownloadedPackAdded hold while they touch this list.
            synchronized (UGCPackHelper.class) {
                DOWNLOADED_PACKS.remove(packToDel.getIdentifier());
            }
            return true;
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        return false;
    }

    /**
     * Tells whether the id is in the LiteCache array named after the operation followed by
     * "_pack_ids". DOWNLOAD and OTHER are not tracked and always report false.
     */
    public static boolean isOnlinePackOperated(String packId, int packOperate) {
        PackApiHelper.PackOperate operate = PackApiHelper.PackOperate.withFlag(packOperate);
        if (operate == PackApiHelper.PackOperate.DOWNLOAD) {
            return false;
        }
        if (operate == PackApiHelper.PackOperate.OTHER) {
            return false;
        }
        String[] opPacks = LiteCache.getInstance().getArray(operate.getOperate() + "_pack_ids");
        return Arrays.asList(opPacks).contains(packId);
    }

    /**
     * Records an operation locally and returns whether it now counts as applied. DOWNLOAD and
     * OTHER are not stored and return true. LIKE toggles: an id already present is removed and
     * false is returned, otherwise it is added; other operations are added once and report true on
     * repeats.
     */
    public static boolean operateOnlinePack(String packId, int packOperate) {
        PackApiHelper.PackOperate operate = PackApiHelper.PackOperate.withFlag(packOperate);
        if (operate == PackApiHelper.PackOperate.DOWNLOAD) {
            return true;
        }
        if (operate == PackApiHelper.PackOperate.OTHER) {
            return true;
        }
        String[] opPacks = LiteCache.getInstance().getArray(operate.getOperate() + "_pack_ids");
        if (Arrays.asList(opPacks).contains(packId)) {
            if (operate == PackApiHelper.PackOperate.LIKE) {
                LiteCache.getInstance().subArray(operate.getOperate() + "_pack_ids", packId);
                return false;
            }
        } else {
            LiteCache.getInstance().appendArray(operate.getOperate() + "_pack_ids", packId);
        }

        return true;
    }


    /**
     * Result interface for downloadPack. DOWNLOAD_ERROR covers a missing URL or a failed fetch,
     * UNZIP_ERROR a failed unzip, PARSE_ERROR a missing or empty pack JSON, INSERT_ERROR a pack
     * StickerPackLoader refused, and UNKNOW_ERROR any exception; onProgress is fed from the
     * storage download.
     */
    public interface DownloadCallback {
        int UNKNOW_ERROR = 100;
        int DOWNLOAD_ERROR = 200;
        int UNZIP_ERROR = 300;
        int PARSE_ERROR = 400;
        int INSERT_ERROR = 500;

        void onSuccess(StickerPack p);

        void onFailed(int code);

        void onProgress(long currentSize, long totalSize);
    }

    /**
     * Turns an unpacked pack folder into an installed pack. A first pass over the webp files
     * counts animated and static ones; a second pass writes each file into internal storage in the
     * matching form and picks up the pack JSON and stickers_ext. The pack is then built, inserted
     * and recorded in LiteCache before callback.onSuccess. The temporary folder is removed after
     * parse failure, insert failure and success, but not when an exception escapes.
     */
    private static void afterUnzip(String exportDir, OnlineStickerPack onlinePack, @NonNull DownloadCallback callback, TimingEx timing) throws Exception {
        // The id becomes a directory name under exportDir, so it must be non-empty and must not
        // resolve outside that directory.
        if (TextUtils.isEmpty(onlinePack.getIdentifier())
                || !isInsideDir(new File(exportDir), new File(exportDir, onlinePack.getIdentifier()))) {
            throw new Exception("invalid pack identifier: " + onlinePack.getIdentifier());
        }
        SFile packDir = SFile.create(exportDir + "/" + onlinePack.getIdentifier());
        boolean isAnim = false;
        SFile[] files = packDir.listFiles();
        int stickOrGif = 0;
        int animResCount = 0;
        for (SFile f : files) {
            if (TextUtilsEx.endsWith(f.getName(), ".webp")) {
                if (BitmapUtils.isAnimSticker(f.getAbsolutePath())) {
                    animResCount++;
                } else {
                    stickOrGif++;
                }
            }
        }
        JSONArray json = null;
        String extJsonStr = null;
        for (SFile f : files) {
            // classifications.json is skipped. Any other file whose name ends in "json" is parsed
            // as the pack config. When several match, the last one in listing order is used.
            if (TextUtilsEx.equals(f.getName(), "classifications.json")) {
                continue;
            } else if (TextUtilsEx.endsWith(f.getName(), "json")) {
                String jsonStr = FileUtils.readStringFromFile(f);
                Logger.d(TAG, "config=" + jsonStr);
                json = new JSONArray(jsonStr);
                continue;
            } else if (TextUtilsEx.equals(f.getName(), "stickers_ext")) {
                try {
                    extJsonStr = FileUtils.readStringFromFile(f);
                } catch (Throwable e) {
                }
            } else if (TextUtilsEx.endsWith(f.getName(), ".webp")) {
                // isAnim starts true for every webp and is reset to false only in the all-static
                // case, so a mixed pack is stored as animated with its static stickers converted.
                // Example: two animated files and one static file send every sticker through
                // unzipStickerForceAnim; a folder with no webp leaves isAnim false.
                isAnim = true;
                if (stickOrGif > 0 && animResCount > 0) {
                    unzipStickerForceAnim(f);
                } else if (stickOrGif > 0) {
                    isAnim = false;
                    unzipStaticSticker(f);
                } else if (animResCount > 0) {
                    unzipAnimSticker(f);
                }
            } else {
                // Files of any other kind are copied unchanged into internal storage under their
                // own names.
                com.bratelio.sticker.utils.FileUtils.writeInternalFileData(f.getName(), f.getInputStream());
            }
        }
        // A folder without a JSON file, or with an empty array, is reported as PARSE_ERROR. A
        // malformed file instead throws from new JSONArray and ends as UNKNOW_ERROR in the caller.
        if (json == null || json.length() < 1) {
            Logger.d(TAG, "failed : PARSE_ERROR");
            callback.onFailed(DownloadCallback.PARSE_ERROR);
            com.bratelio.sticker.utils.FileUtils.DeleteFolder(packDir.getAbsolutePath());
            AnalysisManager.sendEvent("Base_Download_Failed", StickerStats.newParams()
                    .with("time", StickerStats.thinTimeGroup(timing.delta() / 1000000))
                    .with("reason", "PARSE")
                    .with("source", onlinePack.getExtras().getStringExtra("source")).build());
            return;
        }
        // The animated flag comes from the files actually found and overrides whatever the JSON
        // said.
        json.optJSONObject(0).put("animated_sticker_pack", isAnim);
        StickerPack resultPack = StickerPack.fromJson(json.optJSONObject(0));
        resultPack.setName(onlinePack.getName());
        // The publisher is the app name at insertion; after a successful insert it is replaced on
        // the pack object with the online author's name.
        resultPack.setPublisher(ObjectStore.getContext().getString(R.string.app_name));
        //入库
        if (StickerPackLoader.addStickerPack(ObjectStore.getContext(), resultPack) == null) {
            Logger.d(TAG, "failed : INSERT_ERROR 1");
            callback.onFailed(DownloadCallback.INSERT_ERROR);
            com.bratelio.sticker.utils.FileUtils.DeleteFolder(packDir.getAbsolutePath());
            AnalysisManager.sendEvent("Base_Download_Failed", StickerStats.newParams()
                    .with("time", StickerStats.thinTimeGroup(timing.delta() / 1000000))
                    .with("reason", "INSERT")
                    .with("source", onlinePack.getExtras().getStringExtra("source")).build());
            return;
        }
        Logger.d(TAG, "success: " + packDir.getAbsolutePath());
        //add sticker extjson
        List<StickerExt> ext = BaseModel.createModels(extJsonStr, StickerExt.class);
        // Existing "info_" entries win: a downloaded value is written only for file names that
        // have none yet, and entries missing a file name or info are skipped.
        if (!ext.isEmpty()) {
            for (StickerExt e : ext) {
                if (TextUtils.isEmpty(e.getFileName()) || TextUtils.isEmpty(e.getInfo())) {
                    continue;
                }
                if (LiteCache.getInstance().has("info_" + e.getFileName())) {
                    continue;
                }
                LiteCache.getInstance().set("info_" + e.getFileName(), e.getInfo());
            }
        }

        //record it
        resultPack.setPublisher(onlinePack.getAuthorInfo().getName());

        resultPack.setTotalSize(onlinePack.getTotalSize());
        // The id goes into both the download and the public upload arrays, so getCloudStatus
        // reports it as uploaded as well as downloaded. The author is stored for
        // getPackTruthPublisher.
        LiteCache.getInstance().appendArray(KEY_DOWNLOAD_PACKS, onlinePack.getIdentifier());
        LiteCache.getInstance().appendArray(KEY_UPLOAD_PACKS, onlinePack.getIdentifier());
        LiteCache.getInstance().set("online_pack_user_" + onlinePack.getIdentifier()
                , BaseModel.model2Json(new OnlineUserInfo(onlinePack.getAuthorInfo().getId()
                        , onlinePack.getAuthorInfo().getName()
                        , onlinePack.getAuthorInfo().getAvartar())));
        loadCloudStatus(true);

        callback.onSuccess(resultPack);
        // The daily counter expires at 00:59:59 of the next day: Date is lenient, so setHours(24)
        // rolls to hour 0 of the following day before minutes and seconds are set. incr runs first
        // and its result is written back with that expiry.
        Date lastMinute = new Date(System.currentTimeMillis());
        lastMinute.setHours(24);
        lastMinute.setMinutes(59);
        lastMinute.setSeconds(59);
        long expire = lastMinute.getTime() - System.currentTimeMillis();
        LiteCache.getInstance().setex("download_count", expire, LiteCache.getInstance().incr("download_count"));
        ProtocolManager.get(StickerPackUserProxy.class).GlobalSettings_incrPackDownloadCount();

        String channel = null;
        try {
            channel = ApiOperationUtils.getChannelFromPortal(onlinePack.getExtras().getStringExtra("source"));
        } catch (Throwable e) {
        }
        // The server-side download operation is reported with a channel derived from the pack's
        // source extra; if that lookup throws, channel stays null.
        PackApiHelper.operateOnlinePack(onlinePack.getIdentifier(), PackApiHelper.PackOperate.DOWNLOAD, channel);
        com.bratelio.sticker.utils.FileUtils.DeleteFolder(packDir.getAbsolutePath());

        // 更新包名
        updatePackName(onlinePack,resultPack);

        AnalysisManager.sendEvent("Base_Download_SUCC", StickerStats.newParams()
                .with("time", StickerStats.thinTimeGroup(timing.delta() / 1000000))
                .with("source", onlinePack.getExtras().getStringExtra("source")).build());
    }

    /**
     * Entry point for installing an online pack. Preset packs are installed from the bundled
     * preset folder on a background task; any other pack is fetched by CloudStorageManager, copied
     * to the share folder, unzipped into EXT_PATH/stickers/import and handed to afterUnzip.
     */
    public static void downloadPack(OnlineStickerPack onlinePack, @NonNull DownloadCallback callback) {
        // A null pack or one without a download URL fails at once with DOWNLOAD_ERROR, before any
        // timing or network work starts.
        if (onlinePack == null || TextUtils.isEmpty(onlinePack.getDownloadUrl())) {
            callback.onFailed(DownloadCallback.DOWNLOAD_ERROR);
            return;
        }
        TimingEx timing = new TimingEx();
        timing.start();
        String downloadUrl = onlinePack.getUrl();
        Logger.d(TAG, "downloadPack: url=" + downloadUrl + "; \nsignedUrl=" + onlinePack.getSignedUrl());
        // Preset packs skip both the network and the unzip steps and read their files from
        // PackPresetHelper's folder.
        if (PackPresetHelper.isPresetPack(onlinePack)) {
            TaskHelper.exec(() -> {
                try {
                    String fromZipFile = PackPresetHelper.getPackPresetFolder();
                    afterUnzip(fromZipFile, onlinePack, callback, timing);
                } catch (Exception e) {
                    Logger.e(TAG, e);
                    callback.onFailed(DownloadCallback.UNKNOW_ERROR);

                    AnalysisManager.sendEvent("Base_Download_Failed", StickerStats.newParams()
                            .with("time", StickerStats.thinTimeGroup(timing.delta() / 1000000))
                            .with("reason", e.getMessage())
                            .with("source", onlinePack.getExtras().getStringExtra("source")).build());
                }
            });
            return;
        }
        //下载到临时文件夹
        CloudStorageManager.okDownloadPack(downloadUrl, new CloudStorageManager.StorageSyncCallback() {
            @TaskMode(mode = 0)
            @Override
            public void success(String zipPath) {
                try {
                    Logger.d(TAG, "success " + zipPath);
                    //解压到文件夹
                    String exportDir = com.bratelio.sticker.utils.FileUtils.EXT_PATH + File.separator + "stickers/import";
                    // The share copy is made before unzipping, so it exists even when unzipping
                    // fails.
                    copyShareZip(zipPath, onlinePack.getIdentifier());
                    if (!com.bratelio.sticker.utils.FileUtils.unZipFile(exportDir, zipPath)) {
                        Logger.d(TAG, "failed : UNZIP_ERROR");
                        AnalysisManager.sendEvent("Base_Download_Failed", StickerStats.newParams()
                                .with("time", StickerStats.thinTimeGroup(timing.delta() / 1000000))
                                .with("reason", "UNZIP")
                                .with("source", onlinePack.getExtras().getStringExtra("source")).build());
                        callback.onFailed(DownloadCallback.UNZIP_ERROR);
                        return;
                    }
                    // afterUnzip reports its own parse and insert failures; exceptions it throws
                    // come back here as UNKNOW_ERROR.
                    afterUnzip(exportDir, onlinePack, callback, timing);
                } catch (Exception e) {
                    Logger.e(TAG, e);
                    callback.onFailed(DownloadCallback.UNKNOW_ERROR);

                    AnalysisManager.sendEvent("Base_Download_Failed", StickerStats.newParams()
                            .with("time", StickerStats.thinTimeGroup(timing.delta() / 1000000))
                            .with("reason", e.getMessage())
                            .with("source", onlinePack.getExtras().getStringExtra("source")).build());
                }
            }

            @Override
            public void failed(int code, String message) {
                callback.onFailed(DownloadCallback.DOWNLOAD_ERROR);
                AnalysisManager.sendEvent("Base_Download_Failed", StickerStats.newParams()
                        .with("time", StickerStats.thinTimeGroup(timing.delta() / 1000000))
                        .with("reason", "TOP_DOWNLOAD")
                        .with("source", onlinePack.getExtras().getStringExtra("source")).build());
            }

            @Override
            public void progress(long currentSize, long totalSize) {
                // Download progress is passed straight to the caller.
                callback.onProgress(currentSize, totalSize);
            }
        });
    }


    /**
     * Returns (uploaded publicly, downloaded, uploaded privately) for the id, loading the mirrors
     * first if they were never loaded. A downloaded pack also reads as publicly uploaded because
     * afterUnzip records it under both keys.
     */
    public static Triple<Boolean, Boolean, Boolean> getCloudStatus(String packId) {
        loadCloudStatus(false);
        synchronized (UGCPackHelper.class) {
            return new Triple<>(UPLOADED_PACKS.contains(packId), DOWNLOADED_PACKS.contains(packId), UPLOADED_PRIVATE_PACKS.contains(packId));
        }
    }


    /**
     * Fills the three mirror lists from LiteCache. Without need2Reload it returns early once the
     * ready flag is set; with it the lists are cleared and refilled, which every successful upload
     * and download requests. Each load also schedules checkDownloadedPackAdded on a background
     * task, and since that method takes the same class lock it cannot read the lists while this
     * block changes them.
     */
    public static void loadCloudStatus(boolean need2Reload) {
        if (CLOUDSTATUS_READY && !need2Reload) {
            return;
        }
        synchronized (UGCPackHelper.class) {
            if (need2Reload) {
                UPLOADED_PACKS.clear();
                UPLOADED_PRIVATE_PACKS.clear();
                DOWNLOADED_PACKS.clear();
                CLOUDSTATUS_READY = false;
            }

            UPLOADED_PACKS.addAll(Arrays.asList(LiteCache.getInstance().getArray(KEY_UPLOAD_PACKS)));
            UPLOADED_PRIVATE_PACKS.addAll(Arrays.asList(LiteCache.getInstance().getArray(KEY_UPLOAD_PRIVATE_PACKS)));
            DOWNLOADED_PACKS.addAll(Arrays.asList(LiteCache.getInstance().getArray(KEY_DOWNLOAD_PACKS)));
            CLOUDSTATUS_READY = true;

            TaskHelper.exec(UGCPackHelper::checkDownloadedPackAdded);
        }
    }


    /**
     * Static synchronized, so it holds the same UGCPackHelper.class monitor as the synchronized
     * blocks while iterating DOWNLOADED_PACKS. Each downloaded id is added to ADDED_PACKS once
     * when WhitelistCheck reports it and removed when it does not.
     */
    public static synchronized void checkDownloadedPackAdded() {
        for (String id : DOWNLOADED_PACKS) {
            boolean added = WhitelistCheck.isWhitelisted(ObjectStore.getContext(), id);
            if (added) {
                if (!ADDED_PACKS.contains(id)) {
                    ADDED_PACKS.add(id);
                }
            } else {
                ADDED_PACKS.remove(id);
            }
        }
    }

    /**
     * Writes a sticker of a mixed pack into internal storage as an animated webp. An already
     * animated file goes through unzipAnimSticker; a static one is converted, and when conversion
     * returns null the bundled empty animated sticker is written under the same file name.
     * Exceptions are swallowed.
     */
    private static void unzipStickerForceAnim(SFile file) {
        InputStream is = null, bais = null;
        try {
            if (BitmapUtils.isAnimSticker(file.getAbsolutePath())) {
                unzipAnimSticker(file);
                return;
            }
            is = file.getInputStream();
            // The whole file is read in one call into a buffer sized by available().
            byte[] stickerData = new byte[is.available()];
            is.read(stickerData);
            stickerData = WebpCopyUtils.staticStickerToAnim(stickerData);
            if (stickerData == null) {
                //转换失败时使用空的动图表情
                bais = ObjectStore.getContext().getAssets().open("stickers/anim_empty_sticker.webp");
                stickerData = new byte[bais.available()];
                bais.read(stickerData);
            }
            com.bratelio.sticker.utils.FileUtils.writeInternalFileData(file.getName(), stickerData);
        } catch (Throwable e) {
        } finally {
            Utils.close(is);
            Utils.close(bais);
        }
    }

    /**
     * Rescales an animated webp through WebpCopyUtils, using the cache directory as working space,
     * and writes the result under the file's own name. When scaling returns null, no file is
     * written for this sticker.
     */
    private static void unzipAnimSticker(SFile file) {
        InputStream is = null;
        try {
            is = file.getInputStream();
            byte[] stickerData = new byte[is.available()];
            is.read(stickerData);
            stickerData = WebpCopyUtils.scaleAnimWebp(ObjectStore.getContext().getCacheDir().getAbsolutePath(), stickerData);
            if (stickerData != null) {
                ByteArrayInputStream bais = new ByteArrayInputStream(stickerData);
                com.bratelio.sticker.utils.FileUtils.writeInternalFileData(file.getName(), bais);
            }
        } catch (Throwable e) {
        } finally {
            Utils.close(is);
        }
    }

    /**
     * Decodes a static sticker, lets BitmapUtils bring it to sticker size and recompresses it at
     * quality 100. If any step throws, the original bytes are copied unchanged instead, so a
     * sticker that cannot be processed still lands in internal storage. The finally block closes
     * the streams and hands the bitmap to BitmapUtils.recycle.
     */
    private static void unzipStaticSticker(SFile file) {
        Bitmap b = null;
        ByteArrayOutputStream baos = null;
        InputStream is = null;
        try {
            is = file.getInputStream();
            b = BitmapFactory.decodeStream(is);
            b = BitmapUtils.checkAndScaleToSticker(b);
            baos = new ByteArrayOutputStream();
            BitmapUtils.compressBitmap(b, baos, 100);
            com.bratelio.sticker.utils.FileUtils.writeInternalFileData(file.getName(), baos.toByteArray());
            Logger.d(TAG, "copy sticker=" + file.getName());
        } catch (Throwable e) {
            InputStream fis = null;
            try {
                fis = file.getInputStream();
                com.bratelio.sticker.utils.FileUtils.writeInternalFileData(file.getName(), fis);
                Logger.e(TAG, "copy sticker: " + file.getName(), e);
            } catch (Throwable ww) {
            } finally {
                Utils.close(fis);
            }
        } finally {
            Utils.close(is);
            Utils.close(baos);
            BitmapUtils.recycle(b);
        }
    }

    /**
     * 更新拉取包名的缓存问题
     * @param onlinePack
     * @param resultPack
     */
    private static void updatePackName(OnlineStickerPack onlinePack,StickerPack resultPack){
        // The online name wins when non-empty, otherwise the stored name is kept; either way the
        // pack is passed to StickerPackLoader again so its stored copy carries that name.
        if(onlinePack != null && resultPack != null){
            String name = resultPack.getName();
            if(!TextUtilsEx.isEmpty(onlinePack.getName())){
                name = onlinePack.getName();
            }
            resultPack.setName(name);
            StickerPackLoader.updateStickerPacks(ObjectStore.getContext(),resultPack);
            Logger.d(TAG,"target packName = "+name);
        }
    }


    /**
     * Result interface for uploadPack: EXPORT_ERROR covers any failure while building the zip,
     * UPLOAD_ERROR a failed storage transfer, WRITE_ERROR a failed registration through
     * PackApiHelper.
     */
    public interface UploadCallback {
        int TEST = 0;
        int EXPORT_ERROR = 100;
        int UPLOAD_ERROR = 200;
        int WRITE_ERROR = 300;


        int EXISTED_ERROR = 201;

        void onSuccess(OnlineStickerPack p);

        void onFailed(int code);

        void onProgress(long currentSize, long totalSize);
    }

    /**
     * Same lookup with no fallback name.
     */
    public static OnlineUserInfo getPackTruthPublisher(String packId) {
        return getPackTruthPublisher(packId, null);
    }

    /**
     * Prefers the author stored under "online_pack_user_" when the pack was downloaded. Otherwise
     * the current user from UserCenter is assumed, with defaultName replacing the user's name when
     * it is non-empty.
     */
    public static OnlineUserInfo getPackTruthPublisher(String packId, String defaultName) {
        OnlineUserInfo model = BaseModel.createModel(LiteCache.getInstance().get("online_pack_user_" + packId), OnlineUserInfo.class);
        if (model == null) {
            if (TextUtilsEx.isEmpty(defaultName)) {
                defaultName = UserCenter.getInstance().getUser().getName();
            }
            model = new OnlineUserInfo(UserCenter.getInstance().getUser().getId()
                    , defaultName
                    , UserCenter.getInstance().getUserAvatar());
        }

        return model;
    }

    /**
     * Returns a copy, so callers cannot change ADDED_PACKS through it.
     */
    public static List<String> getAddedPackIds() {
        return new ArrayList<>(ADDED_PACKS);
    }

    /**
     * Reads the "private_upload_packs" array, which is separate from the "upload_private_packs"
     * array that uploads fill and getCloudStatus reads; recordPrivateUploaded is its only writer
     * here.
     */
    public static boolean isPrivateUploaded(String packId) {
        String[] uploadedPrivatePacks = LiteCache.getInstance().getArray("private_upload_packs");
        return Arrays.asList(uploadedPrivatePacks).contains(packId);
    }

    public static void recordPrivateUploaded(String packId) {
        LiteCache.getInstance().appendArray("private_upload_packs", packId);
    }
}
