package com.bratelio.sticker.moudle.icon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.RunningStubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.stream.Collectors;

/**
 * The main screen starts TaskRemovedService, and the removal of the app's task switches
 * the launcher entry from the Default alias to the Task alias (the system's calling of
 * onTaskRemoved is the host's part).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskRemovedServiceTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @Test
    public void mainStartsServiceAndTaskRemovalSwitchesLauncher() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SplashStart.mainFromSplash(app, new Intent());
        assertTrue("the main screen did not start TaskRemovedService",
                shadowOf(app).getAllStartedServices().stream().anyMatch(i -> i.getComponent() != null
                        && TaskRemovedService.class.getName().equals(i.getComponent().getClassName())));
        assertEquals(List.of(TaskRemovedServiceTest.class.getPackage().getName() + ".Default"), launcher(app));

        TaskRemovedService service = Robolectric.buildService(TaskRemovedService.class).create().get();
        service.onTaskRemoved(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(TaskRemovedServiceTest.class.getPackage().getName() + ".Task"), launcher(app));
    }

    /** The activities the home screen's launcher lists for the app. */
    private static List<String> launcher(Application app) {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        return app.getPackageManager().queryIntentActivities(main, 0).stream()
                .map(r -> r.activityInfo.name).collect(Collectors.toList());
    }
}
