/*
 * Assembles the analytics collectors: Firebase in every process, and Flurry only in the main
 * process, with true passed for both constructor flags.
 */
package com.calrolin.analytics;

import android.content.Context;

import com.calrolin.analytics.collector.BaseAnalyticsCollector;
import com.bratelio.sticker.initializer.InitializerHelper;

import java.util.ArrayList;
import java.util.List;

public final class AnalyticsCollectorsFactory implements IAnalyticsCollectorFactory {

    @Override
    public List<BaseAnalyticsCollector> createCollectors(Context context) {
        List<BaseAnalyticsCollector> list = new ArrayList<>();

        try {
            list.add(new FirebaseCollector(true, true));
            // FlurryCollector's constructor initializes the Flurry SDK, so this check keeps that
            // setup to the main process; if a constructor throws, collectors added before it are
            // still returned.
            if (InitializerHelper.isMainProcess(context)) {
                list.add(new FlurryCollector(true, true));
            }
        } catch (Exception e) {

        }

        return list;
    }
}
