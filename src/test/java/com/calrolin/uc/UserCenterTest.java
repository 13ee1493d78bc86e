package com.calrolin.uc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.bratelio.sticker.moudle.main.mine.activity.SettingsActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MineScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;
import com.google.android.gms.auth.api.signin.AccountPickerActivity;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * From Settings, a logged-out user signs in with Google (the account picker is the host's
 * part, played by the Google Sign-In stand-in); the credential is linked to the anonymous
 * Firebase user, so the uid stays the same.
 */
@RunWith(RobolectricTestRunner.class)
public class UserCenterTest {
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = RunningStubServer.baseUrl();
    }

    @Test
    public void googleSignInFromSettingsLinksAnonymousUser() throws Exception {
        UserCenter.getInstance().signOut();
        String anonymous = FirebaseAuth.getInstance().signInAnonymously().getResult().getUser().getUid();
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        Finger.tap(settings, R.id.avatar);
        Fragment sheet = MineScreens.fragment(settings.getSupportFragmentManager(), "user_login", 5000);
        Finger.tap(sheet.requireView().findViewById(R.id.google_btn));

        // the account picker: the user types the account and confirms
        ShadowActivity.IntentForResult pick = shadowOf(settings).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(AccountPickerActivity.class, pick.intent).setup().get();
        ViewGroup content = picker.findViewById(android.R.id.content);
        LinearLayout form = (LinearLayout) content.getChildAt(0);
        Finger.type((EditText) form.getChildAt(1), "una@example.com");
        Finger.tap(form.getChildAt(2));
        shadowOf(settings).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        for (long end = System.currentTimeMillis() + 20_000; !UserCenter.getInstance().isLogin() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        assertFalse(user.isAnonymous());
        assertEquals(anonymous, user.getUid());
        assertTrue(UserCenter.getInstance().isLogin());
        assertEquals(anonymous, UserCenter.getInstance().getUserId());
        Finger.back(settings);
    }
}
