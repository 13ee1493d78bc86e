/*
 * Declares one operation that opens a sticker from a pack and path, with a loop flag, a JSON
 * string and optional extras.
 */
package com.calrolin.libs.common.delegate;

import android.content.Context;
import android.os.Bundle;

import org.jetbrains.annotations.Nullable;

public interface OpenStickerDelegate {

    void openSticker(Context context, String pack, String stickerPath,@Nullable String from, boolean loop,String aiStickerJsonJsonString,@Nullable Bundle bundle);
}
