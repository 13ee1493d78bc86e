/*
 * Runs two background scans when storage is reachable, either through storage permission or
 * through scoped storage mode. The status scan lists a status folder once and tallies its files
 * per extension, but only marks itself done when at least one file was found. The sticker scan
 * counts entries in the sticker folder, or the cached SAF URIs in scoped mode. In non-scoped mode
 * it stores that count for getWAStickersCount, and it sends an analytics event only while a
 * persisted counter is at most 1. Each scan has its own volatile flag, set inside the innermost
 * task and cleared in finally only by the run that set it.
 */
package com.bratelio.sticker.data.external;

import android.net.Uri;
import android.os.Environment;

import com.calrolin.analysis.AnalysisManager;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.fs.FileUtils;
import com.calrolin.common.fs.SFile;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.stats.StickerStats;
import com.bratelio.sticker.utils.SAFHelper;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WAScanner {

    private static final String TAG = "WAScanner";
    public static final long WA_START_TIME = 1539964800001L;
    /**
     * The cache key for the sticker folder entry count; it is written only in the non-scoped
     * branch of scanWASticker.
     */
    public static final String WA_STICKERS_COUNT = "wa_sticker_count";
    private static final String WASTATUS_PATH = Environment.getExternalStorageDirectory()
                            + File.separator + "WhatsApp/Media/.Statuses";
    public static final int MAX_STICKER_COUNT = 3000;

    /**
     * Each flag is read, then set, inside its scan's innermost task, and cleared in that task's
     * finally block.
     */
    private static volatile boolean sIsScanning = false;
    private static volatile boolean sIsStatusScanning = false;

    public static void startScanTask() {
        // Proceeds if either storage permission is granted or scoped storage mode is active; both
        // scans are only scheduled here and run later.
        if ( !PermissionHelper.storageEnable() && !SAFHelper.inScopedStorageMode()) {
            return;
        }
        scanStatus();
        scanWASticker();
    }

    /**
     * Returns the last count stored by a non-scoped sticker scan; scoped-mode scans do not update
     * it.
     */
    public static int getWAStickersCount() {
        return LiteCache.getInstance().getInt(WA_STICKERS_COUNT);
    }


    /**
     * The work passes through three layers: a background task, a named runnable handed to
     * execZForSDK, and another background task where the scan itself runs.
     */
    @TaskMode(mode = 0)
    private static void scanStatus() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                TaskHelper.execZForSDK(new TaskHelper.RunnableWithName("Scan.Status") {
                    @Override
                    public void execute() {
                        TaskHelper.exec(new InjectBackTask() {

                            // Skips .nomedia. Otherwise it adds one to the total and one to the
                            // file's extension. For example, two files with one extension and one
                            // with another give a total of 3, split 2 and 1.
                            private static boolean countFile(AtomicInteger totalCount, Map<String, Integer> countMap, SFile sFile) {
                                if (TextUtilsEx.equals(sFile.getName(), ".nomedia")) {
                                    return true;
                                }
                                try {
                                    // The total is raised before the extension lookup, so a file
                                    // whose lookup throws still counts in the total but not in the
                                    // map.
                                    totalCount.incrementAndGet();
                                    String ext = FileUtils.getExtension(sFile.toUri().toString());
                                    // An extension seen for the first time is seeded with 0, then
                                    // raised to 1 by the next line.
                                    if (!countMap.containsKey(ext)) {
                                        countMap.put(ext, 0);
                                    }
                                    countMap.put(ext, countMap.get(ext) + 1);
                                } catch (Exception e) {
                                    // ignore
                                }
                                return true;
                            }

                            @Override
                            public void run() {
                                boolean started = false;
                                try {
                                    // Once the scanned flag is stored, every run returns here
                                    // until it expires.
                                    boolean isScanned = LiteCache.getInstance().getBoolean("wa_status_scanned", false);
                                    if (isScanned) {
                                        return;
                                    }

                                    if (sIsStatusScanning) {
                                        return;
                                    }

                                    sIsStatusScanning = true;
                                    started = true;

                                    // start status scan task;
                                    SFile statusFolder = SFile.create(WASTATUS_PATH);
                                    Map<String, Integer> countMap = new HashMap<>();
                                    AtomicInteger total = new AtomicInteger(0);
                                    statusFolder.listFiles(sFile -> countFile(total,  countMap, sFile));
                                    // An empty or missing folder leaves the scanned flag unset, so
                                    // the next start scans again.
                                    if (total.get() < 1) {
                                        return;
                                    }
                                    // The expiry is 24*60*60*1000 = 86,400,000, which is one day
                                    // in milliseconds.
                                    LiteCache.getInstance().setex("wa_status_scanned", 24 * 60 * 60 * 1000L, true);

                                    StickerStats.Params params = StickerStats.newParams();
                                    params.with("count", StickerStats.thinCountGroup(total.get()));

                                    for (String key : countMap.keySet()) {
                                        params.with(key, StickerStats.thinCountGroup(countMap.get(key)));
                                    }
                                } catch (Exception e) {
                                    Logger.e(TAG, e);
                                } finally {
                                    // This also runs on the early returns above; only the run that
                                    // set the flag clears it.
                                    if (started) {
                                        sIsStatusScanning = false;
                                    }
                                }

                            }
                        }, 0L);

                    }
                });
            }
        }, 0L);
    }

    @TaskMode(mode = 0)
    private static void scanWASticker() {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                TaskHelper.execZForSDK(new TaskHelper.RunnableWithName("Scan.Sticker") {
                    @Override
                    public void execute() {
                        TaskHelper.exec(new InjectBackTask() {

                            @Override
                            public void run() {
                                boolean started = false;
                                try {
                                    if (sIsScanning) {
                                        return;
                                    }

                                    sIsScanning = true;
                                    started = true;

                                    // Scoped mode fills the SAF URI cache first and then lists it;
                                    // the stored sticker count is left unchanged in this branch.
                                    if (SAFHelper.inScopedStorageMode()) {
                                        SAFHelper.initCacheWaUris();
                                        List<Uri> files = SAFHelper.listCacheWaFile(true);
                                        // An empty list sends no event and does not advance the
                                        // counter.
                                        if (!files.isEmpty()) {
                                            int size = files.size();
                                            // The event goes out only while the incremented
                                            // counter is at most 1; once it passes 1, every later
                                            // scan returns here.
                                            if (LiteCache.getInstance().incr("wa_scan_count_stats") > 1) {
                                                return;
                                            }
                                            AnalysisManager.sendEvent("Base_WAScan_Count",
                                                    StickerStats.newParams().with("count", StickerStats.boldCountGroup(size)).build());
                                        }
                                    } else {
                                        // start wa scan task;
                                        File waFolderFile = new File(WAStickerManager.getWaStickerPath());
                                        // File.list returns null when the folder is not a readable
                                        // directory; that case is stored as 0.
                                        String[] waFolderNames = waFolderFile.list();

                                        int size = waFolderNames == null ? 0 : waFolderNames.length;
                                        // The count is stored before the counter check, so it is
                                        // refreshed on every non-scoped scan, even when no event
                                        // is sent.
                                        LiteCache.getInstance().set(WA_STICKERS_COUNT, size);

                                        if (LiteCache.getInstance().incr("wa_scan_count_stats") > 1) {
                                            return;
                                        }
                                        AnalysisManager.sendEvent("Base_WAScan_Count",
                                                StickerStats.newParams().with("count", StickerStats.boldCountGroup(size)).build());
                                    }
                                } catch (Exception e) {
                                    Logger.e(TAG, e);
                                } finally {
                                    if (started) {
                                        sIsScanning = false;
                                    }
                                }
                            }
                        }, 0L);
                    }
                });
            }
        }, 0L);
    }
}
