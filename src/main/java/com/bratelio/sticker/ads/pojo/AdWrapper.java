/*
 * Holds a loaded ad object of any type together with its AdInfo, plus one-shot flags for load,
 * show and click.
 */
package com.bratelio.sticker.ads.pojo;

import com.calrolin.common.lang.ObjectExtras;

import java.util.concurrent.atomic.AtomicBoolean;

public class AdWrapper extends ObjectExtras {
    public static final String INTENT_KEY_CACHE_TIME = "INTENT_KEY_CACHE_TIME";

    protected Object mAd;
    protected AdInfo mAdInfo;
    private AtomicBoolean mLoaded = new AtomicBoolean(false);
    private AtomicBoolean mShowed = new AtomicBoolean(false);
    private AtomicBoolean mClicked = new AtomicBoolean(false);
    public long cacheTime = 0;

    /**
     * This getter and the three below fall back to "no" or 0 when no AdInfo is set, so a wrapper
     * from empty() can still be logged.
     */
    public String getAdId() {
        if (null == mAdInfo) {
            return "no";
        }
        return mAdInfo.getAdId();
    }

    public String getLevel() {
        if (null == mAdInfo) {
            return "no";
        }
        return mAdInfo.getLevel();
    }

    public String getPid() {
        if (null == mAdInfo) {
            return "no";
        }
        return mAdInfo.getPid();
    }

    public int getWeight() {
        if (null == mAdInfo) {
            return 0;
        }
        return mAdInfo.getWeight();
    }

    public static AdWrapper empty() {
        return new AdWrapper();
    }

    /**
     * compareAndSet returns true only for the first call, even across threads; later calls return
     * false. The same holds for the load and show checks below.
     */
    public boolean checkAndOnClicked() {
        return mClicked.compareAndSet(false, true);
    }

    public boolean checkAndOnLoaded() {
        return mLoaded.compareAndSet(false, true);
    }

    public boolean checkAndOnShowed() {
        return mShowed.compareAndSet(false, true);
    }

    public Object getAd() {
        return mAd;
    }

    public AdInfo getAdInfo() {
        return mAdInfo;
    }

    public void setAd(Object ad) {
        mAd = ad;
    }

    public void setAdInfo(AdInfo adInfo) {
        mAdInfo = adInfo;
    }

    /**
     * Whole minutes since cacheTime, as a string, using integer division: 150000 ms elapsed gives
     * "2". If cacheTime was never set it stays 0, so the result counts minutes since the epoch.
     */
    public String getCacheTime() {
        return (System.currentTimeMillis() - cacheTime) / (1000 * 60) + "";
    }
}
