/*
 * Pairs an existing OnlineSticker with a Material, a mix text and an optional rendered Bitmap,
 * while still presenting itself as an OnlineSticker. Each overridden getter and setter forwards to
 * the wrapped sticker, so reads and writes made through them see and change that sticker's state,
 * not this object's inherited fields. Methods that are not overridden run the inherited code on
 * this object's own fields, which stay at their defaults unless they are set directly. Inherited
 * helpers that go through overridden getters, such as getShareId, showDiy or isTemplateSticker,
 * still end up reading the wrapped sticker.
 */
package com.bratelio.sticker.pojo;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.moudle.maker.Material;
import com.bratelio.sticker.moudle.stickers.detail.helper.SpreadHelper;

import java.util.Date;
import java.util.List;

public class OnlineStickerMix extends OnlineSticker {

    /**
     * Target of every override in this class; because operate also forwards, counter increments
     * land on the wrapped sticker and are seen by anything else holding it.
     */
    @NonNull
    private OnlineSticker mWrapper;

    @NonNull
    private Material mMaterial;

    @NonNull
    private String mMixText;

    /**
     * Null until setMixBitmap is called, because the constructor does not set it.
     */
    private Bitmap mBitmap;

    /**
     * Runs the inherited no-arg constructor, so this object's own fields keep their defaults,
     * along with the preallocated area Rect and Extras that the forwarding getters bypass.
     */
    public OnlineStickerMix(OnlineSticker sticker, Material material, String text) {
        this.mWrapper = sticker;
        this.mMaterial = material;
        this.mMixText = text;
    }

    public Bitmap getMixBitmap() {
        return mBitmap;
    }

    public void setMixBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
    }

    public Material getMaterial() {
        return mMaterial;
    }

    public String getMixText() {
        return mMixText;
    }

    public void setMixText(String text) {
        mMixText = text;
    }

    @Override
    public int getAllowSearch() {
        // Forwarding getter: the value comes from the wrapped sticker, not from the field this
        // class inherits.
        return mWrapper.getAllowSearch();
    }

    @Override
    public int getAnim() {
        return mWrapper.getAnim();
    }

    @Override
    public Rect getArea() {
        // Returns the wrapped sticker's own Rect instance, so edits made to it through the mix
        // change that sticker's area too.
        return mWrapper.getArea();
    }

    @Override
    public int getArtist() {
        return mWrapper.getArtist();
    }

    @Override
    public String getAuthorAvatar() {
        return mWrapper.getAuthorAvatar();
    }

    @Override
    public String getAuthorId() {
        return mWrapper.getAuthorId();
    }

    @Override
    public String getAuthorName() {
        return mWrapper.getAuthorName();
    }

    @Override
    public String getAuthorTypeName() {
        return mWrapper.getAuthorTypeName();
    }

    @Override
    public String getClassification() {
        return mWrapper.getClassification();
    }

    @Override
    public long getContentLang() {
        return mWrapper.getContentLang();
    }

    @Override
    public String getCover() {
        return mWrapper.getCover();
    }

    @Override
    public long getCreateTime() {
        // The fallback to the current clock is evaluated on the wrapped sticker's updateTime.
        return mWrapper.getCreateTime();
    }

    @Override
    public List<String> getEmojis() {
        return mWrapper.getEmojis();
    }

    @Override
    public Extras getExtras() {
        // Shares the wrapped sticker's Extras, so data placed in it is visible from both objects.
        return mWrapper.getExtras();
    }

    @Override
    public long getFavor() {
        return mWrapper.getFavor();
    }

    @Override
    public String getId() {
        return mWrapper.getId();
    }

    @Override
    public String getInfo() {
        return mWrapper.getInfo();
    }

    @Override
    public int getIsHD() {
        return mWrapper.getIsHD();
    }

    @Override
    public int getIsTemplate() {
        return mWrapper.getIsTemplate();
    }

    @Override
    public String getOriginal() {
        // Cover-over-original precedence is applied to the wrapped sticker's fields.
        return mWrapper.getOriginal();
    }

    @Override
    public String getPortal() {
        return mWrapper.getPortal();
    }

    @Override
    public float getScore() {
        return mWrapper.getScore();
    }

    @Override
    public SpreadHelper.SpreadInfo getSdSpreadInfo() {
        return mWrapper.getSdSpreadInfo();
    }

    @Override
    public String getShareLink() {
        return mWrapper.getShareLink();
    }

    @Override
    public String getShortId() {
        return mWrapper.getShortId();
    }

    @Override
    public String getSignedUrl() {
        return mWrapper.getSignedUrl();
    }

    @Override
    public long getSize() {
        return mWrapper.getSize();
    }

    @Override
    public int getState() {
        return mWrapper.getState();
    }

    @Override
    public String getStyleId() {
        // getStyleId forwards but getStyleContent is not overridden, so isStyleDiy sees the
        // wrapped style id while getStickerTemplate parses this object's own styleContent.
        return mWrapper.getStyleId();
    }

    @Override
    public List<String> getTags() {
        return mWrapper.getTags();
    }

    @Override
    public String getTemplateId() {
        return mWrapper.getTemplateId();
    }

    @Override
    public String getTextField() {
        return mWrapper.getTextField();
    }

    @Override
    public String getThumb() {
        return mWrapper.getThumb();
    }

    @Override
    public String getThumbWithSize(ThumbSize size) {
        // Thumbnail resolution, including the fallback to getOriginal, runs entirely on the
        // wrapped sticker.
        return mWrapper.getThumbWithSize(size);
    }

    @Override
    public String getThumbnail() {
        return mWrapper.getThumbnail();
    }

    @Override
    public long getThumbup() {
        return mWrapper.getThumbup();
    }

    @Override
    public Date getUpdateTime() {
        return mWrapper.getUpdateTime();
    }

    @Override
    public String getUrl() {
        return mWrapper.getUrl();
    }

    @Override
    public int getVipLevel() {
        return mWrapper.getVipLevel();
    }

    @Override
    public long getdCount() {
        // Only the d, l, r and s counters forward; getbCount and getcCount are not overridden and
        // read this object's own fields.
        return mWrapper.getdCount();
    }

    @Override
    public long getlCount() {
        return mWrapper.getlCount();
    }

    @Override
    public long getrCount() {
        return mWrapper.getrCount();
    }

    @Override
    public long getsCount() {
        return mWrapper.getsCount();
    }

    @Override
    public boolean hadHdDiySpreadInfo() {
        // Evaluated on the wrapped sticker's spread info, which supplyModel fills on that object.
        return mWrapper.hadHdDiySpreadInfo();
    }

    @Override
    public boolean isArtist() {
        return mWrapper.isArtist();
    }

    @Override
    public boolean isValid() {
        return mWrapper.isValid();
    }

    @Override
    public long operate(StickerApiHelper.StickerOperate operate, String i18n) {
        // Increments the wrapped sticker's counter and returns its value from before the
        // increment; for example, DOWNLOAD with dCount 7 returns 7 and leaves the wrapped dCount
        // at 8.
        return mWrapper.operate(operate, i18n);
    }

    @Override
    public void setAllowSearch(int allowSearch) {
        // Forwarding setter: the write lands on the wrapped sticker and leaves this object's
        // inherited field unchanged.
        mWrapper.setAllowSearch(allowSearch);
    }

    @Override
    public void setAnim(int anim) {
        mWrapper.setAnim(anim);
    }

    @Override
    public void setArea(Rect area) {
        // Replaces the wrapped sticker's Rect, while this object's own preallocated area stays as
        // it was.
        mWrapper.setArea(area);
    }

    @Override
    public void setArtist(int artist) {
        mWrapper.setArtist(artist);
    }

    @Override
    public void setAuthorAvatar(String authorAvatar) {
        mWrapper.setAuthorAvatar(authorAvatar);
    }

    @Override
    public void setAuthorId(String authorId) {
        mWrapper.setAuthorId(authorId);
    }

    @Override
    public void setAuthorName(String authorName) {
        mWrapper.setAuthorName(authorName);
    }

    @Override
    public void setClassification(String classification) {
        mWrapper.setClassification(classification);
    }

    @Override
    public void setContentLang(long contentLang) {
        mWrapper.setContentLang(contentLang);
    }

    @Override
    public void setCover(String cover) {
        mWrapper.setCover(cover);
    }

    @Override
    public void setEmojis(List<String> emojis) {
        mWrapper.setEmojis(emojis);
    }

    @Override
    public void setFavor(long favor) {
        mWrapper.setFavor(favor);
    }

    @Override
    public void setId(String id) {
        mWrapper.setId(id);
    }

    @Override
    public void setInfo(String info) {
        mWrapper.setInfo(info);
    }

    @Override
    public void setIsHD(int isHD) {
        mWrapper.setIsHD(isHD);
    }

    @Override
    public void setIsTemplate(int isTemplate) {
        mWrapper.setIsTemplate(isTemplate);
    }

    @Override
    public void setOriginal(String original) {
        // Changes the wrapped sticker's original, but a non-empty cover on that sticker still wins
        // in getOriginal.
        mWrapper.setOriginal(original);
    }

    @Override
    public void setPortal(String portal) {
        mWrapper.setPortal(portal);
    }

    @Override
    public void setScore(float score) {
        mWrapper.setScore(score);
    }

    @Override
    public void setSdSpreadInfo(SpreadHelper.SpreadInfo info) {
        // Replacing spread info here changes what hadHdDiySpreadInfo returns for both the mix and
        // the wrapped sticker.
        mWrapper.setSdSpreadInfo(info);
    }

    @Override
    public void setShareLink(String shareLink) {
        mWrapper.setShareLink(shareLink);
    }

    @Override
    public void setShortId(String shortId) {
        mWrapper.setShortId(shortId);
    }

    @Override
    public void setSignedUrl(String signedUrl) {
        mWrapper.setSignedUrl(signedUrl);
    }

    @Override
    public void setSize(long size) {
        mWrapper.setSize(size);
    }

    @Override
    public void setState(int state) {
        mWrapper.setState(state);
    }

    @Override
    public void setStyleId(String styleId) {
        mWrapper.setStyleId(styleId);
    }

    @Override
    public void setTags(List<String> tags) {
        mWrapper.setTags(tags);
    }

    @Override
    public void setTemplateId(String templateId) {
        mWrapper.setTemplateId(templateId);
    }

    @Override
    public void setTextField(String textField) {
        mWrapper.setTextField(textField);
    }

    @Override
    public void setThumbnail(String thumbnail) {
        mWrapper.setThumbnail(thumbnail);
    }

    @Override
    public void setThumbup(long thumbup) {
        mWrapper.setThumbup(thumbup);
    }

    @Override
    public void setUpdateTime(Date updateTime) {
        mWrapper.setUpdateTime(updateTime);
    }

    @Override
    public void setValid(boolean valid) {
        mWrapper.setValid(valid);
    }

    @Override
    public void setVipLevel(int vipLevel) {
        mWrapper.setVipLevel(vipLevel);
    }

    @Override
    public void setdCount(long dCount) {
        mWrapper.setdCount(dCount);
    }

    @Override
    public void setlCount(long lCount) {
        mWrapper.setlCount(lCount);
    }

    @Override
    public void setrCount(long rCount) {
        mWrapper.setrCount(rCount);
    }

    @Override
    public void setsCount(long sCount) {
        // Setters without an override here, such as setDiyFlag, setIsDelete, setIpPack and
        // setStyleContent, write this object's own fields, and the wrapped sticker does not see
        // those writes.
        mWrapper.setsCount(sCount);
    }

}
