/*
 * Pairs a loaded ad wrapper with the time it was stored, so its age can be judged later. Both
 * values are fixed at construction and are only read afterwards.
 */
package com.bratelio.sticker.ads.pojo;

public class AdCache {
    private AdWrapper mAdWrapper;
    private long mStoreTime;

    public AdCache(AdWrapper adWrapper, long storeTime) {
        mAdWrapper = adWrapper;
        mStoreTime = storeTime;
    }

    public AdWrapper getAdWrapper() {
        return mAdWrapper;
    }

    public long getStoreTime() {
        return mStoreTime;
    }

    @Override
    public String toString() {
        return "AdCache{" +
                "mAdWrapper=" + mAdWrapper +
                ", mStoreTime=" + mStoreTime +
                '}';
    }
}
