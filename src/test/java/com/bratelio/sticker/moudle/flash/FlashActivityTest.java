package com.bratelio.sticker.moudle.flash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The launcher's splash runs its start-up work and hands over to MainActivity, which shows the tabs. */
@RunWith(RobolectricTestRunner.class)
public class FlashActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }


    @Test
    public void coldStartShowsSplashThenTheTabs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(app, FlashActivity.class);
        ActivityController<FlashActivity> flash = SplashStart.splash(app, launcher);

        Intent next = SplashStart.started(app, MainActivity.class);
        assertNotNull("the splash started nothing", next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(flash.get().isFinishing());

        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        MainActivity main = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // pack, sticker, maker, tenor, mine
        assertEquals(5, ((android.view.ViewGroup) main.findViewById(R.id.main_pager_indicator)).getChildCount());
        assertNotNull(main.getSupportFragmentManager().findFragmentById(R.id.pack_list_content));
        controller.pause().stop().destroy();
    }

    /** A shared pack link reaches the splash, which hands it to MainActivity, which opens the pack. */
    @Test
    public void sharedPackLinkOpensThePack() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("https://share-links.example/p/p_cute_animals"));
        SplashStart.mainFromSplash(app, view);

        Intent detail = SplashStart.started(app, PackDetail2Activity.class);
        assertNotNull("the pack link opened no pack", detail);
    }
}
