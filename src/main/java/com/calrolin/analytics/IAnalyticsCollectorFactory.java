package com.calrolin.analytics;

import android.content.Context;

import com.calrolin.analytics.collector.BaseAnalyticsCollector;

import java.util.List;

/**
 * Builds the analytics back ends Stats sends events to.
 */
public interface IAnalyticsCollectorFactory {
    List<BaseAnalyticsCollector> createCollectors(Context context);
}
