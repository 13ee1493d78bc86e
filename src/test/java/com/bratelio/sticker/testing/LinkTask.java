package com.bratelio.sticker.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bratelio.sticker.moudle.main.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Shared links and leaving screens by back, with each activity driven through its lifecycle as the
 * system drives it, so that a crash on leaving fails the test. A link goes to the splash, which hands over to
 * MainActivity with NEW_TASK|CLEAR_TASK; MainActivity opens the link's screen over itself.
 */
public final class LinkTask {
    private final Deque<ActivityController<? extends Activity>> task = new ArrayDeque<>();

    /** Sends the link; gives the screen of class cls that it opens, shown. A later link ends this task. */
    public <T extends Activity> ActivityController<T> open(String link, Class<T> cls) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ActivityController<? extends Activity> shown = task.peek();
        if (shown != null) {
            shown.pause(); // the splash comes over the shown screen
        }
        SplashStart.splash(app, new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        if (shown != null) {
            shown.stop();
        }
        Intent main = SplashStart.started(app, MainActivity.class);
        assertNotNull("the splash did not start MainActivity", main);
        // CLEAR_TASK: the old task's activities, all stopped, are finished and destroyed.
        while (!task.isEmpty()) {
            ActivityController<? extends Activity> old = task.pop();
            old.get().finish();
            old.destroy();
        }
        task.push(Robolectric.buildActivity(MainActivity.class, main).setup());
        Intent intent = SplashStart.started(app, cls);
        assertNotNull("the link opened no " + cls.getSimpleName(), intent);
        task.peek().pause();
        ActivityController<T> screen = Robolectric.buildActivity(cls, intent).setup();
        task.peek().stop();
        task.push(screen);
        return screen;
    }

    /** Back on the screen the last link opened; MainActivity under it shows again. */
    public void back() {
        ActivityController<? extends Activity> shown = task.pop();
        back(shown, task.peek());
    }

    /**
     * Back on the shown screen through Finger; the system then pauses it, shows the one below (if given), and
     * once the closing transition is over (a second here) stops and destroys it.
     */
    public static void back(ActivityController<? extends Activity> shown, ActivityController<? extends Activity> below) {
        Finger.back(shown.get());
        assertTrue(shown.get().getClass().getSimpleName() + " did not finish on back", shown.get().isFinishing());
        shown.pause();
        if (below != null) {
            below.restart().resume();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shown.stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shown.get().isDestroyed());
    }
}
