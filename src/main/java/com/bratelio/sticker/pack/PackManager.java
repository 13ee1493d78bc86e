package com.bratelio.sticker.pack;

import android.content.Context;

import androidx.annotation.Nullable;

import com.bratelio.sticker.pojo.StickerPack;

/**
 * Looks up the packs the app holds.
 */
public class PackManager {

    /**
     * The pack with this identifier, with its stickers, or null when the app holds no valid pack
     * by that identifier.
     */
    @Nullable
    public static StickerPack getPack(Context context, String identifier) {
        return StickerPackLoader.fetchStickerPack(context, identifier);
    }
}
