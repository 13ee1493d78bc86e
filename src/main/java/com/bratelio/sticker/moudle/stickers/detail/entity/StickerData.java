/*
 * Read-only contract for a sticker's data: identifiers, creation time, two URIs, author name and
 * four boolean flags, implemented or wrapped elsewhere.
 */
package com.bratelio.sticker.moudle.stickers.detail.entity;

import android.net.Uri;

public interface StickerData {
    String generateStickerId();

    long generateCreateTime();

    Uri generateStickerUri();

    String generateShortId();

    String generateAuthName();

    String generateSaveId();

    Uri generateSecondUri();

    boolean isHdSticker();

    boolean isStyleDiy();

    boolean isDiyFlag();

    boolean isTemplateSticker();
}
