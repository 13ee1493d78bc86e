/*
 * Mutable pair that a loader returns: the loaded wrapper or the failure exception. For instance,
 * EmptyLoader returns a null wrapper together with an exception.
 */
package com.bratelio.sticker.ads.loader;

import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.pojo.AdWrapper;

public class AdResult {

    /**
     * May be null when loading failed, as EmptyLoader's result shows.
     */
    private AdWrapper mAdWrapper;

    private AdLoadException mAdLoadException;

    public AdResult(AdWrapper adWrapper, AdLoadException exception) {
        mAdWrapper = adWrapper;
        mAdLoadException = exception;
    }

    public AdLoadException getAdLoadException() {
        return mAdLoadException;
    }

    public AdWrapper getAdWrapper() {
        return mAdWrapper;
    }

    public void setAdLoadException(AdLoadException adLoadException) {
        mAdLoadException = adLoadException;
    }

    public void setAdWrapper(AdWrapper adWrapper) {
        mAdWrapper = adWrapper;
    }

    /**
     * Both fields are printed, and string concatenation shows an absent one as "null".
     */
    @Override
    public String toString() {
        return "AdResult{ mAdWrapper=" + mAdWrapper + ", mAdLoadException=" + mAdLoadException + "}";
    }
}
