/*
 * Sends analytics events to collectors built once per process and reused by every later call. The
 * first onEvent builds the list from the application context; each event then goes only to
 * collectors whose isCollectEvent is true.
 */
package com.calrolin.analytics;

import android.content.Context;

import com.calrolin.analytics.collector.BaseAnalyticsCollector;

import java.util.HashMap;
import java.util.List;

/**
 * Entry point for analytics events: each event goes to every collector that collects events.
 * The collectors come from AnalyticsCollectorsFactory on the first event.
 */
public final class Stats {

    private static final IAnalyticsCollectorFactory sFactory = new AnalyticsCollectorsFactory();
    /**
     * volatile, so a thread that sees a non-null list in the double check also sees it fully
     * built.
     */
    private static volatile List<BaseAnalyticsCollector> sCollectors;

    private Stats() {}

    private static List<BaseAnalyticsCollector> collectors(Context context) {
        if (sCollectors == null) {
            synchronized (Stats.class) {
                if (sCollectors == null) {
                    // Passes the application context, so a short-lived Context given to the first
                    // call, such as an Activity, is not what the factory receives.
                    sCollectors = sFactory.createCollectors(context.getApplicationContext());
                }
            }
        }
        return sCollectors;
    }

    public static void onEvent(Context context, String id) {
        for (BaseAnalyticsCollector collector : collectors(context)) {
            if (collector.isCollectEvent()) {
                collector.onEvent(context, id);
            }
        }
    }

    public static void onEvent(Context context, String id, HashMap<String, String> map) {
        for (BaseAnalyticsCollector collector : collectors(context)) {
            if (collector.isCollectEvent()) {
                collector.onEvent(context, id, map);
            }
        }
    }
}
