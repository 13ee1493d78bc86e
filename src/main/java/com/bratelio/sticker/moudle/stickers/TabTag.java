/*
 * Plain data model holding a tab's title, tag, flag, child tag names and an integer UI style, with
 * getters and setters for each field.
 */
package com.bratelio.sticker.moudle.stickers;

import com.calrolin.common.data.BaseModel;

import java.util.List;

public class TabTag extends BaseModel {
    private String title;
    private String tag;
    private String flag;
    private List<String> childTags;
    private int uiStyle;

    public TabTag() {
    }

    /**
     * The four-argument constructor leaves uiStyle at 0 until setUiStyle is called.
     */
    public TabTag(String title, String tag, String flag,List<String> childTags) {
        this.title = title;
        this.tag = tag;
        this.childTags = childTags;
        this.flag = flag;
    }

    public List<String> getChildTags() {
        return childTags;
    }

    public String getFlag() {
        return flag;
    }

    public String getTag() {
        return tag;
    }

    public String getTitle() {
        return title;
    }

    public int getUiStyle() {
        return uiStyle;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show up
     * here.
     */
    public void setChildTags(List<String> childTags) {
        this.childTags = childTags;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUiStyle(int uiStyle) {
        this.uiStyle = uiStyle;
    }

    /**
     * uiStyle is left out of this text.
     */
    @Override
    public String toString() {
        return "TabTag{" +
                "title='" + title + '\'' +
                ", tag='" + tag + '\'' +
                ", flag='" + flag + '\'' +
                ", childTags=" + childTags +
                '}';
    }
}
