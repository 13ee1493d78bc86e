/*
 * Signs a Google user in to Firebase and UserCenter the same way the login does, starts Fresco,
 * and hosts MineV3Fragment in a bare activity. It then idles the main looper until the header
 * nickname reads amy, and checks the two tab titles, Stickers then Packs. Without the Fresco setup
 * the fragment would be shown in a process where FlashActivity never ran.
 */
package com.bratelio.sticker.moudle.main.mine.v3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bratelio.sticker.testing.UStubServer;
import com.bratelio.sticker.utils.ImageLoader;
import com.calrolin.uc.UserCenter;
import com.dratetia.textsticker.R;
import com.google.android.material.tabs.TabLayout;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GoogleAuthProvider;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 16: the Mine tab shows the signed-in user in its header and the Stickers and Packs pages.
 */
@RunWith(RobolectricTestRunner.class)
public class MineV3FragmentTest {
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = UStubServer.baseUrl();
    }

    @Test
    public void headerShowsSignedInUserAndPages() throws Exception {
        FirebaseUser google = FirebaseAuth.getInstance()
                .signInWithCredential(GoogleAuthProvider.getCredential("amy@example.com", null)).getResult().getUser();
        // UserCenter holds the nickname amy, which the header is expected to show.
        UserCenter.getInstance().updateUser(true, UserCenter.getInstance().genUser(google.getUid(), "amy", "google", null));
        UserCenter.getInstance().resetApiAuthorization();   // as the login does

        // FlashActivity sets up Fresco at the program's start
        ImageLoader.initFresco(RuntimeEnvironment.getApplication());
        // A plain AppCompatActivity is the host, so only MineV3Fragment's own code fills the
        // header.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment and creates its view at once, so findViewById on the
        // host finds the header.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new MineV3Fragment()).commitNow();
        TextView name = host.findViewById(R.id.user_nickname);
        // The nickname may arrive after later main-looper work, so the loop idles up to 500 rounds
        // of 10 ms; contentEquals compares the CharSequence without a toString call.
        for (int i = 0; i < 500 && !"amy".contentEquals(name.getText()); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals("amy", name.getText().toString());
        TabLayout tabs = host.findViewById(R.id.tab_layout);
        // Exactly two tabs, compared with their title resources in order: sticker_hint, then
        // pack_hint.
        assertEquals(2, tabs.getTabCount());
        assertEquals(host.getString(R.string.sticker_hint), tabs.getTabAt(0).getText().toString());
        assertEquals(host.getString(R.string.pack_hint), tabs.getTabAt(1).getText().toString());
    }
}
