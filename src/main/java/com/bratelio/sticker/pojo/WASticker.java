/*
 * Holds one sticker file's metadata and answers the StickerData queries from those fields,
 * returning false or null for features this type lacks. Identity rests on path alone: equals and
 * hashCode compare path, while obtainStickerKey picks fingerprint or md5 as a content key.
 */
package com.bratelio.sticker.pojo;

import android.net.Uri;

import androidx.annotation.Nullable;

import com.calrolin.common.data.BaseModel;
import com.calrolin.common.fs.SFile;
import com.bratelio.sticker.moudle.stickers.detail.entity.StickerData;
import com.bratelio.sticker.utils.TextUtilsEx;

public class WASticker extends BaseModel implements StickerData {

    private String path;
    private String md5;
    private String author;
    private String internalFileName;
    private String fingerPrint;
    private boolean isAnim;
    private int downloadCount;
    private String templateId;

    private long size;
    private long createTime;

    /**
     * A null or empty fingerPrint falls back to md5, which may itself be null; fingerPrint "" with
     * md5 "abc" gives "abc".
     */
    public String obtainStickerKey() {
        if (!TextUtilsEx.isEmpty(fingerPrint)) {
            return fingerPrint;
        } else {
            return md5;
        }
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getTemplateId() {
        return templateId;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public boolean isAnim() {
        return isAnim;
    }

    public void setAnim(boolean anim) {
        isAnim = anim;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getInternalFileName() {
        return internalFileName;
    }

    public void setInternalFileName(String internalFileName) {
        this.internalFileName = internalFileName;
    }

    public String getFingerPrint() {
        return fingerPrint;
    }

    public void setFingerPrint(String fingerPrint) {
        this.fingerPrint = fingerPrint;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public int getDownloadCount() {
        return downloadCount;
    }

    public void setDownloadCount(int downloadCount) {
        this.downloadCount = downloadCount;
    }

    /**
     * isDiyFlag, isHdSticker and isStyleDiy are constant false for this type.
     */
    @Override
    public boolean isDiyFlag() {
        return false;
    }

    @Override
    public boolean isTemplateSticker() {
        // True only for a non-empty templateId, so an empty string counts like null.
        return !TextUtilsEx.isEmpty(getTemplateId());
    }

    @Override
    public boolean isHdSticker() {
        return false;
    }

    @Override
    public boolean isStyleDiy() {
        return false;
    }

    /**
     * Always null, as are generateShortId and generateSecondUri; callers going through StickerData
     * must handle null.
     */
    @Override
    public String generateStickerId() {
        return null;
    }

    @Override
    public String generateShortId() {
        return null;
    }

    /**
     * generateAuthName, generateCreateTime and generateSaveId map straight to author, createTime
     * and internalFileName.
     */
    @Override
    public String generateAuthName() {
        return getAuthor();
    }

    @Override
    public long generateCreateTime() {
        return getCreateTime();
    }

    @Override
    public String generateSaveId() {
        return getInternalFileName();
    }

    @Override
    public Uri generateStickerUri() {
        // Built from the stored path through SFile, so changing path changes both this Uri and the
        // sticker's identity.
        return SFile.create(getPath()).toUri();
    }

    @Override
    public Uri generateSecondUri() {
        return null;
    }

    @Override
    public int hashCode() {
        // Null and empty paths both hash to 0, consistent with equals treating them as equal; no
        // other field counts.
        if (TextUtilsEx.isEmpty(path)) {
            return 0;
        }
        return path.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Equality depends only on path. Any two stickers with a null or empty
        // path are equal.
        if (!(obj instanceof WASticker)) {
            return false;
        }
        String otherPath = ((WASticker) obj).path;
        if (TextUtilsEx.isEmpty(path)) {
            return TextUtilsEx.isEmpty(otherPath);
        }
        return path.equals(otherPath);
    }

    @Override
    public String toString() {
        return "WASticker{" +
                "path='" + path + '\'' +
                ", md5='" + md5 + '\'' +
                ", author='" + author + '\'' +
                ", internalFileName='" + internalFileName + '\'' +
                ", fingerPrint='" + fingerPrint + '\'' +
                ", isAnim=" + isAnim +
                ", downloadCount=" + downloadCount +
                ", templateId='" + templateId + '\'' +
                ", size=" + size +
                ", createTime=" + createTime +
                '}';
    }
}
