/*
 * Wraps a sticker url and an optional webUrl, with identity defined by url alone, so hash sets and
 * maps deduplicate by it.
 */
package com.bratelio.sticker.pojo;

import androidx.annotation.Nullable;

import com.calrolin.common.data.BaseModel;
import com.bratelio.sticker.utils.TextUtilsEx;

public class WebSticker extends BaseModel {

    private String url;
    /**
     * Plays no part in equals or hashCode; two stickers with the same url but different webUrl are
     * equal.
     */
    private String webUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    @Override
    public int hashCode() {
        // Null and empty urls hash to 0, so all url-less stickers share one bucket.
        if (TextUtilsEx.isEmpty(url)) {
            return 0;
        }
        return url.hashCode();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // Only url counts; a null url equals an empty one, matching hashCode.
        if (!(obj instanceof WebSticker)) {
            return false;
        }
        String otherUrl = ((WebSticker) obj).url;
        if (TextUtilsEx.isEmpty(url)) {
            return TextUtilsEx.isEmpty(otherUrl);
        }
        return url.equals(otherUrl);
    }

    /**
     * webUrl starts null until setWebUrl is called.
     */
    public WebSticker(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        return "WebSticker{" +
                "url='" + url + '\'' +
                ", webUrl='" + webUrl + '\'' +
                '}';
    }
}
