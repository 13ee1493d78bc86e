package com.bratelio.sticker.pojo;

import com.calrolin.common.data.BaseModel;

/**
 * A sticker tag from the API: its name, the icon shown beside it and, for search suggestions, an
 * image.
 */
public class OnlineTag extends BaseModel {
    private String id;
    private String name;
    private String icon;
    private String imageUrl;

    /**
     * The tag's id; the tag list pages on it ("after" = the last tag's id).
     */
    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
