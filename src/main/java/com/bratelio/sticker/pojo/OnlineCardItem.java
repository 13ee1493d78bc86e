package com.bratelio.sticker.pojo;

import com.calrolin.common.data.BaseModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One entry of a home card (a sticker, a pack or a user): its title, its subtitle (the
 * publisher), its icon, preview images, a count (downloads) and the time it was updated.
 */
public class OnlineCardItem extends BaseModel {
    private String id;
    private String title;
    private String subtitle;
    private String icon;
    private List<String> imgs;
    private long count;
    /**
     * The link that opens this entry (a sticker, pack or user page).
     */
    private String action;
    /**
     * Milliseconds since the epoch.
     */
    private long updateTime;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getIcon() {
        return icon;
    }

    public List<String> getImgs() {
        return imgs == null ? new ArrayList<>() : imgs;
    }

    public long getCount() {
        return count;
    }

    public String getAction() {
        return action;
    }

    public Date getUpdateTime() {
        return new Date(updateTime);
    }
}
