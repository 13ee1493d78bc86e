/*
 * Holds one sticker's file name, emoji list and byte size, built either from a pack's JSON entry
 * through fromJson or from a Parcel through CREATOR. The parcel constructor and writeToParcel must
 * handle the same three fields in the same order (string, string list, long). Size is not part of
 * the JSON, so a sticker from fromJson has size 0 until setSize is called. Extras is not
 * parcelled, so it starts empty again after a parcel round trip.
 */
package com.bratelio.sticker.pojo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One sticker of a local StickerPack: its image file name (the file sits in the app's files
 * directory), its emojis and its size in bytes. Stored in a pack's JSON as {"image_file", "emojis"}.
 */
public class Sticker implements Parcelable {
    String imageFileName;
    List<String> emojis;
    long size;
    /**
     * Left out of the parcel; getExtras creates it on first use, so it is never null to callers.
     */
    private transient Extras extras;

    public static final Creator<Sticker> CREATOR = new Creator<Sticker>() {
        @Override
        public Sticker createFromParcel(Parcel in) {
            return new Sticker(in);
        }

        @Override
        public Sticker[] newArray(int size) {
            return new Sticker[size];
        }
    };

    /**
     * Keeps the given list itself, so later changes to that list show through getEmojis; size
     * stays 0.
     */
    public Sticker(String imageFileName, List<String> emojis) {
        this.imageFileName = imageFileName;
        this.emojis = emojis;
    }

    public Sticker(String imageFileName) {
        this(imageFileName, new ArrayList<>());
    }

    /**
     * Reads in exactly the order writeToParcel writes: file name, emoji list, size.
     */
    protected Sticker(Parcel in) {
        imageFileName = in.readString();
        emojis = in.createStringArrayList();
        size = in.readLong();
    }

    /**
     * Reads {"image_file": name, "emojis": [..]}; a missing emoji array gives an empty list.
     */
    public static Sticker fromJson(JSONObject jsonObject) throws Exception {
        // getString throws when image_file is absent, so an entry without a name fails the whole
        // call rather than giving a nameless sticker.
        String name = jsonObject.getString("image_file");
        List<String> emojis = new ArrayList<>();
        JSONArray array = jsonObject.optJSONArray("emojis");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                emojis.add(array.getString(i));
            }
        }
        return new Sticker(name, emojis);
    }

    public String getImageFileName() {
        return imageFileName;
    }

    public void setImageFileName(String imageFileName) {
        this.imageFileName = imageFileName;
    }

    /**
     * Returns the stored list itself, so a caller that edits it changes this sticker.
     */
    public List<String> getEmojis() {
        return emojis;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public Extras getExtras() {
        if (extras == null) {
            extras = new Extras();
        }
        return extras;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageFileName);
        dest.writeStringList(emojis);
        dest.writeLong(size);
    }

    @Override
    public String toString() {
        return "Sticker{imageFileName='" + imageFileName + "', emojis=" + emojis + ", size=" + size + '}';
    }
}
