/*
 * Fetches a GIF from the local image cache or, failing that, a network download, converts its
 * bytes to WebP sticker data and writes them to the given file, returning true only when every
 * step succeeds.
 */
package com.bratelio.sticker.helper;

import android.webkit.URLUtil;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.Utils;
import com.bratelio.sticker.utils.DownloadUtils;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.GifUtil;
import com.bratelio.sticker.utils.ImageLoader;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

import kotlin.io.ByteStreamsKt;

public class GifStickerHelper {

    private static final String TAG = "GifStickerHelper";

    public static boolean downloadGifAsSticker(String gifUrl, String stickerFileName) {
        if (!URLUtil.isNetworkUrl(gifUrl)) {
            return false;
        }
        Logger.d("GifStickerHelper", "downloadGifAsSticker start gifUrl=" + gifUrl + "; fileName=" + stickerFileName);

        InputStream is = null;
        // The cache is checked first so a GIF already held locally is read from disk instead of
        // downloaded again.
        File gifFile = ImageLoader.getCacheInMemOrDisk(ObjectStore.getContext(), gifUrl);
        try {
            if (gifFile != null) {
                is = new FileInputStream(gifFile);
            } else {
                // download
                is = DownloadUtils.downloadWithTaskInfo(gifUrl, true).inputStream;
            }
        } catch (Throwable e) {
            Logger.e(TAG, "download gif failed", e);
        }

        // A null stream covers both a failed open or download and an empty download result.
        if (is == null) {
            return false;
        }

        try {
            // The whole GIF is read into memory before conversion.
            byte[] rawData = ByteStreamsKt.readBytes(is);
            byte[] webpData = GifUtil.effectGifToWebpSticker(null, rawData, null);
            // A null result means the conversion produced nothing to save.
            if (webpData == null) {
                return false;
            }
            FileUtils.writeFileData(stickerFileName, webpData);
        } catch (Exception e) {
            Logger.e(TAG, "save gif as webp failed", e);
            return false;
        } finally {
            // Runs on every path after the stream opens, including the early return on null WebP
            // data.
            Utils.close(is);
        }
        return true;
    }

}
