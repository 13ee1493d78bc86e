package com.bratelio.sticker.longevity.alarm.provider;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.bratelio.sticker.littleboy.LittleBoyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A keep-alive job that JobSchedulerProvider scheduled runs in JobSchedulerService, which
 * starts LittleBoyService (the scheduler's running of the job is the host's part).
 */
@RunWith(RobolectricTestRunner.class)
public class JobSchedulerServiceTest {

    @Test
    public void jobStartsKeepAliveService() {
        Application app = RuntimeEnvironment.getApplication();
        JobSchedulerService service = Robolectric.buildService(JobSchedulerService.class).create().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(app).clearStartedServices();   // services the app's start started

        service.onStartJob(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(app).getAllStartedServices().stream()
                .anyMatch(i -> LittleBoyService.class.getName().equals(i.getComponent().getClassName())));
    }
}
