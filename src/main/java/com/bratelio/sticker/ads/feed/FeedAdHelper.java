/*
 * Registers every supported feed ad type name and answers questions about int view types. An int
 * view type is the String.hashCode() of one of those names. The static block fills the name set,
 * then derives the hash set from it. A separate set marks the one narrow type that does not span
 * the full row.
 */
package com.bratelio.sticker.ads.feed;

import com.bratelio.sticker.ads.feed.impl.helper.FeedTypeEx;

import java.util.HashSet;
import java.util.Set;

public class FeedAdHelper {
    private static final String TAG = "FeedAdHelper";
    /**
     * Duplicate names collapse in the set, so listing a type twice does not change any lookup.
     */
    private static Set<String> FEED_AD_TYPES = new HashSet<>();
    private static Set<Integer> FEED_AD_INT_TYPES = new HashSet<>();
    private static Set<Integer> FEED_SMART_AD_INT_TYPES = new HashSet<>();

    static {
        FEED_AD_TYPES.add(FeedTypeEx.ADMOB_BANNER_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.ADMOB_BANNER_LARGE_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.ADMOB_BANNER_MEDIUM_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.ADMOB_BANNER_SMART_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.ADMOB_NATIVE_POSTER);
        FEED_AD_TYPES.add(FeedTypeEx.ADMOB_NATIVE_ICON);
        FEED_AD_TYPES.add(FeedTypeEx.ADMOB_NATIVE_SMART_ICON);
        FEED_AD_TYPES.add(FeedTypeEx.ADMOB_NATIVE_LARGE_ICON);

        FEED_AD_TYPES.add(FeedTypeEx.PANGLE_BANNER_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.PANGLE_BANNER_MEDIUM_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.PANGLE_NATIVE_ICON);
        FEED_AD_TYPES.add(FeedTypeEx.PANGLE_NATIVE_LARGE_ICON);
        FEED_AD_TYPES.add(FeedTypeEx.PANGLE_NATIVE_POSTER);

        FEED_AD_TYPES.add(FeedTypeEx.VUNGLE_BANNER_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.VUNGLE_BANNER_LARGE_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.VUNGLE_BANNER_MEDIUM_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.VUNGLE_BANNER_SMART_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.VUNGLE_NATIVE_ICON);
        FEED_AD_TYPES.add(FeedTypeEx.VUNGLE_NATIVE_LARGE_ICON);
        FEED_AD_TYPES.add(FeedTypeEx.VUNGLE_NATIVE_POSTER);
        FEED_AD_TYPES.add(FeedTypeEx.VUNGLE_NATIVE_SMART_ICON);

        FEED_AD_TYPES.add(FeedTypeEx.MINTEGRAL_BANNER_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.MINTEGRAL_BANNER_LARGE_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.MINTEGRAL_BANNER_MEDIUM_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.MINTEGRAL_NATIVE_LARGE_ICON);

        FEED_AD_TYPES.add(FeedTypeEx.MAX_BANNER_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.MAX_BANNER_MEDIUM_BANNER);
        FEED_AD_TYPES.add(FeedTypeEx.MAX_NATIVE_ICON);
        FEED_AD_TYPES.add(FeedTypeEx.MAX_NATIVE_SMART_ICON);
        FEED_AD_TYPES.add(FeedTypeEx.MAX_NATIVE_LARGE_ICON);
        FEED_AD_TYPES.add(FeedTypeEx.MAX_NATIVE_POSTER);

        // Runs after all names are added, so each registered name gets exactly one hash entry.
        for (String adType : FEED_AD_TYPES) {
            FEED_AD_INT_TYPES.add(adType.hashCode());
        }

        // Only the AdMob smart icon type is registered here, so it is the only type reported as
        // not full span.
        FEED_SMART_AD_INT_TYPES.add(FeedTypeEx.ADMOB_NATIVE_SMART_ICON.hashCode());
    }

    /**
     * Expects the hash of a type name. For example, passing
     * FeedTypeEx.MAX_NATIVE_POSTER.hashCode() returns true, while an unregistered hash returns
     * false.
     */
    public static boolean isFeedAdType(int viewType) {
        return FEED_AD_INT_TYPES.contains(viewType);
    }

    /**
     * Checks only the smart set, so it also returns true for any view type that is not an ad type
     * at all.
     */
    public static boolean isFullSpanAdType(int viewType) {
        return !FEED_SMART_AD_INT_TYPES.contains(viewType);
    }
}
