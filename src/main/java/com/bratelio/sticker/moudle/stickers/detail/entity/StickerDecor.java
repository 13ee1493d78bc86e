/*
 * Wraps another StickerData and forwards every interface call to it unchanged. It also adds three
 * mutable values that the wrapped object does not carry: a downloaded flag, a whitelisted flag and
 * a tag list. Callers build it around an existing sticker and then fill these extras through the
 * setters. Reading them before that returns false, false and null.
 */
package com.bratelio.sticker.moudle.stickers.detail.entity;

import android.net.Uri;

import java.util.List;

public class StickerDecor implements StickerData {
    /**
     * The wrapped instance that every interface method delegates to. It is fixed at construction
     * and the constructor does not check it, so a null here fails with a NullPointerException on
     * the first delegated call.
     */
    private final StickerData stickerData;
    private boolean isDownloaded;
    private boolean isWhiteListed;
    private List<String> tags;

    public StickerDecor(StickerData stickerData) {
        this.stickerData = stickerData;
    }


    @Override
    public String generateAuthName() {
        return stickerData.generateAuthName();
    }

    @Override
    public long generateCreateTime() {
        return stickerData.generateCreateTime();
    }


    @Override
    public String generateSaveId() {
        return stickerData.generateSaveId();
    }

    @Override
    public Uri generateSecondUri() {
        return stickerData.generateSecondUri();
    }

    @Override
    public String generateShortId() {
        return stickerData.generateShortId();
    }

    @Override
    public String generateStickerId() {
        return stickerData.generateStickerId();
    }

    @Override
    public Uri generateStickerUri() {
        return stickerData.generateStickerUri();
    }


    public List<String> getTags() {
        return tags;
    }

    @Override
    public boolean isDiyFlag() {
        return stickerData.isDiyFlag();
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    @Override
    public boolean isHdSticker() {
        return stickerData.isHdSticker();
    }

    @Override
    public boolean isStyleDiy() {
        return stickerData.isStyleDiy();
    }

    @Override
    public boolean isTemplateSticker() {
        return stickerData.isTemplateSticker();
    }

    public boolean isWhiteListed() {
        return isWhiteListed;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    /**
     * Stores the caller's list reference as given, so getTags returns that same list.
     */
    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setWhiteListed(boolean whiteListed) {
        isWhiteListed = whiteListed;
    }


}
