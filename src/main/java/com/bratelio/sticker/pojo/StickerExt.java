package com.bratelio.sticker.pojo;

import com.calrolin.common.data.BaseModel;

/**
 * Extra data of a sticker file that goes with a pack upload (stickers_ext) and is restored on
 * download: the name of the json file, the sticker's image file name and its info text.
 */
public class StickerExt extends BaseModel {
    private String jsonFileName;
    private String fileName;
    private String info;

    public StickerExt() {
    }

    public StickerExt(String jsonFileName, String fileName, String info) {
        this.jsonFileName = jsonFileName;
        this.fileName = fileName;
        this.info = info;
    }

    public String getJsonFileName() {
        return jsonFileName;
    }

    public String getFileName() {
        return fileName;
    }

    public String getInfo() {
        return info;
    }
}
