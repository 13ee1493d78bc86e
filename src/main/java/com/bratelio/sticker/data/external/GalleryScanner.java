/*
 * Converts square JPEG and PNG images from the device's media store into locally registered
 * sticker files. scanSDCard schedules a background task that checks storage permission, the
 * project type, a cached need_scan flag and an atomic in-progress flag before it calls
 * scanGallery. scanGallery queries the media store, keeps the images that pass isValid and passes
 * each one to copyImage2Sticker. Sticker file names come from the MD5 of each image path, and they
 * are checked against the cached LocalStickerKey array so an image is not converted twice. When
 * enough new stickers appear, a notification is recorded and an event is posted.
 */
package com.bratelio.sticker.data.external;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.bratelio.sticker.Constants;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.event.MsgEvent;
import com.bratelio.sticker.utils.event.RxBus;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class GalleryScanner {

    private static final String TAG = "GalleryScanner";
    /**
     * Claimed through compareAndSet in scanSDCard, so only one scan runs at a time; it is cleared
     * only after scanGallery returns.
     */
    private static AtomicBoolean sIsScanning = new AtomicBoolean(false);

    /**
     * The sticker is decoded from the image file, scaled, and written only when one side is
     * exactly 512 after scaling. Any Throwable is logged and swallowed, so callers learn the
     * result only by checking the cached list again, which scanGallery does.
     */
    private static void copyImage2Sticker(MediaBean mediaBean) {
        String stickerPath = "sticker_photo_" + mediaBean.key + ".webp";

        List<String> stickers = new ArrayList<>();
        // The cached array is copied into a list for the contains check; an image whose sticker is
        // already registered is skipped before any decoding.
        Collections.addAll(stickers, LiteCache.getInstance().getArray("LocalStickerKey"));
        if (stickers.contains(stickerPath)) {
            return;
        }

        InputStream in = null;
        Bitmap bmp = null;
        try {
            ContentResolver contentResolver = ObjectStore.getContext().getContentResolver();
            // The file path comes from the DATA column, and it is opened through the content
            // resolver as a file Uri.
            Uri imageUri = Uri.fromFile(new File(mediaBean.path));
            in = contentResolver.openInputStream(imageUri);
            bmp = BitmapFactory.decodeStream(in);

            bmp = BitmapUtils.scaleToSticker(bmp);
            // Only a width or height of exactly 512 is accepted; any other scaled size is only
            // logged.
            if (bmp.getWidth() == 512 || bmp.getHeight() == 512) {
                ByteArrayOutputStream outStream = new ByteArrayOutputStream();
                BitmapUtils.compressBitmap(bmp, outStream, 100.0f);
                byte[] bmpBytes = outStream.toByteArray();
                // If writing the file throws, the registration below is skipped, so the cached
                // list does not name a file that was never written.
                FileUtils.writeInternalFileData(stickerPath, bmpBytes);
                LocalStickerHelper.saveStickerOnlyPath(stickerPath, false, true);
            } else {
                Logger.d(TAG, "copyImage2Sticker: width=" + bmp.getWidth() + "; height=" + bmp.getHeight());
            }
        } catch (Throwable e) {
            Logger.e(TAG, e);
        }

        // This cleanup runs whether or not the try block failed, because the catch above takes
        // every Throwable.
        Utils.close(in);
        BitmapUtils.recycle(bmp);
    }

    /**
     * Must build the same name as copyImage2Sticker, or the new-sticker count in scanGallery would
     * never match.
     */
    private static boolean isStickerSaved(MediaBean mediaBean) {
        String stickerPath = "sticker_photo_" + mediaBean.key + ".webp";
        List<String> stickers = new ArrayList<>();
        Collections.addAll(stickers, LiteCache.getInstance().getArray("LocalStickerKey"));
        return stickers.contains(stickerPath);
    }

    /**
     * The recording step runs before the event is posted.
     */
    private static void notifyNewGalleryStickers() {
        LocalStickerHelper.recordNewGalleryStickers();
        RxBus.getDefault().post(new MsgEvent(400001, "new gallery sticker"));
    }

    /**
     * Runs on the caller's thread; scanSDCard calls it from a background task. It counts how many
     * images gain a sticker and notifies at most once per scan.
     */
    public static void scanGallery() {
        long startTime = System.currentTimeMillis();
        AnalysisManager.sendEvent("Scanner_Start");

        // fetch all media;
        List<MediaBean> mediaBeans = new ArrayList<>();

        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] projection = new String[] {MediaStore.Images.Media._ID,
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.SIZE,
                MediaStore.Images.Media.DISPLAY_NAME,
                MediaStore.Images.ImageColumns.WIDTH,
                MediaStore.Images.ImageColumns.HEIGHT};
        ContentResolver mResolver = ObjectStore.getContext().getContentResolver();

        // The selection matches either MIME type, and rows come back newest modified first, so the
        // newest images are converted first.
        Cursor mCursor = mResolver.query(
                uri,
                projection,
                MediaStore.Images.Media.MIME_TYPE + "=? or "
                        + MediaStore.Images.Media.MIME_TYPE + "=?",
                new String[]{"image/jpeg", "image/png"},
                MediaStore.Images.Media.DATE_MODIFIED + " desc");
        // A null cursor leaves the list empty: nothing is converted, no notification fires, and
        // the finish event still reports a count of 0.
        if (mCursor != null) {
            while (mCursor.moveToNext()) {
                int imgWidth = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.WIDTH));
                int imgHeight = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.ImageColumns.HEIGHT));
                if (!isValid(imgWidth, imgHeight)) {
                    continue;
                }
                String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));

                // 获取该图片的大小
                int size = mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media.SIZE));
                // Bytes become KiB by integer division, for example 1500 bytes give 1.
                size = size / 1024;
                String name = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DISPLAY_NAME));
                MediaBean.MediaType2 mType = MediaBean.MediaType2.Image;
                mediaBeans.add(new MediaBean(mType, path, size, name, imgWidth, imgHeight));
            }
            mCursor.close();
        }

        // copyImage2Sticker catches its own failures, so this counts only images whose sticker
        // was not listed before the call and is listed after it.
        int newCount = 0;
        for (MediaBean mediaBean : mediaBeans) {
            try {
                boolean existed = isStickerSaved(mediaBean);
                copyImage2Sticker(mediaBean);
                if (!existed && isStickerSaved(mediaBean)) {
                    newCount ++;
                    // Fires once, when the tenth image is added; later images do not notify again.
                    if (newCount == 10) {
                        notifyNewGalleryStickers();
                    }
                }
            } catch (Exception e) {
                // ignore;
            }
        }
        // Covers scans that gained fewer than 10 stickers. With 7 new, one notification is sent
        // here. With 12 new, the loop already notified at 10. With 3 new, nothing is sent.
        if (newCount >= 5 && newCount < 10) {
            notifyNewGalleryStickers();
        }


        // The scan_time counter goes up once per scan. The count is the number of images that
        // passed isValid, not the number of new stickers.
        AnalysisManager.sendEvent("Scanner_Finish", StickerStats.newParams()
            .with("scan_time", String.valueOf(LiteCache.getInstance().incr("scan_time")))
            .with("count", StickerStats.countGroup(mediaBeans.size()))
            .with("time_used", StickerStats.timeGroup(System.currentTimeMillis() - startTime))
            .build());
    }

    /**
     * A size of 0 by 0, which means the dimensions are unknown, is accepted. Otherwise the image
     * must be square with a side from 100 to 3000 inclusive. For example, 512x512 passes, while
     * 640x480, 0x500 and 3001x3001 fail.
     */
    private static boolean isValid(int imgWidth, int imgHeight) {
        if (imgWidth == 0 && imgHeight == 0) {
            return true;
        }
        return imgHeight == imgWidth && imgWidth >= 100 && imgWidth <= 3000;
    }

    /**
     * Sends a media-scanner broadcast for one fixed folder path; nothing is scanned by this class
     * itself.
     */
    public static void scanDir(Context context) {
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File("/sdcard/stickers/TOP"))));
    }



    @TaskMode(mode = 0)
    public static void scanSDCard() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // These checks return before the in-progress flag is touched, so they leave no
                // state behind.
                if (!PermissionHelper.storageEnable() || Constants.PROJECT_TYPE.isStyle()) {
                    return;
                }

                boolean needScan = LiteCache.getInstance().getBoolean("need_scan", true);
                if (!needScan) {
                    return;
                }

                // compareAndSet lets only one caller switch the flag from false to true; a
                // concurrent caller returns here.
                boolean isScanning = sIsScanning.compareAndSet(false, true);
                if (!isScanning) {
                    return;
                }
                scanGallery();

                sIsScanning.set(false);
                // need_scan is stored as false with a 3600 expiry argument, so later calls stop at
                // the needScan check while that value stands. When no value is stored, the default
                // of true lets the scan run.
                LiteCache.getInstance().setexs("need_scan", 3600L, false);
            }
        }, 0L);
    }

    /**
     * Holds the columns read for one image. The key is the MD5 of the path alone, so the same file
     * at a new path gets a new sticker name.
     */
    public static class MediaBean {

        enum MediaType2 {
            Image
        }

        MediaType2 mType;
        String path;
        /**
         * In KiB, as divided in scanGallery.
         */
        int size;
        String displayName;
        int width;
        int height;
        String key;

        public MediaBean(MediaType2 mType, String path, int size, String displayName, int width, int height) {
            this.mType = mType;
            this.path = path;
            this.size = size;
            this.displayName = displayName;
            this.width = width;
            this.height = height;
            this.key = Utils.md5(path);
        }

        @Override
        public String toString() {
            return "MediaBean{" +
                    "mType=" + mType +
                    ", path='" + path + '\'' +
                    ", size=" + size +
                    ", displayName='" + displayName + '\'' +
                    ", width=" + width +
                    ", height=" + height +
                    ", key='" + key + '\'' +
                    '}';
        }
    }
}
