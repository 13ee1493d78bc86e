package com.bratelio.sticker.helper;

import android.app.Activity;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.litecache.LiteCache;
import com.bratelio.sticker.pojo.StickerPack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The keyboard build (ProjectPackageName.isSticKeyboard) adds packs to the app's own keyboard
 * instead of WhatsApp: the keyboard's content is the list of pack identifiers kept here under
 * KEYBOARD_PACKS_KEY, most recently added first, each pack once.
 */
public final class KeyboardContentHelper {

    private static final String TAG = "KeyboardContentHelper";

    public static final String KEYBOARD_PACKS_KEY = "KeyboardPackKey";

    private KeyboardContentHelper() {
    }

    /**
     * Puts the pack at the front of the keyboard's packs (moving it there if it is already in).
     */
    public static void insertStickerPackToKeyboard(Activity activity, StickerPack stickerPack, String portal) {
        String identifier = stickerPack.getIdentifier();
        Logger.d(TAG, "insertStickerPackToKeyboard: " + identifier + "; portal=" + portal);
        List<String> packs = new ArrayList<>(Arrays.asList(LiteCache.getInstance().getArray(KEYBOARD_PACKS_KEY)));
        packs.remove(identifier);
        packs.add(0, identifier);
        LiteCache.getInstance().setArray(KEYBOARD_PACKS_KEY, packs.toArray());
    }
}
