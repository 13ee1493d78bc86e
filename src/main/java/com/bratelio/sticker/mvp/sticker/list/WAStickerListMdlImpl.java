/*
 * Fetches WASticker pages from WAStickerManager, requesting 18 per call and keeping the
 * continuation key between calls.
 */
package com.bratelio.sticker.mvp.sticker.list;

import android.util.Pair;

import com.calrolin.common.appertizers.Logger;
import com.bratelio.sticker.data.external.WAStickerManager;
import com.bratelio.sticker.pojo.WASticker;

import java.util.List;

public class WAStickerListMdlImpl implements WAStickerContacts.WAStickerListMdl {
    private static final String TAG = "WAStickerListMdlImpl";
    /**
     * Continuation key returned by the previous fetch; refresh sets it back to null before the
     * next one.
     */
    private String mNextKey = null;

    @Override
    public List<WASticker> loadData(boolean refresh) {
        if (refresh) {
            mNextKey = null;
        }
        Pair<String, List<WASticker>> pack = WAStickerManager.loadStickers(mNextKey, 18);
        // The returned key is stored for the next call, and the list in pack.second is returned as
        // it is.
        mNextKey = pack.first;
        Logger.d(TAG, "loadData nextKey=" + mNextKey + "; sticker size=" + pack.second.size());

        return pack.second;
    }
}
