package com.bratelio.sticker.moudle.maker.data;

import com.calrolin.common.data.BaseModel;
import com.bratelio.sticker.moudle.maker.Material;

/**
 * One text style of the style list: its id, a preview image (thumb) and the style itself
 * (content). Read from JSON by MakerStyleTypeAdapter. The selected flag is the list's own state,
 * set by AnimMakerStyleAdapter for the style chosen in the editor.
 */
public class MakerStyleEntity extends BaseModel {

    private String id;
    private String thumb;
    private Material content;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public Material getContent() {
        return content;
    }

    public void setContent(Material content) {
        this.content = content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
