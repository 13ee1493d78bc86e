package com.calrolin.derivative;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MainScreens;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.PackScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Cross-promotion: with an "AD" shortcut in the hover bar and a promoted app for the
 * "Hover" medium in the config, the shortcut opens that app's store page, tagged with the medium.
 * The store is another app: the test ends at the VIEW intent.
 */
@RunWith(RobolectricTestRunner.class)
public class DerivativeAppTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @After
    public void tearDown() {
        SplashStart.remoteConfig("main_hover_conf", null);
        SplashStart.remoteConfig(DerivativeManager.KEY_APP_DERIVATIVE_V4, null);
    }

    @Test
    public void hoverAdOpensThePromotedAppsStorePage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigLoader.getInstance(); // sets its defaults first
        SplashStart.remoteConfig("main_hover_conf", "{\"hovers\":[{\"name\":\"Text\"},{\"name\":\"AD\"}]}");
        SplashStart.remoteConfig(DerivativeManager.KEY_APP_DERIVATIVE_V4, "{\"Hover\":{\"android\":{\"com.style.sticker\":1}}}");
        MainActivity main = SplashStart.mainFromSplash(app, new Intent()).get();

        View shadow = main.getWindow().getDecorView().findViewWithTag("AD_shadow");
        assertNotNull("no AD shortcut", shadow);
        Finger.tap(MainScreens.around(shadow, R.id.container));

        Intent[] store = new Intent[1];
        assertTrue("no store page opened", PackScreens.idleUntil(() -> {
            Intent next;
            while ((next = shadowOf(app).getNextStartedActivity()) != null) {
                if (Intent.ACTION_VIEW.equals(next.getAction()) && next.getData() != null) {
                    store[0] = next;
                    return true;
                }
            }
            return false;
        }, 5000));
        String uri = store[0].getData().toString();
        assertTrue(uri, uri.contains("id=com.style.sticker") && uri.contains("Hover"));
        MainScreens.leaveMain(main);
    }
}
