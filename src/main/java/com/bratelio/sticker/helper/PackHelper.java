/*
 * Manages local sticker packs. It copies the bundled default sticker assets into internal storage
 * once per app version code. It loads stored packs and marks each one as cloud, uploaded or
 * whitelisted, and can also fill in the publisher and check that the pack is valid. It creates new
 * packs filled with placeholder stickers and records them, and refreshes whitelist state inside a
 * TaskHelper task that ends in a callback. The methods share LiteCache state: the
 * "default_sticker_<version code>" flag, plus the "download_packs" and "upload_packs" identifier
 * arrays, which decide the cloud and uploaded flags and which packs count as downloaded.
 */
package com.bratelio.sticker.helper;

import android.content.res.AssetManager;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.Utils;
import com.calrolin.libs.stickerpackuser.StickerPackUserProxy;
import com.bratelio.sticker.data.UGCPackHelper;
import com.bratelio.sticker.moudle.main.mine.v3.data.MineLocalDataSource;
import com.bratelio.sticker.moudle.main.mine.v3.data.pack.MineLocalPack;
import com.bratelio.sticker.pack.StickerPackLoader;
import com.bratelio.sticker.pack.StickerPackValidator;
import com.bratelio.sticker.pojo.OnlineStickerPack;
import com.bratelio.sticker.pojo.OnlineUserInfo;
import com.bratelio.sticker.pojo.Sticker;
import com.bratelio.sticker.pojo.StickerPack;
import com.bratelio.sticker.protocol.ProtocolManager;
import com.bratelio.sticker.utils.FileUtils;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class PackHelper {

    private static final String TAG = "PackHelper";

    /**
     * Placeholder file names for animated packs, used in list order. addEmptyPack and
     * createEmptyPack both work with these three entries.
     */
    public static final List<String> EMPTY_ANIM_STICKERS = Arrays.asList("anim_empty_sticker.webp", "anim_empty_sticker1.webp", "anim_empty_sticker2.webp");
    public static final List<String> EMPTY_STICKERS = Arrays.asList("empty_sticker.webp", "empty_sticker1.webp", "empty_sticker2.webp");
    /**
     * The tray icon is built from the same name as the first static placeholder, through
     * LocalStickerHelper.genTrayImageFile.
     */
    private static final String EMPTY_TRAY_STICKER = "empty_sticker.webp";

    /**
     * Runs at most once per version code, because the LiteCache flag is set only after both copy
     * loops finish. A failure while copying one asset is caught inside copyAssetsStickers, so it
     * does not stop the flag from being set. Only an exception from the proxy or the cache calls
     * skips the flag, and then the whole copy is tried again on the next call.
     */
    public static void writeDefaultStickers() {
        try {
            // default sticker installed
            if (LiteCache.getInstance().getBoolean("default_sticker_" + ProtocolManager.get(StickerPackUserProxy.class).BuildConfig_VERSION_CODE(), false))
                return;

            // Default stickers are written and also recorded through saveStickerOnlyPath, because
            // the two-argument overload passes onlyPath as true.
            for (String assetName : ProtocolManager.get(StickerPackUserProxy.class).Constants_DEFAULT_STICKERS()) {
                copyAssetsStickers(assetName, "stickers/" + assetName);
            }

            // Box stickers are only written to internal storage and are not recorded as sticker
            // paths.
            for (String assetName : ProtocolManager.get(StickerPackUserProxy.class).Constants_DEFAULT_BOX_STICKERS()) {
                copyAssetsStickers(assetName, "stickers/" + assetName, false);
            }

            LiteCache.getInstance().set("default_sticker_" + ProtocolManager.get(StickerPackUserProxy.class).BuildConfig_VERSION_CODE(), true);
        } catch (Exception exception) {
            Logger.e(TAG, exception);
        }
    }

    /**
     * Shorthand for the three-argument form with onlyPath set to true.
     */
    private static void copyAssetsStickers(String stickerName, String assetName) {
        copyAssetsStickers(stickerName, assetName, true);
    }

    /**
     * stickerName is the internal file name and assetName is the asset path, for example
     * "stickers/a.webp". The whole asset is buffered in memory before one write, so a failed open
     * or read writes nothing.
     */
    private static void copyAssetsStickers(String stickerName, String assetName, boolean // update sticker path only
                                           onlyPath) {
        AssetManager assetManager = ObjectStore.getContext().getAssets();
        InputStream input = null;
        try {
            input = assetManager.open(assetName);
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buff = new byte[100];
            int len = -1;
            // For a non-empty buffer, InputStream.read returns -1 at end of stream and otherwise
            // at least one byte, so the "> 0" test ends the loop only at end of stream.
            while ((len = input.read(buff, 0, buff.length)) > 0) {
                bos.write(buff, 0, len);
            }
            FileUtils.writeInternalFileData(stickerName, bos.toByteArray());
            // Runs after the file write succeeds, so a path is never recorded for a file that
            // failed to write.
            if (onlyPath)
                LocalStickerHelper.saveStickerOnlyPath(stickerName, true, false);
        } catch (Exception exception) {
            Logger.e(TAG, exception);
        } finally {
            // Closes the asset stream whether the copy succeeded or threw.
            Utils.close(input);
        }
    }


    /**
     * Keeps only the packs whose identifier starts with "box_", so "box_cats" is kept and "boxing"
     * is dropped. It sets the whitelist flag on each kept pack and returns them in the reverse of
     * the loader's order. There is no try/catch here, so loader exceptions reach the caller.
     */
    public static List<StickerPack> loadBoxPacks() {
        ArrayList<StickerPack> allPacks = StickerPackLoader.fetchStickerPacks(ObjectStore.getContext());
        ArrayList<StickerPack> boxPacks = new ArrayList<>();
        // filter pack whose identifier starts with "box"
        for (StickerPack pack : allPacks) {
            if (TextUtilsEx.startsWith(pack.getIdentifier(), "box_")) {
                pack.setIsWhitelisted(WhitelistCheck.isWhitelisted(ObjectStore.getContext(), pack.getIdentifier()));

                boxPacks.add(pack);
            }
        }

        // reverse order
        Collections.reverse(boxPacks);
        return boxPacks;
    }

    /**
     * Works on the default pack source instead of all stored packs. With showTruthName it sets
     * only the publisher name, not the avatar. Any exception throws away the partly annotated list
     * and returns a new empty mutable list.
     */
    public static ArrayList<StickerPack> loadDefaultPacks(boolean showTruthName, boolean verify) {
        try {
            Logger.d(TAG, "loadPacks withTruthName=" + showTruthName + "; withVerify=" + verify);
            ArrayList<StickerPack> stickerPackList = StickerPackLoader.fetchDefaultStickerPacks(ObjectStore.getContext());
            for (StickerPack stickerPack : stickerPackList) {
                if (showTruthName) {
                    stickerPack.setPublisher(UGCPackHelper.getPackTruthPublisher(stickerPack.getIdentifier()).getName());
                }
                // The identifier arrays are read from LiteCache again for every pack. A pack is a
                // cloud pack when its identifier is in "download_packs", and uploaded when it is
                // in "upload_packs".
                stickerPack.setCloudPack(Arrays.asList(LiteCache.getInstance().getArray("download_packs")).contains(stickerPack.getIdentifier()));
                stickerPack.setUploaded(Arrays.asList(LiteCache.getInstance().getArray("upload_packs")).contains(stickerPack.getIdentifier()));
                stickerPack.setIsWhitelisted(WhitelistCheck.isWhitelisted(ObjectStore.getContext(), stickerPack.getIdentifier()));
                if (verify)
                    StickerPackValidator.verifyStickerPackValidity(ObjectStore.getContext(), stickerPack);
            }
            return stickerPackList;
        } catch (Exception exception) {
            Logger.e(TAG, exception);
        }
        return new ArrayList<>(Collections.<StickerPack>emptyList());
    }

    /**
     * Annotates every stored pack. With showTruthName, the pack's own publisher is passed as the
     * second argument only in the style project type, otherwise null, and the resolved user's name
     * and avatar replace the pack's. On any exception it logs and returns an empty mutable list.
     */
    public static ArrayList<StickerPack> loadPacks(boolean showTruthName, boolean verify) {
        try {
            Logger.d(TAG, "loadPacks withTruthName=" + showTruthName + "; withVerify=" + verify);
            ArrayList<StickerPack> stickerPackList = StickerPackLoader.fetchStickerPacks(ObjectStore.getContext());
            for (StickerPack stickerPack : stickerPackList) {
                if (showTruthName) {
                    OnlineUserInfo publisher = UGCPackHelper.getPackTruthPublisher(
                            stickerPack.getIdentifier(),
                            ProtocolManager.get(StickerPackUserProxy.class).Constants_PROJECT_TYPE_isStyle() ?
                                    stickerPack.getPublisher() : null);
                    stickerPack.setPublisher(publisher.getName());
                    stickerPack.setAvatar(publisher.getAvatar());
                }

                stickerPack.setCloudPack(Arrays.asList(LiteCache.getInstance().getArray("download_packs")).contains(stickerPack.getIdentifier()));
                stickerPack.setUploaded(Arrays.asList(LiteCache.getInstance().getArray("upload_packs")).contains(stickerPack.getIdentifier()));
                stickerPack.setIsWhitelisted(WhitelistCheck.isWhitelisted(ObjectStore.getContext(), stickerPack.getIdentifier()));
                if (verify)
                    StickerPackValidator.verifyStickerPackValidity(ObjectStore.getContext(), stickerPack);
            }
            return stickerPackList;
        } catch (Exception exception) {
            Logger.e(TAG, exception);
        }
        return new ArrayList<>(Collections.<StickerPack>emptyList());
    }

    /**
     * Annotates packs like loadPacks but does not set the uploaded flag. It then keeps only the
     * packs whose identifier is in "download_packs", so every pack returned has its cloud flag set
     * to true.
     */
    public static ArrayList<StickerPack> loadDownloadPacks(boolean showTruthName, boolean verify) {
        try {
            Logger.d(TAG, "loadPacks withTruthName=" + showTruthName + "; withVerify=" + verify);
            ArrayList<StickerPack> stickerPackList = StickerPackLoader.fetchStickerPacks(ObjectStore.getContext());
            for (StickerPack stickerPack : stickerPackList) {
                if (showTruthName) {
                    OnlineUserInfo publisher = UGCPackHelper.getPackTruthPublisher(
                            stickerPack.getIdentifier(),
                            ProtocolManager.get(StickerPackUserProxy.class).Constants_PROJECT_TYPE_isStyle() ?
                                    stickerPack.getPublisher() : null);
                    stickerPack.setPublisher(publisher.getName());
                    stickerPack.setAvatar(publisher.getAvatar());
                }

                stickerPack.setCloudPack(Arrays.asList(LiteCache.getInstance().getArray("download_packs")).contains(stickerPack.getIdentifier()));
                stickerPack.setIsWhitelisted(WhitelistCheck.isWhitelisted(ObjectStore.getContext(), stickerPack.getIdentifier()));
                if (verify)
                    StickerPackValidator.verifyStickerPackValidity(ObjectStore.getContext(), stickerPack);
            }

            // filter download pack
            List<String> downPacks = Arrays.asList(LiteCache.getInstance().getArray("download_packs"));
            // The size is read on every pass because removal shrinks the list.
            for (int i = 0; i < (stickerPackList.size()); i++) {
                if(!downPacks.contains(stickerPackList.get(i).getIdentifier())) {
                    stickerPackList.remove(i);
                    // Steps back after a removal so the element that shifted into slot i is
                    // checked. For example, with [a, b, c] and b removed at i = 1, c moves to
                    // index 1, and i-- followed by i++ checks index 1 again.
                    i--;
                }
            }

            return stickerPackList;
        } catch (Exception exception) {
            Logger.e(TAG, exception);
        }
        return new ArrayList<>(Collections.<StickerPack>emptyList());
    }

    /**
     * Pads the list in place up to three stickers, taking placeholders in list order. A list of
     * size 1 gets the first two placeholders, and a list of three or more is left unchanged.
     */
    public static void addEmptyPack(@NotNull ArrayList<Sticker> stickers, boolean useAnim) {
        if (stickers.size() >= 3)
            return;

        List<String> emptyStickers = useAnim ? EMPTY_ANIM_STICKERS : EMPTY_STICKERS;
        for (String emptySticker : emptyStickers) {
            // Checked again on every iteration, because each add raises the size.
            if (stickers.size() < 3) {
                stickers.add(new Sticker(emptySticker));
            }
        }
    }

    public static int getUserPacksCount() {
        // Loads every stored pack just to count them.
        return StickerPackLoader.fetchStickerPacks(ObjectStore.getContext()).size();
    }

    /**
     * Creates a static (non-animated) empty pack.
     */
    public static StickerPack createEmptyPack(String packName, String packPublisher) {
        return createEmptyPack(packName, packPublisher, false);
    }

    /**
     * Builds a pack with all three placeholders and the placeholder tray image, then stores it. If
     * the loader returns null, it returns null before any cache or database write. Otherwise it
     * adds the identifier to "download_packs", so loadDownloadPacks will list the pack. It then
     * inserts a MineLocalPack with type 1 for animated or 0 for static, filling both time fields
     * from the current time.
     */
    public static StickerPack createEmptyPack(String packName, String packPublisher, boolean isAnim) {
        List<String> emptyStickers = isAnim ? EMPTY_ANIM_STICKERS : EMPTY_STICKERS;
        List<Sticker> stickerList = new ArrayList<>();
        for (String emptySticker : emptyStickers) {
            stickerList.add(new Sticker(emptySticker));
        }
        StickerPack pack = new StickerPack(packName, LocalStickerHelper.genTrayImageFile(EMPTY_TRAY_STICKER), stickerList);
        pack.setAnimatedStickerPack(isAnim);
        pack.setPublisher(packPublisher);
        if (StickerPackLoader.addStickerPack(ObjectStore.getContext(), pack) == null) {
            return null;
        }
        LiteCache.getInstance().appendArray("download_packs", pack.getIdentifier());

        MineLocalPack localPack = new MineLocalPack(pack.getIdentifier(), pack.getName(), isAnim ? 1 : 0, System.currentTimeMillis(), System.currentTimeMillis());
        MineLocalDataSource.insertMineLocalPacks(localPack);

        return pack;
    }

    /**
     * Same as the three-argument form, except that packFlag is passed to the StickerPack
     * constructor.
     */
    public static StickerPack createEmptyPack(String packName, String packPublisher, boolean isAnim, boolean packFlag) {
        List<String> emptyStickers = isAnim ? EMPTY_ANIM_STICKERS : EMPTY_STICKERS;
        List<Sticker> stickerList = new ArrayList<>();
        for (String emptySticker : emptyStickers) {
            stickerList.add(new Sticker(emptySticker));
        }
        StickerPack pack = new StickerPack(packName, LocalStickerHelper.genTrayImageFile(EMPTY_TRAY_STICKER), stickerList, packFlag);
        pack.setAnimatedStickerPack(isAnim);
        pack.setPublisher(packPublisher);
        if (StickerPackLoader.addStickerPack(ObjectStore.getContext(), pack) == null) {
            return null;
        }
        LiteCache.getInstance().appendArray("download_packs", pack.getIdentifier());

        MineLocalPack localPack = new MineLocalPack(pack.getIdentifier(), pack.getName(), isAnim ? 1 : 0, System.currentTimeMillis(), System.currentTimeMillis());
        MineLocalDataSource.insertMineLocalPacks(localPack);

        return pack;
    }

    // =========================================   WHITELIST CHECK   ========================================= //
    public static void checkWhiteList(WhitelistCheckCallback<StickerPack> callback, StickerPack... packs) {
        // Null or empty input returns at once, and the callback is never called.
        if(packs == null || packs.length == 0)
            return;

        // The whitelist lookups and the callback both run inside the task given to
        // TaskHelper.exec, and 100 is passed as its second argument. Packs are updated in place,
        // and the callback gets a fixed-size list backed by the same varargs array.
        TaskHelper.exec(() -> {
            for (StickerPack pack : packs) {
                pack.setIsWhitelisted(WhitelistCheck.isWhitelisted(ObjectStore.getContext(), pack.getIdentifier()));
            }

            callback.onCompleted(Arrays.asList(packs));
        }, 100);
    }

    /**
     * Same as the StickerPack overload, but it updates OnlineStickerPack through setWhitelisted.
     */
    public static void checkWhiteList(WhitelistCheckCallback<OnlineStickerPack> callback, OnlineStickerPack... packs) {
        if(packs == null || packs.length == 0)
            return;

       TaskHelper.exec(() -> {
           for (OnlineStickerPack pack : packs) {
               pack.setWhitelisted(WhitelistCheck.isWhitelisted(ObjectStore.getContext(), pack.getIdentifier()));
           }

           callback.onCompleted(Arrays.asList(packs));
       }, 100);
    }

    /**
     * Receives the same pack objects that were passed in, with their whitelist flags already
     * updated.
     */
    public interface WhitelistCheckCallback<P> {
        void onCompleted(List<P> packList);
    }

}
