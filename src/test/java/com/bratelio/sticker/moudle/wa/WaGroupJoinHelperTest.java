package com.bratelio.sticker.moudle.wa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bratelio.sticker.StartApp;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;

/** The join dialog gets the group's link from the backend and opens it (WhatsApp takes it from there). */
@RunWith(StartApp.Runner.class)
public class WaGroupJoinHelperTest {

    @Test
    public void joinOpensTheGroupLinkFromTheBackend() throws Exception {
        RunningStubServer.baseUrl();
        AppCompatActivity activity = PackScreens.host(new Fragment());
        boolean[] joined = {false};
        WaGroupJoinHelper.jumpToWAGroup(activity, () -> joined[0] = true);
        assertTrue(PackScreens.idleUntil(() -> joined[0], 20000));

        Intent open = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no link opened", open);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("https://chat.whatsapp.com/StandInStickerFriends", String.valueOf(open.getData()));
        assertFalse(WaGroupJoinHelper.notShowedWaJoin());
        assertTrue(PackScreens.idleUntil(() -> activity.getSupportFragmentManager().findFragmentByTag("wagroup_join_dialog") == null, 5000));
    }
}
