/*
 * Imports sticker records from JSON files in a fixed external folder into a local database and
 * reads packs back out. importWAStickers queues a background task that walks the folder;
 * importFile parses each changed file, groups its stickers into packs of up to 30 and upserts both
 * lists through one lazily created WAStickerDBHelper. loadPacks, loadRandomPacks and getPackCount
 * read through that same helper.
 */
package com.bratelio.sticker.data.external;

import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.ContextCompat;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.fs.FileUtils;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.bratelio.sticker.moudle.main.packs.wa.WAInternalPack;
import com.bratelio.sticker.moudle.main.packs.wa.WAInternalSticker;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class WAPackManager {

    private static final String TAG = "WAPackManager";
    private static final String KEY_PREFIX = "wapack_k_";

    /**
     * Computed when the class loads, so ObjectStore must already hold a context; it uses the first
     * of the app's external files directories.
     */
    private static final String RECORD_FOLDER = ContextCompat.getExternalFilesDirs(ObjectStore.getContext(), null)[0].getAbsolutePath()
            + File.separator + "dratetia" + File.separator + ".r0";
    private static final int MAX_WAPACK_STICKER_COUNT = 30;

    private static volatile WAStickerDBHelper sDBHelper;

    /**
     * Opens and closes a readable handle once so the helper's first open happens here rather than
     * on a later call.
     */
    public static void init() {
        SQLiteDatabase sqLiteDatabase = obtainDBHelper().obtainReadableDatabase();
        obtainDBHelper().closeDatabase(sqLiteDatabase);
    }

    /**
     * Double-checked locking on the volatile field creates one helper even when several threads
     * call at once.
     */
    private static WAStickerDBHelper obtainDBHelper() {
        if (sDBHelper == null) {
            synchronized (WAPackManager.class) {
                if (sDBHelper == null) {
                    sDBHelper = new WAStickerDBHelper(ObjectStore.getContext());
                }
            }
        }
        return sDBHelper;
    }

    public static long getPackCount() {
        return obtainDBHelper().getPackCount();
    }

    public static void importWAStickers() {
        TaskHelper.execZForSDK(new TaskHelper.RunnableWithName("WASticker.Import") {

            private static boolean importFile(final SFile sFile) {
                try {
                    // Modification time plus length serves as the file's stamp; an unchanged stamp
                    // means it was imported before, so it is skipped.
                    String stamp = sFile.lastModified() + "_" + sFile.length();
                    if (TextUtilsEx.equals(stamp, LiteCache.getInstance().get(KEY_PREFIX + sFile.getName())))
                        return false;

                    // The stamp is saved before parsing, so a file that fails to parse is not
                    // retried until its time or length changes.
                    LiteCache.getInstance().set(KEY_PREFIX + sFile.getName(), stamp);

                    JSONArray jsonArray = new JSONArray(FileUtils.readStringFromFile(sFile));

                    List<WAInternalPack> packList = new ArrayList<>();
                    List<WAInternalSticker> stickers = new ArrayList<>();
                    long when = System.currentTimeMillis();
                    WAInternalPack waInternalPack = null;

                    for (int index = 0; index < jsonArray.length(); ++index) {
                        // Items that fromJSONStr rejects with null are skipped and do not open a
                        // pack.
                        JSONObject jsonItem = new JSONObject(jsonArray.getString(index));
                        WAInternalSticker waInternalSticker = WAInternalSticker.fromJSONStr(jsonItem.toString());
                        if (waInternalSticker == null) {
                            continue;
                        }

                        // A pack opens when none is current; its id is the file name plus the
                        // pack's index, e.g. a.json_0 then a.json_1.
                        if (waInternalPack == null) {
                            waInternalPack = new WAInternalPack(waInternalSticker, CollectionUtils.count(packList));
                            waInternalPack.setPackId(sFile.getName() + "_" + CollectionUtils.count(packList));
                            packList.add(waInternalPack);
                        }
                        // when is a running maximum over the whole file starting at the current
                        // time, so pack timestamps are never below import time and never decrease
                        // from one pack to the next.
                        when = Math.max(when, waInternalSticker.getTimestamp());
                        waInternalSticker.setStickerPackId(waInternalPack.getPackId());

                        waInternalPack.appendSticker(waInternalSticker, jsonItem);
                        waInternalPack.setTimestamp(when);
                        stickers.add(waInternalSticker);
                        // Clearing the pack at 30 stickers makes the next valid item open a new
                        // one: 65 valid items give packs of 30, 30 and 5.
                        if (CollectionUtils.count(waInternalPack.getStickers()) >= MAX_WAPACK_STICKER_COUNT) {
                            waInternalPack = null;
                        }
                    }

                    Logger.d(TAG, "importWAStickers: " + CollectionUtils.count(stickers) + "; Packs=" + CollectionUtils.count(packList));
                    // Stickers are written before packs, and true is returned only when at least
                    // one pack was built.
                    if (!CollectionUtils.isEmpty(stickers)) {
                        obtainDBHelper().upsertStickers(stickers);
                    }
                    if (!CollectionUtils.isEmpty(packList)) {
                        obtainDBHelper().upsertPacks(packList);
                        return true;
                    }
                    return false;
                } catch (Exception e) {
                    // Any parse or database error is logged with the file name and treated as not
                    // imported.
                    Logger.e(TAG, "importWAStickers: " + sFile.getName());
                    return false;
                }
            }

            @Override
            public void execute() {
                SFile sFile = SFile.create(RECORD_FOLDER);

                // importFile runs for each entry listFiles reports in the record folder.
                sFile.listFiles(sFile1 -> importFile(sFile1));
            }
        });
    }

    public static List<WAInternalPack> loadPacks(WAInternalPack fromPack, int count) {
        // Long.MAX_VALUE is the bound when there is no previous pack, otherwise that pack's
        // timestamp, so callers page by passing the last pack they received.
        return obtainDBHelper().loadPacks(fromPack == null ? Long.MAX_VALUE : fromPack.getTimestamp(), count);
    }

    public static List<WAInternalPack> loadRandomPacks(int excludeDays, final String lang, int max) {
        return obtainDBHelper().loadRandomPacks(excludeDays, lang, max);
    }
}
