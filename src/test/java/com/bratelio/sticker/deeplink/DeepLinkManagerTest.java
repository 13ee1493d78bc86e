package com.bratelio.sticker.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;

import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.RunningStubServer;
import com.facebook.applinks.AppLinkData;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A deferred deep link left by a Facebook ad install ("AdsFB", a memesticker:// link) is
 * opened when the app starts from the launcher: MainActivity asks for it and opens the pack.
 */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkManagerTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @Test
    public void facebookDeferredLinkOpensThePack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        System.setProperty(AppLinkData.PROPERTY_DEFERRED_LINK, "memesticker://share-links.example/p/p_cute_animals");
        try {
            SplashStart.mainFromSplash(app, new Intent(Intent.ACTION_MAIN));
            Intent pack = SplashStart.started(app, PackDetail2Activity.class);
            assertNotNull("the deferred link was not opened", pack);
            assertEquals("AdsFB", pack.getStringExtra("portal"));
        } finally {
            System.clearProperty(AppLinkData.PROPERTY_DEFERRED_LINK);
        }
    }
}
