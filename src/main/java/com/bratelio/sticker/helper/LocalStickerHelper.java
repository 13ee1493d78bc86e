/*
 * Keeps the app's local sticker records in LiteCache: an ordered id list under STICKERS_KEY, a
 * JSON "info_" entry per id, url-to-id mappings, and separate id lists for new, emotion, text,
 * show, uploaded, downloaded and reported stickers. Most save methods write the id's info first
 * and then move the id into the main list through saveStickerOnlyPath, and several also insert a
 * MineLocalSticker row through recordCreateSticker. delSticker removes the main list entry, the
 * per-id keys and that row. Reported ids are mirrored to a hidden file under the external files
 * directory, which init reads back and reportSticker rewrites on a background task. copyWASticker
 * and genTrayImageFile write scaled webp and 96x96 PNG files to app storage.
 */
package com.bratelio.sticker.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource;
import com.bratelio.sticker.moudle.main.mine.v3.data.sticker.MineLocalSticker;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.TextUtilsEx;
import com.bratelio.sticker.utils.UriUtils;
import com.bratelio.sticker.utils.WebpCopyUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and state lives only in LiteCache, app files and the report file, so the
 * fields here are just constant keys and paths.
 */
public class LocalStickerHelper {
    public static final String TEXT_STICKERS_KEY = "TextStickerKey";

    private static final String TAG = "LocalStickerHelper";
    public static final String STICKERS_KEY = "LocalStickerKey";
    public static final String STICKER_UPLOADED_KEY = "StickerUploaded";
    public static final String ONLINE_STICKERS_DOWNLOADED_KEY = "OnlineStickersDownloaded";
    public static final String ONLINE_DIY_DOWNLOADED_KEY = "OnlineDIYDownloaded";
    public static final String NEW_STICKERS_KEY = "NewStickerKey";
    public static final String EMOTION_STICKERS_KEY = "EmotionStickerKey";
    public static final String MY_SHOW_STICKERS_KEY = "MyShowStickerKey";
    public static final String REPORT_STICKERS = "ReportStickers";
    public static final String CREATE_STICKERS_KEY = "CreateStickerKey";

    /**
     * Both paths are fixed once when the class loads, so ObjectStore must already hold a context
     * before any member of this class is first used.
     */
    static final String PATH_MEME_FOLDER;
    private static final String REPORT_FILE;

    static {
        // Index 0 of getExternalFilesDirs is the primary external storage volume.
        File dirFile = ContextCompat.getExternalFilesDirs(ObjectStore.getContext(), null)[0];
        PATH_MEME_FOLDER = dirFile.getAbsolutePath() + File.separator + "dratetia";
        REPORT_FILE = PATH_MEME_FOLDER + File.separator + ".report";
    }

    @TaskMode(mode = 0)
    public static void init() {
        // Copies the report file's contents into the cache under REPORT_STICKERS, replacing
        // whatever value was stored there, so reports survive a cleared cache.
        importReportStickers();
    }

    public static void removeNewSticker(String id) {
        Logger.d(TAG, "removeNewSticker: " + id);
        LiteCache.getInstance().subArray(NEW_STICKERS_KEY, id);
    }

    public static List<String> getNewStickers() {
        return getNewStickers(30);
    }

    /**
     * Ids are appended in insertion order, so the copy is reversed to put the newest first and
     * then cut to size; e.g. a stored [a,b,c,d] with size 2 gives [d,c]. A size below 1 is raised
     * to 1.
     */
    public static List<String> getNewStickers(int size) {
        if (size < 1) size = 1;
        List<String> newList = new ArrayList<>(Arrays.asList(LiteCache.getInstance().getArray(NEW_STICKERS_KEY))) ;
        Collections.reverse(newList);
        if(newList.size() > size){
            return newList.subList(0, size);
        } else {
            return newList;
        }
    }

    /**
     * Returns a fresh empty array when nothing is new; otherwise the newest ids first, capped at
     * 30 by getNewStickers().
     */
    public static String[] getNewStickerArr() {
        List<String> newStickers = getNewStickers();
        if (newStickers.isEmpty()) {
            return new String[0];
        }
        return newStickers.toArray(new String[0]);
    }

    public static void recordStickerUploaded(String id) {
        LiteCache.getInstance().appendArray(STICKER_UPLOADED_KEY, id);
    }

    /**
     * Delegates with null type, template, emotion and inner type.
     */
    @Deprecated
    public static void recordCreateSticker(String id) {
        if (TextUtilsEx.isEmpty(id)) return;
        recordCreateSticker(id, null, null, null, null);
    }

    /**
     * The row key is the id without ".webp" (e.g. "sticker_text_12.webp" becomes
     * "sticker_text_12"), which is the form delSticker uses to delete the row. The file is looked
     * up by id in the internal files dir; if that check throws, the sticker is stored as not
     * animated (0). Both timestamps take the current time.
     */
    public static void recordCreateSticker(String id, String type, String templateId, String emotion, String innerType) {
        if (TextUtilsEx.isEmpty(id)) {
            return;
        }
        Logger.d(TAG, "recordCreateSticker: " + id);
        String content = id.replace(".webp", "");
        boolean isAnim = false;
        try {
            File file = new File(ObjectStore.getContext().getFilesDir(), id);
            isAnim = BitmapUtils.isAnimSticker(file.getAbsolutePath());
        } catch (Exception ignore) {
        }
        MineLocalSticker sticker = new MineLocalSticker(
                content,
                id,
                isAnim ? 1 : 0,
                type,
                templateId,
                emotion,
                innerType,
                System.currentTimeMillis(),
                System.currentTimeMillis()
        );
        MineLocalDataSource.insertMineLocalStickers(sticker);
    }

    public static void recordOnlineStickerDownloaded(String id) {
        LiteCache.getInstance().appendArray(ONLINE_STICKERS_DOWNLOADED_KEY, id);
    }

    /**
     * This flag is kept apart from NEW_STICKERS_KEY; hasNewStickers reports true if either is set,
     * and clearNewStickers resets both.
     */
    public static void recordNewGalleryStickers() {
        LiteCache.getInstance().set("new_gallery_sticker", Boolean.TRUE);
    }

    public static boolean hasNewStickers() {
        return !getNewStickers().isEmpty() || LiteCache.getInstance().getBoolean("new_gallery_sticker", false);
    }

    public static void clearNewStickers() {
        LiteCache.getInstance().del(NEW_STICKERS_KEY);
        LiteCache.getInstance().del("new_gallery_sticker");
    }

    /**
     * With an empty templateId nothing is recorded. Otherwise the id joins the downloaded list and
     * "online_info_"+id stores {"templateId": ...}, which getDIYStickerTemplateId reads back.
     */
    public static void recordDIYStickerDownloaded(String id, String templateId) {
        if (TextUtilsEx.isEmpty(templateId)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("templateId", templateId);
            LiteCache.getInstance().appendArray(ONLINE_DIY_DOWNLOADED_KEY, id);
            LiteCache.getInstance().set("online_info_" + id, jsonObject.toString());
        } catch (Throwable ignored) {
        }
    }

    public static List<String> getStickerUploadedIds() {
        return new ArrayList<>(Arrays.asList(LiteCache.getInstance().getArray(STICKER_UPLOADED_KEY)));
    }

    public static List<String> getDIYStickerDownloadedIds() {
        return new ArrayList<>(Arrays.asList(LiteCache.getInstance().getArray(ONLINE_DIY_DOWNLOADED_KEY)));
    }

    /**
     * Returns null for an empty id. A missing or unparsable "online_info_" entry ends up in the
     * catch and also gives null.
     */
    @Nullable
    public static String getDIYStickerTemplateId(String id) {
        if (TextUtilsEx.isEmpty(id)) {
            return null;
        }
        try {
            String templateId = LiteCache.getInstance().get("online_info_" + id);
            JSONObject jsonObject = new JSONObject(templateId);
            return jsonObject.getString("templateId");
        } catch (Throwable throwable) {
            return null;
        }

    }

    public static void deleteDIYStickerDownloaded(String id) {
        if (TextUtilsEx.isEmpty(id)) {
            return;
        }
        try {
            LiteCache.getInstance().subArray(ONLINE_DIY_DOWNLOADED_KEY, id);
            LiteCache.getInstance().del("online_info_" + id);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Reads the url-to-id key written by saveSticker. checkStickerIsExisted tests that same url
     * key, while isStickerExisted tests membership of the main id list.
     */
    public static String getStickerIdByUrl(String url) {
        return LiteCache.getInstance().get(url);
    }

    public static boolean isStickerExisted(String localPath) {
        return LiteCache.getInstance().contains(STICKERS_KEY, localPath);
    }

    public static boolean checkStickerIsExisted(String url) {
        return LiteCache.getInstance().has(url);
    }

    /**
     * Stores the play path and md5 as the id's info. The id is added to the main list even if
     * building the JSON fails.
     */
    public static void saveWASticker(String id, String md5, String playPath) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("wa_path", playPath);
            jsonObject.put("md5", md5);
            Logger.d(TAG, "sticker info = " + jsonObject.toString());
            LiteCache.getInstance().set("info_" + id, jsonObject.toString());
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        saveStickerOnlyPath(id);
    }

    /**
     * recordCreateSticker runs inside the try, so a JSON failure skips the "subject" row but the
     * id is still listed.
     */
    public static void saveSubjectSticker(String id, String text) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text", text);
            Logger.d(TAG, "sticker info = " + jsonObject.toString());
            LiteCache.getInstance().set("info_" + id, jsonObject.toString());
            recordCreateSticker(id, "subject", null, null, null);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        saveStickerOnlyPath(id);
    }

    /**
     * Writes both directions, url to id and id to url. delSticker relies on the id-to-url key to
     * find and delete the url key. Keyword and page url are kept both as their own keys and inside
     * the info JSON.
     */
    public static void saveSticker(String url, String id, String keyword, String page_url) {
        LiteCache.getInstance().set(url, id);
        LiteCache.getInstance().set(id, url);

        LiteCache.getInstance().set("page_url_" + id, page_url);
        LiteCache.getInstance().set("keyword_" + id, keyword);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("keyword", keyword);
            jsonObject.put("url", url);
            jsonObject.put("page_url", page_url);
            Logger.d(TAG, "sticker info = " + jsonObject.toString());
            LiteCache.getInstance().set("info_" + id, jsonObject.toString());
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        saveStickerOnlyPath(id);
    }

    /**
     * The info JSON holds only an empty "info" field, so an "info_" entry still exists for this
     * id.
     */
    public static void saveMakerSticker(String id) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("info", "");
            Logger.d(TAG, "sticker info = " + jsonObject.toString());
            LiteCache.getInstance().set("info_" + id, jsonObject.toString());
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        saveStickerOnlyPath(id);
    }

    /**
     * The raw text is also stored under "info_"+id+":input_text", but only when it is non-empty.
     * The row is recorded with type "text".
     */
    public static void saveTextSticker(String id, String text, String filePath) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text", text);
            Logger.d(TAG, "sticker info = " + jsonObject.toString());
            LiteCache.getInstance().set("info_" + id, jsonObject.toString());
            if (!TextUtils.isEmpty(text)) {
                LiteCache.getInstance().set("info_" + id + ":input_text", text);
            }
            recordCreateSticker(id, "text", null, null, null);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        saveStickerOnlyPath(id);
    }

    /**
     * Unlike the other save methods, this one writes only the info entry and leaves the main id
     * list and the database untouched.
     */
    public static void saveMemeStickerInfo(String id, String text1, String text2) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text1", text1);
            jsonObject.put("text2", text2);
            Logger.d(TAG, "sticker info = " + jsonObject.toString());
            LiteCache.getInstance().set("info_" + id, jsonObject.toString());
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
    }

    /**
     * Merges tags into the existing info JSON and replaces any earlier "tags" array. If the stored
     * info is absent or cannot be parsed, a new object is used, so the saved info then holds only
     * the tags.
     */
    public static void appendStickerInfoWithTags(String id, ArrayList<String> tags) {
        if (CollectionUtils.isEmpty(tags)) {
            return;
        }
        String infoStr = LiteCache.getInstance().get("info_" + id);
        JSONObject jsonObject;
        if (!TextUtils.isEmpty(infoStr)) {
            try {
                jsonObject = new JSONObject(infoStr);
            } catch (JSONException e) {
                jsonObject = new JSONObject();
            }
        } else {
            jsonObject = new JSONObject();
        }

        if (tags != null) {
            JSONArray jsonArray = new JSONArray();
            for (String tag : tags) {
                jsonArray.put(tag);
            }
            try {
                jsonObject.put("tags", jsonArray);
            } catch (JSONException ignore) {
            }
        }

        LiteCache.getInstance().set("info_" + id, jsonObject.toString());
    }

    /**
     * Acts only on ids that have an "emotion_info_" entry, as written by saveEmotionSticker. An
     * empty tag list just removes the tags. Any error abandons the rest silently, possibly after
     * the first write.
     */
    public static void tagEmotionSticker(String id, ArrayList<String> emotionTags) {
        try {
            String templateInfo = LiteCache.getInstance().get("emotion_info_" + id);
            if (TextUtilsEx.isEmpty(templateInfo)) return;
            JSONObject jsonObject = new JSONObject(templateInfo);
            jsonObject.remove("tags");
            if (!CollectionUtils.isEmpty(emotionTags)) {
                JSONArray jsonArray = new JSONArray();
                for (String tag : emotionTags) {
                    jsonArray.put(tag);
                }
                jsonObject.put("tags", jsonArray);
            }
            LiteCache.getInstance().set("emotion_info_" + id, jsonObject.toString());
            // The same object is saved to "info_" after templateId is taken out, so the template
            // id stays only in the emotion entry, matching saveEmotionSticker.
            jsonObject.remove("templateId");
            LiteCache.getInstance().set("info_" + id, jsonObject.toString());
        } catch (Throwable ignore) {
        }
    }

    /**
     * Example: animationId "wave", emotion "happy", templateId "t1" saves info
     * {"text":"wave","tags":["wave"],"emotion":"happy"}. Because "info_" is written before
     * templateId is added, only "emotion_info_" also holds "templateId":"t1". The row is recorded
     * with type "emotion".
     */
    public static void saveEmotionSticker(String id, String animationId, String recognizeEmotion, String templateId) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("text", animationId);
            JSONArray jsonArray = new JSONArray();
            jsonArray.put(animationId);
            jsonObject.put("tags", jsonArray);
            jsonObject.put("emotion", recognizeEmotion);
            Logger.d(TAG, "sticker info = " + jsonObject.toString());
            LiteCache.getInstance().set("info_" + id, jsonObject.toString());
            if (!TextUtilsEx.isEmpty(templateId)) {
                jsonObject.put("templateId", templateId);
            }
            LiteCache.getInstance().set("emotion_info_" + id, jsonObject.toString());
            recordCreateSticker(id, "emotion", templateId, null, null);
        } catch (Exception e) {
            Logger.e(TAG, e);
        }
        saveStickerOnlyPath(id);
    }

    /**
     * Only ids starting with "sticker_emotion_" are looked up. Each of the four emotion labels
     * maps to one emoji. Any other label, a missing entry or bad JSON gives null.
     */
    public static String getEmojiFromLocalEmotionSticker(String id) {
        if (!TextUtilsEx.startsWith(id, "sticker_emotion_")) {
            return null;
        }
        String templateInfo = LiteCache.getInstance().get("emotion_info_" + id);
        if (TextUtilsEx.isEmpty(templateInfo)) return null;
        try {
            JSONObject jsonObject = new JSONObject(templateInfo);
            if (jsonObject.has("emotion")) {
                String emotion = jsonObject.getString("emotion");
                switch (emotion) {
                    case "angry":
                        return "💢";
                    case "happy":
                        return "😀";
                    case "sad":
                        return "☹";
                    case "love":
                        return "❤";
                }
            }
        } catch (Throwable ignore) {
        }
        return null;
    }

    public static void saveStickerOnlyPath(String id) {
        saveStickerOnlyPath(id, false, false);
    }

    /**
     * Any earlier occurrence is removed first, so saving again moves the id instead of duplicating
     * it. With order or isInnerWa the id goes to the front, otherwise to the end. E.g. with
     * [a,b,c] and id b: default gives [a,c,b], and order=true gives [b,a,c].
     */
    public static void saveStickerOnlyPath(String id, boolean order, boolean isInnerWa) {
        List<String> idList = new ArrayList<>();
        Collections.addAll(idList, LiteCache.getInstance().getArray(STICKERS_KEY));
        idList.remove(id);
        if (order) {
            idList.add(0, id);
        } else {
            if (isInnerWa) {
                idList.add(0, id);
            } else {
                idList.add(id);
            }
        }

        LiteCache.getInstance().setArray(STICKERS_KEY, idList.toArray());
    }

    public static void insertNewSticker(String id) {
        Logger.d(TAG, "insertNewSticker: " + id);
        LiteCache.getInstance().appendArray(NEW_STICKERS_KEY, id);
    }

    public static void insertEmotionSticker(String id) {
        Logger.d(TAG, "insertEmotionSticker: " + id);
        LiteCache.getInstance().appendArray(EMOTION_STICKERS_KEY, id);
    }

    public static void deleteEmotionSticker(String id) {
        Logger.d(TAG, "deleteEmotionSticker: " + id);
        LiteCache.getInstance().subArray(EMOTION_STICKERS_KEY, id);
    }

    public static void insertTextSticker(String id) {
        Logger.d(TAG, "insertTextSticker: " + id);
        LiteCache.getInstance().appendArray(TEXT_STICKERS_KEY, id);
    }

    /**
     * Besides recording the id, posts a MsgEvent on RxBus that carries the id and the event code
     * supplied by StickerPackUserProxy.
     */
    public static void insertMyShowSticker(String id) {
        Logger.d(TAG, "insertMyShowSticker: " + id);
        LiteCache.getInstance().appendArray(MY_SHOW_STICKERS_KEY, id);
        RxBus.getDefault().post(new MsgEvent(ProtocolManager.get(StickerPackUserProxy.class).EventConstants_EVENT_NEW_SHOW_STICKER(), id));
    }

    /**
     * Removes the id only; unlike insertMyShowSticker, no event is posted.
     */
    public static void deleteMyShowSticker(String id) {
        Logger.d(TAG, "deleteMyShowSticker: " + id);
        LiteCache.getInstance().subArray(MY_SHOW_STICKERS_KEY, id);
    }

    public static void deleteTextSticker(String id) {
        Logger.d(TAG, "deleteTextSticker: " + id);
        LiteCache.getInstance().subArray(TEXT_STICKERS_KEY, id);
    }

    /**
     * Clears the id from the main, used, downloaded, DIY and created lists, removes its per-id
     * cache keys, and deletes its MineLocalSticker row using the id without ".webp".
     */
    public static void delSticker(String id) {
        List<String> idList = new ArrayList<>(Arrays.asList(LiteCache.getInstance().getArray(STICKERS_KEY)));
        idList.remove(id);
        // This read has to come before the id key is deleted below, because the url key can only
        // be found through it.
        String url = LiteCache.getInstance().get(id);
        if (!TextUtils.isEmpty(url)) {
            LiteCache.getInstance().del(url);
        }
        LiteCache.getInstance().del(id);
        LiteCache.getInstance().del("page_url_" + id);
        LiteCache.getInstance().del("keyword_" + id);
        LiteCache.getInstance().del("info_" + id);
        LiteCache.getInstance().setArray(STICKERS_KEY, idList.toArray());
        LiteCache.getInstance().del("used_" + id);
        LiteCache.getInstance().subArray("used_stickers", id);
        LiteCache.getInstance().subArray(ONLINE_STICKERS_DOWNLOADED_KEY, id);
        deleteDIYStickerDownloaded(id);
        LiteCache.getInstance().subArray(CREATE_STICKERS_KEY, id);
        MineLocalDataSource.deleteMineLocalStickers(id.replace(".webp", ""));
    }

    public static String[] loadAllLocalStickers() {
        // The raw main id list is passed through filterBuildInSticker before it is returned.
        String[] pureStickers = LocalStickerHelperKtKt.filterBuildInSticker(LiteCache.getInstance().getArray(STICKERS_KEY));
        return pureStickers;
    }

    public static String[] loadAllMyShowStickers() {
        return LiteCache.getInstance().getArray(MY_SHOW_STICKERS_KEY);
    }

    public static String[] loadUsedLocalStickers() {
        return LiteCache.getInstance().getArray("used_stickers");
    }

    /**
     * When the sticker gallery setting is off, ids containing "sticker_photo_" are not counted;
     * e.g. 5 ids of which 2 are photo ids gives 3.
     */
    public static int getUserStickersCount() {
        String[] stickers = loadAllLocalStickers();
        int count = stickers.length;
        if (!ProtocolManager.get(StickerPackUserProxy.class).GlobalSettings_isStickerGalleryEnable()) {
            for (int i = stickers.length - 1; i >= 0; i--) {
                String s = stickers[i];
                if (s.contains("sticker_photo_")) {
                    count--;
                }
            }
        }

        return count;
    }

    /**
     * Merges both report lists into a set, so an id stored under both keys counts once.
     */
    public static Set<String> loadReportedStickers() {
        String[] report1 = LiteCache.getInstance().getArray(REPORT_STICKERS);
        String[] report2 = LiteCache.getInstance().getArray("report_sticker_ids");
        List<String> reports = new ArrayList<>();
        reports.addAll(Arrays.asList(report1));
        reports.addAll(Arrays.asList(report2));
        return new HashSet<>(reports);
    }

    /**
     * Appends the id to both report keys, then writes the report file on a background task. Only
     * REPORT_STICKERS goes to the file; "report_sticker_ids" stays in the cache only.
     */
    public static void reportSticker(String id) {
        if (TextUtilsEx.isEmpty(id)) return;
        LiteCache.getInstance().appendArray(REPORT_STICKERS, id);
        LiteCache.getInstance().appendArray("report_sticker_ids", id);
        TaskHelper.exec(LocalStickerHelper::persistReportStickers);
    }

    /**
     * Synchronized on the class together with persistReportStickers, so a read and a rewrite of
     * the file never overlap. An empty or unreadable file leaves the cache as it is.
     */
    private static synchronized void importReportStickers() {
        try {
            String s = com.calrolin.common.fs.FileUtils.readStringFromFile(SFile.create(REPORT_FILE));
            if (TextUtilsEx.isEmpty(s)) return;
            LiteCache.getInstance().set(REPORT_STICKERS, s);
        } catch (Throwable ignore) {
        }
    }

    /**
     * Stores the raw cached value, the same form importReportStickers puts back. The old file is
     * removed before writing, and any failure is ignored.
     */
    private static synchronized void persistReportStickers() {
        try {
            String s = LiteCache.getInstance().get(REPORT_STICKERS);
            com.calrolin.common.fs.FileUtils.removeFile(SFile.create(REPORT_FILE));
            com.calrolin.common.fs.FileUtils.writeStringToFile(s, SFile.create(REPORT_FILE));
        } catch (Throwable ignore) {
        }
    }

    /**
     * Creates "sticker_wa_"+packageId+".webp" from the source file. Animated sources are read
     * whole and rescaled by WebpCopyUtils, using the cache dir as its working directory. Static
     * ones are decoded, scaled to sticker size and compressed at quality 100. With needSave, the
     * info is recorded with packageId as md5 and src as the path. Returns false only if something
     * throws; the finally block releases the streams and the bitmap.
     */
    public static boolean copyWASticker(String src, String packageId, boolean needSave) {
        ByteArrayOutputStream bos = null;
        FileInputStream fis = null;
        Bitmap bitmap = null;
        try {
            String name = "sticker_wa_" + packageId + ".webp";
            // an existing copy is reused; only its info is saved again
            if (!FileUtils.exists(name)) {
                boolean animSticker = BitmapUtils.isAnimSticker(src);
                if (animSticker) {
                    File file = new File(src);
                    fis = new FileInputStream(file);
                    byte[] bs = new byte[fis.available()];
                    fis.read(bs);
                    FileUtils.writeInternalFileData(name, WebpCopyUtils.scaleAnimWebp(ObjectStore.getContext().getCacheDir().getAbsolutePath(), bs));
                } else {
                    bitmap = BitmapFactory.decodeFile(src);
                    bitmap = BitmapUtils.checkAndScaleToSticker(bitmap);
                    bos = new ByteArrayOutputStream();
                    BitmapUtils.compressBitmap(bitmap, bos, 100.0f);
                    FileUtils.writeInternalFileData(name, bos.toByteArray());
                }
            }

            if (needSave) {
                saveWASticker(name, packageId, src);
            }
            return true;
        } catch (Throwable throwable) {
            Logger.e(TAG, throwable);
        } finally {
            Utils.close(bos);
            Utils.close(fis);
            BitmapUtils.recycle(bitmap);
        }
        return false;
    }

    /**
     * Takes the last path segment and strips "stickers/" and ".webp", so a segment "abc.webp"
     * gives "abc". A parse failure or a null segment is caught and gives "".
     */
    public static String parseIdFromLocalUrl(String url) {
        try {
            Uri parse = UriUtils.parse(url);
            String segment = parse.getLastPathSegment();
            return segment.replace("stickers/", "").replace(".webp", "");
        } catch (Exception e) {
            Logger.e(TAG, e);
            return "";
        }
    }

    /**
     * Reads the named app file, scales it to 96x96 and writes it as PNG under the same name with
     * ".webp" swapped for ".png" (e.g. "sticker_wa_p1.webp" becomes "sticker_wa_p1.png"). On
     * failure the errors are logged, and the name returned is the original if the failure came
     * before the rename.
     */
    public static String genTrayImageFile(String fileName) {
        FileInputStream is = null;
        ByteArrayOutputStream bos = null;
        FileOutputStream fos = null;
        Bitmap decodeStream = null;
        try {
            is = ObjectStore.getContext().openFileInput(fileName);
            decodeStream = BitmapFactory.decodeStream(is);
            decodeStream = BitmapUtils.scaleBitmap(decodeStream, 96, 96);
            bos = new ByteArrayOutputStream();
            decodeStream.compress(Bitmap.CompressFormat.PNG, 100, bos);
            fileName = fileName.replace(".webp", ".png");
            fos = ObjectStore.getContext().openFileOutput(fileName, Context.MODE_PRIVATE);
            fos.write(bos.toByteArray());
        } catch (Exception e) {
            Logger.e(TAG, e);
        } finally {
            Utils.close(is);
            BitmapUtils.recycle(decodeStream);
            Utils.close(bos);
            Utils.close(fos);
        }
        return fileName;
    }


}
