/*
 * Lists WhatsApp sticker files in a storage directory and keeps their names in descending name
 * order. The names are held in a static list backed by a LiteCache copy, and pages of them are
 * turned into WASticker objects. getWaStickerPath picks the directory, and obtainWAStickerNames
 * supplies the name list from memory, from LiteCache or from a fresh directory scan. The
 * loadStickers overloads walk a window of that list, keeping only .webp files, and the paged
 * overloads also filter by the static or animated kind chosen by config. Paths passed to
 * downloadWASticker are subtracted in getWAStickerCount and removed from the separate list set by
 * setWAStickers.
 */
package com.bratelio.sticker.data.external;

import android.os.Environment;
import android.util.Pair;

import com.calrolin.common.fs.SFile;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.RandomUtils;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;
import com.calrolin.uc.UserCenter;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.helper.PermissionHelper;
import com.bratelio.sticker.helper.WAHelper;
import com.bratelio.sticker.pojo.WASticker;
import com.bratelio.sticker.utils.BitmapUtils;
import com.bratelio.sticker.utils.CollectionUtils;
import com.bratelio.sticker.utils.DebugUtils;
import com.bratelio.sticker.utils.SAFHelper;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class WAStickerManager {
    private static final String TAG = "WAStickerManager";
    private static final String HAD_REFRESH = "wa_had_refresh";
    private static final String WASTICKER_CACHE = "wasticker_cache_names";

    /**
     * loadStickerFlag maps config values onto these: FLAG_STATIC keeps only non-animated stickers,
     * FLAG_ANIM keeps only animated ones, and FLAG_ALL keeps both.
     */
    private static final byte FLAG_ALL = 0, FLAG_STATIC = 1, FLAG_ANIM = 2;
    private static String WASTICKER_PATH = Environment.getExternalStorageDirectory() + File.separator
            + "WhatsApp/Media/WhatsApp Stickers";

    private static final String PRIVATE_WASTICKER_PATH = Environment.getExternalStorageDirectory()
            .getAbsolutePath() + File.separator + "Android/media/com.whatsapp/WhatsApp/Media/WhatsApp Stickers";

    /**
     * Name list shared by every loader; it is filled lazily by obtainWAStickerNames or
     * getWAStickerCount and replaced when a background rescan finishes.
     */
    private static List<String> sWAStickerNames;

    /**
     * Directory override that getWaStickerPath returns only while DebugUtils reports super mode
     * enabled; it is set through setWaSuperManWaPath.
     */
    private static String superManWaPath = null;

    //------------------------------------------ 缓存WA贴纸 ---------------------------------------//

    private static List<WASticker> sWAStickers;

    /**
     * Stores the list only when none is held or the held one is empty, so a later call cannot
     * replace a non-empty list.
     */
    public static void setWAStickers(List<WASticker> stickers) {
        if (!CollectionUtils.isEmpty(sWAStickers)) return;
        sWAStickers = stickers;
    }

    /**
     * Records the path in the LiteCache array download_wasticker_paths, which getWAStickerCount
     * subtracts, and removes the sticker from the in-memory list if one is held.
     */
    public static void downloadWASticker(WASticker wSticker) {
        if (wSticker == null || TextUtilsEx.isEmpty(wSticker.getPath()))
            return;

        LiteCache.getInstance().appendArray("download_wasticker_paths", wSticker.getPath());
        if (!CollectionUtils.isEmpty(sWAStickers)) {
            sWAStickers.remove(wSticker);
        }
    }

    /**
     * Returns the directory name count minus the recorded downloads, floored at 0: 50 names and 8
     * recorded paths give 42, while 5 names and 8 paths give 0. Any error gives 0.
     */
    public static int getWAStickerCount() {
        int count = 0;
        try {
            if (sWAStickerNames == null) {
                sWAStickerNames = getWAStickerNames();
            }

            String[] array = LiteCache.getInstance().getArray("download_wasticker_paths");
            count = Math.max(sWAStickerNames.size() - array.length, 0);
        } catch (Throwable ignore) {
        }
        return count;
    }

    //------------------------------------------ 缓存WA贴纸 end --------------------------------//

    public static String getWaStickerPath() {
        // Order of precedence: the super-mode override, then the scoped-storage cache directory,
        // then the legacy path or the Android/media path, as WAHelper.privateStorageWay(false)
        // selects.
        if (DebugUtils.isSuperModeEnable() && superManWaPath != null) {
            return superManWaPath;
        }

        if (SAFHelper.inScopedStorageMode()) {
            return SAFHelper.getCacheDir().getAbsolutePath();
        }
        boolean privateSDCard = WAHelper.privateStorageWay(false);
        if (!privateSDCard) {
            return WASTICKER_PATH;
        }
        return PRIVATE_WASTICKER_PATH;
    }

    public static Pair<String, List<WASticker>> loadStickers(String start, int limit) {
        int flag = ConfigLoader.getInstance().getWALoadFlag();
        byte flagValue = loadStickerFlag(flag);
        return loadStickers(start, limit, flagValue);
    }

    private static List<String> getWAStickerNames() {
        // File.list returns null when the directory is missing or unreadable; that case returns an
        // empty list without touching the cache or the refresh flag.
        String[] strings = new File(getWaStickerPath()).list();
        if (strings == null) {
            return new ArrayList<>();
        }
        // Sorting and then reversing gives descending name order, so a.webp, c.webp, b.webp
        // becomes c.webp, b.webp, a.webp; paging positions are indexes into this order.
        Arrays.sort(strings);
        List<String> names = new ArrayList<>(Arrays.asList(strings));
        Collections.reverse(names);
        // Marks the scan as recent (setexs with 60L), so obtainWAStickerNames starts no background
        // rescan while the flag reads true.
        LiteCache.getInstance().setexs(HAD_REFRESH, 60L, true);
        cacheStickerNames(names);
        return names;
    }

    /**
     * Returns null for a path that does not end in .webp and for any error while reading the file.
     */
    public static WASticker makeWaSticker(String path) {
        try {
            boolean isSticker = TextUtilsEx.endsWith(path, ".webp");
            if (!isSticker) return null;
            SFile sfile = SFile.create(path);
            WASticker sticker = new WASticker();
            sticker.setPath(sfile.getAbsolutePath());
            sticker.setAnim(BitmapUtils.isAnimSticker(sfile.getAbsolutePath()));
            sticker.setAuthor(UserCenter.randomAuthor());
            sticker.setCreateTime(sfile.lastModified());
            sticker.setSize(sfile.length());
            return sticker;
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * Sources are tried in this order: the in-memory list, returned at once, with a background
     * rescan started if HAD_REFRESH is not set; then the LiteCache copy; then, only if that is
     * empty, a synchronous directory scan. The rescan replaces sWAStickerNames later, so a caller
     * may receive the older list.
     */
    public static List<String> obtainWAStickerNames() {
        if (!CollectionUtils.isEmpty(sWAStickerNames)) {
            boolean hadRefresh = LiteCache.getInstance().getBoolean(HAD_REFRESH, false);
            if (!hadRefresh) {
                TaskHelper.exec(() -> sWAStickerNames = getWAStickerNames());
            }
            return sWAStickerNames;
        }

        sWAStickerNames = getCachedStickerNames();
        if (CollectionUtils.isEmpty(sWAStickerNames)) {
            sWAStickerNames = getWAStickerNames();
        }

        return sWAStickerNames;
    }

    public static Pair<String, List<WASticker>> loadStickers(String start, int limit, byte flag) {
        if (!PermissionHelper.storageEnable()) return new Pair<>("end", Collections.emptyList());
        List<String> all = obtainWAStickerNames();
        if (CollectionUtils.isEmpty(all)) return new Pair<>("end", Collections.emptyList());
        // indexOf returns -1 for an unknown or null start, and the +1 turns that into 0, so such a
        // call begins at the first name.
        int startIndex = all.indexOf(start);
        startIndex = Math.max(0, startIndex + 1);
        // Up to limit + 300 names are scanned so that skipped entries (not webp, wrong kind,
        // unreadable) can be made up; for example, a start at index 9 with limit 20 scans indexes
        // 10 through 329.
        List<String> names = all.subList(startIndex, Math.min(startIndex + limit + 300, all.size()));
        if (CollectionUtils.isEmpty(names)) return new Pair<>("end", Collections.emptyList());
        List<WASticker> stickers = new LinkedList<>();
        String cursor = "end"; // 没有读到
        for (String name : names) {
            try {
                String path = getWaStickerPath() + File.separator + name;
                boolean isSticker = TextUtilsEx.endsWith(path, ".webp");
                if (!isSticker) continue;
                SFile sfile = SFile.create(path);
                boolean anim = BitmapUtils.isAnimSticker(sfile.getAbsolutePath());
                if (flag != FLAG_ALL && ((anim && flag == FLAG_STATIC) || (!anim && flag == FLAG_ANIM))) {
                    // 配置限制加载的类型
                    continue;
                }

                WASticker sticker = new WASticker();
                sticker.setPath(sfile.getAbsolutePath());
                sticker.setAuthor(UserCenter.randomAuthor());
                sticker.setAnim(anim);
                sticker.setCreateTime(sfile.lastModified());
                sticker.setSize(sfile.length());
                stickers.add(sticker);
                // The returned cursor is the name of the last accepted sticker, which the next
                // call passes back as start; it stays "end" when nothing was accepted.
                cursor = name;
                if (CollectionUtils.count(stickers) >= limit) {
                    break;
                }
            } catch (Throwable ignored) {
            }
        }
        return new Pair<>(cursor, stickers);
    }

    /**
     * Without a cursor, the window starts at a random index from RandomUtils.randomRange between 0
     * and max(0, length - limit). With a cursor, it continues right after the cursor's file name,
     * or starts at 0 if that name is not in the list.
     */
    public static List<WASticker> loadStickers(WASticker cursor, int limit) {
        if (!PermissionHelper.storageEnable()) return Collections.emptyList();
        List<String> all = obtainWAStickerNames();
        int length = CollectionUtils.count(all);
        int startIndex = RandomUtils.randomRange(0, Math.max(0, length - limit));
        if (cursor != null && !TextUtilsEx.isEmpty(cursor.getPath())) {
            SFile sfile = SFile.create(cursor.getPath());
            int index = all.indexOf(sfile.getName());
            startIndex = Math.max(0, index + 1);
        }
        // Only limit + 10 names are examined, so at most 10 skipped entries can be made up.
        List<String> names = all.subList(startIndex, Math.min(startIndex + limit + 10, all.size()));
        if (CollectionUtils.isEmpty(names)) return Collections.emptyList();
        List<WASticker> stickers = new LinkedList<>();
        for (String name : names) {
            try {
                WASticker sticker = makeWaSticker(getWaStickerPath() + File.separator + name);
                if (sticker == null) continue;
                stickers.add(sticker);
                if (CollectionUtils.count(stickers) >= limit) break;
            } catch (Throwable ignored) {
            }
        }
        return stickers;
    }

    /**
     * Writes at most the first 900 names to LiteCache on a background task; an empty list leaves
     * the earlier cached copy in place.
     */
    @TaskMode(mode = 0)
    private static void cacheStickerNames(List<String> names) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                int count = Math.min(900, CollectionUtils.count(names));
                if (count == 0) return;
                List<String> shortNames = names.subList(0, count);
                LiteCache.getInstance().setArray(WASTICKER_CACHE, shortNames.toArray());
            }
        }, 0L);
    }

    /**
     * Copies the LiteCache array written by cacheStickerNames into a new mutable list.
     */
    private static List<String> getCachedStickerNames() {
        String[] caches = LiteCache.getInstance().getArray(WASTICKER_CACHE);
        return new ArrayList<>(Arrays.asList(caches));
    }

    /**
     * Config value 0 selects all stickers and 2 selects only animated ones; 1 and every other
     * value select only static ones.
     */
    public static byte loadStickerFlag(int flag) {
        switch (flag) {
            case 0:
                return FLAG_ALL;
            case 2:
                return FLAG_ANIM;
            default:
                return FLAG_STATIC;
        }
    }

    public static void setWaSuperManWaPath(String path) {
        superManWaPath = path;
    }
}
