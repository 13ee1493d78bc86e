package com.bratelio.sticker.longevity.receiver;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.bratelio.sticker.littleboy.LittleBoyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * A system broadcast wakes the app through GlobalReceiver, which starts LittleBoyService
 * five seconds later (the system's delivery of the broadcast is the host's part).
 */
@RunWith(RobolectricTestRunner.class)
public class GlobalReceiverTest {

    @Test
    public void broadcastStartsKeepAliveServiceAfterDelay() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(app).getNextStartedService() != null) {
            // services the app's start started
        }
        new GlobalReceiver().onReceive(app, new Intent(Intent.ACTION_POWER_CONNECTED));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4000));
        assertFalse(startedLittleBoy(app));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertTrue(startedLittleBoy(app));
    }

    /** Whether LittleBoyService is among the services started since the last look (Firebase Sessions starts its own from its threads). */
    private static boolean startedLittleBoy(Application app) {
        boolean found = false;
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            found |= LittleBoyService.class.getName().equals(next.getComponent().getClassName());
        }
        return found;
    }
}
