package com.bratelio.sticker.pojo;

import com.calrolin.common.data.BaseModel;
import com.calrolin.common.utils.Utils;

import java.io.Serializable;

/**
 * A sticker known only by the address of its image: a GIF found through the GIF search (with its
 * Tenor id) or a file path. Its id is the MD5 of that address, so the same image always gets the
 * same id, and with it the same saved file name ("id.webp").
 */
public class VirtualSticker extends BaseModel implements Serializable {
    private static final long serialVersionUID = 1L;

    private String path;
    private String secondPath;
    private String tenorId;

    public VirtualSticker(String path) {
        this.path = path;
    }

    public String getId() {
        return Utils.md5(path == null ? "" : path);
    }

    public String getPath() {
        return path;
    }

    /**
     * A second address of the same image, e.g. a smaller rendition.
     */
    public String getSecondPath() {
        return secondPath;
    }

    public void setSecondPath(String secondPath) {
        this.secondPath = secondPath;
    }

    public String getTenorId() {
        return tenorId;
    }

    public void setTenorId(String tenorId) {
        this.tenorId = tenorId;
    }

    @Override
    public String toString() {
        return "VirtualSticker{path='" + path + "', secondPath='" + secondPath + "', tenorId='" + tenorId + "'}";
    }
}
