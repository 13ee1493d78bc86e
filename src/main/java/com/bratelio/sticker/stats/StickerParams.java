/*
 * A string map of event parameters whose setters each put one entry and return the same instance,
 * so calls can be chained. The author setters read an author type name from a pack, sticker or
 * user and store "unknown" when the object is null or the name is empty.
 */
package com.bratelio.sticker.stats;

import android.text.TextUtils;

import com.calrolin.uc.User;
import com.bratelio.sticker.pojo.OnlineSticker;
import com.bratelio.sticker.pojo.OnlineStickerPack;

import java.util.HashMap;

public class StickerParams extends HashMap<String, String> {

    public StickerParams() {
    }

    /**
     * Null or empty becomes "unknown", so the "author" key is present after any withAuthor call.
     */
    public StickerParams withAuthor(String author) {
        return this.with("author", TextUtils.isEmpty(author) ? "unknown" : author);
    }

    public StickerParams withAuthor(OnlineStickerPack pack) {
        return this.withAuthor(pack == null ? null : pack.getAuthorTypeName());
    }

    public StickerParams withAuthor(OnlineSticker sticker) {
        return this.withAuthor(sticker == null ? null : sticker.getAuthorTypeName());
    }

    public StickerParams withAuthor(User user) {
        return this.withAuthor(user == null ? null : user.getAuthorTypeName());
    }

    public StickerParams with(String k, String v) {
        put(k, v);
        return this;
    }

    /**
     * Unlike withAuthor, a null value is stored as is under "from".
     */
    public StickerParams withFrom(String from) {
        put("from", from);
        return this;
    }

    public StickerParams withPortal(String portal) {
        put("portal", portal);
        return this;
    }
}
