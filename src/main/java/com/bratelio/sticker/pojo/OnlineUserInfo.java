package com.bratelio.sticker.pojo;

import com.calrolin.common.data.BaseModel;

/**
 * The publisher of a pack as kept with it: id, name and avatar.
 */
public class OnlineUserInfo extends BaseModel {
    private String id;
    private String name;
    private String avatar;

    public OnlineUserInfo() {
    }

    public OnlineUserInfo(String id, String name, String avatar) {
        this.id = id;
        this.name = name;
        this.avatar = avatar;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }
}
