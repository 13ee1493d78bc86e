/*
 * Holds one online sticker's data, filled through setters or from JSON by supplyModel, and exposes
 * it to sharing and detail code through the Shareable and StickerData methods. Image URLs resolve
 * in layers: getOriginal prefers cover over original, getThumbWithSize prefers thumbnail over
 * getOriginal, and getUrl and the generate* URI methods build on those two. Some getters check
 * configuration strings from SuperMan first, so a non-empty configured value overrides the
 * sticker's own data. Integer flags are read through is* helpers that compare them against fixed
 * codes. showDiy and hadHdDiySpreadInfo combine template codes, the text field and spread info
 * into DIY checks.
 */
package com.bratelio.sticker.pojo;

import android.graphics.Rect;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.moudle.maker.StickerTemplate;
import com.bratelio.sticker.moudle.share.function.Shareable;
import com.bratelio.sticker.moudle.stickers.detail.entity.StickerData;
import com.bratelio.sticker.moudle.stickers.detail.helper.SpreadHelper;
import com.bratelio.sticker.socialize.dynamiclink.DynamicLinkUtils;
import com.bratelio.sticker.superman.core.SuperMan;
import com.bratelio.sticker.utils.TextUtilsEx;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Instances come either from the no-arg constructor followed by setters or supplyModel, or from a
 * local Sticker through the second constructor, which sets only id, emojis and size and leaves
 * every other field at its default.
 */
public class OnlineSticker extends BaseModel implements Shareable, StickerData {

    private static final String TAG = "OnlineSticker";

    private int anim = 0;
    private int allowSearch;
    private int isHD;
    private int vipLevel;
    private long thumbup;
    private long favor;
    private Date updateTime;
    private String id;
    /**
     * Still read, but only through getOriginal, where a non-empty cover takes precedence over it.
     */
    @Deprecated
    private String original;
    private String signedUrl;
    private String cover;
    private String thumbnail;
    private List<String> emojis;
    private String ipPack;
    private String authorName;
    private String info;

    private String shareLink;
    private String shortId;
    private int isTemplate;
    private long size;
    private long lCount;
    private long sCount;
    private long dCount;
    private long rCount;
    private long cCount;
    private long bCount;

    /**
     * Transient and preallocated so that supplyModel can write its edges in place; setArea
     * replaces the whole Rect instead.
     */
    private transient Rect area = new Rect();

    private String authorId;
    private String textField;
    private String strategy;
    private String templateId;
    private String classification;
    private List<String> tags;
    private String portal;
    private String styleId;
    private String styleContent;
    private int isFeature;
    private int diyFlag;
    private int state;
    private long contentLang;
    private int isTg;
    private String authorAvatar;
    private int artist;
    private String fullText;
    private String aiDescription;
    private List<String> aiTags;
    private boolean valid;
    private float score;
    /**
     * Transient, so it may be null when an object is rebuilt without running field initializers;
     * getExtras recreates it on demand.
     */
    private transient Extras extras = new Extras();
    /**
     * Filled by supplyModel from SpreadHelper.findSdSpreadUrl; null means there is no spread info,
     * which makes hadHdDiySpreadInfo return false.
     */
    private transient SpreadHelper.SpreadInfo sdSpreadInfo;
    private int isDelete;

    public OnlineSticker() {
    }

    /**
     * Returns updateTime in epoch milliseconds; when updateTime is null it returns the current
     * clock, so two calls can return different values.
     */
    public long getCreateTime() {
        if (updateTime != null) {
            return updateTime.getTime();
        } else {
            return System.currentTimeMillis();
        }
    }

    public Extras getExtras() {
        // Lazily recreates the transient extras so callers never receive null from this getter.
        if (extras == null) {
            extras = new Extras();
        }
        return extras;
    }

    /**
     * SuperMan配置的IP包名优先于贴纸自身的IP包
     *
     * @return IP包名字
     */
    public String getIpPack() {
        // An empty or missing configured name falls through to the sticker's own ipPack; any
        // non-empty configured name is returned for every sticker.
        if (!TextUtilsEx.isEmpty(SuperMan.getSuperManString("sticker_ippack_name"))) {
            return SuperMan.getSuperManString("sticker_ippack_name");
        }
        return ipPack;
    }

    /**
     * 原图，cover不为空时优先使用cover
     *
     * @return URL
     */
    public String getOriginal() {
        if (!TextUtilsEx.isEmpty(cover)) {
            return cover;
        }
        return original;
    }

    @Nullable
    public StickerTemplate getStickerTemplate() {
        // Any Throwable, including one raised while parsing the JSON, is swallowed and turns into
        // a null template, so callers must handle null.
        try {
            final String superManString = SuperMan.getSuperManString("debug_style_tmpl");
            if (!TextUtilsEx.isEmpty(superManString)) {
                // A non-empty debug template string from SuperMan takes priority over this
                // sticker's own styleContent.
                return createModel(superManString, StickerTemplate.class);
            }
            return createModel(styleContent, StickerTemplate.class);
        } catch (Throwable ignore) {
            return null;
        }
    }

    /**
     * 优先使用thumb，为空时使用原图
     *
     * @return URL
     */
    public String getThumbWithSize(ThumbSize size) {
        // Example: thumbnail "t.webp" returns "t.webp"; an empty thumbnail with cover "c.webp"
        // returns "c.webp"; with both empty it returns original.
        if (!TextUtilsEx.isEmpty(thumbnail)) {
            return thumbnail;
        }
        return getOriginal();
    }

    public boolean hadHdDiySpreadInfo() {

        if (sdSpreadInfo == null) {
            return false;
        }

        // Builds a "key_value" string; for example key "isTemplate" and value 3 give
        // "isTemplate_3", which matches.
        final String s = sdSpreadInfo.getKey() + "_" + sdSpreadInfo.getValue();

        return TextUtilsEx.equals(s, "isTemplate_1") || TextUtilsEx.equals(s, "isTemplate_3") || TextUtilsEx.equals(s, "diyFlag_1");
    }


    public long operate(StickerApiHelper.StickerOperate operate, String i18n) {
        // Each case uses post-increment, so it returns the count from before the increment; for
        // example, LIKE with lCount 4 returns 4 and leaves lCount at 5.
        switch (operate) {
            case LIKE:
                return this.lCount++;
            case SHARE:
                return this.sCount++;
            case DOWNLOAD:
                return this.dCount++;
            case REPORT:
                return this.rCount++;
            // Any other operation changes no counter and returns 0.
            default:
                return 0;
        }
    }

    public boolean showDiy() {
        // True for template codes 1 or 3, the same codes isTemplateSticker checks, or for any
        // non-empty text field; the details are logged only when the result is true.
        final boolean result = getIsTemplate() == 1 || getIsTemplate() == 3 || !TextUtilsEx.isEmpty(getTextField());
        if (result) {
            Logger.d(TAG, "sticker show diy id = " + getId() + " url = " + getOriginal() + " tid = " + getIsTemplate() + " textField = " + getTextField());
        }
        return result;
    }

    @Override
    protected void supplyModel(JSONObject jsonObject) throws Exception {
        // The whole parse sits in one try block, so a failure partway through is logged and leaves
        // fields set before the failure in place and later ones unchanged.
        try {
            final JSONObject areaJson = jsonObject.optJSONObject("area");
            if (areaJson != null) {
                area.left = areaJson.optInt("x", 0);
                area.top = areaJson.optInt("y", 0);
                // Width and height are added to the offsets; a missing "w" defaults to 512 minus
                // left, which puts right at 512. For example, x=100 with no "w" gives right = 100
                // + 412 = 512.
                final int right = area.left + areaJson.optInt("w", 512 - area.left);
                area.right = right;
                final int bottom = area.top + areaJson.optInt("h", 512 - area.top);
                area.bottom = bottom;
            }
            // A missing updateTime is filled with the current time rather than left null, so
            // getCreateTime then returns the parse time.
            final long timeStamp = jsonObject.optLong("updateTime", System.currentTimeMillis());
            updateTime = new Date(timeStamp);

            anim = jsonObject.optInt("anim", 0);
            allowSearch = jsonObject.optInt("allowSearch", 0);
            // thumbup and favor are read as int and widened to long, so values beyond the int
            // range cannot arrive through this path.
            thumbup = jsonObject.optInt("thumbup", 0);
            favor = jsonObject.optInt("favor", 0);
            valid = jsonObject.optBoolean("valid", false);
            cover = jsonObject.optString("cover");
            classification = jsonObject.optString("classification");
            cover = jsonObject.optString("cover");
            // Spread info is derived from the whole JSON object, not from a single key.
            sdSpreadInfo = SpreadHelper.findSdSpreadUrl(jsonObject);
        } catch (Throwable e) {
            Logger.e(TAG, "supplyModel: ", e);
        }

    }

    public OnlineSticker(Sticker sticker) {
        // Strips ".webp" from the file name to form the id; generateSaveId appends it again, so
        // "abc.webp" becomes id "abc" and save id "abc.webp".
        this.id = sticker.imageFileName.replace(".webp", "");
        this.emojis = sticker.emojis;
        this.size = sticker.size;
    }

    @Override
    public String generateAuthName() {
        return getId();
    }

    @Override
    public long generateCreateTime() {
        return getCreateTime();
    }

    @Override
    public String generateSaveId() {
        // Save id is the sticker id with the ".webp" extension restored.
        return getId() + ".webp";
    }

    @Override
    public Uri generateSecondUri() {
        // Uses the LARGE size for the secondary URI, which resolves through the same thumbnail,
        // then cover, then original chain.
        return Uri.parse(getThumbWithSize(OnlineSticker.ThumbSize.LARGE));
    }

    @Override
    public String generateShortId() {
        return getShortId();
    }

    @Override
    public String generateStickerId() {
        return getId();
    }

    @Override
    public Uri generateStickerUri() {
        // The primary URI follows getOriginal, so a non-empty cover wins over original.
        return Uri.parse(getOriginal());
    }

    public String getAiDescription() {
        return this.aiDescription;
    }

    public List<String> getAiTags() {
        return this.aiTags;
    }

    public int getAllowSearch() {
        return this.allowSearch;
    }

    public int getAnim() {
        return this.anim;
    }

    public Rect getArea() {
        return this.area;
    }

    public int getArtist() {
        return this.artist;
    }

    public String getAuthorAvatar() {
        return this.authorAvatar;
    }

    public String getAuthorId() {
        return this.authorId;
    }

    public String getAuthorName() {
        return this.authorName;
    }

    public String getAuthorTypeName() {
        // Returns "VUser" only when artist equals 1, and "User" for every other value.
        return this.isArtist() ? "VUser" : "User";
    }

    public String getClassification() {
        return this.classification;
    }

    public long getContentLang() {
        return this.contentLang;
    }

    public String getCover() {
        return this.cover;
    }

    public int getDiyFlag() {
        return this.diyFlag;
    }

    public List<String> getEmojis() {
        return this.emojis;
    }

    public long getFavor() {
        return this.favor;
    }

    public String getFullText() {
        return this.fullText;
    }

    public String getId() {
        return this.id;
    }

    public String getInfo() {
        return this.info;
    }

    public int getIsDelete() {
        return this.isDelete;
    }

    public int getIsFeature() {
        return this.isFeature;
    }

    public int getIsHD() {
        return this.isHD;
    }

    public int getIsTemplate() {
        return this.isTemplate;
    }

    public int getIsTg() {
        return this.isTg;
    }

    public String getPortal() {
        return this.portal;
    }

    public float getScore() {
        return this.score;
    }

    public SpreadHelper.SpreadInfo getSdSpreadInfo() {
        return sdSpreadInfo;
    }

    @NonNull
    public String getShareId() {
        return this.getId();
    }

    public String getShareLink() {
        return this.shareLink;
    }

    @NonNull
    public String getShareShortId() {
        return this.getShortId();
    }

    @NonNull
    public DynamicLinkUtils.Type getShareType() {
        return DynamicLinkUtils.Type.STICKER;
    }

    public String getShortId() {
        return this.shortId;
    }

    public String getSignedUrl() {
        return this.signedUrl;
    }

    public long getSize() {
        return this.size;
    }

    public int getState() {
        return this.state;
    }

    public String getStrategy() {
        return this.strategy;
    }

    public String getStyleContent() {
        return this.styleContent;
    }

    public String getStyleId() {
        return this.styleId;
    }

    public List<String> getTags() {
        return this.tags;
    }

    public String getTemplateId() {
        return this.templateId;
    }

    public String getTextField() {
        return this.textField;
    }

    public String getThumb() {
        return this.thumbnail;
    }

    public String getThumbnail() {
        return this.thumbnail;
    }

    public long getThumbup() {
        return this.thumbup;
    }

    public Date getUpdateTime() {
        return this.updateTime;
    }

    public String getUrl() {
        // Same value as getOriginal: cover when present, otherwise original.
        return this.getOriginal();
    }

    public int getVipLevel() {
        return this.vipLevel;
    }

    public long getbCount() {
        return this.bCount;
    }

    public long getcCount() {
        return this.cCount;
    }

    public long getdCount() {
        return this.dCount;
    }

    public long getlCount() {
        return this.lCount;
    }

    public long getrCount() {
        return this.rCount;
    }

    public long getsCount() {
        return this.sCount;
    }

    public boolean isArtist() {
        return this.artist == 1;
    }

    public boolean isDeleteSticker() {
        // Reads the field directly rather than through a getter, unlike most of the other is*
        // helpers.
        return this.isDelete == 1;
    }

    public boolean isDiyFlag() {
        return this.getDiyFlag() == 1;
    }

    public boolean isHdSticker() {
        return this.getIsHD() == 1;
    }

    public boolean isPrivateSticker() {
        // A sticker counts as private only when its state code is exactly 300.
        return this.getState() == 300;
    }

    public boolean isStyleDiy() {
        return !TextUtilsEx.isEmpty(this.getStyleId());
    }

    public boolean isTemplateSticker() {
        // Uses the same template codes 1 and 3 that showDiy and hadHdDiySpreadInfo accept.
        return this.getIsTemplate() == 1 || this.getIsTemplate() == 3;
    }

    public boolean isValid() {
        return valid;
    }

    public void setAiDescription(String aiDescription) {
        this.aiDescription = aiDescription;
    }

    public void setAiTags(List<String> aiTags) {
        this.aiTags = aiTags;
    }

    public void setAllowSearch(int allowSearch) {
        this.allowSearch = allowSearch;
    }

    public void setAnim(int anim) {
        this.anim = anim;
    }

    public void setArea(Rect area) {
        this.area = area;
    }

    public void setArtist(int artist) {
        this.artist = artist;
    }

    public void setAuthorAvatar(String authorAvatar) {
        this.authorAvatar = authorAvatar;
    }

    public void setAuthorId(String authorId) {
        this.authorId = authorId;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setClassification(String classification) {
        this.classification = classification;
    }

    public void setContentLang(long contentLang) {
        this.contentLang = contentLang;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setDiyFlag(int diyFlag) {
        this.diyFlag = diyFlag;
    }

    public void setEmojis(List<String> emojis) {
        this.emojis = emojis;
    }

    public void setFavor(long favor) {
        this.favor = favor;
    }

    public void setFullText(String fullText) {
        this.fullText = fullText;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIpPack(String ipPack) {
        this.ipPack = ipPack;
    }

    public void setIsDelete(int isDelete) {
        this.isDelete = isDelete;
    }

    public void setIsFeature(int isFeature) {
        this.isFeature = isFeature;
    }

    public void setIsHD(int isHD) {
        this.isHD = isHD;
    }

    public void setIsTemplate(int isTemplate) {
        this.isTemplate = isTemplate;
    }

    public void setIsTg(int isTg) {
        this.isTg = isTg;
    }

    public void setOriginal(String original) {
        this.original = original;
    }

    public void setPortal(String portal) {
        this.portal = portal;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public void setSdSpreadInfo(SpreadHelper.SpreadInfo sdSpreadInfo) {
        this.sdSpreadInfo = sdSpreadInfo;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShortId(String shortId) {
        this.shortId = shortId;
    }

    public void setSignedUrl(String signedUrl) {
        this.signedUrl = signedUrl;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStrategy(String strategy) {
        this.strategy = strategy;
    }

    public void setStyleContent(String styleContent) {
        this.styleContent = styleContent;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTextField(String textField) {
        this.textField = textField;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbup(long thumbup) {
        this.thumbup = thumbup;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setbCount(long bCount) {
        this.bCount = bCount;
    }

    public void setcCount(long cCount) {
        this.cCount = cCount;
    }

    public void setdCount(long dCount) {
        this.dCount = dCount;
    }

    public void setlCount(long lCount) {
        this.lCount = lCount;
    }

    public void setrCount(long rCount) {
        this.rCount = rCount;
    }

    public void setsCount(long sCount) {
        this.sCount = sCount;
    }

    @Override
    public String toString() {
        // Reads fields directly rather than through getters and prints the l, d, s and r counts
        // under readable labels; some fields, such as tags and styleContent, are left out.
        return "OnlineSticker{" +
                "id='" + id + '\'' +
                ", original='" + original + '\'' +
                ", cover='" + cover + '\'' +
                ", thumbnail='" + thumbnail + '\'' +
                ", emojis=" + emojis +
                ", authorName='" + authorName + '\'' +
                ", size=" + size +
                ", likeCount=" + lCount +
                ", anim=" + anim +
                ", vipLevel=" + vipLevel +
                ", downloadCount=" + dCount +
                ", shareCount=" + sCount +
                ", reportCount=" + rCount +
                ", cCount=" + cCount +
                ", bCount=" + bCount +
                ", shareLink='" + shareLink + '\'' +
                ", allowSearch='" + allowSearch + '\'' +
                ", shortId='" + shortId + '\'' +
                ", valid='" + valid + '\'' +
                ", score='" + score + '\'' +
                ", thumbup='" + thumbup + '\'' +
                ", favor='" + favor + '\'' +
                ", aiDescription='" + aiDescription + '\'' +
                '}';
    }

    /**
     * Requested thumbnail sizes; generateSecondUri asks for LARGE.
     */
    public enum ThumbSize {
        MEDIUM(150), LARGE(300);

        private final int size;

        ThumbSize(int size) {
            this.size = size;
        }

        public int getSize() {
            return size;
        }
    }

}
