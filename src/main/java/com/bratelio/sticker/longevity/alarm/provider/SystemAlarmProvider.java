package com.bratelio.sticker.longevity.alarm.provider;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.litecache.LiteCache;
import com.bratelio.sticker.littleboy.LittleBoyService;

import java.util.Date;

/**
 * AlarmManager-based provider. Regular and fast alarms use separate PendingIntents to
 * LittleBoyService, with request codes 1002 and 1001, so each can be cancelled on its own.
 */
public class SystemAlarmProvider extends AbstractAlarmProvider {

    private static final String TAG = "SystemAlarmProvider";

    private AlarmManager mAlarmManager;
    /**
     * Lets only the first UPDATE request of a screen-on period turn on fast mode. It is reset when
     * the screen turns off.
     */
    private volatile boolean isUpdateFirst = true;

    public SystemAlarmProvider(Context context) {
        super(context);
        mAlarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    @Override
    public void tryUpdateOrCloseFastAlarm(int alarmStatus) {
        if (!isFastAlarmOpen()) {
            return;
        }
        if (isScreenOn(mContext)) {
            // A FAST request while the screen is on always re-arms the fast alarm, so each
            // one-shot fast alarm can chain the next one.
            if ((alarmStatus == ALARM_STATUS_UPDATE && isUpdateFirst)
                    || alarmStatus == ALARM_STATUS_FAST) {
                //进入亮屏，有更新闹钟，且未开启快速闹钟
                Logger.d("JobSchedulerProvider", "tryUpdateOrCloseFastAlarm updateAlarm");
                isUpdateFirst = false;
                isFastUpdate = true;
                updateAlarm(ALARM_STATUS_FAST);
            }
        } else if (isFastUpdate && !isScreenOn(mContext)) {
            //进入灭屏，且开启了快速闹钟
            Logger.d("JobSchedulerProvider", "tryUpdateOrCloseFastAlarm cancel");
            isFastUpdate = false;
            isUpdateFirst = true;
            PendingIntent pendingIntent = getPendingIntent(ALARM_STATUS_FAST);
            // Only the fast alarm is cancelled here. The regular alarm stays scheduled.
            mAlarmManager.cancel(pendingIntent);
        }
    }

    @Override
    public void updateAlarm(int alarmStatus) {
        if (mAlarmManager == null) {
            return;
        }
        // Every call replaces the previous alarm of the same kind before setting a new one.
        PendingIntent pendingIntent = getPendingIntent(alarmStatus);
        mAlarmManager.cancel(pendingIntent);
        long currentTime = System.currentTimeMillis();
        long delay = getNextAlarmDuration(alarmStatus, currentTime);
        long triggerTime = currentTime + delay;
        // setExact fires once at the wall-clock time and wakes the device. A following alarm needs
        // another updateAlarm call.
        mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        Logger.d(TAG, "update alarm: " + alarmStatus + new Date(triggerTime).toString());
        // Fast alarms do not overwrite the stored next alarm time, so a later INIT still measures
        // against the regular alarm.
        if (alarmStatus != ALARM_STATUS_FAST) {
            LiteCache.getInstance().set(KEY_NEXT_ALARM_TIME, triggerTime);
        }
    }

    private PendingIntent getPendingIntent(int alarmStatus) {
        Intent intent = new Intent(mContext, LittleBoyService.class);
        // The extra "service_acton" (spelled as is) tells the service which alarm fired. Extras do
        // not affect PendingIntent identity, so only the request code separates the two alarms.
        intent.putExtra("service_acton", "RunAlarm");

        PendingIntent pendingIntent = null;
        if (alarmStatus == ALARM_STATUS_FAST) {
            intent.putExtra("service_acton", "FastAlarm");
            pendingIntent = PendingIntent.getService(mContext, 1001,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
        } else {
            pendingIntent = PendingIntent.getService(mContext, 1002,
                    intent, PendingIntent.FLAG_CANCEL_CURRENT);
        }
        return pendingIntent;
    }
}
