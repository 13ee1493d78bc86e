/*
 * Turns ad lifecycle moments (load start, load, preload, error, show, click and free-form extra
 * events) into analytics events sent with Stats.onEvent. Each public method builds an ordered
 * parameter map from obtainCommonParams, adds its own keys, logs the map and sends it. A null
 * context falls back to ObjectStore's context, and exceptions are caught and logged rather than
 * thrown to the caller. Load durations are reported as buckets from getTimeUsedGroup, and
 * statsShow also advances show counters kept in LiteCache.
 */
package com.bratelio.sticker.ads.stats;

import android.content.Context;

import com.calrolin.analytics.Stats;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.litecache.LiteCache;
import com.bratelio.sticker.ads.listener.AdLoadException;
import com.bratelio.sticker.ads.pojo.AdInfo;
import com.bratelio.sticker.ads.pojo.AdType;
import com.bratelio.sticker.ads.pojo.AdWrapper;
import com.bratelio.sticker.ads.utils.AdUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class AdStats {
    private static final String TAG = "AdStats";
    private static final String AD_LOADED = "AD_Loaded";
    private static final String AD_START_LOAD = "AD_StartLoad";
    private static final String AD_ERROR = "AD_Error";
    private static final String AD_CLICK = "AD_Click";
    private static final String AD_SHOW="AD_Show";
    private static final String AD_PRELOADED="AD_PreLoaded";
    private static final String AD_EXTRA_EVENT="AD_ExtraEvent";
    /**
     * Upper bounds in milliseconds, in ascending order; the first bound not below the elapsed time
     * names its bucket.
     */
    private static final int[] TIMEUSED_GROUP = {50, 100, 150, 300, 500, 1000, 1500, 2000, 2500, 3000, 5000, 8000, 10000};

    /**
     * For example, 120 gives "<=150ms" and 1200 gives "<=1.5s", while 2000 gives "<=2.0s" because
     * the float division prints a decimal. 12000 matches no bound and gives ">10s", and zero or
     * negative times give "<=50ms".
     */
    private static String getTimeUsedGroup(long time) {
        int group = -1;
        for (int value : TIMEUSED_GROUP) {
            if (time <= value) {
                group = value;
                break;
            }
        }

        if (group<0) return ">10s";
        else if (group < 1000) {
            return "<=" + group + "ms";
        } else {
            return "<=" + group / 1000f + "s";
        }
    }

    private static HashMap<String, String> obtainCommonParams(AdInfo adInfo) {
        // LinkedHashMap keeps insertion order, so logs and events list pid, aid, provider, type
        // and uid before any event-specific keys. A null provider or type makes name() throw, and
        // the callers' catch blocks absorb that.
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("pid", AdUtils.parsePid(adInfo.getPid()));
        params.put("aid",  adInfo.getAdId());
        params.put("provider",adInfo.getProvider().name());
        params.put("type", adInfo.getType().name());
        params.put("uid",  adInfo.getUnitId());
        return params;
    }

    public static void statsExtraEvent(Context context, AdWrapper adWrapper, int action,Map<String,Object> extraInfo){
        try {
            if (adWrapper==null || adWrapper.getAdInfo()==null) return;
            if (context == null) context = ObjectStore.getContext();

            AdInfo adInfo=adWrapper.getAdInfo();
            HashMap<String, String> params = new LinkedHashMap<>(obtainCommonParams(adInfo));
            params.put("action",String.valueOf(action));
            if (extraInfo!=null){
                // Extra entries are added after "action" and the common keys, so an extra key with
                // the same name overwrites them. Null values become the string "null".
                for (String key : extraInfo.keySet()) {
                    params.put(key,String.valueOf(extraInfo.get(key)));
                }
            }
            Logger.d(TAG, "statsExtraEvent: " + params.toString());
            Stats.onEvent(context, AD_EXTRA_EVENT, params);
        }catch (Exception e){
            Logger.e(TAG, "statsExtraEvent: ",e );
        }
    }


    public static void statsError(Context context, AdInfo adInfo , boolean isPreload,long totalTimeUsed, AdLoadException exception) {
        if (adInfo==null) return;
        try {
            if (context == null) context = ObjectStore.getContext();
            HashMap<String, String> params = new LinkedHashMap<>(obtainCommonParams(adInfo));
            params.put("preload", String.valueOf(isPreload));
            // A null exception throws here, and the catch below drops the event; a null message is
            // sent as "null".
            params.put("code", String.valueOf(exception.getCode()));
            params.put("error",String.valueOf(exception.getMessage()));
            params.put("time",getTimeUsedGroup(totalTimeUsed));
            Logger.d(TAG, "statsError: " + params.toString());
            Stats.onEvent(context, AD_ERROR, params);
        }catch (Exception e){
            Logger.e(TAG, "statsError: ",e );
        }
    }
    public static void statsLoaded(Context context, AdInfo adInfo , boolean isPreload, boolean isCache,long totalTimeUsed) {

        // Preloads are reported as AD_PreLoaded instead of AD_Loaded. This check comes before the
        // null check because statsPreLoaded does its own.
        if (isPreload){
            statsPreLoaded(context,adInfo,isCache,totalTimeUsed);
            return;
        }

        if (adInfo==null) return;
        try {
            if (context == null) context = ObjectStore.getContext();
            HashMap<String, String> params = new LinkedHashMap<>(obtainCommonParams(adInfo));
            params.put("hit_cache", String.valueOf(isCache));
            params.put("time",getTimeUsedGroup(totalTimeUsed));
            Logger.d(TAG, "statsLoaded: " + params.toString());
            Stats.onEvent(context, AD_LOADED, params);
        }catch (Exception e){
            Logger.e(TAG, "statsLoaded: ",e );
        }
    }


    public static void statsPreLoaded(Context context, AdInfo adInfo, boolean isCache,long totalTimeUsed) {
        // A preload served from cache produces no event.
        if (isCache) return;
        if (adInfo==null) return;
        try {
            if (context == null) context = ObjectStore.getContext();
            HashMap<String, String> params = new LinkedHashMap<>(obtainCommonParams(adInfo));
            params.put("time",getTimeUsedGroup(totalTimeUsed));
            Logger.d(TAG, "statsPreLoaded: " + params.toString());
            Stats.onEvent(context, AD_PRELOADED, params);
        }catch (Exception e){
            Logger.e(TAG, "statsPreLoaded: ",e );
        }
    }

    public static void statsShow(Context context, AdWrapper adWrapper) {
        try {
            if (adWrapper==null || adWrapper.getAdInfo()==null) return;
            if (context == null) context = ObjectStore.getContext();

            AdInfo adInfo=adWrapper.getAdInfo();
            HashMap<String, String> params = new LinkedHashMap<>(obtainCommonParams(adInfo));
            Logger.d(TAG, "statsShow: " + params.toString());
            Stats.onEvent(context, AD_SHOW, params);

            // 展示次数2-4次 CP
            statsShowCount(context,adWrapper);
        }catch (Exception e){
            Logger.e(TAG, "statsShow: ",e );
        }
    }

    /**
     * Runs inside statsShow's try after AD_Show has been sent, so an exception here is logged as a
     * statsShow error while the show event still stands. The counters persist in LiteCache across
     * calls.
     */
    private static void statsShowCount(Context context, AdWrapper adWrapper) {
        AdInfo adInfo = adWrapper.getAdInfo();
        // Only interstitial shows advance this counter. The events ad_cp_show_2 to ad_cp_show_4
        // fire when incr returns 2, 3 or 4; for example, a returned 3 sends ad_cp_show_3.
        if (adInfo.getType() == AdType.INTERSTITIAL) {
            int count = LiteCache.getInstance().incr("ad_cp_show_count");
            if (count>=2 && count<=4) {
                Stats.onEvent(context, "ad_cp_show_" + count);
            }
        }

        // Compares the raw pid, not the parsed one used in params. Each such show sends
        // ad_sdd_show, and ad_sdd_show_2 follows only when incr returns 2.
        if ("sdd1".equals(adInfo.getPid())) {
            int count = LiteCache.getInstance().incr("ad_sdd_show_count");
            Stats.onEvent(context, "ad_sdd_show");
            if (count==2) {
                Stats.onEvent(context, "ad_sdd_show_" + count);
            }
        }
    }

    public static void statsClick(Context context, AdWrapper adWrapper) {
        try {
            if (adWrapper==null || adWrapper.getAdInfo()==null) return;
            if (context == null) context = ObjectStore.getContext();

            AdInfo adInfo=adWrapper.getAdInfo();
            HashMap<String, String> params = new LinkedHashMap<>(obtainCommonParams(adInfo));
            Logger.d(TAG, "statsClick: " + params.toString());
            Stats.onEvent(context, AD_CLICK, params);
        }catch (Exception e){
            Logger.e(TAG, "statsClick: ",e );
        }
    }


    public static void statsStartLoad(Context context, AdInfo adInfo ) {
        if (adInfo==null) return;
        try {
            if (context == null) context = ObjectStore.getContext();
            HashMap<String, String> params = new LinkedHashMap<>(obtainCommonParams(adInfo));
            Logger.d(TAG, "statsStartLoad: " + params.toString());
            Stats.onEvent(context, AD_START_LOAD, params);
        }catch (Exception e){
            Logger.e(TAG, "statsStartLoad: ",e );
        }
    }



}
