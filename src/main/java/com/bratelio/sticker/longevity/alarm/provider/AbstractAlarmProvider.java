package com.bratelio.sticker.longevity.alarm.provider;

import android.content.Context;
import android.os.PowerManager;

import com.calrolin.common.litecache.LiteCache;

import java.util.Random;

public abstract class AbstractAlarmProvider {
    public static final int ALARM_STATUS_INIT = 0;
    public static final int ALARM_STATUS_UPDATE = 1;
    public static final int ALARM_STATUS_FAST = 2;

    private static final long DEFAULT_ALARM_PERIOD_MILLISECOND = 30 * 60 * 1000;
    private static final long FAST_ALARM_PERIOD_MILLISECOND = 5 * 60 * 1000;

    private static final long MAX_STEP_DURATION = 5 * 1000;

    public static final String KEY_NEXT_ALARM_TIME = "alarm_provider_last_time";

    protected volatile boolean isFastUpdate;

    protected Context mContext;
    protected PowerManager mPowerManager;

    public AbstractAlarmProvider(Context context) {
        mContext = context;
        mPowerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
    }

    public abstract void tryUpdateOrCloseFastAlarm(int alarmStatus);

    public abstract void updateAlarm(int alarmStatus);

    /**
     * Returns milliseconds until the next alarm. UPDATE gives 30 minutes and FAST gives 5 minutes.
     * INIT compares against the stored next alarm time: none stored, or within 5 seconds of it,
     * gives 30 minutes.
     */
    protected long getNextAlarmDuration(int alarmStatus, long timeStamp) {

        long alarmDuration = getPeriod();
        if (alarmStatus == ALARM_STATUS_UPDATE) {
            return alarmDuration;
        }
        if (alarmStatus == ALARM_STATUS_FAST) {
            return getFastPeriod();
        }
        long alarmTime = LiteCache.getInstance().getLong(KEY_NEXT_ALARM_TIME, 0L);
        if (alarmTime == 0) {
            return alarmDuration;
        }
        long delay = alarmTime - timeStamp;
        if (Math.abs(delay) < MAX_STEP_DURATION) {
            return alarmDuration;
        }
        // A stored time 10 minutes ahead yields 600000 ms. A stored time 40 minutes ahead, or more
        // than 5 seconds past, falls through to the random delay.
        if (timeStamp < alarmTime && delay < getPeriod()) {
            return delay;
        }
        // Random delay between 30 and 299 seconds
        return (new Random().nextInt(270) + 30) * 1000;
    }

    /**
     * Fetches PowerManager again if the constructor got none, and reports the screen as off when
     * it is unavailable.
     */
    protected boolean isScreenOn(Context context) {
        if (mPowerManager == null)
            mPowerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        if (mPowerManager != null) return mPowerManager.isScreenOn();
        return false;
    }

    public static long getFastPeriod() {
        return FAST_ALARM_PERIOD_MILLISECOND;
    }

    public static long getPeriod() {
        return DEFAULT_ALARM_PERIOD_MILLISECOND;
    }

    /**
     * Always true here, so tryUpdateOrCloseFastAlarm never returns early unless a subclass
     * overrides this.
     */
    protected boolean isFastAlarmOpen() {
        return true;
    }
}
