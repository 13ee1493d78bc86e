package com.bratelio.sticker.longevity.alarm.provider;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.calrolin.common.appertizers.Logger;
import com.bratelio.sticker.littleboy.LittleBoyService;

@RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
public class JobSchedulerService extends JobService {

    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        LittleBoyService.startService(this);
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        // Returning false asks the system not to reschedule a job that was stopped.
        Logger.d("JobSchedulerProvider", "onStopJob");
        return false;
    }
}
