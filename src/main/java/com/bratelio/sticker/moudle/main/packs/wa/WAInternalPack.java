package com.bratelio.sticker.moudle.main.packs.wa;

import com.bratelio.sticker.utils.TextUtilsEx;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A pack of WhatsApp stickers found on the device. WAPackManager cuts the stickers of one record
 * file into packs of at most 30; the pack takes its name, publisher and links from its first
 * sticker, and the n-th pack of a file (n from 0) gets " n+1" after the name from the second pack
 * on, so the packs of one file can be told apart. The records of its stickers are kept as a JSON
 * array (getStickerArr), which WAStickerDBHelper stores and parses back.
 */
public class WAInternalPack {

    private String packId;
    private String packSrcId;
    private String packName;
    private String packPublisher;
    private String andoidAppStoreLink;
    private String iosAppStoreLink;
    private long packSize;
    private long timestamp;
    private List<WAInternalSticker> stickers = new ArrayList<>();
    private final JSONArray stickerArr = new JSONArray();

    public WAInternalPack() {
    }

    /**
     * Takes the pack fields from the pack's first sticker; index is the pack's number in its file.
     */
    public WAInternalPack(WAInternalSticker first, int index) {
        packSrcId = first.getStickerPackId();
        String name = first.getStickerPackName();
        packName = index > 0 && !TextUtilsEx.isEmpty(name) ? name + " " + (index + 1) : name;
        packPublisher = first.getStickerPackPublisher();
        andoidAppStoreLink = first.getAndoidAppStoreLink();
        iosAppStoreLink = first.getIosAppStoreLink();
        timestamp = first.getTimestamp();
    }

    /**
     * Adds the sticker and its record; the pack size grows by the sticker's file size.
     */
    public void appendSticker(WAInternalSticker sticker, JSONObject record) {
        stickers.add(sticker);
        stickerArr.put(record);
        packSize += sticker.getFileSize();
    }

    public String getStickerArr() {
        return stickerArr.toString();
    }

    public String getPackId() {
        return packId;
    }

    public void setPackId(String packId) {
        this.packId = packId;
    }

    public String getPackSrcId() {
        return packSrcId;
    }

    public void setPackSrcId(String packSrcId) {
        this.packSrcId = packSrcId;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getPackPublisher() {
        return packPublisher;
    }

    public void setPackPublisher(String packPublisher) {
        this.packPublisher = packPublisher;
    }

    public String getAndoidAppStoreLink() {
        return andoidAppStoreLink;
    }

    public void setAndoidAppStoreLink(String andoidAppStoreLink) {
        this.andoidAppStoreLink = andoidAppStoreLink;
    }

    public String getIosAppStoreLink() {
        return iosAppStoreLink;
    }

    public void setIosAppStoreLink(String iosAppStoreLink) {
        this.iosAppStoreLink = iosAppStoreLink;
    }

    public long getPackSize() {
        return packSize;
    }

    public void setPackSize(long packSize) {
        this.packSize = packSize;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<WAInternalSticker> getStickers() {
        return stickers;
    }

    public void setStickers(List<WAInternalSticker> stickers) {
        this.stickers = stickers;
    }
}
