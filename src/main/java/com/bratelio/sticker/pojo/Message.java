package com.bratelio.sticker.pojo;

import com.calrolin.common.data.BaseModel;

import java.util.Date;

/**
 * A message to the user about a sticker or a pack. type / 100 tells which: 1 a sticker, 2 a pack;
 * targetId is the id of that sticker or pack.
 */
public class Message extends BaseModel {
    private String msgId;
    private int type;
    private String targetId;
    private String title;
    private String content;
    private String iconUrl;
    /**
     * Milliseconds since the epoch.
     */
    private long createTime;

    public String getMsgId() {
        return msgId;
    }

    public int getType() {
        return type;
    }

    public String getTargetId() {
        return targetId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public Date getCreateTime() {
        return new Date(createTime);
    }
}
