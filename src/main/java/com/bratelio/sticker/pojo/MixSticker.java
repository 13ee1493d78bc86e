/*
 * Holds the data of a generated sticker: a file path, optional mix text, a Material, and the
 * online and source identifiers, with an int type flag that separates mix stickers from meme
 * stickers. The type decides the labels that getClassification and getUpdatePortal return.
 * generateStickerUri builds a Uri from the stored path through SFile, so set the path before
 * calling it.
 */
package com.bratelio.sticker.pojo;

import android.net.Uri;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;
import com.calrolin.common.fs.SFile;
import com.bratelio.sticker.moudle.maker.Material;

public class MixSticker extends BaseModel {

    /**
     * These are the only type values this class compares against.
     */
    public static final int TYPE_MIX_STICKER = 0;
    public static final int TYPE_MEME_STICKER = 1;

    /**
     * A sticker stays a mix sticker until setType changes it.
     */
    private int type = TYPE_MIX_STICKER;

    private String onlineId;

    private String sourceOnlineId;
    private String sourceOriginal;


    private String mixText;

    private String path;

    private Material material;

    public boolean isStyleDiy() {
        return false;
    }

    /**
     * The stored path goes to SFile.create exactly as it is, null included, and the resulting Uri
     * is logged before it is returned.
     */
    public Uri generateStickerUri() {
        Uri uri = SFile.create(getPath()).toUri();
        Logger.d("TAG","generateStickerUri = " + uri);
        return uri;
    }

    public void setMixText(String text) {
        Logger.d("MixTool", "mix sticker mixText =  " + text);
        mixText = text;
    }


    public String getClassification() {
        String clf = "mixsticker";
        // Any type except the meme value, an unknown value included, keeps the mix label.
        if (type == TYPE_MEME_STICKER) {
            clf = "meme";
        }
        return clf;
    }

    public Material getMaterial() {
        return material;
    }

    public String getMixText() {
        return mixText;
    }

    public String getOnlineId() {
        return onlineId;
    }

    public String getPath() {
        return path;
    }

    public String getSourceOnlineId() {
        return sourceOnlineId;
    }

    public String getSourceOriginal() {
        return sourceOriginal;
    }

    public int getType() {
        return type;
    }

    public String getUpdatePortal() {
        if(type == TYPE_MEME_STICKER){
            return "MemeSticker";
        }else if(type == TYPE_MIX_STICKER){
            return "MixSticker";
        }
        // An unknown type falls back to the meme portal here, while getClassification falls back
        // to mix for the same value.
        return "MemeSticker";
    }

    public void setMaterial(Material material) {
        this.material = material;
    }

    public void setOnlineId(String onlineId) {
        this.onlineId = onlineId;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setSourceOnlineId(String sourceOnlineId) {
        this.sourceOnlineId = sourceOnlineId;
    }

    public void setSourceOriginal(String sourceOriginal) {
        this.sourceOriginal = sourceOriginal;
    }

    public void setType(int type) {
        this.type = type;
    }
}
