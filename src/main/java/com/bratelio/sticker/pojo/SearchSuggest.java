package com.bratelio.sticker.pojo;

import com.calrolin.common.data.BaseModel;

/**
 * One search suggestion: a word (key) with an optional image, or, by its flag, the search history
 * item, whose words are kept in extras under "history".
 */
public class SearchSuggest extends BaseModel {
    private int flag;
    private String key;
    private String imageUrl;
    private transient Extras extras = new Extras();

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public Extras getExtras() {
        if (extras == null) {
            extras = new Extras();
        }
        return extras;
    }

    @Override
    public String toString() {
        return "SearchSuggest{flag=" + flag + ", key='" + key + "', imageUrl='" + imageUrl + "'}";
    }
}
