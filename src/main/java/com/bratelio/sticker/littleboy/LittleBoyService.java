package com.bratelio.sticker.littleboy;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.utils.TaskHelper;
import com.bratelio.sticker.longevity.KeepingLiveManager;
import com.bratelio.sticker.longevity.SyncAccountManager;
import com.bratelio.sticker.longevity.alarm.AlarmProviderFactory;
import com.bratelio.sticker.longevity.alarm.provider.AbstractAlarmProvider;
import com.bratelio.sticker.longevity.model.Source;

/**
 * The background service that the splash, the main screen and the keep-alive wake-ups (receiver,
 * account sync, jobs, alarms) start. On creation it registers the runtime receiver, sets up the
 * sync account and the first alarm; each start re-arms the alarms and hands what woke it to
 * KeepingLiveManager. The alarms name the wake-up in the extra "service_acton"; other starts are
 * receiver wake-ups.
 */
public class LittleBoyService extends Service {

    private static final String TAG = "LittleBoyService";

    private static final String EXTRA_SERVICE_ACTION = "service_acton";

    public static void startService(Context context) {
        startServiceDelay(context, 0);
    }

    public static void startServiceDelay(Context context, long delay) {
        if (context == null) {
            return;
        }
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TaskHelper.execUI(() -> {
            try {
                appContext.startService(new Intent(appContext, LittleBoyService.class));
            } catch (Exception e) {
                // A background start is refused on Android 8 and later; the next wake-up tries again.
                Logger.e(TAG, "startService", e);
            }
        }, delay);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, "onCreate");
        KeepingLiveManager.registerAllReceiver(getApplicationContext());
        SyncAccountManager.initSyncService(this);
        AlarmProviderFactory.createAlarm(getApplicationContext()).updateAlarm(AbstractAlarmProvider.ALARM_STATUS_INIT);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getStringExtra(EXTRA_SERVICE_ACTION);
        if (TextUtils.isEmpty(action)) {
            action = Source.SERVICE_ACTION_RECEIVER;
        }
        Logger.d(TAG, "onStartCommand: " + action);
        AbstractAlarmProvider alarmProvider = AlarmProviderFactory.createAlarm(getApplicationContext());
        if (Source.SERVICE_ACTION_FAST_ALARM.equals(action)) {
            alarmProvider.tryUpdateOrCloseFastAlarm(AbstractAlarmProvider.ALARM_STATUS_FAST);
        } else {
            if (Source.SERVICE_ACTION_RUN_ALARM.equals(action)) {
                // An alarm fires once: set the next one.
                alarmProvider.updateAlarm(AbstractAlarmProvider.ALARM_STATUS_UPDATE);
            }
            alarmProvider.tryUpdateOrCloseFastAlarm(AbstractAlarmProvider.ALARM_STATUS_UPDATE);
        }
        final Source source = new Source(action);
        final String data = String.valueOf(System.currentTimeMillis());
        final Context context = getApplicationContext();
        TaskHelper.exec(() -> KeepingLiveManager.getInstance().dispatchCallback(context, source, data));
        return START_STICKY;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
