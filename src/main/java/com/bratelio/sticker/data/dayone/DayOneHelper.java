package com.bratelio.sticker.data.dayone;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.bratelio.sticker.helper.PresetAssetsHelper;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.io.File;

/**
 * "Day one" images: pictures shipped in the app (assets, preset folder first) so that the first
 * screens show without waiting for the network. They are unpacked once into cache/DayOne;
 * ImageLoader then serves an image URL whose file name is found there from disk. PackPresetHelper
 * adds the preset packs' images under cache/DayOne/stickers/dayones.
 */
public class DayOneHelper {

    private static final String TAG = "DayOneHelper";

    private static final String DAY_ONE_ZIP_NAME = "dayone.zip";

    private static final String PREPARE_DAY_ONE_OK_NAME = "prepareDayOneData.ok";

    public static String getDayOneCachePath() {
        return ObjectStore.getContext().getCacheDir().getAbsolutePath() + "/DayOne";
    }

    /**
     * Unpacks the shipped archive once; a marker file records success, so a failed or partial
     * run is repeated on the next start. A build without the archive only logs it.
     */
    public static void prepareDayOneData() {
        try {
            String dayOnePath = getDayOneCachePath();
            File okFile = new File(dayOnePath, PREPARE_DAY_ONE_OK_NAME);
            if (okFile.exists()) {
                return;
            }
            File dir = new File(dayOnePath);
            if (!dir.exists() && !dir.mkdirs()) {
                Logger.w(TAG, "prepareDayOneData: create cache dir failed");
                return;
            }
            String zipFile = dayOnePath + "/" + DAY_ONE_ZIP_NAME;
            if (!FileUtils.copyAssets2File(PresetAssetsHelper.getPresetFilePath(DAY_ONE_ZIP_NAME), zipFile)) {
                Logger.w(TAG, "prepareDayOneData: copy " + DAY_ONE_ZIP_NAME + " failed");
                return;
            }
            Logger.d(TAG, "prepareDayOneData: unzip result=" + FileUtils.unZipFile(dayOnePath, zipFile));
            new File(zipFile).delete();
            okFile.createNewFile();
        } catch (Throwable t) {
            Logger.e(TAG, t);
        }
    }

    /**
     * The absolute path of the unpacked image with this file name (searched through the whole
     * DayOne folder), or null when there is none.
     */
    public static String getDayOneImage(String name) {
        if (TextUtilsEx.isEmpty(name)) {
            return null;
        }
        File found = find(new File(getDayOneCachePath()), name);
        return found == null ? null : found.getAbsolutePath();
    }

    private static File find(File dir, String name) {
        File[] files = dir.listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            if (file.isFile() && file.getName().equals(name)) {
                return file;
            }
        }
        for (File file : files) {
            if (file.isDirectory()) {
                File found = find(file, name);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Deletes every unpacked image, so the next prepareDayOneData unpacks again.
     */
    public static void clearDayOneData() {
        try {
            FileUtils.deleteDirectory(getDayOneCachePath());
        } catch (Throwable t) {
            Logger.e(TAG, t);
        }
    }
}
