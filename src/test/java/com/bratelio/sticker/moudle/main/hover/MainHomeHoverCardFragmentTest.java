/*
 * Boots MainActivity through the splash, finds the hover tool bar's Meme shortcut by a view tag
 * anywhere in the window, and clicks it. The test passes if SplashStartS.started then reports that
 * MEMEActivity was launched.
 */
package com.bratelio.sticker.moudle.main.hover;

import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.maker.meme.MEMEActivity;
import com.bratelio.sticker.testing.SplashStartS;
import com.bratelio.sticker.testing.UStubServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 15: the hover tool bar on the main screen; a shortcut opens its maker. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeHoverCardFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        // Only starts the stub server; the returned URL is not kept.
        UStubServer.baseUrl();
    }


    @Test
    public void memeShortcutOpensMemeMaker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = SplashStartS.mainFromSplash(app, new Intent()).get();

        // The tag marks the shortcut's shadow view, so the search covers the whole decor view.
        View shadow = main.getWindow().getDecorView().findViewWithTag("Meme_shadow");
        assertNotNull("no Meme shortcut", shadow);
        ((View) shadow.getParent().getParent()).performClick();

        // The click went to the tagged view's grandparent, so moving the tag to another level of
        // the layout would stop this click from reaching the shortcut.
        assertNotNull(SplashStartS.started(app, MEMEActivity.class));
    }
}
