/*
 * Sets up bundled sticker packs on disk and answers whether a pack is one of them.
 * preparePackPresetData copies a zip from assets into cache/preset and unzips it. It then copies
 * every .webp and .png from each pack folder into cache/DayOne/stickers/dayones, and finally
 * writes a marker file so later calls do nothing. isPresetPack only sees packs after that unzip
 * has run. clearPackPresetData removes the whole preset cache, marker included, so the next
 * prepare call redoes everything.
 */
package com.bratelio.sticker.data;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.lang.ObjectStore;
import com.bratelio.sticker.helper.PresetAssetsHelper;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.io.File;

public class PackPresetHelper {

    private final static String TAG = "PackPresetHelper";

    private static final String UGC_PRESET_NAME = "pack_preset.zip";

    private static final String PREPARE_PACK_PRESET_OK_NAME = "preparePackPresetData.ok";

    public static boolean isPresetPack(OnlineStickerPack pack) {
        // Matches the pack identifier against the names of the subdirectories in the unzipped
        // folder.
        SFile[] packs = SFile.create(getPackPresetFolder()).listFiles(SFile::isDirectory);
        // A missing folder yields no listing, so a pack is reported as not preset.
        if (packs == null) return false;

        for (SFile dir : packs) {
            if (dir.getName().equals(pack.getIdentifier())) {
                return true;
            }
        }
        return false;
    }

    //for embed packs, copy from assets to cache dir
    public static void preparePackPresetData() {
        try {
            String packPresetPath = getPackPresetCachePath();
            File prepareOkFile = new File(packPresetPath, PREPARE_PACK_PRESET_OK_NAME);
            // The marker is written only as the last step. Any early return or exception leaves it
            // absent, so the next call retries the whole setup.
            if (prepareOkFile.exists()) {
                return;
            }

            //create cache dir
            File cacheDir = new File(packPresetPath);
            if (!cacheDir.exists()) {
                if (!cacheDir.mkdir()) {
                    Logger.w(TAG, "preparePackPresetData: create cache dir failed");
                    return;
                }
            }

            //copy assets file to cache dir
            String packPresetZipFile = packPresetPath + "/" + UGC_PRESET_NAME;
            if (!FileUtils.copyAssets2File(PresetAssetsHelper.getPresetFilePath(UGC_PRESET_NAME), packPresetZipFile)) {
                Logger.w(TAG, "preparePackPresetData: copy " + UGC_PRESET_NAME + " failed");
                return;
            }

            //unzip to cache dir, xx.zip  ---->  cache/preset/xx
            Logger.w(TAG, "preparePackPresetData: result=" + FileUtils.unZipFile(packPresetPath, packPresetZipFile));

            //copy preset sticker images to the DayOne cache
            String dayOneCache = ObjectStore.getContext().getCacheDir().getAbsolutePath() + "/DayOne";
            String dayOneFileCache = dayOneCache + "/stickers/dayones";
            File dayOneFileDir = new File(dayOneFileCache);
            if (!dayOneFileDir.exists()) {
                if (!dayOneFileDir.mkdirs()) {
                    Logger.w(TAG, "prepareDayOneData: create cache dir failed");
                    return;
                }
            }
            SFile packPresetDir = SFile.create(getPackPresetFolder());
            SFile[] preSetPacks = packPresetDir.listFiles(SFile::isDirectory);
            for (SFile preset : preSetPacks) {
                SFile[] files = preset.listFiles((file)
                        -> TextUtilsEx.endsWith(file.getName(), ".webp")
                        || TextUtilsEx.endsWith(file.getName(), ".png"));
                for (SFile file : files) {
                    // Images from every pack go into one flat directory under their bare file
                    // names.
                    FileUtils.writeInternalFileData(dayOneFileCache + File.separator + file.getName(), file.getInputStream());
                    // Each source file is closed after its stream has been copied.
                    file.close();
                }
            }

            prepareOkFile.createNewFile();
        } catch (Throwable t) {
            // Any failure is logged and swallowed, so callers never see an exception, and the
            // missing marker causes a retry.
            Logger.e(TAG, t);
        }
    }

    public static String getPackPresetCachePath() {
        return ObjectStore.getContext().getCacheDir().getAbsolutePath() + "/preset";
    }

    public static String getPackPresetFolder() {
        // Pack directories from the zip are looked for here, one per pack identifier.
        return getPackPresetCachePath() + "/pack_preset";
    }

    public static void clearPackPresetData() {
        try {
            // Deleting the parent path also removes the zip copy and the marker file.
            FileUtils.deleteDirectory(getPackPresetCachePath());
        } catch (Throwable t) {
            Logger.e(TAG, t);
        }
    }
}
