/*
 * Static helpers that move sticker files, backgrounds and pack zips between the device and cloud
 * storage. Sticker download, background upload, pack zip upload and sticker upload pass straight
 * through to CloudStorageManagerKt. okDownloadPack does its own work on a TaskHelper background
 * task and reports through StorageSyncCallback.
 */
package com.bratelio.sticker.data;

import androidx.annotation.Nullable;

import com.calrolin.common.fs.SFile;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.utils.DownloadUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.UUID;

public class CloudStorageManager {

    /**
     * 1024 * 50 = 51,200 bytes.
     */
    public static final long FIFTY_KILOBYTES = 1024 * 50;
    protected static final String TAG = "CloudStorageManager";


    /**
     * True when CloudStorageManagerKt returns a file for the sticker's id and url, false when it
     * returns null.
     */
    public static boolean okDownloadSticker(OnlineSticker onlineSticker) {
        return okDownloadSticker(onlineSticker.getId(), onlineSticker.getUrl());
    }

    public static boolean okDownloadSticker(String id, String url) {
        return CloudStorageManagerKt.okDownloadStickerFile(id, url) != null;
    }

    /**
     * Returns at once, and the result arrives later through callback, which may be null. Only
     * failed or success is called here, never progress.
     */
    public static void okDownloadPack(final String url, final StorageSyncCallback callback) {
        TaskHelper.exec(new Runnable() {
            public void run() {
                InputStream downloadPack = null;
                ByteArrayOutputStream byteArrayOutputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    downloadPack = DownloadUtils.download(url);
                    // A null stream gives code 1. Any throwable later in the task gives code 2
                    // with its message, including one thrown by callback.success itself.
                    if (downloadPack == null) {
                        if (callback != null) {
                            callback.failed(1, "download failed 1");
                        }
                        return;
                    }
                    // buffer the whole stream in memory, then write it to a temp file
                    File tempFile = File.createTempFile(UUID.randomUUID().toString(), "zip");
                    byteArrayOutputStream = new ByteArrayOutputStream();
                    // Reads 100 bytes at a time until read returns 0 or less. The whole pack
                    // therefore sits in memory before it is written to the temp file in a single
                    // call.
                    byte[] buffer = new byte[100];
                    while (true) {
                        int read = downloadPack.read(buffer, 0, 100);
                        if (read <= 0) {
                            break;
                        }
                        byteArrayOutputStream.write(buffer, 0, read);
                    }
                    byte[] bytes = byteArrayOutputStream.toByteArray();
                    fileOutputStream = new FileOutputStream(tempFile);
                    fileOutputStream.write(bytes);
                    // success gets the absolute path of the temp file. The callback is told before
                    // the streams are closed in finally.
                    if (callback != null) {
                        callback.success(tempFile.getAbsolutePath());
                    }
                } catch (Throwable th) {
                    if (callback != null) {
                        callback.failed(2, th.getMessage());
                    }
                } finally {
                    Utils.close(downloadPack);
                    Utils.close(byteArrayOutputStream);
                    Utils.close(fileOutputStream);
                }
            }
        });
    }

    public static String uploadBg(BgUploadData bgUploadData, @Nullable String stickerId) {
        return CloudStorageManagerKt.uploadBg(bgUploadData, stickerId);
    }

    public static void uploadPackZip(String path, String name, StorageSyncCallback storageSyncCallback) {
        CloudStorageManagerKt.uploadPackZip(path, name, storageSyncCallback);
    }

    public static boolean uploadSticker(SFile sFile, String stickerId) {
        return CloudStorageManagerKt.uploadSticker(sFile, stickerId);
    }

    /**
     * Progress and outcome callback for storage transfers. In okDownloadPack, code 1 means no
     * stream was returned and code 2 means an error was thrown.
     */
    public interface StorageSyncCallback {
        void failed(int code, String message);

        void progress(long currentSize, long totalSize);

        void success(String result);
    }
}
