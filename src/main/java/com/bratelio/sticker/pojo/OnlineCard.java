/*
 * Models a card from an online feed: its identity, display text, state, style, position, an
 * action, and two lists of OnlineCardItem entries for previews and full data. CardDataType maps
 * integer codes to named kinds of card data and sends any unknown code to OTHER. supplyModel
 * overrides a BaseModel hook that receives a JSONObject, and here it only derives updateTime from
 * a millisecond timestamp. extrasData is a transient Extras object that starts non-null but can be
 * replaced through its setter.
 */
package com.bratelio.sticker.pojo;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.data.BaseModel;

import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class OnlineCard extends BaseModel {

    /**
     * Each constant stores an integer code that typeValue returns. The codes run from 0 to 6 and
     * then jump to 100 for OTHER.
     */
    public enum CardDataType {
        //data 的 type
        AD(0),//广告组
        PACK(1),//贴纸组
        STICKER(2),//贴纸
        USER(3),
        PRESET(4),//预设类型
        TOOLS(5),
        FB(6),
        OTHER(100),
        ;

        private int mType;

        CardDataType(int type) {
            mType = type;
        }

        public int typeValue() {
            return mType;
        }

        /**
         * Overloads the enum's built-in valueOf(String) with an int lookup that tests the codes
         * one by one. A code with no match, such as 7 or -1, returns OTHER through the final else.
         * The code 100 also reaches OTHER through that fallback rather than through a direct
         * match.
         */
        public static CardDataType valueOf(int type) {
            if (AD.typeValue() == type) {
                return AD;
            } else if (PACK.typeValue() == type) {
                return PACK;
            } else if (STICKER.typeValue() == type) {
                return STICKER;
            } else if (USER.typeValue() == type) {
                return USER;
            } else if (PRESET.typeValue() == type) {
                return PRESET;
            } else if (TOOLS.typeValue() == type) {
                return TOOLS;
            } else if (FB.typeValue() == type) {
                return FB;
            } else {
                return OTHER;
            }
        }
    }

    private static final String TAG = "OnlineCard";

    private String id;
    private String name;
    private String title;
    private String subtitle;
    private int state;
    private int type;
    private int style;
    private String action;
    private int position; // 位置
    private long contentLang;
    private List<OnlineCardItem> previews; // 数据预览
    private List<OnlineCardItem> datas; // 数据
    private Date updateTime;// 数据更新时间

    private String titleImageUrl;
    private String poster;
    private String actionName;
    /**
     * Starts as an empty Extras, so getExtrasData is non-null unless setExtrasData(null) is
     * called. The transient modifier keeps it out of Java serialization.
     */
    private transient Extras extrasData = new Extras();

    /**
     * Reads updateTime as epoch milliseconds. A missing key, or a value optLong cannot read as a
     * number, falls back to the current time, and 0 gives the Unix epoch. Any throwable is logged
     * and not rethrown, which leaves updateTime unchanged.
     */
    @Override
    protected void supplyModel(JSONObject json) throws Exception {
        try {
            long milliseconds = json.optLong("updateTime", System.currentTimeMillis());
            updateTime = new Date(milliseconds);
        } catch (Throwable ignored) {
            Logger.e(TAG, "supplyModel: ", ignored);
        }
    }

    public OnlineCard () {

    }

    /**
     * Sets only style. Every other field keeps its default, and extrasData is still non-null.
     */
    public OnlineCard (int style) {
        this.style = style;
    }

    public String getAction() {
        return action;
    }

    public String getActionName() {
        return actionName;
    }

    public long getContentLang() {
        return contentLang;
    }

    public List<OnlineCardItem> getDatas() {
        return datas;
    }

    public Extras getExtrasData() {
        return extrasData;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public String getPoster() {
        return poster;
    }

    /**
     * Returns an immutable empty list when previews is unset, so callers can iterate without a
     * null check. getDatas has no such fallback and can return null.
     */
    public List<OnlineCardItem> getPreviews() {
        return previews == null ? Collections.emptyList() : previews;
    }

    public int getState() {
        return state;
    }

    public int getStyle() {
        return style;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleImageUrl() {
        return titleImageUrl;
    }

    public int getType() {
        return type;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public void setContentLang(long contentLang) {
        this.contentLang = contentLang;
    }

    public void setDatas(List<OnlineCardItem> datas) {
        this.datas = datas;
    }

    public void setExtrasData(Extras extrasData) {
        this.extrasData = extrasData;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setPoster(String poster) {
        this.poster = poster;
    }

    public void setPreviews(List<OnlineCardItem> previews) {
        this.previews = previews;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleImageUrl(String titleImageUrl) {
        this.titleImageUrl = titleImageUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Both lists and extrasData are printed through their own toString, so the output grows with
     * the number of items.
     */
    @Override
    public String toString() {
        return "OnlineCard{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", title='" + title + '\'' +
                ", subtitle='" + subtitle + '\'' +
                ", state=" + state +
                ", type=" + type +
                ", style=" + style +
                ", action='" + action + '\'' +
                ", position=" + position +
                ", contentLang=" + contentLang +
                ", previews=" + previews +
                ", datas=" + datas +
                ", updateTime=" + updateTime +
                ", titleImageUrl='" + titleImageUrl + '\'' +
                ", poster='" + poster + '\'' +
                ", actionName='" + actionName + '\'' +
                ", extrasData=" + extrasData +
                '}';
    }
}
