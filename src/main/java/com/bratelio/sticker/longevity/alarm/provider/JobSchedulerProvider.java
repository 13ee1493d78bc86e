package com.bratelio.sticker.longevity.alarm.provider;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.calrolin.common.appertizers.Logger;
import com.calrolin.common.litecache.LiteCache;

import java.util.List;

/**
 * Each alarm status has a fixed job ID (1000 init, 1001 update, 1002 fast) and a matching bit that
 * getStartStatus sets when that job is pending.
 */
@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerProvider extends AbstractAlarmProvider {
    private JobScheduler mJobScheduler;

    public static final int INIT_ALARM_EVENT_ID = 1000;
    private static final int INIT_ALARM_START = 1 << 0;

    public static final int UPDATE_ALARM_EVENT_ID = 1001;
    private static final int UPDATE_ALARM_START = 1 << 1;

    public static final int FAST_ALARM_EVENT_ID = 1002;
    private static final int FAST_ALARM_START = 1 << 2;

    /**
     * Construction cancels every pending job of the app, persisted ones included, so only one
     * instance should ever be created.
     */
    public JobSchedulerProvider(@NonNull Context context) {
        super(context);
        mJobScheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (mJobScheduler != null) {
            try {
                mJobScheduler.cancelAll();
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void tryUpdateOrCloseFastAlarm(int alarmStatus) {
        if (!isFastAlarmOpen()) {
            return;
        }
        // Fast mode starts only when the screen is on and an UPDATE request arrives. It stops when
        // the screen is off.
        if (!isFastUpdate && isScreenOn(mContext)
                && alarmStatus == ALARM_STATUS_UPDATE) {
            //进入亮屏，有更新闹钟，且未开启快速闹钟
            isFastUpdate = true;
            Logger.d("JobSchedulerProvider", "tryUpdateOrCloseFastAlarm updateAlarm");
            updateAlarm(ALARM_STATUS_FAST);
        } else if (isFastUpdate && !isScreenOn(mContext)) {
            //进入灭屏，且开启了快速闹钟
            Logger.d("JobSchedulerProvider", "tryUpdateOrCloFseFastAlarm cancel");
            isFastUpdate = false;
            if (mJobScheduler != null) {
                // cancelAll also removes the update job. The following updateAlarm then sees no
                // UPDATE bit and schedules it again.
                mJobScheduler.cancelAll();
            }
            updateAlarm(ALARM_STATUS_UPDATE);
        }
    }

    @Override
    public void updateAlarm(int alarmStatus) {
        Logger.d("JobSchedulerProvider", "updateAlarm  alarmStatus = " + alarmStatus);
        if (mJobScheduler == null) {
            return;
        }
        // Bitmask of which of the three job IDs are currently pending.
        int status = getStartStatus();
        if (alarmStatus == ALARM_STATUS_INIT) {
            // INIT schedules only when no job of any kind is pending, so an existing schedule is
            // never reset by it.
            if (status != 0) {
                return;
            }
            mJobScheduler.cancelAll();
        } else if (alarmStatus == ALARM_STATUS_FAST) {
            // An already pending job of the same kind is kept, so repeated calls do not restart
            // its period. The one-shot INIT job is cancelled so it does not run alongside the
            // periodic one. The update and fast periodic jobs can both stay pending.
            if ((status & FAST_ALARM_START) != 0) {
                Logger.d("JobSchedulerProvider", "updateAlarm FAST_ALARM_START");
                return;
            }
            mJobScheduler.cancel(INIT_ALARM_EVENT_ID);
            mJobScheduler.cancel(FAST_ALARM_EVENT_ID);
        } else {
            if ((status & UPDATE_ALARM_START) != 0) {
                Logger.d("JobSchedulerProvider", "updateAlarm UPDATE_ALARM_START");
                return;
            }
            mJobScheduler.cancel(INIT_ALARM_EVENT_ID);
            mJobScheduler.cancel(UPDATE_ALARM_EVENT_ID);
        }
        scheduleJob(alarmStatus);
    }

    /**
     * Returns 0 when there is no scheduler or the query fails, which lets an INIT call reschedule.
     */
    private int getStartStatus() {
        int status = 0;
        try {
            if (mJobScheduler != null) {
                List<JobInfo> jobInfoList = mJobScheduler.getAllPendingJobs();
                if (jobInfoList != null) {
                    for (JobInfo info : jobInfoList) {
                        Logger.d("JobSchedulerProvider", "getStartStatus " + info.getId());
                        if (info.getId() == INIT_ALARM_EVENT_ID) {
                            status |= INIT_ALARM_START;
                        }
                        if (info.getId() == UPDATE_ALARM_EVENT_ID) {
                            status |= UPDATE_ALARM_START;
                        }
                        if (info.getId() == FAST_ALARM_EVENT_ID) {
                            status |= FAST_ALARM_START;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return status;
    }

    private void scheduleJob(int alarmStatus) {
        Logger.d("JobSchedulerProvider", "scheduleJob " + alarmStatus);
        int jobId = UPDATE_ALARM_EVENT_ID;
        if (alarmStatus == ALARM_STATUS_INIT) {
            jobId = INIT_ALARM_EVENT_ID;
        } else if (alarmStatus == ALARM_STATUS_FAST) {
            jobId = FAST_ALARM_EVENT_ID;
        }
        long currentTimestamp = System.currentTimeMillis();
        long alarmPeriod = getPeriod();
        JobInfo.Builder builder = new JobInfo.Builder(jobId,
                new ComponentName(mContext, JobSchedulerService.class));
        // No network, charging or idle constraints. Persisted jobs survive a reboot, which
        // requires the RECEIVE_BOOT_COMPLETED permission.
        builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_NONE);
        builder.setPersisted(true);
        builder.setRequiresCharging(false);
        builder.setRequiresDeviceIdle(false);
        if (alarmStatus == ALARM_STATUS_INIT) {
            // The one-shot init job waits at most 30 minutes and must run by the 30-minute
            // deadline. The expected run time is stored for the next INIT comparison.
            long latency = getNextAlarmDuration(alarmStatus, currentTimestamp);
            builder.setMinimumLatency(latency > alarmPeriod ? alarmPeriod : latency);
            builder.setOverrideDeadline(alarmPeriod);
            LiteCache.getInstance().set(KEY_NEXT_ALARM_TIME, currentTimestamp + latency);
        } else if (alarmStatus == ALARM_STATUS_UPDATE) {
            builder.setPeriodic(alarmPeriod);
        } else if (alarmStatus == ALARM_STATUS_FAST) {
            // From API 24, periods under 15 minutes are raised to 15 minutes, so the 5-minute fast
            // period cannot run more often than that there.
            builder.setPeriodic(getFastPeriod());
        }
        // Invalid job settings make schedule throw IllegalArgumentException, which is swallowed
        // here.
        try {
            if (mJobScheduler != null) {
                mJobScheduler.schedule(builder.build());
            }
        } catch (IllegalArgumentException e) {
        }
    }

}
