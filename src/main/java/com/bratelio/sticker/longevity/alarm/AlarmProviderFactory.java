package com.bratelio.sticker.longevity.alarm;

import android.content.Context;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.bratelio.sticker.longevity.alarm.provider.AbstractAlarmProvider;
import com.bratelio.sticker.longevity.alarm.provider.JobSchedulerProvider;
import com.bratelio.sticker.longevity.alarm.provider.SystemAlarmProvider;

public class AlarmProviderFactory {

    private static volatile AbstractAlarmProvider mAbstractAlarmProvider;

    /**
     * The provider is created lazily and is always a JobSchedulerProvider. The null check is not
     * locked, so the first call should come from one thread, because each construction cancels all
     * pending jobs.
     */
    public static AbstractAlarmProvider createAlarm(Context context) {
        if (mAbstractAlarmProvider == null) {
            mAbstractAlarmProvider = createJobScheduler(context);
        }
        return mAbstractAlarmProvider;
    }

    private static AbstractAlarmProvider createAlarmProvider(Context context) {
        return new SystemAlarmProvider(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private static AbstractAlarmProvider createJobScheduler(Context context) {
        return new JobSchedulerProvider(context);
    }
}
