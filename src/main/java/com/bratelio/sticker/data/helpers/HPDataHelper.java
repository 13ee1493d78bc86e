/*
 * Keeps small pieces of home-page state in LiteCache under fixed keys: a list of pack IDs, the
 * latest photo sticker's pack ID and image path, and a list of saved status paths. The readers
 * turn the stored strings into objects for callers: the pack ID at the highest index is loaded as
 * a StickerPack, the two photo-sticker strings become a Pair, and the status array becomes a List.
 * The class holds no state of its own, and every call goes straight to LiteCache.
 */
package com.bratelio.sticker.data.helpers;

import android.util.Pair;

import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.bratelio.sticker.helper.LocalStickerHelper;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class HPDataHelper {

    private static final String TAG = "HPDataHelper";
    private static final String PACK_UNACTIVED = "hp_pack_unactived";
    private static final String PHOTO_STICKER_IMG_URL = "hp_photo_sticker_img_url";
    private static final String PHOTO_STICKER_PACK_ID = "hp_photo_sticker_pack_id";
    private static final String STATUS_SAVED = "hp_status_saved";

    public static void addPackUnActived(String packID){
        LiteCache.getInstance().appendArray(PACK_UNACTIVED, packID);
    }

    public static void rmPackUnActived(String packID){
        LiteCache.getInstance().subArray(PACK_UNACTIVED, packID);
    }

    /**
     * Uses the element at the highest index of the stored array; returns null for a missing or
     * empty array without calling the loader.
     */
    public static StickerPack getPackUnActived(){
        String[] array = LiteCache.getInstance().getArray(PACK_UNACTIVED);
        if (array == null || array.length < 1) return null;
        String packID = array[array.length - 1];
        return StickerPackLoader.fetchStickerPack(ObjectStore.getContext(), packID);
    }

    public static void addPhotoSticker(String packID, String imgPath){
        // Both keys are written together because getPhotoSticker returns a result only when both
        // are non-empty.
        LiteCache.getInstance().set(PHOTO_STICKER_PACK_ID, packID);
        LiteCache.getInstance().set(PHOTO_STICKER_IMG_URL, imgPath);
    }

    /**
     * Both values default to an empty string when unset; if either is empty per
     * TextUtilsEx.isEmpty the result is null, so callers must null-check.
     */
    public static Pair<String, String> getPhotoSticker(){
        String packID = LiteCache.getInstance().get(PHOTO_STICKER_PACK_ID, "");
        String imgUrl = LiteCache.getInstance().get(PHOTO_STICKER_IMG_URL, "");
        if (TextUtilsEx.isEmpty(imgUrl) || TextUtilsEx.isEmpty(packID)){
            return null;
        }
        return new Pair<>(packID, imgUrl);
    }

    /**
     * Returns an empty list instead of null when nothing is stored; a non-empty result is a
     * fixed-size view over the array, so add or remove throws UnsupportedOperationException.
     */
    public static List<String> getStatusSaved(){
        String[] array = LiteCache.getInstance().getArray(STATUS_SAVED);
        if (array == null || array.length < 1) return Collections.emptyList();
        return Arrays.asList(array);
    }

    public static boolean hasStatusSaved(){
        String[] array = LiteCache.getInstance().getArray(STATUS_SAVED);
        return array != null && array.length > 0;
    }

    public static void addStatusSaved(String path){
        LiteCache.getInstance().appendArray(STATUS_SAVED, path);
    }

    public static void clearStatusSaved(){
        LiteCache.getInstance().del(STATUS_SAVED);
    }

    public static List<String> getStickerDownloaded(){
        return LocalStickerHelper.getNewStickers(31);
    }
}
