package com.bratelio.sticker.push.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;

import android.service.notification.StatusBarNotification;

import androidx.work.Configuration;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.bratelio.sticker.push.PushMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.List;

/**
 * PushMessagingService hands an ongoing push to PushOngoingHelper, which schedules
 * PushOngoingWorker through WorkManager (after 10 minutes by default, never more than 30); the
 * worker clears the ongoing flag of the push's notification.
 *
 * WorkManager is started as the manifest's androidx.startup WorkManagerInitializer starts it. It
 * hands the delayed work to the system's JobScheduler; the test plays the system: it reads the
 * job's delay and, when the job is due, starts the work as SystemJobService does
 * (WorkManagerImpl.startWork).
 */
@RunWith(RobolectricTestRunner.class)
public class PushOngoingHelperTest {
    private static final String TAG = PushOngoingWorker.class.getName();
    private Application app;
    private NotificationManager nm;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the app runs in its main process, as on a device (WorkManager schedules only there)
        ShadowApplication.setProcessName(app.getApplicationInfo().processName);
        // the manifest's androidx.startup WorkManagerInitializer does this on a device; Robolectric runs no initializer
        WorkManager.initialize(app, new Configuration.Builder().build());
        nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel("push", "push", NotificationManager.IMPORTANCE_DEFAULT));
    }

    @After
    public void tearDown() throws Exception {
        // the next test is a new process, where WorkManager is not started yet
        WorkManagerImpl.getInstance(app).getWorkDatabase().close();
        for (String name : new String[]{"sDelegatedInstance", "sDefaultInstance"}) {
            Field f = WorkManagerImpl.class.getDeclaredField(name);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    private void postOngoing(int notificationId, int pushTaskId) {
        Notification n = new Notification.Builder(app, "push")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle("push " + pushTaskId)
                .setOngoing(true)
                .build();
        n.extras.putInt("pushTaskId", pushTaskId);
        nm.notify("push", notificationId, n);
    }

    private Notification shown(int notificationId) {
        return shadowOf(nm).getNotification("push", notificationId);
    }

    /** Waits for the helper's background task to hand one work to WorkManager and JobScheduler. */
    private WorkInfo awaitScheduled() throws Exception {
        JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            List<WorkInfo> infos = WorkManager.getInstance(app).getWorkInfosByTag(TAG).get();
            if (infos.size() == 1 && js.getAllPendingJobs().size() == 1) return infos.get(0);
            Thread.sleep(10);
        }
        fail("no work scheduled");
        return null;
    }

    private long jobDelayMillis() {
        JobScheduler js = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        JobInfo job = js.getAllPendingJobs().get(0);
        return job.getMinLatencyMillis();
    }

    /** The job is due: the system starts it, as SystemJobService does; waits for the result. */
    private WorkInfo.State runDueWork(WorkInfo work) throws Exception {
        WorkManagerImpl.getInstance(app).startWork(work.getId().toString());
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            WorkInfo.State state = WorkManager.getInstance(app).getWorkInfoById(work.getId()).get().getState();
            if (state.isFinished()) return state;
            Thread.sleep(10);
        }
        fail("work did not finish");
        return null;
    }

    @Test
    public void ongoingPushIsReleasedAfterTenMinutes() throws Exception {
        postOngoing(100, 7);
        postOngoing(101, 8);
        PushOngoingHelper.INSTANCE.startDelayUpdateTask(7, -1);

        WorkInfo work = awaitScheduled();
        long delay = jobDelayMillis();
        assertTrue("delay " + delay, delay > 590_000 && delay <= 600_000);

        assertEquals(WorkInfo.State.SUCCEEDED, runDueWork(work));
        assertFalse((shown(100).flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(-1, shown(100).extras.getInt("pushTaskId"));
        // another push's notification is left as it is
        assertTrue((shown(101).flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }

    /** No task id schedules nothing; a longer configured time is cut to 30 minutes; a dismissed push stays dismissed. */
    @Test
    public void delayIsCappedAndDismissedPushIsNotBroughtBack() throws Exception {
        PushOngoingHelper.INSTANCE.startDelayUpdateTask(-1, -1);
        PushOngoingHelper.INSTANCE.startDelayUpdateTask(9, 3_600_000L);

        WorkInfo work = awaitScheduled();
        long delay = jobDelayMillis();
        assertTrue("delay " + delay, delay > 1_790_000 && delay <= 1_800_000);

        assertEquals(WorkInfo.State.FAILED, runDueWork(work));
        assertEquals(0, shadowOf(nm).size());
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosByTag(TAG).get().size());
    }

    /**
     * An FCM message with a pushTaskId is posted ongoing by PushMessagingService, which hands its
     * ongoingCancelTime to the helper; the due work releases that notification.
     */
    @Test
    public void serviceHandsItsOngoingPushToTheHelper() throws Exception {
        PushMessagingService service = Robolectric.buildService(PushMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("gcm.n.title", "Live").addData("pushTaskId", "12").addData("ongoingCancelTime", "1200000")
                .build());
        StatusBarNotification posted = nm.getActiveNotifications()[0];
        assertTrue((posted.getNotification().flags & Notification.FLAG_ONGOING_EVENT) != 0);

        WorkInfo work = awaitScheduled();
        long delay = jobDelayMillis();
        assertTrue("delay " + delay, delay > 1_190_000 && delay <= 1_200_000);
        assertEquals(WorkInfo.State.SUCCEEDED, runDueWork(work));
        Notification released = shadowOf(nm).getNotification(posted.getTag(), posted.getId());
        assertFalse((released.flags & Notification.FLAG_ONGOING_EVENT) != 0);
    }
}
