package com.bratelio.sticker.moudle.user.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;

import com.bratelio.sticker.moudle.main.mine.activity.SettingsActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.calrolin.common.litecache.LiteCache;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;

/**
 * Settings' delete-account dialog (three steps and a countdown) deletes the Firebase user,
 * erases the user on the backend and wipes the local data, then goes on anonymously.
 */
@RunWith(RobolectricTestRunner.class)
public class UserEraseDialogTest {
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = RunningStubServer.baseUrl();
    }

    private static int userStatus(String userId) throws Exception {
        String token = FirebaseAuth.getInstance().getCurrentUser().getIdToken(false).getResult().getToken();
        HttpURLConnection c = (HttpURLConnection) new URL(baseUrl + "/v1/r/u/users/" + userId + "/public").openConnection();
        c.setRequestProperty("Authorization", "Bearer " + token);
        return c.getResponseCode();
    }

    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The dialog's buttons drop a click that comes within 300 ms (wall clock) of the last one. */
    private static void click(View v) throws InterruptedException {
        Thread.sleep(350);
        Finger.tap(v);
        idle(500);
    }

    @Test
    public void deleteAccountErasesUserEverywhere() throws Exception {
        FirebaseUser google = FirebaseAuth.getInstance()
                .signInWithCredential(GoogleAuthProvider.getCredential("amy@example.com", null)).getResult().getUser();
        UserCenter.getInstance().updateUser(true, UserCenter.getInstance().genUser(google.getUid(), "amy", "google", null));
        UserCenter.getInstance().resetApiAuthorization();   // as the login does
        // the login's sync puts the user on the backend
        UserCenter.getInstance().syncUserInfo(true);
        for (long end = System.currentTimeMillis() + 20_000; userStatus(google.getUid()) != 200 && System.currentTimeMillis() < end; ) {
            idle(10);
            Thread.sleep(10);
        }
        LiteCache.getInstance().set("CreateStickerKey", "[\"s1\"]");

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(MineScreens.scrolledTo(MineScreens.shown(settings.findViewById(R.id.btEraseUserData), 10000)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tvCancel));   // "delete"
        click(dialog.findViewById(R.id.tvSave));     // "continue": the countdown starts
        idle(11_000);
        click(dialog.findViewById(R.id.tvConfirm));

        for (long end = System.currentTimeMillis() + 20_000; google.getUid().equals(uidNow()) && System.currentTimeMillis() < end; ) {
            idle(10);
            Thread.sleep(10);
        }
        for (long end = System.currentTimeMillis() + 20_000; FirebaseAuth.getInstance().getCurrentUser() == null && System.currentTimeMillis() < end; ) {
            idle(10);
            Thread.sleep(10);
        }
        assertNotEquals(google.getUid(), uidNow());
        assertEquals(404, userStatus(google.getUid()));
        assertNull(LiteCache.getInstance().get("CreateStickerKey"));
        Finger.back(settings);
    }

    @Test
    public void continueDuringCountdownLeavesConfirmOff() throws Exception {
        FirebaseUser google = FirebaseAuth.getInstance()
                .signInWithCredential(GoogleAuthProvider.getCredential("bob@example.com", null)).getResult().getUser();
        UserCenter.getInstance().updateUser(true, UserCenter.getInstance().genUser(google.getUid(), "bob", "google", null));
        UserCenter.getInstance().resetApiAuthorization();   // as the login does

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        click(MineScreens.scrolledTo(MineScreens.shown(settings.findViewById(R.id.btEraseUserData), 10000)));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.tvCancel));   // "delete"
        click(dialog.findViewById(R.id.tvSave));     // "continue": the countdown starts
        click(dialog.findViewById(R.id.tvSave));     // "continue" again, while it runs
        assertFalse("confirm is on before the countdown ends", dialog.findViewById(R.id.tvConfirm).isEnabled());
        idle(11_000);
        assertTrue(dialog.findViewById(R.id.tvConfirm).isEnabled());
        click(dialog.findViewById(R.id.tvCancel));   // "cancel"
        Finger.back(settings);
    }

    private static String uidNow() {
        FirebaseUser u = FirebaseAuth.getInstance().getCurrentUser();
        return u == null ? null : u.getUid();
    }
}
