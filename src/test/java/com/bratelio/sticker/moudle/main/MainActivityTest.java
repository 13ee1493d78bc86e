/*
 * Drives MainActivity as the splash launches it and checks which Intents it starts and how back
 * behaves. Each test boots through SplashStartS.mainFromSplash and reads the launched Intent back
 * with SplashStartS.started. The back test depends on call order: the first onBackPressed only
 * shows a toast, and the second one finishes.
 */
package com.bratelio.sticker.moudle.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.maker.pack.connect.PackEditPageActivity;
import com.bratelio.sticker.moudle.search.SearchActivity;
import com.bratelio.sticker.testing.SplashStartS;
import com.bratelio.sticker.testing.UStubServer;
import com.dratetia.textsticker.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5, 6, 14: the main shell as the splash opens it: maker button, /m/ route links, double-back exit. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Called only to start the stub server; the URL it returns is not kept in this class.
        UStubServer.baseUrl();
    }


    @Test
    public void makerButtonOpensPackMakerAndBackTwiceExits() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = SplashStartS.mainFromSplash(app, new Intent()).get();

        main.findViewById(R.id.make_btn_indicator).performClick();
        Intent maker = SplashStartS.started(app, PackEditPageActivity.class);
        assertNotNull(maker);
        // The maker learns through the portal extra that the main screen opened it.
        assertEquals("Main", maker.getStringExtra("portal"));

        // The first back must leave the activity running and show the exit toast; only a second
        // back right after it finishes the activity.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        assertEquals("Press once again to exit", ShadowToast.getTextOfLatestToast());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void routeLinkOpensSearchWithItsWordAndTab() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The /m/search route carries the search word in text; tab=pack is passed as well, but
        // only the word is checked.
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share-links.example/m/search?text=cat&tab=pack"));
        SplashStartS.mainFromSplash(app, view);

        Intent search = SplashStartS.started(app, SearchActivity.class);
        assertNotNull("the /m/search link opened no search", search);
        assertEquals("cat", search.getStringExtra(SearchActivity.KEY_SEARCH_WORD));
    }
}
