/*
 * Adapts the IAnalysisManager callbacks to StickerStats, and passes each event on with the
 * application context taken from ObjectStore.
 */
package com.bratelio.sticker.protocol;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.calrolin.analysis.IAnalysisManager;
import com.calrolin.common.lang.ObjectStore;
import com.bratelio.sticker.stats.StickerStats;

import java.util.HashMap;

public class AnalysisManagerImpl implements IAnalysisManager {

    @Override
    public void onSendEvent(@NonNull String eventKey, @Nullable HashMap<String, String> maps, @Nullable String... value) {
        StickerStats.collectCommonEvent(ObjectStore.getContext(), eventKey, maps, value);
    }

    @Override
    public void onSendEventOnce(@NonNull String eventKey, long timeInterval, @Nullable HashMap<String, String> maps, @Nullable String... value) {
        // The arguments are reordered here, because StickerStats takes the params map before the
        // time interval, which is the reverse of this interface.
        StickerStats.collectCommonEventOnce(ObjectStore.getContext(), eventKey,maps, timeInterval, value);
    }
}
