/*
 * Plain data holder for one tab entry, with preview, tab, title and tag strings plus a mutable
 * selection flag; each field has a matching getter and setter and no validation.
 */
package com.bratelio.sticker.moudle.maker.anim.entity;

import com.calrolin.common.data.BaseModel;

public class MakerEmojiMemeTab extends BaseModel {

    private String preview;
    private String tab;
    private String title;
    private String tag;
    /**
     * The only non-string field; it defaults to false, so a new tab reads as unselected until
     * setSelect is called.
     */
    private boolean select;

    public String getPreview() {
        return preview;
    }

    public String getTab() {
        return tab;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setPreview(String preview) {
        this.preview = preview;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTab(String tab) {
        this.tab = tab;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
