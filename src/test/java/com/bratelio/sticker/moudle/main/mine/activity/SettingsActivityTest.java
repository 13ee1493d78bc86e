package com.bratelio.sticker.moudle.main.mine.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.MineUsers;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings' sign-out (below the rows: the user scrolls down to it) signs the Google user
 * out of Firebase and forces an anonymous sign-in, so the app goes on with a new anonymous user.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @Test
    public void signOutLeavesNewAnonymousUser() throws Exception {
        FirebaseUser google = MineUsers.signIn("amy@example.com", "amy");
        assertTrue(UserCenter.getInstance().isLogin());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        View signOut = MineScreens.shown(settings.findViewById(R.id.tips_sign_out), 10000);
        Finger.tap(MineScreens.scrolledTo(signOut));
        assertTrue(PackScreens.idleUntil(() -> FirebaseAuth.getInstance().getCurrentUser() != null
                && FirebaseAuth.getInstance().getCurrentUser().isAnonymous(), 15000));
        FirebaseUser now = FirebaseAuth.getInstance().getCurrentUser();
        assertNotEquals(google.getUid(), now.getUid());
        assertFalse(UserCenter.getInstance().isLogin());
        assertTrue("sign-out still shown", PackScreens.idleUntil(() -> !signOut.isShown(), 5000));
        Finger.back(settings);
    }
}
