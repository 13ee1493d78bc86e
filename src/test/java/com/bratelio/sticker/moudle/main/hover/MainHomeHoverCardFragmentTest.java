package com.bratelio.sticker.moudle.main.hover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.moudle.maker.meme.MEMEActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MainScreens;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hover tool bar on the main screen, its tools in one row; a shortcut opens its maker. */
@RunWith(RobolectricTestRunner.class)
public class MainHomeHoverCardFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @Test
    public void memeShortcutOpensMemeMaker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainActivity main = MainScreens.main(new Intent());

        ViewGroup row = main.findViewById(R.id.honer_actions);
        for (int i = 0; i < row.getChildCount(); i++) {
            assertEquals("the tools stand in one row", Finger.reachable(row.getChildAt(0)).top, Finger.reachable(row.getChildAt(i)).top);
        }
        // With the WhatsApp-group banner off (the default), its join buttons do not show.
        assertFalse(main.findViewById(R.id.btn_join_now_1).isShown() || main.findViewById(R.id.btn_join_now_2).isShown());
        View shadow = main.getWindow().getDecorView().findViewWithTag("Meme_shadow");
        assertNotNull("no Meme shortcut", shadow);
        Finger.tap(MainScreens.around(shadow, R.id.container));

        assertNotNull(SplashStart.started(app, MEMEActivity.class));
        MainScreens.leaveMain(main);
    }
}
