/*
 * Models one online sticker pack with its nested author and sticker records, filled partly from
 * JSON through supplyModel and partly through setters. supplyModel reads the author, stickers,
 * dates and a few flags, while fields such as identifier, name and URLs are only assigned by
 * setters or the StickerPack constructor here. Several getters consult SuperMan values at call
 * time: a non-empty "pack_ippack_name" replaces ipPack, and "debug_pack_topic" equal to 1 swaps
 * the topic background, color and tags for fixed values. Image lookups run through Sticker's
 * fallback chain of thumbnail, then cover, then original.
 */
package com.bratelio.sticker.pojo;

import android.net.Uri;
import android.text.TextUtils;

import com.calrolin.common.appertizers.Assert;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.uc.User;
import com.bratelio.sticker.superman.core.SuperMan;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class OnlineStickerPack extends BaseModel {

    private static final String TAG = "OnlineStickerPack";
    private String identifier;
    /**
     * Starts at 0, which equals STATE_PREPARE; a value of STATE_DENY (300) makes isPrivatePack
     * return true.
     */
    private int state = 0;
    private String downloadUrl;
    private String name;
    private String trayImageFile;
    private long totalSize;
    private String signedUrl;
    private Date updateTime;
    private Date timestamp;
    private String type;
    private String shareLink;
    private String shortId;
    private long contentLang;
    private String strategy;
    private int anim = 0;
    private boolean valid = false;
    private String topicBg;
    private String topicBgColor;
    private List<String> topicTags;
    /**
     * Starts as an empty list so getThumb and findStickerFromTrayImage can loop before any
     * parsing, but supplyModel and setStickers replace it with whatever list they receive.
     */
    private List<Sticker> stickers = new ArrayList<>();
    private AuthorInfo authorInfo;
    private double score;
    private List<String> tags = new ArrayList<>();
    private Rating rating;
    private long dCount;
    private long sCount;
    private long lCount;
    private int isHD = 0;
    private String telegramName;
    private long allowSearch;
    private String ipPack;
    private String signalUrl;
    /**
     * Transient, so Java serialization skips it and it reads back as false after deserialization.
     */
    private transient boolean isWhitelisted;
    private int dailyTopRank;

    public static final int STATE_DENY = 300;
    public static final int STATE_PREPARE = 0;
    /**
     * Transient like isWhitelisted; a transient field can come back null after deserialization,
     * which is why getExtras re-creates it on demand.
     */
    private transient Extras extras = new Extras();
    private int isDelete = 0;
    private List<String> aiTags = new ArrayList<>();

    public OnlineStickerPack() {
    }

    /**
     * Matches the tray image's file name, minus its extension, against sticker ids. Example:
     * trayImageFile ".../abc123.webp" gives last segment "abc123.webp", split on the escaped dot
     * gives "abc123", and the first sticker whose id equals "abc123" is returned. A segment made
     * only of dots splits to an empty array, and ".webp" yields an empty first part; both return
     * null.
     */
    @Nullable
    private Sticker findStickerFromTrayImage() {
        if (TextUtils.isEmpty(trayImageFile)) {
            return null;
        }

        Uri uri = Uri.parse(trayImageFile);
        String lastPathSegment = uri.getLastPathSegment();

        if (TextUtilsEx.isEmpty(lastPathSegment)) {
            return null;
        }

        String[] split = lastPathSegment.split("\\.");
        if (split.length <= 0) {
            return null;
        }

        String id = split[0];
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        for (Sticker sticker : stickers) {
            if (TextUtils.equals(sticker.getId(), id)) {
                return sticker;
            }
        }

        return null;
    }

    /**
     * Creates the Rating lazily on the first call, so a pack parsed without one can still record
     * stars.
     */
    public void addRating(int stars) {
        if (rating == null) {
            rating = new Rating();
        }
        rating.rating(stars);
    }

    /**
     * When authorInfo is null, a fresh AuthorInfo with empty name and avatar is returned but not
     * stored, so each call yields a new object and setters called on it are lost.
     */
    public AuthorInfo getAuthorInfo() {
        Assert.notNull(this.authorInfo);
        if (this.authorInfo != null) {
            return this.authorInfo;
        }
        return new AuthorInfo();
    }

    public Extras getExtras() {
        if (extras == null) {
            extras = new Extras();
        }
        return extras;
    }

    public String getIpPack() {
        // The remote value wins whenever it is non-empty; it is fetched twice, once to test and
        // once to return.
        if (!TextUtilsEx.isEmpty(SuperMan.getSuperManString("pack_ippack_name"))) {
            return SuperMan.getSuperManString("pack_ippack_name");
        }
        return ipPack;
    }

    /**
     * Prefers the matching sticker's thumb (thumbnail, then cover, then original) and falls back
     * to the raw trayImageFile when no sticker id matches or the file name is unusable.
     */
    public String getLargeTrayImageFile() {
        Sticker sticker = findStickerFromTrayImage();
        if (sticker != null) {
            return sticker.getThumb();
        }

        return trayImageFile;
    }

    public int getState() {
        // Logs on every call, including each call made through isPrivatePack.
        Logger.d(TAG, "OnlineStickerPack getState = " + state);
        return state;
    }

    /**
     * Produces one entry per sticker in list order; an entry is null when that sticker has none of
     * thumbnail, cover or original.
     */
    public List<String> getThumb() {
        ArrayList<String> strings = new ArrayList<>();
        for (Sticker s : stickers) {
            strings.add(s.getThumb());
        }
        return strings;
    }

    /**
     * Results equal getThumb's for either size, since Sticker.getThumbWithSize returns getThumb
     * and does not use the number it receives.
     */
    public List<String> getThumbWithSize(ThumbSize size) {
        ArrayList<String> strings = new ArrayList<>();
        for (Sticker s : stickers) {
            strings.add(s.getThumbWithSize(size.getSize()));
        }
        return strings;
    }

    public String getTopicBg() {
        // The null check must come first because comparing the boxed Long with 1 unboxes it. The
        // same flag drives getTopicBgColor and getTopicTags, so all three switch together.
        Long result = SuperMan.getSuperManLong("debug_pack_topic");
        if (result != null && result == 1) {
            return "https://cdn.example/us/cdns/86eb58af5071ee51eafeb9a1b69c09d5.webp";
        }
        return topicBg;
    }

    public String getTopicBgColor() {
        Long result = SuperMan.getSuperManLong("debug_pack_topic");
        if (result != null && result == 1) {
            return "#EAEAFF";
        }
        return topicBgColor;
    }

    public List<String> getTopicTags() {
        Long result = SuperMan.getSuperManLong("debug_pack_topic");
        // A new list is built on every call while the flag is 1; otherwise the stored topicTags
        // list, possibly null, is returned.
        if (result != null && result == 1) {
            List<String> tags = new ArrayList<>();
            tags.add("cat");
            tags.add("dog");
            return tags;
        }
        return topicTags;
    }

    /**
     * Reads only the keys below; absent "updateTime" or "timestamp" default to the current time,
     * and an absent "telegramName" or "signalUrl" becomes an empty string through optString. Any
     * throwable is logged and swallowed, so fields assigned before the failure keep their new
     * values while later ones keep their previous ones.
     */
    @Override
    protected void supplyModel(JSONObject obj) throws Exception {
        try {
            // The nested object is passed on as its JSON text; a missing key hands createModel an
            // empty string.
            authorInfo = BaseModel.createModel(obj.optString("authorInfo", ""), AuthorInfo.class);
            stickers = BaseModel.createModels(obj.optString("stickers", ""), Sticker.class);

            long updateStamp = obj.optLong("updateTime", System.currentTimeMillis());
            this.updateTime = new Date(updateStamp);

            long stamp = obj.optLong("timestamp", System.currentTimeMillis());
            // anim and score are read between the two timestamp steps, so a failure in either
            // leaves timestamp unchanged from before this call.
            anim = obj.optInt("anim", 0);
            score = obj.optDouble("score", 0);
            this.timestamp = new Date(stamp);
            this.valid = obj.optBoolean("valid", false);
            this.isHD = obj.optInt("isHD", 0);
            this.telegramName = obj.optString("telegramName");
            this.signalUrl = obj.optString("signalUrl");
        } catch (Throwable throwable) {
            Logger.e(TAG, "supplyModel: ", throwable);
        }
    }

    /**
     * Copies only identifier, name and total size; every other field keeps its declared default,
     * so stickers stays an empty list and state stays 0.
     */
    public OnlineStickerPack(StickerPack pack) {
        setIdentifier(pack.getIdentifier());
        setName(pack.getName());
        setTotalSize(pack.getTotalSize());
    }

    public List<String> getAiTags() {
        return aiTags;
    }

    public long getAllowSearch() {
        return allowSearch;
    }

    public int getAnim() {
        return anim;
    }

    /**
     * Returns "VUser" only when an author is present and its artist value is exactly 1; a null
     * author yields "User".
     */
    public String getAuthorTypeName() {
        if (this.authorInfo != null && this.authorInfo.isArtist()) {
            return "VUser";
        }
        return "User";
    }

    public long getContentLang() {
        return contentLang;
    }

    public int getDailyTopRank() {
        return dailyTopRank;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIdentifier() {
        return identifier;
    }

    public int getIsDelete() {
        return isDelete;
    }

    public int getIsHD() {
        return isHD;
    }

    public String getName() {
        return name;
    }

    public Rating getRating() {
        return rating;
    }

    public double getScore() {
        return this.score;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShortId() {
        return shortId;
    }

    public String getSignalUrl() {
        return signalUrl;
    }

    public String getSignedUrl() {
        return signedUrl;
    }

    public List<Sticker> getStickers() {
        return stickers;
    }

    public String getStrategy() {
        return strategy;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getTelegramName() {
        return telegramName;
    }

    public Date getTimestamp() {
        return timestamp;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getTrayImageFile() {
        return trayImageFile;
    }

    public String getType() {
        return type;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    /**
     * Prefers the signed URL; for example signedUrl "" and downloadUrl "d" gives "d", while
     * signedUrl "s" gives "s" whatever downloadUrl holds.
     */
    public String getUrl() {
        return TextUtilsEx.isEmpty(signedUrl) ? downloadUrl : signedUrl;
    }

    public long getdCount() {
        return dCount;
    }

    public long getlCount() {
        return lCount;
    }

    public long getsCount() {
        return sCount;
    }

    /**
     * Only the value 1 counts as deleted; any other non-zero value returns false.
     */
    public boolean isDeletePack() {
        return isDelete == 1;
    }

    /**
     * Goes through getState rather than the field, so each check also writes a log line.
     */
    public boolean isPrivatePack() {
        return getState() == STATE_DENY;
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isWhitelisted() {
        return isWhitelisted;
    }

    public void setAiTags(List<String> aiTags) {
        this.aiTags = aiTags;
    }

    public void setAllowSearch(long allowSearch) {
        this.allowSearch = allowSearch;
    }

    public void setAnim(int anim) {
        this.anim = anim;
    }

    public void setAuthorInfo(AuthorInfo authorInfo) {
        this.authorInfo = authorInfo;
    }

    public void setContentLang(long contentLang) {
        this.contentLang = contentLang;
    }

    public void setDailyTopRank(int dailyTopRank) {
        this.dailyTopRank = dailyTopRank;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    public void setIpPack(String ipPack) {
        this.ipPack = ipPack;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsHD(int isHD) {
        this.isHD = isHD;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setRating(Rating rating) {
        this.rating = rating;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShortId(String shortId) {
        this.shortId = shortId;
    }

    public void setSignalUrl(String signalUrl) {
        this.signalUrl = signalUrl;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStickers(List<Sticker> stickers) {
        this.stickers = stickers;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTelegramName(String telegramName) {
        this.telegramName = telegramName;
    }

    public void setTimestamp(Date timestamp) {
        this.timestamp = timestamp;
    }

    public void setTopicBg(String topicBg) {
        this.topicBg = topicBg;
    }

    public void setTopicBgColor(String topicBgColor) {
        this.topicBgColor = topicBgColor;
    }

    public void setTopicTags(List<String> topicTags) {
        this.topicTags = topicTags;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public void setTrayImageFile(String trayImageFile) {
        this.trayImageFile = trayImageFile;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setWhitelisted(boolean whitelisted) {
        this.isWhitelisted = whitelisted;
    }

    public void setdCount(long dCount) {
        this.dCount = dCount;
    }

    public void setlCount(long lCount) {
        this.lCount = lCount;
    }

    public void setsCount(long sCount) {
        this.sCount = sCount;
    }

    /**
     * Includes isWhitelisted and extras but leaves out the topic fields, strategy, ipPack,
     * telegramName, signalUrl, allowSearch and dailyTopRank.
     */
    @Override
    public String toString() {
        return "OnlineStickerPack{" +
                "identifier='" + identifier + '\'' +
                ", state=" + state +
                ", downloadUrl='" + downloadUrl + '\'' +
                ", name='" + name + '\'' +
                ", trayImageFile='" + trayImageFile + '\'' +
                ", totalSize=" + totalSize +
                ", signedUrl='" + signedUrl + '\'' +
                ", updateTime=" + updateTime +
                ", timestamp=" + timestamp +
                ", type='" + type + '\'' +
                ", shareLink='" + shareLink + '\'' +
                ", valid='" + valid + '\'' +
                ", shortId='" + shortId + '\'' +
                ", contentLang=" + contentLang +
                ", anim=" + "'" + anim + "'" +
                ", stickers=" + stickers +
                ", authorInfo=" + authorInfo +
                ", score=" + score +
                ", tags=" + tags +
                ", rating=" + rating +
                ", dCount=" + dCount +
                ", sCount=" + sCount +
                ", lCount=" + lCount +
                ", isHD=" + isHD +
                ", isWhitelisted=" + isWhitelisted +
                ", extras=" + extras +
                ", aiTags=" + aiTags +
                '}';
    }

    /**
     * The two fixed values, 150 and 300, are what getThumbWithSize passes on to each sticker.
     */
    public enum ThumbSize {
        MEDIUM(150),
        LARGE(300);

        private final int size;

        ThumbSize(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

    /**
     * Parsed by BaseModel.createModel in supplyModel; artist is an int flag where only 1 means
     * artist.
     */
    public static class AuthorInfo extends BaseModel {
        private String id;
        private String avartar;
        private String name;
        private int artist;
        private String fbName;
        private String insName;
        private String website;

        /**
         * Name and avatar start as empty strings, while id and the social fields stay null.
         */
        public AuthorInfo() {
            this.name = "";
            this.avartar = "";
        }

        /**
         * Copies only id, name and avatar into the User; artist, social names and website are not
         * carried over.
         */
        public User buildUser() {
            User user = new User();
            user.setId(this.id);
            user.setName(this.name);
            user.setPhotoUrl(this.avartar);
            return user;
        }

        /**
         * Leaves artist at 0, so an author built this way reports isArtist as false until
         * setArtist(1) is called.
         */
        public AuthorInfo(String name, String id, String avartar, String insName, String fbName, String website) {
            this.name = name;
            this.id = id;
            this.avartar = avartar;
            this.fbName = fbName;
            this.insName = insName;
            this.website = website;
        }

        public int getArtist() {
            return artist;
        }

        public String getAvartar() {
            return avartar;
        }

        public String getFbName() {
            return fbName;
        }

        public String getId() {
            return id;
        }

        public String getInsName() {
            return insName;
        }

        public String getName() {
            return name;
        }

        public String getWebsite() {
            return website;
        }

        public boolean isArtist() {
            return artist == 1;
        }

        public void setArtist(int artist) {
            this.artist = artist;
        }

        public void setAvartar(String avartar) {
            this.avartar = avartar;
        }

        public void setFbName(String fbName) {
            this.fbName = fbName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInsName(String insName) {
            this.insName = insName;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setWebsite(String website) {
            this.website = website;
        }

        /**
         * Omits artist and website.
         */
        @Override
        public String toString() {
            return "AuthorInfo{" +
                    "id='" + id + '\'' +
                    ", avartar='" + avartar + '\'' +
                    ", name='" + name + '\'' +
                    ", fbName='" + fbName + '\'' +
                    ", insName='" + insName + '\'' +
                    '}';
        }
    }

    /**
     * Parsed by BaseModel.createModels from the pack's "stickers" JSON; id is what
     * findStickerFromTrayImage compares against the tray file name.
     */
    public static class Sticker extends BaseModel {
        private String thumbnail;
        private String original;
        private String cover;
        private String id;

        /**
         * Cover takes priority: with cover "c.webp" and original "o.webp" the result is "c.webp";
         * only an empty or null cover falls through to original.
         */
        public String getOriginal() {
            if (!TextUtilsEx.isEmpty(cover)) {
                return cover;
            }
            return original;
        }

        /**
         * Example: thumbnail empty and cover "c.webp" returns "c.webp"; with all three unset it
         * returns original, which is then null.
         */
        public String getThumb() {
            if (!TextUtilsEx.isEmpty(thumbnail)) {
                return thumbnail;
            }
            return getOriginal();
        }

        /**
         * Keys that are absent leave their fields untouched, so calling this on a populated
         * Sticker only overwrites what the JSON contains. Any throwable is swallowed silently,
         * keeping whatever was assigned before it.
         */
        @Override
        protected void supplyModel(JSONObject data) throws Exception {
            try {
                // "newThumb" is checked before "thumbnail", so when both keys exist the
                // "thumbnail" value is never read.
                if (data.has("newThumb")) {
                    this.thumbnail = data.getString("newThumb");
                } else if (data.has("thumbnail")) {
                    this.thumbnail = data.getString("thumbnail");
                }
                if (data.has("original")) {
                    this.original = data.getString("original");
                }
                if (data.has("cover")) {
                    this.cover = data.getString("cover");
                }

                if (data.has("id")) {
                    this.id = data.getString("id");
                }
            } catch (Throwable e) {
                // ignore
            }
        }

        public String getCover() {
            return cover;
        }

        public String getId() {
            return id;
        }

        /**
         * Returns getThumb's result for any size value.
         */
        public String getThumbWithSize(int size) {
            return getThumb();
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setOriginal(String original) {
            this.original = original;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        /**
         * Omits cover, so two stickers that differ only in cover print the same.
         */
        @Override
        public String toString() {
            return "Sticker{" +
                    "thumbnail='" + thumbnail + '\'' +
                    ", original='" + original + '\'' +
                    ", id='" + id + '\'' +
                    '}';
        }
    }
}
