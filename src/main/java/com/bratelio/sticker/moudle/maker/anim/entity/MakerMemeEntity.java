package com.bratelio.sticker.moudle.maker.anim.entity;

import com.calrolin.common.data.BaseModel;
import com.google.gson.annotations.SerializedName;

/**
 * One meme picture of the meme tab, as listed by MakerMemeRepository from the sticker list
 * "/r/s/stickers/list/memes". The id is kept as the added sticker mark's id; the thumb is the
 * image that is shown and then added to the canvas. Sticker records name their image
 * "thumbnail", so that name is read too.
 */
public class MakerMemeEntity extends BaseModel {

    private String id;
    @SerializedName(value = "thumb", alternate = {"thumbnail"})
    private String thumb;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }
}
