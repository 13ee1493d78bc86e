package com.calrolin.analytics;

import android.content.Context;
import android.text.TextUtils;

import com.calrolin.analytics.collector.BaseAnalyticsCollector;
import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;

/**
 * Base of the event-only collectors (Firebase, Flurry): they send events, each on TaskHelper's SDK
 * pool so a slow SDK never holds up the caller, and report no page views. Lifecycle and error
 * calls are only logged, as these back ends record sessions and crashes themselves.
 */
public abstract class BaseStatsCollector extends BaseAnalyticsCollector {

    private static final String TAG = "BaseStatsCollector";

    /**
     * @param collectPageView whether page views are collected (recorded in the base flags)
     * @param collectEvent    whether events are sent; when false shouldStats drops every event
     */
    protected BaseStatsCollector(boolean collectPageView, boolean collectEvent) {
        super(collectPageView, collectEvent);
    }

    /** Events are sent only while collecting events, and only with a name. */
    protected boolean shouldStats(String eventName) {
        return isCollectEvent() && !TextUtils.isEmpty(eventName);
    }

    protected void executeStatsTask(TaskHelper.RunnableWithName task) {
        TaskHelper.execZForSDK(task);
    }

    @Override
    public void onPause(Context context) {
        Logger.d(TAG, getTagName() + " onPause");
    }

    @Override
    public void onResume(Context context) {
        Logger.d(TAG, getTagName() + " onResume");
    }

    @Override
    public void onAppDestroy() {
        Logger.d(TAG, getTagName() + " onAppDestroy");
    }

    @Override
    public void onError(Context context, Throwable throwable) {
        Logger.e(TAG, getTagName() + " onError", throwable);
    }

    @Override
    public void onError(Context context, String info) {
        Logger.e(TAG, getTagName() + " onError: " + info);
    }
}
