package com.bratelio.sticker;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;

import com.google.firebase.sessions.SessionLifecycleService;

import org.robolectric.Robolectric;

/**
 * The app's Application as Robolectric runs it (robolectric.properties names it): StickerApplication, with the one
 * part of the device that Robolectric lacks. Robolectric hands a bound service's client a null binder unless a test
 * gives it one, and Firebase Sessions (brought by Crashlytics) binds its SessionLifecycleService at the first
 * activity and sends it Messenger messages; with a null binder that send throws on a Firebase thread, and
 * Crashlytics' crash handler then ends the process. Here the bind gets the service's own binder, as on a device.
 */
public class TestStickerApplication extends StickerApplication {

    @Override
    public void onCreate() {
        SessionLifecycleService service = Robolectric.buildService(SessionLifecycleService.class).create().get();
        shadowOf(this).setComponentNameAndServiceForBindService(
                new ComponentName(this, SessionLifecycleService.class), service.onBind(new Intent()));
        super.onCreate();
    }
}
