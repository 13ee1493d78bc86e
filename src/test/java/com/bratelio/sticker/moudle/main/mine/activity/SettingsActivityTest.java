/*
 * Signs a Google user in to Firebase and UserCenter, opens SettingsActivity and taps sign-out. It
 * then idles the main looper until a Firebase user is present and checks that this user is
 * anonymous, is not the Google user, and that UserCenter no longer counts as logged in.
 */
package com.bratelio.sticker.moudle.main.mine.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratelio.sticker.testing.UStubServer;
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

/**
 * Job 53: Settings' sign-out signs the Google user out of Firebase and forces an anonymous
 * sign-in, so the app goes on with a new anonymous user.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = UStubServer.baseUrl();
    }

    @Test
    public void signOutLeavesNewAnonymousUser() throws Exception {
        // signed in with Google, as the login sheet leaves it
        FirebaseUser google = FirebaseAuth.getInstance()
                .signInWithCredential(GoogleAuthProvider.getCredential("amy@example.com", null)).getResult().getUser();
        // UserCenter gets a logged-in user built from the Firebase uid, so isLogin is true before
        // sign-out.
        UserCenter.getInstance().updateUser(true, UserCenter.getInstance().genUser(google.getUid(), "amy", "google", null));
        UserCenter.getInstance().resetApiAuthorization();   // as the login does
        assertTrue(UserCenter.getInstance().isLogin());

        // setup takes the activity through create, start and resume, so its views can be clicked.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.tips_sign_out).performClick();
        // Idles while there is no current user, for up to 1500 rounds of 10 ms. If the Google user
        // is still current, the loop ends at once and the isAnonymous check fails.
        for (int i = 0; i < 1500 && FirebaseAuth.getInstance().getCurrentUser() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        FirebaseUser now = FirebaseAuth.getInstance().getCurrentUser();
        assertTrue(now.isAnonymous());
        // A uid different from the Google one shows that a new anonymous account was made.
        assertNotEquals(google.getUid(), now.getUid());
        assertFalse(UserCenter.getInstance().isLogin());
    }
}
