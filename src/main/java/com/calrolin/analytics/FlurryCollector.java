/*
 * Forwards analytics events to Flurry through the static FlurryAgent API. Construction initializes
 * the Flurry SDK once, using the context held by ObjectStore and an API key read from string
 * resources, so the agent is configured before any event task is queued. Each onEvent overload
 * queues a named task through executeStatsTask, checks shouldStats, then calls
 * FlurryAgent.logEvent; the four-argument form reuses the three-argument path.
 */
package com.calrolin.analytics;

import android.content.Context;
import android.util.Log;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryPerformance;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.lang.ObjectStore;
import com.calrolin.common.utils.TaskHelper;
import com.dratetia.textsticker.R;

import java.util.HashMap;
import java.util.Map;

public class FlurryCollector extends BaseStatsCollector {

    private final static String TAG = "FlurryCollector";

    private static final String THREAD_NAME = "Flurry-Event";

    /**
     * initFlurry runs inside the constructor, so creating a collector is what starts the SDK, and
     * ObjectStore must already hold a context because getString is called on it.
     */
    FlurryCollector(boolean enableSample, boolean release) {
        super(enableSample, release);
        initFlurry();
    }

    private void initFlurry() {
        // The context comes from ObjectStore because none is passed into the constructor.
        Context context = ObjectStore.getContext();
        Logger.d(TAG, "flurry initializing...");

        new FlurryAgent.Builder()
                .withDataSaleOptOut(false) // CCPA data sale opt-out setting.
                .withCaptureUncaughtExceptions(true) // If true, uncaught application exceptions will be logged.
                .withIncludeBackgroundSessionsInMetrics(true) // If true, metrics from background sessions will be included in Flurry.
                .withLogEnabled(false) // Enable logging output.
                .withLogLevel(Log.VERBOSE) // Sets the debug log level.
                .withPerformanceMetrics(FlurryPerformance.ALL) // Capture particular performance metrics.
                .build(context, context.getString(R.string.flurry_api_key));

        Logger.d(TAG, "flurry initialized");
    }

    @Override
    public void onEvent(Context context, final String eventName) {
        executeStatsTask(new TaskHelper.RunnableWithName(THREAD_NAME) {
            @Override
            public void execute() {
                if (!shouldStats(eventName)) {
                    return;
                }
                // No debug line is written per event here; only the shouldStats check runs before
                // sending.
                FlurryAgent.logEvent(eventName);
            }
        });
    }

    @Override
    public void onEvent(Context context, final String eventName, final String label) {
        executeStatsTask(new TaskHelper.RunnableWithName(THREAD_NAME) {
            @Override
            public void execute() {
                if (!shouldStats(eventName)) {
                    return;
                }
                // A bare label is sent as a one-entry parameter map under the key "label",
                // matching the Firebase collector's naming.
                Map<String, String> map = new HashMap<>();
                map.put("label", label);
                FlurryAgent.logEvent(eventName, map);
            }
        });
    }

    @Override
    public void onEvent(Context context, final String eventName, final HashMap<String, String> map) {
        executeStatsTask(new TaskHelper.RunnableWithName(THREAD_NAME) {
            @Override
            public void execute() {
                if (!shouldStats(eventName)) {
                    return;
                }
                // The caller's map is passed to Flurry as is, without the null key or value
                // filtering done in the Firebase collector.
                FlurryAgent.logEvent(eventName, map);
            }
        });
    }

    @Override
    public void onEvent(Context context, String eventName, HashMap<String, String> map, int value) {
        // Delegates to the three-argument overload, so this event goes through the same queued
        // task and shouldStats check.
        onEvent(context, eventName, map);
    }

    @Override
    public String getTagName() {
        return "Flurry";
    }

}
