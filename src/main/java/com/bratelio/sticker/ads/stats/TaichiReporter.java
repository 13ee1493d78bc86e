/*
 * Reports each ad impression's revenue, from either an AdMob AdValue or an AppLovin MAX MaxAd, to
 * Firebase Analytics and AppsFlyer, and keeps running totals in a private "taichi"
 * SharedPreferences file. Each report call logs a per-impression event plus a short PAM event,
 * sends revenue to AppsFlyer, clears the daily total when the stored date is an earlier day, adds
 * to the daily total and fires an event for each configured threshold crossed, then adds to a
 * cumulative total that logs and resets once it reaches a configured value. The daily reset must
 * run before the add and the date stamp after it, so the first impression of a new day starts from
 * zero. One shared instance is built lazily through getInstance.
 */
package com.bratelio.sticker.ads.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.applovin.mediation.MaxAd;
import com.appsflyer.AFAdRevenueData;
import com.appsflyer.AppsFlyerLib;
import com.appsflyer.MediationNetwork;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.ResponseInfo;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.bratelio.sticker.ads.pojo.AdType;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.data.config.ConfigLoader;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class TaichiReporter {
    private static final String TAG = "TaichiReporter";
    /**
     * volatile is needed for the double-checked locking in getInstance, so another thread cannot
     * see a partly built instance.
     */
    private volatile static TaichiReporter instance;
    private final SharedPreferences mPreferences;

    private TaichiReporter() {
        // The daily total, the cumulative total and the last-report date all live in this one
        // preferences file.
        mPreferences = ObjectStore.getContext().getSharedPreferences("taichi", Context.MODE_PRIVATE);
    }

    /**
     * Both dates are cut to calendar days in the default time zone by the format and parse round
     * trip. Returns whole days from "before" to today: today or any later day gives 0, yesterday
     * gives 1. A parse failure also gives 0.
     */
    private long daysAgo(long before) {
        long res = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        try {
            Date date = dateFormat.parse(dateFormat.format(new Date()));
            Date date1 = dateFormat.parse(dateFormat.format(before));
            long diff = date.getTime() - date1.getTime();
            if (diff <= 0)
                return res;
            else {
                // TimeUnit.convert truncates, so two midnights 48 hours apart give 2, while a
                // 23-hour gap across a daylight-saving change gives 0.
                res = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
                return res;
            }
        } catch (Exception ignore) {
        }
        return 0;
    }

    /**
     * Maps the wrapper's AdType to the format label sent to Firebase and AppsFlyer; any type not
     * listed gives "UNKNOWN".
     */
    private String getAdFormat(AdWrapper wrapper) {
        String format = "UNKNOWN";
        AdType type = wrapper.getAdInfo().getType();
        switch (type) {
            case NATIVE:
                format = "native";
                break;
            case BANNER:
                format = "banner";
                break;
            case OPENAPP:
                format = "open";
                break;
            case REWARD:
                format = "reward";
                break;
            case INTERSTITIAL:
                format = "interstitial";
                break;
            default:
                format = "UNKNOWN";
                break;
        }
        return format;
    }

    /**
     * Only these five Google Mobile Ads classes yield a ResponseInfo here; any other ad object, a
     * null info or a null adapter class name gives "UNKNOWN". Otherwise the last dot-separated
     * segment of the adapter class name is returned, so "a.b.SomeAdapter" gives "SomeAdapter".
     */
    private String getAdNetwork(AdWrapper wrapper) {
        Object ad = wrapper.getAd();
        ResponseInfo responseInfo = null;
        if (ad instanceof AdView) {
            responseInfo = ((AdView) ad).getResponseInfo();
        } else if (ad instanceof NativeAd) {
            responseInfo = ((NativeAd) ad).getResponseInfo();
        } else if (ad instanceof InterstitialAd) {
            responseInfo = ((InterstitialAd) ad).getResponseInfo();
        } else if (ad instanceof RewardedAd) {
            responseInfo = ((RewardedAd) ad).getResponseInfo();
        } else if (ad instanceof AppOpenAd) {
            responseInfo = ((AppOpenAd) ad).getResponseInfo();
        }
        if (responseInfo == null) return "UNKNOWN";
        String mediationAdapterClassName = responseInfo.getMediationAdapterClassName();
        if (mediationAdapterClassName != null) {
            String[] s = mediationAdapterClassName.split("\\.");
            return s[s.length - 1];
        }
        return "UNKNOWN";

    }

    /**
     * The synchronized block runs only while instance is unset, and the second check stops two
     * racing threads from each building one.
     */
    public static TaichiReporter getInstance() {
        if (instance == null) {
            synchronized (TaichiReporter.class) {
                if (instance == null) {
                    instance = new TaichiReporter();
                }
            }
        }
        return instance;
    }

    /**
     * Maps MAX precision strings onto the same labels getPrecisionName uses for AdMob, so both
     * paths report one vocabulary; anything else, including null, gives "UNKNOWN".
     */
    private String getPrecisionNameForMax(String precisionType) {
        if ("estimated".equals(precisionType)) {
            return "ESTIMATED";
        } else if ("publisher_defined".equals(precisionType)) {
            return "PUBLISHER_PROVIDED";
        } else if ("exact".equals(precisionType)) {
            return "PRECISE";
        } else return "UNKNOWN";
    }


    /**
     * Logs a second, smaller Firebase event carrying only the value and the format for the same
     * impression.
     */
    private void logPAMEvent(double value, String adFormat) {
        Bundle params = new Bundle();
        params.putDouble("PAM_Ad_Value", value);
        params.putString("PAM_Ad_Format", adFormat);
        logEvent("PAM_Ad_Impression", params);
    }

    /**
     * AdMob path: revenue is converted from micros, the network is the adapter's simple class
     * name, and the mediation network is labelled AdMob.
     */
    private void logRevenueToAppsFlyer(AdWrapper wrapper, AdValue value) {
        double impressionRevenue = getImpressionRevenue(value);
        AFAdRevenueData afData = new AFAdRevenueData(getAdNetwork(wrapper),
                MediationNetwork.GOOGLE_ADMOB,
                "USD", impressionRevenue);
        Map<String, Object> additionalParameters = new HashMap<>();
        additionalParameters.put("country", Locale.getDefault().getCountry());
        additionalParameters.put("ad_unit", wrapper.getAdInfo().getUnitId());
        additionalParameters.put("ad_type", getAdFormat(wrapper));
        additionalParameters.put("placement", wrapper.getAdInfo().getPid());
        AppsFlyerLib.getInstance().logAdRevenue(afData, additionalParameters);
    }

    private void reportAdImpressionRevenue(AdWrapper wrapper, double value, String precisionType, String adNetworkName) {
        Bundle params = new Bundle();
        params.putDouble("value", value);
        params.putString("currency", "USD");
        params.putString("precisionType", precisionType);
        params.putString("ad_network", adNetworkName);
        params.putString("ad_format", getAdFormat(wrapper));
        params.putString("placement", wrapper.getAdInfo().getPid());
        params.putString("adunit", wrapper.getAdInfo().getUnitId());
        // Country comes from the device's default locale, not from the ad response.
        params.putString("country", Locale.getDefault().getCountry());
        params.putString("app", "textSticker");
        logEvent("Taichi_Impression_Revenue", params);
        Logger.d(TAG, "reportAdRevenue: " + params);
        logPAMEvent(value, getAdFormat(wrapper));
    }

    /**
     * Reads the stored daily total, adds this impression and saves the sum before checking
     * thresholds. A threshold fires only on the impression that moves the total from below it to
     * at or above it, so one large impression can fire several: with thresholds 0.1 and 0.2, a
     * move from 0.05 to 0.25 fires both index 0 and index 1.
     */
    private void reportOnedayAdRevenue(double value) {
        double onedayAdRevenueCache = mPreferences.getFloat("tCPAOnedayAdRevenueCache", 0);
        float newOnedayAdRevenueCache = (float) (value + onedayAdRevenueCache);
        mPreferences.edit().putFloat("tCPAOnedayAdRevenueCache", newOnedayAdRevenueCache).apply();
        double[] threshold = ConfigLoader.getInstance().getAdLTVThreshold().toArray();
        for (int i = 0; i < threshold.length; i++) {
            // fire once when the accumulated revenue crosses this threshold
            if (onedayAdRevenueCache < threshold[i] && newOnedayAdRevenueCache >= threshold[i]) {
                // Index 0 maps to Top50 down to index 3 as Top20; index 4 and any later index keep
                // this Top10 default.
                String eventName = "LTV_OneDay_Top10";
                switch (i) {
                    case 0:
                        eventName = "LTV_OneDay_Top50";
                        break;
                    case 1:
                        eventName = "LTV_OneDay_Top40";
                        break;
                    case 2:
                        eventName = "LTV_OneDay_Top30";
                        break;
                    case 3:
                        eventName = "LTV_OneDay_Top20";
                        break;
                    default:
                        break;
                }
                Bundle params = new Bundle();
                // The event value is the threshold crossed, not the running total.
                params.putDouble("value", threshold[i]);
                params.putString("currency", "USD");
                logEvent("Taichi_" + eventName, params);
            }
        }
    }

    /**
     * Adds revenue to TroasCache; once the sum reaches the configured value it logs the whole sum
     * and resets to 0, otherwise it stores the sum. With a cache of 0.008, a new impression of
     * 0.003 and a value of 0.01, the sum of 0.011 is logged and the cache cleared.
     */
    private void reportTotalAdsRevenue001(double value) {
        float troasCache = (float) (mPreferences.getFloat("TroasCache", 0) + value);
        double taichi30Value = ConfigLoader.getInstance().getTaichi30Value();
        if (troasCache >= taichi30Value) {
            Bundle params = new Bundle();
            params.putDouble("value", troasCache);
            params.putString("currency", "USD");
            logEvent("Taichi_Total_Revenue_001", params);
            mPreferences.edit().putFloat("TroasCache", 0).apply();
        } else
            mPreferences.edit().putFloat("TroasCache", troasCache).apply();
    }

    /**
     * Each call runs the steps in a fixed order: the impression events, AppsFlyer, the daily reset
     * check, the daily threshold add, the date stamp, then the cumulative total.
     */
    public void report(AdWrapper wrapper, AdValue value) {
        double revenue = getImpressionRevenue(value);
        reportAdImpressionRevenue(wrapper, revenue, getPrecisionName(value.getPrecisionType()), getAdNetwork(wrapper));
        logRevenueToAppsFlyer(wrapper, value);
        // With no stored date the default of 0 is an old day, so daysAgo returns a large count.
        long diff = daysAgo(mPreferences.getLong("previousDate", 0));
        // A later day clears the daily total first; every impression then adds to it and stamps
        // the date.
        if (diff != 0) {
            mPreferences.edit().putFloat("tCPAOnedayAdRevenueCache", 0).apply();
        }
        reportOnedayAdRevenue(getImpressionRevenue(value));
        // The date is stamped after the add, so the next call compares against this impression's
        // day.
        mPreferences.edit().putLong("previousDate", new Date().getTime()).apply();
        reportTotalAdsRevenue001(getImpressionRevenue(value));
    }


    /**
     * MAX path: the network name and revenue come straight from the MaxAd, and revenue is passed
     * as given, with no micros conversion, labelled USD.
     */
    private void logRevenueToAppsFlyer(AdWrapper wrapper, MaxAd maxAd) {
        double impressionRevenue = maxAd.getRevenue();
        AFAdRevenueData afData = new AFAdRevenueData(maxAd.getNetworkName(),
                MediationNetwork.APPLOVIN_MAX, "USD", impressionRevenue);
        Map<String, Object> additionalParameters = new HashMap<>();
        additionalParameters.put("country", Locale.getDefault().getCountry());
        additionalParameters.put("ad_unit", wrapper.getAdInfo().getUnitId());
        additionalParameters.put("ad_type", getAdFormat(wrapper));
        additionalParameters.put("placement", wrapper.getAdInfo().getPid());
        AppsFlyerLib.getInstance().logAdRevenue(afData, additionalParameters);
    }

    public void report(AdWrapper wrapper, MaxAd maxAd) {
        double revenue = maxAd.getRevenue();
        // The "Max-" prefix goes only into the Firebase event; AppsFlyer gets the bare network
        // name.
        reportAdImpressionRevenue(wrapper, revenue, getPrecisionNameForMax(maxAd.getRevenuePrecision()), "Max-" + maxAd.getNetworkName());
        logRevenueToAppsFlyer(wrapper, maxAd);
        // The daily reset follows the same order as the AdValue overload, before the add.
        long diff = daysAgo(mPreferences.getLong("previousDate", 0));
        if (diff != 0) {
            mPreferences.edit().putFloat("tCPAOnedayAdRevenueCache", 0).apply();
        }
        reportOnedayAdRevenue(maxAd.getRevenue());
        mPreferences.edit().putLong("previousDate", new Date().getTime()).apply();
        reportTotalAdsRevenue001(maxAd.getRevenue());
    }

    private double getImpressionRevenue(AdValue value) {
        // Micros are millionths of the currency unit, so 2500 micros gives 0.0025.
        return value.getValueMicros() / 1000000d;
    }

    /**
     * Precision codes 1 to 3 map to named labels; 0 and any other int give "UNKNOWN".
     */
    private String getPrecisionName(int precisionType) {
        String __precisionType = "UNKNOWN";
        switch (precisionType) {
            case 1:
                __precisionType = "ESTIMATED";
                break;
            case 2:
                __precisionType = "PUBLISHER_PROVIDED";
                break;
            case 3:
                __precisionType = "PRECISE";
                break;
            case 0:
                __precisionType = "UNKNOWN";
                break;
        }
        return __precisionType;
    }

    private void logEvent(String event, Bundle params) {
        // Any exception from Firebase is swallowed, so a logging failure does not stop the
        // caller's remaining steps.
        try {
            FirebaseAnalytics.getInstance(ObjectStore.getContext()).logEvent(event, params);
        } catch (Exception ignore) {
        }
    }
}
