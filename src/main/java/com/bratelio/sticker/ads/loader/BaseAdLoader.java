/*
 * Common base for loaders: subclasses implement startLoad, while impression, click and extra-event
 * notifications go through one shared listener that may be unset. Clicks and impressions are
 * forwarded only when the wrapper's own check method returns true. Extra events are forwarded
 * whenever a listener is set.
 */
package com.bratelio.sticker.ads.loader;

import android.content.Context;

import com.bratelio.sticker.ads.listener.IAdActionListener;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdWrapper;

import java.util.Map;

public abstract class BaseAdLoader {

    private IAdActionListener mListener;

    public abstract AdResult startLoad(Context context, AdInfo adInfo);

    public void notifyAdClicked(AdWrapper adWrapper) {
        // adWrapper must be non-null, because its check runs before the listener null test.
        if (adWrapper.checkAndOnClicked()) {
            if (mListener != null) {
                mListener.onAdClicked(adWrapper);
            }
        }
    }

    public void notifyAdExtraEvent(AdWrapper adWrapper, int event, Map<String, Object> extraInfo) {
        if (mListener != null) {
            mListener.onAdExtraEvent(adWrapper, event, extraInfo);
        }
    }

    public void notifyAdImpression(AdWrapper adWrapper) {
        if (adWrapper.checkAndOnShowed()) {
            if (mListener != null) {
                mListener.onAdImpression(adWrapper);
            }
        }
    }

    public IAdActionListener getListener() {
        return mListener;
    }

    public void setListener(IAdActionListener listener) {
        mListener = listener;
    }
}
