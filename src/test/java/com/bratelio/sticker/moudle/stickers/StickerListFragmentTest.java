package com.bratelio.sticker.moudle.stickers;

import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.view.View;

import com.bratelio.sticker.moudle.main.MainActivity;
import com.bratelio.sticker.testing.Finger;
import com.bratelio.sticker.testing.MainScreens;
import com.bratelio.sticker.testing.RunningStubServer;
import com.dratetia.textsticker.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The Stickers tab, the main screen's first tab, lists the server's stickers; a tap
 * opens the sticker's detail, its menu button the report/block sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class StickerListFragmentTest {

    @BeforeClass
    public static void startServer() throws Exception {
        RunningStubServer.baseUrl();
    }

    @Test
    public void stickersTabOpensStickerAndItsMenu() throws Exception {
        MainActivity main = MainScreens.main(new Intent());
        View tab = main.findViewById(R.id.personal_content);

        Finger.tap(MainScreens.shownId(tab, R.id.sticker_preview, 20000));
        assertNotNull("the sticker opened nothing", MainScreens.started("StickerDetailStyle1Activity"));

        Finger.tap(MainScreens.shownId(tab, R.id.menu_btn, 5000));
        assertNotNull("no report/block sheet", MainScreens.fragmentByTag(main.getSupportFragmentManager(), "sticker_menu"));
        MainScreens.leaveMain(main);
    }
}
