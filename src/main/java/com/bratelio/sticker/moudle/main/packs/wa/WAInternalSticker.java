package com.bratelio.sticker.moudle.main.packs.wa;

import com.calrolin.common.appertizers.Logger;
import com.bratelio.sticker.utils.TextUtilsEx;

import org.json.JSONObject;

/**
 * One WhatsApp sticker file found on the device, as read from a record of WAPackManager's record
 * folder. A record is a JSON object with the same keys as the WASticker table of WAStickerDBHelper:
 * {"name", "pack_id", "pack_name", "pack_publisher", "gp_link", "ios_link", "path", "file_size",
 * "timestamp"}. The same object is kept in the pack's "stickers" column and read back from it.
 */
public class WAInternalSticker {

    private static final String TAG = "WAInternalSticker";

    static final String KEY_NAME = "name";
    static final String KEY_PACK_ID = "pack_id";
    static final String KEY_PACK_NAME = "pack_name";
    static final String KEY_PACK_PUBLISHER = "pack_publisher";
    static final String KEY_GP_LINK = "gp_link";
    static final String KEY_IOS_LINK = "ios_link";
    static final String KEY_PATH = "path";
    static final String KEY_FILE_SIZE = "file_size";
    static final String KEY_TIMESTAMP = "timestamp";

    private String name;
    private String stickerPackId;
    private String stickerPackName;
    private String stickerPackPublisher;
    private String andoidAppStoreLink;
    private String iosAppStoreLink;
    private String filePath;
    private long fileSize;
    private long timestamp;

    /**
     * Returns null when the text is not a JSON object or has no file path; a missing name falls
     * back to the file's last path segment.
     */
    public static WAInternalSticker fromJSONStr(String jsonStr) {
        try {
            JSONObject json = new JSONObject(jsonStr);
            String path = json.optString(KEY_PATH, "");
            if (TextUtilsEx.isEmpty(path)) {
                return null;
            }
            WAInternalSticker sticker = new WAInternalSticker();
            sticker.filePath = path;
            String name = json.optString(KEY_NAME, "");
            sticker.name = TextUtilsEx.isEmpty(name) ? path.substring(path.lastIndexOf('/') + 1) : name;
            sticker.stickerPackId = json.optString(KEY_PACK_ID, "");
            sticker.stickerPackName = json.optString(KEY_PACK_NAME, "");
            sticker.stickerPackPublisher = json.optString(KEY_PACK_PUBLISHER, "");
            sticker.andoidAppStoreLink = json.optString(KEY_GP_LINK, "");
            sticker.iosAppStoreLink = json.optString(KEY_IOS_LINK, "");
            sticker.fileSize = json.optLong(KEY_FILE_SIZE, 0L);
            sticker.timestamp = json.optLong(KEY_TIMESTAMP, 0L);
            return sticker;
        } catch (Exception e) {
            Logger.e(TAG, "fromJSONStr: " + e.getMessage());
            return null;
        }
    }

    public String getName() {
        return name;
    }

    public String getStickerPackId() {
        return stickerPackId;
    }

    public void setStickerPackId(String stickerPackId) {
        this.stickerPackId = stickerPackId;
    }

    public String getStickerPackName() {
        return stickerPackName;
    }

    public String getStickerPackPublisher() {
        return stickerPackPublisher;
    }

    public String getAndoidAppStoreLink() {
        return andoidAppStoreLink;
    }

    public String getIosAppStoreLink() {
        return iosAppStoreLink;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getFileSize() {
        return fileSize;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
