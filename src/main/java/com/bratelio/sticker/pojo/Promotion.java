/*
 * Plain data object for one promotion entry: a position string, a type code, a target, a
 * description, a state, an end time, a language value, a test flag and a material string. It has
 * only the implicit no-argument constructor and plain getters and setters, which is the shape
 * Firestore's object mapping needs to read documents into it. No field is checked or derived, so
 * whatever the stored document holds is returned as is.
 */
package com.bratelio.sticker.pojo;

import com.google.firebase.firestore.ServerTimestamp;

import java.util.Date;

public class Promotion {
    private String id;
    private String pos;
    private int type;
    private String target;
    private String desc; // description
    private int state;
    /**
     * Because of this annotation Firestore writes the server time here when the field is null at
     * write time; a value that is already set is kept.
     */
    @ServerTimestamp
    private Date endTime;
    /**
     * Held as a long, so a stored whole number of any size up to 64 bits fits without narrowing.
     */
    private long contentLang;
    private boolean isTest;
    private String material;

    public long getContentLang() {
        return contentLang;
    }

    public String getDesc() {
        return desc;
    }

    public Date getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getMaterial() {
        return material;
    }

    public String getPos() {
        return pos;
    }

    public int getState() {
        return state;
    }

    public String getTarget() {
        return target;
    }

    public int getType() {
        return type;
    }

    /**
     * The getter is isTest and the setter is setTest, so bean-style mapping sees the property as
     * "test", not "isTest".
     */
    public boolean isTest() {
        return isTest;
    }

    public void setContentLang(long contentLang) {
        this.contentLang = contentLang;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(Date endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMaterial(String material) {
        this.material = material;
    }

    public void setPos(String pos) {
        this.pos = pos;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTest(boolean test) {
        isTest = test;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Lists every field, including null ones, which print as the text null.
        return "Promotion{" +
                "id='" + id + '\'' +
                ", pos='" + pos + '\'' +
                ", type=" + type +
                ", target='" + target + '\'' +
                ", desc='" + desc + '\'' +
                ", state=" + state +
                ", endTime=" + endTime +
                ", contentLang=" + contentLang +
                ", isTest=" + isTest +
                ", material='" + material + '\'' +
                '}';
    }
}
