package com.bratelio.sticker.protocal.impl;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrolin.collection.CollectionManager;
import com.calrolin.collection.CollectionProxy;
import com.calrolin.collection.Sticker;
import com.bratelio.sticker.data.api.http.BookmarkApiHelper;
import com.bratelio.sticker.data.api.http.StickerApiHelper;
import com.bratelio.sticker.pojo.OnlineSticker;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Connects the collection library to the app's backend helpers; BookmarkApiHelper runs the
 * completions on its worker threads.
 */
public class CollectionProxyImpl implements CollectionProxy {
    /**
     * A tap on collect with no style given saves into the preferred collection (making the liked
     * one if there is none), and its success pop offers to change the collection.
     */
    @Override
    public int getDefaultProcess() {
        return CollectionManager.PROCESS_DEFAULT_OR_CREATE;
    }

    @Override
    public void BookmarkApiHelper_createBookmark(@NonNull String onlineId, @NonNull String name, @Nullable Function1<? super Boolean, Unit> completion) {
        BookmarkApiHelper.INSTANCE.createBookmark(onlineId, name, completion);
    }

    @Override
    public void BookmarkApiHelper_addStickers(@NonNull String onlineId, @NonNull List<String> stickerIds, @Nullable Function1<? super Boolean, Unit> completion) {
        BookmarkApiHelper.INSTANCE.addStickers(onlineId, stickerIds, completion);
    }

    @Override
    public void BookmarkApiHelper_deleteStickers(@NonNull String onlineId, @NonNull List<String> stickerIds, @Nullable Function1<? super Boolean, Unit> completion) {
        BookmarkApiHelper.INSTANCE.deleteStickers(onlineId, stickerIds, completion);
    }

    @Override
    public void StickerApiHelper_recordOperation_BOOKMARK(@NonNull Sticker sticker) {
        OnlineSticker onlineSticker = new OnlineSticker();
        onlineSticker.setId(sticker.getId());
        StickerApiHelper.recordOperation(onlineSticker, StickerApiHelper.StickerOperate.BOOKMARK);
    }
}
