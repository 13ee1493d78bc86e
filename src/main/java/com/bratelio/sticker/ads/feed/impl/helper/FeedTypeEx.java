/*
 * Defines the string key for each ad feed layout. Each key is a provider value, a colon, an ad
 * type value, an underscore, and then a native style or banner size value. The keys are built
 * once, during static initialisation, from the AdProvider, AdType, AdNativeStyle and AdBannerSize
 * values. AdImplViewHelper compares their hash codes with view types. getBannerSize and
 * getNativeStyle undo the build: they take the last part of a key, parse it, and fall back to
 * UNKNOW on empty or malformed input.
 */
package com.bratelio.sticker.ads.feed.impl.helper;

import com.bratelio.sticker.ads.pojo.AdBannerSize;
import com.bratelio.sticker.ads.pojo.AdNativeStyle;
import com.bratelio.sticker.ads.pojo.AdProvider;
import com.bratelio.sticker.ads.pojo.AdType;
import com.bratelio.sticker.utils.TextUtilsEx;

public class FeedTypeEx {

    /**
     * Shared start of every AdMob native key. The provider value must not contain a colon and the
     * type value must not contain an underscore, or the split in getNativeStyle picks the wrong
     * part.
     */
    private static final String ADMOB_NATIVE_PREFIX = AdProvider.ADMOB.getValue() + ":" + AdType.NATIVE.getValue();

    /**
     * Not every provider has every style. Pangle lacks smart icon, Mintegral has only large icon,
     * and MAX has all four.
     */
    public static final String ADMOB_NATIVE_POSTER = ADMOB_NATIVE_PREFIX + "_" + AdNativeStyle.POSTER.getValue();
    public static final String ADMOB_NATIVE_ICON = ADMOB_NATIVE_PREFIX + "_" + AdNativeStyle.ICON.getValue();
    public static final String ADMOB_NATIVE_SMART_ICON = ADMOB_NATIVE_PREFIX + "_" + AdNativeStyle.SMART_ICON.getValue();
    public static final String ADMOB_NATIVE_LARGE_ICON = ADMOB_NATIVE_PREFIX + "_" + AdNativeStyle.LARGE_ICON.getValue();

    //banner
    private static final String ADMOB_BANNER_PREFIX = AdProvider.ADMOB.getValue() + ":" + AdType.BANNER.getValue();

    /**
     * Banner keys follow the same pattern but end in an AdBannerSize value, so getBannerSize is
     * the reader for them.
     */
    public static final String ADMOB_BANNER_BANNER = ADMOB_BANNER_PREFIX + "_" + AdBannerSize.BANNER.getValue();
    public static final String ADMOB_BANNER_LARGE_BANNER = ADMOB_BANNER_PREFIX + "_" + AdBannerSize.LARGE_BANNER.getValue();
    public static final String ADMOB_BANNER_MEDIUM_BANNER = ADMOB_BANNER_PREFIX + "_" + AdBannerSize.MEDIUM_BANNER.getValue();
    public static final String ADMOB_BANNER_SMART_BANNER = ADMOB_BANNER_PREFIX + "_" + AdBannerSize.SMART_BANNER.getValue();

    //pangle
    private static final String PANGLE_NATIVE_PREFIX = AdProvider.PANGLE.getValue() + ":" + AdType.NATIVE.getValue();

    public static final String PANGLE_NATIVE_POSTER = PANGLE_NATIVE_PREFIX + "_" + AdNativeStyle.POSTER.getValue();
    public static final String PANGLE_NATIVE_ICON = PANGLE_NATIVE_PREFIX + "_" + AdNativeStyle.ICON.getValue();
    public static final String PANGLE_NATIVE_LARGE_ICON = PANGLE_NATIVE_PREFIX + "_" + AdNativeStyle.LARGE_ICON.getValue();

    //banner
    private static final String PANGLE_BANNER_PREFIX = AdProvider.PANGLE.getValue() + ":" + AdType.BANNER.getValue();

    /**
     * Only two Pangle banner sizes are defined, so AdImplViewHelper has only two Pangle banner
     * branches.
     */
    public static final String PANGLE_BANNER_BANNER = PANGLE_BANNER_PREFIX + "_" + AdBannerSize.BANNER.getValue();
    public static final String PANGLE_BANNER_MEDIUM_BANNER = PANGLE_BANNER_PREFIX + "_" + AdBannerSize.MEDIUM_BANNER.getValue();

    //vungle
    private static final String VUNGLE_NATIVE_PREFIX = AdProvider.VUNGLE.getValue() + ":" + AdType.NATIVE.getValue();

    public static final String VUNGLE_NATIVE_POSTER = VUNGLE_NATIVE_PREFIX + "_" + AdNativeStyle.POSTER.getValue();
    public static final String VUNGLE_NATIVE_ICON = VUNGLE_NATIVE_PREFIX + "_" + AdNativeStyle.ICON.getValue();
    public static final String VUNGLE_NATIVE_SMART_ICON = VUNGLE_NATIVE_PREFIX + "_" + AdNativeStyle.SMART_ICON.getValue();
    public static final String VUNGLE_NATIVE_LARGE_ICON = VUNGLE_NATIVE_PREFIX + "_" + AdNativeStyle.LARGE_ICON.getValue();

    //banner
    private static final String VUNGLE_BANNER_PREFIX = AdProvider.VUNGLE.getValue() + ":" + AdType.BANNER.getValue();

    public static final String VUNGLE_BANNER_BANNER = VUNGLE_BANNER_PREFIX + "_" + AdBannerSize.BANNER.getValue();
    public static final String VUNGLE_BANNER_LARGE_BANNER = VUNGLE_BANNER_PREFIX + "_" + AdBannerSize.LARGE_BANNER.getValue();
    public static final String VUNGLE_BANNER_MEDIUM_BANNER = VUNGLE_BANNER_PREFIX + "_" + AdBannerSize.MEDIUM_BANNER.getValue();
    public static final String VUNGLE_BANNER_SMART_BANNER = VUNGLE_BANNER_PREFIX + "_" + AdBannerSize.SMART_BANNER.getValue();

    //mintegral
    private static final String MINTEGRAL_NATIVE_PREFIX = AdProvider.MINTEGRAL.getValue() + ":" + AdType.NATIVE.getValue();

    /**
     * The single Mintegral native key.
     */
    public static final String MINTEGRAL_NATIVE_LARGE_ICON = MINTEGRAL_NATIVE_PREFIX + "_" + AdNativeStyle.LARGE_ICON.getValue();

    //banner
    private static final String MINTEGRAL_BANNER_PREFIX = AdProvider.MINTEGRAL.getValue() + ":" + AdType.BANNER.getValue();

    public static final String MINTEGRAL_BANNER_BANNER = MINTEGRAL_BANNER_PREFIX + "_" + AdBannerSize.BANNER.getValue();
    public static final String MINTEGRAL_BANNER_LARGE_BANNER = MINTEGRAL_BANNER_PREFIX + "_" + AdBannerSize.LARGE_BANNER.getValue();
    public static final String MINTEGRAL_BANNER_MEDIUM_BANNER = MINTEGRAL_BANNER_PREFIX + "_" + AdBannerSize.MEDIUM_BANNER.getValue();

    //max
    private static final String MAX_NATIVE_PREFIX = AdProvider.MAX.getValue() + ":" + AdType.NATIVE.getValue();

    public static final String MAX_NATIVE_ICON = MAX_NATIVE_PREFIX + "_" + AdNativeStyle.ICON.getValue();
    public static final String MAX_NATIVE_SMART_ICON = MAX_NATIVE_PREFIX + "_" + AdNativeStyle.SMART_ICON.getValue();
    public static final String MAX_NATIVE_LARGE_ICON = MAX_NATIVE_PREFIX + "_" + AdNativeStyle.LARGE_ICON.getValue();
    public static final String MAX_NATIVE_POSTER = MAX_NATIVE_PREFIX + "_" + AdNativeStyle.POSTER.getValue();

    //banner
    private static final String MAX_BANNER_PREFIX = AdProvider.MAX.getValue() + ":" + AdType.BANNER.getValue();

    /**
     * MAX has only two banner sizes, as with Pangle.
     */
    public static final String MAX_BANNER_BANNER = MAX_BANNER_PREFIX + "_" + AdBannerSize.BANNER.getValue();
    public static final String MAX_BANNER_MEDIUM_BANNER = MAX_BANNER_PREFIX + "_" + AdBannerSize.MEDIUM_BANNER.getValue();

    /**
     * Gets the banner size from a key made by the constants above. Null or empty input returns
     * UNKNOW without parsing.
     */
    public static AdBannerSize getBannerSize(String type) {
        if (TextUtilsEx.isEmpty(type)) {
            return AdBannerSize.UNKNOW;
        }
        try {
            // For "P:T_S" the split on ':' gives "T_S" and the split on '_' gives "S", which is
            // parsed. A key with no colon or no underscore throws ArrayIndexOutOfBoundsException.
            // A size value that itself holds an underscore is cut short at it.
            return AdBannerSize.parse(type.split(":")[1].split("_")[1]);
        } catch (Exception e) {

        }
        // Reached after any exception, including one from parse, so malformed input gives UNKNOW
        // instead of failing.
        return AdBannerSize.UNKNOW;
    }

    /**
     * Gets the native style by the same steps as getBannerSize, but parses into AdNativeStyle.
     */
    public static AdNativeStyle getNativeStyle(String type) {
        if (TextUtilsEx.isEmpty(type)) {
            return AdNativeStyle.UNKNOW;
        }
        try {
            // Passing a banner key here hands a banner size value to AdNativeStyle.parse, and any
            // exception that raises still ends in UNKNOW below.
            return AdNativeStyle.parse(type.split(":")[1].split("_")[1]);
        } catch (Exception e) {

        }
        return AdNativeStyle.UNKNOW;
    }


}
