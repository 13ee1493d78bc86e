package com.bratelio.sticker.moudle.main.packs.telegram;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.net.Uri;

import com.bratelio.sticker.moudle.detail.PackDetail2Activity;
import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MainScreens;
import com.bratelio.sticker.testing.SplashStart;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The Telegram sub-tab (remote config main_tab_conf) lists the packs that have a Telegram set; a row opens its pack. */
@RunWith(RobolectricTestRunner.class)
public class TelegramPacksFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @After
    public void tearDown() {
        SplashStart.remoteConfig("main_tab_conf", null);
    }

    @Test
    public void telegramTabListsTelegramPacksAndOpensOne() throws Exception {
        SplashStart.remoteConfig("main_tab_conf", "{\"packs\":[{\"title\":\"On Telegram\",\"key\":\"telegram\"}]}");
        MainActivity main = MainScreens.main(new Intent(Intent.ACTION_VIEW, Uri.parse("https://share-links.example/m/pack?tab=telegram")));

        Finger.tap(MainScreens.around(MainScreens.shownText(main.findViewById(R.id.pack_list_content), "Greetings", 20000), R.id.content_area));
        assertNotNull("the row opened nothing", SplashStart.started(RuntimeEnvironment.getApplication(), PackDetail2Activity.class));
        MainScreens.leaveMain(main);
    }
}
