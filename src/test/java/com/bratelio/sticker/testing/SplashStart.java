package com.bratelio.sticker.testing;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratelio.sticker.moudle.flash.FlashActivity;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/** Start-up steps of the tests: the splash handing over to MainActivity, a remote config value. */
public final class SplashStart {
    private SplashStart() {
    }

    /**
     * Runs the main looper and the background threads until the app starts an activity of the class: at least 30 s of
     * the looper's clock and 30 s of real time, since the splash's start-up work runs on real threads.
     */
    public static Intent started(Application app, Class<?> cls) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        for (int i = 0; i < 300 || System.currentTimeMillis() < end; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            allow(app);
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && next.getComponent().getClassName().equals(cls.getName())) {
                    return next;
                }
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static ActivityController<MainActivity> last;
    /** The splash, whose permission requests the user answers. */
    private static Activity asking;
    private static ShadowActivity.PermissionsRequest answered;

    /** The system's permission dialog, where the user taps "Allow". */
    private static void allow(Application app) {
        ShadowActivity.PermissionsRequest request = asking == null ? null : shadowOf(asking).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        asking.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
    }

    /** Starts the splash (FlashActivity) with the intent; the MainActivity of an earlier test is closed first. */
    public static ActivityController<FlashActivity> splash(Application app, Intent intent) {
        if (last != null && !last.get().isDestroyed()) {
            last.get().finish();
            last.pause().stop().destroy();
        }
        ActivityController<FlashActivity> flash =
                Robolectric.buildActivity(FlashActivity.class, intent.setClass(app, FlashActivity.class)).setup();
        asking = flash.get();
        return flash;
    }

    /**
     * FlashActivity takes the intent and hands over to MainActivity, which is then shown (the
     * splash skips MainActivity while one runs, so an earlier test's is closed first).
     */
    public static ActivityController<MainActivity> mainFromSplash(Application app, Intent intent) throws Exception {
        splash(app, intent);
        Intent main = started(app, MainActivity.class);
        assertNotNull("the splash did not start MainActivity", main);
        last = Robolectric.buildActivity(MainActivity.class, main).setup();
        return last;
    }

    /** A remote config value as a fetch would bring it, next to the defaults the app set (null: none). */
    public static void remoteConfig(String key, Object value) {
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Map<String, Object> all = new HashMap<>();
        for (Map.Entry<String, FirebaseRemoteConfigValue> e : config.getAll().entrySet()) {
            all.put(e.getKey(), e.getValue().asString());
        }
        if (value == null) {
            all.remove(key);
        } else {
            all.put(key, value);
        }
        config.setDefaults(all);
    }
}
