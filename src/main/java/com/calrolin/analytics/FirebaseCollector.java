/*
 * Forwards analytics events to Firebase Analytics under the shared BaseStatsCollector contract.
 * Each onEvent overload wraps its work in a named task passed to executeStatsTask. Inside the
 * task, shouldStats filters the event name first. The event is then written to the debug log
 * through logEvent and sent with FirebaseAnalytics.getInstance(context).logEvent. String
 * parameters reach Firebase as Bundle string extras, and a lone label is stored under the key
 * "label".
 */
package com.calrolin.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;

import java.util.HashMap;
import java.util.Map;

public class FirebaseCollector extends BaseStatsCollector {

    private final static String TAG = "FirebaseCollector";

    @Override
    public String getTagName() {
        return "Firebase";
    }

    /**
     * Writes one debug line per event, appending the info map only when it is non-null and has
     * entries, so null and an empty map give the same short line.
     */
    private void logEvent(Context context, String eventName, HashMap<String, String> info) {
        if (info != null && !info.isEmpty()) {
            Logger.d(TAG, "onEvent (" + getTagName() + "): " + eventName
                    + ", info = " + info);
        } else {
            Logger.d(TAG, "onEvent (" + getTagName() + "): " + eventName);
        }
    }

    @Override
    public void onEvent(final Context context, final String eventName) {
        executeStatsTask(new TaskHelper.RunnableWithName("Firebase-Event") {
            @Override
            public void execute() {
                // Events that shouldStats rejects are dropped inside the task, so neither the
                // debug line nor the Firebase call happens for them.
                if (!shouldStats(eventName)) {
                    return;
                }
                logEvent(context, eventName, null);
                FirebaseAnalytics.getInstance(context).logEvent(eventName, null);
            }
        });
    }

    @Override
    public void onEvent(final Context context, final String eventName, final String label) {
        executeStatsTask(new TaskHelper.RunnableWithName("Firebase-Event") {
            @Override
            public void execute() {
                if (!shouldStats(eventName)) {
                    return;
                }
                // The label is logged as a one-entry map and sent in a Bundle under the same
                // "label" key, so the log and Firebase agree.
                Map<String, String> map = new HashMap<>();
                map.put("label", label);
                // The cast holds because map was just created as a HashMap.
                logEvent(context, eventName, (HashMap<String, String>) map);
                Bundle params = new Bundle();
                params.putString("label", label);
                FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
            }
        });
    }

    @Override
    public void onEvent(final Context context, final String eventName, final HashMap<String, String> map) {
        executeStatsTask(new TaskHelper.RunnableWithName("Firebase-Event") {
            @Override
            public void execute() {
                if (!shouldStats(eventName)) {
                    return;
                }
                logEvent(context, eventName, map);
                Bundle params = new Bundle();
                // Only entries whose key and value are both non-null are copied into the Bundle;
                // for example {"a"="1", "b"=null} sends just a="1", while the debug line above
                // still shows both entries.
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null && value != null) {
                        params.putString(key, value);
                    }
                }
                FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
            }
        });
    }

    @Override
    public void onEvent(final Context context, final String eventName, final HashMap<String, String> map, int value) {
        executeStatsTask(new TaskHelper.RunnableWithName("Firebase-Event") {
            @Override
            public void execute() {
                if (!shouldStats(eventName)) {
                    return;
                }
                // Same logging, filtering and sending as the three-argument overload.
                logEvent(context, eventName, map);
                Bundle params = new Bundle();
                for (Map.Entry<String, String> entry : map.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    if (key != null && value != null) {
                        params.putString(key, value);
                    }
                }
                FirebaseAnalytics.getInstance(context).logEvent(eventName, params);
            }
        });
    }

    /**
     * Both flags go straight to BaseStatsCollector; no SDK setup happens here because
     * FirebaseAnalytics.getInstance is fetched per event.
     */
    public FirebaseCollector(boolean enableSample, boolean release) {
        super(enableSample, release);
    }
}
