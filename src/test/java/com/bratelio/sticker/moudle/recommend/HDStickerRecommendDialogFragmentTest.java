package com.bratelio.sticker.moudle.recommend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.bratelio.sticker.data.config.ConfigHelper;
import com.bratelio.sticker.data.config.ConfigLoader;
import com.bratelio.sticker.moudle.main.MainActivity;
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
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * With the config on, the splash preloads HD stickers and MainActivity's resume shows the dialog once; its
 * button opens the sticker's detail.
 */
@RunWith(RobolectricTestRunner.class)
public class HDStickerRecommendDialogFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }


    @After
    public void tearDown() {
        SplashStart.remoteConfig(ConfigHelper.HDSTICKER_RECOMMEND_ENABLE, null);
    }

    @Test
    public void mainResumeShowsTheHdStickerOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ConfigLoader.getInstance();
        SplashStart.remoteConfig(ConfigHelper.HDSTICKER_RECOMMEND_ENABLE, true);

        // The splash's preload is an HTTP request on a background thread; MainActivity's resume shows the dialog only
        // once it has answered, so the splash goes on to MainActivity after that.
        SplashStart.splash(app, new Intent());
        assertTrue("the splash preloaded no HD sticker", PackScreens.idleUntil(() -> {
            synchronized (HDStickerRecommendDialogFragment.Companion.getStickerList()) {
                return !HDStickerRecommendDialogFragment.Companion.getStickerList().isEmpty();
            }
        }, 20000));
        Intent started = SplashStart.started(app, MainActivity.class);
        assertNotNull("the splash did not start MainActivity", started);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) main.get().getSupportFragmentManager().findFragmentByTag("HDSticker");
        assertNotNull(dialog);
        View root = dialog.getDialog().getWindow().getDecorView();
        MainScreens.shownText(root, app.getString(R.string.hd_recommend_title), 5000);

        Finger.tap(MainScreens.shownText(root, app.getString(R.string.get_now_label), 5000));
        assertNotNull("the button opened nothing", MainScreens.started("StickerDetailStyle1Activity"));
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("HDSticker"));
        main.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.get().getSupportFragmentManager().findFragmentByTag("HDSticker"));
        MainScreens.leaveMain(main.get());
    }
}
