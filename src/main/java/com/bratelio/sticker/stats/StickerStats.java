/*
 * Deprecated analytics helpers: builders for parameter maps, event sending through Stats with an
 * optional once-per-period check in LiteCache, and functions that turn durations and counts into
 * coarse string labels. Each public collect method submits a background task that calls the
 * private collectCommonEvent, passing -1 or the caller's oneTime. That method submits another
 * task, which builds the event name, applies the cache check and then sends the event with or
 * without the map.
 */
package com.bratelio.sticker.stats;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calrolin.analytics.Stats;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.common.utils.TaskHelper;
import com.calrolin.common.utils.injector.InjectBackTask;
import com.calrolin.injector.injectors.TaskMode;

import java.util.HashMap;
import java.util.LinkedHashMap;

@Deprecated
public class StickerStats {

    private static final String TAG = "Stats.Sticker";

    /**
     * Returns a new mutable map with a single entry.
     */
    public static HashMap<String, String> newMap(String k, String v) {
        HashMap<String, String> map = new HashMap<>();
        map.put(k, v);
        return map;
    }

    public static Params newParams () {
        return new Params();
    }

    /**
     * Each arg is appended to the event name with "_". Example: event "share" with args "pack" and
     * "wa" sends "share_pack_wa". When oneTime is 0 or more, a cached key suppresses the event;
     * otherwise the key is stored with oneTime as its expiry before sending.
     */
    @TaskMode(mode = 0)
    private static void collectCommonEvent(final Context ctx, final String event, HashMap<String, String> map, long oneTime, String ... args) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                try {
                    // A null context drops the event silently.
                    if(ctx == null) return ;
                    if(args != null && args.length > 0) {
                        StringBuilder key = new StringBuilder(event);
                        for(String arg : args) {
                            key.append("_").append(arg);
                        }

                        if(oneTime >= 0) {
                            if (LiteCache.getInstance().has(key.toString())) {
                                return;
                            }

                            LiteCache.getInstance().setex(key.toString(), oneTime, true);
                        }

                        // An empty map is treated like null, and the event is sent without
                        // parameters.
                        if(map != null && map.size() > 0) {
                            Stats.onEvent(ctx, key.toString(), map);
                        return;
                        } else {
                            Stats.onEvent(ctx, key.toString());
                            return;
                        }
                    } else {
                        if(oneTime >= 0) {
                            if (LiteCache.getInstance().has(event)) {
                                return;
                            }

                            LiteCache.getInstance().setex(event, oneTime, true);
                        }

                        if (map != null && map.size() > 0) {
                            Stats.onEvent(ctx, event, map);
                        } else {
                            Stats.onEvent(ctx, event);
                        }
                    }
                } catch(Exception e) {
                    // Any exception from the cache or Stats is printed and swallowed, so the
                    // background task ends normally.
                    e.printStackTrace();
                }
            }
        }, 0);
    }

    @Deprecated
    @TaskMode(mode = 0)
    public static void collectCommonEvent(final Context ctx, final String event, HashMap<String, String> map, String ... args) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // -1 skips the once-only check, so every call is sent.
                collectCommonEvent(ctx, event, map, -1, args);
            }
        }, 0);
    }

    @Deprecated
    @TaskMode(mode = 0)
    public static void collectCommonEventOnce(final Context ctx, final String event, long oneTime, String ... args) {
        TaskHelper.exec(new InjectBackTask() {
            @Override
            public void run() {
                // Passes a null map, so the event carries no parameters.
                collectCommonEvent(ctx, event, null, oneTime, args);
            }
        }, 0);
    }

    @Deprecated
    @TaskMode(mode = 0)
    public static void collectCommonEventOnce(final Context ctx, final String event, HashMap<String, String> map, long oneTime, String ... args) {
        TaskHelper.exec( new InjectBackTask() {
            @Override
            public void run() {
                collectCommonEvent(ctx, event, map, oneTime, args);

            }
        }, 0);
    }

    /**
     * Reads the "portal" extra from the activity's launching intent. A null activity, a null
     * intent, or a missing or empty extra gives "unknown", so the result always has a portal
     * entry.
     */
    @NonNull
    public static Params buildPortalParams(Activity activity) {
        String portal = null;
        if(activity != null) {
            Intent intent = activity.getIntent();
            if(intent != null) {
                portal = intent.getStringExtra("portal");
            }
        }
        if(TextUtils.isEmpty(portal)) {
            portal = "unknown";
        }
        return new Params().with("portal", portal);
    }

    @Deprecated
    public static class Params {
        /**
         * LinkedHashMap keeps parameters in the order they were added.
         */
        HashMap<String, String> instance = new LinkedHashMap<>();

        /**
         * Returns the live backing map when it has entries, so later with() calls also change a
         * map already handed out. An empty instance gives a new empty map instead.
         */
        public HashMap<String, String> build () {
            return instance.size() > 0 ? instance : new LinkedHashMap<>();
        }

        public Params with (String k, String v) {
            instance.put(k, v);
            return this;
        }
    }

    /**
     * Milliseconds are truncated to whole seconds, then 1 is added, so 0–999 ms counts as 1 and
     * gives "<3s". Example: 59,500 ms becomes 60, which gives "<2min".
     */
    public static String timeGroup(long time) {
        time = (int) (time / 1000);
        time++;
        if (time < 3) {
            return "<3s";
        }
        if (time < 5) {
            return "<5s";
        }
        if (time < 10) {
            return "<10s";
        }
        if (time < 20) {
            return "<20s";
        }
        if (time < 30) {
            return "<30s";
        }
        if (time < 60) {
            return "<1min";
        }
        if (time < 120) {
            return "<2min";
        }
        if (time < 300) {
            return "<5min";
        }
        return ">>5min";
    }

    /**
     * Below 20 the exact second count is returned. Example: 4,200 ms becomes 5, giving "=5s";
     * 19,000 ms becomes 20, giving "<25s".
     */
    public static String thinTimeGroup (long time) {
        time = (int) (time / 1000);
        time ++;
        if(time < 20) {
            return "=" + time + "s";
        }
        if(time < 25) {
            return "<25s";
        }
        if (time < 35) {
            return "<35s";
        }
        if (time < 50) {
            return "<50s";
        }
        return ">>50s";
    }

    /**
     * Same as timeGroup up to five minutes, then adds 10-, 15- and 20-minute buckets. Example:
     * 899,999 ms becomes 900, giving "<20min".
     */
    public static String listTimeGroup(long time) {
        time = (int) (time / 1000);
        time++;
        if (time < 3) {
            return "<3s";
        }
        if (time < 5) {
            return "<5s";
        }
        if (time < 10) {
            return "<10s";
        }
        if (time < 20) {
            return "<20s";
        }
        if (time < 30) {
            return "<30s";
        }
        if (time < 60) {
            return "<1min";
        }
        if (time < 120) {
            return "<2min";
        }
        if (time < 300) {
            return "<5min";
        }
        if(time < 600) {
            return "<10min";
        }
        if (time < 900) {
            return "<15min";
        }
        if (time < 1200) {
            return "<20min";
        }
        return ">>20min";
    }

    /**
     * Counts below 10 are returned as the bare number, negatives included, so -3 gives "-3".
     */
    public static String thinCountGroup (int count) {
        if(count < 10) {
            return Integer.toString(count);
        }
        if(count < 20) {
            return "<20";
        }
        if(count < 50) {
            return "<50";
        }
        if(count < 100) {
            return "<100";
        }
        if(count < 200) {
            return "<200";
        }
        if(count < 500) {
            return "<500";
        }
        return ">>500";
    }

    /**
     * Bucket edges are exclusive: 9 gives "<10", 10 gives "<20", and any negative count gives
     * "<10".
     */
    public static String countGroup(int count) {
        if (count < 10) {
            return "<10";
        }
        if (count < 20) {
            return "<20";
        }
        if (count < 50) {
            return "<50";
        }
        if (count < 100) {
            return "<100";
        }
        if (count < 200) {
            return "<200";
        }
        if (count < 500) {
            return "<500";
        }
        return ">>500";
    }

    /**
     * Counts below 10 are prefixed with "=", e.g. "=7". Higher edges are exclusive, so 2,999 gives
     * "<3000" and 20,000 gives ">>20000".
     */
    public static String boldCountGroup (int count) {
        if (count < 10) {
            return "=" + count;
        }
        if(count < 20) {
            return "<20";
        }
        if(count < 30) {
            return "<30";
        }
        if (count < 50) {
            return "<50";
        }
        if (count < 100) {
            return "<100";
        }
        if (count < 200) {
            return "<200";
        }
        if (count < 300) {
            return "<300";
        }
        if (count < 500) {
            return "<500";
        }
        if (count < 1000) {
            return "<1000";
        }
        if (count < 3000) {
            return "<3000";
        }
        if (count < 6000) {
            return "<6000";
        }
        if (count < 10000) {
            return "<10000";
        }
        if (count < 20000) {
            return "<20000";
        }
        return ">>20000";
    }
}
